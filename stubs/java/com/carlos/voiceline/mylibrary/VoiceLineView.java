// Stand-in for VoiceLineView (com.carlos.voiceline.mylibrary): a wave line whose height follows the last volume (0-100) given.
package com.carlos.voiceline.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class VoiceLineView extends View {
    private static final int MAX_VOLUME = 100;
    private static final int WAVES = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mVolume;
    // Shifts the wave on every new volume, so it moves while sound comes in.
    private float mPhase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#4B9EFB"));
    }

    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
        mPhase += 0.6f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // A little wave stays at silence so the line is always seen.
        float amplitude = centerY * Math.max(0.05f, mVolume / (float) MAX_VOLUME);
        mPath.reset();
        for (int x = 0; x <= width; x += 2) {
            float t = width == 0 ? 0 : x / (float) width;
            // Fades the wave out towards both ends.
            float fade = (float) Math.sin(Math.PI * t);
            float y = centerY + amplitude * fade * (float) Math.sin(2 * Math.PI * WAVES * t + mPhase);
            if (x == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mPaint);
    }
}
