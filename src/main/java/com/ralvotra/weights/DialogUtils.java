/*
 * Static helpers that show and dismiss a SpotsDialog.
 */
package com.ralvotra.weights;

import android.content.Context;

public class DialogUtils {
    /**
     * 加载进度条
     */
    public static void showDialog(Context context, SpotsDialog dialog){
        dialog.show();
    }

    /**
     * 关闭进度条
     */
    public static void cancelDialog(SpotsDialog dialog){
        // A null dialog is ignored rather than dismissed.
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
