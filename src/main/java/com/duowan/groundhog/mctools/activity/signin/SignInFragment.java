/*
 * Shows the daily sign-in page: a month calendar grid, a sign button, an ad image and a
 * description text with a tappable link. onActivityCreated builds the views and starts the ad and
 * activity-list requests, and onResume loads the sign history for a logged-in user. The callback
 * classes write their results into the package-private fields, then call refreshCalendar or
 * showAd. refreshCalendar rebuilds the CalendarAdapter from those fields and from the picked year
 * and month, and the sign button's action follows signState.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.GrapeGridview;
import com.selbezo.app.widget.numberpicker.NumberPicker;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.sign.SignActivityItem;
import com.selbezo.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 每日签到碎片类
 */
public class SignInFragment extends LoadingFragment {
    /**
     * Replaced by a new adapter on each refreshCalendar; SignActivityCallback only notifies
     * whichever adapter is current.
     */
    CalendarAdapter calendarAdapter = null;
    private GrapeGridview calendarView = null;
    /**
     * Today in yyyy-M-d form, the same pattern formatDate uses; the three ints below are parsed
     * from it.
     */
    private String today = "";
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    ImageView adImage;
    /**
     * The first ad from the last successful ad load. It stays null until one arrives, and showAd
     * treats null as no ad.
     */
    AdInfo adInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_signin, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvDesc = (TextView) getView().findViewById(R.id.text2);
        String showStr = "1、普通用户每月有1次补签机会，认证用户、年度勋章用户有2次，补签卡可补签最近7天的签到。" +
                "</br><br>" +
                "2、签到排行按累计或连续签到天数倒序排列，天数相同则随机排序。" +
                "</br><br>" +
                "3、现已开放签到活动系统，在特定时段会与相关活动、奖励绑定。" +
                "</br><br>" +
                "4、更多相关的说明或建议意见提交请查看文章" + "<font color=\"#ffff59\"><u><a href=\"http://help.example/article/app/77422.html\">《每日签到相关说明》</a></u></font>。" +
                "</br>";
        // Html.fromHtml turns the anchor into a URLSpan, which the block below replaces.
        CharSequence displayText = Html.fromHtml(showStr);
        tvDesc.setText(displayText);
        /**
         * 这里给TextView局部设置了点击事件
         */
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

        /**
         * 这里主要是针对Html方式给TextView控件设置监听事件
         */
        CharSequence text = tvDesc.getText();

