/*
 * Shows one community post and its replies in a pull-to-refresh list, with a bottom bar for
 * replying using text, emoticons and up to 9 images. onCreate takes the post id from the intent
 * extras or the data URI, builds the views and requests the first page. showPostDetail then
 * appends each page's rows to items, and the paging counters page and hasMore decide whether the
 * next load goes out. Sending a reply checks the text locally, clears canSend, and asks the server
 * through checkCanComment whether a reply is allowed. submitComment and uploadImages both read
 * postCanComment, so it must be set before either runs. selectedImages is shared by the image
 * picker results, the image panel and the count badge.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.MuteDialog;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonPagerAdapter;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.PreviewImageActivity;
import com.duowan.groundhog.mctools.activity.web.WebBigImageActivity;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.widget.actionsheet.ActionSheet;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.JsToJavaResponse;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.entity.community.ForumOperationRole;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements its own click, scroll, refresh and load-more interfaces, so the buttons, list and
 * pull-to-refresh wrapper wired in initViews all report back to this activity.
 */
public class VFansTopicDetailActivity extends FragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        OnRefreshListener, LoadMoreCallback {

    LayoutInflater inflater;
    Post post;
    /**
     * Rows for the list adapter. Each detail response adds its post object, when present, followed
     * by its PostReply entries. The list is cleared on refresh and when the first page arrives.
     */
    ArrayList<Object> items = new ArrayList<>();
    View detailInfoContainer;
    /**
     * largeWidth and smallWidth come from PrefsStore and fall back to 600 and 200 when the stored
     * value is -1.
     */
    int largeWidth, smallWidth, screenWidth;
    /**
     * Set from the size of the last page received. While it is false, loadPostDetail sends no
     * request and only closes the loading indicators.
     */
    boolean hasMore = true;
    /**
     * followState starts at -1 (unknown) and becomes 0 when no user is logged in. toggleFollow
     * follows only when it is 0 and unfollows in every other case.
     */
    int followState = -1, roleState = -1;
    ActionSheet photoActionSheet;
    PullToRefreshListView.MyListView listView;
    PullToRefreshListView pullToRefreshListView;
    Context context;
    private long lastLoadedId = -1;
    long postId = 0; //当前帖子的id
    long posterUserId = 0; //发帖人id
    /**
     * Stays -1 unless the intent carries a commentId. It is sent to addComment as the single
     * element of a long array.
     */
    long targetCommentId = -1; //要展示的回帖id
    /**
     * One-based page number sent with getPostDetail. showPostDetail increments it after each
     * successful response, so it always names the next page to fetch.
     */
    int page = 1;
    ImageView detailInfoButton;
    TextView statusText;
    private TextView titleView, sendButton, chosenImageNumView, chooseImageTipsView; //chosenImageNumView 已选图片数
    EditText messageEdit;
    private View starContainer, complainContainer, refreshContainer;
    View forbiddenContainer, imageButton, uploadImageLayout;

    RecyclerView imageRecyclerView;
    PhotoGridAdapter photoAdapter;

    private String replyContent;
    /**
     * Starts at 0, is set to the poster's id when the post loads, and is overridden by replyTo.
     * checkCanReply receives it as the reply target.
     */
    private long replyToUserId = 0;
    private ImageView loadingBar;
    private View loadingView;
    ClickThrottle clickThrottle;
    /**
     * Local file paths chosen for the reply. Both the picker (pickNum 9) and the camera branch
     * keep it at 9 entries or fewer.
     */
    ArrayList<String> selectedImages = new ArrayList<>(); //用来展示的图片文件
    /**
     * Sent with addComment. submitComment treats an empty list together with blank text as nothing
     * to send.
     */
    List<ContributeImageItem> uploadedImages = new ArrayList<>(); //动态中的图片列表
    List<Integer> emoticonIndexes = new ArrayList<>(); //动态中的表情索引
    /**
     * Cleared by sendReply before the server check so a second tap cannot start another send.
     * submitComment sets it back only when there turns out to be nothing to send.
     */
    boolean canSend = true;

    /**
     * 表情
     */
    ViewPager emoticonPager;
    View emoticonButton;

    private EmoticonPagerAdapter emoticonAdapter;
    int keyboardHeight;

