/*
 * Shows one community post and its replies as a paged, pull-to-refresh list. The items list holds
 * the Post itself at its head when page 1 is loaded, followed by PostReply rows that each carry
 * the page index they came from; pageCache keeps built pages by index. loadPage either replays a
 * cached page or sends a request to the community API, and handlePageResponse merges a response
 * into items according to a load type. The order and filter toggles clear items and the cache and
 * reload page 1. The first visible reply is saved to shared preferences on pause so a later visit
 * to the same post can jump back to it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.common.GestureBackBaseActivity;
import com.duowan.groundhog.mctools.activity.dialog.MuteDialog;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.web.WebBigImageActivity;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.numberpicker.NumberPicker;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.model.entity.Page;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.entity.community.ForumOperationRole;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.model.entity.community.PostRefResource;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.model.entity.community.PostType;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click, scroll, refresh and load-more listener for its own views; checkStartInside and
 * releaseTracker step one page backward or forward from the rows already shown.
 */
public class TopicDetailActivity extends GestureBackBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, ActionListener, ScrollCallback {

    /**
     * Request code for WritePostActivity when adding a reply; onActivityResult then records the
     * new comment id and refreshes the tail of the list.
     */
    private static final int REQUEST_CODE_ADD = 0;

    /**
     * Request code for editing the post; a RESULT_OK return is passed on to this activity's caller
     * and page 1 is reloaded.
     */
    protected static final int REQUEST_CODE_EDIT = 1;

    /**
     * Load types decide how a page is merged: LIST prepends an earlier page, MORE appends a later
     * one, RESET replaces everything, BOTTOM also clears pageCache and scrolls to the top, BEFORE
     * refreshes one page in place and TOP replaces everything and selects a new comment. Only
     * LIST, MORE and RESET may be served from pageCache.
     */
    private static final int LOAD_TYPE_LIST = 0;
    private static final int LOAD_TYPE_MORE = 1;
    private static final int LOAD_TYPE_RESET = 2;
    private static final int LOAD_TYPE_BOTTOM = 3;
    private static final int LOAD_TYPE_BEFORE = 4;
    private static final int LOAD_TYPE_TOP = 5;

    /**
     * Paging metadata from the latest response; null until the first one arrives, which leaves
     * loadPage's upper bound unchecked and makes updatePageIndicator show 0/0.
     */
    private Page page;
    long postId;
    long forumId;

    ArrayList<Object> items = new ArrayList<Object>();
    /**
     * Built rows per page index, filled by handlePageResponse for every page except the one equal
     * to pageCount. It is cleared when the order or filter changes and on a BOTTOM load, because
     * cached rows belong to the previous view.
     */
    SparseArray<ArrayList<Object>> pageCache = new SparseArray<ArrayList<Object>>();
    /**
     * Ids of comments just posted with images; the next load that returns such a comment rewrites
     * its image URLs once and drops the id.
     */
    private ArrayList<Long> pendingImageCommentIds = new ArrayList<>();
    /**
     * Id returned by WritePostActivity for the reply just added, or -1; a TOP load selects the
     * reply with this id.
     */
    private long newCommentId = -1;

    /**
     * Comment id sent to WritePostActivity as the reply target; the bottom comment button resets
     * it to -1 so the reply goes to the post.
     */
    long replyCommentId = -1;
    /**
     * When true loadPage calls getPostDetail with a target comment id; when false it calls
     * getPostDetailByUser filtered by authorId. The toggle button flips it and reloads from page
     * 1.
     */
    private boolean onlyHost = true;

    /**
     * Sort order sent with every detail request; read from PrefsStore in onCreate and written back
     * whenever the order button flips it.
     */
    boolean ascending = true;
    /**
     * Post author's user id, 0 until page 1 of a response carries the author; used for the user
     * filter and as the default reply target.
     */
    long authorId = 0;
    String authorName;
    /**
     * Comment to jump to, taken from the commentId extra; -1 means none. It wins over
     * lastReadCommentId and, like the two ids below, is reset to -1 after every response so the
     * jump is tried once.
     */
    private long targetCommentId = -1;
    private long lastReadCommentId = -1;
    private long lastReadPostId = -1;

    /**
     * Set when a LIST load begins; while it is set, scrollToPreviousReply ignores further
     * scroll-to-top triggers.
     */
    boolean loadingMore;

    private List<ContributeImageItem> contributeImages = new ArrayList<ContributeImageItem>();
    /**
     * False when page 1 reports lockStatus 1; addComment then refuses with a toast.
     */
    boolean notLocked = true;
    Button commentButton;
    Button pageJumpButton;

    List<ForumOperationRole> operationRoles = new ArrayList<ForumOperationRole>();
    boolean canDeleteTopic, canDeleteComment, canSetTop, canLock, canForbid, canSetBest, canRecommend;
    boolean topicLoaded = false;
    boolean operationLoaded = false;
    boolean refLoaded = false;
    boolean detailLoaded = false;
    boolean forumLoaded = false;
    boolean tagsLoaded = false;
    boolean canSubmitChecked = false;

    List<PostRefResource> refResources;
    DisplayMetrics displayMetrics;
    int screenWidth;
    /**
     * Image size limits read from PrefsStore, falling back to 600 and 200 in onCreate when the
     * stored value is -1.
     */
    int imageMaxWidth;
    int imageMaxHeight;
    /**
     * Set by addComment before its request; while true, further addComment calls return at once.
     */
    boolean commenting;
    private View loadingView;
    private ImageView loadingImage;
    TextView ownerText;
    /**
     * Recomputed on every response: true only when logged in and the post's author id equals the
     * current user id.
     */
    boolean isOwner = false;
    Post post;
    /**
     * Click throttle set to a 1000 ms interval in onCreate.
     */
    ClickThrottle throttle;
    View popupMenu;
    private boolean favorited;
    /**
     * -1 until known; checkFollowState sets 0 for a logged-out user, and followAuthor follows on 0
     * and unfollows on any other value.
     */
    int followState = -1;
    int pendingFollowState = -1;
    Dialog replyDialog;
    private TextView favoriteText;

    private TextView shareText;

    private TextView reportText;

    private TextView editText;

    private TextView replyText;

    View favoriteButton;

    private View shareButton;

    View reportButton;

    View editButton;

    View replyButton;

    TextView orderText;
    ImageView moreButton;
    ImageView onlyHostButton;
    View pagePickerView;

    String[] tagNames;
    MuteDialog imageLoader;
    PullToRefreshListView refreshListView;
    PullToRefreshListView.MyListView listView;

