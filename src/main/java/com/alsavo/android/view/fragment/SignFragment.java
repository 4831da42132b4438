/*
 * Shows a sign-in calendar for the current month and lets a logged-in user sign in for points.
 * initView builds a Monday-first grid of CalendarEntity cells in setCalendar. Whenever the
 * fragment is shown, the sign flags are reset and requestSign marks the days found in the user's
 * stored "sign" records and decides whether the button is usable. A tap runs a chain of saves
 * through clickSign, integralRecord and updateUser, each started only from the previous one's
 * success callback, and the last one reloads the marks through requestSign. calendarEntityList is
 * shared by the adapter and these callbacks, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.alsavo.android.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVSaveOption;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.CalendarEntity;
import com.alsavo.android.model.entity.Sign;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.BaseActivity;
import com.alsavo.android.view.activity.GoodsActivity;
import com.alsavo.android.view.adapter.CalendarItemAdapter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignFragment extends BaseFragment {

    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.sign_btn)
    Button signBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<CalendarEntity> calendarEntityList;
    private CalendarItemAdapter adapter;
    /**
     * Set from the last requestSign to whether a sign record dated today was found.
     */
    private Boolean isSign = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView(View view) {
        calendarEntityList = new ArrayList<>();
        adapter = new CalendarItemAdapter(calendarEntityList);
        // Seven columns, one per weekday, so each row of the grid is one week.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        recyclerView.setAdapter(adapter);
        setCalendar();
    }

    @Override
    protected void initData() {

    }

    private void setCalendar() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

        dateTV.setText(format.format(calendar.getTime()));

        //添加前面空出来的日期
        Calendar firstCalendar = (Calendar) calendar.clone();
        firstCalendar.set(Calendar.DATE, 1);
        // Calendar numbers Sunday as 1 and Monday as 2; mapping Sunday to 8 makes weekStart - 2
        // the number of cells before the 1st in a Monday-first week. For example, a month starting
        // on Wednesday (4) gets 2 leading cells and one starting on Sunday gets 6.
        int weekStart = firstCalendar.get(Calendar.DAY_OF_WEEK);
        if (weekStart == Calendar.SUNDAY) {
            weekStart = 8;
        }
        for (int i = 0; i < weekStart - 2; i++) {
            Calendar calendar1 = (Calendar) firstCalendar.clone();
            // Leading cells hold dates before the 1st, counted back from it with the nearest day
            // first; they are hidden through setShow(false).
            calendar1.add(Calendar.DATE, -1 - i);
            CalendarEntity entity = new CalendarEntity();
            entity.setDate(calendar1.getTime());
            entity.setDay(format2.format(calendar1.getTime()));
            entity.setNow(false);
            entity.setShow(false);
            entity.setSign(false);
            calendarEntityList.add(entity);
        }

        //添加本月日期
        Calendar lastCalendar = (Calendar) firstCalendar.clone();
        // roll changes only the day field and wraps within the month, so rolling the 1st back by
        // one gives the last day of the same month. For example, March 1 becomes March 31 and
        // maxDate is 31.
        lastCalendar.roll(Calendar.DATE, -1);
        int maxDate = lastCalendar.get(Calendar.DATE);
        for (int i = 0; i < maxDate; i++) {
            Calendar calendar1 = (Calendar) firstCalendar.clone();
            calendar1.add(Calendar.DATE, i);
            CalendarEntity entity = new CalendarEntity();
            entity.setDate(calendar1.getTime());
            entity.setDay(format2.format(calendar1.getTime()));
            // Comparing only the day of the month is enough because every cell in this loop lies
            // in the current month.
            entity.setNow(calendar1.get(Calendar.DATE) == calendar.get(Calendar.DATE));
            entity.setShow(true);
            entity.setSign(false);
            calendarEntityList.add(entity);
        }

        //添加后面空出的日期
        int weekEnd = lastCalendar.get(Calendar.DAY_OF_WEEK);
        if (weekEnd == Calendar.SUNDAY) {
            weekEnd = 8;
        }
        for (int i = 0; i < 8 - weekEnd; i++) {
            Calendar calendar1 = (Calendar) lastCalendar.clone();
            calendar1.add(Calendar.DATE, i + 1);
            CalendarEntity entity = new CalendarEntity();
            entity.setDate(calendar1.getTime());
            entity.setDay(format2.format(calendar1.getTime()));
            entity.setNow(false);
            entity.setShow(false);
            entity.setSign(false);
            calendarEntityList.add(entity);
        }

        adapter.notifyDataSetChanged();
    }

    private void requestSign() {
        // At most 31 of the current user's sign records, newest first; this reads the current
        // user's object id, so it runs only when the login flag is set.
        AVQuery<AVObject> query = new AVQuery<>("sign");
        query.setLimit(31);
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // Also ends the loading that clickSign showed when this query follows a successful
                // sign-in.
                dismissLoading();
                Boolean isNowSign = false;
                // list is null when the query failed
                if (list != null) {
                    for (AVObject ab : list) {
                        // Each record is parsed into Sign through its JSON form, and its createdAt
                        // is formatted as yyyy-MM-dd. That is the same format setCalendar stores
                        // as each cell's day, so matching a record to a cell is a plain string
                        // comparison.
                        Sign sign = new Gson().fromJson(ab.toJSONObject().toString(), Sign.class);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String time = format.format(sign.getCreatedAt());
                        if (time.equals(format.format(new Date()))) {
                            isNowSign = true;
                        }
                        for (CalendarEntity entity : calendarEntityList) {
                            if (time.equals(entity.getDay()))
                                entity.setSign(true);
                        }
                    }
                }

                signLayout.setVisibility(View.VISIBLE);
                isSign = isNowSign;
                signBtn.setText(isNowSign ? "已签到" : "签到");
                // unknown when the query failed: no sign-in until it is known
                signBtn.setEnabled(e == null && !isNowSign);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Marks are cleared first so marks from an earlier session do not linger; only
            // requestSign sets them again.
            for (CalendarEntity entity : calendarEntityList) {
                entity.setSign(false);
            }
            if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
                requestSign();
            } else {
                // INVISIBLE hides the sign area but keeps its space in the layout.
                signLayout.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void initListener() {
        ((BaseActivity) getActivity()).getRightIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipUtil.getInstance(getActivity()).startNewActivity(GoodsActivity.class);
            }
        });
    }

    @Override
    @OnClick(R.id.sign_btn)
    protected void onMyOnclick(View view) {
        switch (view.getId()) {
            case R.id.sign_btn:
                clickSign();
                break;
        }
    }

    protected void clickSign() {
        // The loading stays up across the three saves and is dismissed in requestSign's callback
        // once the chain succeeds.
        showLoading();
        AVObject avObject = new AVObject("sign");
        avObject.put("userId", AVUser.getCurrentUser().getObjectId());
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The points entry is written only after the sign record is saved. A failure
                    // at any step shows the same error and stops the chain without undoing the
                    // earlier saves.
                    integralRecord();
                } else {
                    showError("签到失败");
                }
            }
        });
    }

    protected void integralRecord() {
        AVObject avObject = new AVObject("integral");
        avObject.put("userId", AVUser.getCurrentUser().getObjectId());
        // A points entry of type 0 worth 5, matching the increment in updateUser.
        avObject.put("type", 0);
        avObject.put("count", 5);
        avObject.put("name", "签到获得积分");
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    updateUser();
                } else {
                    showError("签到失败");
                }
            }
        });
    }

    protected void updateUser() {
        // increment adds 5 to the user's integral field when saved, and fetchWhenSave brings back
        // the stored values so the local user holds the new total.
        AVUser.getCurrentUser().increment("integral", 5);
        AVUser.getCurrentUser().saveInBackground(new AVSaveOption().setFetchWhenSave(true), new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    showSuccess("签到成功，积分+5");
                    // Marks are reset and reloaded so today's cell and the button state come from
                    // the server instead of being set locally.
                    for (CalendarEntity entity : calendarEntityList) {
                        entity.setSign(false);
                    }
                    requestSign();
                } else {
                    showError("签到失败");
                }
            }
        });

    }
}
