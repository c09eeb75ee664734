package com.norratia.android.share;

import android.content.Intent;

/** KakaoTalk as a share target: its app must be installed. */
public class KakaoTalkShare extends AppShare {
    @Override
    Intent appIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.kakao.talk");
    }

    @Override
    public String getName() {
        return "kakaotalk";
    }
}
