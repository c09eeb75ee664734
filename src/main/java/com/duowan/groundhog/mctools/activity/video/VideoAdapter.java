/*
 * Lays out the headline list as one banner row at position 0, the global section at 1, one
 * classified row per headline type from 2 on, and a bottom ad row last when bottomAd is set.
 * getItemCount and getItemViewType derive this layout from the fragment's headlineResult and
 * bottomAd on every call, and banner and ad rows load their content in their holders'
 * constructors.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;

class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int GLOBAL_VIDEO_VIEW_TYPE = 1;
    static final int CLASSIFIED_VIDEO_VIEW_TYPE = 2;
    static final int AD_VIEW_TYPE = 3;
    static final int BANNER_VIEW_TYPE = 0;
    final VideoHeadlineFragment fragment;

    VideoAdapter(VideoHeadlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Example: with headlineResult holding 3 types and bottomAd set, the count is 1 + (1 + 3)
        // + 1 = 6; before any headline arrives it is just 1.
        int count = 1;
        if (fragment.headlineResult != null) {
            count += 1 + fragment.headlineResult.types.size();
        }
        if (fragment.bottomAd != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = CLASSIFIED_VIDEO_VIEW_TYPE;
        if (position == 0) {
            viewType = BANNER_VIEW_TYPE;
        } else if (fragment.bottomAd != null && position == getItemCount() - 1) {
            viewType = AD_VIEW_TYPE;
        } else if (position == 1) {
            viewType = GLOBAL_VIDEO_VIEW_TYPE;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case BANNER_VIEW_TYPE:
                // 初始化的时候，已经加载了banner
                break;
            case GLOBAL_VIDEO_VIEW_TYPE:
                ((GlobalViewHolder) holder).bind(fragment.headlineResult.global);
                break;
            case CLASSIFIED_VIDEO_VIEW_TYPE:
                // 從 2 開始
                ((ClassifiedViewHolder) holder).bind(fragment.headlineResult.types.get(position - 2));
                break;
            case AD_VIEW_TYPE:
                // 初始化的时候，已经加载了広告
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case BANNER_VIEW_TYPE:
                holder = new BannerViewHolder(fragment,
                        inflater.inflate(R.layout.item_video_headline_0, parent, false)
                );
                break;
            case GLOBAL_VIDEO_VIEW_TYPE:
                holder = new GlobalViewHolder(fragment,
                        inflater.inflate(R.layout.item_video_headline_2, parent, false)
                );
                break;
            case CLASSIFIED_VIDEO_VIEW_TYPE:
                holder = new ClassifiedViewHolder(fragment,
                        inflater.inflate(R.layout.item_video_headline_1, parent, false)
                );
                break;
            // The default branch also handles AD_VIEW_TYPE, which getItemViewType returns only
            // while bottomAd is non-null, as AdViewHolder needs.
            default:
                holder = new AdViewHolder(fragment,
                        inflater.inflate(R.layout.item_video_headline_3, parent, false)
                );
        }
        return holder;
    }
}
