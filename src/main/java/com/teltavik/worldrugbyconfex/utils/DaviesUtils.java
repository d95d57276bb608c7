/*
 * Static helpers that build the app's standard dialogs: a wait spinner that is not yet shown, a
 * one-button alert, and a thank-you alert whose dismissal closes the calling activity with
 * RESULT_OK.
 */
package com.teltavik.worldrugbyconfex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DaviesUtils {

    /**
     * Returned without being shown, so the caller shows and dismisses it. A touch outside does not
     * cancel it, but the back key still can, since the dialog stays cancelable.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * The null listener on OK means the button only dismisses the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Shown after a successful upload. However it is dismissed, the activity returns RESULT_OK
     * and finishes, so the gallery reloads.
     */
    public static void showThankYouDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Thank you")
                .setMessage("Your photo has been uploaded.")
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                })
                .show();
    }
}
