/*
 * Parses the reader JSON on a background thread into the activity's result, copies its ids and
 * reading position into activity fields, and builds one CaricaturePage per image across all
 * chapters. It saves the position in the read cache and then posts the page list to the UI thread
 * through UpdatePagesRunnable.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.google.gson.Gson;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.caricature.CaricatureImage;
import com.selbezo.model.entity.caricature.CaricatureTujiAll;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;

class CaricatureParseThread extends Thread {
    final CaricatureReadActivity activity;

    final String json;

    CaricatureParseThread(CaricatureReadActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        try {
            // Gson needs the TypeToken subclass to get the full CaricatureResult type for
            // fromJson.
            activity.result = gson.fromJson(json, new CaricatureResultToken(this).getType());
            activity.resultObjectId = activity.result.objectId;
            activity.share = activity.result.share;
            activity.objectId = activity.result.objectId;
            activity.serialNum = activity.result.curSerialNum;
            activity.imageIndex = activity.result.curImageIndex;
            // Image indexes are 1-based, so a stored 0 means the first image.
            activity.imageIndex = activity.imageIndex == 0 ? 1 : activity.imageIndex;
            // With no images nothing more happens: no statistics event, no pages and no saved
            // progress.
            if (activity.result.images == null || activity.result.images.size() <= 0) {
                return;
            } else {
                ToolUtils.startBackgroundTask(activity, 1, activity.objectId, 2, 100, null);
                StatisticsUtil.onEvent(activity, "news_detail_click", (String) null);
                // The comment count is fetched only when requestId has not been set.
                if (activity.requestId == null) {
                    activity.loadCommentCount(String.valueOf(activity.objectId));
                }
            }
            ArrayList<CaricaturePage> items = new ArrayList<CaricaturePage>();
            for (CaricatureTujiAll tuji : activity.result.all) {
                if (tuji.images != null && tuji.images.size() > 0) {
                    // The counter restarts for each chapter, so width holds the image's 1-based
                    // place within its chapter, not across the whole list.
                    int i = 1;
                    for (CaricatureImage image : tuji.images) {
                        CaricaturePage page = new CaricaturePage(activity);
                        page.imageUrl = "http://img.comics.example" + image.imageUrl;
                        page.width = i;
                        i++;
                        if (tuji.tuji != null) {
                            // height carries the chapter serial and pageNumber the chapter's image
                            // total; PageChangeListener reads them back under these names.
                            page.height = tuji.tuji.serialNum;
                            page.pageNumber = tuji.tuji.total;
                            page.description = tuji.tuji.title;
                        }
                        items.add(page);
                    }
                }
            }
            activity.cache.saveProgress(activity.objectId, activity.serialNum, activity.imageIndex);
            activity.runOnUiThread(new UpdatePagesRunnable(this, items));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
