package com.ralvotra.test.updeta;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class Common {

    /**
     * 当前的版本名 (versionName in the manifest), "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
