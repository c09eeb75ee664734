/*
 * Receives the result of the remote download-info request started by
 * GameVersionPanel.loadDownloadInfos. A non-blank response is written to savePath and parsed into
 * the panel's shared version cache; on failure the last saved copy is parsed instead. Either way
 * the optional handler then gets an empty message 0, which is how the panel learns that loading
 * has ended.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.os.Handler;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.StringUtil;
import com.selbezo.util.FileUtil;

import java.io.File;

final class DownloadInfosApiCallback implements ResultCallback {
    final String savePath;
    final Gson gson;
    final Handler callbackHandler;

    DownloadInfosApiCallback(final String filePath, final Gson gson, final Handler callbackHandler) {
        super();
        savePath = filePath;
        this.gson = gson;
        this.callbackHandler = callbackHandler;
    }

    public void saveAndNotify(final String json) {
        if (!StringUtil.isBlank(json)) {
            FileUtil.writeFile(savePath, json, false);
            GameVersionPanel.parseDownloadInfos(json, gson);
        }

        // Sent even for a blank response, so the waiting screen still leaves its loading state.
        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onApiFailure(final int errorCode, final String errorMessage) {
        String localData = FileUtil.readFile(new File(savePath));
        if (!StringUtil.isBlank(localData)) {
            GameVersionPanel.parseDownloadInfos(localData, gson);
        }

        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onApiSuccess(final Object result) {
        saveAndNotify((String) result);
    }
}
