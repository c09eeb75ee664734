package com.selbezo.app.widget;

class TabScrollTask implements Runnable {

    final ScrollTabpage tabpage;
    final int scrollX;

    @Override
    public void run() {
        // scrollX is the x scroll position, and y stays 0.
        tabpage.smoothScrollTo(scrollX, 0);
    }

    TabScrollTask(ScrollTabpage scrollTabpage, int offset) {
        tabpage = scrollTabpage;
        scrollX = offset;
    }
}
