/*
 * Stand-in for the xUtils library's ViewUtils, which is not served by any package registry:
 * only the member the app calls, written for this build.
 */
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    /**
     * Sets every field of the activity's class marked @ViewInject to the view with that id in the
     * activity's content view. Call it after setContentView.
     */
    public static void inject(Activity activity) {
        for (Field field : activity.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(activity, activity.findViewById(viewInject.value()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot inject " + field.getName(), e);
            }
        }
    }
}
