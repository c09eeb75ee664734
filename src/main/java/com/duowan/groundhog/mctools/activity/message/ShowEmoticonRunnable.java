package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

/**
 * Delayed second half of opening the pager. v is marked selected so the next click closes the
 * pager.
 */
class ShowEmoticonRunnable implements Runnable {

    final EmoticonButtonListener listener;
    final View v;

    ShowEmoticonRunnable(EmoticonButtonListener listener, View v)
    {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void run()
    {
        listener.fragment.emoticonPager.setVisibility(View.VISIBLE);
        v.setSelected(true);
    }

}
