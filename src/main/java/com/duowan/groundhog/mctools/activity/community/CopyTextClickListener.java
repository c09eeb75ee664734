package com.duowan.groundhog.mctools.activity.community;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

/**
 * Copies text to the clipboard after turning escaped &lt; and &gt; back into < and >. Then it
 * shows a confirmation toast and closes the popup.
 */
final class CopyTextClickListener implements View.OnClickListener {
    final Context context;
    final String text;
    final PopupWindow popup;

    CopyTextClickListener(Context context, String text, PopupWindow popup) {
        this.context = context;
        this.text = text;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // "clipboard" is the Context.CLIPBOARD_SERVICE name. Other entities such as &amp; are left
        // as they are.
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService("clipboard");
        clipboard.setPrimaryClip(
                ClipData.newPlainText("mctools",
                        text.replaceAll("&lt;", "<").replaceAll("&gt;", ">")));
        ToastUtil.showShortDirect(context, context.getResources().getString(R.string.copy_text_click_listener_text));
        popup.dismiss();
    }
}
