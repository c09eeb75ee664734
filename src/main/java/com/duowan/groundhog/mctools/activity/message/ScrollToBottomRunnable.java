/*
 * Jumps the chat list to its last row after a send; with one row or none, the count minus 1 is not
 * above 0, so nothing happens.
 */
package com.duowan.groundhog.mctools.activity.message;

class ScrollToBottomRunnable implements Runnable {
    final SendMessageResponseCallback sendCallback;

    ScrollToBottomRunnable(SendMessageResponseCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void run() {
        if (sendCallback.sender.activity.adapter.getCount() - 1 > 0)
            sendCallback.sender.activity.listView.setSelection(sendCallback.sender.activity.adapter.getCount() - 1);
    }
}
