/*
 * Tracks the tallest height seen for the title layout on each layout pass and passes it to the
 * details scroll view.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TopHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TextureDetailFragment fragment;
	final RelativeLayout layout;
	TopHeightListener(TextureDetailFragment fragment, RelativeLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}
	
	@Override
	public void onGlobalLayout() {
		// Zero means not yet measured; later passes only raise the stored value and never lower
		// it.
		if (fragment.topHeight == 0 || fragment.topHeight < layout.getHeight()) {
			fragment.topHeight =  layout.getHeight();
	        fragment.detailsScroll.setTopHeight(fragment.topHeight);
		}
	}
}
