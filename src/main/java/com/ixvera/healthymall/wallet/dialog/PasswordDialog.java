/*
 * Number-only password dialog built in code around a single EditText capped at six characters.
 * When the text reaches six characters, the dialog dismisses itself and hands the text to the
 * listener. showSoft opens it with the keyboard forced visible. The listener must be set before
 * the user finishes typing; otherwise the dialog closes and the input goes nowhere.
 */
package com.ixvera.healthymall.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 输入 6 位支付密码，输满即回调。
 */
public class PasswordDialog extends Dialog {
    private final EditText etPassword;
    private OnBackListener listener;

    public PasswordDialog(Context context) {
        super(context);
        setTitle("请输入支付密码");
        etPassword = new EditText(context);
        // Gives the field a fixed id, which view state saving needs in order to restore its text.
        etPassword.setId(android.R.id.edit);
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at six characters, so the watcher below never sees more than six.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        etPassword.setGravity(Gravity.CENTER);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change that brings the length to six, including six digits pasted
                // at once; dismiss runs before the listener gets the text.
                if (s.length() == 6) {
                    dismiss();
                    if (listener != null) {
                        listener.onBack(s.toString());
                    }
                }
            }
        });
        setContentView(etPassword);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.listener = listener;
    }

    public void showSoft() {
        // The mode must be set before show so the window opens with the keyboard up; requestFocus
        // after show puts the caret in the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        show();
        etPassword.requestFocus();
    }

    public interface OnBackListener {
        void onBack(String password);
    }
}
