/*
 * Pages through the owning activity's image list in a ViewPager, using the prebuilt ImageViews the
 * activity keeps in pageViews instead of creating new views. Each page creation shows the
 * activity's progress bar and loads the large image at the activity's rotation, scaled to the
 * screen height, with a load callback and a back-click listener attached. While the activity's
 * ready flag is set, the small image is also loaded into a separate view, rotated 90 degrees.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.duowan.groundhog.mctools.entity.ResourcesImages;

class BigImagePagerAdapter extends PagerAdapter{
  final ResourceDetailBigImageActivity activity;
   public BigImagePagerAdapter(ResourceDetailBigImageActivity activity) {
       this.activity = activity;
   }

   @Override
   public int getCount() {

     // A null image list yields zero pages instead of failing.
     return activity.images==null?0:activity.images.size() ;

   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
       // instantiateItem returns the page view itself as the key object, so an identity check is
       // enough.
       return view == object;
   }

   @Override
   public void destroyItem(View container, int position, Object object) {
       ((ViewPager) container).removeView((ImageView)object);

   }

   @Override
   public Object instantiateItem(View container, int position) {
     ImageView pageView = (ImageView) activity.pageViews.get(position);
     String bigImageUrl = activity.images.get(position).getBigImageUrl();
       activity.progressBar.setVisibility(View.VISIBLE);
    // ready is cleared at once, so the small-image load runs only on the first page created after
    // the flag is set.
    if(activity.ready){
      activity.bigImageView.setVisibility(View.VISIBLE);
      activity.ready = false;
      ImageLoader.displayUrlScaled(activity.activity,activity.images.get(position).getSmallImageUrl(),activity.bigImageView,90f,DisplayUtil.getScreenSize(activity.activity)[1],0,null);
    }
     ImageLoader.displayUrlScaled(activity.activity,bigImageUrl,pageView,(float) activity.rotate,DisplayUtil.getScreenSize(activity.activity)[1],0,new SkinImageLoadCallback(this));
     pageView.setOnClickListener(new SkinBackClickListener(this));
       ((ViewPager) container).addView(pageView, 0);
       return pageView;
   }
  }
