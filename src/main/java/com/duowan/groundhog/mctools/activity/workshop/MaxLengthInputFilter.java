/*
 * Caps the text length of a bulletin field and toasts the given error message whenever input is
 * cut short or refused.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.selbezo.util.ToastUtil;

class MaxLengthInputFilter implements InputFilter {
    final WriteBulletinActivity activity;
    private int maxLength;
    private Context context;
    private String errorMessage;

    public MaxLengthInputFilter(WriteBulletinActivity activity,Context context,int maxLength,String errorMessage) {
        this.activity = activity;
        this.context = context;
        this.maxLength = maxLength;
        this.errorMessage = errorMessage;
    }

    private void showError() {
        ToastUtil.showShortDirect(context, errorMessage);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // keep is the number of new chars that still fit: maxLength minus the text left after the
        // replaced range is removed. Example: maxLength 10, dest 8 chars, replacing 2 gives
        // 10-(8-2)=4.
        int keep = maxLength - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            showError();
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // The kept slice must not end on a high surrogate, which would split a surrogate pair.
            // If dropping it leaves nothing, the whole input is refused.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    showError();
                    return "";
                }
            }
            showError();
            return source.subSequence(start, keep);
        }
    }

}
