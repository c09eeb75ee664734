package com.norratia.android.share;

import android.content.Intent;

/** LINE as a share target: its app must be installed. */
public class LineShare extends AppShare {
    @Override
    Intent appIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("jp.naver.line.android");
    }

    @Override
    public String getName() {
        return "line";
    }
}
