/*
 * Opens the emoticon pager after the keyboard has been asked to hide. It switches the button to
 * its selected image and marks it selected, so the next click closes the pager.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class EmoticonShowRunnable implements Runnable {
    final EmoticonClickListener toggler;
    final View view;
    EmoticonShowRunnable(EmoticonClickListener toggler, View view) {
        this.toggler = toggler;
        this.view= view;
    }

    @Override
    public void run() {
        ((ImageView) view).setImageResource(R.drawable.emoticon_btn_selected);
        toggler.fragment.emoticonPager.setVisibility(View.VISIBLE);
        view.setSelected(true);
    }
}
