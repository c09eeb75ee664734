/*
 * Shows a user's QR card: a profile page address built from the "userId" extra, drawn as a
 * 600-pixel QR code with the "logo" bitmap, plus buttons to share the card or copy the address.
 * onCreate picks own-profile or other-user texts, builds homeUrl and the code, and wires both
 * buttons. shareCard later reuses homeUrl and needs the static cardBitmap to be set before it can
 * share anything.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.google.zxing.WriterException;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.QrCodeGenerator;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

public class MyCardActivity extends BaseActionBarActivity {
    TextView urlTextView;
    ImageView qrImageView;
    TextView nameTextView;
    Button shareButton;
    Button copyButton;
    Bitmap logo;
    String userName;
    /**
     * Static, so it is shared across instances; shareCard shows a failure toast while it is null.
     */
    public static Bitmap cardBitmap;
    long userId;
    String homeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_card_layout);
        logo = getIntent().getParcelableExtra("logo");
        userName = getIntent().getStringExtra("name");
        // -1 when the extra is absent.
        userId = getIntent().getLongExtra("userId", -1);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        qrImageView = (ImageView) findViewById(R.id.qrImageView);
        urlTextView = (TextView) findViewById(R.id.urlTextView);
        shareButton = (Button) findViewById(R.id.shareButton);
        copyButton = (Button) findViewById(R.id.copyButton);

        // For another user with a null name, the labels and title keep their layout defaults.
        if (userId == MyApplication.getInstance().getUserId()) {
            nameTextView.setText(userName != null ? userName : "我的二维码名片");
            shareButton.setText("分享我的二维码名片");
            copyButton.setText("复制我的主页地址");
            setActionBarTitle("我的名片");
        } else if(userName != null) {
            nameTextView.setText(userName + "的二维码名片");
            shareButton.setText("分享" + userName + "的二维码名片");
            copyButton.setText("复制" + userName + "的主页地址");
            setActionBarTitle(userName + "的名片");
        }

        try {
			homeUrl = "http://app.example"
					+ "/box/user/shareV2/1/" + userId +".html";
            // The address text is set before QR generation, so it still shows if generate throws
            // WriterException; that exception is only printed and leaves the image empty.
            urlTextView.setText(homeUrl);
            Bitmap qrcode = QrCodeGenerator.generate(homeUrl, 600, logo);
            qrImageView.setImageBitmap(qrcode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        findViewById(R.id.shareButton).setOnClickListener(new MyCardClickListener(this));
        findViewById(R.id.copyButton).setOnClickListener(new CopyClickListener(this));
    }

    void shareCard() {
        ShareEntity shareEntity = new ShareEntity();
        if (userId == MyApplication.getInstance().getUserId()) {
            StatisticsUtil.onEvent(this, "user_share_my_qrcode", "分享我的二维码名片");
            // The own card takes the nickname from the application rather than from the "name"
            // extra.
            shareEntity.setTitle(MyApplication.getInstance().getNickname() + "的个人空间分享");
            shareEntity.setContent("我是" + MyApplication.getInstance().getNickname() + "哦，快扫描我的二维码关注我吧！");
        } else {
            StatisticsUtil.onEvent(this, "user_share_others_homepage", "分享他人主页");
            shareEntity.setTitle(userName + "的个人空间分享");
            StringBuilder sb = new StringBuilder("哇哦，这是");
            // A null name is left out of the content text.
            if (userName != null) sb.append(userName);
            sb.append("的个人空间哦，快来MC盒子关注Ta吧！");
            shareEntity.setContent(sb.toString());
        }
        shareEntity.setTagUrl(homeUrl);
        // The image is saved under a name that carries the current time in milliseconds, and the
        // string form of the saved location becomes the image URL. SharePlaformActivity receives
        // the entity under the "ShareEntity" key.
        if (cardBitmap == null) {
            ToastUtil.showToast(this, "加载分享内容失败，请重试！");
        } else {
            // 保存分享图片
            shareEntity.setImgUrl(AppHelper2.saveUserBitmap(cardBitmap,
                    "usercard_" + System.currentTimeMillis()).toString());
            Intent intent = new Intent(this, SharePlaformActivity.class);
            intent.putExtra("ShareEntity", shareEntity);
            startActivity(intent);
        }
    }
}
