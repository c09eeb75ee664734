/*
 * Gson type token for QQInfoRespone, used to parse the QQ profile JSON. The stored callback is
 * never read.
 */
package com.duowan.groundhog.mctools.activity.login;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.QQInfoRespone;

class QqInfoTypeToken extends TypeToken<QQInfoRespone> {
    final QqUserInfoListener callback;

    QqInfoTypeToken(QqUserInfoListener callback) {
        this.callback = callback;
    }
}
