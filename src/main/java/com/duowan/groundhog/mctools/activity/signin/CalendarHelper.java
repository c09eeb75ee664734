/*
 * Date arithmetic for the sign-in calendar: the weekday of a month's first day, the length of a
 * month, and the leap-year test. getDaysInMonth needs a leap-year flag for February, such as the
 * answer from isLeapYear, and each getter also keeps its last result in a field.
 */
package com.duowan.groundhog.mctools.activity.signin;

import java.util.Calendar;

/** 签到日历的日期计算 */
public class CalendarHelper {
    /** 每月天数 */
    private int daysInMonth = 0;
    /** 每个月的第一天是星期几 */
    private int firstWeekday = 0;

    public CalendarHelper() {

    }

    /**
     * 返回每月第一天是星期几（0 表示星期日）
     */
    public int getFirstWeekday(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so the 1-based month is shifted down, and the day is fixed
        // at 1.
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives 0-6; a month that
        // starts on a Wednesday gives 4-1=3.
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    /**
     * 返回每月的天数
     * 
     * @param isLeapyear
     *            是否闰年
     * @param month
     *            月份（1-12）
     */
    public int getDaysInMonth(boolean isLeapyear, int month) {
        // A month outside 1-12 matches no case and returns the value left by the previous call,
        // which is 0 on a fresh instance.
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:// 大月
            daysInMonth = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:// 小月
            daysInMonth = 30;
            break;
        case 2:// 二月

            if (isLeapyear) {
                daysInMonth = 29;
            } else {
                daysInMonth = 28;
            }
            break;
        }
        return daysInMonth;
    }

    /**
     * 是否是闰年
     */
    public boolean isLeapYear(int year) {
        // Century years are leap only when divisible by 400, so 2000 is leap and 1900 is not;
        // other years are leap when divisible by 4.
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }
}
