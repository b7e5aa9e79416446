package com.pribevex.stockscanner.view.customize;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages for the user. A warning, such as a failed network request, stays up for the long
 * toast duration.
 */
public class CustomToast {

    public static final int WARNING = 1;

    public static void showToast(Context context, String msg, int type) {
        int duration = type == WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, msg, duration).show();
    }
}
