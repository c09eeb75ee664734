package com.selbezo.core.online.lan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 局域网热点/连接测试页
 */
public class LanWiFiConnectTestActivity extends Activity
{
    Context context;
    WifiConnector wifiConnector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button apButton = new Button(this);
        apButton.setText("创建热点");
        apButton.setOnClickListener(new ApClickListener(this));
        Button connectButton = new Button(this);
        connectButton.setText("连接热点");
        connectButton.setOnClickListener(new WifiTestClickListener(this));
        layout.addView(apButton);
        layout.addView(connectButton);
        setContentView(layout);
    }

    @Override
    protected void onDestroy()
    {
        if (wifiConnector != null)
        {
            wifiConnector.stopTimer();
            wifiConnector.stopListening();
        }
        super.onDestroy();
    }
}
