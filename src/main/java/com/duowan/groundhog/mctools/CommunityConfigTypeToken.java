/*
 * Gson TypeToken for CommunityConfig; subclassing is what lets getType() recover the generic type
 * at runtime.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.CommunityConfig;

class CommunityConfigTypeToken extends TypeToken<CommunityConfig> {
    final CommunityConfigCallback owner;

    CommunityConfigTypeToken(CommunityConfigCallback s) {
        owner = s;
    }
}
