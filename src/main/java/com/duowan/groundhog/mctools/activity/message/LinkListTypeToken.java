/*
 * Gson TypeToken subclass that captures the generic type List<Links>, so Gson can read a link-list
 * JSON into typed Links objects.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageNotifyMsgEntity.Links;

import java.util.List;

class LinkListTypeToken extends TypeToken<List<Links>> {
	final SystemMessageActivity activity;

	LinkListTypeToken(SystemMessageActivity activity) {
		this.activity = activity;
	}
}
