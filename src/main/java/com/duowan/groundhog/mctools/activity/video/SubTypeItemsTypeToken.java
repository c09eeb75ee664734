/*
 * A Gson TypeToken subclass that captures ArrayList<ArticalSubTypeItemsEntity> for
 * deserialization, which a plain class literal cannot express because of erasure.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ArticalSubTypeItemsEntity;

import java.util.ArrayList;

class SubTypeItemsTypeToken extends TypeToken<ArrayList<ArticalSubTypeItemsEntity>> {
    final NewestVideosActivity activity;
    SubTypeItemsTypeToken(NewestVideosActivity activity) {
        this.activity = activity;
    }
}
