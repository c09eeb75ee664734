/*
 * Shows the soft keyboard on the comment input; EmoticonButtonListener posts it 100 ms after
 * closing the emoticon pager.
 */
package com.duowan.groundhog.mctools.activity.message;

class ShowKeyboardRunnable2 implements Runnable {

    final EmoticonButtonListener listener;

    ShowKeyboardRunnable2(EmoticonButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.fragment.showKeyboard(listener.fragment.commentInput);
    }

}
