/*
 * Stores the UI settings behind KPayUi in plain fields with fixed defaults and starts
 * CardPayActivity with its inputs passed as intent extras. Nothing is read back here; the started
 * activity picks the extras up under the keys used below.
 */
package com.belnevik.sdk.kpay.api.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.R;
import com.belnevik.sdk.kpay.activity.CardPayActivity;
import com.belnevik.sdk.kpay.api.KPayUi;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.VirtualCurrency;

import java.util.ArrayList;
import java.util.List;

public class KPayUiImpl implements KPayUi {
    /**
     * Default back icon from the SDK's own drawables, kept until a caller sets another resource
     * id.
     */
    private int backIconResourceId = R.drawable.kpay_back;
    /**
     * Color.parseColor turns the hex string into a packed ARGB int once, when the object is built.
     */
    private int actionBarBackgroundColor = Color.parseColor("#80C26A");
    /**
     * Stays null until setQRCodeScanActivityTitle is called.
     */
    private String qrCodeScanActivityTitle;

    @Override
    public int getBackIconResourceId() {
        return this.backIconResourceId;
    }

    @Override
    public void setBackIconResourceId(int resourceId) {
        this.backIconResourceId = resourceId;
    }

    @Override
    public int getActionBarBackgroundColor() {
        return this.actionBarBackgroundColor;
    }

    @Override
    public void setActionBarBackgroundColor(int color) {
        this.actionBarBackgroundColor = color;
    }

    @Override
    public String getQRCodeScanActivityTitle() {
        return this.qrCodeScanActivityTitle;
    }

    @Override
    public void setQRCodeScanActivityTitle(String title) {
        this.qrCodeScanActivityTitle = title;
    }

    @Override
    public void startCardPayActivity(Context context, String orderId, List<CardPayChannel> cardPayChannelList,
                                     CardPayChannel.CardType cardType, VirtualCurrency virtualCurrency) {
        // Nothing starts while payment is closed or without a context to launch from.
        if (KPaySDK.getGlobalConfig().isOpenPay() && context != null) {
            Intent intent = new Intent(context, CardPayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("cardType", cardType);
            intent.putExtra("virtualCurrency", virtualCurrency);
            // The channels are copied into an ArrayList because Intent.putExtra takes a
            // Serializable list, which the List interface does not guarantee.
            ArrayList<CardPayChannel> list = new ArrayList<CardPayChannel>();
            list.addAll(cardPayChannelList);
            intent.putExtra("cardPayChannelList", list);
            context.startActivity(intent);
        }
    }
}
