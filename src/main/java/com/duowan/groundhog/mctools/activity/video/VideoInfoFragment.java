/*
 * Shows one video's details and its uploader, and drives the light, favourite, follow, download
 * and share actions. onCreateView must run first, because setVideoInfo and setUserInfo write
 * straight into the views it binds. setVideoInfo fills in the text and asks the video API for
 * stats. For a logged-in viewer it also requests the viewer's status with this fragment as the
 * ResultCallback, so onApiSuccess feeds updateUserStatus. The lighted, favourited and attended
 * flags mirror the buttons, and the click handlers consult them to choose between adding and
 * removing.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.duowan.groundhog.mctools.activity.web.service.VideoDownloadService;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoSourceInfo;
import com.selbezo.model.entity.video.VideoUserInfo;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.util.DateUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;

import java.util.Map;

public class VideoInfoFragment extends LoadingFragment implements ResultCallback {
    TextView titleView;

    TextView publishTimeView;

    TextView pvView;

    TextView introView;

    TextView authorView;

    Button lightButton;

    Button favouriteButton;

    ImageView avatarView;

    TextView nicknameView;

    ImageView sexView;

    TextView attentionView;

    View userInfoLayout;

    TextView authorNameView;

    ImageView placeholderView;

    VideoSimpleInfo videoInfo;

    VideoSourceInfo sourceInfo;

    UserInfo userInfo;

    /**
     * These three flags change together with their views through setLighted, setFavourited and
     * setAttended. The exception is onLightClick, which writes lighted directly.
     */
    boolean favourited = false;

    boolean lighted = false;

    boolean attended = false;

    /**
     * When true, adding a favourite also records a news collection event.
     */
    boolean fromNews = false;

    /**
     * Set only while the fragment is attached, and only when the activity implements
     * CommentCountListener.
     */
    CommentCountListener host;

    private Handler handler = new VideoInfoHandler(this);

    // Maps a definition label to the definition code used by the video source.
    private static String toDefinitionValue(String type) {
        // type must not be null, since equals is called on it. Example: the second label gives
        // "1000", and any label outside the three gives "yuanhua".
        if (type.equals("流畅")) {
            return "350";
        }
        if (type.equals("标清")) {
            return "1000";
        }
        if (type.equals("高清")) {
            return "1300";
        }
        return "yuanhua";
    }

    private void addFavourite(long resId, String type) {
        // Account details come from the application object, so this needs an attached activity.
        // The outcome goes to CollectCallback, and the favourited flag is not touched here.
        Map<String, String> cookieParams = ((MyApplication) getActivity().getApplicationContext()).getCookieParams();
        String token = ((MyApplication) getActivity().getApplicationContext()).getToken();
        long userId = ((MyApplication) getActivity().getApplicationContext()).getUserId();
        ApiClient.favouriteApi().addFavourite(cookieParams, token, userId, String.valueOf(resId), type, "", new CollectCallback(this));
    }

    private void showLoginTip() {
        AppHelper2.openLoginFromMenu((Context) getActivity(), getResources().getString(R.string.videodetail_login_collect));
    }

    void downloadVideo() {
        if (videoInfo == null) {
            return;
        }

        // Off Wi-Fi, the user confirms through a dialog whose positive button goes to
        // ConfirmDialogListener. On Wi-Fi the download service starts at once. The click event is
        // recorded either way, even if the dialog is then cancelled.
        if (!NetToolUtil.isWifi(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("你当前不是WiFi网络,是否要继续下载?");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("下载", new ConfirmDialogListener(this)).show();
        } else {
            startDownloadService();
        }

        StatisticsUtil.recordEvent((Context) getActivity(), "click_video_download", (String) null);
    }

    void cancelFavourite(long resId, String type) {
        Map<String, String> cookieParams = ((MyApplication) getActivity().getApplicationContext()).getCookieParams();
        String token = ((MyApplication) getActivity().getApplicationContext()).getToken();
        long userId = ((MyApplication) getActivity().getApplicationContext()).getUserId();
        // Works like addFavourite, but the outcome goes to CollectCancelCallback.
        ApiClient.favouriteApi().cancelFavourite(cookieParams, token, userId, String.valueOf(resId), type,
                new CollectCancelCallback(this));
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // A known uploader replaces the plain author label with avatar, nickname and sex icon.
        // Without one, the author label falls back to videoInfo's authorName, which only appears
        // if setVideoInfo has already run.
        if (this.userInfo != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            // An empty avatar URL leaves the avatar view with whatever image it already had.
            if (!TextUtils.isEmpty(this.userInfo.getAvatarUrl())) {
                ImageLoader.displayCircle(getActivity(), this.userInfo.getAvatarUrl(), avatarView);
            }
            placeholderView.setVisibility(View.INVISIBLE);
            nicknameView.setText(this.userInfo.getNickName());
            // Only the value 1 selects the boy icon, and every other value shows the girl icon.
            if (this.userInfo.getSex() == 1) {
                sexView.setImageResource(R.drawable.boy_imgage);
            } else {
                sexView.setImageResource(R.drawable.girl_image);
            }
            authorNameView.setVisibility(View.INVISIBLE);
        } else {
            userInfoLayout.setVisibility(View.GONE);
            if (videoInfo != null) {
                authorNameView.setVisibility(View.VISIBLE);
                authorNameView.setText("作者：" + videoInfo.authorName);
            }
        }
    }

    public void setVideoInfo(VideoSimpleInfo videoInfo) {
        // Only the first non-null video takes effect: after setVideoInfo(A), a later
        // setVideoInfo(B) changes nothing. A null argument keeps the slot open for the next call.
        if (this.videoInfo == null) {
            this.videoInfo = videoInfo;
            if (this.videoInfo != null) {

                titleView.setText(videoInfo.title);

                publishTimeView.setText(DateUtil.formatWithPattern(videoInfo.publishTime, DateUtil.dayChinese));

                introView.setText("简介：" + videoInfo.introduction);

                // statPv must be non-null here.
                pvView.setText(String.valueOf(videoInfo.statPv.totalCount));

                ApiClient.getVideoApi().loadVideoStats(this.videoInfo.id, new VideoStatsCallback(this));

                // Logged-out viewers see all three actions as off, and no status request is sent.
                if (isLoggedIn()) {
                    ApiClient.getVideoApi().loadUserStatus(this.videoInfo.id, this.videoInfo.contributeUserId,
                            this);
                } else {
                    setLighted(false);
                    setFavourited(false);
                    setAttended(false);
                }
            }
        }

    }

    public void setSourceInfo(VideoSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void onApiFailure(int errorCode, String message) {

        // A failed user-status request changes nothing, so the buttons keep their current state.
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        updateUserStatus((VideoApiResultWrapper<VideoUserInfo>) result);
    }

    public void updateUserStatus(VideoApiResultWrapper<VideoUserInfo> result) {

        // The response can arrive after the fragment has been removed, and isAdded stops writes to
        // detached views.
        if (!isAdded()) {
            return;
        }

        // Each field counts as true only when it equals 1.
        setLighted(result.items.light == 1);
        setFavourited(result.items.store == 1);
        setAttended(result.items.attend == 1);
    }

    void setLighted(boolean lighted) {
        this.lighted = lighted;
        lightButton.setActivated(lighted);
    }

    void startDownloadService() {

        if (sourceInfo == null || videoInfo == null) {
            return;
        }

        // Example: a stored preference of the third label maps to "1300". If the source only
        // offers "350" and "1000", nothing matches and the first item is used.
        String type = VideoDefinitionPrefs.getDownloadDefinition(getActivity(), "流畅");

        String definition = toDefinitionValue(type);

        VideoSourceInfo.DefinitionInfo targetDef = null;

        for (VideoSourceInfo.DefinitionInfo def : sourceInfo.items) {
            if (def.definition.equals(definition)) {
                targetDef = def;
                break;
            }
        }

        // Fall back to the first available definition
        if (targetDef == null && !sourceInfo.items.isEmpty()) {
            targetDef = sourceInfo.items.get(0);
        }

        // Reached only when the items list is empty.
        if (targetDef == null) {
            Toast.makeText(getActivity(), "找不到视频下载信息", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getActivity(), VideoDownloadService.class);
        intent.putExtra("title", videoInfo.title);
        intent.putExtra("image", videoInfo.coverImage);
        intent.putExtra("vid", sourceInfo.vid);
        intent.putExtra("definition", Utils.getDefinitionType(targetDef.definition));
        intent.putExtra("size", targetDef.size);
        // The service gets the first URL of the chosen definition, so that URL list must not be
        // empty.
        intent.putExtra("uri", targetDef.urls.get(0));
        getActivity().startService(intent);

    }

    void setFavourited(boolean favourited) {
        this.favourited = favourited;
        favouriteButton.setActivated(this.favourited);
        favouriteButton.setText(this.favourited ? R.string.user_collected :
                R.string.user_not_collect);
    }

    void shareVideo() {
        if (videoInfo == null) {
            return;
        }

        StatisticsUtil.recordEvent(getActivity(), "click_video_share", "");
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(videoInfo.title);
        shareEntity.setContent(videoInfo.introduction);
        // The share link is built from the numeric video id.
        shareEntity.setTagUrl(String.format("http://videos.example/article/share/%d.html", videoInfo.id));
        shareEntity.setImgUrl(videoInfo.coverImage);
        Intent i = new Intent(getActivity(), SharePlaformActivity.class);
        i.putExtra("ShareEntity", shareEntity);
        startActivity(i);
    }

    void setAttended(boolean attended) {
        this.attended = attended;
        attentionView.setText(this.attended ? R.string.already_attended_all : R.string.attention_all);
    }

    /**
     * Reads the login flag from the application object, which needs an attached activity.
     */
    boolean isLoggedIn() {
        return ((MyApplication) getActivity().getApplicationContext()).isLoggedIn();
    }

    void onLightClick() {
        if (videoInfo == null) {
            return;
        }

        if (isLoggedIn()) {
            // lighted is set as soon as the request is sent, before any reply, so a second tap
            // shows the already-lit toast instead of sending another like. The button's activated
            // state is not changed here.
            if (!lighted) {
                StatisticsUtil.recordEvent(getActivity(), "click_video_light", "");

                ApiClient.getRelationApi().like("2", String.valueOf(videoInfo.id), "",
                        new VideoLikeCallback(this));

                lighted = true;
            } else {
                ToastUtil.showShortDirect(getActivity().getApplicationContext(),
                        getResources().getString(R.string.user_have_light));
            }
        } else {
            showLoginTip();
        }

    }

    void onFavouriteClick() {
        if (videoInfo == null) {
            return;
        }

        if (isLoggedIn()) {
            // The current flag picks the request: favourited cancels and otherwise the favourite
            // is added. The statistics event name ends in |0 or |1 to match.
            if (favourited) {
                StatisticsUtil.recordEvent(getActivity(), "click_video_favourite|0", "");
                cancelFavourite(videoInfo.id, String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()));
            } else {
                StatisticsUtil.recordEvent(getActivity(), "click_video_favourite|1", "");
                addFavourite(videoInfo.id, String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()));
                if(fromNews){
                    StatisticsUtil.recordEvent((Context) getActivity(), "news_collection_click", (String) null);
                }

            }

        } else {
            showLoginTip();
        }

    }

    void onAttentionClick() {
        // userInfo must be set before a logged-in user taps here, since both requests read its
        // user id.
        if (isLoggedIn()) {
            if (!attended) {
                followUser();
            } else {
                unfollowUser();
            }
        } else {
            showLoginTip();
        }

    }

    void followUser() {
        // Disabling the view blocks further taps, and with them further follow or unfollow
        // requests, for as long as it stays disabled.
        attentionView.setEnabled(false);
        ApiClient.getRelationApi().follow(1, userInfo.getUserId(), new ActionEnableCallback(this));

    }

    void unfollowUser() {
        attentionView.setEnabled(false);
        ApiClient.getRelationApi().unfollow(1, userInfo.getUserId(), new ActionDisableCallback(this));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An activity that does not implement CommentCountListener leaves host null.
        if (activity instanceof CommentCountListener) {
            host = (CommentCountListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_info_frag, container, false);

        titleView = (TextView) v.findViewById(R.id.video_title);

        publishTimeView = (TextView) v.findViewById(R.id.watch_time);

        pvView = (TextView) v.findViewById(R.id.watch_count);

        introView = (TextView) v.findViewById(R.id.video_desc);

        authorView = (TextView) v.findViewById(R.id.author);

        lightButton = (Button) v.findViewById(R.id.video_praise);

        favouriteButton = (Button) v.findViewById(R.id.btn_favourite);

        avatarView = (ImageView) v.findViewById(R.id.user_avatar);

        nicknameView = (TextView) v.findViewById(R.id.user_uname);

        sexView = (ImageView) v.findViewById(R.id.user_sex);

        attentionView = (TextView) v.findViewById(R.id.user_attention);

        userInfoLayout = v.findViewById(R.id.user_info);

        authorNameView = (TextView) v.findViewById(R.id.author_name);

        placeholderView = (ImageView) v.findViewById(R.id.place_holder);

        // The user block and author label stay hidden until setUserInfo picks one of them, and all
        // three actions start off.
        userInfoLayout.setVisibility(View.GONE);

        authorNameView.setVisibility(View.INVISIBLE);

        avatarView.setOnClickListener(new VideoOwnerClickListener(this));

        setLighted(false);
        setFavourited(false);
        setAttended(false);

        lightButton.setOnClickListener(new PlaybackToggleListener(this));

        favouriteButton.setOnClickListener(new FavoriteClickListener(this));

        v.findViewById(R.id.btn_download).setOnClickListener(new FollowClickListener(this));

        v.findViewById(R.id.btn_share).setOnClickListener(new CommentClickListener(this));

        attentionView.setOnClickListener(new ReportClickListener(this));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing host stops the fragment from holding on to the activity it has left.
        host = null;
    }
}
