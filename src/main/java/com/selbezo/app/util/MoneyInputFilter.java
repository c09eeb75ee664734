package com.selbezo.app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入：只能是数字，最多一个小数点，小数点后最多两位。不合规则的输入被丢弃。
 */
public class MoneyInputFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (MONEY.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
