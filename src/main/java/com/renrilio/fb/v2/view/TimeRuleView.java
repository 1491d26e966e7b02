/*
 * Draws a horizontal seconds ruler whose centre line marks the current time, with per-second
 * volume bars and time marks plotted against it, and lets the user drag the ruler to change that
 * time. Current time and the pixel offset mOffset move together: setCurrentTimeInternal sets
 * mOffset to time times the per-second width, while a drag moves mOffset freely and rounds it to a
 * second. The reachable range runs from zero to the larger of the recorded end time and the audio
 * length. With record mode on and scrolling disabled, each setEndTime also moves the current time
 * to the new end.
 */
package com.renrilio.fb.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 录音时间刻度尺：以秒为单位的水平刻度，中线为当前时间。
 * 刻度上画出每秒的音量柱和语音标记；左右拖动刻度改变当前时间并回调 OnTimeChangedListener。
 * 录音模式下，每次 setEndTime 延长刻度并把当前时间移到末尾。
 */
public class TimeRuleView extends View {

    /**
     * 音量最大值（讯飞听写音量 0~30）
     */
    private static final int MAX_VOLUME = 30;

    /**
     * 每秒刻度宽度(dp)
     */
    private static final float SECOND_WIDTH_DP = 12f;

    /**
     * 语音标记
     */
    public static class TimeMark {
        public int time;
        public String title;
    }

    /**
     * 某一秒的音量
     */
    public static class TimeVolume {
        /**
         * The second this volume belongs to; setEndTime keeps one entry per second through
         * findVolume, but setTimeVolumeList stores whatever entries it is given.
         */
        public int time;
        public int volume;
    }

    /**
     * Called only from a drag in onTouchEvent; setCurrentTime, setEndTime, setMaxTime and clear
     * change the time without calling it.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(int time);
    }

    /**
     * Both lists keep insertion order, and onDraw walks every entry in them, skipping those off
     * screen.
     */
    private final List<TimeMark> mTimeMarkList = new ArrayList<>();
    private final List<TimeVolume> mTimeVolumeList = new ArrayList<>();

    private OnTimeChangedListener mListener;

    /**
     * Only setRecordMode changes this, to true, and clear does not reset it.
     */
    private boolean isRecordMode = false;
    private boolean isDisableScroll = false;

    /**
     * 已录制(可拖动到)的末尾时间，秒
     */
    private int mEndTime = 0;
    /**
     * 音频总时长，秒
     */
    private int mMaxTime = 0;
    /**
     * 当前时间，秒
     */
    private int mCurrentTime = 0;

    /**
     * 当前时间对应的刻度偏移（像素），拖动时连续变化
     */
    private float mOffset = 0;
    /**
     * Finger x from the previous touch event, so each move applies only the delta since the last
     * one.
     */
    private float mLastX;

    /**
     * Pixels per second, set once in init; every time-to-x conversion multiplies by it, e.g. 12dp
     * is 24px at density 2.
     */
    private float mSecondWidth;
    private Paint mScalePaint;
    private Paint mTextPaint;
    private Paint mVolumePaint;
    private Paint mMarkPaint;
    private Paint mIndicatorPaint;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSecondWidth = dp2px(SECOND_WIDTH_DP);

        mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScalePaint.setColor(Color.parseColor("#FFBBBBBB"));
        mScalePaint.setStrokeWidth(dp2px(1));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#FF999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mVolumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mVolumePaint.setColor(Color.parseColor("#FF4D8BF0"));
        mVolumePaint.setStrokeWidth(dp2px(3));
        mVolumePaint.setStrokeCap(Paint.Cap.ROUND);

        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setColor(Color.parseColor("#FFFF9800"));
        mMarkPaint.setStrokeWidth(dp2px(2));
        mMarkPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
        mMarkPaint.setTextAlign(Paint.Align.CENTER);

        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(Color.parseColor("#FFE84E40"));
        mIndicatorPaint.setStrokeWidth(dp2px(2));
    }

    //=============== 对外接口 ===============

    /**
     * 录音模式：刻度随录音延长，当前时间停在末尾
     */
    public void setRecordMode() {
        isRecordMode = true;
        invalidate();
    }

    /**
     * 是否禁止拖动（录音中禁止）
     */
    public void setDisableScroll(boolean disableScroll) {
        isDisableScroll = disableScroll;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    /**
     * 设置末尾时间，并记录该秒的音量
     */
    public void setEndTime(int time, int volume) {
        // Updates the volume of an existing entry for this second or appends a new one, then moves
        // the end time, so repeated calls for the same second keep the latest volume.
        TimeVolume timeVolume = findVolume(time);
        if (timeVolume == null) {
            timeVolume = new TimeVolume();
            timeVolume.time = time;
            mTimeVolumeList.add(timeVolume);
        }
        timeVolume.volume = volume;
        setEndTime(time);
    }

    /**
     * 设置末尾时间
     */
    public void setEndTime(int time) {
        // Negative times clamp to 0.
        mEndTime = Math.max(time, 0);
        if (isRecordMode && isDisableScroll) {
            // 录音中当前时间跟随末尾
            setCurrentTimeInternal(mEndTime);
        } else if (mCurrentTime > getLimitTime()) {
            // Outside recording the current time is only pulled back when it now exceeds the
            // limit, e.g. end 20, max 0, current 25 gives current 20.
            setCurrentTimeInternal(getLimitTime());
        }
        invalidate();
    }

    /**
     * 设置音频总时长
     */
    public void setMaxTime(int time) {
        mMaxTime = Math.max(time, 0);
        // Shrinking the length can leave the current time past the limit, so it is clamped the
        // same way as in setEndTime.
        if (mCurrentTime > getLimitTime()) {
            setCurrentTimeInternal(getLimitTime());
        }
        invalidate();
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * 外部（播放进度）设置当前时间，不回调监听
     */
    public void setCurrentTime(int time) {
        // Clamped into 0..limit, e.g. with limit 30 a time of 45 becomes 30 and -3 becomes 0.
        setCurrentTimeInternal(Math.min(Math.max(time, 0), getLimitTime()));
        invalidate();
    }

    public List<TimeVolume> getTimeVolumeList() {
        // The list is a new ArrayList, but it holds the same TimeVolume objects, so changing one
        // alters what is drawn after the next invalidate.
        return new ArrayList<>(mTimeVolumeList);
    }

    /**
     * Stores the given TimeVolume objects themselves; a null list just empties the ruler.
     */
    public void setTimeVolumeList(List<TimeVolume> list) {
        mTimeVolumeList.clear();
        if (list != null) {
            mTimeVolumeList.addAll(list);
        }
        invalidate();
    }

    public int markCounter() {
        return mTimeMarkList.size();
    }

    public boolean isMarkExist(int time) {
        for (TimeMark mark : mTimeMarkList) {
            if (mark.time == time) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends without checking isMarkExist, so one second can hold several marks.
     */
    public void addTimeMark(int time, String title) {
        TimeMark mark = new TimeMark();
        mark.time = time;
        mark.title = title;
        mTimeMarkList.add(mark);
        invalidate();
    }

    public void setTimeMarkList(List<TimeMark> list) {
        mTimeMarkList.clear();
        if (list != null) {
            mTimeMarkList.addAll(list);
        }
        invalidate();
    }

    public void cleanTimeMark() {
        mTimeMarkList.clear();
        invalidate();
    }

    /**
     * 清空刻度：音量、标记和时间全部归零
     */
    public void clear() {
        // Listener, record mode and the scroll-disabled flag are left as they are.
        mTimeMarkList.clear();
        mTimeVolumeList.clear();
        mEndTime = 0;
        mMaxTime = 0;
        setCurrentTimeInternal(0);
        invalidate();
    }

    //=============== 内部实现 ===============

    private int getLimitTime() {
        // E.g. when playing a 90 s file with end time 0, dragging can reach 90.
        return Math.max(mEndTime, mMaxTime);
    }

    private void setCurrentTimeInternal(int time) {
        mCurrentTime = time;
        // Keeps the drawn position in step with the time; changing only mCurrentTime would leave
        // the ruler drawn at the old offset.
        mOffset = time * mSecondWidth;
    }

    private TimeVolume findVolume(int time) {
        for (TimeVolume volume : mTimeVolumeList) {
            if (volume.time == time) {
                return volume;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为 wrap_content 时默认 80dp
        int height = (int) (dp2px(80) + getPaddingTop() + getPaddingBottom());
        // The 80dp-plus-padding height applies when the height is wrap_content; an exact height
        // wins, and an at-most bound takes the smaller of the two.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses the whole gesture, so later move events are not delivered to
        // this view.
        if (isDisableScroll) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag; it is released
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                // 手指右移刻度右移，时间减少
                float offset = mOffset - dx;
                // Clamped to 0..limit×width and rounded to the nearest second, e.g. width 24px and
                // offset 50 gives round(2.08) = 2; limit 10 caps the offset at 240.
                float maxOffset = getLimitTime() * mSecondWidth;
                mOffset = Math.min(Math.max(offset, 0), maxOffset);
                int time = Math.round(mOffset / mSecondWidth);
                // The listener fires once per change of whole second, not on every pixel moved.
                if (time != mCurrentTime) {
                    mCurrentTime = time;
                    if (mListener != null) {
                        mListener.onTimeChanged(mCurrentTime);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手后对齐到整秒
                mOffset = mCurrentTime * mSecondWidth;
                // Lets the parent intercept touches again now the drag is over.
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        // Baseline sits 16dp above the bottom, leaving room below it for the ticks and time
        // labels.
        float baseY = height - dp2px(16);

        // 刻度线
        canvas.drawLine(0, baseY, width, baseY, mScalePaint);
        // A second s is drawn at x = centerX + s×width − offset, so only seconds from (offset −
        // centerX)/width to (offset + centerX)/width are on screen; e.g. view 480px, width 24,
        // offset 240 gives 0..20.
        int firstSecond = (int) Math.floor((mOffset - centerX) / mSecondWidth);
        int lastSecond = (int) Math.ceil((mOffset + centerX) / mSecondWidth);
        // Negative seconds are skipped, so the left half is empty at time 0; ticks still continue
        // past the limit time.
        for (int second = Math.max(firstSecond, 0); second <= lastSecond; second++) {
            float x = centerX + second * mSecondWidth - mOffset;
            // A long tick every 5 s and a time label every 10 s.
            boolean isLong = second % 5 == 0;
            float scaleHeight = isLong ? dp2px(8) : dp2px(4);
            canvas.drawLine(x, baseY, x, baseY + scaleHeight, mScalePaint);
            if (second % 10 == 0) {
                canvas.drawText(formatTime(second), x, height - dp2px(2), mTextPaint);
            }
        }

        // 音量柱
        float maxBarHeight = baseY - dp2px(20);
        for (TimeVolume volume : mTimeVolumeList) {
            float x = centerX + volume.time * mSecondWidth - mOffset;
            if (x < 0 || x > width) {
                continue;
            }
            // Volume is capped at 30 and scaled to the bar space, with a 2dp minimum, e.g. 100px
            // of space and volume 15 gives 50px, volume 40 gives 100px, volume 0 gives 2dp.
            float barHeight = Math.max(dp2px(2), maxBarHeight * Math.min(volume.volume, MAX_VOLUME) / MAX_VOLUME);
            canvas.drawLine(x, baseY - dp2px(2), x, baseY - dp2px(2) - barHeight, mVolumePaint);
        }

        // 语音标记
        for (TimeMark mark : mTimeMarkList) {
            // Each mark's line runs from 14dp below the top down to the baseline, and its label is
            // the mark's formatted time, not its title.
            float x = centerX + mark.time * mSecondWidth - mOffset;
            if (x < 0 || x > width) {
                continue;
            }
            canvas.drawLine(x, dp2px(14), x, baseY, mMarkPaint);
            canvas.drawText(formatTime(mark.time), x, dp2px(11), mMarkPaint);
        }

        // 中线：当前时间
        canvas.drawLine(centerX, 0, centerX, height, mIndicatorPaint);
    }

    private String formatTime(int second) {
        // E.g. 125 gives "02:05"; minutes do not roll into hours, so 3725 gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
