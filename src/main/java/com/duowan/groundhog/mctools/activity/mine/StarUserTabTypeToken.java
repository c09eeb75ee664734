/*
 * Subclassing Gson's TypeToken captures StarUserTabRespone as a full generic type, which getType
 * returns for parsing.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.StarUserTabRespone;

class StarUserTabTypeToken extends TypeToken<StarUserTabRespone> {
    final StarUserActivity activity;

    StarUserTabTypeToken(StarUserActivity starUserActivity) {
        this.activity = starUserActivity;
    }
}
