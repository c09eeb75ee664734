/*
 * This background thread builds and sends a WeChat message for ShareAndMenuActivity. When reqType
 * is 5 it sends an image message of the local screenshot; otherwise it sends a web page message
 * with the share link, title and content. Both paths decode a bitmap, scale it to a 150 px wide
 * thumbnail, encode it with the activity's toJpegBytes, and recompress it with AppHelper2 when it
 * exceeds 32 KB. When no bitmap results, the message is sent without a thumbnail. The request goes
 * through the application's shared wxApi.
 */
package com.duowan.groundhog.mctools.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.util.AppHelper2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;

class WeixinShareThread extends Thread {
	final ShareAndMenuActivity activity;
	final int scene;

	WeixinShareThread(ShareAndMenuActivity activity, int scene) {
		super();
		this.activity = activity;
		this.scene = scene;
	}

	@Override
	public void run() {
		if (activity.reqType == 5) {
			WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(activity.shareFile);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			Bitmap bmp = null;
			if (new File(activity.shareFile).exists()) {
				bmp = BitmapFactory.decodeFile(activity.shareFile);
				// 截图可能还未写完，重试解码
				for (int i = 0; i < 9 && bmp == null; i++) {
					try {
						sleep(200L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					bmp = BitmapFactory.decodeFile(activity.shareFile);
				}
			}
			if (bmp != null) {
				// The height keeps the aspect ratio at width 150: a 1080x1920 screenshot gives
				// 150x266, since 1920*150/1080 = 266.67 and the int cast truncates it.
				Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 150, (int) (bmp.getHeight() * 150.0 / bmp.getWidth()));
				// The source bitmap is recycled at once, because only the thumbnail is used from
				// here on.
				bmp.recycle();
				if (thumb != null) {
					msg.thumbData = activity.toJpegBytes(thumb, false);
					// Integer division: 33791 bytes counts as 32 and does not trigger, so
					// recompression starts at 33792 bytes, which counts as 33.
					if (msg.thumbData.length / 1024 > 32) {
						Bitmap cBitmap = AppHelper2.compressBitmapToSize(thumb, 32);
						if (cBitmap != null) {
							// toJpegBytes recycles the compressed copy after encoding it.
							msg.thumbData = activity.toJpegBytes(cBitmap, true);
						} else {
							msg.thumbData = null;
						}
					} else {
						if (thumb != null && !thumb.isRecycled()) {
							thumb.recycle();
						}
						// A finish message is posted only when the first thumbnail fits within 32
						// KB; the request below is still built and sent afterwards.
						activity.handler.sendEmptyMessageDelayed(500, 1L);
					}
				} else {
					msg.thumbData = null;
				}
			} else {
				msg.thumbData = null;
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The "img" prefix distinguishes image requests from "webpage" ones, and the
			// millisecond time keeps successive ids apart unless two sends fall in the same
			// millisecond.
			req.transaction = "img" + System.currentTimeMillis();
			req.message = msg;
			req.scene = scene;
			MyApplication.getInstance().wxApi.sendReq(req);
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = activity.shareEntity.getTagUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = activity.shareEntity.getTitle();
			msg.description = activity.shareEntity.getContent();
			Bitmap bmp = null;
			try {
				// getImgUrl must be non-null. Values starting with http are downloaded on this
				// thread, and other values are decoded as local file paths. An IOException leaves
				// bmp null, so the message is sent without a thumbnail.
				if (activity.shareEntity.getImgUrl().startsWith("http")) {
					URL url = new URL(activity.shareEntity.getImgUrl());
					bmp = BitmapFactory.decodeStream(url.openStream());
				} else {
					bmp = BitmapFactory.decodeFile(activity.shareEntity.getImgUrl());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bmp != null) {
				// Uses the same 150 px wide, aspect-preserving scaling as the image branch.
				Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 150, (int) (bmp.getHeight() * 150.0 / bmp.getWidth()));
				if (thumb != null) {
					msg.thumbData = activity.toJpegBytes(thumb, false);
					if (msg.thumbData.length / 1024 > 32) {
						Bitmap cBitmap = AppHelper2.compressBitmapToSize(thumb, 32);
						if (cBitmap != null) {
							msg.thumbData = activity.toJpegBytes(cBitmap, true);
						} else {
							msg.thumbData = null;
						}
					} else {
						if (thumb != null && !thumb.isRecycled()) {
							thumb.recycle();
						}
						activity.handler.sendEmptyMessageDelayed(500, 1L);
					}
				} else {
					msg.thumbData = null;
				}
			} else {
				msg.thumbData = null;
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			req.scene = scene;
			MyApplication.getInstance().wxApi.sendReq(req);
		}
	}
}
