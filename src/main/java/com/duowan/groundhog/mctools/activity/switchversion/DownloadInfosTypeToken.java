/*
 * Gson type token capturing MCDownloadInfosRespone for parsing the download-info JSON.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MCDownloadInfosRespone;

final class DownloadInfosTypeToken extends TypeToken<MCDownloadInfosRespone> {
    DownloadInfosTypeToken() {
    }
}
