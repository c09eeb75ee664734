/*
 * Presents a share sheet that sends a ShareEntity, passed in the launching intent, to Weibo,
 * WeChat chat, WeChat timeline, QQ or Qzone, or copies its link to the clipboard. onCreate must
 * run first: it registers the WeChat API, reads the entity and fixes the local image path that the
 * image-only mode (reqType 5) reads. Each button click lands in onClick, which builds a platform
 * request; WeChat requests are built on a worker thread because the thumbnail may be downloaded.
 * Results return through onActivityResult for QQ and onNewIntent for Weibo and WeChat, and the QQ
 * listener, WeChat onResp and myHandler close the activity afterwards.
 */
package duowan.com.xgamesdk.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import duowan.com.xgamesdk.R;
import duowan.com.xgamesdk.entity.ShareEntity;
import duowan.com.xgamesdk.util.BitmapUtils;
import duowan.com.xgamesdk.util.Constants;
import duowan.com.xgamesdk.util.DataReport;
import duowan.com.xgamesdk.util.StringUtils;
import duowan.com.xgamesdk.util.ToastUtils;
import duowan.com.xgamesdk.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 分享对话框：微博、微信、朋友圈、QQ、QQ空间、复制链接
 */
public class ShareDialogActivity extends Activity implements View.OnClickListener, IWeiboHandler.Response, IWXAPIEventHandler {

    private TextView sinaShare;
    private TextView qqShare;
    private TextView qqzoneShare;
    private TextView wechatShare;
    private TextView wxcircleShare;
    private TextView copyLink;

    Context mContext;
    ShareEntity mEntity;

    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * Tencent类是QQ SDK的主要实现类
     */
    private Tencent mTencent;

    /**
     * Selects the content mode: 5 means share the local image at shareBitmapPath alone, and any
     * other value shares a titled web link from mEntity. In mode 5 the value itself is also passed
     * to QQ and Qzone as the share key type.
     */
    int reqType = 1;
    /**
     * 微信分享接口
     */
    IWXAPI wxApi;
    boolean registWB = false;
    /**
     * Result of registerApp in onCreate; stays false when Constants.WX_APP_ID is null.
     */
    boolean registWX = false;

    /**
     * Absolute path of xgame/share.jpg under external storage, set in onCreate; every reqType 5
     * branch reads it, so those branches need onCreate to have run.
     */
    String shareBitmapPath;

    /**
     * Builds a Weibo image object from the local share image (mode 5) or the entity image path,
     * decoding only if that file exists. When the file is missing or fails to decode, it falls
     * back to the bundled drawable.
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();

        Bitmap bitmap = null;

        if (reqType == 5) {
            if (new File(shareBitmapPath).exists()) {
                bitmap = BitmapFactory.decodeFile(shareBitmapPath);
            }
        } else {
            if (new File(mEntity.getImgUrl()).exists()) {
                bitmap = BitmapFactory.decodeFile(mEntity.getImgUrl());
            }
        }

        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.xgame_);

        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Looks up the six share buttons and routes all their clicks to onClick, which tells them
     * apart by view id; must run after setContentView.
     */
    private void initView() {

        qqShare = (TextView) findViewById(R.id.share_qq);
        sinaShare = (TextView) findViewById(R.id.share_sina);
        qqzoneShare = (TextView) findViewById(R.id.share_qqzone);
        wechatShare = (TextView) findViewById(R.id.share_wechat);
        wxcircleShare = (TextView) findViewById(R.id.share_wxcircle);
        copyLink = (TextView) findViewById(R.id.share_copy_link);

        sinaShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        qqzoneShare.setOnClickListener(this);
        wechatShare.setOnClickListener(this);
        wxcircleShare.setOnClickListener(this);
        copyLink.setOnClickListener(this);
    }

