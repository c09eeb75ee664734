/*
 * Supplies the statistics library with the current user id, read from Constant.UID on each call so
 * a changed value is picked up.
 */
package com.duowan.groundhog.mctools;

import com.selbezo.model.Constant;
import com.yy.hiidostatis.api.OnStatisListener;

class StatisUidListener implements OnStatisListener {
    final MyApplication app;

    StatisUidListener(MyApplication a) {
        app = a;
    }

    @Override
    public long getCurrentUid() {
        return Constant.UID;
    }
}
