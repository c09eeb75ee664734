package com.selbezo.app.widget.ZoomSupportViewPager.photoview.scroller;

/**
 * Fling scroller used by the photo view; ScrollerImpl runs it on android.widget.Scroller.
 */
public abstract class BaseScroller {

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
