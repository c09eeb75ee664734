/*
 * Supplies the reader's pager with one zoomable image page per entry in the activity's pageItems
 * list. Each page is inflated on demand and wired so that a tap or click toggles the reader
 * controls. The image loader fills the page, and its callback hides the page's loading indicator.
 * A destroyed page is just removed from the container.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.ZoomSupportViewPager.photoview.PhotoView;

class CaricaturePagerAdapter extends PagerAdapter
{

	final CaricatureReadActivity activity;

	CaricaturePagerAdapter(CaricatureReadActivity activity)
    {
        this.activity = activity;
    }

	public View createPage(ViewGroup container, int position)
    {
        // Inflated without a parent, so the view is attached only once, by the addView call below.
        View rootLayout = activity.inflater.inflate(R.layout.caricature_pager_adapter_item, null);
        View progressBar = rootLayout.findViewById(R.id.loading_text);
        PhotoView imageView = (PhotoView)rootLayout.findViewById(R.id.image);
        imageView.setOnViewTapListener(new PhotoTapListener(this));
        imageView.setOnClickListener(new ImageClickListener(this));
        CaricaturePage page = activity.pageItems.get(position);
        // A null entry leaves the image empty and the loading indicator showing, since only the
        // load callback hides it.
        if(page != null)
            ImageLoader.displayUrl(container.getContext(), page.imageUrl, imageView, new ImageLoadCallback(this, progressBar));
        // The two -1 values are MATCH_PARENT for width and height, so each page fills the pager.
        container.addView(rootLayout, -1, -1);
        return rootLayout;
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

	@Override
	public int getCount()
    {
        // Page count and page content both read pageItems, so the pager sees a change to that list
        // only after notifyDataSetChanged.
        return activity.pageItems.size();
    }

	@Override
	public Object instantiateItem(ViewGroup container, int position)
    {
        return createPage(container, position);
    }

	@Override
	public boolean isViewFromObject(View view, Object object)
    {
        // The page object is the root view itself, which destroyItem also relies on when it casts
        // object to View.
        return view == object;
    }
}
