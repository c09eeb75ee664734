package com.selbezo.app.widget.ZoomSupportViewPager.photoview.log;

/**
 * Log sink of the photo view code.
 */
public interface Logger2 {
    int debug(String tag, String msg);

    int info(String tag, String msg);
}
