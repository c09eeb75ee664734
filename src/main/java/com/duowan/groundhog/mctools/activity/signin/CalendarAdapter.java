/*
 * Builds a 42-cell, six-row month grid for a sign-in calendar and renders each cell with its day
 * number, sign state, activity icon and click handler. The constructors turn a month offset into a
 * target year and month; setYearMonth then fills dayCells with trailing days of the previous
 * month, the month itself and leading days of the next month, and records the dates of the first
 * and last cells. The period constructor then runs computeRow, which copies the per-day digits of
 * signDate into dayMarks by grid position. getView combines dayMarks, todayIndex, selectedIndex,
 * canSign and the activity items to choose each cell's look and listener.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.sign.SignActivityItem;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {
    SignInFragment fragment;

    /**
     * Holds the calendarHelper.isLeapYear result for the shown year; setYearMonth passes it to
     * every getDaysInMonth call, including the one for the previous month.
     */
    private boolean lunarYear = false;
    /**
     * Holds the getDaysInMonth value for the shown month; fillDays uses it as the length of the
     * middle block of cells.
     */
    private int prevMonthDays = 0;
    /**
     * Holds the getFirstWeekday value for the shown month, with 0 raised to 7; it is the count of
     * leading cells taken by the previous month, so cell currentMonthDays is day 1.
     */
    private int currentMonthDays = 0;
    /**
     * Holds the getDaysInMonth value for the previous month, which is the number shown on the last
     * leading cell.
     */
    private int prevMonthStart = 0;
    /**
     * One TextPair per grid cell: label is the day number shown, value is the cell's date as
     * year-month-day without zero padding.
     */
    private TextPair[] dayCells = new TextPair[42];
    /**
     * Sign digit per grid cell, written by computeRow; cells outside the period stay 0, and
     * getView treats 1 as a signed day.
     */
    private int[] dayMarks = new int[42];
    private CalendarHelper calendarHelper = null;
    private Resources resources = null;
    private Drawable placeholder = null;
    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    /**
     * Month and day are unpadded, so the split parts of todayText compare equal to String.valueOf
     * of plain ints in fillDays and getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    /**
     * Grid index of today's cell, or -1 when today is not among the 42 cells; getView measures the
     * seven-day window before today from it.
     */
    private int todayIndex = -1;
    private int[] markers = null;
    private String startDate = "";
    private String endDate = "";
    private String startYear = "";
    private String startMonth = "";
    private String startDay = "";
    private String todayText = "";
    private String todayYear = "";
    private String todayMonth = "";
    private String todayDay = "";

    private Typeface typeface;
    private ArrayList<SignActivityItem> signItems;
    Context context;
    private int nextMonth;
    private int nextYear;
    private int prevMonth;
    private int prevYear;

    /**
     * Cell that carries the selection frame; fillDays starts it on today's cell, and getView draws
     * today differently when it points elsewhere.
     */
    int selectedIndex = -1;

    public CalendarAdapter() {
        // Splits today into year, month and day strings once; a month or day below ten comes out
        // as a single digit.
        todayText = dateFormat.format(new Date());
        todayYear = todayText.split("-")[0];
        todayMonth = todayText.split("-")[1];
        todayDay = todayText.split("-")[2];
    }

    /**
     * Chains to the no-argument constructor for today's parts, loads the calendar typeface from
     * assets, then turns month_c plus jumpMonth into the year and month to show and lays out that
     * month.
     */
    public CalendarAdapter(SignInFragment fragment,Context context, Resources resources, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c, ArrayList<SignActivityItem> signItems) {
        this();
        this.signItems = signItems;
        this.context = context;
        this.fragment = fragment;
        calendarHelper = new CalendarHelper();
        this.resources = resources;
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/calendar.ttf");
        int stepYear = year_c + jumpYear;
        int stepMonth = month_c + jumpMonth ;

        int y = 0;
        int m = 0;
        // Normalizes the summed month into 1..12 with a year carry, e.g. month_c 11 and jumpMonth
        // 2 give 13, so y = year_c + 1 and m = 1; a sum of 12 keeps year_c with m = 12, because 12
        // / 12 would otherwise add a year.
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                y = year_c  + stepMonth / 12 - 1;
                m = 12;
            } else {
                y = year_c  +  stepMonth / 12;
                m = stepMonth % 12;
            }
        } else {
            // Zero and negative sums step back at least one year, e.g. a sum of 0 gives year_c - 1
            // and m = 12, and -13 gives year_c - 2 and m = 11, since Java division and remainder
            // truncate toward zero.
            y = year_c  - 1 +  stepMonth / 12;
            m = stepMonth % 12 + 12;
            if (m % 12 == 0) {
            }
        }

        // setYearMonth and fillDays read these text copies, so they must be set before the call
        // below.
        yearText = String.valueOf(y);
        monthText = String.valueOf(m);
        dayText = String.valueOf(day_c);

        setYearMonth(Integer.parseInt(yearText),
                Integer.parseInt(monthText));
    }
    /**
     * @param startDate：本期开始日期
     * @param endDate：本期结束日期
     * @param signDate：本期每天一位数字的签到标记
     * @param canSign：控制是否过期未签到的日子的显示
     * @param signItems：运营的活动项
     */
    public CalendarAdapter(SignInFragment fragment,Context context, Resources resources, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c, String startDate, String endDate, String signDate, boolean canSign, ArrayList<SignActivityItem> signItems)
    {
        this(fragment, context, resources, jumpMonth, jumpYear, year_c, month_c, day_c, signItems);
        this.rawStartDate = startDate;
        this.rawEndDate = endDate;
        this.signDate = signDate;
        this.canSign = canSign;
        // The chained constructor has already run setYearMonth, which sets prevMonthLastDate and
        // nextMonthFirstDate, so computeRow can bound the period against the grid here.
        this.rowDigits = computeRow(this.signDate, startDate, endDate, prevMonthLastDate, nextMonthFirstDate);
    }


    /**
     * Returns the first activity item whose startDate equals the parsed cell date exactly, or
     * null; -1 is the fallback getView passes to DateUtil.parseDate, so an unparsed date never
     * matches. The list is scanned linearly on each call.
     */
    private SignActivityItem findItemByDate(long date) {
        if(date==-1){
            return null;
        }

        if (this.signItems == null || this.signItems.size() == 0) {
            return null;
        }
        for (SignActivityItem item : this.signItems) {
            if (item.startDate == date) {
                return item;
            }
        }
        return null;
    }

    /**
     * Lays out the grid in three blocks: cells below currentMonthDays count up to prevMonthStart,
     * the next prevMonthDays cells are days 1 onward of the shown month, and the rest count up
     * from 1 in the next month. E.g. with currentMonthDays 3, prevMonthDays 30 and prevMonthStart
     * 31, cells 0-2 are 29-31, cells 3-32 are 1-30 and cells 33-41 are 1-9. The cell matching
     * today sets both todayIndex and selectedIndex.
     */
    private void fillDays(int year, int month) {
        int j = 1;
        for(int i=0;i<dayCells.length;i++){
            if (i < currentMonthDays) {
                // Counts so that the last leading cell, i = currentMonthDays - 1, gets
                // prevMonthStart.
                int day = prevMonthStart - currentMonthDays + 1 + i;
                dayCells[i] = new TextPair(day + "", prevYear+ "-" + prevMonth + "-" + day);
                if (todayYear.equals(String.valueOf(prevYear))
                        && todayMonth.equals(String.valueOf(prevMonth))
                        && todayDay.equals((prevMonthStart - currentMonthDays + 1 + i) + "")) {
                    todayIndex = i;
                    selectedIndex = todayIndex;

                }
                continue;
            } else if ( i< currentMonthDays + prevMonthDays) {
                // Month cells take their date from yearText and monthText, so those must agree
                // with the year and month parameters.
                dayCells[i] = new TextPair((i - currentMonthDays + 1) + "", yearText + "-"+ this.monthText+ "-"+ (i - currentMonthDays + 1));

                if (todayYear.equals(String.valueOf(year))
                        && todayMonth.equals(String.valueOf(month))
                        && todayDay.equals(String.valueOf((i - currentMonthDays + 1)))) {
                    todayIndex = i;
                    selectedIndex = todayIndex;
                }
                setStartDate(String.valueOf(year));
                setEndDate(String.valueOf(month));
            } else {
                if (todayYear.equals(String.valueOf(nextYear))
                        && todayMonth.equals(String.valueOf(nextMonth))
                        && todayDay.equals(String.valueOf(j))) {
                    todayIndex = i;
                    selectedIndex = todayIndex;

                }
                // j starts at 1 on the first next-month cell and grows by one per cell.
                dayCells[i] = new TextPair(j + "", nextYear+ "-"+ nextMonth + "-" + (j));
                j++;
            }
        }
    }

    Dialog imageDialog;
    /**
     * Shows the activity image in a 270x375 dp dialog; the Dialog object is created once and
     * reused, while its content view is inflated anew on each call. A blank imageUrl only shows a
     * toast and opens no dialog.
     */
    void showImageDialog(String imageUrl,String rewardUrl){
        if(imageDialog==null)
            imageDialog=new Dialog(context,R.style.MyProgressDialogStyle);
        View userDialogView = LayoutInflater.from(context).inflate(R.layout.signin_image_dialog_layout, null);
        ImageView closePop=(ImageView) userDialogView.findViewById(R.id.closePop);
        ImageView signImage=(ImageView) userDialogView.findViewById(R.id.sign_avticity_icon);
        if(StringUtil.isBlank(imageUrl)){
            ToastUtil.showShortDirect(context,"");
        }else{
            // A URL not starting with http is treated as a path on the static host and prefixed
            // with it.
            String absUrl=imageUrl.startsWith("http")==true?imageUrl:"http://static.example"+imageUrl;
            ImageLoader.displayUrl(context, absUrl, signImage, true);
            // One listener serves both the close button and taps on the image, and carries
            // rewardUrl.
            ShareDialogClickListener listener=new ShareDialogClickListener(this,rewardUrl);
            closePop.setOnClickListener(listener);
            signImage.setOnClickListener(listener);
            fragment.getActivity().getWindowManager().getDefaultDisplay();

            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.width = DensityUtil.dpToPx(context, 270);

            params.height = DensityUtil.dpToPx(context,  375);
            imageDialog.setCanceledOnTouchOutside(true);
            imageDialog.setCancelable(true);
            imageDialog.setContentView(userDialogView, params);
            imageDialog.show();
        }
    }

    //获取两个日期的差距天数
    int daysBetween(String dateOne,String dateTwo)
    {
        // Returns dateOne minus dateTwo in whole days, truncated toward zero, or -1 when either is
        // null; e.g. a dateOne five days after dateTwo gives 5. SimpleDateFormat parsing accepts
        // single-digit months and days, so the unpadded cell dates parse under this pattern.
        int days=-1;
        if(dateOne!=null&&dateTwo!=null){
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            Date mydate = null;
            try {
                date = myFormatter.parse(dateOne);
                mydate = myFormatter.parse(dateTwo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            days = (int) ((date.getTime()-mydate.getTime()) / (1000*60*60*24));
        }
        return days;
    }
    /**
     * Period start and end dates as given to the period constructor; computeRow receives the same
     * strings.
     */
    String rawStartDate;

    String rawEndDate;

    /**
     * Date of grid cell 0, set by setYearMonth; computeRow uses it as the grid's first day.
     */
    String prevMonthLastDate;

    /**
     * Date of grid cell 41, set by setYearMonth; computeRow uses it as the grid's last day.
     */
    String nextMonthFirstDate;

    /**
     * One digit per day of the period, the first digit belonging to the start date.
     */
    String signDate;

    /**
     * The part of signDate that computeRow mapped onto the grid, or null when the period misses
     * the grid.
     */
    String rowDigits;

    /**
     * When false, getView makes activity icons clickable on every day and offers no make-up sign
     * cells.
     */
    boolean canSign=false;

    /**
     * Maps the part of signDate that overlaps the 42-cell grid into dayMarks, so dayMarks[k] is
     * the digit for the date of cell k. With prevMonthLastDate as the first cell and
     * nextMonthFirstDate as the last, it returns null for null input or a period wholly after or
     * before the grid, and otherwise picks one of four overlap cases; each character is read as
     * one decimal digit.
     */
    String computeRow(String signDate,String startDate,String endDate,String prevMonthLastDate,String nextMonthFirstDate)
    {
        if(signDate==null||startDate==null||endDate==null||prevMonthLastDate==null||nextMonthFirstDate==null){
            return null;
        }
        //1：日历第一格晚于本期结束日期
        if(daysBetween(prevMonthLastDate,endDate)>0){
            return null;
        }
        //2：日历最后一格早于本期开始日期
        if(daysBetween(startDate,nextMonthFirstDate)>0){
            return null;
        }
        String row=null;
        //3：本期开始不晚于日历第一格，结束不晚于日历最后一格
        if(daysBetween(nextMonthFirstDate,endDate)>=0&&daysBetween(prevMonthLastDate,startDate)>=0){
            try{
                row=signDate.substring(daysBetween(prevMonthLastDate,startDate),signDate.length());
                int length=row.length();
                for(int i=0;i<length;i++){
                    dayMarks[i]=Integer.parseInt(String.valueOf(row.charAt(i)));
                }
            }catch(StringIndexOutOfBoundsException e){
                e.printStackTrace();
            }
            //4：本期覆盖整个日历
        }else if(daysBetween(prevMonthLastDate,startDate)>=0&&daysBetween(endDate,nextMonthFirstDate)>=0){
            // Takes exactly the digits from cell 0 to cell 41, e.g. a start ten days before cell 0
            // gives substring(10, 52), 42 digits.
            row=signDate.substring(daysBetween(prevMonthLastDate,startDate),daysBetween(nextMonthFirstDate,startDate)+1);
            int length=row.length();
            for(int i=0;i<length;i++){
                dayMarks[i]=Integer.parseInt(String.valueOf(row.charAt(i)));
            }
            //5：本期在日历内开始，在日历最后一格之后结束
        }else if(daysBetween(startDate,prevMonthLastDate)>=0&&daysBetween(nextMonthFirstDate,startDate)>=0&&daysBetween(nextMonthFirstDate,endDate)<0){
            // The first (cell 41 minus start) + 1 digits go to cells from offset start minus cell
            // 0, e.g. a start on cell 30 copies 12 digits into cells 30-41.
            row=signDate.substring(0,daysBetween(nextMonthFirstDate,startDate)+1);
            int length=row.length();
            int offset=daysBetween(startDate,prevMonthLastDate);
            int j=offset;
            for(int i=0;i<length&&j<42;i++,j++){
                dayMarks[i+offset]=Integer.parseInt(String.valueOf(row.charAt(i)));
            }
            //6：本期完全在日历内
        }else if(daysBetween(startDate,prevMonthLastDate)>=0&&daysBetween(nextMonthFirstDate,endDate)>=0){
            // All digits go in from the start's cell onward; the j bound stops writing after cell
            // 41.
            row=signDate;
            int length=row.length();
            int offset=daysBetween(startDate,prevMonthLastDate);
            int j=offset;
            for(int i=0;i<length&&j<42;i++,j++){
                dayMarks[i+offset]=Integer.parseInt(String.valueOf(row.charAt(i)));
            }
        }
        // Redraws the grid so getView picks up the new marks.
        notifyDataSetChanged();
        return row;
    }

    /**
     * Sets the leap flag, block sizes and neighbouring year and month for the shown month, fills
     * dayCells, then derives the grid's first and last dates from cells 0 and 41. prevYear and
     * nextYear come from yearText, not from the year argument, so yearText must already hold the
     * same year.
     */
    public void setYearMonth(int year, int month) {
        lunarYear = calendarHelper.isLeapYear(year);
        prevMonthDays = calendarHelper.getDaysInMonth(lunarYear, month);
        currentMonthDays = calendarHelper.getFirstWeekday(year, month);
        // A 0 becomes 7, giving a full leading row of the previous month instead of none, so cell
        // 0 lies in the previous month, matching the month - 1 used for prevMonthLastDate below.
        if (currentMonthDays == 0) {
            currentMonthDays = 7;
        }

        if(month == 1){
            prevMonthStart = calendarHelper.getDaysInMonth(lunarYear,12);
        }else{
            prevMonthStart = calendarHelper.getDaysInMonth(lunarYear, month -1);
        }

        if(month == 1){
            prevYear = Integer.valueOf(yearText) - 1;
            prevMonth = 12;
            prevMonthStart = calendarHelper.getDaysInMonth(lunarYear,12);
        }else{
            prevYear = Integer.valueOf(yearText);
            prevMonth = month -1;
            prevMonthStart = calendarHelper.getDaysInMonth(lunarYear, month -1);
        }

        // December wraps to January of the next year.
        if(month == 12){
            nextYear = Integer.valueOf(yearText) + 1;
            nextMonth = 1;
        }else{
            nextYear = Integer.valueOf(yearText) ;
            nextMonth = month + 1;
        }
        fillDays(year, month);
        // Cell 0 is dated in the previous month, January stepping back to December of the prior
        // year, e.g. a label of 26 while March is shown gives year-2-26.
        if(month == 1){
            prevMonthLastDate =  (Integer.valueOf(yearText) - 1) + "-" + 12 + "-" +  dayCells[0].label;
        }else{
            prevMonthLastDate =  yearText + "-" + (month - 1) + "-" +  dayCells[0].label;
        }
        // Cell 41 is dated in the next month the same way, December wrapping to January of the
        // next year.
        if(month == 12){
            nextMonthFirstDate = (Integer.valueOf(yearText) + 1) + "-" + 1 + "-" + dayCells[41].label;
        }else{
            nextMonthFirstDate = yearText + "-" + (month +1) + "-" + dayCells[41].label;
        }
    }

    public void setStartDate(String date) {
        this.startDate = date;
    }

    public void setEndDate(String date) {
        this.endDate = date;
    }

    @Override
    public int getCount() {
        // Always 42 cells, six weeks of seven days, whatever the month.
        return dayCells.length;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the cell view through an ActivityViewHolder stored as its tag, inflating only
        // when convertView is null.
        ActivityViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.signin_calendar_day_cell, null);
            holder=new ActivityViewHolder(this);

            holder.titleText=(TextView)convertView.findViewById(R.id.calendar_item);
            holder.view=convertView.findViewById(R.id.signbackground);

            holder.imageView=(ImageView)convertView.findViewById(R.id.sign_avticity_icon);
            convertView.setTag(holder);
        }else{
            holder=(ActivityViewHolder)convertView.getTag();
        }
        TextPair textPair=dayCells[position];

        // The day number is drawn bold at 1.2 times size in the asset typeface; later branches
        // recolor it.
        SpannableString spannableString=new SpannableString(textPair.label);
        StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, textPair.label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f),0,textPair.label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.setText(spannableString);
        holder.titleText.setTextColor(0xffebdcc2);
        holder.titleText.setTypeface(typeface);
        // An unparseable date yields -1, which findItemByDate maps to no item.
        long date=DateUtil.parseDate(textPair.value,-1L);
        SignActivityItem item=this.findItemByDate(date);
        int marker = dayMarks[position];
        if(item==null){
            holder.imageView.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
        }else{
            if(!StringUtil.isBlank(item.iconUrl)){
                holder.imageView.setVisibility(View.VISIBLE);
                String absUrl=item.iconUrl.startsWith("http")==true?item.iconUrl:"http://static.example"+item.iconUrl;
                ImageLoader.displayUrl(context,absUrl,holder.imageView,true);
                // A marked day, or any day while canSign is false, hides the number behind a
                // clickable icon; the seven days before today instead keep the icon unclickable
                // and blank the number; other days get the clickable icon.
                if(marker == 1 || !canSign){
                    holder.titleText.setVisibility(View.GONE);
                    holder.imageView.setClickable(true);
                    holder.imageView.setOnClickListener(new ActivityItemClickListener(this,item));
                }else if (todayIndex > 0 && todayIndex - position > 0 && todayIndex - position <= 7) {
                    holder.imageView.setClickable(false);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText("");
                } else {
                    holder.titleText.setVisibility(View.GONE);
                    holder.imageView.setClickable(true);
                    holder.imageView.setOnClickListener(new ActivityItemClickListener(this,item));
                }
            }else{
                // An item without an iconUrl renders like a day with no item.
                holder.imageView.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.VISIBLE);
            }

        }
        // Cells of the shown month get a different day color from the neighbouring months' cells.
        if (position < currentMonthDays + prevMonthDays && position >= currentMonthDays) {
            holder.titleText.setTextColor(0xffddc4a2);
        }

        // A 1 in dayMarks draws the signed circle and opens PeriodClickListener on tap.
        if (marker == 1) {
            holder.view.setBackgroundResource(R.drawable.signin_circle_text_bg );
            holder.view.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(0xFFC19B79);
            convertView.setOnClickListener(new PeriodClickListener(this,position));
        }else {
            // With canSign, the unmarked seven days before today get the unsigned circle and open
            // RewardChoiceClickListener.
            if (canSign && todayIndex > 0 && todayIndex - position > 0 && todayIndex - position <= 7) {
                holder.view.setVisibility(View.VISIBLE);
                holder.view.setBackgroundResource(R.drawable.signin_circle_text_bg_nor);
                holder.titleText.setTextColor(0xfffbbc3d);
                convertView.setOnClickListener(new RewardChoiceClickListener(this,position,textPair));
            }else if(todayIndex > 0 && todayIndex - position < 0){
                holder.view.setVisibility(View.GONE);
                holder.titleText.setTextColor(0xffddc4a2);
            }else if(daysBetween(todayYear+"-"+todayMonth+"-"+ todayDay, textPair.value) > 0){
                holder.view.setVisibility(View.GONE);
            }
            // When today's month is not the shown month, todayIndex may be -1, so the seven-day
            // window is found by date: days 1 to 7 before today get the unsigned circle and
            // SignChoiceClickListener, whose listener replaces one set just above for the same
            // cell.
            if (Integer.valueOf(todayMonth) != Integer.valueOf(monthText)) {
                int days=daysBetween(todayYear+"-"+todayMonth+"-"+ todayDay, textPair.value);
                if(canSign&&days>0&&days<=7){
                    holder.view.setVisibility(View.VISIBLE);
                    holder.view.setBackgroundResource(R.drawable.signin_circle_text_bg_nor);
                    holder.titleText.setTextColor(0xfffbbc3d);
                    convertView.setOnClickListener(new SignChoiceClickListener(this, position, textPair));
                }
            }
        }

        // Today's cell gets DayTabClickListener, replacing any listener set above; when another
        // cell is selected it is painted white on green here without the frame, and when it is
        // itself selected the block below paints it.
        if ( position == todayIndex) {
            if(selectedIndex != todayIndex) {
                holder.titleText.setTextColor(0xffffffff);
                // the selection frame goes with the selection, which is on another day now
                holder.titleText.setBackgroundColor(0x00000000);
                convertView.setBackgroundColor(0xFF80C26A);
            }
            convertView.setOnClickListener(new DayTabClickListener(this,position,marker));
        } else {
            holder.titleText.setBackgroundColor(0x00000000);
        }
        if (selectedIndex >=0 && selectedIndex == position) {
            // Restores the label, which the icon branch may have blanked, and draws the selection
            // frame; the selected cell's text is green unless it is today, which gets white text
            // on a green cell.
            holder.titleText.setText(spannableString);
            holder.titleText.setBackgroundResource(R.drawable.signin_circle_frame );
            if(position == todayIndex){
                holder.titleText.setTextColor(0xffffffff);
                convertView.setBackgroundColor(0xFF80C26A);
            }else{
                holder.titleText.setTextColor(0xFF80C26A);
            }
        }
        return convertView;
    }

}
