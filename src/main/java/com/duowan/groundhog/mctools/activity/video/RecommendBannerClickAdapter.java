/*
 * Opens recommended banner items and records each click. A banner with a non-blank related URL is
 * handed to the URL handler. Otherwise the video detail screen is opened for its related id.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.activity.adapter.RecommendPagerAdapter;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.McResourceRecommendItems;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;

  public class RecommendBannerClickAdapter extends RecommendPagerAdapter {
      public RecommendBannerClickAdapter(Activity activity, String sourceName, ViewPager viewPager, Task clickTask) {
          super(activity, sourceName, viewPager, clickTask);
      }

      @Override
      protected void openItem(McResourceRecommendItems recommendItem, int pageNum) {
          // The URL check comes first, so an item carrying both a URL and an id opens the URL.
          if (recommendItem != null && recommendItem.getContentRecModuleItems() != null && !StringUtil.isBlank(recommendItem.getContentRecModuleItems().getRelatedUrl())) {
              AppHelper2.handleUrlClick(activity, recommendItem.getContentRecModuleItems().getRelatedUrl());
          } else if (recommendItem != null && recommendItem.getContentRecModuleItems() != null) {
              // This branch runs when the URL is blank, passing the related id on.
              VideoDetailActivity.launch(activity, recommendItem.getContentRecModuleItems().getRelatedId());
          }
          // The statistics event is logged even when the item is null and nothing is opened. The
          // source name and page number are encoded in the event name.
          StatisticsUtil.onEvent(activity, "banner_click/" + sourceName + "->page:" + pageNum, "");
      }
  }
