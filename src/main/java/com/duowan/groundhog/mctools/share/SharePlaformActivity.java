/*
 * A full share screen that reads a ShareEntity and reqType from its intent and routes QQ, Umeng
 * SSO and Weibo results, as the menu activity does. It adds Weibo, copy and a more button backed
 * by the system share chooser. It also carries a posting flow: loadPostDetail opens a loading
 * dialog and requests the post's PostCanComment, loadPreviousComments uploads imagePaths, and
 * publishPost sends postContent with contributeImages. Both upload and publish read fields of
 * postCanComment, so the details must be loaded first. Helper classes read its package-private
 * fields directly.
 */
package com.duowan.groundhog.mctools.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.util.AppLog;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharePlaformActivity extends Activity implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response {
	private final String TAG = "ShareActivity";
	public final int requestCodeFirst = 110;
	public final int requestCodeSecond = 120;
	ShareEntity shareEntity;
	SharePlaformActivity activity;
	private UMSocialService umSocialService;
	private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
	private TextView wechatButton;
	private TextView qqButton;
	private TextView qzoneButton;
	private TextView weiboButton;
	private TextView copyButton;
	private TextView moreButton;
	private ImageView imageView;
	/**
	 * Paths to upload; onCreate adds shareFile when reqType is 5.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	int reqType;
	String shareFile;
	Tencent tencent;
	private String postContent;
	List<ContributeImageItem> contributeImages;
	PostCanComment postCanComment;
	long postId;
	private long tieId;
	private DialogHelper loadingDialog;

	/**
	 * Any message finishes the activity; SharePlatformQqListener posts to it after each QQ result.
	 */
	Handler handler = new SharePlatformFinishHandler(this);

	IUiListener qqListener = new SharePlatformQqListener(this);

	/**
	 * One listener handles every button registered in onCreate, including more_button2 for live
	 * shares.
	 */
	View.OnClickListener clickListener = new ShareButtonListener(this);

	/**
	 * 微信分享
	 */
	void shareWithScene(int scene) {
		// Starts a WxShareThread with this activity and the given scene, then returns at once.
		new WxShareThread(this, scene).start();
	}

	/**
	 * 用系统分享面板分享到其他应用：直播截图（reqType 5）发图片，其余发标题和链接
	 */
	void shareToOther() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (reqType == 5) {
			intent.setType("image/*");
			// Uri.fromFile yields a file URI; shareFile must be non-null here because File rejects
			// null.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareFile)));
		} else {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, shareEntity.getTitle());
			// EXTRA_TEXT joins the title and the link with a single space, so a null title appears
			// as the text "null".
			intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle() + " " + shareEntity.getTagUrl());
		}
		startActivity(Intent.createChooser(intent, "分享到"));
	}

	/**
	 * 以 imagePaths 中的图片发起请求，结果由 messageHandler 和 UploadImagesCallback 处理
	 */
	final void loadPreviousComments() {
		// Returns quietly if onCreate has not yet set the self reference.
		if (activity == null) {
			return;
		}
		// postCanComment must already be loaded, since its isTiePrevious flag is read here; 800
		// and 4 are passed unchanged to uploadImages.
		ApiHolder.getApiClient().uploadImages(postCanComment.isTiePrevious, 800, 4, imagePaths, messageHandler, new UploadImagesCallback(this));
	}

	/**
	 * 发布贴子
	 */
	final void publishPost() {
		// Stops only when the text is blank and contributeImages is a non-null empty list; blank
		// text with a null list still goes on to publish.
		if (StringUtil.isBlank(postContent) && contributeImages != null && contributeImages.size() < 1) {
			dismissLoading();
			return;
		}
		if (NetToolUtil.isNetworkAvailable(this)) {
			// Needs postCanComment loaded for its selbezoToken. tieId is passed as a one-element
			// array.
			ApiHolder.getApiClient().publishComment(1, postId, postContent, postCanComment.selbezoToken, contributeImages, new CommentCallback(this), new long[] { tieId });
		} else {
			// When offline, the loading dialog is closed and a network failure toast is shown;
			// nothing is queued to retry.
			dismissLoading();
			ToastUtil.showShortDirect(getApplicationContext(), getString(R.string.netfailuremessage));
		}
	}

	/**
	 * 请求帖子详情
	 */
	public void loadPostDetail() {
		// The dialog opened here is closed by dismissLoading, which publishPost calls on its early
		// exits and onDestroy calls when the screen goes away.
		showLoading();
		ApiHolder.getApiClient().loadPostCanComment(postId, 0L, new PostCanCommentCallback(this));
	}

	/**
	 * 接收微博客户端返回的分享结果：0 分享成功，1 分享取消，2 分享失败。
	 */
	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse baseResponse) {
		AppLog.log(TAG, "come into MapDetailResourceActivity->onResponse error:" + baseResponse.errCode);
		// Same handling as in ShareAndMenuActivity: cancel shows a toast but logs no statistics
		// event.
		switch (baseResponse.errCode) {
		case 0:
			ToastUtil.showShortDirect(this, getResources().getString(R.string.share_sucess));
			StatisticsUtil.onEvent(activity, "share_success", null);
			break;
		case 1:
			ToastUtil.showShortDirect(this, getResources().getString(R.string.share_cancel));
			break;
		case 2:
			ToastUtil.showShortDirect(this, getResources().getString(R.string.share_fail));
			StatisticsUtil.onEvent(activity, "share_faild", null);
			break;
		default:
			break;
		}
	}

	/**
	 * Util method to convert an image to jpeg byte array.
	 */
	public byte[] toJpegBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle)
			bitmap.recycle();
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showLoading() {
		try {
			// The dialog is created on first use and reused after that; any exception is printed
			// and swallowed.
			if (loadingDialog == null) {
				loadingDialog = new DialogHelper(this);
			}
			loadingDialog.showMessage("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissLoading() {
		try {
			// Does nothing when showLoading has never been called.
			if (loadingDialog != null) {
				loadingDialog.dismissDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ / QQ空间分享的回调
		if (requestCode == 10103 || requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
		}
		// Runs for every request code, so Umeng SSO results also arrive; umSocialService is set in
		// onCreate, which runs first.
		UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_platform_layout);

		activity = SharePlaformActivity.this;
		shareEntity = (ShareEntity) getIntent().getSerializableExtra("ShareEntity");
		qqButton = (TextView) findViewById(R.id.qq_menu);
		qzoneButton = (TextView) findViewById(R.id.qzone_menu);
		wechatButton = (TextView) findViewById(R.id.wechat_menu);

		moreButton = (TextView) findViewById(R.id.more_button);
		copyButton = (TextView) findViewById(R.id.copy_button);
		weiboButton = (TextView) findViewById(R.id.weibo_button);
		qqButton.setOnClickListener(clickListener);
		qzoneButton.setOnClickListener(clickListener);
		wechatButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		copyButton.setOnClickListener(clickListener);
		weiboButton.setOnClickListener(clickListener);
		imageView = new ImageView(activity);
		// 加载图片
		if (shareEntity != null && shareEntity.getImgUrl() != null && shareEntity.getImgUrl().startsWith("http")) {
			ImageLoader.displayUrl(activity, shareEntity.getImgUrl(), imageView);
		}
		umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		weiboShareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboShareApi.registerApp();
		// Defaults to 1; only 5 (live screenshot) changes the layout and the flow.
		reqType = getIntent().getIntExtra("reqType", 1);

		if (reqType == 5) {
			// direct live
			postId = Constant.GAME_LIVE_POSTID;
			shareFile = getIntent().getStringExtra("shareFile");
			postContent = getIntent().getStringExtra("mPostContent");
			// For live shares, the first more button is hidden and more_button2 replaces it in the
			// moreButton field; copy and Qzone are also hidden.
			findViewById(R.id.more_button).setVisibility(View.GONE);
			moreButton = (TextView) findViewById(R.id.more_button2);
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(clickListener);
			copyButton.setVisibility(View.GONE);
			qzoneButton.setVisibility(View.GONE);
			imagePaths.add(shareFile);
		}

		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open loading dialog when the activity is destroyed.
		dismissLoading();
	}

	/**
	 * Passes the intent returned by the Weibo client to the share API.
	 */
	@Override
	protected void onNewIntent(Intent data) {
		super.onNewIntent(data);
		AppLog.log(TAG, "come into onNewIntent");
		// handleWeiboResponse reports back through onResponse, since this activity is passed as
		// the Response.
		weiboShareApi.handleWeiboResponse(data, this);
	}
	
	/**
	 * Passed to uploadImages in loadPreviousComments as the handler for upload messages.
	 */
	private Handler messageHandler=new ShareHandler(this);
}
