/*
 * Shows a bottom-anchored, full-width menu dialog for one resource, with a title, a size line and
 * buttons for introduce, preview, delete, export and model. Every button sends its view id to one
 * MenuClickListener, which decides what to do. The install game type decides which buttons appear:
 * for the ChinaGame type, initViews hides preview, export and model along with their divider
 * lines. setReviewMode then swaps the introduce text and hides export and model, but only for
 * other install types.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.StringUtil;

public class ResourceMenuDialog extends Dialog {
    private TextView titleText;
    private TextView sizeText;
    private Button introduceButton;
    private Button previewButton;
    private Button deleteButton;
    private Button exportButton;
    private Button modelButton;
    private MenuClickListener listener;
    private Context context;

    public ResourceMenuDialog(Context context, MenuClickListener listener) {
        super(context, R.style.Translucent_dialog);
        this.context = context;
        setContentView(R.layout.skin_menue_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.listener = listener;
        // The window is pinned to the bottom edge, width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT), so the menu spans the screen and is only as tall as its buttons.
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.windowAnimations = R.style.res_menue_dialog;
        getWindow().setAttributes(layoutParams);
        // Must run after setContentView, since it looks up views in that layout.
        initViews();
    }

    /**
     * Leaves the listener null; supply one with setListener before any button can be tapped,
     * because clicks go straight to it.
     */
    public ResourceMenuDialog(Context context) {
        this(context, null);

    }

    public void setListener(MenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * The divider line is shown or hidden together with the button, so no stray separator stays
     * behind.
     */
    public void setIntroduceVisible(boolean visible) {
        if (visible) {
            introduceButton.setVisibility(View.VISIBLE);
            findViewById(R.id.introduce_line).setVisibility(View.VISIBLE);
        } else {
            introduceButton.setVisibility(View.GONE);
            findViewById(R.id.introduce_line).setVisibility(View.GONE);
        }

    }

    public void setReviewMode(boolean reviewMode) {
        // For the ChinaGame type this does nothing, so the button set from initViews stays as it
        // is.
        if (InstallTypeUtil.getInstallGameType() != InstallGameTypeEnums.ChinaGame.getCode()) {
            // Puts back the default text and shows export and model first, so calling with false
            // after true undoes review mode.
            introduceButton.setText(R.string.myresource_skin_introduce);
            exportButton.setVisibility(View.VISIBLE);
            modelButton.setVisibility(View.VISIBLE);
            findViewById(R.id.model_line).setVisibility(View.VISIBLE);
            findViewById(R.id.export_line).setVisibility(View.VISIBLE);
            if (reviewMode) {
                introduceButton.setText(R.string.myresource_review);
                exportButton.setVisibility(View.GONE);
                modelButton.setVisibility(View.GONE);
                findViewById(R.id.model_line).setVisibility(View.GONE);
                findViewById(R.id.export_line).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A positive skinSize wins over resourceSize: with resourceSize "2MB" and skinSize 0 the line
     * shows "2MB", while skinSize 2048 replaces it with the formatted byte size. Both empty leaves
     * the line blank.
     */
    public void setInfo(String skinName, String resourceSize, long skinSize) {
        titleText.setText(skinName);
        sizeText.setText("");
        if (!StringUtil.isEmpty(resourceSize)) {
            sizeText.setText(resourceSize);
        }
        if (skinSize > 0) {
            String size = LauncherMiscUtil.getFileSizeWithByte(context,String.valueOf(skinSize));
            sizeText.setText(size);
        }
    }

    public void initViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        sizeText = (TextView) findViewById(R.id.size);
        introduceButton = (Button) findViewById(R.id.btn_introduce);
        previewButton = (Button) findViewById(R.id.btn_preview);
        deleteButton = (Button) findViewById(R.id.btn_delt);
        exportButton = (Button) findViewById(R.id.btn_export);
        modelButton = (Button) findViewById(R.id.btn_model);
        modelButton.setOnClickListener(clickListener);
        exportButton.setOnClickListener(clickListener);
        introduceButton.setOnClickListener(clickListener);
        previewButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // For the ChinaGame install type, the preview, export and model buttons and their dividers
        // are hidden from the start.
        if (InstallTypeUtil.getInstallGameType() == InstallGameTypeEnums.ChinaGame.getCode()) {
            previewButton.setVisibility(View.GONE);
            //国服隐藏
            exportButton.setVisibility(View.GONE);
            modelButton.setVisibility(View.GONE);
            findViewById(R.id.model_line).setVisibility(View.GONE);
            findViewById(R.id.export_line).setVisibility(View.GONE);
            findViewById(R.id.btn_preview).setVisibility(View.GONE);
            findViewById(R.id.introduce_line).setVisibility(View.GONE);
        }
    }

    public interface MenuClickListener {
        public void onMenuItemClick(int itemId);
    }

    /**
     * The listener gets the tapped button's view id, such as R.id.btn_delt, and is responsible for
     * closing the dialog if needed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.onMenuItemClick(v.getId());

        }
    };

}
