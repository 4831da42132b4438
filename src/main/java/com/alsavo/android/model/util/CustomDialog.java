/*
 * Builds this AlertDialog subclass through a fluent builder: each setter stores a value and
 * returns the builder, and create copies the stored values onto a new dialog. A button is added
 * only when its text is non-null, so a dialog built without setPositionButton or setNegativeButton
 * has no buttons.
 */
package com.alsavo.android.model.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框: a title, a message, a confirm and a cancel button; either button closes it.
 */
public class CustomDialog extends AlertDialog {

    /**
     * Protected, so dialogs are made through Builder.create or a subclass.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositionButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * A null listener only closes the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Each call makes a new dialog, so one builder can produce several dialogs with the
            // same settings.
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The text, not the listener, decides whether the button exists: text with a null
            // listener still adds the button.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
