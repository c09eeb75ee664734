/*
 * Input filter that caps the edited text at maxLength characters and shows a toast whenever input
 * is cut or refused.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.selbezo.util.ToastUtil;

class MaxLengthInputFilter implements InputFilter {
    final WritePostActivity activity;
    private Context context;
    private int maxLength;
    private String toastMessage;

    public MaxLengthInputFilter(WritePostActivity activity, Context context, int len, String toastMsg) {
        this.activity = activity;
        this.context = context;
        maxLength = len;
        toastMessage = toastMsg;
    }

    private void showToast() {
        ToastUtil.showShortDirect(context, toastMessage);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart)); // 计算剩余长度

        if (keep <= 0) {
            showToast();
            return "";
        } else if (keep >= end - start) {
            return null; // 保留original，不用改变内容
        } else {
            // Example: with maxLength 10, 8 existing characters and nothing replaced, typing 5
            // characters gives keep 2, so only the first 2 typed characters are kept.
            keep += start;
            // Drops a trailing high surrogate so a surrogate pair is never split; if nothing is
            // left after that, the whole input is refused.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    showToast();
                    return "";
                }
            }
            showToast();
            return source.subSequence(start, keep);
        }
    }
}
