package com.selbezo.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

/**
 * Action menu for one of the player's maps (introduce, backups, convert, rename, export, copy,
 * delete, encrypt). A tap closes the menu and passes the tapped button's id to the
 * OnMenuClickListener.
 */
public class MapMenuDialog extends Dialog implements View.OnClickListener {
    private static final int[] BUTTON_IDS = {R.id.btn_introduce, R.id.btn_delete_addon, R.id.btn_manager,
            R.id.btn_change, R.id.btn_rename, R.id.btn_export, R.id.btn_copy, R.id.btn_delt, R.id.btn_encrypt};
    private OnMenuClickListener onMenuClickListener;

    public MapMenuDialog(Activity activity, int type) {
        super(activity, R.style.loading_dialog);
        setContentView(R.layout.map_menu_dialog);
        setCanceledOnTouchOutside(true);
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }


    public void setMapInfo(String name, String size, long createTime, long modifyTime, boolean hasAddon) {
        ((TextView) findViewById(R.id.title_txt)).setText(size == null ? name : name + " (" + size + ")");
        findViewById(R.id.btn_delete_addon).setVisibility(hasAddon ? View.VISIBLE : View.GONE);
    }

    public void setBackupCount(int count) {
        ((TextView) findViewById(R.id.count_text)).setText(String.valueOf(count));
    }

    /**
     * The introduction is offered only for maps that came from the resource center.
     */
    public void setIsResource(boolean isResource) {
        findViewById(R.id.btn_introduce).setVisibility(isResource ? View.VISIBLE : View.GONE);
    }

    /**
     * A map that is under review cannot be encrypted.
     */
    public void setIsReview(boolean isReview) {
        findViewById(R.id.btn_encrypt).setVisibility(isReview ? View.GONE : View.VISIBLE);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(v.getId());
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(int viewId);
    }
}
