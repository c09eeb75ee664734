/*
 * When the first argument's string form is "1", downloads the entity's resource into
 * "mctools/texture" through AppHelper2. It passes the uploader's user id, or -1 when the entity
 * has no user info, and the handler's activity.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.Task;

class TextureShareCallback implements Task {

    final TextureActionHandler handler;
    final ResourceDetailEntity entity;

    TextureShareCallback(TextureActionHandler handler, ResourceDetailEntity textureModel) {
        this.handler=handler;
        this.entity = textureModel;
    }

    @Override
    public void execute(Object... objects) {
        if (objects != null && objects[0].toString().equals("1")) {
            long userId = (entity.getUserSimple() != null ? entity.getUserSimple()
                    .getUserId() : -1);
            AppHelper2.downloadResource(entity, userId, "mctools/texture",handler.activity);
        }
    }
}
