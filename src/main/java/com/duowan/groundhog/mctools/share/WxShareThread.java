/*
 * Builds a WeChat share request on a background thread, since it may sleep between decode retries
 * and download an image. With reqType 5 it sends the local shareFile as an image message;
 * otherwise it sends a webpage message with shareEntity's URL, title and content. Either way a
 * 150-pixel-wide JPEG thumbnail is attached when one can be made, and is shrunk when over 32 KB.
 * The request goes out through the application's wxApi with the scene given to the constructor.
 */
package com.duowan.groundhog.mctools.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.util.BitmapUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;

class WxShareThread extends Thread {
    final SharePlaformActivity activity;
    final int scene;

    WxShareThread(SharePlaformActivity activity, int scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        Bitmap bmp;
        if (this.activity.reqType == 5) {
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(this.activity.shareFile);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // A missing file skips decoding, so the message goes out with the image path and no
            // thumbnail.
            if (new File(this.activity.shareFile).exists()) {
                bitmap = BitmapFactory.decodeFile(this.activity.shareFile);
                // retry decoding up to 9 more times, 200 ms apart
                int times = 0;
                while (times < 9 && bitmap == null) {
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    times++;
                    bitmap = BitmapFactory.decodeFile(this.activity.shareFile);
                }
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                // The height keeps the aspect ratio at a width of 150: a 1080x1920 bitmap gives
                // 150*1920/1080 = 266.67, cast down to 266.
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 150, (int) ((150.0d * ((double) bitmap.getHeight())) / ((double) bitmap.getWidth())));
                // The full bitmap is freed once the thumbnail exists, since only the thumbnail is
                // used from here on.
                bitmap.recycle();
                bmp = thumbnail;
            } else {
                bmp = null;
            }
            if (bmp != null) {
                msg.thumbData = this.activity.toJpegBytes(bmp, false);
                // thumbnails above 32 KB get compressed further
                if (msg.thumbData.length / 1024 > 32) {
                    Bitmap compressed = BitmapUtil.compressBitmapToSize(bmp, 32);
                    if (compressed != null) {
                        msg.thumbData = this.activity.toJpegBytes(compressed, true);
                    } else {
                        // If compression yields nothing, the request is still sent, only without a
                        // thumbnail.
                        msg.thumbData = null;
                    }
                } else {
                    // The thumbnail bytes are already taken, so the bitmap is freed here and
                    // message 500 is posted to the activity's handler after 1 ms.
                    if (!(bmp == null || bmp.isRecycled())) {
                        bmp.recycle();
                    }
                    this.activity.handler.sendEmptyMessageDelayed(500, 1);
                }
            } else {
                msg.thumbData = null;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The prefix plus the current milliseconds gives a per-request transaction id.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            req.scene = this.scene;
            MyApplication.getInstance().wxApi.sendReq(req);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.activity.shareEntity.getTagUrl();
        WXMediaMessage webpageMessage = new WXMediaMessage(webpage);
        webpageMessage.title = this.activity.shareEntity.getTitle();
        webpageMessage.description = this.activity.shareEntity.getContent();
        try {
            // http and https URLs are downloaded over the network, which blocks this thread;
            // anything else is decoded as a local path.
            if (this.activity.shareEntity.getImgUrl().startsWith("http")) {
                bitmap = BitmapFactory.decodeStream(new URL(this.activity.shareEntity.getImgUrl()).openStream());
            } else {
                bitmap = BitmapFactory.decodeFile(this.activity.shareEntity.getImgUrl());
            }
            if (bitmap != null) {
                Bitmap webpageThumb = ThumbnailUtils.extractThumbnail(bitmap, 150, (int) ((150.0d * ((double) bitmap.getHeight())) / ((double) bitmap.getWidth())));
                if (webpageThumb != null) {
                    webpageMessage.thumbData = this.activity.toJpegBytes(webpageThumb, false);
                    if (webpageMessage.thumbData.length / 1024 > 32) {
                        Bitmap skbitmap = BitmapUtil.compressBitmapToSize(webpageThumb, 32);
                        if (skbitmap != null) {
                            webpageMessage.thumbData = this.activity.toJpegBytes(skbitmap, true);
                        } else {
                            webpageMessage.thumbData = null;
                        }
                    } else {
                        if (!(webpageThumb == null || webpageThumb.isRecycled())) {
                            webpageThumb.recycle();
                        }
                        this.activity.handler.sendEmptyMessageDelayed(500, 1);
                    }
                } else {
                    webpageMessage.thumbData = null;
                }
            } else {
                webpageMessage.thumbData = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        SendMessageToWX.Req webpageReq = new SendMessageToWX.Req();
        webpageReq.transaction = "webpage" + System.currentTimeMillis();
        webpageReq.message = webpageMessage;
        webpageReq.scene = this.scene;
        MyApplication.getInstance().wxApi.sendReq(webpageReq);
    }
}
