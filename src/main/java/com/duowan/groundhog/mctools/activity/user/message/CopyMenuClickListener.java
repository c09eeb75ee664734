/*
 * Copies the text shown in the fragment's content view to the system clipboard when "copy" is
 * chosen in the popup built by MoreMenuClickListener. It then confirms with a short toast and
 * closes that popup.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.duowan.groundhog.mctools.R;

class CopyMenuClickListener implements View.OnClickListener{
    final MoreMenuClickListener parent;
    final PopupWindow window;

    CopyMenuClickListener(MoreMenuClickListener parent, PopupWindow window){
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager)this.parent.fragment.activity
            .getSystemService(this.parent.fragment.activity.CLIPBOARD_SERVICE);
        // "mctools" only labels the clip. The copied text is whatever the content view shows at
        // the moment of the tap.
        ClipData clip = ClipData.newPlainText("mctools", this.parent.fragment.content.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this.parent.fragment.activity, this.parent.fragment.getResources().getString(R.string.copy_text_click_listener_text), Toast.LENGTH_SHORT).show();
        // The window is the one handed in by the menu that created this listener, so closing it
        // here hides that menu after the copy.
        window.dismiss();
    }
}
