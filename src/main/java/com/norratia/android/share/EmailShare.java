package com.norratia.android.share;

import android.content.Intent;
import android.net.Uri;

/** E-mail as a share target: any mail app. */
public class EmailShare extends AppShare {
    @Override
    Intent appIntent() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    }

    @Override
    public String getName() {
        return "email";
    }
}
