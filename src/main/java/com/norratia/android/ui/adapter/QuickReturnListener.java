/*
 * Slides a header view up and down by its translationY as a list scrolls, and shows it fully
 * whenever a pager scrolls. On each list scroll it records the first visible row and that row's
 * top. It also keeps a middle child as an anchor, and on later calls it moves the header by as
 * much as the anchor moved, clamped between shown (0) and hidden (-headerHeight). When scrolling
 * stops away from the list top, the header snaps to whichever end is nearer.
 */
package com.norratia.android.ui.adapter;

import android.support.v4.view.ViewPager;

import android.view.View;
import android.widget.AbsListView;

public final class QuickReturnListener implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener {
  private View headerView;
  private int headerHeight;
  private int firstVisibleItem;
  private int firstChildTop;
  private int anchorTop;
  private int anchorPosition;
  private View anchorView;
  
  public QuickReturnListener(View headerView, int headerHeight) {
    // -1 marks that no list row has been seen yet.
    this.firstVisibleItem = -1;
    this.firstChildTop = 0;
    this.anchorTop = 0;
    this.anchorPosition = 0;
    this.anchorView = null;
    
    this.headerView = headerView;
    this.headerHeight = headerHeight;
  }
  
  public final void hide() {
    headerView.setTranslationY(-headerHeight);
  }
  
  public final void show() {
    headerView.setTranslationY(0.0F);
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    show();
  }
  
  @Override
  public final void onPageSelected(int position) { }
  
  @Override
  public final void onPageScrollStateChanged(int state) {
  }
  
  // Moves the header by the distance a tracked middle row has scrolled, clamped to the header's height.
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    
    if (view.getChildCount() > 0) {
      this.firstVisibleItem = firstVisibleItem;
      this.firstChildTop = view.getChildAt(0).getTop();
    } else {
      this.firstVisibleItem = -1;
      this.firstChildTop = 0;
    }
    
    if (anchorView == null) {
      if (view.getChildCount() > 0) {
        View anchorView = view.getChildAt(view.getChildCount() / 2);
        this.anchorView = anchorView;
        anchorTop = anchorView.getTop();
        anchorPosition = view.getPositionForView(this.anchorView);
      }
    } else {
      boolean needsScrollHandling;
      // The anchor counts only while it is still a child of this list and still shows the same
      // adapter position; a view recycled for another row fails this test.
      if (this.anchorView.getParent() == view && view.getPositionForView(this.anchorView) == anchorPosition) {
        needsScrollHandling = true;
      } else {
        needsScrollHandling = false;
      }
      if (needsScrollHandling) {
        View anchorView = this.anchorView;
        float anchorTop = anchorView.getTop();
        // The new translation is the old one plus the anchor's movement. For example, with the
        // header at -10 and the anchor moved from 300 to 280, the result is -30.
        float deltaY = anchorTop - this.anchorTop + headerView.getTranslationY();
        if (this.firstVisibleItem == 0) {
          // At the list top the header may rise no further than the first row's top. For example,
          // a first-row top of -15 turns -30 into -15.
          deltaY = Math.max(deltaY, firstChildTop);
        }
        deltaY = Math.min(deltaY, 0.0F);
        deltaY = Math.max(deltaY, -headerHeight);
        headerView.setTranslationY(deltaY);
        this.anchorTop = (int)anchorTop;
      } else {
        // A cleared anchor makes the next onScroll pick a fresh middle child instead of moving the
        // header.
        anchorView = null;
      }
    }
  }
  
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    // 0 is SCROLL_STATE_IDLE. At the very top the header stays where onScroll placed it.
    if (scrollState == 0 && firstVisibleItem != 0) {
      snapToNearest();
    }
  }
  
  public final void snapToNearest() {
    float absTransY = Math.abs(headerView.getTranslationY());
    
    // With a height of 100, a translation of -60 hides the header and -50 shows it.
    if (absTransY > (float)headerHeight / 2.0F) {
      hide();
    } else {
      show();
    }
  }
  
  public final void setHeaderHeight(int height) {
    headerHeight = height;
  }
  
  public final void setHeaderView(View headerView) {
    this.headerView = headerView;
  }
}
