package com.selbezo.app.widget;

class TabScrollTask implements Runnable {

    final ScrollTabpage tabpage;
    final int index;

    @Override
    public void run() {
        // index is passed as the x scroll position, and y stays 0.
        tabpage.smoothScrollTo(index, 0);
    }

    TabScrollTask(ScrollTabpage scrolltabpage, int i) {
        tabpage = scrolltabpage;
        index = i;
    }
}
