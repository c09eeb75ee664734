/*
 * Confirmation callback that selectVersionAndInstall passes to the version dialog. When the first
 * parameter reads "1", it checks that the named pack exists in the texture directory. It then
 * writes STATUS_INVALID into the handler's callbackResult, or calls addPack with enable false and
 * writes STATUS_OK.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.util.Task;

import java.io.File;

class PackConfirmCallback implements Task {
    final TextureActionHandler outerHandler;
    final String packName;

    PackConfirmCallback(TextureActionHandler handler, String packName) {
        this.outerHandler = handler;
        this.packName = packName;
    }

    @Override
    public void execute(Object... params) {
        // Null params, or any other first value, leave callbackResult as it was.
        if (params != null && params[0].toString().equals("1")) {
            File _folder = TexturePackManager.getInstance().getTextureDirectory();
            File file = new File(_folder, this.packName);
            if (!file.exists()) {
                this.outerHandler.callbackResult = TextureActionHandler.STATUS_INVALID;
            } else {
                this.outerHandler.addPack(this.packName, false);
                this.outerHandler.callbackResult = TextureActionHandler.STATUS_OK;
            }
        }

    }
}
