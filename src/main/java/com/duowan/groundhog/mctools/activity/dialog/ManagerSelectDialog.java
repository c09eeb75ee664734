/*
 * Dialog that lists workshop managers as radio buttons and reports the confirmed choice through a
 * ManagerSelectListener. The constructor sizes the window, then populateManagers wires both
 * buttons to one ManagerSelectClickListener and builds a button for each manager, with dividers
 * between them. Each button's id is its list index, which the click listener uses to map the
 * checked id back to a manager. The remain count, taken from the second-chief entry or set from
 * outside, decides in updateChiefVisibility whether that entry is shown.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfo;
import com.selbezo.util.DensityUtil;

import java.util.List;

public class ManagerSelectDialog extends Dialog {

    public ManagerSelectDialog(final Activity activity, List<WorkShopStudioManagerInfo> managers) {
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
        this.managers = managers;
        this.setContentView(R.layout.choose_manager_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        // 85% of screen width: a 1080 px wide screen gives 918 px.
        dialogWidth = (int) (DensityUtil.getScreenWidth(activity) * 0.85f);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (DensityUtil.getScreenWidth(activity) * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        // Runs after the field initializers, so clickListener is already set when populateManagers
        // attaches it.
        populateManagers();
    }

    @SuppressWarnings("deprecation")
    public View createDivider(RadioGroup.LayoutParams imlp) {
        View divider = new View(activity);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.line_color_report_dialog));
        divider.setLayoutParams(imlp);
        return divider;
    }

    /**
     * Rebuilds the radio group from managers. With a null list the group keeps its layout contents
     * and only the two buttons get wired.
     */
    public void populateManagers() {
        managerGroup = (RadioGroup) findViewById(R.id.manager_group);
        confirmButton = (Button) findViewById(R.id.dialog_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        try {
            if (managers != null) {
                managerGroup.removeAllViews();
                // The density is cut to an int before multiplying. A density of 2.75 gives 2 * 35
                // = 70 px of height and 2 * 15 = 30 px of icon padding.
                int iconHeight = (int) DensityUtil.getDensity(activity) * 35;
                int iconLeft = (int) DensityUtil.getDensity(activity) * 15;
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, iconHeight);
                RadioGroup.LayoutParams dividerLp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.getDensity(activity) * 1);
                // 将Managers Set到RadioButton中
                for (int i = 0; i < managers.size(); i++) {
                    WorkShopStudioManagerInfo managerInfo = managers.get(i);
                    RadioButton rb = new RadioButton(activity);
                    // The id equals the list index, so the checked id on confirm can go straight
                    // into managers.get.
                    rb.setId(i);
                    rb.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.workshop_maneger_icon), null, null, null);
                    rb.setButtonDrawable(android.R.color.transparent);
                    rb.setCompoundDrawablePadding(iconLeft);
                    rb.setButtonDrawable(null);
                    rb.setBackground(null);
                    rb.setText(managerInfo.managerName);
                    rb.setTextSize(14);
                    rb.setTag(managerInfo.managerType);
                    rb.setTextColor(activity.getResources().getColor(R.color.text_black));
                    rb.setLayoutParams(lp);
                    // The dialog opens with the first manager selected.
                    rb.setChecked(i == 0);
                    managerGroup.addView(rb);
                    // Dividers go only between buttons, so the children alternate button and
                    // divider and end on a button. updateChiefVisibility relies on each divider
                    // following its button.
                    if (i != managers.size() - 1) {
                        View divider = createDivider(dividerLp);
                        managerGroup.addView(divider);
                    }
                    // 记录下第二Master的剩余可授权数量
                    if (managerInfo.managerType == WorkShopMemeberEnums.secondChief.getCode()) {
                        // If more than one entry is a second chief, the last one's remain wins.
                        remain = managerInfo.remain;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    View.OnClickListener clickListener = new ManagerSelectClickListener(this);

    public void setSelectListener(ManagerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Shows or hides the first button whose text equals the second-chief name, together with the
     * child right after it. They are visible only while remain is above zero.
     */
    public void updateChiefVisibility() {
        try {
            int count = this.managerGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                View view = this.managerGroup.getChildAt(i);
                if (view instanceof RadioButton) {
                    RadioButton chiefButton = (RadioButton) view;
                    if (chiefButton.getText().toString().equals(WorkShopMemeberEnums.secondChief.getName())) {
                        chiefButton.setVisibility(remain > 0 ? View.VISIBLE : View.GONE);
                        // The bounds check covers a match in the last position, which has no
                        // divider after it.
                        if (i + 1 < count) {
                            this.managerGroup.getChildAt(i + 1).setVisibility(remain > 0 ? View.VISIBLE : View.GONE);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRemain() {
        return remain;
    }

    Button confirmButton;
    Button cancelButton;
    RadioGroup managerGroup;
    private Activity activity;
    List<WorkShopStudioManagerInfo> managers;
    ManagerSelectListener selectListener;
    private int dialogWidth;
    private int remain;
}
