/*
 * Small text helpers built on TextUtils.
 */
package com.ixvera.base.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * @return 不是数字时为 0
     */
    public static double toDouble(String s) {
        try {
            // Trims first so padded numbers still parse; null, blank or non-numeric text falls to
            // 0. For example " 12.5 " gives 12.5 and "abc" gives 0.
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 字间插入零宽空格，让长串数字在任意字处折行。
     */
    public static void autoSplitText(TextView tv, String text) {
        tv.setText(TextUtils.join("\u200B", text.split("")));
    }
}
