/*
 * A custom view that shows an emoticon pack as swipeable pages of grids, with a dot indicator and
 * a title bar for each page. setEmoticons has to be called after construction. It stores the pack
 * and listener, builds one GridView page and adapter per pageCount, builds the dots, and puts the
 * pages into the ViewPager. EmoticonPageChangeListener writes currentPage and updates the title,
 * icon and background on each swipe. onItemClick uses currentPage to find which adapter a tapped
 * cell belongs to. Exceptions during setup are caught and ignored, which can leave the view partly
 * built.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

import java.util.ArrayList;
import java.util.List;

public class EmoticonLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * The inflated page roots, one per page index, passed to EmoticonPageAdapter. This stays null
     * until buildPages runs with a pack that has groups.
     */
    private ArrayList<View> pageViews;
    private EmoticonListener listener;
    /**
     * Indexed like the pages, so adapters.get(currentPage) matches the grid on screen.
     */
    private List<EmoticonGridAdapter> adapters;
    /**
     * While this icon is VISIBLE, onItemClick ignores taps on emoticons.
     */
    ImageView iconView;
    View divider;
    EmoticonGroup pack;
    TextView titleView;
    /**
     * Starts at 0 and changes only in EmoticonPageChangeListener.onPageSelected.
     */
    int currentPage;

    public EmoticonLayout(Context context) {
        super(context);
        initViews();
    }

    public EmoticonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmoticonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * All three constructors call this. The root is inflated without a parent and then added with
     * match-parent params, so the following findViewById calls on this view reach the inflated
     * children.
     */
    private void initViews() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.et_emoticon_layout, null);
            if (rootView != null) {
                addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
                titleView = (TextView) findViewById(R.id.title_txt);
                iconView = (ImageView) findViewById(R.id.icon_view);
                divider = findViewById(R.id.divider);
                viewPager = (ViewPager) findViewById(R.id.view_pager);
                viewPager.addOnPageChangeListener(new EmoticonPageChangeListener(this));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets every dot to the plain image, then marks the dot at position as focused. Example:
     * with 3 dots and position 2 the result is plain, plain, focused. With a single page
     * buildIndicators adds no dots, so count is 0 and nothing changes.
     */
    final void updateIndicator(int position) {
        try {
            if (indicatorContainer != null) {
                int count = indicatorContainer.getChildCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
                        imageView.setImageResource(R.drawable.pager_dot);
                    }

                    ((ImageView) indicatorContainer.getChildAt(position)).setImageResource(R.drawable.pager_dot_focused);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the text of txt and sets LinkMovementMethod so the MedalLinkSpan can receive taps.
     * For positions 1 and 2 it appends the level requirement (LV5 or LV6), a clickable medal link
     * and a closing phrase. Any other position returns right after the first setText.
     */
    void setupLevelText(TextView txt, int position) {
        try {
            txt.setMovementMethod(LinkMovementMethod.getInstance());
            txt.setText("登录盒子，升级到");
            Spanned level = null;
            if (position == 1) {
                level = Html.fromHtml("<font color=\"#80c269\">LV5</font>或通过签到取得");
            } else if (position == 2) {
                level = Html.fromHtml("<font color=\"#80c269\">LV6</font>或通过签到取得");
            } else {
                return;
            }
            txt.append(level);
            Spanned html = Html.fromHtml("年度勋章");
            SpannableString spannableString = new SpannableString(html);
            // The span covers the whole link text, so all of it is clickable and drawn by
            // MedalLinkSpan.
            spannableString.setSpan(new MedalLinkSpan(this), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.append(spannableString);
            txt.append("即可解锁");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dots are built only when there are two or more pages. The first dot starts focused to match
     * the ViewPager's initial page. The padding is in raw pixels.
     */
    private void buildIndicators() {
        if (pack.pageCount > 1) {
            indicatorContainer.removeAllViews();
            for (int i = 0; i < pack.pageCount; i++) {
                ImageView imageView = new ImageView(getContext());
                if (i == 0) {
                    imageView.setImageResource(R.drawable.pager_dot_focused);
                } else {
                    imageView.setImageResource(R.drawable.pager_dot);
                }
                imageView.setPadding(8, 0, 8, 0);
                indicatorContainer.addView(imageView);
            }
        }
    }

    /**
     * Returns early when the pack has no groups, leaving pageViews and adapters null and the pager
     * with a count of 0. The loop runs pageCount times, not groups.size() times, so pageCount has
     * to be set beforehand. EmoticonPageFragment sets it to the number of groups, and any extra
     * pages get empty adapters.
     */
    private void buildPages() {
        if (pack == null || pack.groups == null || pack.groups.size() < 1) return;
        pageViews = new ArrayList<View>();
        adapters = new ArrayList<>();
        for (int i = 0; i < pack.pageCount; i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.et_emoticon_view, null);
            GridView gridView = (GridView) rootView.findViewById(R.id.grid_emoticon);
            EmoticonGridAdapter adapter = new EmoticonGridAdapter(getContext(), pack, i);
            gridView.setAdapter(adapter);
            adapters.add(adapter);
            // One listener, this view, serves every grid. It tells the grids apart by currentPage,
            // not by the parent argument.
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(pack.columns);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(rootView);
        }
    }

    /**
     * The order matters: the pages and adapters have to exist before the page adapter wraps
     * pageViews. Each call installs a new page adapter.
     */
    public void setEmoticons(EmoticonGroup pack, EmoticonListener listener) {
        try {
            this.pack = pack;
            this.listener = listener;
            buildPages();
            buildIndicators();
            EmoticonPageAdapter pageAdapter = new EmoticonPageAdapter(this, pageViews);
            viewPager.setAdapter(pageAdapter);
        } catch (Exception e) {
        }
    }


    /**
     * A cell showing the delete drawable calls handleVipCheck(true), and the result is ignored.
     * Any other cell that has a code reaches onEmoticonClick only while iconView is not VISIBLE.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmoticonGridAdapter adapter = adapters.get(currentPage);
        EmoticonItem item = adapter.getItemAt(position);
        if (item.resId == R.drawable.delete) {
            listener.handleVipCheck(true);
        } else if (item.code != null && listener != null) {
            if (iconView.getVisibility() != VISIBLE)
                listener.onEmoticonClick(pack, item);
        }
    }
}
