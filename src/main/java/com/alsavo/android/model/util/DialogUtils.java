package com.alsavo.android.model.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载框和提示框. One dialog at a time: a new one replaces the one on screen. Info and error
 * show the text and close themselves after 1.5 s; disMissDialog closes only the loading dialog.
 */
public class DialogUtils {

    private static final long DELAY = 1500;

    private static Dialog dialog;

    /**
     * The context the dialog was shown in.
     */
    private static Context dialogContext;

    public static void showWithStatus(Context context) {
        closeDialog();
        if (!canShow(context)) {
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        dialog = progressDialog;
        dialogContext = context;
        dialog.show();
    }

    public static void disMissDialog() {
        if (dialog instanceof ProgressDialog) {
            closeDialog();
        }
    }

    private static void closeDialog() {
        if (dialog != null) {
            dismiss(dialog, dialogContext);
            dialog = null;
            dialogContext = null;
        }
    }

    public static void showInfoWithStatus(String msg, Context context) {
        showMessage(msg, context);
    }

    public static void showErrorWithStatus(String msg, Context context) {
        showMessage(msg, context);
    }

    private static void showMessage(String msg, final Context context) {
        closeDialog();
        if (!canShow(context)) {
            return;
        }
        final Dialog messageDialog = new AlertDialog.Builder(context).setMessage(msg).create();
        dialog = messageDialog;
        dialogContext = context;
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only this message is closed; a dialog shown since then stays.
                if (dialog == messageDialog) {
                    dialog = null;
                    dialogContext = null;
                }
                dismiss(messageDialog, context);
            }
        }, DELAY);
    }

    /**
     * A dialog cannot be shown for an activity that is finishing.
     */
    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * The window of a destroyed activity is gone with its dialogs, so nothing is left to close.
     */
    private static void dismiss(Dialog d, Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (d.isShowing()) {
            d.dismiss();
        }
    }
}
