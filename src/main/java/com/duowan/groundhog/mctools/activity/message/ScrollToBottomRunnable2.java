/*
 * Scrolls the chat list to its last row, but only when the adapter has at least two rows.
 */
package com.duowan.groundhog.mctools.activity.message;

class ScrollToBottomRunnable2 implements Runnable {
    final PrivateChatMainActivity activity;

    ScrollToBottomRunnable2(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter.getCount() - 1 > 0)
            activity.listView.setSelection(activity.adapter.getCount() - 1);
    }
}
