/*
 * Contract for the work tab's to-do list screen: the Presenter loads the daily reminder to-dos for
 * a date and the label and case filter options, and the View receives each result through a
 * success or fail callback. The View also builds request beans itself through its contract
 * methods, for the two filter queries, status updates and deletion of to-dos. It also turns select
 * mode and action mode on and off, updates the tab title and the right menu, and handles ticks on
 * filter checkboxes.
 */
package com.renrilio.fb.module.work.contract;

import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.lib.data.http.bean.todo.DeleteTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterResBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOStatusReqBean;

import java.util.ArrayList;

public interface TabWorkFragmentContract {
    interface View {

        /**
         * Success delivers two responses in a single call, the reminder list and the full reminder
         * list.
         */
        void onGetDailyRemindTODOsSuccess(GetDailyRemindTODOResBean reminderResBean, GetFullDailyRemindTODOResBean fullRemindResBean);

        void onGetDailyRemindTODOsFail(String reason);

        void disableSelectMode();

        void enableSelectMode();

        void enableActionMode();

        void dismissActionMode();

        void updateTabTitle(int selectedTabIndex);

        void switchRightMenuVisibility(boolean isVisible, int actionType);

        /**
         * Both filter-check callbacks pass the ticked item's string together with its
         * SmoothCheckBox, so the view can act on that box directly.
         */
        void onTODOFilterLabelsItemChecked(final String checkedItem, final SmoothCheckBox smoothCheckBox);

        void onTODOFilterCaseIdItemChecked(final String checkedItem, final SmoothCheckBox smoothCheckBox);

        GetTODOLabelFilterReqBean contractGetTODOFiltersReqBean();

        void onGetTODOFiltersSuccess(final GetTODOLabelFilterResBean resBean);

        void onGetTODOFiltersFail(final String reason);

        GetTODOCaseFilterReqBean contractGetCaseFiltersReqBean();

        void onGetCaseFiltersSuccess(final GetTODOCaseFilterResBean resBean);

        void onGetCaseFiltersFail(final String reason);

        /**
         * Two overloads build the status request, this one for a single to-do id and the next for
         * a list of ids.
         */
        UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean(final String toDoStatus, final String toDoId);

        UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean(final String toDoStatus, final ArrayList<String> todoList);

        /**
         * Deletion always goes by a list of ids, even for one to-do.
         */
        DeleteTODOReqBean contractDeleteTODOsReqBean(final ArrayList<String> toDoList);
    }

    interface Presenter {
        void getTODOLabelFilterLabels(GetTODOLabelFilterReqBean reqBean);

        void getTODOCaseFilterLabels(GetTODOCaseFilterReqBean reqBean);

        /**
         * The date arrives as a String, not a calendar or date object.
         */
        void getDailyRemindTODOs(String date);
    }
    interface Model {

    }
}
