/*
 * Base screen for wallet record lists: it builds the selectable query periods on creation, keeps
 * the chosen one in selectedPeriod, and lists them in a popup under the action bar. Subclasses
 * implement loadPeriod and read the current choice through getQuery, while the popup's adapter,
 * item listener and dismiss listener each receive this activity.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 账户记录
 */
public abstract class MyWalletHistoryActivity extends BaseActionBarActivity {

    ListPopupWindow periodPopup;
    HistoryQuery selectedPeriod;
    List<HistoryQuery> periods;

    private void initPeriods() {
        periods = new ArrayList<HistoryQuery>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // 2017 is the floor year; taking the max keeps the loop running if the device clock
        // reports an earlier year, in which case only 2017 is listed.
        int maxYear = Math.max(2017, currentYear);

        HistoryQuery item = new HistoryQuery();
        item.title = "最近三个月";
        // queryType 0 marks the three-month entry, while year entries use the year number itself
        // as queryType.
        item.queryType = 0;
        periods.add(item);

        // Counts down from maxYear and stops at the floor or at four entries in total, so at most
        // three years follow the first entry; once the current year is three past the floor, the
        // floor year is dropped.
        for(int year = maxYear; year >= 2017 && periods.size() < 4; --year) {
            item = new HistoryQuery();
            item.title = String.format("%d年", year);
            item.queryType = year;
            periods.add(item);
        }

        // The first entry is the default that subclasses load on creation.
        selectedPeriod = periods.get(0);
    }

    void showPeriodPopup() {
        // The popup is built on the first call and reused on later calls.
        if(periodPopup == null) {
            int screenWidth = DensityUtil.getScreenWidth(this);
            periodPopup = new ListPopupWindow(this);
            periodPopup.setWidth(screenWidth / 2);
            periodPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            periodPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bg_shape));
            periodPopup.setAnchorView(getSupportActionBar().getCustomView());
            periodPopup.setDropDownGravity(Gravity.CENTER_HORIZONTAL);
            periodPopup.setModal(true);

            // Centres the half-width popup: on a 1080px-wide screen the width is 540 and the
            // offset 270.
            periodPopup.setHorizontalOffset((screenWidth - periodPopup.getWidth()) / 2);
            periodPopup.setOnDismissListener(new HistoryPopupDismissListener(this));

            periodPopup.setAdapter(new HistoryMenuAdapter(this));
            periodPopup.setOnItemClickListener(new HistoryItemClickListener(this));
        }
        periodPopup.show();
    }

    /**
     * 关闭记录时间段的弹窗
     */
    void dismissPeriodPopup() {
        // Only valid after showPeriodPopup has created the popup; before that the field is null.
        periodPopup.dismiss();
    }

    abstract void loadPeriod(HistoryQuery period);

    HistoryQuery getQuery() {
        return selectedPeriod;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the subclass onCreate bodies continue, so selectedPeriod is set by the time
        // they call getQuery.
        initPeriods();
    }
}
