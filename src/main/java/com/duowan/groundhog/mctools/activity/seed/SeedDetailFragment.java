/*
 * Shows the detail page of one seed resource inside SeedDetailActivity. onActivityCreated binds
 * the views, attaches the related-resource adapter, restores the id and calls loadDetail;
 * loadDetail either shows the offline error or requests the detail with this fragment as the
 * callback. Both API outcomes end in onDetailLoaded, which records the ad and recommendation data,
 * and then bindResourceInfo and bindImages fill the page. The package-private fields hold the
 * state that the listener classes and RelatedResourceAdapter read back.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.comment.DetailsScrollView;
import com.duowan.groundhog.mctools.activity.comment.RoundedCornerTransform;
import com.duowan.groundhog.mctools.activity.map.MapResourceFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ScrollViewListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.enums.McResourceMapSeedEnums;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SeedDetailFragment extends LoadingFragment implements ResultCallback {
    /**
     * Set in onActivityCreated and used by the listener classes in this package as their Context
     * and to start or finish screens.
     */
    SeedDetailActivity hostActivity;
    /**
     * The loaded resource; null until onDetailLoaded runs, then read by the download, image-viewer
     * and user-home listeners.
     */
    ResourceDetailEntity resourceDetail;

    private HorizontalScrollView imagesScrollView;
    private LinearLayout imagesLayout;
    private View contentLayout;
    private TextView descriptionView;
    private TextView nicknameView;
    private TextView createTimeView;
    private TextView statusView;
    /**
     * Package-private so TopHeightLayoutListener can pass it the measured height of the detail
     * bar.
     */
    DetailsScrollView scrollView;
    private LinearLayout errorLayout;
    /**
     * Set by bindImages, which replaces a null list with an empty one; passed whole to the image
     * viewer.
     */
    List<ResourcesImages> resourceImages;
    private ImageView myResourcesIcon;
    private ScrollViewListView relatedListView;
    /**
     * Backing list for RelatedResourceAdapter; may be null, which the adapter treats as empty.
     */
    List<ResourceDetailEntity> recommendList;
    private RelatedResourceAdapter relatedAdapter;
    private Button downloadButton;
    private View rootView;
    private View adLayout;
    /**
     * adImage and adInfo are read by BannerSizeListener and AdClickListener; adInfo is null when
     * the response carries no ad.
     */
    ImageView adImage;
    AdInfo adInfo;
    /**
     * Attached to the download button; the same listener also handles the my-resource icon's id,
     * but this fragment hides that icon.
     */
    View.OnClickListener actionClickListener = new ResourceActionClickListener(this);
    /**
     * Zero until TopHeightLayoutListener stores the first non-zero measured height of the detail
     * bar.
     */
    int topHeight;
    /**
     * Id of the resource to fetch; given to the constructor or restored from saved state.
     */
    private String detailId;

    /**
     * The no-argument constructor leaves detailId unset; onActivityCreated then takes it from the
     * saved state bundle.
     */
    public SeedDetailFragment() {}

    public SeedDetailFragment(String id) {
        this.detailId = id;
    }

    /**
     * Shows the ad space when the response carried an ad, loading the banner with
     * BannerSizeListener to fit its height and AdClickListener to handle taps; otherwise the space
     * is hidden.
     */
    private void updateAdView() {
        if (adInfo != null) {
            getView().findViewById(R.id.ads_space_layout).setVisibility(View.VISIBLE);
            adLayout = rootView.findViewById(R.id.ads_layout);
            adImage = (ImageView) rootView.findViewById(R.id.ads_image);

            adLayout.setVisibility(View.VISIBLE);
            String bannerImgUrl = adInfo.getImgUrl();
            ImageLoader.displayUrl(hostActivity, bannerImgUrl, adImage, new BannerSizeListener(this));
            adImage.setOnClickListener(new AdClickListener(this));
        } else {
            getView().findViewById(R.id.ads_space_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Without a connection, the scroll area and content are hidden, the error layout shows a
     * no-resource message and the bottom bar is hidden. With a connection, the detail is requested
     * asynchronously and the answer arrives in onApiSuccess or onApiFailure.
     */
    public void loadDetail() {
        if (!NetToolUtil.isConnected(hostActivity)) {
            scrollView.setVisibility(View.GONE);
            showNoNetToast();
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.no_network_txt)).setText(hostActivity.getResources()
                    .getString(R.string.detail_no_resource));
            hostActivity.setBottomBarVisible(false);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            ApiHolder.getInstance().fetchResourceDetail(detailId, this);
        }

    }

    /**
     * Handles both API outcomes: a non-null response fills the page, and null (from onApiFailure)
     * hides the content and shows the error layout.
     */
    public void onDetailLoaded(ResourceDetailRespone detailResponse) {
        // The reply can arrive after the fragment is detached, when touching its views would fail,
        // so it returns early.
        if (!isAdded()) {
            return;
        }
        hideLoading();
        if (detailResponse != null) {
            adInfo = detailResponse.ads;
            if (adInfo != null) {
                // 广告曝光
                ToolUtils.startBackgroundTask(hostActivity, 1, adInfo.getId(), 300, 1, null);
            }
            // updateAdView reads adInfo, so it must follow the assignment above.
            updateAdView();

            hostActivity.setBottomBarVisible(true);
            contentLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            resourceDetail = detailResponse.getResources();
            recommendList = detailResponse.getRecommend();
            // bindResourceInfo reads resourceDetail, so it must follow the assignment above.
            bindResourceInfo();
            if (recommendList != null && recommendList.size() > 0) {
                getView().findViewById(R.id.related_layout).setVisibility(View.VISIBLE);
                // The adapter reads recommendList directly, so notifying it is enough to redraw
                // the related rows.
                relatedAdapter.notifyDataSetChanged();
            } else {
                getView().findViewById(R.id.related_layout).setVisibility(View.GONE);
            }
            // Resets the scroll position to the top after the content has been filled.
            scrollView.scrollTo(0, 0);
        } else {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the header, flags, version badge, description, counts, share data and author block
     * from resourceDetail; when resourceDetail is null nothing is bound, though a ShareEntity is
     * still created.
     */
    public void bindResourceInfo() {
        ShareEntity shareEntity = new ShareEntity();
        if (resourceDetail != null) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.before_title);
            ImageView flag = (ImageView) rootView.findViewById(R.id.detail_flag);
            TextView titleView = (TextView) rootView.findViewById(R.id.resource_name);
            TextView subtitleView = (TextView) rootView.findViewById(R.id.resource_subtitle);
            TextView countView = (TextView) rootView.findViewById(R.id.download_view);
            TextView favoriteCountView = (TextView) rootView.findViewById(R.id.collect_view);
            ImageView texingIcon = (ImageView) rootView.findViewById(R.id.resourece_title_texing);
            // Only the first texing label's icon is shown, and only when its URL is not blank.
            if (resourceDetail.texingLabel == null || texingIcon == null || resourceDetail.texingLabel.size() <= 0) {
                texingIcon.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isBlank(resourceDetail.texingLabel.get(0).attributeIcon)) {
                    texingIcon.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(hostActivity, resourceDetail.texingLabel.get(0).attributeIcon, texingIcon);
                } else {
                    texingIcon.setVisibility(View.GONE);
                }
            }
            // A missing verify status or the value 8 shows a flag: resources whose recommend field
            // equals "1" get the recommend image, and the rest get the verified image.
            if (resourceDetail.verifyStatus == null || resourceDetail.verifyStatus == 8) {
                if ("1".equals(resourceDetail.recommend)) {
                    flag.setImageResource(R.drawable.recommend);
                } else {
                    flag.setImageResource(R.drawable.verify_success);
                }
                flag.setVisibility(View.VISIBLE);
            } else {
                flag.setVisibility(View.GONE);
            }
            TextView versionView = new TextView(hostActivity);
            versionView.setTextColor(Color.parseColor("#ffffff"));
            versionView.setTextSize(11);
            StoragePaths.showVersions(resourceDetail.getVersions(), resourceDetail.getBaseTypeId(), versionView);
            // INVISIBLE instead of GONE keeps the badge's space in the title row when showVersions
            // hides it.
            if (versionView.getVisibility() == View.GONE) {
                versionView.setVisibility(View.INVISIBLE);
            }
            versionView.setBackgroundResource(R.drawable.version_bg);
            versionView.setPadding(DensityUtil.dpToPx(hostActivity, 5), DensityUtil.dpToPx(hostActivity, 1),
                    DensityUtil.dpToPx(hostActivity, 5), 0);
            layout.addView(versionView);
            titleView.setText(resourceDetail.getTitle());
            createTimeView.setText(String.format("创建时间：%s",
                    DateUtil.formatWithPattern(resourceDetail.getCreateTime(), DateUtil.daySlash)));
            subtitleView.setText(McResourceMapSeedEnums.getNameText(resourceDetail.getExt1()));
            MapResourceFragment.showLockStatus(statusView, resourceDetail.getStatus(), resourceDetail.statusOpinion);
            descriptionView.setText(resourceDetail.getDescription());

            // bindImages also reads resourceDetail, so it runs only inside this non-null branch.
            bindImages();
            countView.setVisibility(View.VISIBLE);
            if (resourceDetail.getStatDl() != null) {
                // Counts are set only when stats exist; otherwise the views keep their current
                // text.
                countView.setText(ToolUtils.formatCount2(resourceDetail.getStatDl().getTotalCount(), "%1$s"));
            }
            if (resourceDetail.getStatStore() != null) {
                favoriteCountView.setText(ToolUtils.formatCount2(resourceDetail.getStatStore().getTotalCount(), "%1$s"));
            }
            // 分享
            shareEntity.setTitle(String.format(hostActivity.getResources().getString(R.string.share_resource_pre),
                    resourceDetail.getTitle()));
            // The share link is built from the resource id; the entity handed to the activity
            // below is the one ShareClickListener later sends to the share screen.
            shareEntity.setTagUrl(ResourceDetailActivity.getShareUrl(resourceDetail.getId()));
            shareEntity.setImgUrl(resourceDetail.getCoverImage());
            shareEntity.setContent(resourceDetail.getBriefDesc());
            hostActivity.setShareEntity(shareEntity);
            // 作者信息
            TextView nicknameView = (TextView) getView().findViewById(R.id.nickname);
            TextView signature = (TextView) getView().findViewById(R.id.signature);
            // With a known user, the studio block, badges, avatar, signature and auth image are
            // shown, and the avatar area opens that user's home page. Without one, only the author
            // name is shown and the user and studio blocks are hidden.
            if(resourceDetail.getUserSimple() != null){
                if (resourceDetail.getUserSimple().apiStudio != null) {
                    getView().findViewById(R.id.api_studio_layout).setVisibility(View.VISIBLE);
                    if (!StringUtil.isBlank(resourceDetail.getUserSimple().apiStudio.iconUrl)) {
                        ImageLoader.displayCircle(hostActivity, resourceDetail.getUserSimple().apiStudio.iconUrl,
                                (ImageView) getView().findViewById(R.id.api_studio_avatar));
                    }
                    ((TextView) getView().findViewById(R.id.api_studio_name)).setText(resourceDetail.getUserSimple().apiStudio.name);
                } else {
                    getView().findViewById(R.id.api_studio_layout).setVisibility(View.GONE);
                }
                hostActivity.selectMapItem(resourceDetail.getUserSimple().getUserId());
                UserBadgeRenderer.setUserNameWithBadges(hostActivity, nicknameView, resourceDetail.getUserSimple(),false,true,true,null);
                if (!StringUtil.isBlank(resourceDetail.getUserSimple().getAvatarUrl()))
                {
                    hostActivity.findViewById(R.id.photo).setVisibility(View.VISIBLE);
                    ImageLoader.displayUrlTransformed(hostActivity, resourceDetail.getUserSimple().getAvatarUrl(),
                             (ImageView) hostActivity.findViewById(R.id.photo),null,new RoundedCornerTransform(0.0F),null,null);
                }
                nicknameView.setText(resourceDetail.getUserSimple().getNickName());
                // A blank signature falls back to a default hint string.
                if (StringUtil.isBlank(resourceDetail.getUserSimple().getSignature())) {
                    signature.setText(getString(R.string.my_push_default_hint));
                }
                else {
                    signature.setText(resourceDetail.getUserSimple().getSignature());
                }
                if (resourceDetail.getUserSimple().isAuthed()) {
                    if (!StringUtil.isBlank(resourceDetail.getUserSimple().authTypeImgUrl)) {
                        ImageView authImgView = (ImageView) getView().findViewById(R.id.auth_img);
                        authImgView.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(hostActivity, resourceDetail.getUserSimple().authTypeImgUrl, authImgView);
                    }
                }
                hostActivity.findViewById(R.id.user_layout).setVisibility(View.VISIBLE);
                // Attached only here, where getUserSimple is non-null, which UserHomeClickListener
                // relies on.
                hostActivity.findViewById(R.id.avatar_layout).setOnClickListener(new UserHomeClickListener(this));
            } else {
                nicknameView.setText(resourceDetail.getAuthorUserName());
                hostActivity.findViewById(R.id.photo).setVisibility(View.GONE);
                hostActivity.findViewById(R.id.user_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.api_studio_layout).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebuilds the horizontal thumbnail strip from resourceDetail's images, removing old
     * thumbnails first so that a reload does not duplicate them.
     */
    public void bindImages() {
        this.resourceImages = resourceDetail.getResourcesImages();
        // A null list becomes empty, so the loop and the image viewer never receive null.
        if (resourceImages == null) {
            resourceImages = new ArrayList<ResourcesImages>();
        }

        imagesScrollView.setVisibility(View.VISIBLE);
        imagesLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(hostActivity);

        for (int i = 0; i < resourceImages.size(); i++) {
            View v = mInflater.inflate(R.layout.resource_detail_images_item, null);
            ImageView img = (ImageView) v.findViewById(R.id.ri);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            String imag = resourceImages.get(i).getSmallImageUrl();
            // ResourceImageClickListener uses this index tag to tell the viewer which image was
            // tapped.
            img.setTag(i);
            img.setOnClickListener(new ResourceImageClickListener(this, img));

            // A failing image load is caught and logged, so the remaining thumbnails are still
            // added.
            try {
                ImageLoader.displayUrl(hostActivity, imag, img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imagesLayout.addView(v);
        }
    }

    /**
     * Runs after the view exists: it caches views, wires the download button and related list,
     * restores detailId and registers the top-height listener before it starts loading. loadDetail
     * comes last because it uses the views cached here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to SeedDetailActivity as its host.
        this.hostActivity = (SeedDetailActivity) getActivity();
        imagesLayout = (LinearLayout) getView().findViewById(R.id.images_layout);
        imagesScrollView = (HorizontalScrollView) getView().findViewById(R.id.scroll_view_images);
        descriptionView = (TextView) getView().findViewById(R.id.content);
        createTimeView = (TextView) getView().findViewById(R.id.create_time);
        statusView = (TextView) getView().findViewById(R.id.resource_status);
        relatedListView = (ScrollViewListView) getView().findViewById(R.id.related_resources);
        downloadButton = (Button) getView().findViewById(R.id.download);
        contentLayout = getView().findViewById(R.id.content_layout);
        nicknameView = (TextView) getView().findViewById(R.id.signature);
        myResourcesIcon = (ImageView) getView().findViewById(R.id.my_resource);
        myResourcesIcon.setVisibility(View.GONE);
        downloadButton.setText(hostActivity.getResources().getString(R.string.over_read_downloadnow));
        scrollView = (DetailsScrollView) getView().findViewById(R.id.map_details_scroll_view);
        errorLayout = (LinearLayout) getView().findViewById(R.id.error_layout);

        // The scroll area stays hidden until loadDetail finds a connection.
        scrollView.setVisibility(View.GONE);
        downloadButton.setOnClickListener(actionClickListener);
        relatedAdapter = new RelatedResourceAdapter(this);
        relatedListView.setAdapter(relatedAdapter);
        // Restoring only when detailId is blank keeps an id passed to the constructor in
        // preference to the saved one.
        if (savedInstanceState != null) {
            if (StringUtil.isBlank(detailId)) {
                detailId = savedInstanceState.getString("detailId");
            }
        }

        rootView = getView().getRootView();
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.detail_bar);
        // The listener measures the detail bar once it has been laid out and hands the height to
        // the scroll view.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new TopHeightLayoutListener(this, rl));
        loadDetail();
    }

    @Override
    public void onApiFailure(int errCode, String errMsg) {
        // Failures hide loading and show the error layout.
        if (!isAdded()) {
            return;
        }
        // The error code and message are dropped; onDetailLoaded(null) shows the generic error
        // state.
        onDetailLoaded(null);
    }

    @Override
    public void onApiSuccess(Object data) {
        // The result is cast to ResourceDetailRespone; a result of any other type would throw
        // ClassCastException.
        onDetailLoaded((ResourceDetailRespone) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        View v = inflater.inflate(R.layout.seed_detail_fragment, null);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves detailId only when it is not blank, matching the restore check in
        // onActivityCreated.
        if (!StringUtil.isBlank(detailId)) {
            outState.putString("detailId", detailId);
        }
        super.onSaveInstanceState(outState);
    }
}
