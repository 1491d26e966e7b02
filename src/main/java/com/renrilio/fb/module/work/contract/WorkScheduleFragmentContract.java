/*
 * Contract for the schedule screen built on a calendar view. The View turns select mode and action
 * mode on and off, handles ticks on open and on done to-do items, and builds request beans for
 * deletion, status updates, calendar info and daily to-dos. The Presenter hands calendar info and
 * daily to-do results to AppModel callback listeners passed in with each call, not to View
 * methods. Its getSchemeCalendar returns a Calendar for one day, tagged with a colour and text.
 */
package com.renrilio.fb.module.work.contract;

import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.lib.data.http.bean.todo.DeleteTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOStatusReqBean;
import com.haibin.calendarview.Calendar;

public interface WorkScheduleFragmentContract {
    interface Model {

    }

    interface View {
        //event to enable select mode
        void enableSelectMode();

        //action mode
        void enableActionMode();

        //event to disable select mode.
        void disableSelectMode();

        void dismissActionMode();

        //todo list item check process.
        void onTODOListItemChecked(TODOBean listBean, SmoothCheckBox smoothCheckBox);

        //Done TODO list item get-back process.
        void onDoneTODOListItemChecked(TODOBean listBean, SmoothCheckBox smoothCheckBox);

        DeleteTODOReqBean contractDeleteTODOsReqBean(String toDoList);

        DeleteTODOReqBean contractDeleteTODOsReqBean();

        UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean(final String toDoStatus, final String toDoId);

        /**
         * Takes no status or id, so whatever it fills in comes from the implementing view and not
         * from the caller.
         */
        UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean();

        /**
         * Built from a year and a month only, with no day.
         */
        GetCalendarInfoReqBean contractGetCalendarInfoReqBean(int year, int month);

        GetDailyTODOReqBean contractGetDailyTODOReqBean();
    }

    interface Presenter {

        /**
         * Returns a Calendar for the given year, month and day, tagged with a colour int and a
         * text label.
         */
        Calendar getSchemeCalendar(int year, int month, int day, int color, String text);

        void getCalendarInfo(final GetCalendarInfoReqBean reqBean, AppModel.AppModelCallback.getCalendarInfoListener listener);

        void getDailyTODOs(final GetDailyTODOReqBean reqBean, AppModel.AppModelCallback.getDailyTODOsListener dailyTODOsListener);
    }
}
