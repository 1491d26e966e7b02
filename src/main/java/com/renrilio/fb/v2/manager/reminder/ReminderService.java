/*
 * Runs a foreground service that polls a list of reminders and posts each one as it comes due.
 * onCreate enters the foreground and registers a receiver for the service's own alarm action. It
 * then fires an exact alarm at once and starts playing a bundled sound. Each time the sound
 * finishes, an alarm is set 3000 ms later and playback restarts, so there is one check per
 * play-through. Every alarm refreshes the ongoing notification and runs showNextNotification over
 * reminderList. Bound clients get MyStub, which replaces the list through resetAllAlarm or stops
 * the service.
 */
package com.renrilio.fb.v2.manager.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.renrilio.fb.R;
import com.renrilio.fb.v2.manager.reminder.aidl.IMyRemoteInterface;
import com.renrilio.fb.v2.manager.reminder.aidl.TodoReminderAidlInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReminderService extends Service {
    AlarmManager alarmManager;
    /**
     * One broadcast PendingIntent for ALARM_ACTION is shared by every alarm set here, so each new
     * alarm replaces the pending one rather than adding another.
     */
    PendingIntent pendingIntent;
    BroadcastReceiver alarm_receiver;
    public static final String ALARM_ACTION = "ReminderService_ALARM_ACTION";
    private int count = 0;
    private MyStub stub = null;
    /**
     * 音乐播放完毕后再次触发闹钟的间隔（毫秒）
     */
    int TIME_INTERVAL = 3000;

    private AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;

    /**
     * Maps a task id to a notification id; AlarmCode fills it lazily from alarmCodeCount upward,
     * and it lasts only as long as this service instance.
     */
    private Map<Long, Integer> alarmCodeMap = new HashMap<>();
    private int alarmCodeCount = 1000;

    public ReminderService() {
        // Runs on each ALARM_ACTION broadcast: refreshes the foreground notification first, then
        // posts any reminder that has come due.
        alarm_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                count++;
                updateMyOwnForeground();
                showNextNotification();
            }
        };
    }

    /**
     * Set by resetAllAlarm from binder calls; while it is null or empty, alarms post nothing.
     */
    public List<TodoReminderAidlInfo> reminderList;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            // Before Android O no channel is involved, so an empty Notification is enough to enter
            // the foreground under id 1.
            startForeground(1, new Notification());
        }

        // The receiver must be registered before the alarm below, since that alarm fires
        // immediately.
        IntentFilter filt = new IntentFilter(ALARM_ACTION);
        registerReceiver(alarm_receiver, filt);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction(ALARM_ACTION);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        int alarmType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
        // The trigger time is the current elapsed time, so the first reminder check runs right
        // after startup.
        alarmManager.setExactAndAllowWhileIdle(alarmType, SystemClock.elapsedRealtime(), pendingIntent);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //每次播放请求焦点
        if (mAudioManager != null) {
            // Registers mAudioFocusChange, which restarts the sound when focus comes back.
            mAudioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.em);
        //音乐播放完毕的监听器
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            //音乐播放完毕
            @Override
            public void onCompletion(MediaPlayer mp) {
                int alarmType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
                // The next check is due 3000 ms after this play-through ends. The pacing therefore
                // follows the sound's length, not the reminder times.
                alarmManager.setExactAndAllowWhileIdle(alarmType, SystemClock.elapsedRealtime() + TIME_INTERVAL, pendingIntent);

                startPlayMusic();
            }
        });
        startPlayMusic();
    }

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    // On permanent loss, focus is given up so that the listener is not called for
                    // the same loss again.
                    Log.e(TAG, "AUDIOFOCUS_LOSS");
                    //永久丧失焦点，如被其他播放器抢占
                    //加入避免多次丧失焦点
                    mAudioManager.abandonAudioFocus(mAudioFocusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                    //短暂丧失焦点，如来电
                    break;
                // Regaining focus resumes the sound if it is not already playing; any exception
                // from start is printed and swallowed.
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.e(TAG, "AUDIOFOCUS_GAIN");
                    //获得焦点
                    try {
                        startPlayMusic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    //瞬间丧失焦点，如通知，此时可以"duck"，而不是"pause"
                    break;
            }
        }
    };

    /**
     * The isPlaying guard keeps repeated calls, from completion and focus gain, from restarting
     * the sound. Once the player is released this does nothing.
     */
    private void startPlayMusic() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            Log.e(TAG, "start");
            mMediaPlayer.start();
        }
    }

    /**
     * Releases the player and nulls the field, so later startPlayMusic calls become no-ops.
     */
    private void stopPlayMusic() {
        if (mMediaPlayer != null) {
            Log.e(TAG, "stop");
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * Items not yet marked are posted and marked when due or nearly due. Items marked on an
     * earlier pass are removed, so each reminder is posted once and dropped on the following
     * check.
     */
    private void showNextNotification() {
        long nowtime = new Date().getTime();
        if (reminderList != null && reminderList.size() > 0) {
            for (Iterator<TodoReminderAidlInfo> items = reminderList.iterator(); items.hasNext(); ) {
                TodoReminderAidlInfo item = items.next();
                if (!item.isNotification) {
                    long shy = item.remindTime - nowtime;
                    // Already past: post now under the task's stable notification id.
                    if (item.remindTime < nowtime) {
                        Log.i("showNextNotification", item.toString());
                        //发出通知，设置更新次数
                        ReminderBroadcast.showNotification(this, AlarmCode(item.taskId), item);
                        item.isNotification = true;
                        continue;
                    }
                    // Due within 20000 ms: posted early. For example, a reminder 15000 ms ahead
                    // gives shy = 15000 ≤ 20000 and shows on this check, while one 30000 ms ahead
                    // waits for a later check.
                    if (shy <= 20000) {
                        Log.i("showNextNotification", item.toString());
                        //发出通知，设置更新次数
                        ReminderBroadcast.showNotification(this, AlarmCode(item.taskId), item);
                        item.isNotification = true;
                        continue;
                    }
                } else {
                    // Marked on a previous pass, so it is removed here through the iterator.
                    items.remove();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver paired with onCreate's registerReceiver, releases the player,
        // then removes the ongoing notification.
        unregisterReceiver(alarm_receiver);
        stopPlayMusic();
        stopForeground(true);
        super.onDestroy();
    }

    private void startMyOwnForeground() {
        // Fixed id 2, which updateMyOwnForeground reuses so that its post replaces this
        // notification.
        int FOREGROUND_ID = 2;
        Notification notification = getForegroundNotification();
        startForeground(FOREGROUND_ID, notification);
    }

    private void updateMyOwnForeground() {
        // getForegroundNotification calls channel APIs that exist only from O;
        // startMyOwnForeground is likewise reached only on O and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        int FOREGROUND_ID = 2;
        Notification notification = getForegroundNotification();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(FOREGROUND_ID, notification);
    }

    private Notification getForegroundNotification() {
        String NOTIFICATION_CHANNEL_ID = ReminderBroadcast.getReminderChannelId(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Makes sure the service channel exists before the builder refers to its id.
        notificationManager.createNotificationChannel(ReminderBroadcast.getReminderChannel(true));

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        // The content text is the current date, so each update shows when the last check ran.
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_app_logo)
                .setContentTitle("律呗")
                .setContentText(new Date().toString())
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        return notification;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // One stub per service instance, handed to every client that binds.
        if(stub == null){
            stub = new MyStub();
        }
        return stub;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Removes past entries from the given list itself, then adopts that same list object as
     * reminderList; a null or empty list is stored unchanged.
     */
    public void resetAllAlarm(List<TodoReminderAidlInfo> list) {
        Log.e("resetAlarm", "resetAlarm");
        long nowtime = new Date().getTime();
        if (list != null && list.size() > 0) {
            for (Iterator<TodoReminderAidlInfo> items = list.iterator(); items.hasNext(); ) {
                TodoReminderAidlInfo item = items.next();
                if (item.remindTime < nowtime) {
                    items.remove();
                }
            }
        }
        reminderList = list;
    }

    /**
     * 返回通知的标示码
     */
    private int AlarmCode(long taskid) {
        // Ids start at 1000 and rise by one per new task. Task 42 first gets 1000, task 7 gets
        // 1001, and task 42 again gets 1000, so its new notification replaces the old one.
        Integer code = alarmCodeMap.get(taskid);
        if (code == null) {
            code = alarmCodeCount;
            alarmCodeMap.put(taskid, code);
            alarmCodeCount++;
        }
        return code;
    }

    /**
     * Binder entry points for clients; both methods act on the enclosing service.
     */
    private class MyStub extends IMyRemoteInterface.Stub {
        @Override
        public void resetAlarm(List<TodoReminderAidlInfo> list) {
            resetAllAlarm(list);
        }

        @Override
        public void stopReminder() {
            // stopSelf asks the system to stop the service; when it is destroyed, onDestroy
            // releases the receiver and player.
            stopForeground(true);
            stopSelf();
        }
    }

    private final String TAG = ReminderService.class.getSimpleName();
}
