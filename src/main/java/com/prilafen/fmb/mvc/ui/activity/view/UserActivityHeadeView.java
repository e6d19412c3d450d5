/*
 * Builds a month grid from a Calendar held on the first day of the shown month. showMonth turns
 * that date into the days list and rereads the reminder dates from FMWession, then refreshes the
 * grid; it runs at init, on a month change and whenever the view becomes visible. DayAdapter marks
 * each cell by comparing its "yyyy-MM-dd" text with selectDay and remindDays. selectDay is kept
 * across month changes, so it matches no cell while another month is shown.
 */
package com.prilafen.fmb.mvc.ui.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的活动日历：一个月一页，上一月/下一月翻页。有活动提醒的日子（CalendarRemindRequest 存入会话的
 * result_list）标成橙色。点一天回调 CalendarCallBack(1, "yyyy-MM-dd")，点月份标题回调
 * CalendarCallBack(2, "yyyy-MM")，列表按所选日子或月份重新请求。
 */
public class UserActivityHeadeView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvMonth;
    private NestedGridView gvCalendar;
    private DayAdapter adapter;
    /**
     * initView pins this to day 1, so the DAY_OF_WEEK read in showMonth gives the weekday of the
     * 1st.
     */
    private Calendar month = Calendar.getInstance();
    /**
     * Days of the shown month: 0 pads the first week, then 1..n.
     */
    private List<Integer> days = new ArrayList<>();
    private List<String> remindDays = new ArrayList<>();
    /**
     * An empty string means no day is selected; a tap on a day sets it, and a tap on the month
     * title clears it.
     */
    private String selectDay = "";
    private CalendarListener mCalendarListener;

    public UserActivityHeadeView(Context context) {
        super(context);
        initView();
    }

    public UserActivityHeadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.header_user_activity_calendar, this);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        gvCalendar = (NestedGridView) findViewById(R.id.gv_calendar);
        findViewById(R.id.tv_last_month).setOnClickListener(this);
        findViewById(R.id.tv_next_month).setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        // Without this line, DAY_OF_WEEK would be today's weekday rather than that of the 1st, and
        // the leading blanks would be wrong.
        month.set(Calendar.DAY_OF_MONTH, 1);
        adapter = new DayAdapter();
        gvCalendar.setAdapter(adapter);
        gvCalendar.setOnItemClickListener(this);
        showMonth();
    }

    /**
     * Rebuilds the grid of the shown month and reads the reminders stored in the session again.
     */
    private void showMonth() {
        tvMonth.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(month.getTime()));
        days.clear();
        // The blank count is Sunday-based: a month starting on Wednesday gives 4 - 1 = 3 zeros,
        // and one starting on Sunday gives none.
        int blank = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blank; i++) {
            days.add(0);
        }
        // getActualMaximum gives the month's real length, such as 29 for February in a leap year.
        int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= max; i++) {
            days.add(i);
        }
        readRemind();
        adapter.notifyDataSetChanged();
    }

    /**
     * The stored list holds days as "yyyy-MM-dd" text, or objects with a "date" of that form.
     */
    private void readRemind() {
        remindDays.clear();
        String list = FMWession.getInstance().getActivityList();
        if (StringUtils.isEmpty(list)) {
            return;
        }
        try {
            // Stored text that is not a JSON array throws here and is caught below, which leaves
            // remindDays empty.
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // optString gives "" for an object without "date", so such an entry adds an empty
                // string.
                remindDays.add(item != null ? item.optString("date") : array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String dayText(int day) {
        // %02d zero-pads the day, so day 5 gives "yyyy-MM-05" and matches the stored form.
        return String.format(Locale.getDefault(), "%s-%02d",
                new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()), day);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // adapter is null until initView has run, so an earlier call does nothing. Afterwards,
        // each return to visible rereads reminders stored while the view was hidden.
        if (visibility == VISIBLE && adapter != null) {
            showMonth();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last_month:
                month.add(Calendar.MONTH, -1);
                showMonth();
                break;
            case R.id.tv_next_month:
                month.add(Calendar.MONTH, 1);
                showMonth();
                break;
            case R.id.tv_month:
                // Clearing the day drops the grid's highlight, so the type 2 callback stands for
                // the whole month.
                selectDay = "";
                adapter.notifyDataSetChanged();
                if (mCalendarListener != null) {
                    mCalendarListener.CalendarCallBack(2, new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int day = days.get(position);
        // Zero cells are the leading blanks and ignore taps.
        if (day == 0) {
            return;
        }
        selectDay = dayText(day);
        adapter.notifyDataSetChanged();
        if (mCalendarListener != null) {
            mCalendarListener.CalendarCallBack(1, selectDay);
        }
    }

    public void setmCalendarListener(CalendarListener mCalendarListener) {
        this.mCalendarListener = mCalendarListener;
    }

    public interface CalendarListener {
        void CalendarCallBack(int type, String times);
    }

    private class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Integer getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_calendar_day, parent, false);
            }
            TextView tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            int day = getItem(position);
            // Blank cells get empty text, and the day != 0 check below keeps them uncoloured even
            // when remindDays holds an empty string.
            tvDay.setText(day == 0 ? "" : String.valueOf(day));
            String text = day == 0 ? "" : dayText(day);
            tvDay.setSelected(!StringUtils.isEmpty(text) && text.equals(selectDay));
            tvDay.setTextColor(getResources().getColor(remindDays.contains(text) && day != 0 ? R.color.orange : R.color.font_main));
            return convertView;
        }
    }
}
