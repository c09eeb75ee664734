/*
 * Gson TypeToken for HeadLineNewsTabsRespone, giving deserialisation the full generic type at
 * runtime.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HeadLineNewsTabsRespone;

class HeadLineNewsTabsTypeToken extends TypeToken<HeadLineNewsTabsRespone> {
    final MyApplication app;

    HeadLineNewsTabsTypeToken(MyApplication a) {
        app = a;
    }
}
