/*
 * Gson TypeToken for PackManifest, used by parseManifest on manifest text already held in memory.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.google.gson.reflect.TypeToken;

class ManifestStringTypeToken extends TypeToken<PackManifest> {
    final AddonServiceImpl manager;

    ManifestStringTypeToken(AddonServiceImpl manager) {
        this.manager = manager;
    }
}
