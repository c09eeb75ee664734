/*
 * Builds a centred dialog for muting a user. A radio group sets the mute type, generated
 * checkboxes offer preset reasons, and an edit field holds the reason text with a 50-character
 * counter. ReasonCheckedListener writes checked reasons into the edit field, CharCountWatcher
 * counts its length, and MuteClickListener sends the request on confirm. The constructor builds
 * the views once. reset sets the target ids the request will use and unchecks every reason box.
 * The helper classes read and write the package-visible fields directly.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;

public class MuteDialog extends Dialog {
    /**
     * Preset reason labels, one checkbox each; when this is null the checkbox container is left
     * untouched.
     */
    private String[] reasons;

    private RadioGroup reasonGroup;

    private RadioButton reasonRadio1, reasonRadio2, reasonRadio3, reasonRadio4;
    private LinearLayout checkBoxContainer;
    private Button confirmButton, cancelButton;
    EditText reasonInput;
    TextView countText;

    /**
     * selectedReasons is the prefix of checked labels, each followed by ';', e.g. "A;B;".
     * lastInput is the typed text that follows that prefix.
     */
    String selectedReasons, lastInput = "";

    MuteCallback callback;

    /**
     * Stays 1 until a radio button is checked; after that it is the checked button's tag parsed as
     * an integer.
     */
    int muteType = 1;

    /**
     * Both listeners are created during field initialisation, so they exist before the
     * constructor's initViews call.
     */
    TextWatcher textWatcher = new CharCountWatcher(this);

    View.OnClickListener clickListener = new MuteClickListener(this);

    /**
     * Set by reset; both are 0 until then.
     */
    long targetUserId, targetId;

    Activity activity;

    public MuteDialog(Activity activity, String[] reasons, MuteCallback callback) {
        super(activity, R.style.counselSureDialogStyle);
        this.activity = activity;
        this.reasons = reasons;
        this.callback = callback;
        this.setContentView(R.layout.mute_rule_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 85% of the screen width, e.g. a 720 px screen gives 612 px.
        params.width = (int) (DensityUtil.getScreenWidth(activity) * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        initViews();
    }

    public void initViews() {
        reasonRadio1 = (RadioButton) this.findViewById(R.id.reason_radio_1);

        reasonRadio2 = (RadioButton) this.findViewById(R.id.reason_radio_2);
        reasonRadio3 = (RadioButton) this.findViewById(R.id.reason_radio_3);
        reasonRadio4 = (RadioButton) this.findViewById(R.id.reason_radio_4);

        checkBoxContainer = (LinearLayout) this.findViewById(R.id.checkbox_container);
        countText = (TextView) this.findViewById(R.id.input_length_number);
        reasonInput = (EditText) this.findViewById(R.id.mute_reason_input);
        confirmButton = (Button) this.findViewById(R.id.confirm_btn);
        cancelButton = (Button) this.findViewById(R.id.mute_cancel_btn);

        reasonGroup = (RadioGroup) this.findViewById(R.id.reason_group);

        reasonInput.addTextChangedListener(textWatcher);
        reasonInput.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        reasonGroup.setOnCheckedChangeListener(new MuteTypeCheckedListener(this));

        try {
            if (reasons != null) {
                // The prefix starts empty so that ReasonCheckedListener can append labels to it
                // and remove them.
                selectedReasons = "";
                checkBoxContainer.removeAllViews();
                LinearLayout layout = null;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // three reason checkboxes per row
                for (int i = 0; i < reasons.length; i++) {
                    String r = reasons[i];
                    // Every third reason starts a new row, e.g. 7 reasons give rows of 3, 3 and 1.
                    if (i % 3 == 0) {
                        layout = new LinearLayout(activity);
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        checkBoxContainer.addView(layout);
                    }
                    // All checkboxes share this one LayoutParams object; a width of 0 with weight
                    // 1 makes the boxes in a row split its width equally.
                    params.width = 0;
                    params.weight = 1;
                    CheckBox checkBox = new CheckBox(activity);
                    checkBox.setBackground(null);
                    checkBox.setButtonDrawable(R.drawable.checkbox_select_bg);
                    checkBox.setCompoundDrawablePadding(3);
                    checkBox.setText(r);
                    checkBox.setTextSize(14);
                    checkBox.setTextColor(activity.getResources().getColor(R.color.yellow_checkbox_txt));
                    // Each checkbox gets its own ReasonCheckedListener, which updates the reason
                    // input.
                    checkBox.setOnCheckedChangeListener(new ReasonCheckedListener(this));
                    checkBox.setLayoutParams(params);
                    if (layout != null) {
                        layout.addView(checkBox);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building the checkboxes is only logged, and the dialog still
            // opens.
            e.printStackTrace();
        }
    }

    /**
     * Each box that was checked fires ReasonCheckedListener as it is unchecked, which removes its
     * label from the input.
     */
    public void reset(long targetId, long targetUserId) {
        try {
            this.targetUserId = targetUserId;
            this.targetId = targetId;
            int lineCount = checkBoxContainer.getChildCount();
            for (int i = 0; i < lineCount; i++) {
                // Every container child must be a row LinearLayout that holds CheckBoxes, as
                // initViews builds it; anything else throws and is caught.
                LinearLayout lineLayout = (LinearLayout) checkBoxContainer.getChildAt(i);
                int colCount = lineLayout.getChildCount();
                for (int c = 0; c < colCount; c++) {
                    CheckBox ck = (CheckBox) lineLayout.getChildAt(c);
                    ck.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
