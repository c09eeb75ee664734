/*
 * Screen with two swipeable tabs of replies, community replies and comment replies, whose pages
 * come from MessageCommentPagerAdapter. onCreate must set the layout before initViews, which looks
 * up the pager and tab bar in it. The pager and tab bar are linked both ways: initTabs gives the
 * pager to the tab bar, and onPageSelected moves the tab bar to the page shown. showRedPoint and
 * selectTab let other code mark or clear a tab, and do nothing until the tab bar is set.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;

public class MessageCommentAllReplyActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {
	private MessageCommentPagerAdapter pagerAdapter;
	private MyHorizontalScrollView tabBar;

	private void initViews() {
		pagerAdapter = new MessageCommentPagerAdapter(this, getSupportFragmentManager());

		CustomViewPager mViewPager = (CustomViewPager) findViewById(R.id.man_pager2);
		tabBar = (MyHorizontalScrollView) findViewById(R.id.tab_bar2);
		String[] tabPrefixs = new String[] { "社区回复", "评论回复" };
		tabBar.initTabs(this, 2, tabPrefixs, mViewPager);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
		// With only two pages, a limit of 2 keeps both pages alive off screen, so switching tabs
		// does not rebuild them.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCanScroll(true);
	}

	
	public void showRedPoint(int i) {
		if (tabBar != null) {
			tabBar.setRedPointItem(i);
		}
	}

	public void selectTab(int index) {
		if (tabBar != null) {
			tabBar.clearTabDrawable(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_comment_all_reply_activity);
		setActionBarTitle(getResources().getString(R.string.message_comment_all_reply_activity_text));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		tabBar.setCurrentItem(index);
	}
}
