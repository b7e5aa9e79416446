package com.pribevex.stockscanner.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;

/**
 * Feedback by e-mail: opens the user's mail app on a message to the feedback address.
 */
public class FeedbackUtils {

    /**
     * Starts an ACTION_SENDTO mailto Intent. The subject names the app and its version so the
     * reply can tell which build wrote.
     */
    public static void sendEmail(Activity activity) {
        String address = activity.getString(R.string.feedback_email);
        String subject = activity.getString(R.string.feedback_subject, activity.getString(R.string.app_name), PackageInfoUtil.getVersionName());
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }
}
