/*
 * Screen listing the signed-in user's own comments with a preview of replies under each. onCreate
 * wires the expandable list to CommentExpandableAdapter and, when online, starts the first page
 * load. Each page arrives in CommentListCallback, which appends to comments and advances
 * pageIndex. The list's load-more event calls invoke to fetch further pages while the server
 * reports more. The comments, repliesByCommentId, replyPreviewCount and canInform fields are
 * shared with the adapter and callbacks, which read and update them directly.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.comment.TouchCallback;
import com.selbezo.app.ApiHolder;
import com.selbezo.app.widget.ActionCallback;
import com.selbezo.app.widget.LoadMoreExpandableListview;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.MyComment;
import com.selbezo.model.entity.MyCommentResponse;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentActivity extends BaseActionBarActivity implements ActionCallback {

  /**
   * Load-more handler. It reads page counters from the stored commentResponse, so it expects a
   * response with a result to be present. With pageCount 3 and pageIndex 2 it loads another page;
   * with 3 and 3 it ends loading and shows no_more.
   */
  @Override
  public void invoke() {
    if (NetToolUtil.isNetworkAvailable(MyCommentActivity.this)) {
      Log.i("onLoadMore", "count:" + commentResponse.getResult().getPage().getPageCount() + ", index:"
          + commentResponse.getResult().getPage().getPageIndex());
      if (commentResponse.getResult().getPage().getPageCount() > commentResponse.getResult().getPage().getPageIndex()) {
        loadComments();
      } else {
        listView.onLoadMoreComplete();
        showToast(getResources().getString(R.string.no_more));
      }
    } else {
      // Offline, the load-more state is still ended so the list does not stay in its loading
      // footer.
      listView.onLoadMoreComplete();
      showToast(getResources().getString(R.string.network_error));
    }
  }

  /**
   * Last page response, null until the first list callback arrives.
   */
  MyCommentResponse commentResponse = null;
  /**
   * Grows page by page; the adapter reads its groups straight from this list.
   */
  List<MyComment> comments = new ArrayList<MyComment>();
  LoadMoreExpandableListview listView;
  LinearLayout emptyLayout;
  TextView statusText;
  CommentExpandableAdapter adapter;
  TouchCallback inputHelper = null;
  /**
   * Next page to request. It starts at 1 and is incremented by CommentListCallback after each
   * usable page.
   */
  int pageIndex = 1;
  Activity activity = null;
  private View loadingView;
  private ImageView loadingImage;
  TextView emptyText;
  /**
   * Replies per comment id, read by the adapter for child rows and updated in place by
   * CommentLikeCallback.
   */
  Map<Long, List<CommentReplyItem>> repliesByCommentId = new HashMap<Long, List<CommentReplyItem>>();
  /**
   * Maximum replies shown under a comment; the child at index replyPreviewCount - 1 carries the
   * link to all replies.
   */
  int replyPreviewCount = 5;
  /**
   * Static, so one Toast is reused across calls and instances; showToast replaces its text instead
   * of queuing new toasts.
   */
  private static Toast toast;
  /**
   * Whether reporting is allowed; it is overwritten by CommentStatusCallback when that call
   * succeeds.
   */
  boolean canInform = true;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity=this;
    setContentView(R.layout.act_my_comment);
    TextView titleText = (TextView) findViewById(R.id.title_name);
    titleText.setText(getResources().getString(R.string.comment_fragment_title));
    listView = (LoadMoreExpandableListview) findViewById(R.id.comment_list);
    emptyLayout = (LinearLayout) findViewById(R.id.empty);
    adapter = new CommentExpandableAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnLoadMoreListener(this);
    listView.setOnTouchListener(new CommentTouchListener(this));
    statusText = (TextView) findViewById(R.id.empty_tv);
    emptyText = (TextView)findViewById(R.id.empty_textview);
    //初始化网络状态
    if(NetToolUtil.networkInfo==null||NetToolUtil.networkInfo.trim().length()==0) {
        // Runs off the main thread, and the page load below does not wait for it.
        new Thread(new CommentNetInitRunnable(this)).start();
    }
    findViewById(R.id.retry_btn).setOnClickListener(new RetryClickListener(this));
    // Offline, no request is made. The empty layout and retry button are shown, and
    // RetryClickListener starts the first load later.
    if (NetToolUtil.isNetworkAvailable(this)) {
      showLoading();
      loadComments();
    } else {
      listView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
      if (statusText != null) {
        statusText.setText(getResources().getString(R.string.empty_message_no_network));
      }
    }


    // The function-status request goes out whether or not the network check passed.
    MyApplication app = MyApplication.getInstance();
    ApiHolder.ApiClient.getCommentApi().getFunctionStatus(app.getHeaders(),
            app.getToken(), app.getUserId(), new CommentStatusCallback(this));
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  protected void onResume() {
    super.onResume();
  }


  /**
   * Looks up the loading views once and caches them. Each call restarts the loading animation with
   * a linear interpolator so it runs at a constant rate. If the layout has no loading_view,
   * nothing is shown and the lookup is tried again on the next call.
   */
  @Override
  public void showLoading() {
    if (loadingView == null) {
      loadingView = findViewById(R.id.loading_view);
      loadingImage = (ImageView) findViewById(R.id.loading_img);
      if (loadingView != null) {
        loadingView.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingImage.startAnimation(operatingAnim);
      }
    } else {
      loadingView.setVisibility(View.VISIBLE);
      Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
      LinearInterpolator lin = new LinearInterpolator();
      operatingAnim.setInterpolator(lin);
      loadingImage.startAnimation(operatingAnim);

    }
  }


  /**
   * Does nothing until showLoading has found the loading view.
   */
  @Override
  public void hideLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
      loadingImage.clearAnimation();
    }
  }


  /**
   * Requests the page held in pageIndex. The result goes to a new CommentListCallback, which
   * advances the index only for a usable page.
   */
  final void loadComments() {
    ApiHolder.ApiClient.getMyCommentApi().getMyComments(new CommentListCallback(this),pageIndex);
  }

  public void showToast(String tip) {
    if (toast == null) {
      toast = Toast.makeText(getApplicationContext(), tip,
              Toast.LENGTH_SHORT);
    } else {
      toast.setText(tip);
    }
    toast.show();
  }

  /**
   * Sends commentId and replyContent through the comment API's likeReply call, with the user's
   * headers, token and id. CommentLikeCallback then bumps the matching reply's count.
   */
  final void sendReply(String commentId, String replyContent) {
    Map<String, String> header = ((MyApplication) activity.getApplicationContext()).getHeaders();
    String key = ((MyApplication) activity.getApplicationContext()).getToken();
    long uid = ((MyApplication) this.activity.getApplicationContext()).getUserId();
    ApiHolder.ApiClient.getCommentApi().likeReply(header,key,uid,commentId,
            replyContent,new CommentLikeCallback(MyCommentActivity.this));
  }
}
