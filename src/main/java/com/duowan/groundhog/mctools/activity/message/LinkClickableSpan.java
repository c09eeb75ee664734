/*
 * Span that SystemMessageActivity places over link text. A tap hands the activity context and the
 * link's url to AppHelper2.handleUrlClick. Drawing keeps the base span attributes, then applies a
 * fixed orange colour with an underline.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.MessageNotifyMsgEntity.Links;

/**
 * Span over link text that opens link.url through AppHelper2 when tapped.
 */
class LinkClickableSpan extends ClickableSpan {
	final SystemMessageActivity activity;

	final Links link;

	LinkClickableSpan(SystemMessageActivity activity, Links link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void onClick(View widget) {
		AppHelper2.handleUrlClick(activity.context, link.url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds); // keep base attributes
		// Set after super, so this colour replaces the link colour that ClickableSpan applied.
		ds.setColor(Color.parseColor("#ff8212"));
		ds.setUnderlineText(true);
	}
}
