/*
 * Builds a centred report dialog. The user picks one of four report types, types a reason and can
 * attach a screenshot. The constructor inflates the layout, sizes the window and wires the
 * listeners through initViews; the first type row reaches selectType through
 * ReportTypeClickListener, and the other rows have their own listener classes. loadScreenshot
 * takes a Bundle whose file list names an image, compresses the first one to a temporary file,
 * keeps its path in imagePath and shows a preview. Separate listener classes handle text changes,
 * button clicks and dismissal by reading this dialog's package-visible fields.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ImageUtil;

import java.io.File;

public class ContributeReportDialog extends Dialog {
    
    TextView titleText;

    /**
     * Checkbox of the selected report type, or null before the first selection. Its tag is a
     * String holding an integer that identifies the type.
     */
    CheckBox selectedTypeBox;

    EditText reportInput;

    ImageView previewImage, clearButton;

    /**
     * Created during field initialisation, so both listeners exist before the constructor's
     * initViews call attaches them.
     */
    TextWatcher textWatcher = new CharCountWatcher2(this);

    View.OnClickListener clickListener = new ReportButtonClickListener(this);

    Activity activity;

    Context context;

    /**
     * Held for the listener classes in this package; nothing in this class calls it.
     */
    ReportSubmitListener callback;

     
    public ContributeReportDialog(Activity activity, Context context, ReportSubmitListener callback) {
        super(context, R.style.counselSureDialogStyle);
        this.activity = activity;
        this.context = context;
        this.setContentView(R.layout.contribute_report_dlg);
        this.setCancelable(true);
        // The back key cancels the dialog, but a touch outside the window does not.
        this.setCanceledOnTouchOutside(false);
        this.callback = callback;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 85% of the screen width, e.g. a 1080 px screen gives 918 px; the height
        // wraps the content.
        params.width = (int) (DensityUtil.getScreenWidth(context) * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        // Must run after setContentView, because initViews looks views up in the inflated layout.
        initViews();
    }

    /**
     * Finds the checkbox inside the clicked row. Unless it is already the selected one, this
     * unchecks the previous selection, checks the new box and sets the hint for its type. Clicking
     * the selected row again changes nothing.
     */
    void selectType(View v){
        CheckBox checked = (CheckBox)v.findViewById(R.id.report_type_checkbox);
        // The tag must be a String; any other tag type throws ClassCastException here.
        String r = (String) checked.getTag();
        if (selectedTypeBox == null || !r.equals(selectedTypeBox.getTag())) {
            if (selectedTypeBox != null) {
                selectedTypeBox.setChecked(false);
            }
            checked.setChecked(true);
            selectedTypeBox = checked;
            // The selection has already changed by this point. A tag that is not an integer makes
            // parseInt throw, and an integer outside 1 to 4 leaves the previous hint in place.
            switch (Integer.parseInt(r)) {
                case 1:
                    reportInput.setHint(context.getString(R.string.report_reason_1));
                    break;
                case 2:
                    reportInput.setHint(context.getString(R.string.report_reason_2));
                    break;
                case 3:
                    reportInput.setHint(context.getString(R.string.report_reason_3));
                    break;
                case 4:
                    reportInput.setHint(context.getString(R.string.report_reason_4));
                    break;
            }
            // The hint colour is set on every new selection, whatever the type.
            reportInput.setHintTextColor(Color.parseColor("#c29a73"));
        }
    }
    
    /**
     * Looks up the views and attaches the listeners; the constructor calls it once.
     */
    public void initViews() {
        findViewById(R.id.report_type_layout_1).setOnClickListener(new ReportTypeClickListener(this));
        findViewById(R.id.report_type_layout_2).setOnClickListener(new ReportClickForwarderA(this));
        findViewById(R.id.report_type_layout_3).setOnClickListener(new ReportClickForwarderB(this));
        findViewById(R.id.report_type_layout_4).setOnClickListener(new ReportClickForwarderC(this));
        this.titleText = (TextView) this.findViewById(R.id.report_title_text);
        reportInput = (EditText) this.findViewById(R.id.report_reason_input);
        clearButton = (ImageView) this.findViewById(R.id.clean_screenshot);
        reportInput.addTextChangedListener(textWatcher);
        previewImage = (ImageView) this.findViewById(R.id.screenshot_preview);
        // One clickListener instance serves cancel, submit, contact, the reason input and the
        // clear-screenshot button.
        this.findViewById(R.id.report_cancel_btn).setOnClickListener(clickListener);
        this.findViewById(R.id.submit_btn).setOnClickListener(clickListener);
        this.findViewById(R.id.contact_us).setOnClickListener(clickListener);
        reportInput.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        this.setOnDismissListener(new ReportDismissListener(this));
    }

    /**
     * Absolute path of the compressed screenshot; null until loadScreenshot gets a compressed
     * file.
     */
    String imagePath;

    @SuppressWarnings("deprecation")
    public void loadScreenshot(Bundle data) {
        try {
            if (data != null && data.getStringArrayList("filelist")!=null&&data.getStringArrayList("filelist").size() >= 1) {
                String fullPath = data.getStringArrayList("filelist").get(0);
                // Every call passes the same temporary file name, contribute_report_tmp.png.
                File file = ImageUtil.compressToSizeWithSample(fullPath, "contribute_report_tmp.png", 300, .8f, 480, 800);
                imagePath = file.getAbsolutePath();
                BitmapFactory.Options op = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile fill in only the width and height, without
                // loading any pixels.
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, op);
                int width = op.outWidth;
                int height = op.outHeight;
                // A file that cannot be decoded gives non-positive sizes, so no preview appears,
                // though imagePath is already set.
                if (width > 0 && height > 0) {
                    int previewHeight = DensityUtil.dip2px(context, 100);
                    // The preview is 100 dp tall and keeps the aspect ratio, e.g. a 480x800 image
                    // at a height of 300 px gets a width of 180 px.
                    int previewWidth = (int) (((float) width / height) * previewHeight);
                    if (previewImage != null) {
                        ImageLoader.displayFile(context,new File(imagePath),previewImage,previewWidth,previewHeight,true,null);
                        // The clear button appears only when a preview is shown.
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
