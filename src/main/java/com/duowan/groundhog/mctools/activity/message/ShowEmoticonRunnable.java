package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

/**
 * Delayed second half of opening the pager. The button is marked selected so the next click closes the
 * pager.
 */
class ShowEmoticonRunnable implements Runnable {

    final EmoticonButtonListener listener;
    final View button;

    ShowEmoticonRunnable(EmoticonButtonListener listener, View button)
    {
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void run()
    {
        listener.fragment.emoticonPager.setVisibility(View.VISIBLE);
        button.setSelected(true);
    }

}
