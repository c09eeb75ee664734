/*
 * Gson TypeToken for PackManifest, used by readManifest when parsing a header read from a pack
 * folder.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.google.gson.reflect.TypeToken;

class ManifestFileTypeToken extends TypeToken<PackManifest> {
    final AddonServiceImpl manager;

    ManifestFileTypeToken(AddonServiceImpl manager) {
        this.manager = manager;
    }
}
