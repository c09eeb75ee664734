/*
 * A clickable span laid over each link in the sign-in description text. A tap opens
 * WebNormalActivity with a title and URL taken from string resources, and the link is drawn
 * underlined in a fixed color.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;

class WebLinkSpan extends ClickableSpan {
    final SignInFragment owner;
    private String url;


    WebLinkSpan(SignInFragment downstream, String u) {
        super();
        owner = downstream;
        url = u;
    }

    @Override
    public void onClick(View widget) {
        Intent using_wb = new Intent(owner.getActivity(), WebNormalActivity.class);
        using_wb.putExtra("title", owner.getResources().getString(R.string.sing_in_low));
        using_wb.putExtra("url", owner.getResources().getString(R.string.url_sign_in_desc));
        owner.startActivity(using_wb);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This overrides the link color set by super.updateDrawState. The underline is set here
        // because the fragment cleared the HTML spans that carried it.
        ds.setColor(Color.parseColor("#eaa232"));
        ds.setUnderlineText(true);
    }

}