    /**
     * 发送到微信
     *
     * @param stat
     */
    private void shareWX(final int stat) {

        // Runs off the main thread because the link branch may open a network stream and the image
        // branch may sleep while waiting for the file.
        new Thread() {
            @Override
            public void run() {

                if (reqType == 5) {
                    WXImageObject mediaObject = new WXImageObject();
                    mediaObject.setImagePath(shareBitmapPath);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = mediaObject;

                    Bitmap source = null;
                    if (new File(shareBitmapPath).exists()) {
                        source = BitmapFactory.decodeFile(shareBitmapPath);

                        // If the file exists but does not decode yet, retries up to 9 times at 200
                        // ms intervals, about 1.8 s in total, before giving up; a file that does
                        // not exist at all is not waited for.
                        int maxWaitTime = 9;
                        int waitIndex = 0;
                        while (waitIndex < maxWaitTime && source == null) {
                            try {
                                sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            source = BitmapFactory.decodeFile(shareBitmapPath);
                            waitIndex++;
                        }
                    }

                    // In image mode nothing is sent when no bitmap could be decoded, since the
                    // request is only built inside this block.
                    if (source != null) {
                        //缩略图宽150，高按原图比例
                        Bitmap newBitmap = ThumbnailUtils.extractThumbnail(source, 150,
                                (int) (source.getHeight() * 150.0 / source.getWidth()));
                        // Example: a 600x400 source gives a 150x100 thumbnail. The source is
                        // recycled right away; only the thumbnail is used from here.
                        source.recycle();
                        if (newBitmap != null) {
                            msg.thumbData = bmpToByteArray(newBitmap, false);
                            //APP端只能传递小于32KB的缩略图
                            int dataSize = msg.thumbData.length / 1024;
                            // dataSize uses integer division, so 40,000 bytes gives 39 and
                            // triggers compression, while 33,000 bytes gives 32 and is sent as is.
                            // bmpToByteArray recycles the compressed bitmap; if compression
                            // returns null, the message goes without a thumbnail.
                            if (dataSize > 32) {
                                Bitmap bitmap = BitmapUtils.compressImage(newBitmap, 32);
                                if (bitmap != null) {
                                    msg.thumbData = bmpToByteArray(bitmap, true);
                                } else {
                                    msg.thumbData = null;
                                }
                            } else {
                                // Thumbnail small enough: its bytes are already copied, so the
                                // bitmap is recycled and myHandler is asked to close the activity
                                // after 1 ms (message what 500), while the request below is still
                                // sent from this thread.
                                if (newBitmap != null && !newBitmap.isRecycled()) {
                                    newBitmap.recycle();
                                }

                                myHandler.sendEmptyMessageDelayed(500, 1);
                            }
                        } else {
                            msg.thumbData = null;
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction tag is the prefix plus the current time in milliseconds;
                        // stat chooses chat session or timeline as passed in by onClick.
                        req.transaction = "img" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = stat;

                        // wxApi is null when no WeChat app ID was configured, and the request is
                        // then dropped without any message.
                        if (wxApi != null) {
                            wxApi.sendReq(req);
                        }
                    }
                } else {
                    //初始化WXWebpageObject，填写url
                    WXWebpageObject webpage = new WXWebpageObject();
                    // Link mode: the web page object carries the entity's target URL, and the
                    // title and description come from the entity.
                    webpage.webpageUrl = mEntity.getTagUrl();

                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = mEntity.getTitle();
                    msg.description = mEntity.getContent();

                    Bitmap bmp = null;
                    try {
                        // The image source is chosen by prefix: anything starting with http (https
                        // too) is downloaded through URL.openStream, and anything else is decoded
                        // as a local file. An IOException leaves bmp null, and the link is then
                        // sent without a thumbnail.
                        if (!StringUtils.isNull(mEntity.getImgUrl())) {
                            if (mEntity.getImgUrl().startsWith("http")) {
                                URL url = new URL(mEntity.getImgUrl());
                                bmp = BitmapFactory.decodeStream(url.openStream());
                            } else {
                                bmp = BitmapFactory.decodeFile(mEntity.getImgUrl());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Bitmap newBitmap = null;
                    if (bmp != null) {
                        //缩略图宽150，高按原图比例
                        newBitmap = ThumbnailUtils.extractThumbnail(bmp, 150,
                                (int) (bmp.getHeight() * 150.0 / bmp.getWidth()));
                    }
                    if (newBitmap != null) {
                        msg.thumbData = bmpToByteArray(newBitmap, false);
                        //APP端只能传递小于32KB的缩略图
                        int dataSize = msg.thumbData.length / 1024;
                        // Same 32 KB check as the image branch, with the same integer-division
                        // rounding.
                        if (dataSize > 32) {
                            Bitmap newbtp = BitmapUtils.compressImage(newBitmap, 32);
                            if (newbtp != null) {
                                msg.thumbData = bmpToByteArray(newbtp, true);
                            } else {
                                msg.thumbData = null;
                            }
                        } else {
                            if (newBitmap != null && !newBitmap.isRecycled()) {
                                newBitmap.recycle();
                            }

                            myHandler.sendEmptyMessageDelayed(500, 1);
                        }
                    } else {
                        msg.thumbData = null;
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Transaction tag is "webpage" plus the current time in milliseconds, and the
                    // scene again comes from stat.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;
                    req.scene = stat;

                    if (wxApi != null)
                        wxApi.sendReq(req);
                }
            }
        }.start();
    }

    /**
     * bitmap convert byte[]
     *
     * @param bitmap
     * @param needRecycle
     * @return
     */
    public byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {

        // Encodes the bitmap as JPEG at quality 100 and returns the bytes; the bitmap must be
        // non-null and not yet recycled. With needRecycle true the bitmap is recycled only after
        // its bytes have been written to the stream.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only the two QQ request codes to the Tencent SDK so that qqShareListener
        // receives the outcome; other results are ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        //QQ分享、QQ空间分享的请求码
        if (requestCode == 10103
                || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    @Override
    public void onClick(View v) {

        // In image mode, a missing share file makes the click block for two seconds once, giving
        // the file time to be written; the file is not checked again afterwards.
        if (reqType == 5 && !new File(shareBitmapPath).exists()) {
            try {
                Thread.sleep(2 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int id = v.getId();
        if (id == R.id.share_copy_link) {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copying happens only on API 11 and above; on older versions the click does nothing,
            // with no toast or report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipData clip = ClipData.newPlainText("xgame", mEntity.getTagUrl());
                cmb.setPrimaryClip(clip);

                ToastUtils.showToast(mContext, getResources().getString(R.string.xgame_copy_success));
                DataReport.onEvent(mContext, "xgame_copy_link", "复制链接");
            }

        } else if (id == R.id.share_sina) {
            // Weibo is tried only if its client package is installed; shareSina then checks API
            // support itself.
            if (Util.isAppInstalled(mContext, "com.sina.weibo")) {
                shareSina(mWeiboShareAPI, mEntity.getTitle(), mEntity.getContent(), mEntity.getTagUrl());
                DataReport.onEvent(mContext, "xgame_weibo_share", "微博分享");
            } else {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.xgame_please_download_weibo_client));
            }

        } else if (id == R.id.share_wechat) {
            if (Util.isAppInstalled(mContext, "com.tencent.mm")) {
                shareWX(SendMessageToWX.Req.WXSceneSession);
                DataReport.onEvent(mContext, "xgame_weixin_share", "微信分享");
            } else {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.xgame_please_download_weixin_client));
            }

        } else if (id == R.id.share_wxcircle) {
            // Unlike the chat option, timeline sharing does not check that the WeChat client is
            // installed before calling shareWX.
            shareWX(SendMessageToWX.Req.WXSceneTimeline);
            DataReport.onEvent(mContext, "xgame_circle_share", "朋友圈分享");
        }
        //QQ
        else if (id == R.id.share_qq) {
            // The Tencent instance is created on the first QQ or Qzone click and reused after
            // that; when no QQ app ID is configured it stays null and the click does nothing.
            if (mTencent == null && Constants.QQ_APP_ID != null) {
                mTencent = Tencent.createInstance(Constants.QQ_APP_ID, getApplicationContext());
            }

            if (mTencent != null) {
                final Bundle params = new Bundle();

                // Image mode passes reqType as the share type along with the local file path; link
                // mode leaves the type unset and picks the remote or local image key by the http
                // prefix.
                if (reqType == 5) {
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, reqType);
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareBitmapPath);
                } else {
                    if (mEntity.getImgUrl().startsWith("http")) {
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mEntity.getImgUrl());
                    } else {
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, mEntity.getImgUrl());
                    }

                    params.putString(QQShare.SHARE_TO_QQ_TITLE, mEntity.getTitle());
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mEntity.getContent());
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mEntity.getTagUrl());
                }

                mTencent.shareToQQ(ShareDialogActivity.this, params, qqShareListener);
                DataReport.onEvent(mContext, "xgame_qq_share", "QQ分享");
            }
        } else if (id == R.id.share_qqzone) {
            if (mTencent == null && Constants.QQ_APP_ID != null) {
                mTencent = Tencent.createInstance(Constants.QQ_APP_ID, getApplicationContext());
            }

            if (mTencent != null) {
                final Bundle params = new Bundle();

                // Qzone link mode uses the image-and-text type and a list of image URLs, which is
                // empty when StringUtils.isNull reports the entity image as missing.
                if (reqType == 5) {
                    params.putInt(QzoneShare.SHARE_TO_QQ_KEY_TYPE, reqType);
                    params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareBitmapPath);
                } else {
                    params.putInt(QzoneShare.SHARE_TO_QQ_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                    params.putString(QzoneShare.SHARE_TO_QQ_TITLE, mEntity.getTitle());
                    params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, mEntity.getContent());
                    params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, mEntity.getTagUrl());

                    ArrayList<String> imgs = new ArrayList<String>();
                    if (!StringUtils.isNull(mEntity.getImgUrl())) {
                        imgs.add(mEntity.getImgUrl());
                    }

                    params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgs);
                }

