/*
 * Runs after the emoticon pager closes and shows the keyboard again for the fragment's input
 * field.
 */
package com.duowan.groundhog.mctools.activity.user.message;

class EmoticonHideRunnable implements Runnable {
    final EmoticonClickListener toggler;
    EmoticonHideRunnable(EmoticonClickListener toggler) {
        this.toggler = toggler;
    }

    @Override
    public void run() {
        toggler.fragment.showKeyboard(toggler.fragment.inputEdit);
    }
}
