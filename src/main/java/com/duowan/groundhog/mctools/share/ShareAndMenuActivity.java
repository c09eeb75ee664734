/*
 * A bottom-docked share menu reads a ShareEntity and option flags from its launching intent and
 * wires each menu item to ShareAndMenuClickListener. It routes results from the QQ, Umeng SSO and
 * Weibo SDKs back into their listeners. The helper classes in this package hold a reference to the
 * activity and read its package-private fields (shareEntity, reqType, shareFile, tencent, handler,
 * qqListener) directly, so onCreate must fill them before any click arrives. WeChat shares run on
 * WeixinShareThread, which uses toJpegBytes for thumbnails. QQ results reach
 * ShareAndMenuQqListener, which posts to the finish handler to close the menu.
 */
package com.duowan.groundhog.mctools.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.Constant;
import com.selbezo.util.AppLog;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareAndMenuActivity extends Activity implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response{
	private final String TAG="ShareActivity";
	public final int requestCodeFirst=110;
	public final int requestCodeSecond=120;
	ShareEntity shareEntity;
	/**
	 * Self reference set in onCreate; the listeners use it as their Context, and
	 * ShareAndMenuMessageHandler checks it for null.
	 */
	ShareAndMenuActivity activity;
	private UMSocialService umSocialService;
	private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
	private boolean reportEnabled;
	private boolean deleteEnabled;
	private ImageView imageView;
	private ArrayList<String> imagePaths=new ArrayList<String>();
	/**
	 * Read from the intent extra "reqType" with default 1; the value 5 marks a live screenshot
	 * share, which uses shareFile instead of shareEntity.
	 */
	int reqType;
	String shareFile;
	Tencent tencent;
	private String postContent;
	private long postId;
	
	/**
	 * Posting any message here finishes the activity; the QQ listener and WeixinShareThread post
	 * to it after a share.
	 */
	Handler handler=new ShareAndMenuFinishHandler(this);
	
	IUiListener qqListener=new ShareAndMenuQqListener(this);
	
	View.OnClickListener clickListener=new ShareAndMenuClickListener(this);
	
	/**
	 * 微信分享
	 */
	void shareWithScene(int scene) {
		// Work runs on its own thread because it may download the share image or wait for a
		// screenshot file. The click listener passes 0 for chat and 1 for moments.
		new WeixinShareThread(this, scene).start();
	}
     
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ / QQ空间分享的回调
		if (requestCode==10103||requestCode==10104){
			Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
		}
		// Runs for every request code, the QQ ones included, so any Umeng SSO handler registered
		// for the code also receives the result.
		UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(requestCode);
	    if (ssoHandler != null) {
	        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.share_menu_layout);
		 // The window becomes a full-width sheet docked at the bottom of the screen, only as tall
		 // as its content.
		 WindowManager.LayoutParams p=getWindow().getAttributes();
		 p.height=WindowManager.LayoutParams.WRAP_CONTENT;
		 p.width =WindowManager.LayoutParams.FILL_PARENT;
		 p.gravity=Gravity.BOTTOM;
		 getWindow().setAttributes(p);
		 getWindow().setWindowAnimations(-1);
		 
		 activity=ShareAndMenuActivity.this;
		 shareEntity=(ShareEntity) getIntent().getSerializableExtra("ShareEntity");
		 // When the caller omits these extras, report defaults to true and delete defaults to
		 // false.
		 reportEnabled=getIntent().getBooleanExtra("report", true);
		 deleteEnabled=getIntent().getBooleanExtra("delete", false);
		 imageView=new ImageView(activity);
		 // When disabled, delete is set INVISIBLE and keeps its space, while report below is set
		 // GONE and its space collapses.
		 findViewById(R.id.delete_menu).setVisibility(deleteEnabled?View.VISIBLE:View.INVISIBLE);
		 if(deleteEnabled){
			 findViewById(R.id.delete_menu).setOnClickListener(clickListener);
		     findViewById(R.id.delete_menu).setVisibility(View.VISIBLE);
		 }else{
			 findViewById(R.id.delete_menu).setVisibility(View.INVISIBLE);
		 }
		 if(reportEnabled){
			findViewById(R.id.report_menu).setOnClickListener(clickListener);
			findViewById(R.id.report_menu).setVisibility(View.VISIBLE);
		 }else{
			 findViewById(R.id.report_menu).setVisibility(View.GONE);
		 }
		
		 findViewById(R.id.wechat_menu).setOnClickListener(clickListener);
		 findViewById(R.id.wechat_moments_menu).setOnClickListener(clickListener);
		 findViewById(R.id.qq_menu).setOnClickListener(clickListener);
		 findViewById(R.id.qzone_menu).setOnClickListener(clickListener);
		 findViewById(R.id.copy_menu).setOnClickListener(clickListener);
		 //加载图片
		if(shareEntity!=null&&shareEntity.getImgUrl()!=null&&shareEntity.getImgUrl().startsWith("http")){
			ImageLoader.displayUrl(activity, shareEntity.getImgUrl(), imageView);
		}
		umSocialService=UMServiceFactory.getUMSocialService("com.umeng.share");
		weiboShareApi=com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboShareApi.registerApp();
		reqType = getIntent().getIntExtra("reqType", 1);
		// For live screenshots, the post id comes from Constant.GAME_LIVE_POSTID, the more button
		// is hidden, and the screenshot path becomes the single entry of imagePaths.
		if(reqType == 5) {
			//direct live
			postId = Constant.GAME_LIVE_POSTID;
			shareFile = getIntent().getStringExtra("shareFile");
			postContent = getIntent().getStringExtra("mPostContent");
			findViewById(R.id.more_button).setVisibility(View.GONE);
			imagePaths.add(shareFile);
		}
		
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * 接收微博客户端返回的分享结果：0 分享成功，1 分享取消，2 分享失败。
	 */
	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse baseResponse) {
		AppLog.log(TAG, "come into MapDetailResourceActivity->onResponse error:" + baseResponse.errCode);
		// Codes outside 0..2 are ignored; success and failure are logged to statistics, but cancel
		// only shows a toast.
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
	 * Passes the intent returned by the Weibo client to the share API.
	 */
	@Override
	protected void onNewIntent(Intent data) {
		super.onNewIntent(data);
		AppLog.log(TAG, "come into onNewIntent");
		// This activity is passed as the Response, so handleWeiboResponse reports back through
		// onResponse.
		weiboShareApi.handleWeiboResponse(data, this);
	}

	/**
	 * Util method to convert an image to jpeg byte array.
	 */
	public byte[] toJpegBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Encodes at maximum quality; WeixinShareThread checks the resulting byte length against
		// 32 KB afterwards.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		// Recycling happens after compress has written the pixels into the stream, so the returned
		// bytes stay valid; when needRecycle is true, callers must not touch the bitmap again.
		if (needRecycle)
			bitmap.recycle();
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect; the catch only handles the declared
			// checked exception.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Handler whose messages carry a comma-separated String in obj.
	 */
	private Handler messageHandler=new ShareAndMenuMessageHandler(this);
}
