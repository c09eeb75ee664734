/*
 * Bottom-anchored, full-width dialog with a title, a description and five buttons: primary,
 * secondary, extra, remove and cancel. Every button shares one click listener that forwards the
 * button id to the OptionDialogListener, which is given at construction or later through
 * setListener. setInfo fills the two texts, and setPrimaryVisible shows or hides the primary
 * button together with its divider. setDeleteMode switches between the full button set and a
 * delete-only layout.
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
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.StringUtil;

public class ResourceOptionDialog extends Dialog {

	private Context context;
	private Button primaryButton;
	private Button secondaryButton;
	private Button extraButton;
	private Button removeButton;
	private Button cancelButton;
	private TextView titleText,descText;
	OptionDialogListener listener;
	/**
	 * Set in the field initialiser, which runs before the constructor body, so initViews can
	 * attach it to all five buttons.
	 */
	View.OnClickListener clickListener = new OptionDialogClickListener(ResourceOptionDialog.this);
	
	public ResourceOptionDialog(Context context) {
        // With no listener given, one must be set through setListener before any button is
        // clicked.
        this(context, null);
    }
	
	public ResourceOptionDialog(Context context,OptionDialogListener listener) {
		super(context, R.style.Dialog_Fullscreen);
        this.context = context;

        setContentView(R.layout.option_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.listener = listener;
        // set the dialog theme to bottom
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.gravity = Gravity.BOTTOM;
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.windowAnimations = R.style.grow_from_bottom_animation;

        // Writes the edited params back so the window takes the new gravity, size and animation.
        getWindow().setAttributes(layout);
        // Runs after setContentView, because the lookups need the inflated layout.
        initViews();
	}
	
    public void initViews() {
        titleText = (TextView) findViewById(R.id.dialog_title_text);
        descText = (TextView) findViewById(R.id.dialog_desc_text);
        primaryButton = (Button) findViewById(R.id.btnPrimary);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        removeButton = (Button) findViewById(R.id.btnRemove);
        secondaryButton = (Button) findViewById(R.id.btnSecondary);
        extraButton = (Button) findViewById(R.id.btnExtra);
        extraButton.setOnClickListener(clickListener);
        secondaryButton.setOnClickListener(clickListener);
        primaryButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        removeButton.setOnClickListener(clickListener);
    }
    
    public void setListener(OptionDialogListener listener){
        this.listener = listener;
    }
    
	public void setInfo(String title,String desc,long fileSize){
	    titleText.setText(title);
	    // Cleared first, so text from an earlier call does not stay when desc is blank.
	    descText.setText("");
	    if(!StringUtil.isBlank(desc)){
	        descText.setText(desc);
	    }
	    // A positive size replaces desc; for example desc "Nice pack" with fileSize 2048 shows
	    // only the formatted size, while fileSize 0 keeps the desc.
	    if(fileSize>0){
	        String s = LauncherMiscUtil.getFileSizeWithByte(context, String.valueOf(fileSize));
	        descText.setText(s);
	    }
	}
	
	public void setPrimaryVisible(boolean visible){
	    if(visible){
	        primaryButton.setVisibility(View.VISIBLE);
	        findViewById(R.id.line_primary).setVisibility(View.VISIBLE);
	    }else{
	        primaryButton.setVisibility(View.GONE);
	        // The divider is hidden with the button so no stray line is left.
	        findViewById(R.id.line_primary).setVisibility(View.GONE);
	    }
	}
	
	/**
	 * Always restores the full layout first and then trims it, so setDeleteMode(false) after
	 * setDeleteMode(true) brings back the secondary and extra buttons and their dividers.
	 */
	public void setDeleteMode(boolean deleteMode){
	    primaryButton.setText(R.string.str_return_to_pack_stroge);
	    secondaryButton.setVisibility(View.VISIBLE);
	    extraButton.setVisibility(View.VISIBLE);
	    findViewById(R.id.line_secondary).setVisibility(View.VISIBLE);
	    findViewById(R.id.line_extra).setVisibility(View.VISIBLE);
	    // In delete mode the primary button is relabelled, and the secondary and extra buttons are
	    // hidden along with their dividers.
	    if(deleteMode){
	        primaryButton.setText(R.string.str_delete_resource_immediately);
	        secondaryButton.setVisibility(View.GONE);
	        extraButton.setVisibility(View.GONE);
	        findViewById(R.id.line_secondary).setVisibility(View.GONE);
	        findViewById(R.id.line_extra).setVisibility(View.GONE);
	    }
	}
}
