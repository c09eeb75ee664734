/*
 * Bottom-anchored, full-width dialog with a title, a description and three buttons: primary,
 * capsule pickup and remove. All three share one click listener that forwards the button id to the
 * ActionDialogListener, which is given at construction or later through setListener. setInfo fills
 * the two texts, and setPrimaryVisible shows or hides the primary button together with its divider
 * line.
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

public class ResourceActionDialog extends Dialog {

	private Context context;
	private Button primaryButton;
	private Button cancelButton;
	private Button removeButton;
	private TextView titleText,descText;
	ActionDialogListener listener;
	/**
	 * Set in the field initialiser, which runs before the constructor body, so the listener exists
	 * when initViews attaches it.
	 */
	View.OnClickListener clickListener = new ActionDialogClickListener(this);
	
	public ResourceActionDialog(Context context) {
        // With no listener given, one must be set through setListener before any button is
        // clicked.
        this(context, null);
    }
	
	public ResourceActionDialog(Context context,ActionDialogListener listener) {
		super(context, R.style.Dialog_Fullscreen);
        this.context = context;

        setContentView(R.layout.action_dialog);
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
        cancelButton = (Button) findViewById(R.id.capsulePickup);
        removeButton = (Button) findViewById(R.id.btnRemove);
        primaryButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        removeButton.setOnClickListener(clickListener);
    }
    
    public void setListener(ActionDialogListener listener){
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
	    // only the formatted size, while fileSize 0 keeps "Nice pack".
	    if(fileSize>0){
	        String s = LauncherMiscUtil.getFileSizeWithByte(context, String.valueOf(fileSize));
	        descText.setText(s);
	    }
	}
	
	public void setPrimaryVisible(boolean visible){
	    if(visible){
	        primaryButton.setVisibility(View.VISIBLE);
	        // The divider is toggled with the button so no stray line is left when the button is
	        // hidden.
	        findViewById(R.id.line_primary).setVisibility(View.VISIBLE);
	    }else{
	        primaryButton.setVisibility(View.GONE);
	        findViewById(R.id.line_primary).setVisibility(View.GONE);
	    }
	}
	
}