                mTencent.shareToQzone(ShareDialogActivity.this, params, qqShareListener);
                DataReport.onEvent(mContext, "xgame_qzone_share", "QQ空间分享");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgame_share_dialog);

        // Kept as the activity itself and used for toasts, resources and the clipboard service.
        mContext = this;

        //初始化微信分享接口、并注册
        if (Constants.WX_APP_ID != null) {
            wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
            registWX = wxApi.registerApp(Constants.WX_APP_ID);
        }

        initView();

        // The entity comes from the serializable extra under this key; onClick reads it on every
        // link-mode share, so the launcher must supply it.
        mEntity = (ShareEntity) getIntent().getSerializableExtra("intent_param_shareentity_key");
        // The share image path is fixed at xgame/share.jpg under external storage; this class only
        // reads that file and does not write it.
        File sdcardDir = Environment.getExternalStorageDirectory();
        File fDir = new File(sdcardDir, "xgame");
        File bmpFile = new File(fDir, "share.jpg");
        shareBitmapPath = bmpFile.getAbsolutePath();

        // Passes the launch intent to WeChat so that a callback which started this activity
        // reaches onReq or onResp.
        if (wxApi != null)
            wxApi.handleIntent(this.getIntent(), this);
    }

    /**
     * QQ分享结果回调
     */
    IUiListener qqShareListener = new IUiListener() {

        @Override
        public void onCancel() {
            // Cancel closes the activity without a toast, while complete and error show a toast
            // first. Each outcome posts to myHandler with a 1 ms delay instead of calling finish
            // directly.
            myHandler.sendEmptyMessageDelayed(500, 1);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.xgame_share_success));
            myHandler.sendEmptyMessageDelayed(500, 1);
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.xgame_share_failed));
            myHandler.sendEmptyMessageDelayed(500, 1);
        }
    };

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to the main thread's looper; messages posted from the WeChat worker thread therefore
     * run finish on the main thread. Every message closes the activity, whatever its what value.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo and WeChat deliver results by relaunching this activity, so both SDKs inspect the
        // new intent; setIntent keeps getIntent in step with it.
        super.onNewIntent(intent);

        if (mWeiboShareAPI != null)
            mWeiboShareAPI.handleWeiboResponse(intent, this);

        if (wxApi != null)
            wxApi.handleIntent(intent, this);

        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        // Any request from WeChat, whatever its type, just closes the activity.
        final int type = req.getType();
        switch (type) {
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp response) {
        // Maps WeChat result codes to a message: success, cancel and auth denied each get their
        // own string, and every other code gets a generic one. The activity closes after the toast
        // in every case.
        int result = 0;

        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.xgame_send_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.xgame_send_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.xgame_send_deny;
                break;
            default:
                result = R.string.xgame_send_return;
                break;
        }

        ToastUtils.showToast(ShareDialogActivity.this, getString(result));
        finish();
    }

    /**
     * 微博分享结果：0 成功，1 取消，2 失败
     */
    @Override
    public void onResponse(BaseResponse response) {
        // Codes other than 0, 1 and 2 show nothing. Unlike the QQ and WeChat paths, a Weibo result
        // does not close the activity.
        switch (response.errCode) {
            case 0:
                ToastUtils.showToast(ShareDialogActivity.this, getResources().getString(R.string.xgame_share_success));
                break;
            case 1:
                ToastUtils.showToast(ShareDialogActivity.this, getResources().getString(R.string.xgame_share_canceled));
                break;
            case 2:
                ToastUtils.showToast(ShareDialogActivity.this, getResources().getString(R.string.xgame_share_failed));
                break;
            default:
                break;
        }
    }

    /**
     * 微博分享，需要依赖微博的sdk
     */
    public void shareSina(IWeiboShareAPI shareAPI, String shareTitle, String shareMessage, String linkUrl) {

        // When shareAPI is null or the installed Weibo client lacks API support, only a hint toast
        // is shown.
        if (shareAPI != null && shareAPI.isWeiboAppSupportAPI()) {

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            WebpageObject webpageObject = new WebpageObject();
            // The thumbnail is always the bundled drawable, whatever the entity image is; the
            // random UUID gives each web page object a fresh identifier, and the title doubles as
            // the post text.
            webpageObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.xgame_));
            webpageObject.title = shareTitle;
            webpageObject.actionUrl = linkUrl;
            webpageObject.description = shareMessage;
            webpageObject.identify = UUID.randomUUID().toString();
            webpageObject.defaultText = shareTitle;

            TextObject textobj = new TextObject();
            textobj.text = shareTitle;

            weiboMessage.mediaObject = webpageObject;
            weiboMessage.textObject = textobj;

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The transaction is the current time in milliseconds; the request is sent from this
            // activity, which receives the result through onNewIntent.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            shareAPI.sendRequest(ShareDialogActivity.this, request);

        } else {
            ToastUtils.showToast(mContext, getResources().getString(R.string.xgame_weibo_client_not_support_api_hint));
        }
    }
}
