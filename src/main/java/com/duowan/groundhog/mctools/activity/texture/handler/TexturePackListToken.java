/*
 * Gson type token for CopyOnWriteArrayList<TexturePackDesc>, which lets loadPacks rebuild the
 * saved pack list; it keeps the handler that created it.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.CopyOnWriteArrayList;

class TexturePackListToken extends TypeToken<CopyOnWriteArrayList<TextureActionHandler.TexturePackDesc>> {
    final TextureActionHandler outerHandler;

    TexturePackListToken(TextureActionHandler handler) {
        this.outerHandler = handler;
    }
}