        if (text instanceof Spannable) {

            int end = text.length();

            Spannable sp = (Spannable) tvDesc.getText();

            // Collects every link span before clearSpans runs; their ranges are read later from
            // sp, the old text, which keeps them.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);

            // Removes all spans from the copy, including the HTML font color and underline, so
            // only the WebLinkSpans added next remain.
            style.clearSpans();

            for (URLSpan url : urls) {
                WebLinkSpan myURLSpan = new WebLinkSpan(this, url.getURL());

                style.setSpan(
                        myURLSpan,
                        sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            tvDesc.setText(style);
        }

        Date date = new Date();
        // The string is split on '-' into year, month and day; the single M and d in the pattern
        // mean the parts have no leading zeros.
        today = new SimpleDateFormat("yyyy-M-d").format(date);
        currentYear = Integer.parseInt(today.split("-")[0]);
        selectedYear = currentYear;
        currentMonth = Integer.parseInt(today.split("-")[1]);
        selectedMonth = currentMonth;
        currentDay = Integer.parseInt(today.split("-")[2]);
        // Passes 0 in the slot where refreshCalendar passes the month offset, so the first grid
        // shows the current month, with activity items but no sign data yet.
        calendarAdapter = new CalendarAdapter(this, this.getActivity(), this.getResources(), 0, 0, currentYear, currentMonth, currentDay, signItems);
        calendarView = (GrapeGridview) getView().findViewById(R.id.calendar);
        calendarView.setAdapter(calendarAdapter);

        ((SigninActivity) getActivity()).setTitle(currentYear + getResources().getString(R.string.year) + currentMonth + getResources().getString(R.string.month));

        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = inflater.inflate(R.layout.layout_number_picker, null);
        final NumberPicker numberPickerYear = (NumberPicker) pickerView.findViewById(R.id.numberPickerYear);
        final NumberPicker numberPickerMonth = (NumberPicker) pickerView.findViewById(R.id.numberPickerMonth);
        // Years run from 2015 to one past the current year. The value is set only after both
        // bounds are in place.
        numberPickerYear.setMaxValue(currentYear + 1);
        numberPickerYear.setMinValue(2015);
        numberPickerYear.setFocusable(true);
        numberPickerYear.setFocusableInTouchMode(true);
        numberPickerYear.setValue(currentYear);
        numberPickerYear.setLabel(getResources().getString(R.string.year));
        numberPickerMonth.setMaxValue(12);
        numberPickerMonth.setMinValue(1);
        numberPickerMonth.setValue(currentMonth);
        numberPickerMonth.setFocusable(true);
        numberPickerMonth.setFocusableInTouchMode(true);
        numberPickerMonth.setLabel(getResources().getString(R.string.month));
        // Slides up from one full height below to its place over 300 ms.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        in.setDuration(300);
        pickerView.findViewById(R.id.txt_confirm).setOnClickListener(new PickerConfirmListener(this, numberPickerYear, numberPickerMonth));

        signButton = (Button) getView().findViewById(R.id.btn_sign);
        signButton.setOnClickListener(new SignButtonClickListener(this));

        View popupView = pickerView.findViewById(R.id.ll_popup);
        // This starts the slide-in on the inner panel only; the picker view itself is attached to
        // the window later, by showPicker.
        popupView.setVisibility(View.VISIBLE);
        popupView.startAnimation(in);

        // A tap on the panel closes the picker without changing the selected year and month.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                out.setDuration(300);
                pickerView.setVisibility(View.GONE);
                pickerView.startAnimation(out);
            }
        });

        adImage = (ImageView) getView().findViewById(R.id.iv_ad);
        loadAd();
        loadSignActivities();
    }


    /**
     * Static, so it is shared by every fragment instance. SignInCallback and SignInRefreshCallback
     * set it after a successful reply.
     */
    public static boolean historyLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so history is requested again when the user comes back, for
        // example from the login screen that SignButtonClickListener opens.
        if (MyApplication.getInstance()
                .isLoggedIn()) {
            loadSignHistory();
        }
    }

    /**
     * 加载signHistory
     */
    private void loadSignHistory() {
        ApiClient.getSignApi().loadSignHistory(new SignHistoryCallback(this));
    }

    private void loadSignActivities() {
        // The end time is now plus 8,640,000,000 ms, that is, 100 days of 86,400,000 ms each.
        ApiClient.getSignApi()
                .loadSignActivities(DateUtil.parseDate("2015-10-10", 100L),
                        // 当前时间之后100天
                        System.currentTimeMillis() + 8640000000L,
                        new SignActivityCallback(this));
    }

    /**
     * Called by AdLoadCallback after it stores adInfo. It binds the image and the click listener
     * only when an ad is present.
     */
    void showAd() {
        if (adInfo != null) {
            adImage.setVisibility(View.VISIBLE);
            String imgeUrl = adInfo.getImgUrl();
            ImageLoader.displayUrl(getActivity(), imgeUrl, adImage, true);
            adImage.setOnClickListener(new AdClickListener(this
            ));
        }else{
            adImage.setVisibility(View.GONE);
        }
    }

    /**
     * 广告加载
     */
    private void loadAd() {
        ApiClient.getAdApi()
                .loadAds(58, new AdLoadCallback(this));
    }


    String signHistory;
    String createDate;
    String lastSignDate;
    boolean reSignFlag;
    boolean signFlag;
    Button signButton;
    /**
     * Starts at 3, so before any updateSignButton call a tap does a plain sign-in.
     */
    int signState = 3;
    String signParam;
    View pickerView;
    /**
     * The year and month the calendar shows. They start at today's and change only through the
     * picker's confirm button.
     */
    int selectedYear;
    int selectedMonth;

    /**
     * 签到
     */
    final void signIn() {
        // Stays disabled until SignInCallback replies, so repeated taps cannot send a second
        // request.
        signButton.setEnabled(false);
        ApiClient.getSignApi()
                .signIn(new SignInCallback(this), new Object[0]
                );
    }

    /**
     * 参加活动
     */
    final void signInWithParam() {
        // Uses the same guard as signIn; the reply goes to SignInRefreshCallback, which does not
        // update signFlag.
        signButton.setEnabled(false);
        ApiClient.getSignApi()
                .signIn(new SignInRefreshCallback(this), signParam);
    }


    /**
     * 刷新签到日历
     */
    final void refreshCalendar() {
        // The button state comes from signFlag alone, so this overrides any text set by
        // updateSignButton.
        if (signFlag) {
            signButton.setEnabled(true);
            signButton.setText(getResources().getString(R.string.sign_in));
        } else {
            signButton.setText(getResources().getString(R.string.warn_has_signin));
            signButton.setEnabled(false);
        }

        ((SigninActivity) getActivity()).setTitle(selectedYear + getResources().getString(R.string.year) + selectedMonth + getResources().getString(R.string.month));

        // Month offset of the selection from today. Example: picking month 2 of next year while
        // the current month is 11 gives 12 + 2 - 11 = 3.
        int currentMonth = (this.selectedYear - this.currentYear) * 12 + this.selectedMonth - this.currentMonth;
        // A fresh adapter is built rather than updated, and it receives the same signItems list
        // object each time.
        calendarAdapter = new CalendarAdapter(this, this.getActivity(), this.getResources(), currentMonth, 0, this.currentYear, this.currentMonth, this.currentDay,
                this.createDate, this.lastSignDate, this.signHistory, this.reSignFlag, this.signItems);
        calendarView.setAdapter(calendarAdapter);
    }


    /**
     * 格式化时间（输出类似“2013-8-28”）
     */
    String formatDate(long time) {
        // Uses the same pattern and default zone as today, so a time on the current day formats to
        // a string equal to today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        Date currentDate = new Date(time);
        return sdf.format(currentDate);
    }

    /**
     * 显示日程选择框
     */
    public void showPicker() {
        // The view is attached to the window only on the first call; later calls just make it
        // visible and replay the slide-in.
        if (pickerView.getParent() == null) {
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            wmParams.format = PixelFormat.TRANSPARENT;
            wmParams.width = WindowManager.LayoutParams.FILL_PARENT;
            wmParams.height = WindowManager.LayoutParams.FILL_PARENT;
            windowManager.addView(pickerView, wmParams);
        }
        pickerView.setVisibility(View.VISIBLE);
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        in.setDuration(300);
        pickerView.startAnimation(in);
    }

    /**
     * Set in onActivityCreated, so showPicker must not run before that.
     */
    protected WindowManager windowManager;

    /**
     * Stores the state and the param that SignButtonClickListener and signInWithParam read, then
     * sets the button's text and enabled flag. States other than 1, 2 and 3 are stored but leave
     * the button unchanged.
     */
    public void updateSignButton(int state, String param) {
        signState = state;
        signParam = param;
        switch (state) {
            case 1://不可签到
                signButton.setEnabled(false);
                signButton.setText(getResources().getString(R.string.warn_has_signin));
                break;
            case 2://参加活动
                signButton.setEnabled(true);
                signButton.setText(getResources().getString(R.string.attend));
                break;
            case 3://签到
                signButton.setEnabled(true);
                signButton.setText(getResources().getString(R.string.sign_in2));
                break;
            default:
                break;
        }
    }

    /**
     * Shared with every calendar adapter; SignActivityCallback clears and refills it in place.
     */
    ArrayList<SignActivityItem> signItems = new ArrayList<SignActivityItem>();
    int reSignCount = 0;
}
