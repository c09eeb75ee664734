/*
 * Backs a list of headline entries that has two row layouts: advertisement entries
 * (HeadlineAdEntity) and ordinary article entries. setData hands in the list, and getItemViewType
 * sorts each position into type 0 or type 1. getView then builds a new row or reuses a recycled
 * one of the same type and binds it. Article rows take their cover, text and date from the entity,
 * and the entity's mark list drives three icon slots through the private helpers. The title colour
 * depends on whether the title appears in the read list kept by the HeadlineHandler singleton. The
 * channel code and the search flag change which optional views are shown.
 */
package com.duowan.groundhog.mctools.activity.headlines.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.AdHolder;
import com.duowan.groundhog.mctools.activity.headlines.HeadlineHandler;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.HeadlineAdEntity;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.HeadlineMarksItem;
import com.selbezo.util.DateUtil;

import java.util.List;

public class HeadlineAdapter extends BaseAdapter {
    /**
     * Set only by setData and kept by reference. While it is null, getCount returns 0 and getItem
     * returns null.
     */
    private List<HeadlineEntity> itemList;

    Activity mContext;

    /**
     * Compared only against "sp". With that code the type icon is shown on every article row, and
     * the "sp" mark check is skipped.
     */
    private String mCode;//频道id

    /**
     * When true, article rows also show the item's typeName in typeCnTxt. It can only be set
     * through the three-argument constructor.
     */
    private boolean isFromSearch = false;

    public HeadlineAdapter(Activity context, String moduleCode) {
        this.mContext = context;
        this.mCode = moduleCode;
    }

    public HeadlineAdapter(Activity context, String moduleCode, boolean isFromSearch) {
        this.mContext = context;
        this.mCode = moduleCode;
        this.isFromSearch = isFromSearch;
    }

    @Override public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override public HeadlineEntity getItem(int position) {
        return itemList == null ? null : itemList.get(position);
    }

    /**
     * ListView needs every value returned by getItemViewType to lie in the range 0 to
     * getViewTypeCount() - 1. Adding a third row type means raising this count as well.
     */
    @Override public int getViewTypeCount() {
        return 2;
    }

