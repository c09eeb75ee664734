/*
 * Delayed step of the emoticon toggle that shows the soft keyboard for the fragment's comment
 * input.
 */
package com.duowan.groundhog.mctools.activity.map;

class HideKeyboardRunnable implements Runnable {
    HideKeyboardRunnable(EmoticonToggleListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void run() {
        this.toggle.owner.showKeyboard(this.toggle.owner.commentInput);
    }

    final EmoticonToggleListener toggle;
}
