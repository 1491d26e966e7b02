/*
 * Supports the schedule fragment. It builds marked calendar days for the calendar view and
 * forwards requests for daily to-dos and calendar info to WorkScheduleFragmentModel. Both request
 * methods pass the caller's own listener straight through, so unlike the other presenters no view
 * or lifecycle check sits between the response and that listener.
 */
package com.renrilio.fb.module.work.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.WorkScheduleFragmentContract;
import com.renrilio.fb.module.work.model.WorkScheduleFragmentModel;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOReqBean;
import com.haibin.calendarview.Calendar;

public class WorkScheduleFragmentPresenter extends AppBasePresenter implements WorkScheduleFragmentContract.Presenter {

    private WorkScheduleFragmentContract.View mView;
    private WorkScheduleFragmentModel mModel;

    public WorkScheduleFragmentPresenter(Activity activity, Context context, WorkScheduleFragmentContract.View view) {
        super(activity, context);
        this.mView = view;
        this.mModel = new WorkScheduleFragmentModel();
    }


    @Override
    public Calendar getSchemeCalendar(int year, int month, int day, int color,
                                      String text) {
        // The values are stored exactly as passed, with no range check. For example, (y, m, 15,
        // color, text) yields a day-15 entry that carries that scheme color and text.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * 获取某一天的日程
     *
     * @param getDailyTODOReqBean
     */
    @Override
    public void getDailyTODOs(GetDailyTODOReqBean getDailyTODOReqBean, AppModel.AppModelCallback.getDailyTODOsListener getDailyTODOsListener) {

        // The listener goes directly to the model, so the caller must ignore responses that arrive
        // after the fragment is gone.
        mModel.getDailyTODOs(mContext, getDailyTODOReqBean, getDailyTODOsListener);

    }


    /**
     * 获取日历信息
     *
     * @param getCalendarInfoReqBean
     */
    @Override
    public void getCalendarInfo(GetCalendarInfoReqBean getCalendarInfoReqBean, AppModel.AppModelCallback.getCalendarInfoListener getCalendarInfoListener) {
        // The same direct pass-through, here to the model's getCalendar method.
        mModel.getCalendar(mContext, getCalendarInfoReqBean, getCalendarInfoListener);
    }

}