    /**
     * Rows are split by runtime class, so one list can mix ads and articles. Because the type is
     * fixed per position, a recycled convertView always carries the holder that matches that type.
     */
    @Override public int getItemViewType(int position) {
        return getItem(position) instanceof HeadlineAdEntity ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case 0: {
                final HeadlineAdEntity item = (HeadlineAdEntity) getItem(position);

                AdHolder adHolder;
                // A new ad row is an empty RelativeLayout that the factory fills. The AdHolder is
                // stored as the tag so that recycled ad rows can skip building it again.
                if (convertView == null) {
                    adHolder = new AdHolder();
                    view = new RelativeLayout(mContext);
                    adHolder.adView = AdViewFactory.createAdWithDivider(mContext, (ViewGroup) view, 85, 10, 10, 10, 10);
                    view.setTag(adHolder);
                } else {
                    adHolder = (AdHolder) convertView.getTag();
                }

                adHolder.adView.loadAdImage(mContext, item.imgUrl, 15.0f);
                // The listener is set again on every bind, so a click always uses the item now
                // shown and not the one that was bound when the row was created.
                adHolder.adView.setAdIvOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ToolUtils.startBackgroundTask(mContext, 2, item.adCode, 300, 1, null);
                        AppHelper2.handleUrlClick(mContext, item.linkUrl);
                    }
                });
                break;
            }
            case 1:
                ViewHolder holder;
                // The layout is inflated with no parent and its view lookups are cached once in
                // the ViewHolder. Recycled rows fetch the holder back through getTag.
                if (convertView == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.headline_item, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.type = (ImageView) view.findViewById(R.id.type);
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.type_iv = (ImageView) view.findViewById(R.id.type_iv);
                    holder.type_zd = (ImageView) view.findViewById(R.id.type_zd);
                    holder.commend = (TextView) view.findViewById(R.id.commend);
                    holder.read = (TextView) view.findViewById(R.id.read);
                    holder.dataTime = (TextView) view.findViewById(R.id.dataTime);
                    holder.openBtn = view.findViewById(R.id.btn_open);
                    holder.typeCnTxt = (TextView) view.findViewById(R.id.type_cn_txt);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                try {
                    final HeadlineEntity item = getItem(position);
                    // A null entry exits the switch early, so the row is returned with whatever
                    // content it was inflated or recycled with.
                    if (item == null) {
                        break;
                    }

                    //显示图片
                    ImageLoader.displayUrlResized(mContext, item.getCoverImage(), holder.icon,
                            DisplayUtil.dip2px(mContext, 85), DisplayUtil.dip2px(mContext, 65), true);
                    // All three icons are reset to GONE first because a recycled row may still
                    // show icons from an earlier item. The steps below only switch them back on.
                    holder.type.setVisibility(View.GONE);
                    holder.type_iv.setVisibility(View.GONE);
                    holder.type_zd.setVisibility(View.GONE);

                    if ("sp".equals(mCode)) {
                        holder.type.setVisibility(View.VISIBLE);
                    }

                    //标题显示
                    holder.title.setText(item.getTitle());
                    //简介
                    holder.commend.setText(item.getIntroduction());
                    //时间显示
                    holder.dataTime.setText(DateUtil.formatDayLabel(item.getPublishTime()));

                    if (isFromSearch) {
                        //来源
                        holder.typeCnTxt.setText(item.typeName);
                        holder.typeCnTxt.setVisibility(View.VISIBLE);
                    }

                    //头条标志和视频标志
                    List<HeadlineMarksItem> marks = item.getMarks();
                    // A null or empty mark list leaves all three icons hidden. The exception is
                    // the channel-wide type icon that is set above.
                    if (marks != null && marks.size() > 0) {
                        //默认视频标签，如果在其它频道，视频标志显示
                        if (!"sp".equals(mCode) && getDisplayVideoTag(marks)) {
                            holder.type.setVisibility(View.VISIBLE);
                        }

                        //置顶标志
                        String zhiDingUrl = getZhiDingTag(marks);
                        // A "zd" mark whose icon path is null or empty does not show the pinned
                        // icon.
                        if (zhiDingUrl != null && !zhiDingUrl.equalsIgnoreCase("")) {
                            ImageLoader.displayUrl(mContext, zhiDingUrl, holder.type_zd, true);
                            holder.type_zd.setVisibility(View.VISIBLE);
                        }

                        //其它标志
                        showOtherTag(marks, holder.type_iv);
                    }

                    //是否显示阅读数
                    if (item.getRedirectUrl() != null && !"".equals(item.getRedirectUrl().trim()) && !item.getRedirectUrl()
                            .startsWith("selbezo://9/")) {
                        // The read count is hidden when the redirect URL is non-blank and lacks
                        // the prefix tested above. INVISIBLE keeps its space in the layout. A null
                        // or blank redirect URL, or one that has the prefix, shows the count.
                        holder.read.setVisibility(View.INVISIBLE);
                    } else {
                        holder.read.setVisibility(View.VISIBLE);
                        if (item.getStatPv() != null) {
                            holder.read.setText(ToolUtils.formatCount2(item.getStatPv().getTotalCount(),
                                    mContext.getResources().getString(R.string.article_view_count)));
                        } else {
                            // Without statistics the count falls back to the literal "0", put into
                            // the same format string.
                            holder.read.setText(String.format(mContext.getResources().getString(R.string.article_view_count), "0"));
                        }
                    }

                    //读取字体颜色
                    int pos = HeadlineHandler.getInstance().getReadList().indexOf(item.getTitle());
                    // Read state is matched by title text through indexOf, which returns -1 when
                    // the title is absent. Two items with the same title therefore share read
                    // state.
                    if (pos > -1) {
                        holder.title.setTextColor(mContext.getResources().getColor(R.color.black_readed));
                        holder.commend.setTextColor(mContext.getResources().getColor(R.color.gray_aa_text));
                    } else {
                        holder.title.setTextColor(mContext.getResources().getColor(R.color.black_not_read));
                        holder.commend.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                    }

                    //打开按钮
                    holder.openBtn.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            HeadlineHandler.getInstance().actionBtn(mContext, item);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return view;
    }

    //是否显示视频标签
    private boolean getDisplayVideoTag(List<HeadlineMarksItem> marks) {
        // Returns true on the first mark whose code is exactly "sp" (case-sensitive). It returns
        // false for a list with no such mark.
        for (HeadlineMarksItem h : marks) {
            if ("sp".equals(h.getAttributeCode())) {
                return true;
            }
        }
        return false;
    }

    //获取置顶标签
    private String getZhiDingTag(List<HeadlineMarksItem> marks) {
        // Returns the icon path of the first "zd" mark, which may itself be null. It returns null
        // when no mark has that code.
        for (HeadlineMarksItem h : marks) {
            if ("zd".equals(h.getAttributeCode())) {
                return h.getIconPath();
            }
        }

        return null;
    }

    //显示其它标签，优先使用图标url，否则使用资源id
    private void showOtherTag(List<HeadlineMarksItem> marks, ImageView type_iv) {
        HeadlineMarksItem markItem = null;
        // Only the first mark that is neither "sp" nor "zd" is used. Later marks of other codes
        // are ignored. For example, with marks [sp, tt, zt] the "tt" mark is chosen.
        for (HeadlineMarksItem h : marks) {
            if (!"sp".equals(h.getAttributeCode()) && !"zd".equals(h.getAttributeCode())) {
                //循环标签，不为视频和置顶，则显示
                markItem = h;
                break;
            }
        }

        if (markItem != null) {
            String url = markItem.getIconPath();
            // A non-empty icon URL wins. Otherwise the icon falls back to a bundled drawable
            // picked by code, and the slot is hidden when no drawable matches.
            if (url != null && !url.equalsIgnoreCase("")) {
                ImageLoader.displayUrl(mContext, url, type_iv, true);
                type_iv.setVisibility(View.VISIBLE);
            } else {
                int imgId = getTypeImageId(markItem);
                if (imgId > 0) {
                    type_iv.setVisibility(View.VISIBLE);
                    type_iv.setImageResource(imgId);
                } else {
                    type_iv.setVisibility(View.GONE);
                }
            }
        } else {
            type_iv.setVisibility(View.GONE);
        }

    }

    /**
     * Maps five exact, case-sensitive codes to drawables. Any other non-empty code except "sp"
     * gives -1, and "sp", null or empty codes give 0. The caller shows an image only for values
     * above 0, so for example "ms" in lowercase gives -1 and stays hidden.
     */
    private int getTypeImageId(HeadlineMarksItem mark) {
        if ("tg".equals(mark.getAttributeCode())) {
            return R.drawable.zhiding_flag1;
        } else if ("MS".equals(mark.getAttributeCode())) {
            return R.drawable.mc_wiki_flag;
        } else if ("zt".equals(mark.getAttributeCode())) {
            return R.drawable.special_flag;
        } else if ("tt".equals(mark.getAttributeCode())) {
            return R.drawable.head_flag;
        } else if ("manhua".equals(mark.getAttributeCode())) {
            return R.drawable.comic_notification_icon;
        } else if (mark.getAttributeCode() != null && mark.getAttributeCode().length() > 0) {
            if (!"sp".equals(mark.getAttributeCode())) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Only swaps the reference. The list view reflects the new data once notifyDataSetChanged is
     * called, and this method does not call it.
     */
    public void setData(List<HeadlineEntity> datas) {
        this.itemList = datas;
    }

    class ViewHolder {
        ImageView icon;
        ImageView type;
        TextView title;
        ImageView type_iv;
        ImageView type_zd;
        TextView commend;
        TextView read;
        TextView dataTime;
        TextView typeCnTxt;
        View openBtn;
    }

}
