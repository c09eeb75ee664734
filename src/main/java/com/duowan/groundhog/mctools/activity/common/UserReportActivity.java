/*
 * Screen for reporting a comment, guarded by an image captcha. onCreate reads the comment and
 * reply ids, then bindViews wires the buttons, starts the first captcha download and hooks up the
 * four type items. The tag of the checked CheckBox is the report type. CaptchaFetchThread fills
 * sessionId, and submitReport sends it as the UDBSESSIONID cookie along with the typed captcha.
 * ReportResponseCallback closes the screen on success and loads a new captcha otherwise.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class UserReportActivity extends BaseActionBarActivity {

	ArrayList<String> reportTypes = new ArrayList<String>();
	/**
	 * Checked box of the current type, or null until the user picks one; its String tag is the
	 * type that is sent.
	 */
	CheckBox selectedReportType;
	ImageView captchaImage;
	EditText captchaInput;
	Button cancelButton;
	Button submitButton;
	/**
	 * Session id that came with the current captcha image; it is emptied before each fetch and
	 * written from the fetch thread.
	 */
	String sessionId;
	long commentId;
	long replyId;
	/**
	 * Holds the trimmed captcha text at submit time; this is what the report call receives as its
	 * content argument.
	 */
	String content;

	private void bindViews() {
		submitButton = (Button) findViewById(R.id.complaint_submit_btn);
		cancelButton = (Button) findViewById(R.id.complain_cancel_btn);
		captchaInput = (EditText) findViewById(R.id.complain_validate_code);
		captchaImage = (ImageView) findViewById(R.id.complain_validate_iv);

		submitButton.setOnClickListener(new ReportSubmitListener(this));
		cancelButton.setOnClickListener(new ReportCancelListener(this));

		findViewById(R.id.complain_refresh_validate).setOnClickListener(new CaptchaReloadListener(this));
		captchaImage.setOnClickListener(new CaptchaImageReloadListener(this));

		loadCaptcha();

		findViewById(R.id.complain_type_item_1).setOnClickListener(new ReportTypeListener1(this));

		findViewById(R.id.complain_type_item_2).setOnClickListener(new ReportTypeListener2(this));

		findViewById(R.id.complain_type_item_3).setOnClickListener(new ReportTypeListener3(this));

		findViewById(R.id.complain_type_item_4).setOnClickListener(new ReportTypeListener4(this));
	}

	final void selectReportType(View reportItem) {
		// Each type item contains its own CheckBox with this id, and that box's tag names the
		// type.
		CheckBox selectedItem = (CheckBox) reportItem.findViewById(R.id.complain_type_item_cb);

		String itemTag = (String) selectedItem.getTag();
		// Picking the type already selected leaves it checked; a different tag unchecks the old
		// box first, so at most one box stays checked.
		if (selectedReportType == null || !itemTag.equals(selectedReportType.getTag())) {
			if (selectedReportType != null) {
				selectedReportType.setChecked(false);
			}
			selectedItem.setChecked(true);
			selectedReportType = selectedItem;
		}
	}

	final void loadCaptcha() {
		if (!NetToolUtil.isNetworkAvailable(this)) {
			ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.network_unavailable));
			return;
		}

		// Cleared first, so a failed download does not leave the previous captcha's session id
		// behind.
		sessionId = "";
		(new CaptchaFetchThread(this)).start();
	}

	final void submitReport() {
		// Checks run in order: type, then captcha text, then network. Each failure shows a toast
		// and sends nothing.
		if (selectedReportType == null) {
			ToastUtil.showShort(getApplicationContext(), "请选择举报类型");
			return;
		}

		if (captchaInput.getText() == null || "".equals(captchaInput.getText().toString())) {
			ToastUtil.showShort(getApplicationContext(), "请输入验证码");
			return;
		}

		if (!NetToolUtil.isNetworkAvailable(this)) {
			ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.network_unavailable));
			return;
		}

		content = captchaInput.getText().toString().trim();

		MyApplication app = MyApplication.getInstance();
		String reportType = (String) selectedReportType.getTag();
		Map<String, String> cookieParams = app.getCookieParams();
		// The stored session cookie is replaced by the id that came with the captcha image now on
		// screen.
		cookieParams.remove("UDBSESSIONID");
		cookieParams.put("UDBSESSIONID", sessionId);
		ApiClient.getCommentApi().reportComment(cookieParams, app.getToken(), app.getUserId(),
				commentId, replyId, reportType, content, new ReportResponseCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_report_activity);
		setActionBarTitle("评论举报");

		// Missing extras default to -1; these key names must match the caller's extras exactly.
		commentId = getIntent().getLongExtra("commmendId", -1);
		replyId = getIntent().getLongExtra("beReplyId", -1);

		bindViews();
	}
}
