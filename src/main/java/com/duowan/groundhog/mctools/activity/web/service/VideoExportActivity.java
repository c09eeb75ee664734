package com.duowan.groundhog.mctools.activity.web.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.selbezo.util.FileUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;

/**
 * Exports a screen recording ("recordPath") into the shared Movies/mctools folder, where the
 * gallery and other apps find it, then closes. The copy keeps the recording's file name.
 */
public class VideoExportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String recordPath = getIntent().getStringExtra("recordPath");
        final String title = getIntent().getStringExtra("title");
        if (recordPath == null || !new File(recordPath).exists()) {
            ToastUtil.showShortDirect(this, "视频文件不存在");
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(recordPath);
                File target = new File(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES), "mctools"), source.getName());
                final boolean done = FileUtil.copyFile(source, target);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortDirect(VideoExportActivity.this,
                                (done ? "已导出: " : "导出失败: ") + (title != null ? title : source.getName()));
                        finish();
                    }
                });
            }
        }).start();
    }
}
