/*
 * Runnable that smooth-scrolls the Vfans tab page to x equal to the stored index value, with y at
 * 0.
 */
package com.selbezo.app.widget;

class VfansTabScrollTask implements Runnable {
    final VfansScrollTabpage tabpage;
    final int index;
    VfansTabScrollTask(VfansScrollTabpage tp,int i) {
        tabpage = tp;
        index =i;
    }
    @Override
    public void run() {
        tabpage.smoothScrollTo(index, 0);
    }
}
