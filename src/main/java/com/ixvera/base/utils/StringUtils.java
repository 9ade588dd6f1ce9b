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
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按控件宽度逐字换行，避免英文数字串整段折行。
     */
    public static void autoSplitText(TextView tv, String text) {
        int width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (width <= 0 || text == null) {
            tv.setText(text);
            return;
        }
        StringBuilder out = new StringBuilder();
        float line = 0;
        for (char c : text.toCharArray()) {
            float w = tv.getPaint().measureText(String.valueOf(c));
            if (line + w > width) {
                out.append('\n');
                line = 0;
            }
            out.append(c);
            line += w;
        }
        tv.setText(out);
    }
}
