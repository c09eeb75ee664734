/*
 * Handles clicks in a sound resource detail fragment through the owner reference, which gives
 * access to its download button, detail record, resource DAO and host activity. For the download
 * button, the button's tag chooses the action. One tag value starts a ResourceDownloadTask into
 * the mctools/sound folder. The "already downloaded" tag deletes the DAO row and, only if a row
 * was removed, the file, then resets the button. The other handled id opens MyResourceActivity and
 * finishes the current activity, and any exception in the handler is caught and printed.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StatisticsUtil;

import java.io.File;

class SoundItemClickListener implements View.OnClickListener {
    final DetailInfoFragment owner;

    SoundItemClickListener(final DetailInfoFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onClick(final View view) {
        try {
            Intent i;
            switch (view.getId()) {
                case R.id.download_button:
                    // The tag, not the visible text, holds the button's state, because the text
                    // also carries a percentage or a file size; a button with no tag throws here,
                    // and the catch below swallows it.
                    String download = owner.downloadButton.getTag()
                            .toString();

                    if (download.equals("\u4e0b\u8f7d")) {
                        // Shows 0 percent at once, before the task reports any progress.
                        owner.downloadButton.setText(owner.getResources()
                                                         .getString(R.string.downloading, 0) + "%");
                        //首先开始下载资源文件
                        long userId = owner.detail
                                .getUserSimple() == null
                                ? -1
                                : owner.detail.getUserSimple()
                                .getUserId();
                        // A detail with no uploader is sent with userId -1. The task gets the
                        // relative folder mctools/sound and the detail's address as its source.
                        ResourceDownloadTask tast = new ResourceDownloadTask(owner.detail,
                                                                             userId,
                                                                             "mctools/sound",
                                                                             owner.detail.getAddress(),
                                                                             owner.activity);

                        tast.execute();

                    } else if (download.equals(owner.getResources().getString(R.string.down_already))) {
                        // The database row is removed first. The file and the button change only
                        // when deleteById reports at least one deleted row, so a missing row
                        // leaves the file in place.
                        int deleted = owner.resourceDao.deleteById(owner.detail.getId());
                        if (deleted > 0) {
                            //删除资源文件
                            File file = new File(Environment.getExternalStorageDirectory(),
                                                 "mctools/sound" + File.separator + owner.detail.getTitle());
                            FileUtil.deleteFile(file);
                            // The tag is set back to the download resource string; a later click
                            // starts a download only if that string equals the literal tested
                            // above.
                            owner.downloadButton.setTag(owner.getResources()
                                                                .getString(R.string.download));
                            // The new text is the download label, two tab characters, then the
                            // object size formatted by FileSizeUtil.
                            owner.downloadButton.setText(owner.getResources()
                                                                 .getString(R.string.download) + "\t\t" + FileSizeUtil.formatFileSizeFromString(owner.activity,
                                                                                                                                               owner.detail.getObjectSize()
                                                                                                                                                       .toString()));
                            owner.downloadButton.setBackgroundResource(R.drawable.global_check_bg);
                        }
                    }
                    break;
                case R.id.gotoMyResources:
                    StatisticsUtil.onEvent(owner.activity, "resources_detail_myresources", null);
                    // The fixed value 5 goes in the "type" extra; finishing the current activity
                    // afterwards removes this detail screen from the back stack.
                    i = new Intent(owner.activity, MyResourceActivity.class);
                    i.putExtra("type", 5);
                    owner.startActivity(i);
                    owner.activity.finish();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
