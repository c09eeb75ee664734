/*
 * Clickable text span that opens the topic detail screen for its topicId. It draws the spanned
 * text in a fixed colour with no underline.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TopicSpan extends ClickableSpan {

	private Context context;

	/**
	 * Package-visible so that TopicSpans can read it when turning spans back into link markup.
	 */
	long topicId;

	public TopicSpan(Context context, long topicId) {
		this.context = context;
		this.topicId = topicId;
	}

	@Override
	public void onClick(View widget) {
		// With a null context, a click does nothing.
		if (context != null) {
			Intent intent = new Intent(context, MTopicDetailActivity.class);
			// The topic id is passed to the detail screen under the articleGroupId extra.
			intent.putExtra("articleGroupId", topicId);
			context.startActivity(intent);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#80C26A"));
		ds.setUnderlineText(false);
	}

}
