/*
 * Shows headline entries as a grid of comic cards, three cards to each list row. getCount rounds
 * the entry count up to whole rows, and getItem cuts out a three-slot array for one row. getView
 * reuses a row view whose ViewHolder holds three ItemHolder cells. Each cell binds one entry or
 * hides itself when its slot is empty. Tapping a filled cell records a statistics event and opens
 * WebDirectionsActivity with the entry's article URL and details.
 */
package com.duowan.groundhog.mctools.activity.headlines.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.util.StatisticsUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HeadlinesComicAdapter extends BaseAdapter {
    private List<HeadlineEntity> itemList;

    Activity mContext;

    public HeadlinesComicAdapter(Activity context) {
        this.mContext = context;
    }

    @Override public int getCount() {
        // three items per row, last row may be partial
        return itemList == null ? 0 : (itemList.size() + 2) / 3;
    }

    /**
     * Row position p covers list indices 3p, 3p+1 and 3p+2, and any index past the end leaves a
     * null slot. For example, with 7 entries, row 2 gets index 6 in slot 0 and nulls in slots 1
     * and 2. A fresh array is built on each call.
     */
    @Override public HeadlineEntity[] getItem(int position) {
        HeadlineEntity[] items = new HeadlineEntity[3];
        if (itemList != null && itemList.size() > 0) {
            int a = position * 3;
            int b = position * 3 + 1;
            int c = position * 3 + 2;
            if (a >= 0 && a < itemList.size()) {
                items[0] = itemList.get(a);
            }

            if (b >= 0 && b < itemList.size()) {
                items[1] = itemList.get(b);
            }

            if (c >= 0 && c < itemList.size()) {
                items[2] = itemList.get(c);
            }
        }
        return items;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * One holder per row keeps the three cell holders, stored as the row view's tag.
     */
    class ViewHolder {
        ItemHolder item1;
        ItemHolder item2;
        ItemHolder item3;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // Cell lookups run once per inflated row. A recycled row fetches its holder back from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.headline_comic_row, null);
            holder = new ViewHolder();
            holder.item1 = new ItemHolder(view.findViewById(R.id.item_layout1));
            holder.item2 = new ItemHolder(view.findViewById(R.id.item_layout2));
            holder.item3 = new ItemHolder(view.findViewById(R.id.item_layout3));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HeadlineEntity[] item = getItem(position);
        // A null slot makes bindData hide that cell.
        holder.item1.bindData(item[0]);
        holder.item2.bindData(item[1]);
        holder.item3.bindData(item[2]);

        return view;
    }

    /**
     * Caches the child views of one card cell and binds a single entry to them. It is reused
     * across rows as views are recycled.
     */
    class ItemHolder {
        View parent;
        ImageView coverImage;
        ImageView newTagImage;
        TextView weekStatTxt;
        TextView nameTxt;
        TextView finishTxt;
        TextView countTxt;

        ItemHolder(View parent) {
            this.parent = parent;
            this.coverImage = (ImageView) this.parent.findViewById(R.id.cover_iv);
            this.newTagImage = (ImageView) this.parent.findViewById(R.id.new_tag_image);
            this.weekStatTxt = (TextView) this.parent.findViewById(R.id.statics_txt);
            this.nameTxt = (TextView) this.parent.findViewById(R.id.name_txt);
            this.finishTxt = (TextView) this.parent.findViewById(R.id.finish_txt);
            this.countTxt = (TextView) this.parent.findViewById(R.id.count_txt);
        }

        final void bindData(final HeadlineEntity item) {

            try {
                if (item == null) {
                    // INVISIBLE rather than GONE keeps the empty cell's space in the row layout.
                    parent.setVisibility(View.INVISIBLE);
                    return;
                }
                // Visibility is set back to VISIBLE because this cell may have been hidden while
                // it held an empty slot in an earlier row.
                parent.setVisibility(View.VISIBLE);

                //图片
                if (item.coverImageVertical != null) {
                    String url = item.coverImageVertical;
                    // Paths that do not start with "http" are treated as relative and given the
                    // Constant.ImgUrl prefix.
                    if (url != null && !url.startsWith("http")) {
                        url = Constant.ImgUrl + url;
                    }
                    ImageLoader.displayUrlResizedUncached(mContext, url, coverImage, DisplayUtil.dip2px(mContext, 100.00f),
                            DisplayUtil.dip2px(mContext, 142.00f));
                }

                //新标签
                if (item.isNewFlag != 0) {
                    // Only the value 1 shows the new tag. Zero and every other value hide it.
                    if (item.isNewFlag == 1) {
                        newTagImage.setVisibility(View.VISIBLE);
                    } else {
                        newTagImage.setVisibility(View.GONE);
                    }
                } else {
                    newTagImage.setVisibility(View.GONE);
                }

                int count = 0;
                if (item.getStatPv() != null) {
                    count = item.getStatPv().getWeekCount();
                }
                // Counts above 10000 are shown in units of ten thousand with one decimal place,
                // followed by the statics_count1 suffix. For example, 12345 becomes "1.2" plus the
                // suffix, while exactly 10000 prints as "10000". A missing statistics object
                // counts as 0.
                if (count > 10000) {
                    float a = (float) count / 10000.00f;
                    DecimalFormat fnum = new DecimalFormat("##0.0");
                    weekStatTxt.setText(
                            fnum.format((float) count / 10000.00f) + mContext.getResources()
                                    .getString(R.string.statics_count1));
                } else {
                    weekStatTxt.setText(String.valueOf(count));
                }

                //名称
                nameTxt.setText(item.getTitle());

                //完结
                if (item.ext3 != 0) {
                    // The codes 1, 2 and 3 each pick their own state text and colour, all using
                    // the comic_state format. A value of 0 hides the label.
                    if (item.ext3 == 1) {
                        finishTxt.setText(String.format(mContext.getString(R.string.comic_state),
                                mContext.getString(R.string.comic_finish_txt)));
                        finishTxt.setVisibility(View.VISIBLE);
                        finishTxt.setTextColor(mContext.getResources().getColor(R.color.comic_finish_text));
                    } else if (item.ext3 == 2) {
                        finishTxt.setText(String.format(mContext.getString(R.string.comic_state),
                                mContext.getString(R.string.comic_noupdate_txt)));
                        finishTxt.setVisibility(View.VISIBLE);
                        finishTxt.setTextColor(mContext.getResources().getColor(R.color.comic_noupdate_text));
                    } else if (item.ext3 == 3) {
                        finishTxt.setText(String.format(mContext.getString(R.string.comic_state),
                                mContext.getString(R.string.comic_up_txt)));
                        finishTxt.setVisibility(View.VISIBLE);
                        finishTxt.setTextColor(mContext.getResources().getColor(R.color.comic_update_text));
                    }
                } else {
                    finishTxt.setVisibility(View.GONE);
                }

                //更新话数
                countTxt.setText(String.format(mContext.getString(R.string.comic_count), item.ext1));

                // The listener captures this bind's item and replaces the one left from earlier
                // binds.
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        StatisticsUtil.onEvent(mContext, "news_detail_click", null);
                        Intent intent = new Intent(mContext, WebDirectionsActivity.class);
                        // The article URL is built from the entry id. The "news" extra is always
                        // false for comic cards.
                        String url = WebDirectionsActivity.getArticleUrl(item.getId());

                        intent.putExtra("url", url);
                        intent.putExtra("objectId", String.valueOf(item.getId()));
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("image", item.coverImageVertical);
                        intent.putExtra("news", false);//不是新闻
                        mContext.startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only swaps the reference, which is kept as given. Rows are recomputed from it on the next
     * getCount and getView calls.
     */
    public void setData(List<HeadlineEntity> datas) {
        this.itemList = datas;
    }
}
