/*
 * Base activity that adds a two-button alert dialog and one lazily created, non-cancelable
 * progress dialog. The progress dialog is reused across show and hide calls and dismissed when the
 * activity is destroyed.
 */
package com.ixvera.base.ui;

import android.app.ProgressDialog;

import android.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class QuickActivity extends AppCompatActivity {
    private ProgressDialog quickDialog;

    /**
     * Left maps to the negative button and right to the positive. Both lambdas call listener, so
     * it must not be null.
     */
    public void showTwoBtnDialog(String title, String message, String leftText, String rightText, IDialogListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, (dialog, which) -> listener.leftClick())
                .setPositiveButton(rightText, (dialog, which) -> listener.rightClick())
                .show();
    }

    public void showProgress() {
        if (quickDialog == null) {
            quickDialog = new ProgressDialog(this);
            quickDialog.setMessage("加载中...");
            quickDialog.setCancelable(false);
        }
        // Skips showing once the activity is finishing, so no dialog is opened on a closing
        // screen.
        if (!isFinishing()) {
            quickDialog.show();
        }
    }

    public void hideProgress() {
        dismissQuickDialog();
    }

    public void dismissQuickDialog() {
        if (quickDialog != null && quickDialog.isShowing()) {
            quickDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        dismissQuickDialog();
        super.onDestroy();
    }

    public interface IDialogListener {
        void leftClick();

        void rightClick();
    }
}
