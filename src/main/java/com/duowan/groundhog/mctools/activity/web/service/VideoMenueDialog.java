/*
 * Shows a full-width menu dialog anchored to the bottom of the screen for a video item. The
 * constructor styles the window and binds the views. setTitleData fills the header and decides
 * which action buttons show. One shared click listener passes the tapped button's view id to the
 * OnMenueDialogListener stored by setDialogListener, so that setter must be called before the
 * first tap.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.StringUtil;

public class VideoMenueDialog extends Dialog {
	OnMenueDialogListener mOnMenueDialogListener;
	/**
	 * Created during field initialization with a reference to this dialog; it reads
	 * mOnMenueDialogListener only at click time, so the listener may be set after construction.
	 */
	View.OnClickListener click = new MenuItemClickListener(this);

	public VideoMenueDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		// mContext is declared further down but assigned here; the long overload of setTitleData
		// needs it to format the size.
		mContext = context;
		setContentView(R.layout.share_menue_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.windowAnimations = R.style.AnimButtom;
		getWindow().setAttributes(lp);
		// Must follow setContentView, because findViewById searches the content layout set just
		// above.
		initUI();
	}

	private TextView tvTitle, tvSizeTxt, tvHd;
	private Button btnDelt, btnRename, btnExport;
	private View renameLine,exportLine;
	private Context mContext;

	public void initUI() {
		tvTitle = (TextView) findViewById(R.id.menue_title_txt);
		tvSizeTxt = (TextView) findViewById(R.id.du_txt);
		tvHd = (TextView) findViewById(R.id.new_rename_txt);
		btnDelt = (Button) findViewById(R.id.btn_delt);
		btnRename = (Button) findViewById(R.id.btn_rename);
		btnExport = (Button) findViewById(R.id.btn_export);
		renameLine = findViewById(R.id.menue_line);
		exportLine = findViewById(R.id.menue_line_ll);
		btnDelt.setOnClickListener(click);
		btnRename.setOnClickListener(click);
		btnExport.setOnClickListener(click);
	}

	public void setDialogListener(OnMenueDialogListener mOnMenueDialogListener) {
		this.mOnMenueDialogListener = mOnMenueDialogListener;
	}

	/**
	 * Turns the byte count into a string with LauncherMiscUtil and this dialog's context, then
	 * hands it to the String overload.
	 */
	public void setTitleData(String title, long size, String hd) {
		setTitleData(title, LauncherMiscUtil.getFileSizeWithByte(mContext, String.valueOf(size)), hd);
	}

	/**
	 * A blank hd leaves only the delete button and hides the label, export and both divider views;
	 * a non-blank hd shows the label with a fixed prefix, delete, export and the dividers. The
	 * size text is set but hidden in both cases.
	 */
	public void setTitleData(String title, String size, String hd) {
		tvTitle.setText(title);
		tvSizeTxt.setText(size);
		tvSizeTxt.setVisibility(View.GONE);
		if (StringUtil.isBlank(hd)) {
			tvHd.setVisibility(View.GONE);
			btnDelt.setVisibility(View.VISIBLE);
			btnExport.setVisibility(View.GONE);
			btnRename.setVisibility(View.GONE);
			renameLine.setVisibility(View.GONE);
			exportLine.setVisibility(View.GONE);
		} else {
			tvHd.setText("分辨率：" +  hd);
			tvHd.setVisibility(View.VISIBLE);
			btnDelt.setVisibility(View.VISIBLE);
			btnExport.setVisibility(View.VISIBLE);
			renameLine.setVisibility(View.VISIBLE);
			exportLine.setVisibility(View.VISIBLE);
		}
	}

	public interface OnMenueDialogListener {
		void onMenueItemClick(int viewId);
	}

	static class MenuItemClickListener implements View.OnClickListener {
		final VideoMenueDialog dialog;

		MenuItemClickListener(VideoMenueDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			// Passes the raw view id, such as R.id.btn_export, so the listener compares it against
			// the layout's button ids.
			this.dialog.mOnMenueDialogListener.onMenueItemClick(view.getId());
		}
	}
}
