/*
 * Shows a dialog with four linked wheels (month, day, hour, minute) for picking a time up to about
 * 30 days ahead. The earliest time is now, rounded up to the next ten minutes, plus twenty more
 * minutes. The constructor inflates the layout, builds the adapters and weekday names, wires the
 * selection listeners and then fills the wheels. Month is joined to day through a map keyed by
 * month string; day is joined to hour, and hour to minute. Day and hour selections toggle the
 * wheels' limit mode and refresh the header text. The sure button sends the chosen parts to the
 * registered listener.
 */
package com.telneria.xfete.module_bd.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.widget.wheelview.adapter.ArrayWheelAdapter;
import com.telneria.xfete.module_bd.widget.wheelview.adapter.BaseWheelAdapter;
import com.telneria.xfete.module_bd.widget.wheelview.widget.WheelLinearLayout;
import com.telneria.xfete.module_bd.widget.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimePickerDialog extends Dialog implements View.OnClickListener {

    protected WheelLinearLayout wheelLinearLayout;
    protected TextView xfete_bd_reserve_picker_time;
    protected TextView xfete_bd_reserve_picker_sure;
    protected TextView xfete_bd_reserve_picker_cancel;
    /**
     * Stays null until setClickCallbackListener is called; while null, neither button reports
     * anything.
     */
    protected ClickCallbackListener mCallbackListener;

    public interface ClickCallbackListener {
        /**
         * The list holds, in order: year, two-digit month, two-digit day, hour, minute and weekday
         * name.
         */
        void fromSure(TimePickerDialog dialog, List<String> times);

        void fromCancel(TimePickerDialog dialog);
    }

    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView min;

    /**
     * Maps each two-digit month key to its day list, "-2" to the month list and "-3" to the year
     * list; calEndDate fills it, and its recursive calls share it.
     */
    private HashMap<String, List<String>> map;

    private String temple = "%02d";
    /**
     * Seeded from the clock here, then overwritten by initWheel with the rounded start.
     * current_month is 1-based so it compares directly with parsed wheel strings like "05".
     */
    private int current_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int current_day = Calendar.getInstance().get(Calendar.DATE);
    private int current_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private int current_year = Calendar.getInstance().get(Calendar.YEAR);
    private BaseWheelAdapter monthAdapter;
    private BaseWheelAdapter dayAdapter;
    private BaseWheelAdapter hourAdapter;
    private BaseWheelAdapter minAdapter;
    private List<String> dateList;
    private List<String> monthList;
    private List<String> yearList;
    private Map<Integer, String> weeks;
    /**
     * True while the day wheel sits on the start date; the hour listener only changes the hour
     * limit in that state.
     */
    private boolean isCurrentDay = false;
    /**
     * initWheel fills this once with the year, 0-based month, day, hour and minute of the rounded
     * start time.
     */
    private  List<Integer> cal_cur_time = new ArrayList<>();

    protected TimePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.CommonDialogStyle);
    }

    public TimePickerDialog(Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout
                .xfete_bd_wheel_dialog, null);
        xfete_bd_reserve_picker_sure = view.findViewById(R.id.xfete_bd_reserve_picker_sure);
        xfete_bd_reserve_picker_cancel = view.findViewById(R.id.xfete_bd_reserve_picker_cancel);
        xfete_bd_reserve_picker_time = view.findViewById(R.id.xfete_bd_reserve_picker_time);
        wheelLinearLayout = view.findViewById(R.id.xfete_bd_reserve_picker);
        xfete_bd_reserve_picker_sure.setOnClickListener(this);
        xfete_bd_reserve_picker_cancel.setOnClickListener(this);
        setContentView(view);
        // Order matters: initWheel needs the adapters, lists and map from initPramas and the
        // wheels found by initView.
        initPramas(context);
        initView(wheelLinearLayout);
        initWheel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xfete_bd_reserve_picker_cancel) {
            fromCancel();
        } else if (v.getId() == R.id.xfete_bd_reserve_picker_sure) {
            fromSure();
        }
    }

    protected void fromSure() {
        if (mCallbackListener != null) {
            // Adapters hold zero-padded strings, so Integer.valueOf("05") gives 5. The year is not
            // on a wheel and is derived from the month by calYear.
            String selectMonth = (String) monthAdapter.getItem(monthAdapter.getmCurrentPositon());
            String selectDay = (String) dayAdapter.getItem(dayAdapter.getmCurrentPositon());
            String selectHour = (String) hourAdapter.getItem(hourAdapter.getmCurrentPositon());
            String selectMin = (String) minAdapter.getItem(minAdapter.getmCurrentPositon());
            int selectYear = calYear(Integer.valueOf(selectMonth));
            // The month is turned 0-based for Calendar. The returned DAY_OF_WEEK (1 = Sunday
            // through 7 = Saturday) indexes the weeks map.
            int selectW = getWeekDay(selectYear, Integer.valueOf(selectMonth) - 1, Integer
                    .valueOf(selectDay));
            String selectWeek = weeks.get(selectW);
            List<String> times = new ArrayList<>();
            times.add(String.valueOf(selectYear));
            times.add(selectMonth);
            times.add(selectDay);
            times.add(selectHour);
            times.add(selectMin);
            times.add(selectWeek);
            mCallbackListener.fromSure(this, times);
        }
    }

    protected void fromCancel() {
        if (mCallbackListener != null) {
            mCallbackListener.fromCancel(this);
        }
    }

    public void setClickCallbackListener(ClickCallbackListener listener) {
        this.mCallbackListener = listener;
    }

    private void initPramas(Context context) {
        dateList = new ArrayList<String>();
        monthList = new ArrayList<String>();
        yearList = new ArrayList<String>();
        map = new HashMap<String, List<String>>();
        monthAdapter = new ArrayWheelAdapter<String>(context);
        ((ArrayWheelAdapter) monthAdapter).setTagName("月");
        dayAdapter = new ArrayWheelAdapter<String>(context);
        ((ArrayWheelAdapter) dayAdapter).setTagName("日");
        hourAdapter = new ArrayWheelAdapter<String>(context);
        ((ArrayWheelAdapter) hourAdapter).setTagName("时");
        minAdapter = new ArrayWheelAdapter<String>(context);
        ((ArrayWheelAdapter) minAdapter).setTagName("分");
        // Keys follow Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday.
        weeks = new HashMap<Integer, String>();
        weeks.put(1, "星期日");
        weeks.put(2, "星期一");
        weeks.put(3, "星期二");
        weeks.put(4, "星期三");
        weeks.put(5, "星期四");
        weeks.put(6, "星期五");
        weeks.put(7, "星期六");
    }


    private String getChangeTime() {

        String selectMonth = (String) monthAdapter.getItem(monthAdapter.getmCurrentPositon());
        int selectYear = calYear(Integer.valueOf(selectMonth));
        String selectDay = (String) dayAdapter.getItem(dayAdapter.getmCurrentPositon());
        int selectW = getWeekDay(selectYear, Integer.valueOf(selectMonth) - 1, Integer
                .valueOf(selectDay));
        String selectWeek = weeks.get(selectW);
        // The header shows the year, the unpadded month, a two-digit day and the weekday name;
        // month "03" and day "05" give 3月05日 followed by the weekday.
        return String.format(Locale.getDefault(), "%d年%d月%02d日%s", selectYear,Integer.valueOf
                (selectMonth),Integer.valueOf(selectDay),selectWeek);
    }

    /**
     * Passes the same flag to all four wheels' setLimit.
     */
    private void setLimit(boolean isAll) {
        month.setLimit(isAll);
        day.setLimit(isAll);
        hour.setLimit(isAll);
        min.setLimit(isAll);
    }

    private void initView(View view) {
        month = view.findViewById(R.id.month_wheelview);
        day = view.findViewById(R.id.day_wheelview);
        hour = view.findViewById(R.id.hour_wheelview);
        min = view.findViewById(R.id.min_wheelview);
        setLimit(true);
        day.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                String month = (String) monthAdapter.getItem((monthAdapter).getmCurrentPositon());
                int selected_month = Integer.valueOf(month);
                int selected_day = Integer.valueOf(item);
                // Compares with the rounded start date, since initWheel overwrote current_month
                // and current_day. A match sets the limit on every wheel; any other day clears it.
                if (current_month == selected_month && current_day == selected_day) {
                    setLimit(true);
                    isCurrentDay = true;
                } else {
                    setLimit(false);
                    isCurrentDay = false;
                }
                xfete_bd_reserve_picker_time.setText(getChangeTime());
            }
        });

        hour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item_hour) {
                int selected_hour = Integer.valueOf((String) item_hour);
                // On the start date only, the hour wheel alone gets the limit when the start hour
                // is chosen and loses it for other hours. On other days, the state the day
                // listener set is kept.
                if (isCurrentDay) {
                    if (selected_hour == current_hour) {
                        hour.setLimit(true);
                    } else {
                        hour.setLimit(false);
                    }
                }

            }
        });
    }

    public List<Integer> getCal_cur_time() {
        return cal_cur_time;
    }

    private void initWheel() {

        Calendar calendar_cur = Calendar.getInstance();
        int cur_year = calendar_cur.get(Calendar.YEAR);
        int cur_month = calendar_cur.get(java.util.Calendar.MONTH);
        int cur_day = calendar_cur.get(java.util.Calendar.DAY_OF_MONTH);
        int cur_hour = calendar_cur.get(Calendar.HOUR_OF_DAY);
        int cur_min = calendar_cur.get(java.util.Calendar.MINUTE);

        //分钟按10分钟向上取整，满60进位到小时
        int cur_min_cal = cur_min / 10;
        // Rounds up to a ten-minute slot: 47 gives 4, and 40 < 47 makes it 5; exactly 50 stays 5.
        // Minutes 51–59 give 6, which the next block turns into minute 0 of the next hour.
        if (cur_min_cal * 10 < cur_min) {
            cur_min_cal = cur_min_cal + 1;
        }
        if (cur_min_cal > 5) {
            cur_min_cal = 0;
            cur_hour = cur_hour + 1;
            if (cur_hour > 23) {
                cur_hour = 0;
                cur_day = cur_day + 1;
                // The carry through day, month and year uses 0-based months, so month 11 rolls to
                // 0 of the next year.
                if (cur_day > getLastDayOfMonthOfYMD(cur_year, cur_month)) {
                    cur_month = cur_month + 1;
                    if (cur_month > 11) {
                        cur_month = 0;
                        cur_year = cur_year + 1;
                    }
                    cur_day = 1;
                }

            }
        }

        //默认开始时间再顺延20分钟
        cur_min_cal = cur_min_cal + 2;
        // Example: 14:47 rounds to slot 5, plus 2 gives 7, minus 6 gives slot 1, so the start is
        // 15:10. 14:55 rounds to 15:00 and becomes 15:20.
        if (cur_min_cal > 5) {
            cur_min_cal = cur_min_cal - 6;
            cur_hour = cur_hour + 1;
            if (cur_hour > 23) {
                cur_hour = 0;
                cur_day = cur_day + 1;
                if (cur_day > getLastDayOfMonthOfYMD(cur_year, cur_month)) {
                    cur_month = cur_month + 1;
                    if (cur_month > 11) {
                        cur_month = 0;
                        cur_year = cur_year + 1;
                    }
                    cur_day = 1;
                }

            }
        }

        // cur_min_cal stays a slot index (0–5) for calMin, while cur_min becomes the minute value.
        cur_min = cur_min_cal * 10;

        cal_cur_time.add(cur_year);
        cal_cur_time.add(cur_month);
        cal_cur_time.add(cur_day);
        cal_cur_time.add(cur_hour);
        cal_cur_time.add(cur_min);

        current_year = cur_year;
        // Stored 1-based to match the wheel strings; cal_cur_time keeps the 0-based month.
        current_month = cur_month+1;
        current_day = cur_day;
        current_hour = cur_hour;

        HashMap<String, List<String>> hourMap = calHour(cur_hour);
        HashMap<String, List<String>> minMap = calMin(cur_min_cal);
        // Asks for 30 more days from the start date. The returned shared map's "-2" entry is the
        // month list in chronological order.
        HashMap<String, List<String>> dateMap = calEndDate(30, cur_year, cur_month, cur_day);
        monthList = dateMap.get(String.valueOf(-2));
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#FF333333");
        style.textColor = Color.parseColor("#FFC5C4C4");
        style.selectedTextSize = 18;
        month.setWheelAdapter(monthAdapter);
        month.setSkin(WheelView.Skin.Holo);
        month.setWheelData(monthList);
        month.setStyle(style);


        day.setWheelAdapter(dayAdapter);
        day.setSkin(WheelView.Skin.Holo);
        // The day wheel starts with the days of the first listed month, which is the start month.
        dateList = dateMap.get(monthList.get(0));
        day.setWheelData(dateList);
        month.join(day);
        // dateMap is keyed by the same "MM" strings the month wheel shows, so each month entry has
        // its own day list.
        month.joinDatas(dateMap);
        day.setStyle(style);


        hour.setWheelAdapter(hourAdapter);
        hour.setSkin(WheelView.Skin.Holo);
        // The initial hour data is the "0" list, which begins at the start hour; "1" holds the
        // full day.
        hour.setWheelData(hourMap.get("0"));
        day.join(hour);
        day.joinDatas2(hourMap);
        hour.setStyle(style);

        min.setWheelAdapter(minAdapter);
        min.setSkin(WheelView.Skin.Holo);
        min.setWheelData(minMap.get("0"));
        hour.join(min);
        hour.joinDatas2(minMap);
        min.setStyle(style);
    }


    /**
     * Builds two hour lists for joinDatas2: "0" runs from cal_hour to 23 and "1" holds all 24
     * hours. For example, cal_hour 15 gives "15".."23" under "0".
     */
    private HashMap<String, List<String>> calHour(int cal_hour) {

        HashMap<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> list = createList(cal_hour, 23);
        List<String> list2 = createList(0, 23);

        map.put("0", list);
        map.put("1", list2);

        return map;
    }

    /**
     * Same shape for minutes, where cal_min is a ten-minute slot: cal_min 1 gives "10".."50" under
     * "0", and "1" holds "00".."50".
     */
    private HashMap<String, List<String>> calMin(int cal_min) {

        HashMap<String, List<String>> map_min = new HashMap<String, List<String>>();
        List<String> list = createMinList(cal_min, 5);
        List<String> list2 = createMinList(0, 5);

        map_min.put("0", list);
        map_min.put("1", list2);

        return map_min;
    }

    /**
     * 参数：年月
     * return：该月统计天数
     */
    public int getLastDayOfMonthOfYMD(int year, int month) {
        // month is 0-based. Setting day 1 stops a leniently rolled date, such as the 31st applied
        // to February, from moving the count into the next month.
        Calendar calendar = Calendar.getInstance();
        //设置年份
        calendar.set(Calendar.YEAR,year);
        //设置月份
        calendar.set(Calendar.MONTH, month);
        //设置日历中月份的第1天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getWeekDay(int year, int month, int day){
        // month is 0-based; the result is Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for
        // Saturday.
        Calendar c = Calendar.getInstance();
        //设置年份
        c.set(Calendar.YEAR,year);
        //设置月份
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.get(Calendar.DAY_OF_WEEK);
    }


    public  List<Integer> getDeviceTimeAll(Calendar calendar)
    {
        // List order: year, 0-based month, day, hour, minute, then DAY_OF_WEEK (1 = Sunday).
        List<Integer> list = new ArrayList<Integer>();
        list.add(calendar.get(Calendar.YEAR));
        list.add(calendar.get(Calendar.MONTH));
        list.add(calendar.get(Calendar.DATE));
        list.add(calendar.get(Calendar.HOUR_OF_DAY));
        list.add(calendar.get(Calendar.MINUTE));
        list.add(calendar.get(Calendar.DAY_OF_WEEK));
        return list;
    }

    /**
     * Collects the days from the start date through x days later, month by month. When a month
     * runs out, it recurses with the remainder and day 0. Example: month 0 (31 days), day 20, x 30
     * leaves 11 days, so "01" gets 20..31 and the call recurses with x 19 into month 1; there 28 ≥
     * 19 puts "01".."19" under "02". Results accumulate in the map, monthList and yearList fields.
     */
    public HashMap<String, List<String>> calEndDate(int x, int cals_year, int cals_month, int cals_day) {

        int day = getLastDayOfMonthOfYMD(cals_year, cals_month);
        int lastday = day - cals_day;

        if (lastday >= x) {
            yearList.add(String.valueOf(cals_year));
            monthList.add(String.format(temple, cals_month+1));
            map.put(String.valueOf(-2), monthList);
            map.put(String.valueOf(-3), yearList);
            // Day 0 marks a continuation month and starts at 1. The end x+cals_day is inclusive,
            // so a range starting on a positive day has x+1 entries.
            map.put(String.format(temple, cals_month + 1), createList( cals_day == 0 ? 1 : cals_day, x+cals_day));
        } else {
            int news_x = x - lastday;
            map.put(String.format(temple, cals_month+1), createList( cals_day == 0 ? 1 : cals_day, day));
            monthList.add(String.format(temple, cals_month + 1));
            // Crossing December records the finished year, resets to month 0 and advances the
            // year.
            if (cals_month == 11) {
                yearList.add(String.valueOf(cals_year));
                cals_year ++;
                cals_month = 0;
            } else {
                cals_month += 1;
            }

            calEndDate(news_x, cals_year, cals_month, 0);

        }
        return map;
    }

    /**
     * Compares the given month with Calendar.MONTH, which is 0-based; a smaller value means next
     * year. For example, in December (11) a selected "01" gives 1 < 11, so the following year.
     */
    public int calYear( int cal_month) {

        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        int thisMonth = calendar.get(java.util.Calendar.MONTH);
        if(cal_month < thisMonth)
        {
            thisYear = thisYear+1;
        }
        return thisYear;
    }

    /**
     * Inclusive range, each value padded to two digits; if start is greater than end, the list is
     * empty.
     */
    public List<String> createList(int start, int end) {
        List<String> list = new ArrayList<String>();
        for (int i = start; i <= end; i++) {
            list.add(String.format(temple, i));
        }
        return list;
    }

    /**
     * Values are ten-minute slots: 0..5 gives "00".."50".
     */
    public List<String> createMinList(int start, int end) {
        List<String> list = new ArrayList<String>();
        for (int i = start; i <= end; i++) {
            list.add(String.format(temple,i*10));
        }
        return list;
    }
}
