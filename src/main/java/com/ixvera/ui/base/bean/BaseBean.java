/*
 * Server response envelope with an integer status code, a message and a typed data payload;
 * success means code 1.
 */
package com.ixvera.ui.base.bean;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class BaseBean<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSucc() {
        return code == 1;
    }

    /**
     * Shows msg as a short toast through the application context, but only on failure, with
     * showMsg set and msg non-null; the result equals isSucc() either way.
     */
    public boolean isSucc(boolean showMsg) {
        if (!isSucc() && showMsg && msg != null) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        }
        return isSucc();
    }
}
