/*
 * Shows a swipeable, full-screen gallery of images passed in the launching Intent, with a page
 * indicator, a caption, and bars for returning, saving, sharing and opening comments. onCreate
 * reads the object id, the image list and a 1-based start position from the Intent. It then wires
 * the ViewPager to ImagePageAdapter, which reads this activity's package-visible fields, and fills
 * the indicator for the first page. mCurrentPos, kept in step by the page listener, decides which
 * image the save and share actions use. Each resume fetches the comment count for the object id,
 * and destroying the activity stops any GIF animations the adapter still holds.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.gifsupport.GifImageView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.JsToJavaResponse.ImageItem;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebBigImageActivity extends Activity {
    /**
     * Buffer size, in bytes, for the save-to-storage download loop.
     */
    private static final int IO_BUFFER_SIZE = 1024;
    /**
     * Whether the title and tool bars are currently shown; flipped by disappearTitleView.
     */
    private boolean mVisibleView = true;

    int mScreenWidth;
    int mScreenHeight;
    private View mTopView;
    private View mBottomView;
    /**
     * Self-reference used by the adapter and inner callbacks as the Context and for runOnUiThread.
     */
    WebBigImageActivity mContext;
    private String mObjectId;
    List<ImageItem> mImageSmallImageList;
    private ImageView mReturnIv;
    private ImageView mDownloadIv;
    private ImageView mShareIv;
    TextView mCommentTv;
    ProgressBar mProgressBar;
    /**
     * Total number of images, shown after the slash in the indicator.
     */
    private int mCount;
    TextView mIndicatorTv;
    /**
     * GIF views currently created by the adapter; entries are added in instantiateItem and removed
     * in destroyItem.
     */
    ArrayList<ImageView> mGifImageView = new ArrayList<ImageView>();
    /**
     * Index into mImageSmallImageList of the page on screen.
     */
    int mCurrentPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, which the title-less full-screen mode
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.web_bigimage);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mContext = this;
        mObjectId = getIntent().getStringExtra("objectId");
        mImageSmallImageList = (List<ImageItem>) getIntent().getSerializableExtra("images");
        mCurrentPos = getIntent().getIntExtra("position", 0);
        // The incoming position is treated as 1-based: 3 becomes index 2, while 0 and 1 both map
        // to index 0.
        if (mCurrentPos > 0)
            mCurrentPos--;
        mCount = mImageSmallImageList.size();
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mCommentTv = (TextView) findViewById(R.id.test_newsdetail_comment_id);
        mReturnIv = (ImageView) findViewById(R.id.headerbar_return);
        mDownloadIv = (ImageView) findViewById(R.id.download);
        mShareIv = (ImageView) findViewById(R.id.share);
        mCommentTv.setOnClickListener(click_listener);
        mReturnIv.setOnClickListener(click_listener);
        mDownloadIv.setOnClickListener(click_listener);
        mShareIv.setOnClickListener(click_listener);
        mTopView = findViewById(R.id.newsImageTitleBar);
        mBottomView = findViewById(R.id.toolBar);
        // 底部提示内容
        mIndicatorTv = (TextView) findViewById(R.id.indicator);
        mIndicatorTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new ImagePageAdapter(this));
        pager.setOnPageChangeListener(pager_listener);
        pager.setCurrentItem(mCurrentPos);
        // When the start index is 0 the pager is already on that page, so setCurrentItem reports
        // no selection and the indicator is filled by calling the listener directly.
        if (mCurrentPos == 0)
            pager_listener.onPageSelected(mCurrentPos);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every entry is a GifImageView, since only GIF pages are added, so the cast holds.
        for (ImageView imageView : mGifImageView) {
            ((GifImageView) imageView).stopAnimation();
        }
    }

    @Override
    protected void onResume() {
        // Runs on each resume, so the count is fetched again after returning from the comment
        // screen; a null or blank id skips the request and leaves the comment text as it was.
        super.onResume();
        // 获取mObjectId的评论和喜欢个数
        if (mObjectId == null || "".equals(mObjectId.trim()))
            return;
        postGetLikeCommentCount(mObjectId);
    }

    // 获取mObjectId的评论和喜欢个数
    private void postGetLikeCommentCount(String mObjectId) {
        // Cookie parameters, token and user id all come from the application object and are passed
        // with the request.
        Map<String, String> cookieParams=((MyApplication) mContext.getApplicationContext()).getCookieParams();
        String token =((MyApplication) mContext.getApplicationContext()).getToken();
        long sessionId=((MyApplication) mContext.getApplicationContext()).getUserId();
        ApiClient.getInstance().getCommentLikeNum(cookieParams,token,sessionId,"2",mObjectId, new ResultCallback<CommentLikeNumResult>() {
            @Override
            public void onApiFailure(int errorCode, String msg) {
                // A failed request only shows the server message as a toast.
                ToastUtil.showShortDirect(mContext, msg);
            }
            @Override
            public void onApiSuccess(CommentLikeNumResult mResultObj) {
                // Only the comment count is used. The text is the number followed by a localized
                // suffix, and it is made visible only after a successful reply.
                int comment = mResultObj.getComment();
                mCommentTv.setText(comment + mContext.getResources().getString(R.string.label_comment_suffix));
                mCommentTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the input to the output in 1024-byte chunks until end of stream. Neither stream is
     * closed or flushed here, so the caller must flush, as the GIF loader does.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves all four buttons and dispatches on the view id.
            switch (view.getId()) {
                case R.id.headerbar_return:
                    finish();
                    break;
                case R.id.download:
                    // Saving runs on a background thread because it does network and file I/O.
                    new Thread(new Runnable() {
                        public void run() {
                            // Each level is created with mkdir, one at a time, so Pictures is
                            // ensured before Pictures/mctools.
                            File file = new File(Environment.getExternalStorageDirectory(), "Pictures");
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            String downPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "mctools" + File.separator;
                            file = new File(downPath);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            String url = mImageSmallImageList.get(mCurrentPos).getSrc();
                            // The file name is the URL text after its last slash:
                            // ".../img/cat.png" saves as cat.png, over any file of that name.
                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            file = new File(downPath, fileName);
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                BufferedInputStream bis = new BufferedInputStream(new URL(url).openStream(), IO_BUFFER_SIZE);
                                byte[] buffer = new byte[IO_BUFFER_SIZE];
                                int len = 0;
                                while ((len = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                bis.close();
                                fos.close();
                            } catch (FileNotFoundException e) {
                                // On any failure the stack trace is printed and the method
                                // returns, so no scan is requested and no success toast is shown.
                                e.printStackTrace();
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            // Asks the media scanner to index the new file so it appears in
                            // gallery apps.
                            WebBigImageActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                            mContext.runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.showShortDirect(mContext, mContext.getResources().getString(R.string.save_picture_success));
                                }
                            });
                        }
                    }).start();
                    break;
                case R.id.share:
                    shareWithOthers();
                    break;
                case R.id.test_newsdetail_comment_id:

                    startCommentActivity(false);
                    break;
            }
        }

    };

    /**
     * Opens CommentActivity for this object; isFocus is passed as the "focus" extra, and the click
     * handler passes false.
     */
    final void startCommentActivity(boolean  isFocus) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("resourceType", 1);
        intent.putExtra("objectId", mObjectId);
        intent.putExtra("focus", isFocus);
        mContext.startActivity(intent);
    }

    /**
     * Shares the image on screen: its src is both the target URL and the image URL, and its alt
     * text is the content.
     */
    final void shareWithOthers() {

        ShareEntity entity = new ShareEntity();
        entity.setTitle(getResources().getString(R.string.share_message));
        entity.setTagUrl(mImageSmallImageList.get(mCurrentPos).getSrc());

        String url = mImageSmallImageList.get(mCurrentPos).getSrc();
        entity.setImgUrl(url);
        entity.setContent(mImageSmallImageList.get(mCurrentPos).getAlt());

        Intent intent = new Intent(mContext, SharePlaformActivity.class);
        intent.putExtra("ShareEntity", entity);
        startActivity(intent);

    }

    /**
     * 切换标题栏和底部栏的显示
     */
    final void disappearTitleView() {
        // Hides or shows both bars depending on mVisibleView, then flips it, so each tap on an
        // image alternates between the two states.
        if (mVisibleView) {
            AnimationHandler.disappear(mBottomView, 0);
            AnimationHandler.disappear(mTopView, 3);
            mVisibleView = false;
        } else {
            AnimationHandler.display(mBottomView, 3);
            AnimationHandler.display(mTopView, 0);
            mVisibleView = true;
        }
    }

    /**
     * 生成页码和图片说明的文字
     *
     * @param s      当前图片的序号
     * @param subStr 图片说明，换行后为第二行
     */
    final SpannableStringBuilder getSpannableString(String s, String subStr) {
        // Example: s "2", mCount 5 and subStr "Gate\nNight" give "2" at 24dp, "/5" at 12dp, "
        // Gate" at 15dp, and a second line "Night" at 13dp.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        SpannableString span0 = new SpannableString(s);
        span0.setSpan(new AbsoluteSizeSpan(24, true), 0, span0.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 颜色半透明
        span0.setSpan(new ForegroundColorSpan(Color.parseColor("#5fffffff")), 0, span0.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString countSpan = new SpannableString("/" + mCount);
        countSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, countSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#5fffffff")), 0, countSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Default second line, used when subStr has no line break, so the text still spans two
        // lines.
        String remarkSubStr = "  ";
        if (subStr.contains("\n")) {
            // Only the first two lines of the caption are used; any further lines are dropped.
            String[] splitRemark = subStr.split("\n");
            subStr = splitRemark[0];
            if (splitRemark.length > 1) {
                remarkSubStr = splitRemark[1];
            }
        }
        // span1 说明的第一行
        SpannableString span1 = new SpannableString("     " + subStr);
        span1.setSpan(new AbsoluteSizeSpan(15, true), 0, span1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span1.setSpan(new ForegroundColorSpan(Color.parseColor("#ccffffff")), 0, span1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // span2 说明的第二行
        SpannableString span2 = new SpannableString("\n" + remarkSubStr);
        span2.setSpan(new AbsoluteSizeSpan(13, true), 0, span2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(Color.parseColor("#ccffffff")), 0, span2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.append(span0).append(countSpan).append(span1).append(span2);
        return spanBuilder;
    }

    ViewPager.OnPageChangeListener pager_listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // s:第几张图片
            mIndicatorTv.setText(getSpannableString(String.valueOf(position + 1), mImageSmallImageList.get(position).getAlt()));
            // Recording the index here keeps the save and share actions pointed at the visible
            // image.
            mCurrentPos = position;
        }

        // Scroll progress and scroll state changes are not needed, so both callbacks are empty.
        @Override
        public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int statusCode) {
        }
    };
}
