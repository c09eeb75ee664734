package com.belnevik.sdk.kpay.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.R;

/**
 * Base of the SDK screens: a title bar (header, back, title from the header layout) coloured and
 * iconed as KPayUi says, whose back button goes through onBackPressed.
 */
public class BaseActivity extends Activity {
    private TextView titleView;

    protected void initTitleBar() {
        View header = findViewById(R.id.header);
        if (header != null) {
            header.setBackgroundColor(KPaySDK.getUi().getActionBarBackgroundColor());
        }
        ImageView back = (ImageView) findViewById(R.id.back);
        if (back != null) {
            back.setImageResource(KPaySDK.getUi().getBackIconResourceId());
            back.setOnClickListener(new BackClickListener(this));
        }
        titleView = (TextView) findViewById(R.id.title);
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
