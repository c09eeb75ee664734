// Stand-in for the YY udb sign-in UI SDK (no registry serves it): shows a short message.
package com.yy.android.tools;

import android.content.Context;
import android.widget.Toast;

public class ShowMsg {
    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
