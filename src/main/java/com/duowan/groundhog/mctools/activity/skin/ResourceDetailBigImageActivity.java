/*
 * Shows a list of resource images full screen in a swipeable pager with a row of dot indicators
 * under it. onCreate stretches the window to fill the screen and reads the image list and start
 * index from the launching Intent. It then builds one empty, centred ImageView per image into
 * pageViews and connects the ViewPager to a BigImagePagerAdapter and a BigImagePageListener, each
 * given this activity. updateIndicators redraws the dots from images and position, so any code
 * that changes position must call it again for the highlighted dot to follow.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图展示 查看大图
 */
public class ResourceDetailBigImageActivity extends Activity {
    /**
     * Set to this in onCreate and used as the Context for inflating dots and converting padding,
     * so updateIndicators depends on onCreate having run.
     */
    ResourceDetailBigImageActivity activity;
    List<ResourcesImages> images;
    ImageView bigImageView;
    /**
     * Index of the page shown and of the highlighted dot; parsed from the "position" extra and 0
     * when that extra is missing or not a number.
     */
    int position;
    boolean ready;
    int rotate;
    /**
     * One ImageView per entry of images, in the same order; stays empty when the list is null or
     * empty.
     */
    List<View> pageViews = new ArrayList<View>();
    ProgressBar progressBar;
    private LinearLayout indicatorLayout;

    /**
     * 初始化指示器
     */
    final void updateIndicators() {
        // Returns early until onCreate has looked up the layout, and also when there is nothing to
        // show.
        if (indicatorLayout == null) return;
        if (images == null || images.size() <= 0) return;
        // Old dots are cleared first, so repeated calls replace the row instead of appending to
        // it.
        indicatorLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A single image gets no dots, and the row stays empty. Example: 3 images with position 1
        // give the dots unselected, selected, unselected.
        if (images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.resource_image_indicator_item, null);
                if (position == i) {
                    imageView.setImageResource(R.drawable.indicator_selected);
                } else {
                    imageView.setImageResource(R.drawable.indicator);
                }
                // Left and right padding both come from dpToPx(activity, 4.0F); top and bottom
                // stay zero.
                imageView.setPadding(ContributeHelper.dpToPx(activity, 4.0F), 0, ContributeHelper.dpToPx(activity, 4.0F), 0);
                indicatorLayout.addView(imageView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resource_view_images);

        //控制window的显示效果start
        getWindowManager();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Removing the decor padding and setting width and height to MATCH_PARENT make the window
        // span the screen, and windowAnimations applies the enter and exit animation.
        window.getDecorView().setPadding(0, 0, 0, 0); // 设置内容到边框距离

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style.resourcesImagesAnimation;
        window.setAttributes(layoutParams);
        //end

        activity = this;

        //获取相关的数据
        Intent intent = getIntent();
        // Unchecked cast; images is null when the extra is absent, which the later size checks
        // allow for.
        images = (List<ResourcesImages>) intent.getSerializableExtra("imageList");
        intent.getStringExtra("title");
        // The start index arrives as a String extra, so it is parsed below.
        String defualtPosition = intent.getStringExtra("position");
        rotate = intent.getIntExtra("rotate",0);
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text such as
            // "abc", and the catch falls back to the first page.
            position = Integer.valueOf(defualtPosition);
        } catch (Exception e) {
            position = 0;
            e.printStackTrace();
        }
        ready = true;
        bigImageView = (ImageView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        ViewPager mPager = (ViewPager) findViewById(R.id.viewPager1);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
        // init number of viewpager
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                // Pages are built only when images is non-empty; CENTER_INSIDE shrinks large
                // pictures to fit without cropping and leaves small ones at their own size.
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setVisibility(View.VISIBLE);
                pageViews.add(imageView);
            }
        }
        mPager.setAdapter(new BigImagePagerAdapter(this));
        // Set after the adapter so the index refers to its pages; ViewPager clamps an out-of-range
        // index into the valid page range.
        mPager.setCurrentItem(position);
        mPager.setOnPageChangeListener(new BigImagePageListener(this));
        // Draws the dots once for the starting page.
        updateIndicators();

        // Reports the start to the Umeng push SDK.
        PushAgent.getInstance(this).onAppStart();
    }
}
