/*
 * Gson TypeToken for QQInfoRespone; QqUserInfoHandler calls getType() on it to deserialize the QQ
 * user-info JSON reply.
 */
package com.duowan.groundhog.mctools.activity.login;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.QQInfoRespone;

class QqInfoTypeToken2 extends TypeToken<QQInfoRespone> {
    final QqUserInfoHandler handler;

    QqInfoTypeToken2(QqUserInfoHandler handler) {
        this.handler = handler;
    }
}