    /**
     * 举报
     */
    Dialog reportDialog;

    private TextView collectView;
    PostCanComment postCanComment;
    TextView followView;
    private boolean isCollected;
    boolean isMuted = false;
    boolean isForumOwner = false;
    boolean isForumAdmin = false;
    boolean isPostOwner = false; //默认不是贴主
    boolean isSuperAdmin = false;
    boolean canManage = false;
    boolean canManagePost, canManageReply, canSetTop, canLockPost, canForbidUser, canSetEssence;
    List<ForumOperationRole> operationRoles = new ArrayList<>();
    MuteDialog muteDialog;
    long forumId; //所属吧id
    String photoFileName;
    String posterNickName;
    String[] menuItems;
    /**
     * Built at field initialisation with this activity. It renders the items list and is refreshed
     * after every change to items or to followState.
     */
    BaseAdapter adapter = new TopicPostAdapter(this);

    /**
     * 预览已选图片
     *
     * @param position
     */
    void previewImage(int position) {
        // Ignores out-of-range positions. The same selection goes out as both the shown list and
        // the full list. Request code 0 sends the result to the same onActivityResult branch as
        // the picker, which replaces selectedImages with what comes back.
        if (position >= 0 && position < selectedImages.size()) {
            Intent intent = new Intent(context, PreviewImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("filelist", selectedImages);
            bundle.putStringArrayList("allfilelist", selectedImages);
            intent.putExtra("pickNum", selectedImages.size());
            intent.putExtra("filelist", bundle);
            intent.putExtra("pos", position);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 显示回复菜单
     *
     * @param type
     * @param reply
     */
    void showReplyMenu(final int type, final PostReply reply) {
        // The dialog object is reused across calls. Its content view is inflated again each time,
        // so the message and listeners match the latest type and reply.
        if (reportDialog == null) {
            reportDialog = new Dialog(this, R.style.dialog);
        }
        View layoutInflater = LayoutInflater.from(this).inflate(
                R.layout.report_dialog_layout, null);
        TextView tv_msg = (TextView) layoutInflater.findViewById(R.id.tv_msg);
        // Type 0 shows the report message; any other type shows the delete-reply tip. The
        // forbidden menu entry opens it as type 0 with no reply.
        if (type == 0) {
            tv_msg.setText(getResources().getString(R.string.dialog_report_mss));
        } else {
            tv_msg.setText(getResources().getString(R.string.del_reply_tips));
        }
        Button reportButton = (Button) layoutInflater.findViewById(R.id.btn_report);
        Button cancelButton = (Button) layoutInflater.findViewById(R.id.btn_cancel);
        reportButton.setOnClickListener(new ReplyMenuClickListener(this, type, reply));

        cancelButton.setOnClickListener(new DismissPopupClickListener2(this));

        Display display = this.getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dialog is 83% of the display width; on a 1080-pixel-wide screen, 1080 × 0.83 =
        // 896.4, truncated to 896.
        lp.width = (int) (display.getWidth() * 0.83);
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.setCancelable(true);
        reportDialog.setContentView(layoutInflater, lp);
        reportDialog.show();
    }

    /**
     * 回复某人
     *
     * @param uid
     * @param name
     */
    void replyTo(long uid, String name) {
        // Logged-out users only get a toast, and the reply target stays unchanged.
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.showToast(this, getResources().getString(R.string.need_login));
        } else {
            replyToUserId = uid;
            // Setting a new reply target clears any draft text. The hint names the user, or is
            // plain when the name is blank.
            messageEdit.setText("");
            if (!StringUtil.isBlank(name)) {
                messageEdit.setHint(String.format("回复%s", name));
            } else {
                messageEdit.setHint("回复");
            }
        }
    }

    private void sharePost(Post tieba) {
        if (tieba != null) {
            ShareEntity shareInfo = new ShareEntity();
            shareInfo.setTitle("粉丝圈-" + tieba.title);
            // The post id is substituted for the "{id}" placeholder in the share URL template; a
            // post with id 123 yields the template with 123 in that spot.
            shareInfo.setTagUrl(Constant.POST_SHARE_URL.replace("{id}", tieba.id + ""));

            String imgUrl = null;
            // Takes the first image of the post, preferring its small URL and falling back to the
            // full one.
            if (tieba.imageList != null && tieba.imageList.size() > 0) {
                ImageUrl im = tieba.imageList.get(0);
                if (!StringUtil.isBlank(im.smallImageUrl)) {
                    imgUrl = im.smallImageUrl;
                } else {
                    imgUrl = im.imageUrl;
                }
            }
            // A relative image path gets the image host prepended. When the post has no image at
            // all, a fixed default image is used instead.
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = "http://img.example" + imgUrl;
            }
            if (imgUrl != null) {
                shareInfo.setImgUrl(imgUrl);
            } else {
                shareInfo.setImgUrl("http://static.example/resources/images/img5.jpg");
            }
            shareInfo.setContent(tieba.blankContent);
            Intent intent = new Intent(this, SharePlaformActivity.class);
            intent.putExtra("ShareEntity", shareInfo);
            startActivity(intent);
        }
    }

    /**
     * 删除回帖
     *
     * @param reply
     */
    void deleteReply(PostReply reply) {
        if (reply != null) {
            // Null replies are ignored. The callback gets both the activity and the reply so it
            // can act on that row.
            ApiClient.getCommunityApi().deleteReply(reply.commentId, new DeleteReplyCallback2(this, reply));
        }
    }

    private void loadFollowState(UserInfo userInfo) {
        // When logged out, no request is made: the state is set to 0 at once and the list redraws.
        // A missing user or an id below 1 leaves followState as it was.
        if (!MyApplication.getInstance().isLoggedIn()) {
            followState = 0;
            adapter.notifyDataSetChanged();
        } else if (userInfo != null && userInfo.getUserId() >= 1) {
            ApiClient.getUserApi().getFollowState(userInfo.getUserId(), new UserRelationCallback2(this));
        }
    }

    /**
     * 展示帖子详情以及相关回帖
     */
    void showPostDetail(ApiResponse<PostDetail> mvo) {
        // A null response or null result only shows the failure toast; items and page are left
        // unchanged.
        if (mvo != null && mvo.getResult() != null) {
            PostDetail result = mvo.getResult();
            if (result != null && result.tie != null) {
                post = result.tie;
                loadFollowState(result.tie.user);
            }
            // A forumId passed in the intent takes precedence. Otherwise it is taken from the
            // post's tieba, and the operation roles are loaded once it is known and the user is
            // logged in.
            if (forumId <= 0 && result != null && result.tie != null && result.tie.tieba != null) {
                forumId = result.tie.tieba.id;
                if (forumId > 0L && ((MyApplication) this.getApplication()).isLoggedIn()) {
                    loadForumInfo();
                }
            }

            // The collect button's icon and label follow the server's isStore flag; only 1 counts
            // as collected.
            if (result.isStore == 1) {
                updateStoreState(true);
            } else {
                updateStoreState(false);
            }

            ArrayList<Object> list = new ArrayList<>();
            if (result != null && result.tie != null) {
                if (result.tie.user != null) {
                    posterUserId = result.tie.user.getUserId();
                    posterNickName = result.tie.user.getNickName();
                    // Each loaded page makes the poster the default reply target again, replacing
                    // any target chosen with replyTo.
                    replyToUserId = posterUserId; //默认回复贴主
                    if (!StringUtil.isBlank(posterNickName)) {
                        messageEdit.setHint(String.format("回复%s", posterNickName));
                    } else {
                        messageEdit.setHint("回复");
                    }
                }
                list.add(result.tie);
            }

            if (result.tieComments != null && result.tieComments.size() > 0) {
                for (PostReply r : result.tieComments) {
                    list.add(r);
                }
            }

            // After the increment, page 2 means this response was for page 1. Old rows are dropped
            // only now, once fresh data has arrived.
            page++;
            if (page == 2) {//重新加载当前帖子，先清除原有数据
                items.clear();
            }
            // The row count includes the post itself. For example, the post plus 19 replies makes
            // 20 rows and keeps hasMore true, while the post plus 18 replies ends paging.
            if (list.size() >= 20) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortDirect(this.getApplicationContext(), "数据请求失败");
        }
    }

    void uploadImages(ArrayList<String> filelist) {
        // Does nothing after onDestroy (context null) or for an empty list. The server-check
        // result is needed here, because postCanComment is dereferenced.
        if (context != null && filelist != null && filelist.size() != 0) {
            ApiClient.getCommunityApi().uploadImages(postCanComment.isTiePrevious, 800, 4, filelist,
                    null, new TopicImagesCallback(this));
        }
    }

    /**
     * 加载帖子详情及回帖
     *
     * @param isRefresh
     */
    void loadPostDetail(boolean isRefresh) {
        // Once paging has ended, both the load-more footer and the pull-to-refresh header are
        // closed so neither stays spinning.
        if (!hasMore) { //如果没有数据了，就返回
            ToastUtil.showResDirect(this.getApplicationContext(), R.string.reload_finish);
            listView.onLoadMoreComplete();
            pullToRefreshListView.onRefreshComplete();
        } else {
            if (postId < 0) {
                ToastUtil.showShortDirect(this.getApplicationContext(), "帖子不存在");
            } else {
                if (NetToolUtil.isNetworkAvailable(this)) {
                    // Requests the current page. The isRefresh flag is passed through to the
                    // callback unchanged.
                    ApiClient.getCommunityApi().getPostDetail(postId, page, true, new PostDetailCallback3(this, isRefresh));
                } else {
                    ToastUtil.showShortDirect(this.getApplicationContext(), getString(R.string.hint_no_network_msg));
                }
            }
        }
    }

    /**
     * 删除回帖
     *
     * @param ti
     */
    void deleteSubReply(PostReply ti) {
        if (ti != null) {
            ApiClient.getCommunityApi().deleteSubReply(ti.commentId, new DeleteSubReplyCallback(this, ti));
        }
    }

    /**
     * Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant, draws
     * nothing without them.
     */
    void updateStoreState(boolean collected) {
        if (collected) {
            isCollected = true;
            Drawable drawable = this.getResources().getDrawable(R.drawable.tieba_detail_bar_hv_star);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectView.setCompoundDrawables(drawable, null, null, null);
            collectView.setText("取消收藏");
        } else {
            isCollected = false;
            Drawable drawable = this.getResources().getDrawable(R.drawable.tieba_detail_bar_v_star);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectView.setCompoundDrawables(drawable, null, null, null);
            collectView.setText("收藏主题");
        }
    }

    private void initViews() {
        findViewById(R.id.iv_menu).setOnClickListener(new PanelToggleClickListener(this));
        this.titleView = (TextView) findViewById(R.id.tv_section);
        messageEdit = (EditText) findViewById(R.id.et_sendmessage);
        sendButton = (TextView) findViewById(R.id.btn_send);
        this.sendButton.setOnClickListener(this);
        this.imageButton = findViewById(R.id.imagebutton);
        findViewById(R.id.container_menu).setOnClickListener(this);
        this.chosenImageNumView = (TextView) findViewById(R.id.chosenImageNum2);
        this.uploadImageLayout = findViewById(R.id.upload_img_layout);
        this.uploadImageLayout.setVisibility(View.GONE);
        this.chooseImageTipsView = (TextView) findViewById(R.id.tv_choose_image_tips);
        this.imageRecyclerView = (RecyclerView) findViewById(R.id.rl_grid_image);
        // The selected-image strip scrolls horizontally, with 6 dp converted to pixels between
        // items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.imageRecyclerView.setLayoutManager(layoutManager);
        int spacingInPixels = DensityUtil.dpToPx(this, 6);
        this.imageRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
        this.photoAdapter = new PhotoGridAdapter(this);
        findViewById(R.id.btn_cancel_choose_iamge).setOnClickListener(new CloseActivityClickListener(this));
        detailInfoButton = (ImageView) findViewById(R.id.iv_detailinfo);
        statusText = (TextView) findViewById(R.id.error_tips);
        detailInfoContainer = findViewById(R.id.container_detailinfo);
        detailInfoContainer.setOnClickListener(new HideBarClickListener(this));

        detailInfoButton.setOnClickListener(new TogglePanelClickListener(this));
        collectView = (TextView) findViewById(R.id.tv_collect);
        starContainer = findViewById(R.id.container_star);
        complainContainer = findViewById(R.id.container_complain);
        forbiddenContainer = findViewById(R.id.container_forbidden);
        refreshContainer = findViewById(R.id.container_refresh);
        starContainer.setOnClickListener(this);
        complainContainer.setOnClickListener(this);
        forbiddenContainer.setOnClickListener(this);
        refreshContainer.setOnClickListener(this);
        followView = (TextView) findViewById(R.id.tv_follow);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_post);
        // Load-more, scroll and the adapter attach to the inner list; refresh attaches to the
        // wrapper.
        listView = pullToRefreshListView.getrefreshableView();
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        // Registered on the edit box's view tree, so the listener runs on every global layout pass
        // of the window.
        messageEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        /**
         * 表情
         */
        this.emoticonButton = findViewById(R.id.iv_expression);
        this.emoticonButton.setOnClickListener(new EmoticonButtonClickListener(this));
        emoticonPager = (ViewPager) findViewById(R.id.detailExpressionViewPager);
        // The emoticon pager's fragments are managed by the support fragment manager, and selected
        // emoticons reach this activity through EmoticonInputListener.
        this.emoticonAdapter = new EmoticonPagerAdapter(this.getSupportFragmentManager(), new EmoticonInputListener(this));
        emoticonPager.setAdapter(this.emoticonAdapter);
    }