    private TextView reportView;
    /**
     * Set when page 1 reports the post locked, topest or best; deleting from the menu then shows a
     * toast instead of the confirm dialog.
     */
    boolean specialPost = false;
    private TextView titleBarText;
    /**
     * Screen y of the first visible row at the previous onScroll call, used to detect a downward
     * pull of more than 10 px while already at the top.
     */
    private int lastScrollTop = 0;
    /**
     * onScroll stores the previous firstVisibleItem here rather than a scroll state; the initial
     * SCROLL_STATE_IDLE value is 0, which reads as position 0.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    BaseAdapter adapter = new TopicDetailAdapter(this);
    protected WindowManager windowManager;
    LayoutInflater inflater;
    /**
     * Wraps a menu label as the single item parameter of a statistics event.
     */
    private Map<String, String> buildItemParams(String name) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("item", name);
        return params;
    }

    /**
     * Called from onScroll only with position 0, so it looks at the top row: if that row is a
     * reply, the page before the reply's page is requested as a LIST load and the refresh header
     * is shown. A reply from page 1 gives index 0, which loadPage rejects; a Post at the top does
     * nothing.
     */
    private void scrollToPreviousReply(int firstVisibleItem) {
        // Skips while a LIST load is running or when the position lies beyond the rows held.
        if (loadingMore
                || firstVisibleItem >= items.size()) {
            return;
        }

        Object item = items.get(firstVisibleItem);
        if (item instanceof PostReply) {
            int currentIndex = ((PostReply) item).index;
            refreshListView.setRefreshingInternal(true);
            loadPage(currentIndex - 1, LOAD_TYPE_LIST);
        }
    }

    /**
     * Fetches one page for a load type. For LIST, MORE and RESET a cached page is merged right
     * here with the same rules handlePageResponse uses; otherwise a request is sent and its
     * callback is given the index and type.
     */
    private void loadPage(int index, int type) {
        if (postId < 0) {
            ToastUtil.showShortDirect(getApplicationContext(), "帖子不存在");
            return;
        }
        // Example: with 5 pages, index 0 or 6 returns here; while page is still null any index of
        // 1 or more passes.
        if (index <= 0 || page != null && page.getPageCount() < index) {
            return;
        }

        // Only LIST loads set loadingMore; the cached LIST branch below clears it again.
        if (type == LOAD_TYPE_LIST) {
            loadingMore = true;
        }

        // BOTTOM, BEFORE and TOP never use pageCache and always send a request.
        if (type != LOAD_TYPE_BOTTOM && type != LOAD_TYPE_BEFORE &&type != LOAD_TYPE_TOP) {
            ArrayList<Object> list = pageCache.get(index);
            if (list != null) {
                if (type == LOAD_TYPE_MORE) {
                    listView.onLoadMoreComplete();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else if (type == LOAD_TYPE_LIST) {
                    refreshListView.onRefreshComplete();
                    // The earlier page goes in front of the current rows, and the selection moves
                    // to the last inserted row so the view stays near the old first row.
                    items.addAll(0, list);
                    int count = list.size();
                    adapter.notifyDataSetChanged();
                    if (index == 1) {
                        listView.setSelection(count - 1);
                    } else {
                        listView.setSelection(count - 1);
                    }
                    loadingMore = false;
                } else if (type == LOAD_TYPE_RESET) {
                    refreshListView.onRefreshComplete();
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                }
                // A cache hit runs no callback, so the page indicator is refreshed here.
                updatePageIndicator();
                return;
            }
        }
        if (NetToolUtil.isNetworkAvailable(TopicDetailActivity.this)) {
            if (type == LOAD_TYPE_MORE) {
                StatisticsUtil.onEvent(
                        TopicDetailActivity.this, "m_post_pullup_loadmore", (Map<String, String>) null);
            }

            if (onlyHost) {
                // The explicit target comment wins over the saved read position; -1 when neither
                // is set.
                long targetId = targetCommentId == -1 ? lastReadCommentId
                        : targetCommentId;
                ApiHolder
                        .getCommunityApi()
                        .getPostDetail(postId, index, ascending,
                                new DetailLoadCallback(this, index, type), new long[] { targetId });
            } else {
                // Only the onlyHost branch passes a target id, so jumps to a comment apply only
                // there.
                ApiHolder.getCommunityApi().getPostDetailByUser(postId, index, ascending, authorId, new DetailLoadErrorCallback(this, type, index));
            }

        } else {
            ToastUtil.showShortDirect(getApplicationContext(),
                    getString(R.string.net_not_connected));
        }

    }

    /**
     * Shows a confirm dialog that uses the delete-post title string for type 0 and the
     * delete-reply title otherwise; the confirm button hands type and reply to
     * PopupMenuClickListener. The Dialog object is created once and reused, while its content view
     * is inflated again on each call.
     */
    void showReplyDialog(final int type, final PostReply reply) {
        if (replyDialog == null) {
            replyDialog = new Dialog(TopicDetailActivity.this, R.style.loginDialog);
        }
        LayoutInflater inflater = LayoutInflater.from(TopicDetailActivity.this);
        View view = null;
        view = inflater.inflate(R.layout.dialog_comment_operation, null);
        TextView tv = (TextView) view.findViewById(R.id.dialog_title);
        if (type == 0) {
            tv.setText(getResources().getString(R.string.dialog_commentopt_confirm_delete_post));
        } else {
            tv.setText(getResources().getString(R.string.dialog_commentopt_confirm_delete_reply));
        }
        Button sure = (Button) view.findViewById(R.id.btn_sure);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        sure.setOnClickListener(new PopupMenuClickListener(this, type, reply));
        cancel.setOnClickListener(new DismissPopupClickListener(this));

        Display display = getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = (int) (display.getWidth() * 0.83);// 设置dialog的宽度为当前手机屏幕的83%
        replyDialog.setCanceledOnTouchOutside(true);
        replyDialog.setCancelable(true);
        replyDialog.setContentView(view, params);
        replyDialog.show();
    }

    /**
     * Opens WritePostActivity to reply with replyCommentId as the target comment; the result comes
     * back to onActivityResult under REQUEST_CODE_ADD.
     */
    void startReplyToComment(long beReplyUserId, String beReplyUserName) {
        Intent intent = new Intent(TopicDetailActivity.this,
                WritePostActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("commentId", replyCommentId);
        intent.putExtra("beReplyUserId", beReplyUserId);
        intent.putExtra("beReplyUserName", beReplyUserName);
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    /**
     * Shows a one-item copy popup centred horizontally over the anchor and 45 dp above its
     * vertical centre, in screen coordinates. A null context or text returns without showing
     * anything.
     */
    public static void showCopyPopup(final Context context, View anchor,
            final String text) {
        if (context == null || text == null)
            return;

        View layout = LayoutInflater.from(context).inflate(
                R.layout.popup_copy_text, null);
        final PopupWindow copyPopup = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        copyPopup.setOutsideTouchable(true);
        copyPopup.setBackgroundDrawable(new BitmapDrawable());

        TextView copyText = (TextView) layout
                .findViewById(R.id.popup_copy_text);
        copyText.setText("复制全文");
        copyText.setOnClickListener(new CopyTextClickListener(context, text, copyPopup));

        // 获取需要在其上方显示的控件的位置信息
        int location[] = new int[2];
        anchor.getLocationInWindow(location);
        int loc[] = new int[2];
        anchor.getLocationOnScreen(loc);
        // 获取控件在屏幕上的位置
        Rect anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(),
                loc[1] + anchor.getHeight());
        // 获得将要显示的View的宽，高
        layout.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int elementWidth = layout.getMeasuredWidth();
        int elementHeight = layout.getMeasuredHeight();

        // 计算将要显示的View的坐标
        int offsetX = anchorRect.centerX() - elementWidth / 2;
        int offsetY = anchorRect.centerY() - DensityUtil.dpToPx(context, 45);// 向上偏移45dp

        // Clamp: a negative y becomes 50 dp and a y past the screen height becomes 50 dp above the
        // bottom. Example at density 2: anchor centre y 60 px minus 90 px gives -30, so the popup
        // goes to 100 px.
        if (offsetY < 0) {
            offsetY = DensityUtil.dpToPx(context, 50);
        } else if (offsetY > DensityUtil.getScreenHeight(context)) {

            offsetY = DensityUtil.getScreenHeight(context) - DensityUtil.dpToPx(context, 50);
        }
        // 显示PopupWindow
        copyPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    /**
     * Fetches the post alone through getPost; PostDetailCallback receives oper, which names what
     * to do once the post arrives. Nothing is sent when postId is 0 or less.
     */
    void loadOperation(Operation oper) {
        if (NetToolUtil.isNetworkAvailable(this)) {
            if (postId > 0) {
                ApiHolder.getCommunityApi().getPost(postId, new PostDetailCallback(this, oper));
            }
        } else {
            ToastUtil.showShortDirect(getApplicationContext(),
                    getString(R.string.net_not_connected));
        }
    }

    /**
     * Builds a ShareEntity from the post and opens the share screen; a null post does nothing.
     */
    void sharePost(Post post) {
        if (post != null) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setTitle("M社-" + post.title);
            // The share link comes from Constant.POST_SHARE_URL with its {id} placeholder replaced
            // by the post id.
            shareEntity.setTagUrl(Constant.POST_SHARE_URL.replace("{id}", post.id + ""));
            String coverImage = null;
            // Cover image: the first image's small URL, or its full URL when the small one is
            // blank.
            if (post.imageList != null && post.imageList.size() > 0) {
                ImageUrl firstImg = post.imageList.get(0);
                if (!StringUtil.isBlank(firstImg.smallImageUrl)) {
                    coverImage = firstImg.smallImageUrl;
                } else {
                    coverImage = firstImg.imageUrl;
                }
            }
            // A path that does not start with http gets a fixed image host prefixed; with no image
            // at all a fixed default picture is used.
            if (coverImage != null && !coverImage.startsWith("http")) {
                coverImage = "http://img.example" +
                        coverImage;
            }
            if (coverImage != null) {
                shareEntity.setImgUrl(coverImage);
            } else {
                shareEntity.setImgUrl("http://share.example/resources/images/img5.jpg");
            }
            shareEntity.setContent(post.blankContent);

            Intent intent = new Intent(TopicDetailActivity.this, SharePlaformActivity.class);
            intent.putExtra("ShareEntity", shareEntity);
            startActivity(intent);
        }
    }

    /**
     * Opens WritePostActivity in edit mode with the post, its referenced resources and, if given,
     * the post types; refResources may still be null here. The result arrives as
     * REQUEST_CODE_EDIT.
     */
    void editPost(Post post, List<PostType> postTypes) {
        Intent intent = new Intent(TopicDetailActivity.this,
                WritePostActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("refResources", (Serializable) refResources);
        if (postTypes != null) {
            intent.putExtra("postTypes", (Serializable) postTypes);
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    /**
     * Logs a statistics event picked by resource type and, for maps and skins, by whether
     * resourceId is at least 10000000000, then opens the resource detail. Types other than the
     * four checked open with only the generic click event; a null type or id does nothing.
     */
    void openResource(PostRefResource ref) {
        if (ref != null && ref.innerTypeId != null
                && ref.resourceId != null) {
            if (ref.innerTypeId.intValue() == McResourceBaseTypeEnums.Map.getCode()) {
                if (ref.resourceId >= 10000000000L) {
                    StatisticsUtil.onEventWithLabel(TopicDetailActivity.this,
                            "M_ref_personal_map_detail", (String) null);
                } else {
                    StatisticsUtil.onEventWithLabel(TopicDetailActivity.this,
                            "M_ref_offical_map_detail", (String) null);
                }
            } else if (ref.innerTypeId.intValue() == McResourceBaseTypeEnums.Script.getCode()) {
                StatisticsUtil.onEventWithLabel(TopicDetailActivity.this,
                        "M_ref_offical_mod_detail", (String) null);
            } else if (ref.innerTypeId.intValue() == McResourceBaseTypeEnums.Texture.getCode()) {
                StatisticsUtil.onEventWithLabel(TopicDetailActivity.this,
                        "M_ref_offical_texture_detail", (String) null);
            } else if (ref.innerTypeId.intValue() == McResourceBaseTypeEnums.Skin.getCode()) {
                if (ref.resourceId >= 10000000000L) {
                    StatisticsUtil.onEventWithLabel(TopicDetailActivity.this,
                            "M_ref_personal_skin_detail", (String) null);
                } else {
                    StatisticsUtil.onEventWithLabel(TopicDetailActivity.this,
                            "M_ref_offical_skin_detail", (String) null);
                }
            }
            ResourceDetailActivity.startDetail(TopicDetailActivity.this,
                    ref.innerTypeId.intValue(), ref.resourceId.longValue());
            StatisticsUtil.onEvent(TopicDetailActivity.this,
                    "m_post_detail_resource_click", (Map<String, String>) null);
        }
    }

    /**
     * Sends a like for the reply's comment id; DeleteReplyCallback receives the response along
     * with the reply.
     */
    void likeReply(PostReply reply) {
        if (reply != null) {
            ApiHolder
                    .getCommunityApi()
                    .likeComment(reply.commentId,
                            new DeleteReplyCallback(this, reply));
        }
    }

    /**
     * A logged-out user gets followState 0 and the list is redrawn; otherwise the relation is
     * requested, and a null author or an id below 1 leaves followState as it was.
     */
    private void checkFollowState(UserInfo author) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            followState = 0;
            adapter.notifyDataSetChanged();
        } else {
            if (author == null || author.getUserId() < 1) {
                return;
            }
            ApiHolder
                    .getUserApi()
                    .getUserRelation(author.getUserId(),
                            new UserRelationCallback(this));
        }
    }

    /**
     * Merges one page response into items. It first updates post-level state (post, forum, owner,
     * favorite, lock) from detail.tie, tags each reply with its page index, then applies the load
     * type, caches the page and jumps to a pending target comment if it is among the first rows.
     */
    void handlePageResponse(ApiResponse<PostDetail> response, int index, int type) {
        // On failure the target and read-progress ids are cleared too, so a later load does not
        // try the jump again.
        if (response == null || response.getResult() == null) {
            ToastUtil.showShortDirect(getApplicationContext(), "数据请求失败");
            targetCommentId = -1;
            lastReadCommentId = -1;
            lastReadPostId = -1;
            return;
        }

        PostDetail detail = response.getResult();
        if (detail != null && detail.tie != null) {
            // Keeping the post lets share and edit run without another getPost request.
            post = detail.tie;
            checkFollowState(detail.tie.user);
        }

        // When no forum id came with the intent it is taken from the post; once forumId is
        // positive this block no longer runs, so loadForumInfo is called from here at most once.
        if (forumId <= 0 && detail != null && detail.tie != null
                && detail.tie.tieba != null) {
            forumId = detail.tie.tieba.id;
            if (forumId > 0
                    && ((MyApplication) getApplication()).isLoggedIn()) {
                loadForumInfo();
            }
        }

        isOwner = ((MyApplication) getApplication())
                .isLoggedIn()
                && detail != null
                && detail.tie != null
                && detail.tie.user != null
                && detail.tie.user.getUserId() == ((MyApplication) getApplication())
                .getUserId();

        // Referenced resources are fetched only with page 1 and only when the post flags them;
        // otherwise any earlier list is emptied.
        if (detail != null && detail.tie != null && index == 1) {
            if (detail.tie.referenceResourceFlag == 1) {
                loadTopicOperation(Operation.NONE);
            } else {
                if (refResources != null) {
                    refResources.clear();
                }
            }
        }

        if (detail.isStore == 1) {
            updateFavoriteState(true);
        } else {
            updateFavoriteState(false);
        }

        ArrayList<Object> list = new ArrayList<Object>();
        // When the response has a Page, its page index replaces the requested index for tagging,
        // caching and merging.
        Page responsePage = response.getPage();
        if (responsePage != null) {
            index = responsePage.getPageIndex();
            page = response.getPage();
        }
        PostReply targetReply = null;
        if (detail != null && detail.tie != null && index == 1) {
            if (detail.tie.user != null) {
                authorId = detail.tie.user.getUserId();
                authorName = detail.tie.user.getNickName();
            }

            // Locked, topest or best posts cannot be deleted from the menu; see the reply case in
            // onClick.
            if (detail.tie.lockStatus == 1 || detail.tie.topest == 1 || detail.tie.best == 1) {
                specialPost = true;
            }

            // Lock state decides whether replies are allowed and paints the comment button gray or
            // in its normal style.
            if (detail.tie.lockStatus == 1) {
                notLocked = false;
                commentButton
                        .setBackgroundResource(R.drawable.btn_gray_long_selector);
            } else {
                notLocked = true;
                commentButton
                        .setBackgroundResource(R.drawable.btn_login_long_selector);
            }
            // Setting a background resource can apply the drawable's own padding, so padding is
            // zeroed again after it.
            commentButton.setPadding(0, 0, 0, 0);

            // The Post row is added only for page 1, so it is always the first row of that page.
            list.add(detail.tie);
        }

        if (detail.tieComments != null
                && detail.tieComments.size() > 0) {
            for (PostReply item : detail.tieComments) {
                // Each reply remembers its page, which the indicator, the page picker and the
                // neighbour-page loads read back.
                item.index = index;
                // For a TOP load, the reply whose id matches newCommentId is kept so it can be
                // selected after the merge.
                if (type == LOAD_TYPE_TOP && targetReply == null
                        && newCommentId == Long.valueOf(item.commentId)) {
                    targetReply = item;
                }
                if (pendingImageCommentIds.contains(item.commentId)) {
                    int itemLen = item.imageList.size();
                    for (int i = 0; i < itemLen; i++) {
                        ImageUrl iu = item.imageList.get(i);
                        if (!StringUtil.isBlank(iu.smallImageUrl)
                                && iu.smallImageUrl.startsWith("http://")) {
                            int idx = iu.smallImageUrl.indexOf("/images");
                            if (idx > 0) {
                                iu.smallImageUrl = "http://res.example" + iu.smallImageUrl.substring(idx);
                                item.imageList.get(i).smallImageUrl = iu.smallImageUrl;
                            }
                        }
                        if (!StringUtil.isBlank(iu.imageUrl)
                                && iu.imageUrl.startsWith("http://")) {
                            int idx = iu.imageUrl.indexOf("/images");
                            if (idx > 0) {
                                iu.imageUrl = "http://res.example" + iu.imageUrl.substring(idx);
                                item.imageList.get(i).imageUrl = iu.imageUrl;
                            }
                        }
                    }
                    pendingImageCommentIds.remove(item.commentId);
                }
                list.add(item);
            }
        }

        // Without paging metadata nothing is merged, cached or jumped to, but the ids below are
        // still cleared.
        if (page != null) {
            if (type == LOAD_TYPE_MORE) {
                listView.onLoadMoreComplete();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (type == LOAD_TYPE_LIST) {
                refreshListView.onRefreshComplete();
                items.addAll(0, list);
                int count = list.size();
                adapter.notifyDataSetChanged();
                if (index == 1) {
                    listView.setSelection(count - 1);
                } else {
                    listView.setSelection(count - 1);
                }
            } else if (type == LOAD_TYPE_RESET) {
                refreshListView.onRefreshComplete();
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
            } else if (type == LOAD_TYPE_BOTTOM) {
                pageCache.clear();
                refreshListView.onRefreshComplete();
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();

                scrollToTop();
            } else if (type == LOAD_TYPE_BEFORE) {
                if (index == 1) {
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    int start = listView.getFirstVisiblePosition();
                    int len = items.size();
                    List<Object> toRemove = new ArrayList<Object>();
                    // With more than 20 rows only the last 20 are scanned for rows of this page,
                    // with 20 or fewer all rows are; example: 45 rows scans positions 25 to 44.
                    if (len > 20) {
                        for (int i = len - 20; i < len; i++) {
                            Object item = items.get(i);
                            if (item == null) {
                                continue;
                            }
                            if (item instanceof PostReply) {
                                if (((PostReply) item).index == index) {
                                    toRemove.add(item);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < len; i++) {
                            Object item = items.get(i);
                            if (item == null) {
                                continue;
                            }
                            if (item instanceof PostReply) {
                                if (((PostReply) item).index == index) {
                                    toRemove.add(item);
                                }
                            }
                        }
                    }
                    items.removeAll(toRemove);
                    items.addAll(list);
                    adapter.notifyDataSetChanged();

                    listView.setSelection(start);
                }
            } else if (type == LOAD_TYPE_TOP) {
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                if (targetReply != null) {
                    int pos = items.indexOf(targetReply);
                    if (pos > -1 && pos < items.size()) {
                        listView.setSelection(pos);
                    }
                }
            }

            // Example: with 7 pages, pages 1 to 6 go into the cache and page 7 does not, so page 7
            // is always fetched again.
            if (index != page.getPageCount()) {
                pageCache.put(index, list);
            }

            updatePageIndicator();
            // A pending jump is tried only when the list holds at most 20 rows, or 21 when the
            // post header is present; finding the comment selects it and removes the saved read
            // progress so it is not reused.
            long targetId = targetCommentId != -1 ? targetCommentId : lastReadCommentId;
            if (targetId > 0
                    && (items.size() <= 20 || (detail.tie != null && items.size() <= 20 + 1))) {
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    Object item = items.get(i);
                    if (item instanceof PostReply) {
                        if (((PostReply) item).commentId == targetId) {
                            listView.setSelection(i);
                            SharedPreferences prefs = LauncherUtil
                                    .getPrefs(Context.MODE_PRIVATE);
                            if (prefs != null) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.remove("lastReadPostId");
                                editor.remove("lastReadCommentId");
                                editor.apply();
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Ids are single-use: whatever happened above, the next load starts with no target.
        targetCommentId = -1;
        lastReadCommentId = -1;
        lastReadPostId = -1;
    }

    /**
     * Sets the favorited flag and swaps the menu icon and label; the label text is also what
     * onClick reports to statistics.
     */
    void updateFavoriteState(boolean state) {
        if (state) {
            favorited = true;

            Drawable drawable = getResources().getDrawable(R.drawable.menu_unfavorite);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteText.setCompoundDrawables(drawable, null, null, null); // 设置左图标
            favoriteText.setText("取消收藏");
        } else {
            favorited = false;
            Drawable drawable = getResources().getDrawable(R.drawable.menu_favorite);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteText.setCompoundDrawables(drawable, null, null, null); // 设置左图标
            favoriteText.setText("收藏主题");
        }
    }

    /**
     * Clears the rows and loads a page as RESET; pageCache is kept, so a cached page is shown
     * without a request.
     */
    void reloadPage(int index) {
        items.clear();
        adapter.notifyDataSetChanged();
        loadPage(index, LOAD_TYPE_RESET);
    }

    /**
     * Requires login and an unlocked post, then asks the server whether a comment may be
     * submitted; CanSubmitCallback gets the reply target.
     */
    final void addComment(long beReplyUserId, String beReplyUserName) {
        StatisticsUtil.onEventWithLabel(this, "post_addcomment", (String) null);
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(this,
                    getResources().getString(R.string.write_post_need_login_toast));
        } else {
            if (!notLocked) {
                ToastUtil.showShortDirect(getApplicationContext(), "帖子已锁定，不能回复");
            } else {
                if (commenting) {
                    return;
                }
                // Set before the request so a repeat tap returns at the check above.
                commenting = true;
                ApiHolder.getCommunityApi().canSubmitComment(postId, beReplyUserId, new CanSubmitCallback(this, beReplyUserId, beReplyUserName));
            }
        }
    }

    /**
     * Fetches the post's referenced resources; RefResourceListCallback receives oper for the
     * follow-up action.
     */
    void loadTopicOperation(Operation oper) {
        ApiHolder
                .getCommunityApi()
                .getRefResources(postId,
                        new RefResourceListCallback(this, oper));
    }

    /**
     * Needs a network connection; asks getEditPostInfo for this forum and post and hands the post
     * to PostCommentCheckCallback. editTopic routes here once the post is known.
     */
    void deletePost(Post post) {
        if (post != null) {
            if (!NetToolUtil.isNetworkAvailable(this)) {
                ToastUtil.showShortDirect(this,
                        getString(R.string.net_not_connected));
                return;
            }
            ApiHolder
                    .getCommunityApi()
                    .getEditPostInfo(forumId, post.id, new PostCommentCheckCallback(this, post));
        }
    }

    /**
     * Sends a dislike for the reply's comment id; ReplyDeleteCallback receives the response along
     * with the reply.
     */
    void dislikeReply(final PostReply reply) {
        if (reply != null) {
            ApiHolder
                    .getCommunityApi()
                    .dislikeComment(reply.commentId,
                            new ReplyDeleteCallback(this,reply));
        }
    }

    /**
     * Saves the first visible reply's comment id and post id to shared preferences with commit. If
     * the top row is not a reply, the preferences are missing or anything throws, the finally
     * block removes older progress so onCreate does not jump to a stale place.
     */
    private void saveReadProgress() {
        boolean isValidProgress = false;
        SharedPreferences prefs = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
        try {
            int index = listView.getFirstVisiblePosition();
            if (index >= 0) {
                Object item = adapter.getItem(index);
                if (item != null && item instanceof PostReply) {
                    PostReply reply = (PostReply) item;
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("lastReadCommentId", reply.commentId);
                        editor.putLong("lastReadPostId", reply.tieId);
                        editor.commit();
                        isValidProgress = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 没有可保存的阅读位置时清除旧记录
            if (!isValidProgress && prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("lastReadPostId");
                editor.remove("lastReadCommentId");
                editor.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        saveReadProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        saveReadProgress();
        super.onPause();
    }

    /**
     * Requests the current user's operation roles in this forum; TopicOperationCallback receives
     * them.
     */
    final void loadForumInfo() {
        ApiHolder
                .getCommunityApi()
                .getOperationRoles(((MyApplication) getApplication()).getUserId(), forumId, 1,
                        new TopicOperationCallback(this));
    }

    /**
     * Called after a reply is posted. It acts only with rows present and when the author is
     * unknown, the current user is the author, or onlyHost is set. Ascending: if the last row
     * belongs to the last page, that page is refetched as BEFORE, and a lone post row refetches
     * page 1; descending: page 1 is reloaded as TOP when the post is at the head.
     */
    private void loadMoreIfNeeded() {
        if ((authorId <= 0
                || authorId == MyApplication.getInstance()
                        .getUserId()
                || onlyHost)
                && items != null && items.size() >= 1) {
            if (ascending) {
                Object item = items.get(items.size() - 1);
                if (item instanceof PostReply) {
                    int endIndex = ((PostReply) item).index;
                    // Example: with 4 pages, a last row from page 4 refetches page 4, while a last
                    // row from page 3 does nothing.
                    if (endIndex == page.getPageCount()) {
                        loadPage(((PostReply) item).index, LOAD_TYPE_BEFORE);
                    }
                } else {
                    loadPage(1, LOAD_TYPE_BEFORE);
                }
            } else if (items.get(0) instanceof Post) {
                loadPage(1, LOAD_TYPE_TOP);
            }
        }
    }

    // 关注或取消关注楼主
    final void followAuthor() {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(this, null);
            return;
        }

        if (post == null || post.user == null || post.user.getUserId() < 1) {
            return;
        }
        // followState 0 means not following; any other value, including -1, sends an unfollow.
        if (followState == 0) {
            ApiHolder
                    .getUserApi()
                    .follow(1, post.user.getUserId(),
                            new FollowCallback(this));
        } else {
            ApiHolder
                    .getUserApi()
                    .unfollow(1, post.user.getUserId(),
                            new UnfollowCallback(this));
        }
    }

    /**
     * Shows the page of the top visible row as current/total, for example 3/7; a Post row counts
     * as page 1 and switches the title bar and refresh labels to match.
     */
    private void updatePageIndicator() {
        // 0/0 when nothing is loaded or no page metadata exists yet.
        if (items.size() <= 0 || page == null) {
            pageJumpButton.setText("0/0");
            return;
        }
        int index = listView.getFirstVisiblePosition();
        if (index < items.size() && index >= 0) {
            Object item = items.get(index);
            int pageIndex;
            if (item instanceof Post) {
                refreshListView.setLabelsForRefresh(true);
                titleBarText.setText("帖子");
                pageIndex = 1;
            } else {
                refreshListView.setLabelsForRefresh(false);
                pageIndex = ((PostReply) item).index;
                if (post != null && !StringUtil.isBlank(post.title)) {
                    titleBarText.setText(post.title);
                }
            }

            StringBuilder sb = new StringBuilder(String.valueOf(pageIndex));
            sb.append("/").append(page.getPageCount());
            pageJumpButton.setText(sb.toString());
        }
    }

    /**
     * Binds views and listeners and attaches the list adapter; the page jump and comment buttons
     * start disabled.
     */
    private void initViews() {
        findViewById(R.id.title_action_btn).setOnClickListener(
                new MoreClickListener(this));
        titleBarText = (TextView) findViewById(R.id.title_bar_text);
        findViewById(R.id.title_back_btn).setOnClickListener(
                new FinishClickListener3(this));
        onlyHostButton = (ImageView) findViewById(R.id.community_topic_show_lz_btn);
        onlyHostButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.community_topic_more_btn);

        popupMenu = findViewById(R.id.topic_popup_menu);
        popupMenu.setOnClickListener(new HideViewClickListener(this));
        moreButton.setOnClickListener(new SortToggleClickListener(this));
        orderText = (TextView) findViewById(R.id.order_btn);
        favoriteText = (TextView) findViewById(R.id.menu_favorite);
        shareText = (TextView) findViewById(R.id.menu_share);
        reportText = (TextView) findViewById(R.id.menu_report);
        editText = (TextView) findViewById(R.id.menu_edit);
        replyText = (TextView) findViewById(R.id.menu_reply);
        reportView = (TextView) findViewById(R.id.report);

        favoriteButton = findViewById(R.id.btn_menu_favorite);
        shareButton = findViewById(R.id.btn_menu_share);
        reportButton = findViewById(R.id.btn_menu_report);
        editButton = findViewById(R.id.btn_menu_edit);
        replyButton = findViewById(R.id.btn_menu_reply);
        orderText.setOnClickListener(this);
        reportView.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        ownerText = (TextView) findViewById(R.id.community_topic_owner);
        refreshListView = (PullToRefreshListView)findViewById(R.id.community_topic_detail_list);
        listView = refreshListView.getrefreshableView();
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        commentButton = (Button) findViewById(R.id.comment_btn);
        commentButton.setOnClickListener(this);
        pageJumpButton = (Button) findViewById(R.id.page_jump);
        pageJumpButton.setOnClickListener(this);
        pageJumpButton.setEnabled(false);
        commentButton.setEnabled(false);
    }

    /**
     * ADD: records the new comment id and, if it carries images, marks it for URL rewriting, then
     * calls loadMoreIfNeeded even when no data came back. EDIT: passes RESULT_OK on and reloads
     * page 1 as BOTTOM, which also clears pageCache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_ADD:
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    newCommentId = data.getLongExtra("commentId", -1);
                    boolean displayImage = data.getBooleanExtra("hasImage", false);
                    if (newCommentId > 0 && displayImage) {
                        pendingImageCommentIds.add(newCommentId);
                    }
                }
                loadMoreIfNeeded();
            }
            break;

        case REQUEST_CODE_EDIT:
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                loadPage(1, LOAD_TYPE_BOTTOM);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_menu_favorite:
            if (!MyApplication.getInstance().isLoggedIn()) {
                AppHelper2.openLoginFromMenu(
                        TopicDetailActivity.this,
                        getResources().getString(
                                R.string.write_post_need_login_toast)
                );
                return;
            }

            // The statistics item is the current label, read before the favorite state changes.
            StatisticsUtil.onEvent(
                    TopicDetailActivity.this,
                    "m_post_detail_menu",
                    buildItemParams(favoriteText.getText().toString()));
            if (favorited) {
                ApiHolder
                        .getCommunityApi()
                        .cancelCollectPost(postId,
                                new CancelFavoriteCallback(this));
            } else {
                ApiHolder
                        .getCommunityApi()
                        .collectPost(postId, new CollectCallback(this));
            }
            popupMenu.setVisibility(View.GONE);
            break;

        case R.id.btn_menu_share:
            popupMenu.setVisibility(View.GONE);
            StatisticsUtil.onEvent(
                    TopicDetailActivity.this,
                    "m_post_detail_menu",
                    buildItemParams(shareText.getText().toString()));

            shareTopic();
            break;

        case R.id.btn_menu_report:
            if (!MyApplication.getInstance().isLoggedIn()) {
                AppHelper2.openLoginFromMenu(
                        TopicDetailActivity.this,
                        getResources().getString(
                                R.string.write_post_need_login_toast)
                );
                return;
            }

            StatisticsUtil.onEvent(
                    TopicDetailActivity.this,
                    "m_post_detail_menu",
                    buildItemParams(reportText.getText().toString()));

            Intent reportIntent = new Intent(TopicDetailActivity.this, CommunityReportActivity.class);
            reportIntent.putExtra("postId", postId);
            startActivity(reportIntent);

            popupMenu.setVisibility(View.GONE);
            break;

        case R.id.btn_menu_reply:
            popupMenu.setVisibility(View.GONE);
            StatisticsUtil.onEvent(
                    TopicDetailActivity.this,
                    "m_post_detail_menu",
                    buildItemParams(replyText.getText().toString()));
            // Locked, topest or best posts show a toast instead of the delete confirm.
            if (specialPost) {
                ToastUtil.showShortDirect(this, "精华帖，置顶帖，锁定帖删除请联系官方");
            } else {
                // Type 0 selects the post-deletion title in showReplyDialog.
                showReplyDialog(0, null);
            }

            break;

        case R.id.community_topic_show_lz_btn:
            // Flipping the filter makes every row and cached page obsolete, so both are cleared
            // and page 1 is loaded as RESET with the loading overlay shown.
            if (onlyHost) {
                onlyHost = false;
                onlyHostButton.setImageResource(R.drawable.community_topic_show_lz_off);
                StatisticsUtil.onEvent(
                        TopicDetailActivity.this,
                        "m_post_detail_menu",
                        buildItemParams("只看楼主"));
            } else {
                onlyHost = true;
                onlyHostButton.setImageResource(R.drawable.community_topic_show_lz_on);
                StatisticsUtil.onEvent(
                        TopicDetailActivity.this,
                        "m_post_detail_menu",
                        buildItemParams("查看全部"));
            }
            popupMenu.setVisibility(View.GONE);
            getVerticalVelocity();
            items.clear();
            pageCache.clear();
            adapter.notifyDataSetChanged();
            loadPage(1, LOAD_TYPE_RESET);
            break;

        case R.id.page_jump:
            showPagePicker();
            break;

        case R.id.comment_btn:
            // -1 makes the new comment a reply to the post itself, addressed to its author.
            replyCommentId = -1;
            addComment(authorId, authorName);
            break;

        case R.id.order_btn:
            StatisticsUtil.onEvent(
                    TopicDetailActivity.this,
                    "m_post_detail_menu",
                    buildItemParams(orderText.getText().toString()));

            // Flipping the order swaps the label and icon, stores the choice and, like the filter
            // toggle, clears rows and cache before loading page 1.
            if (ascending) {
                ascending = false;
                Drawable drawable = getResources().getDrawable(R.drawable.txt_bg_round_green3);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderText.setCompoundDrawables(drawable, null, null, null); // 设置左图标
                orderText.setText("正序查看");
            } else {
                ascending = true;
                Drawable drawable = getResources().getDrawable(R.drawable.txt_bg_round_green2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderText.setCompoundDrawables(drawable, null, null, null); // 设置左图标
                orderText.setText("倒序查看");
            }
            PrefsStore.setTopicViewPositive(TopicDetailActivity.this,
                    ascending);
            popupMenu.setVisibility(View.GONE);
            getVerticalVelocity();
            items.clear();
            pageCache.clear();
            adapter.notifyDataSetChanged();
            loadPage(1, LOAD_TYPE_RESET);

            break;

        case R.id.btn_menu_edit:
            popupMenu.setVisibility(View.GONE);
            StatisticsUtil.onEvent(
                    TopicDetailActivity.this,
                    "m_post_detail_menu",
                    buildItemParams(editText.getText().toString()));
            editTopic();
            break;

        case R.id.report:
            if (!MyApplication.getInstance().isLoggedIn()) {
                AppHelper2.openLoginFromMenu(this, getResources().getString(
                        R.string.write_post_need_login_toast));
                return;
            }
            // Needs login; passes postId to ToolUtils.startGameFromActivity.
            ToolUtils.startGameFromActivity(this, postId);
            break;

        default:
            break;
        }

    }

    /**
     * Uses the loaded post when present; otherwise fetches it and lets PostDetailCallback carry
     * out SHARE.
     */
    private void shareTopic() {
        if (post != null) {
            sharePost(post);
        } else {
            loadOperation(Operation.SHARE);
        }
    }

    /**
     * Same pattern as shareTopic for EDIT; with the post at hand it goes through deletePost.
     */
    private void editTopic() {
        if (post != null) {
            deletePost(post);
        } else {
            loadOperation(Operation.EDIT);
        }
    }

    /**
     * Steps backward from the top row: with no rows or the Post at the top, page 1 is reloaded as
     * BOTTOM; with a reply from page 3 at the top, page 2 is prepended as LIST. A top reply from
     * page 1 loads nothing.
     */
    @Override
    public void checkStartInside() {
        if (items.size() == 0) {
            loadPage(1, LOAD_TYPE_BOTTOM);
        } else {
            Object item = items.get(0);
            if (item instanceof Post) {
                loadPage(1, LOAD_TYPE_BOTTOM);
            } else {
                int index = ((PostReply) item).index;
                if (index > 1) {
                    loadPage(index - 1, LOAD_TYPE_LIST);
                }
            }
        }
    }

    /**
     * Opens the full-screen image viewer at the clicked position; the list travels as a
     * Serializable extra, so it must be a serializable List or the cast fails.
     */
    public void openImageViewer(int clickedPosition,
            List<JsToJavaResponse.ImageItem> imgurlList) {
        Intent intent = new Intent(this, WebBigImageActivity.class);
        intent.putExtra("position", clickedPosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", (Serializable) imgurlList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Steps forward from the last row: a reply from page 2 of 5 appends page 3 as MORE; a last
     * reply from the final page, or a last row that is the Post, ends the load-more state with a
     * toast. No rows means no action.
     */
    @Override
    public void releaseTracker() {
        if (items.size() >= 1) {
            Object item = items.get(items.size() - 1);
            if (item instanceof PostReply) {
                int index = ((PostReply) item).index;
                if (index < page.getPageCount()) {
                    loadPage(index + 1, LOAD_TYPE_MORE);
                } else {
                    listView.onLoadMoreComplete();
                    ToastUtil.showShortDirect(TopicDetailActivity.this, "没有更多了");
                }
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(TopicDetailActivity.this, "没有更多了");
            }
        }
    }

    /**
     * Finds the loading overlay once and shows it with a linear rotation animation; the lookup is
     * tried again on later calls if the view was not found.
     */
    public void getVerticalVelocity() {
        if (loadingView == null) {
            loadingView = findViewById(R.id.dialog_message_container);
            loadingImage = (ImageView) findViewById(R.id.dialog_message_progress);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.progress_drawable_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            loadingImage.startAnimation(anim);
        }
    }

    /**
     * Hides the loading overlay and stops its animation; does nothing when it is not showing.
     */
    public void getHorizontalVelocity() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
    }

    /**
     * Requests the tag list; any exception thrown while sending is printed and ignored.
     */
    public void loadTopicSafely() {
        try {
            ApiHolder.getCommunityApi().getTags(new TagsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings the post row into view. If it is already the first visible row the selection is just
     * set; otherwise a smooth scroll starts and ScrollToTopRunnable2 is posted after 50 ms with a
     * one-element counter array it can change, which an int local would not allow. Without the
     * Post at the head, page 1 is loaded as BOTTOM, whose merge calls this method again when
     * paging metadata arrives.
     */
    public void scrollToTop() {
        if (items != null && items.size() > 0) {
            if (items.get(0) instanceof Post) {
                if (listView.getFirstVisiblePosition() == 0) {
                    listView.setSelection(0);
                } else {
                    listView.smoothScrollToPosition(0);

                    final int[] counter = new int[] { 0 };
                    final Handler handler = new Handler();
                    handler.postDelayed(new ScrollToTopRunnable2(this, counter, handler), 50);
                }
            } else {
                loadPage(1, LOAD_TYPE_BOTTOM);
            }
        } else {
            loadPage(1, LOAD_TYPE_BOTTOM);
        }
    }

    /**
     * Shows a page picker overlay added directly to the WindowManager. The view and its listeners
     * are built once; on every call the maximum is reset to pageCount and the value to the page of
     * the top visible reply, or 1 for the Post row. It is attached only when it has no parent,
     * then slides up over 300 ms.
     */
    public void showPagePicker() {
        if (page == null) {
            return;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        if (pagePickerView == null) {
            pagePickerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.community_detail_page_picker, null);
            NumberPicker pagePicker = (NumberPicker) pagePickerView
                    .findViewById(R.id.community_page_picker);
            pagePicker.setVisibaleItems(5);
            pagePicker.setMaxValue(page.getPageCount());
            pagePicker.setMinValue(1);
            pagePicker.setValue(1);
            pagePicker.setFocusable(true);
            pagePicker.setFocusableInTouchMode(true);

            pagePickerView.findViewById(R.id.btn_ok).setOnClickListener(
                    new MuteDurationConfirmListener(this, pagePicker));
            pagePickerView.findViewById(R.id.btn_cancel).setOnClickListener(
                    new RefreshClickListener2(this));
            pagePickerView.findViewById(R.id.community_detail_page_picker_layout)
                    .setOnClickListener(new RetryClickListener3(this));
        }
        NumberPicker pagePicker = (NumberPicker) pagePickerView
                .findViewById(R.id.community_page_picker);
        pagePicker.setMaxValue(page.getPageCount());
        int index = listView.getFirstVisiblePosition();
        if (index < items.size()) {
            Object item = items.get(index);
            if (item instanceof PostReply) {
                pagePicker.setValue(((PostReply) item).index);
            } else {
                pagePicker.setValue(1);
            }
        } else {
            pagePicker.setValue(1);
        }

        if (pagePickerView.getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.TRANSPARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.addView(pagePickerView, params);
        }
        pagePickerView.setVisibility(View.VISIBLE);
        TranslateAnimation downAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.f,
                Animation.RELATIVE_TO_SELF, 0.f);
        downAnimation.setDuration(300);
        pagePickerView.startAnimation(downAnimation);
    }

    /**
     * Slides the picker down over 300 ms and hides it.
     */
    final void hideJumpPanel() {
        TranslateAnimation downAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.f);
        downAnimation.setDuration(300);
        pagePickerView.setVisibility(View.GONE);
        pagePickerView.startAnimation(downAnimation);
    }

    /**
     * Sends deleteTopic for this post; DeletePostCallback handles the response.
     */
    final void favoriteTopic() {
        ApiHolder
                .getCommunityApi()
                .deleteTopic(postId,
                        new DeletePostCallback(this));
    }

    /**
     * Sends closeTopic for this post; PostDeleteCallback handles the response.
     */
    final void unfavoriteTopic() {
        ApiHolder
                .getCommunityApi()
                .closeTopic(postId,
                        new PostDeleteCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_topic_detail);

        Intent intent = getIntent();
        String ids;
        // The post id comes from a string extra, falling back to a postId query parameter on the
        // intent's data URI; forumId comes from a long extra, then a string extra, then for URI
        // launches the URI's query, and stays 0 if none parses.
        ids = intent.getStringExtra("postId");
        forumId = intent.getLongExtra("forumId", 0);
        if (forumId == 0) {
            String forumIdText = getIntent().getStringExtra("forumId");
            if (!StringUtil.isBlank(forumIdText)) {
                Long parsedForumId = StringUtil.parseLongOrDefault(forumIdText, 0L);
                if (parsedForumId != null) {
                    forumId = parsedForumId.longValue();
                }
            }
        }

        if (StringUtil.isBlank(ids)) {
            Uri data = getIntent().getData();
            if (data != null) {
                ids = data.getQueryParameter("postId");
                if (!StringUtil.isBlank(ids)) {
                    String forumIdText = data.getQueryParameter("forumId");
                    if (!StringUtil.isBlank(forumIdText)) {
                        Long parsedForumId = StringUtil.parseLongOrDefault(
                                forumIdText, 0L);
                        if (parsedForumId != null) {
                            forumId = parsedForumId.longValue();
                        }
                    }
                }
            }
        }
        // The showTie extra skips restoring saved read progress.
        boolean fromReply = intent.getBooleanExtra("showTie", false);
        SharedPreferences prefs = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
        WindowManager wm = getWindowManager();
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Saved progress is restored only when the stored post id, as text, equals this post id;
        // example: stored 123 with ids "123" restores lastReadCommentId, with ids "124" it is
        // discarded.
        if (prefs != null && !fromReply) {
            lastReadPostId = prefs.getLong("lastReadPostId", -1);
            if (lastReadPostId == -1
                    || !String.valueOf(lastReadPostId).equals(ids)) {
                lastReadPostId = -1;
            } else {
                lastReadCommentId = prefs.getLong("lastReadCommentId", -1);
            }
        }
        String commentId = intent.getStringExtra("commentId");
        if (!StringUtil.isBlank(commentId)) {
            targetCommentId = Long.valueOf(commentId);
        }

        // If ids does not parse as a long, the exception is printed and postId stays 0.
        if (ids != null) {
            try {
                postId = Long.valueOf(ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        throttle = new ClickThrottle();
        throttle.intervalMs = 1000;
        inflater = LayoutInflater.from(this);
        ascending = PrefsStore.isTopicViewPositive(this);
        screenWidth = DensityUtil.getScreenWidth(this);
        // Views must be bound before any load, since loadPage and the merge read listView,
        // pageJumpButton and commentButton.
        initViews();
        getVerticalVelocity();
        imageMaxWidth = PrefsStore
                .getCommunityWidthLarge(this);
        if (imageMaxWidth == -1) {
            imageMaxWidth = 600;
        }
        imageMaxHeight = PrefsStore
                .getCommunityWidthSmall(this);
        if (imageMaxHeight == -1) {
            imageMaxHeight = 200;
        }
        // With a jump target pending, the post is also fetched on its own, with no follow-up
        // action.
        if (targetCommentId != -1 || lastReadCommentId != -1) {
            loadOperation(Operation.NONE);
        }

        // Initial load: page 1 as BOTTOM, which clears the cache and scrolls to the post.
        loadPage(1, LOAD_TYPE_BOTTOM);

        if (forumId > 0
                && ((MyApplication) getApplication()).isLoggedIn()) {
            loadForumInfo();
        }
        loadTopicSafely();
        EmoticonManager.initPacks();
    }

    /**
     * Triggers an earlier-page load while the top row is at position 0: either the list just moved
     * back to position 0, or it stayed there and the row moved more than 10 px down since the last
     * call, for example y from 100 to 115. Position and y are then stored for the next call.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Nothing to measure before the adapter is set or rows are laid out.
        if (listView.getAdapter() == null
                || listView.getChildCount() == 0) {
            return;
        }

        View currentFirstItem = listView.getChildAt(firstVisibleItem);
        if (currentFirstItem == null) {
            return;
        }
        int location[] = new int[2];
        currentFirstItem.getLocationOnScreen(location);

        if (firstVisibleItem == 0) {
            if (firstVisibleItem != scrollState) {
                if (firstVisibleItem < scrollState) {
                    scrollToPreviousReply(firstVisibleItem);
                }
            } else {
                if (lastScrollTop < location[1]) {
                    if ((location[1] - lastScrollTop) > 10) {
                        scrollToPreviousReply(firstVisibleItem);
                    }
                }
            }
        }

        scrollState = firstVisibleItem;
        lastScrollTop = location[1];
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The indicator updates when scrolling stops rather than on every scroll step.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            updatePageIndicator();
        }
    }
}
