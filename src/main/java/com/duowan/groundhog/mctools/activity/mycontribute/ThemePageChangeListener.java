/*
 * Keeps the indicator dots in step with the looping banner and jumps silently off the copy pages
 * at either end.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ThemePageChangeListener implements OnPageChangeListener {
	final MyContributeFragment fragment;

	ThemePageChangeListener(MyContributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (fragment.themes != null && fragment.themes.size() > 0) {
			// the first and last pages are copies; jump to the real page they mirror
			int dataIndex = 0;
			// For example, with 3 themes there are pages 0 to 4. Selecting 0 jumps to 3 and marks
			// dot 2, selecting 4 jumps to 1 and marks dot 0, and selecting 2 marks dot 1.
			if (position == 0) {
				dataIndex = fragment.themes.size() - 1;
				fragment.themePager.setCurrentItem(fragment.themes.size(),
						false);
			} else if (position > fragment.themes.size()){
				dataIndex = 0;
				fragment.themePager.setCurrentItem(1, false);
			} else {
				dataIndex = position - 1;
			}
			fragment.updateIndicator(dataIndex);
		}
	}
}
