/*
 * Shows one video's detail page as a ScrollView holding three child fragments (video info, grouped
 * videos, related videos) and an ad banner. newInstance stores the article id and an optional
 * preferred group id as arguments. onCreateView builds the views and wires the ad close button.
 * onActivityCreated then hands the article id to the grouped-videos child and requests an ad,
 * which AdApiCallback shows in adView and adImage. bindDetail pushes a loaded VideoDetail into
 * every child while keeping the scroll position; bindArticle updates only the info child.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.video.GatherGroupedVideo;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.StringUtil;

public class VideoDetailFragment extends LoadingFragment {

    private static final String ARG_ARTICLE_ID = "EXTRA_VIDEO_ID";
    private static final String ARG_PREFERRED_GROUP_ID = "EXTRA_PREFERRED_GROUPED_VIDEOS_ID";

    public static VideoDetailFragment newInstance(long articleId, long groupId) {
        VideoDetailFragment f = new VideoDetailFragment();

        Bundle b = new Bundle();
        b.putLong(ARG_ARTICLE_ID, articleId);
        b.putLong(ARG_PREFERRED_GROUP_ID, groupId);
        f.setArguments(b);

        return f;
    }

    private long getVideoId() {
        Bundle b = getArguments();
        return b.getLong(ARG_ARTICLE_ID, 0);
    }

    private long getPreferredGroupedVideosId() {
        Bundle b = getArguments();
        // -1 means no preferred group, and bindDetail then falls back to the first gather group.
        return b.getLong(ARG_PREFERRED_GROUP_ID, -1);
    }

    private VideoInfoFragment getVideoInfoFragment() {
        return (VideoInfoFragment) getChildFragmentManager().findFragmentById(R.id.video_info_fragment);
    }

    private GroupedVideosFragment getGroupedVideosFragment() {
        return (GroupedVideosFragment) getChildFragmentManager().findFragmentById(R.id.grouped_videos_fragment);
    }

    private RelateVideosFragment getRelateVideosFragment() {
        return (RelateVideosFragment) getChildFragmentManager().findFragmentById(R.id.relate_videos_fragment);
    }

    /**
     * Set in onCreateView and read by AdApiCallback and AdCloseClickListener, so they are null
     * before the view exists.
     */
    ScrollView scrollView;
    View adView;
    ImageView adImage;

    void loadAd() {
        ApiClient.getInstance().loadAds(49, 1, new AdApiCallback(this));
    }

    void openAd(final AdInfo ad) {
        // Ads without a non-blank target URL are ignored. Otherwise the background task is started
        // before the URL is handled.
        if (ad != null && !StringUtil.isBlank(ad.getOrgUrl())) {
            ToolUtils.startBackgroundTask(getActivity(),
                    2,
                    ad.getId(),
                    300,
                    1);
            AppHelper2.handleUrlClick(getActivity(), ad.getOrgUrl());
        }
    }

    public void bindDetail(VideoDetail detail) {
        if (!isAdded()) {
            return;
        }

        // 保存已经滚动的位置
        int scrollY = scrollView.getScrollY();

        // 绑定当前视频信息
        VideoInfoFragment videoInfoFragment = getVideoInfoFragment();
        if (videoInfoFragment != null) {
            videoInfoFragment.setVideoInfo(detail.article);
            videoInfoFragment.setSourceInfo(detail.videoInfo);
            videoInfoFragment.setUserInfo(detail.userSimple);
        }

        // 绑定视频集和gather视频
        GroupedVideosFragment gvFragment = getGroupedVideosFragment();
        if (gvFragment != null) {
            // Picks the gather group whose id equals the preferred id. With preferred 7 and groups
            // 3 and 7, the second is chosen. With no match or -1, the first is chosen. With a null
            // or empty list, null is passed to bindGroup.
            GatherGroupedVideo selectedGatherGroupedVideos = null;
            if (detail.gatherGroupVideos != null && !detail.gatherGroupVideos.isEmpty()) {
                long preferredId = getPreferredGroupedVideosId();
                if (preferredId != -1) {
                    for (GatherGroupedVideo vgi : detail.gatherGroupVideos) {
                        if (vgi.group.id == preferredId) {
                            selectedGatherGroupedVideos = vgi;
                            break;
                        }
                    }
                }

                if (selectedGatherGroupedVideos == null) {
                    selectedGatherGroupedVideos = detail.gatherGroupVideos.get(0);
                }
            }
            gvFragment.bindGroup(selectedGatherGroupedVideos);
            gvFragment.bindGridVideos(detail.selectGroup, detail.selectGroupVideos);
            gvFragment.bindRelatedVideos(detail.indexGroupVideos);

            // When selectGroupVideos, indexGroupVideos and the chosen gather group's items are all
            // null or empty, the ad banner's top margin drops to 0.
            if (((detail.selectGroupVideos == null || detail.selectGroupVideos.isEmpty())
                    && (detail.indexGroupVideos == null || detail.indexGroupVideos.isEmpty()))
                    && (selectedGatherGroupedVideos == null || selectedGatherGroupedVideos.items == null || selectedGatherGroupedVideos.items.isEmpty())) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
                lp.topMargin = 0;
                adView.setLayoutParams(lp);
            }
        }

        // 绑定相关视频
        RelateVideosFragment rvFragment = getRelateVideosFragment();
        // The related fragment is bound only while it is itself attached.
        if (rvFragment != null && rvFragment.isAdded()) {
            rvFragment.onVideoSelected(detail.article);
            rvFragment.bindVideos(detail.relaVideos);
        }

        // 更新scrollView滚动位置
        int width = scrollView.getWidth();
        // Measures and lays out the ScrollView at its current size right away, so the new content
        // height is known before the saved offset is restored. ScrollView clamps scrolls to its
        // content, so restoring against the old height could cut the offset short.
        int height = scrollView.getHeight();
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeigh = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        scrollView.measure(measuredWidth, measuredHeigh);

        int l = scrollView.getLeft();
        int r = scrollView.getRight();
        int t = scrollView.getTop();
        int b = scrollView.getBottom();

        scrollView.layout(l, t, r, b);
        scrollView.setScrollY(scrollY);
    }

    public void bindArticle(VideoSimpleInfo videoInfo) {
        // 绑定当前视频信息
        VideoInfoFragment videoInfoFragment = getVideoInfoFragment();
        if (videoInfoFragment != null) {
            videoInfoFragment.setVideoInfo(videoInfo);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Child fragments declared in the layout exist by now, so the grouped-videos child can be
        // found here.
        GroupedVideosFragment gvFragment = getGroupedVideosFragment();
        if (gvFragment != null) {
            gvFragment.setTargetArticleId(getVideoId());
        }

        loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ScrollView is the root of the inflated layout and is kept so bindDetail can save and
        // restore its scroll offset.
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_video_detail, container, false);
        adView = scrollView.findViewById(R.id.ad_view);
        adImage = (ImageView)scrollView.findViewById(R.id.ad_image);
        scrollView.findViewById(R.id.ad_close).setOnClickListener(new AdCloseClickListener(this));
        return scrollView;
    }
}