    private void share() {
        // Shares at once when the post is already loaded; otherwise it fetches the post first.
        if (post != null) {
            sharePost(post);
        } else {
            loadPostAndShare();
        }
    }

    private void loadPostAndShare() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            // A missing or non-positive id quietly skips the request, with no toast.
            if (postId > 0) {
                ApiClient.getCommunityApi().getPost(postId, new PostDetailCallback2(this));
            }
        } else {
            ToastUtil.showShortDirect(this.getApplicationContext(), getString(R.string.hint_no_network_msg));
        }
    }

    /**
     * 发送回帖
     */
    private void sendReply() {
        // While a send is in progress, a further tap only shows a wait toast, and only when a post
        // id is known.
        if (!canSend) {
            if (postId > 0) {
                ToastUtil.showShortDirect(this.context, "正在回帖中，请稍候...");
            }
        } else {
            StatisticsUtil.recordEvent(this, "vfans_addcomment", (String) null);
            if (messageEdit.getText() != null) {
                replyContent = messageEdit.getText().toString();
            }
            // Blank lines are collapsed before the length checks, so the limits apply to the
            // collapsed text.
            replyContent = ContributeHelper.collapseBlankLines(replyContent);
            // Text limits apply only when no image is selected. For example, a single character is
            // rejected and 2001 characters are rejected; with images, empty or longer text passes
            // these checks.
            if (selectedImages.size() < 1) { //如果没有图片，检查内容
                if (StringUtil.isBlank(replyContent) || replyContent.length() < 2) {
                    ToastUtil.showShortDirect(this.getApplicationContext(), "请输入回复内容至少2个字或上传图片");
                    return;
                } else if (replyContent.length() > 2000) {
                    ToastUtil.showShortDirect(this, "内容不能大于2000个字");
                    return;
                }
            }
            // The flag is cleared before the asynchronous check starts. The keyboard is hidden
            // before the server is asked whether this reply is allowed.
            canSend = false;
            hideSoftInput();
            checkCanComment();
        }
    }

    private void checkCanComment() {
        if (context != null) {
            // Skipped after onDestroy. The server checks permission for this post and the current
            // reply target.
            ApiClient.getCommunityApi().checkCanReply(postId, replyToUserId, new PostCanCommentCallback(this));
        }
    }

    final void submitComment() {
        // Blank text with no uploaded images means nothing to post, so sending is simply
        // re-enabled.
        if (StringUtil.isBlank(replyContent) && uploadedImages != null && uploadedImages.size() < 1) {
            canSend = true;
        } else {
            if (NetToolUtil.isNetworkAvailable(this)) {
                // Uses the token from the server check together with the uploaded images, and
                // targets targetCommentId.
                ApiClient.getCommunityApi().addComment(2, postId, replyContent, postCanComment.selbezoToken, uploadedImages,
                        new CommentAddCallback(this), new long[]{targetCommentId});
            } else {
                ToastUtil.showShortDirect(this.getApplicationContext(), getString(R.string.hint_no_network_msg));
            }
        }
    }

    //调用图片选择
    final void chooseImages() {
        // Passes the current selection so the picker starts from it. pickNum caps the total at 9,
        // and request code 0 returns through onActivityResult.
        Intent intent = new Intent(this, ImgFileListActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("filelist", selectedImages);
        intent.putExtra("filelist", b);
        intent.putExtra("pickNum", 9);

        startActivityForResult(intent, 0);
    }

    private void showImagePanel() {
        hideSoftInput();
        // The keyboard is asked to hide first. The panel switch is posted to run 50 ms later.
        new Handler().postDelayed(new ShowListTabRunnable(this), 50);
    }

    final void showEmoticonPanel() {
        hideSoftInput();
        ((ImageView) this.emoticonButton).setImageResource(R.drawable.comment_bar_emotion);
        new Handler().postDelayed(new ShowDetailTabRunnable(this), 100);
    }

    final void hideSoftInput() {
        // getCurrentFocus may return null when nothing has focus, so both it and its window token
        // are checked first.
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void showInputPanel() {
        // Refreshes the badge, clears both panel toggles, hides the image strip and emoticon
        // pager, restores the smiley icon and focuses the edit box. The follow-up runnable is
        // posted 100 ms later.
        updateImageCount();
        this.imageButton.setSelected(false);
        this.emoticonButton.setSelected(false);
        this.uploadImageLayout.setVisibility(View.GONE);
        this.emoticonPager.setVisibility(View.GONE);
        ((ImageView) this.emoticonButton).setImageResource(R.drawable.comment_bar_smiley);
        messageEdit.requestFocus(); //评论框请求焦点
        new Handler().postDelayed(new RefreshRunnable(this), 100);
    }

    final void toggleFollow() {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.showToast(this, null);
        } else {
            // Nothing happens until the post and its author with a positive id are loaded.
            if (post == null || post.user == null || post.user.getUserId() < 1) {
                return;
            }
            if (followState == 0) {
                ApiClient.getUserApi().follow(1, post.user.getUserId(), new FollowResponseCallback(this));
            } else {
                ApiClient.getUserApi().unfollow(1, post.user.getUserId(), new UnfollowResponseCallback(this));
            }
        }
    }

    final void loadForumInfo() {
        // Asks for the current user's operation roles in this forum. It runs from onCreate when
        // forumId arrives in the intent, or from showPostDetail once the post reveals it.
        ApiClient.getCommunityApi().getOperationRoles(((MyApplication) getApplication()).getUserId(),
                forumId, 2, new OperationRoleCallback(this));
    }

    final void deleteTopic() {
        ApiClient.getCommunityApi().deleteTopic(postId, new DeleteTopicCallback(this));
    }

    final void closeTopic() {
        ApiClient.getCommunityApi().closeTopic(postId, new DeleteTopicFinishCallback(this));
    }

    public void loadTopicId() {
        // Exceptions thrown while issuing the request are caught and printed, so onCreate
        // continues.
        try {
            ApiClient.getCommunityApi().getTopicId(new TopicTagsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 serves both the picker and the preview. A null result keeps the old
            // selection; otherwise the whole selection is replaced.
            case 0: //选择图片
                if (data != null) {
                    Bundle fileBundle = data.getBundleExtra("filelist");
                    selectedImages.clear();
                    selectedImages.addAll(fileBundle.getStringArrayList("filelist"));
                    photoAdapter.notifyDataSetChanged();
                    showImagePanel();
                }
                // An empty selection, whether after cancelling or after removing every image,
                // returns the bar to text input.
                if (selectedImages.size() == 0) {
                    showInputPanel();
                }
                break;
            case 2: //拍照
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is expected under mctools/user/ on external storage with the name
                    // in photoFileName. A missing file shows an error and returns early.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "mctools/user/" + photoFileName);
                    if (!tempFile.exists()) {//文件不存在
                        ToastUtil.showShortDirect(VFansTopicDetailActivity.this.getApplicationContext(), getString(R.string.img_save_error));
                        return;
                    }
                    // With 9 images already chosen, the new photo is not added, but the image
                    // panel still opens.
                    if (selectedImages.size() < 9) {
                        selectedImages.add(tempFile.toString());
                        photoAdapter.notifyDataSetChanged();
                    }
                    showImagePanel();
                }
                if (selectedImages.size() == 0) {
                    showInputPanel();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_star: //收藏
                if (!MyApplication.getInstance().isLoggedIn()) {
                    AppHelper2.showToast(this, getResources().getString(R.string.need_login));
                } else {

                    // Calls collect or uncollect depending on the current isCollected state, then
                    // closes the menu panel without waiting for the result.
                    if (isCollected) {
                        ApiClient.getCommunityApi().uncollectPost(postId, new UncollectCallback(this));
                    } else {
                        ApiClient.getCommunityApi().collectPost(postId, new CollectCallback2(this));
                    }
                    detailInfoContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.container_complain: //举报
                if (!MyApplication.getInstance().isLoggedIn()) {
                    AppHelper2.showToast(this, getResources().getString(R.string.need_login));
                } else {
                    Intent intent = new Intent(this, CommunityReportActivity.class);
                    intent.putExtra("postId", postId);
                    this.startActivity(intent);
                    detailInfoContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.container_forbidden: //禁言
                if (!MyApplication.getInstance().isLoggedIn()) {
                    AppHelper2.showToast(this, getResources().getString(R.string.need_login));
                } else {
                    detailInfoContainer.setVisibility(View.GONE);
                    // The forbidden entry opens the reply menu dialog as type 0 with no reply.
                    showReplyMenu(0, null);
                }
                break;
            case R.id.container_refresh://分享
                detailInfoContainer.setVisibility(View.GONE);
                share();
                break;
            case R.id.btn_send:
                // The click is recorded before the login check, so taps by logged-out users are
                // counted too.
                StatisticsUtil.recordEventWithParams(this, "vfan_reply_click", null);
                if (!MyApplication.getInstance().isLoggedIn()) {
                    AppHelper2.showToast(this, getResources().getString(R.string.need_login));
                } else {
                    sendReply(); //回复
                }
                break;
            case R.id.container_menu:
                // With no images, the tap offers camera or album. With images, it toggles between
                // the image panel and the text input, based on the image button's selected state.
                if (selectedImages.size() == 0) {
                    showPhotoSourceSheet();
                } else {
                    if (imageButton.isSelected()) {
                        showInputPanel();
                    } else {
                        showImagePanel();
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android only accepts window features before the
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        context = this;
        this.setContentView(R.layout.community_detail_activity);
        Intent intent = getIntent();
        String pId = intent.getStringExtra("postId");
        forumId = intent.getLongExtra("forumId", 0);
        // When the extras have no postId, the id is read from the data URI's query. A forumId in
        // the URI is read only when that URI also supplies the postId; if it does not parse, 0 is
        // used.
        if (StringUtil.isBlank(pId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                pId = uri.getQueryParameter("postId");
                if (!StringUtil.isBlank(pId)) {
                    String fid_s = uri.getQueryParameter("forumId");
                    if (!StringUtil.isBlank(fid_s)) {
                        Long fid = StringUtil.parseLongOrDefault(fid_s, 0L);
                        if (fid != null) {
                            forumId = fid;
                        }
                    }
                }
            }
        }

        String cId = intent.getStringExtra("commentId");
        if (!StringUtil.isBlank(cId)) {
            targetCommentId = Long.valueOf(cId);
        }

        if (!StringUtil.isBlank(pId)) {
            postId = Long.valueOf(pId);
        }
        inflater = LayoutInflater.from(this);
        screenWidth = DensityUtil.getScreenWidth(this);
        // Views must exist before showLoading and the first load, because both touch them.
        initViews();
        showLoading();
        largeWidth = PrefsStore.getCommunityWidthLarge(this);
        if (largeWidth == -1) {
            largeWidth = 600;
        }
        smallWidth = PrefsStore.getCommunityWidthSmall(this);
        if (smallWidth == -1) {
            smallWidth = 200;
        }
        // Loads page 1. The role and topic requests are independent of it and go out right after.
        loadPostDetail(false);

        if (forumId > 0 && ((MyApplication) this.getApplication()).isLoggedIn()) {
            loadForumInfo();
        }
        loadTopicId();
        PushAgent.getInstance(this).onAppStart();

        EmoticonManager.initPacks(); //初始化表情
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null context turns later uploadImages and checkCanComment calls into no-ops.
        context = null;
    }

    @Override
    public void onLoadMore() {
        // Requests the page held in page, which showPostDetail has already advanced.
        loadPostDetail(false);
    }

    @Override
    public void onRefresh() {
        // Resets paging and sets hasMore to true before loading, so loadPostDetail does not stop
        // early.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        hasMore = true;
        loadPostDetail(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Only when scrolling stops: at the top the title shows the fixed label, and further down
        // it shows the post title if there is one.
        if (scrollState == SCROLL_STATE_IDLE) { //当滚动静止时候
            if (listView.getFirstVisiblePosition() == 0) {
                titleView.setText("动态");
            } else {
                if (post != null && !StringUtil.isBlank(post.title)) {
                    titleView.setText(post.title);
                }
            }
        }
    }

    public void showBigImages(int position, List<JsToJavaResponse.ImageItem> arrayList) {
        Intent intent = new Intent(this, WebBigImageActivity.class);
        intent.putExtra("position", position);
        Bundle bd = new Bundle();
        // The list is passed as a Serializable extra named "images", together with the start
        // position.
        bd.putSerializable("images", (Serializable) arrayList);
        intent.putExtras(bd);
        startActivity(intent);
    }

    public void showSoftInput(EditText e) {
        if (e != null) {
            ((InputMethodManager) e.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(e, 0);
        }
    }

    public void scrollToTop() {
        if (items != null && items.size() > 0) {
            // Already at the top, it jumps there directly. Otherwise it smooth-scrolls and posts a
            // runnable after 50 ms; the one-element array lets the runnable update a counter
            // shared with this scope.
            if (listView.getFirstVisiblePosition() == 0) {
                listView.setSelection(0);
            } else {
                listView.smoothScrollToPosition(0);
                Handler handler = new Handler();
                final int num[] = {0};
                int delay = 50;
                handler.postDelayed(new ScrollToTopRunnable3(this, num, handler), delay);
            }
        }
    }

    public void showLoading() {
        // The views are looked up once and reused. A linear interpolator keeps the bar animation
        // at constant speed.
        if (loadingView == null) {
            loadingView = findViewById(R.id.div_loading_span);
            loadingBar = (ImageView) findViewById(R.id.loadingBar);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation translate = AnimationUtils.loadAnimation(this, R.anim.loading_bar_anim);
            translate.setInterpolator(new LinearInterpolator());
            loadingBar.startAnimation(translate); //开始动画
        }
    }

    public void hideLoading() {
        // Only acts while the loading view is showing, so repeated calls are harmless.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {//正在loading
            loadingView.setVisibility(View.GONE);
            loadingBar.clearAnimation(); //停止动画
        }
    }

    public void updateImageCount() {
        if (selectedImages.size() > 0) {
            chosenImageNumView.setText(String.valueOf(selectedImages.size()));
            chosenImageNumView.setVisibility(View.VISIBLE);
        } else {
            chosenImageNumView.setVisibility(View.GONE);
        }
        // For example, 3 selected images show a badge "3" and a tip of 3 chosen with 6 remaining;
        // with none selected the badge is hidden and 9 remain.
        chooseImageTipsView.setText(String.format("已选%d张图片，还剩%d张可选", selectedImages.size(), 9 - selectedImages.size()));

    }

    public void showPhotoSourceSheet() {
        // At 9 images only a limit toast is shown. Otherwise a reused action sheet offers camera
        // first and album second.
        if (selectedImages.size() >= 9) { //最多选9张
            ToastUtil.showShortDirect(getApplicationContext(), String.format(getResources().getString(R.string.msg_max_pic_count), 9));
        } else {
            if (photoActionSheet == null) {
                photoActionSheet = new ActionSheet(this);
            }
            photoActionSheet.showWithTitle(null, new String[]{getResources().getString(R.string.pic_select_from_camera),
                    getResources().getString(R.string.pic_select_from_album)}, new PhotoSourceSelectListener(this));
        }
    }

}
