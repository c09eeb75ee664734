/*
 * Shows the detail tab for one sound pack. onActivityCreated looks up the views and restores the
 * id and downloaded flag from saved state when the constructor did not supply them. When the
 * network is available, it then asks the detail API to load that id, with this fragment as the
 * callback. onApiSuccess passes the response to onDetailLoaded, which stores the resource and
 * calls bindDetail to fill the labels, author, share data, screenshots and download button. A
 * broadcast receiver, held from onResume until onPause or onDestroy, feeds download progress into
 * DownloadHandler, which redraws the button; the package's listener classes read and write several
 * of these package-private fields.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.comment.DetailsScrollView;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.sound.player.SoundPlayHelper;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.sound.SoundPackManager;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.McResourceAttrsEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.List;

public class DetailInfoFragment  extends LoadingFragment implements ResultCallback {
    List<ResourceDetailEntity> recommendList;
    TextView descriptionView;

    LinearLayout imageContainer;
    HorizontalScrollView imageScroll;
    TextView countView;
    private TextView nicknameView;
    private TextView signatureView;
    ImageView shareButton;
    /**
     * Non-null only between onResume and the next onPause or onDestroy; the null checks in those
     * methods stop it from being registered twice or unregistered when absent.
     */
    ResourceDownloadBrocast downloadReceiver;
    LinearLayout errorLayout;
    View contentView;
    /**
     * Set by a cast in onActivityCreated, so this fragment must be hosted by a
     * SoundDetailActivity.
     */
    SoundDetailActivity activity;
    private TextView createTimeView;
    McResourcesDao resourceDao;
    /**
     * Null until the first successful load; bindDetail and updateDownloadButton do nothing while
     * it is null.
     */
    ResourceDetailEntity detail;
    /**
     * Comes from the constructor or saved state, and DownloadHandler sets it to true when a
     * download finishes. While true, the button shows the downloaded state even without a stored
     * record.
     */
    boolean isDownload;
    /**
     * Root of the window's view tree, set at the end of onActivityCreated; bindDetail finds the
     * header views (labels, badge, title, category, count) through it.
     */
    private View rootView;
    /**
     * Largest height seen so far for the top layout; TopHeightListener raises it and hands it to
     * the scroll view.
     */
    int topHeight;
    Button downloadButton;
    private SoundPlayHelper helper;
    DetailsScrollView scrollView;
    /**
     * Bound to this fragment so the download receiver can post state messages that update the
     * button here.
     */
    Handler downloadHandler = new DownloadHandler(this);
    /**
     * One listener instance serves both the share button and the download button.
     */
    View.OnClickListener clickListener = new SoundItemClickListener(this);
    private String detailId;

    /**
     * The system uses this constructor when it recreates the fragment; detailId is then read back
     * from saved state in onActivityCreated.
     */
    public DetailInfoFragment( ) {
    }

    /**
     * DetailPagerAdapter calls this with the activity's resource id and downloaded flag.
     */
    public DetailInfoFragment(String detailid,boolean b) {
        super();
        detailId=detailid;
        isDownload=b;
    }

    /**
     * Fills the header and body from detail and hands a share entity to the activity. Afterwards
     * it refreshes the screenshots and the download button, and does nothing while detail is null.
     */
    public void bindDetail() {
        ShareEntity shareEntity = new ShareEntity();
        if (detail != null) {
            LinearLayout labelLayout = (LinearLayout) rootView.findViewById(R.id.label_layout);
            ImageView first_icon = (ImageView) rootView.findViewById(R.id.first_icon);
            TextView textTitle = (TextView) rootView.findViewById(R.id.text_title);
            TextView textCate = (TextView) rootView.findViewById(R.id.text_cate);
            TextView textCount = (TextView) rootView.findViewById(R.id.text_count);
            TextView text_level = (TextView) rootView.findViewById(R.id.text_level);

            ImageView attributeIconView = (ImageView) rootView.findViewById(R.id.attribute_icon_view);
            // The attribute icon is shown only when the label list exists, has at least one entry,
            // and that first entry has a non-blank icon URL; every other path hides it.
            if (detail.texingLabel != null) {
                if (attributeIconView != null && detail.texingLabel.size() > 0) {
                    if (!StringUtil.isBlank(detail.texingLabel.get(0).attributeIcon)) {
                        attributeIconView.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(activity, detail.texingLabel.get(0).attributeIcon, attributeIconView);

                    } else {
                        attributeIconView.setVisibility(View.GONE);
                    }
                } else {
                    attributeIconView.setVisibility(View.GONE);
                }
            } else {
                attributeIconView.setVisibility(View.GONE);
            }

            // A null verify status, or the value 8, shows a badge: recommend equal to "1" picks
            // the editor's-choice icon, anything else the certified icon. Any other status hides
            // the badge.
            if (detail.verifyStatus == null || detail.verifyStatus == 8) {
                if ("1".equals(detail.recommend)) {
                    first_icon.setImageResource(R.drawable.icon_editors_choice);
                } else {
                    first_icon.setImageResource(R.drawable.icon_certified);
                }
                first_icon.setVisibility(View.VISIBLE);

            } else {
                first_icon.setVisibility(View.GONE);
            }

            TextView versionView = new TextView(activity);
            versionView.setTextColor(Color.parseColor("#ffffff"));
            versionView.setTextSize(11f);
            StoragePaths.bindVersions(detail.getVersions(), detail.getBaseTypeId(), versionView);
            // If bindVersions hid the version label, it is made INVISIBLE rather than GONE, so it
            // still holds its place at the start of the label row.
            if (versionView.getVisibility() == View.GONE) {
                versionView.setVisibility(View.INVISIBLE);
            }
            versionView.setBackgroundResource(R.drawable.border_label);
            versionView.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 1), DensityUtil.dpToPx(activity, 5), 0);
            labelLayout.addView(versionView);
            // Adds one white label per play-style attribute, each with a 5 dp left margin, to
            // separate it from the version label and from each other.
            if (detail.wanfas != null && detail.wanfas.size() > 0) {
                for (final McResourceAttrsEntity wanfa : detail.wanfas) {
                    TextView wanfaView = new TextView(activity);
                    wanfaView.setTextColor(Color.parseColor("#ffffff"));
                    wanfaView.setTextSize(11f);

                    wanfaView.setBackgroundResource(R.drawable.border_label);
                    wanfaView.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 1), DensityUtil.dpToPx(activity, 5), 0);
                    wanfaView.setText(wanfa.attributeName);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtil.dpToPx(activity, 5);
                    labelLayout.addView(wanfaView, params);
                }
            }

            textTitle.setText(detail.getTitle());
            // Falls back to a fixed category text when the type is missing or its name is blank.
            textCate.setText(StringUtil.isBlank(detail.getMcType() == null ? null : detail.getMcType().getTypeName()) ? "音效" : detail.getMcType().getTypeName());
            if (detail.getDescription() != null) {
                descriptionView.setText(detail.getDescription());
            }
            // The count stays unchanged when there are no download statistics.
            if (detail.getStatDl() != null) {
                textCount.setText(ToolUtils.formatCount(detail.getStatDl().getTotalCount()));
            }
            text_level.setVisibility(View.GONE);
            createTimeView.setText(String.format("创建时间：%s", DateUtil.formatWithPattern(detail.getCreateTime(), DateUtil.daySlash)));

            // The share title wraps the resource title between two string resources; the link is
            // ResourceDetailActivity's share URL for this id.
            shareEntity.setTitle(getResources().getString(R.string.share_topic_title) + (detail.getTitle()) + getResources().getString(R.string.share_topic_end));
            shareEntity.setTagUrl(ResourceDetailActivity.getShareUrl(detail.getId()));
            shareEntity.setImgUrl(detail.getCoverImage());
            shareEntity.setContent(detail.getBriefDesc());
            activity.setShareEntity(shareEntity);
            // Both calls read detail, so they run only after it has been set.
            updateImageList();
            updateDownloadButton();
            // With author info, the studio block and the badge-decorated name are set. Avatar,
            // identity icon and the user-page click are enabled only for an authenticated author
            // with an avatar URL. Without author info, the plain author name is shown and the
            // avatar and studio views are hidden.
            if (detail.getUserSimple() != null) {
                if (detail.getUserSimple().apiStudio != null) {
                    getView().findViewById(R.id.api_studio_layout).setVisibility(View.VISIBLE);
                    if (!StringUtil.isBlank(detail.getUserSimple().apiStudio.iconUrl)) {
                        ImageLoader.displayCircle(activity, detail.getUserSimple().apiStudio.iconUrl, (ImageView) getView().findViewById(R.id.api_icon));
                    }
                    ((TextView) getView().findViewById(R.id.api_name)).setText(detail.getUserSimple().apiStudio.name);
                } else {
                    getView().findViewById(R.id.api_studio_layout).setVisibility(View.GONE);
                }
                UserBadgeRenderer.setUserNameWithBadges(activity, nicknameView, detail.getUserSimple(), false, true, true, null);
                if (detail.getUserSimple() != null && detail.getUserSimple().isAuthed()) {
                    if (!StringUtil.isBlank(detail.getUserSimple().getAvatarUrl())) {
                        activity.findViewById(R.id.head_bg).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.head_pic_view).setVisibility(View.VISIBLE);
                        if (detail.getUserSimple().isAuthed() && !StringUtil.isBlank(detail.getUserSimple().authTypeImgUrl)) {
                            ImageView identityIconView = (ImageView) getView().findViewById(R.id.identity_icon_view);
                            identityIconView.setVisibility(View.VISIBLE);
                            ImageLoader.displayUrl(activity, detail.getUserSimple().authTypeImgUrl, identityIconView);
                        }
                        ImageLoader.displayCircle(activity, detail.getUserSimple().getAvatarUrl(), (ImageView) activity.findViewById(R.id.head_pic_view));
                        activity.findViewById(R.id.user_header).setOnClickListener(new UserClickListener(this));
                    }
                    // For an authenticated author, this plain nickname replaces the text written
                    // by setUserNameWithBadges above.
                    nicknameView.setText(detail.getUserSimple().getNickName());
                    // A blank signature shows the empty-signature string resource instead.
                    if (StringUtil.isBlank(detail.getUserSimple().getSignature())) {
                        signatureView.setText(getString(R.string.account_empty_signature));
                    } else {
                        signatureView.setText(detail.getUserSimple().getSignature());
                    }
                }
            } else {
                nicknameView.setText(detail.getAuthorUserName());
                activity.findViewById(R.id.head_pic_view).setVisibility(View.GONE);
                activity.findViewById(R.id.head_bg).setVisibility(View.GONE);
                getView().findViewById(R.id.api_studio_layout).setVisibility(View.GONE);

            }


        }

    }

    /**
     * The loading view is hidden first in every case. View work is skipped once the fragment is
     * detached, because the response can arrive after that. A null response shows the error layout
     * instead of the content.
     */
    public void onDetailLoaded(ResourceDetailRespone resp) {
        hideLoading();
        if (isAdded()) {
            if (resp != null) {
                activity.setFooterVisible(true);
                contentView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                this.detail = resp.getResources();
                this.recommendList = resp.getRecommend();
                bindDetail();

                // After binding, hides r_layout and scrolls back to the top so a reloaded detail
                // starts from its header.
                getView().findViewById(R.id.r_layout).setVisibility(View.GONE);
                scrollView.scrollTo(0, 0);
            } else {
                contentView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Picks one of three button states. A download in progress, meaning the sound pack manager's
     * status map has this id, shows the percentage: a stored progress of 42 gives the downloading
     * text formatted with 42, plus "%". No stored record with isDownload false shows Download with
     * the file size. Otherwise the button shows the downloaded state and marks the activity as
     * downloaded. The tag always holds the state text without any progress number.
     */
    public void updateDownloadButton() {
        try {
            if (detail != null) {
                if (SoundPackManager.getInstance().statusById.containsKey(detail.getId())) {
                    downloadButton.setBackgroundResource(R.drawable.green_button);
                    Integer progresss = SoundPackManager.getInstance().statusById.get(detail.getId());
                    downloadButton.setText(getResources().getString(R.string.downloading, progresss) + "%");
                    downloadButton.setTag(getResources().getString(R.string.downloading, ""));
                } else {
                    McResources resource = resourceDao.findActiveById(detail.getId());
                    if (!isDownload && resource == null) {
                        downloadButton.setTag(getResources().getString(R.string.download));
                        downloadButton.setText(getResources().getString(R.string.download) + "\t\t" + FileSizeUtil.formatFileSizeFromString(activity, detail.getObjectSize().toString()));
                        downloadButton.setBackgroundResource(R.drawable.green_button);

                    } else {
                        activity.isDownloaded = true;
                        downloadButton.setTag(getResources().getString(R.string.down_already));
                        downloadButton.setText(getResources().getString(R.string.down_already));
                        downloadButton.setBackgroundResource(R.drawable.grey_button_noboder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Rebuilds the screenshot row from scratch: each image gets an inflated thumbnail tagged with
     * its index, and the scroll view is hidden when the list is empty. Requires detail and its
     * image list to be non-null.
     */
    public void updateImageList() {
        List<ResourcesImages> imageList = detail.getResourcesImages();
        int count = imageList.size();
        imageScroll.setVisibility(View.VISIBLE);
        imageContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);

        for (int i = 0; i < imageList.size(); i++) {
            View view = inflater.inflate(R.layout.item_resource_image2, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String imageUrl = imageList.get(i).getSmallImageUrl();
            // ImageClickListener reads this index back to tell the viewer which image to open
            // first.
            imageView.setTag(i);
            imageView.setOnClickListener(new ImageClickListener(this, imageList, imageView));

            // A failure loading one image is printed, and the loop still adds the view and moves
            // on to the next image.
            try {
                ImageLoader.displayUrl(activity, imageUrl, imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageContainer.addView(view);
        }
        if (imageList.size() == 0) {
            imageScroll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SoundDetailActivity) this.getActivity();

        imageContainer = (LinearLayout) getView().findViewById(R.id.image_container);
        imageScroll = (HorizontalScrollView) getView().findViewById(R.id.adv_scrollview);
        descriptionView = (TextView) getView().findViewById(R.id.description_view);
        createTimeView = (TextView) getView().findViewById(R.id.creat_time);

        downloadButton = (Button) getView().findViewById(R.id.download_button);

        countView = (TextView) getView().findViewById(R.id.text_count);

        nicknameView = (TextView) getView().findViewById(R.id.nickname_view);
        signatureView = (TextView) getView().findViewById(R.id.signature_view);
        contentView = getView().findViewById(R.id.content_view);
        shareButton = (ImageView) getView().findViewById(R.id.share_rl);
        shareButton.setOnClickListener(clickListener);
        // The fragment's own share button stays hidden; sharing goes through the activity's
        // action-bar icon.
        shareButton.setVisibility(View.GONE);

        errorLayout = (LinearLayout) getView().findViewById(R.id.error_linearLayout);
        scrollView = (DetailsScrollView) getView().findViewById(R.id.scroll_view);

        downloadButton.setOnClickListener(clickListener);
        getView().findViewById(R.id.update_layout).setVisibility(View.GONE);
        getView().findViewById(R.id.ll_play_movie_group).setVisibility(View.GONE);
        // Saved values fill in only when the constructor supplied no id, which is the case after
        // the system recreates the fragment through the no-argument constructor.
        if (savedInstanceState != null) {
            if (StringUtil.isBlank(detailId)) {
                detailId = savedInstanceState.getString("detailId");
                isDownload = savedInstanceState.getBoolean("isDownload");
            }
        }
        // Must exist before any response arrives, because updateDownloadButton queries it for a
        // stored record.
        resourceDao = new McResourcesDao(activity);


        // Without a network connection, no request is sent: the footer, scroll view and content
        // are hidden, and the error layout shows the no-network message.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            scrollView.setVisibility(View.VISIBLE);
            showLoading();
            ApiHolder.getDetailApi().loadDetail(detailId, this);
        } else {
            scrollView.setVisibility(View.GONE);
            activity.setFooterVisible(false);
            contentView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            TextView errorTextView = (TextView) getView().findViewById(R.id.error_view);
            errorTextView.setText(activity.getResources().getString(R.string.error_nonet));
        }
        helper = new SoundPlayHelper(getActivity());
        helper.load();
        rootView = getView().getRootView();
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        // Called on every layout pass, so the scroll view's top height keeps up as the top layout
        // grows.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new TopHeightListener(this, layout));
    }

    /**
     * Failures hide the loading indicator, then show the error layout and a toast while the
     * fragment is attached.
     */
    @Override
    public void onApiFailure(int code, String errorMessage) {
        hideLoading();
        if (isAdded()) {
            contentView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtil.showShort(activity.getApplicationContext(), errorMessage);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        // The detail API must deliver a ResourceDetailRespone here; any other type makes the cast
        // throw.
        ResourceDetailRespone resp = (ResourceDetailRespone) data;
        onDetailLoaded(resp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sound_detail1, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if onPause has not already done so.
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for the sound download progress broadcast and refreshes the button, so a
        // download that finished while paused shows on return.
        if (downloadReceiver == null) {
            downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
            activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_SOUND"));
        }
        updateDownloadButton();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only when an id is known; onActivityCreated reads these two keys back.
        if (!StringUtil.isBlank(detailId)) {
            outState.putString("detailId", detailId);
            outState.putBoolean("isDownload", isDownload);

        }
        super.onSaveInstanceState(outState);
    }
}
