/*
 * Delayed task posted by the emoticon toggle that asks the activity to show the keyboard for the
 * message input.
 */
package com.duowan.groundhog.mctools.activity.message;

class ShowKeyboardRunnable implements Runnable {
    final EmoticonToggleClickListener parent;

    ShowKeyboardRunnable(EmoticonToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showKeyboard(parent.activity.inputEdit);
    }
}
