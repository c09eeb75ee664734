/*
 * Gson TypeToken for StarUserTabRespone, so fromJson receives the full runtime type.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.StarUserTabRespone;

class StarUserTabTypeToken extends TypeToken<StarUserTabRespone> {
    final StarUserTabCallback owner;

    StarUserTabTypeToken(StarUserTabCallback s) {
        owner = s;
    }
}
