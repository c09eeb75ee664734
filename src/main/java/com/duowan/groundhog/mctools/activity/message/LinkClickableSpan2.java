package com.duowan.groundhog.mctools.activity.message;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.MessageNotifyMsgEntity;

class LinkClickableSpan2 extends ClickableSpan {
    final SystemOfficialActivity activity;
    final MessageNotifyMsgEntity.Links links;

    LinkClickableSpan2(SystemOfficialActivity activity, MessageNotifyMsgEntity.Links links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public void onClick(View widget) {
        AppHelper2.handleUrlClick(activity.context, links.url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff8212"));
        ds.setUnderlineText(true);
    }
}
