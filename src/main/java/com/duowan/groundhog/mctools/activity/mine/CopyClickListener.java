/*
 * Copies the MyCardActivity's homeUrl to the system clipboard as plain text, then shows a short
 * success toast taken from string resources.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

class CopyClickListener implements View.OnClickListener{
    final MyCardActivity activity;

    CopyClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // The clipboard service is fetched from the activity itself; the label passed to
        // newPlainText only describes the clip, and the copied text is homeUrl.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("mctools",activity.homeUrl));
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.str_mycard_copy_success), Toast.LENGTH_SHORT).show();
    }
}
