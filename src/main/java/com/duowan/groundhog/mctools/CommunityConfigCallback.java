/*
 * Turns a community configuration JSON from an API call into two stored width values. onApiSuccess
 * casts the payload to String and passes it to applyCommunityConfig; onApiFailure does nothing, so
 * any widths stored earlier are left as they were.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.community.CommunityConfig;
import com.selbezo.util.StringUtil;

class CommunityConfigCallback implements ResultCallback {
    final MyApplication app;

    CommunityConfigCallback(MyApplication a) {
        app = a;
    }

    public void applyCommunityConfig(String json) {
        if (!StringUtil.isBlank(json)) {
            Gson gson = new Gson();
            // The TypeToken subclass gives Gson the CommunityConfig type; a null parse result
            // skips the write.
            CommunityConfig cfg = gson.fromJson(json, new CommunityConfigTypeToken(this).getType());
            if (cfg != null) {
                // widthLimit is passed before widthMin; both are read from the tie section.
                PrefsStore.setCommunityWidths(app.getApplicationContext(), cfg.tie.widthLimit, cfg.tie.widthMin);
            }
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        applyCommunityConfig((String) data);
    }

    @Override
    public void onApiFailure(int status, String error) {
    }
}
