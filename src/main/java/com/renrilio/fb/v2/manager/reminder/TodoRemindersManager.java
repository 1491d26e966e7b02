/*
 * Keeps the signed-in user's task reminders in memory, saves them per user as JSON in
 * SharedPreferences, and keeps the reminder service in step with them. sync fetches from the
 * server through AppModel, load reads the stored copy once, and the add and delete methods edit
 * the list. Each path that changes the list saves it, then calls resetAlarm. resetAlarm sends the
 * still-future reminders to the service through AppApplication, or stops the service when none
 * remain. Static helpers convert between the bean, the AIDL info and the dialog's TimeReminder.
 */
package com.renrilio.fb.v2.manager.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.manager.reminder.aidl.TodoReminderAidlInfo;
import com.renrilio.fb.v2.view.dialog.TimeReminder;
import com.renrilio.lib.data.http.bean.v2.TodoReminderBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TodoRemindersManager {

    /**
     * Set while a request is in flight so that sync does not start a second one; cleared on both
     * success and failure.
     */
    private boolean isSyncing = false;
    public List<TodoReminderBean> reminderList;

    /**
     * The single instance lives on AppApplication and is created on first use.
     */
    public static TodoRemindersManager getInstance() {
        TodoRemindersManager mTodoRemindersManager = AppApplication.getInstance().mTodoRemindersManager;
        if (mTodoRemindersManager == null) {
            AppApplication.getInstance().mTodoRemindersManager = new TodoRemindersManager();
            mTodoRemindersManager = AppApplication.getInstance().mTodoRemindersManager;
        }
        return mTodoRemindersManager;
    }


    /**
     * An empty list counts as not synced, so a non-forced sync retries even after a sync that
     * returned no reminders.
     */
    public boolean isSync() {
        return reminderList != null && reminderList.size() > 0;
    }

    public void sync(boolean force, final Context context, String userId) {
        if (userId == null || userId.length() <= 0) {
            return;
        }
        if (isSyncing)
            return;
        // force skips the loaded check but not the isSyncing guard above.
        if (force) {
            doSync(context, userId);
        } else if (!isSync()) {
            doSync(context, userId);
        }
    }

    private void doSync(final Context context, final String userId) {
        isSyncing = true;
        // The request is keyed by the application's account id; userId only names the storage
        // file.
        AppModel.getInstance().getReminderList_V2(context, AppApplication.getInstance().getAccountId(), new AppModel.AppModelCallback.apiCallback<List<TodoReminderBean>>() {
            @Override
            public void onSuccess(List<TodoReminderBean> resultBean) {
                isSyncing = false;
                // Contents are replaced in place, so once created the same list object is kept.
                if (reminderList == null) {
                    reminderList = new ArrayList<>();
                } else {
                    reminderList.clear();
                }
                if (resultBean != null && resultBean.size() > 0) {
                    reminderList.addAll(resultBean);
                }
                // Saves first, then pushes the new list to the service.
                saveReminder(context, userId);
                reminderListChanged(context);
            }

            @Override
            public void onFail(String errorInfo) {
                isSyncing = false;
            }
        });
    }

    private void reminderListChanged(final Context context) {
        resetAlarm(reminderList);
    }

    public void load(final Context context, final String userId) {
        if (userId == null || userId.length() <= 0) {
            return;
        }
        // Only the first call after startup or reset reads storage; later calls leave the
        // in-memory list alone.
        if (reminderList == null) {
            String key = "lastReminder_" + userId;
            SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            String list = preferences.getString("list", null);
            if (list != null) {
                try {
                    // A parse failure leaves reminderList null, and it becomes an empty list
                    // below.
                    reminderList = JSON.parseArray(list, TodoReminderBean.class);
                } catch (Exception e) {
                }
            }
            if (reminderList == null) {
                reminderList = new ArrayList<>();
            }
            // Runs even for an empty list, in which case resetAlarm stops the service.
            resetAlarm(reminderList);
        }
    }

    /**
     * Reads the stored list without touching the in-memory one. Returns null for an empty userId,
     * when nothing is stored, or when parsing fails.
     */
    public static List<TodoReminderBean> lastReminderList(final Context context, final String userId) {
        if (userId != null && userId.length() > 0) {
            String key = "lastReminder_" + userId;
            SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            String list = preferences.getString("list", null);
            if (list != null) {
                try {
                    return JSON.parseArray(list, TodoReminderBean.class);
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private void saveReminder(Context context, String userId) {
        if (userId != null && userId.length() > 0) {
            // A null in-memory list is stored as an empty string.
            String list = "";
            if (reminderList != null) {
                list = JSON.toJSONString(reminderList);
            }
            String key = "lastReminder_" + userId;
            SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("list", list);
            editor.apply();
        }
    }

    /**
     * Clears memory only, so the stored copy stays and the next load reads it back.
     * resetAlarm(null) finds no future reminder and stops the service.
     */
    public void reset(final Context context) {
        reminderList = null;
        resetAlarm(null);
    }

    /**
     * Collects each entry whose taskId matches, through copy(); returns an empty list, not null,
     * when nothing matches.
     */
    public List<TodoReminderBean> getTaskReminder(long taskId) {
        List<TodoReminderBean> result = new ArrayList<>();
        if (reminderList != null && reminderList.size() > 0) {
            for (TodoReminderBean item : reminderList) {
                if (item.taskId == taskId) {
                    result.add(item.copy());
                }
            }
        }
        return result;
    }

    /**
     * Removes every entry for taskId, not only the first, and reports whether any was removed. It
     * neither saves nor updates the service.
     */
    private boolean delTaskReminder(long taskId) {
        boolean res = false;
        if (reminderList != null && reminderList.size() > 0) {
            for (Iterator<TodoReminderBean> items = reminderList.iterator(); items.hasNext(); ) {
                TodoReminderBean item = items.next();
                if (item.taskId == taskId) {
                    items.remove();
                    res = true;
                }
            }
        }
        return res;
    }

    public void delTaskReminder(Context context, String userId, long taskId) {
        if (userId == null || userId.length() <= 0) {
            return;
        }
        boolean res = delTaskReminder(taskId);
        // Saves and updates the service only when something was removed.
        if (res) {
            saveReminder(context, userId);
            resetAlarm(reminderList);
        }
    }

    public void delTaskReminder(Context context, String userId, List<String> taskIds) {
        if (userId == null || userId.length() <= 0) {
            return;
        }
        boolean res = false;
        if (taskIds != null && taskIds.size() > 0) {
            for (String id : taskIds) {
                // Ids that fail to parse, or parse to zero or less, stay at or below 0 and are
                // skipped: "12" removes task 12, while "abc" and "-3" do nothing.
                long taskId = 0;
                try {
                    taskId = Long.parseLong(id);
                } catch (Exception e) {

                }
                if (taskId > 0) {
                    if (delTaskReminder(taskId))
                        res = true;
                }
            }
        }
        // One save and one service update after all ids, not one per id.
        if (res) {
            saveReminder(context, userId);
            resetAlarm(reminderList);
        }
    }

    /**
     * Same rules as the List overload, for an array.
     */
    public void delTaskReminder(Context context, String userId, String[] taskIds) {
        if (userId == null || userId.length() <= 0) {
            return;
        }
        boolean res = false;
        if (taskIds != null && taskIds.length > 0) {
            for (String id : taskIds) {
                long taskId = 0;
                try {
                    taskId = Long.parseLong(id);
                } catch (Exception e) {

                }
                if (taskId > 0) {
                    if (delTaskReminder(taskId))
                        res = true;
                }
            }
        }
        if (res) {
            saveReminder(context, userId);
            resetAlarm(reminderList);
        }
    }

    /**
     * Replaces a task's reminders: old entries go first, then the new ones are appended. Calling
     * twice with the same list therefore leaves no duplicates for that task.
     */
    public void addTaskReminder(Context context, String userId, long taskId, List<TodoReminderBean> resultBean) {
        if (userId == null || userId.length() <= 0) {
            return;
        }
        if (resultBean != null && resultBean.size() > 0) {
            delTaskReminder(taskId);
            if (reminderList == null) {
                reminderList = new ArrayList<>();
            }
            reminderList.addAll(resultBean);
            saveReminder(context, userId);
            resetAlarm(reminderList);
        } else {
            // An empty or null new list means the task has no reminders left; this overload saves
            // and updates only if it removed something.
            delTaskReminder(context, userId, taskId);
        }
    }

    /**
     * Any exception from reaching the service is logged and swallowed; the caller's list edit has
     * already been made.
     */
    private void resetAlarm(List<TodoReminderBean> list) {
        try {
            boolean havefulure = haveFlureReminder(list);
            if (havefulure) {
                AppApplication.getInstance().resetAllAlarm(convertToAidlList(list));
            } else {
                AppApplication.getInstance().stopReminderService();
            }
        } catch (Exception e) {
            Log.e("resetAlarm", String.valueOf(e.getLocalizedMessage()), e);
        }
    }

    /**
     * Returns true at the first reminder at or after now, using the same >= cutoff as
     * convertToAidlList.
     */
    private boolean haveFlureReminder(List<TodoReminderBean> list) {
        boolean result = false;
        if (list != null && list.size() > 0) {
            long nowtime = new Date().getTime();
            for (TodoReminderBean item : list) {
                if (item.remindTime >= nowtime) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Past reminders are dropped; only taskId, title, minuteNum and remindTime are carried over to
     * the AIDL type.
     */
    public List<TodoReminderAidlInfo> convertToAidlList(List<TodoReminderBean> list) {
        List<TodoReminderAidlInfo> result = new ArrayList<>();
        long nowtime = new Date().getTime();
        if (list != null && list.size() > 0) {
            for (TodoReminderBean item : list) {
                if (item.remindTime >= nowtime) {
                    TodoReminderAidlInfo info = new TodoReminderAidlInfo();
                    info.taskId = item.taskId;
                    info.title = item.title;
                    info.minuteNum = item.minuteNum;
                    info.remindTime = item.remindTime;
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * Only minuteNum is filled; taskId, title and remindTime keep their defaults for the caller to
     * set.
     */
    public static List<TodoReminderBean> convert2TodoReminder(List<TimeReminder> list) {
        List<TodoReminderBean> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (TimeReminder item : list) {
                TodoReminderBean bean = new TodoReminderBean();
                bean.minuteNum = item.min;
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * The reverse conversion: each bean contributes only its minuteNum.
     */
    public static List<TimeReminder> convert2TimeReminder(List<TodoReminderBean> list) {
        List<TimeReminder> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (TodoReminderBean item : list) {
                result.add(new TimeReminder(item.minuteNum));
            }
        }
        return result;
    }
}
