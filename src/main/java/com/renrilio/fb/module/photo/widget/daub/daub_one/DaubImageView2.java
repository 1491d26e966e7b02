/*
 * Shows a photo and turns each finished finger gesture into a cropped image file. onTouchEvent
 * builds the current path, either a free stroke or a rectangle depending on the stored edit mode.
 * On release, onMarkFinished maps the path's bounds from view to bitmap coordinates with the
 * inverse image matrix, keeps the mark for onDraw, cuts that area from mBitmap and writes it as
 * JPEG on a background thread, then reports the file path on the UI thread. Touches get default
 * handling until setBitmap has delivered a bitmap, and the folder, tag, activity and listener
 * setters should be called before marking starts.
 */
package com.renrilio.fb.module.photo.widget.daub.daub_one;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrilio.fb.common.base.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在照片上标注要识别的区域。
 * <p>
 * 手指在照片上涂抹（"EditMode" 为 0）或拉出一个矩形框（"EditMode" 为 1），抬起时把标注区域
 * 从原图上裁下来，存到 setImageStoreFolderPath 给的目录，再通过 TouchCutListener.touchBackUrl
 * 把 setDaubViewTag 设的标记和图片路径交给调用方。标注留在画面上，clearCanvas 清除。
 */
public class DaubImageView2 extends AppCompatImageView {

    /**
     * Minimum width and height of a cut, in bitmap pixels; a smaller area is rejected.
     */
    private static final int MIN_CUT_SIZE = 10;

    /**
     * If either size is zero, measuring is left to the normal ImageView path.
     */
    private int mViewWidth;
    private int mViewHeight;
    private Activity mActivity;
    private String mImageStoreFolderPath;
    /**
     * Passed back with each saved image; it is -1 until setDaubViewTag is called.
     */
    private int mDaubViewTag = -1;
    private TouchCutListener mListener;

    /**
     * 原图，标注区域从这里裁剪
     */
    private Bitmap mBitmap;

    private final Paint mDaubPaint = new Paint();
    private final Paint mRectPaint = new Paint();
    /**
     * 已完成的标注（视图坐标）：涂抹是路径，框选是矩形转成的路径
     */
    private final List<Path> mMarks = new ArrayList<>();
    /**
     * Runs parallel to mMarks: the entry at the same index says whether that mark is drawn with
     * the fill paint or the stroke paint.
     */
    private final List<Boolean> mMarkIsRect = new ArrayList<>();
    private Path mCurrentPath;
    /**
     * The mode of the current gesture, fixed at its down event.
     */
    private boolean isRectMode = false;
    private float mDownX;
    private float mDownY;

    public DaubImageView2(Context context) {
        this(context, null);
    }

    public DaubImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * width/height are the size the view asks for when its parent leaves it free.
     */
    public DaubImageView2(Context context, int width, int height) {
        this(context, null);
        mViewWidth = width;
        mViewHeight = height;
    }

    private void initPaint() {
        mDaubPaint.setAntiAlias(true);
        mDaubPaint.setColor(Color.parseColor("#664B9EFB"));
        mDaubPaint.setStyle(Paint.Style.STROKE);
        mDaubPaint.setStrokeCap(Paint.Cap.ROUND);
        mDaubPaint.setStrokeJoin(Paint.Join.ROUND);
        // A 40 px stroke; onMarkFinished widens stroke bounds by half of this so the whole painted
        // band is cut.
        mDaubPaint.setStrokeWidth(40);

        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(Color.parseColor("#664B9EFB"));
        // Rectangles use the same color but are filled instead of stroked.
        mRectPaint.setStyle(Paint.Style.FILL);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setImageStoreFolderPath(String folderPath) {
        mImageStoreFolderPath = folderPath;
    }

    public void setDaubViewTag(int tag) {
        mDaubViewTag = tag;
    }

    public void setOnTouchCutListener(TouchCutListener listener) {
        mListener = listener;
    }

    /**
     * 加载要标注的照片，可以是网络地址或本地路径
     */
    public void setBitmap(String path) {
        Glide.with(getContext())
                .asBitmap()
                .load(path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // mBitmap is set together with the displayed image, so marking only starts
                        // working from this point.
                        mBitmap = resource;
                        setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Once Glide clears the load, mBitmap is null again and touch handling
                        // falls back to the default.
                        mBitmap = null;
                        setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (mListener != null) {
                            mListener.touchCutError("图片加载失败");
                        }
                    }
                });
    }

    /**
     * 清除画面上的所有标注
     */
    public void clearCanvas() {
        mMarks.clear();
        mMarkIsRect.clear();
        mCurrentPath = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mViewWidth > 0 && mViewHeight > 0) {
            // resolveSize keeps the request within the parent's limits. For example, a width of
            // 600 under an at-most spec of 400 measures as 400.
            setMeasuredDimension(resolveSize(mViewWidth, widthMeasureSpec), resolveSize(mViewHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        if (mListener != null) {
            // While a bitmap is loaded, the listener sees every action before the view handles it.
            mListener.onEvent(event.getAction());
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 0 涂抹，1 框选
                isRectMode = AppApplication.getInstance().getSPUtils().get("EditMode", 0) == 1;
                mDownX = x;
                mDownY = y;
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                // Stops the parent from taking over the gesture, for example to scroll, while the
                // user is marking.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    if (isRectMode) {
                        mCurrentPath.reset();
                        // The rectangle is rebuilt from the down point on every move, and min and
                        // max let the drag go in any direction. Example: down at (200,300) and
                        // move to (50,100) gives left 50, top 100, right 200, bottom 300.
                        mCurrentPath.addRect(Math.min(mDownX, x), Math.min(mDownY, y),
                                Math.max(mDownX, x), Math.max(mDownY, y), Path.Direction.CW);
                    } else {
                        mCurrentPath.lineTo(x, y);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrentPath != null) {
                    Path path = mCurrentPath;
                    // The current path is cleared before finishing, so onDraw does not draw it
                    // twice once it joins mMarks, and does not draw it at all if the mark is
                    // rejected.
                    mCurrentPath = null;
                    onMarkFinished(path, isRectMode);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops its path without saving or reporting anything.
                mCurrentPath = null;
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed while a bitmap is loaded, so the view keeps receiving the whole
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mMarks.size(); i++) {
            // Finished marks are drawn over the image in the order they were made, with the
            // current gesture on top.
            canvas.drawPath(mMarks.get(i), mMarkIsRect.get(i) ? mRectPaint : mDaubPaint);
        }
        if (mCurrentPath != null) {
            canvas.drawPath(mCurrentPath, isRectMode ? mRectPaint : mDaubPaint);
        }
    }

    /**
     * 标注区域换算到原图坐标后裁剪保存。涂抹的区域包含笔画的宽度。
     */
    private void onMarkFinished(Path path, boolean isRect) {
        RectF viewRect = new RectF();
        // Example for a stroke with x bounds 100..300: half the stroke is 20, so the area becomes
        // 80..320. With no padding and an image matrix that scales the bitmap by 0.5, the inverse
        // mapping gives 160..640 in the bitmap.
        path.computeBounds(viewRect, true);
        if (!isRect) {
            float half = mDaubPaint.getStrokeWidth() / 2;
            viewRect.inset(-half, -half);
        }
        // The image matrix works in the content area inside the padding, so the padding is removed
        // before the inverse mapping.
        viewRect.offset(-getPaddingLeft(), -getPaddingTop());

        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF bitmapRect = new RectF();
        inverse.mapRect(bitmapRect, viewRect);

        // Coordinates are clamped to the bitmap, so a mark that runs past the image edge is cut
        // only where it overlaps the picture.
        int left = Math.max(0, (int) bitmapRect.left);
        int top = Math.max(0, (int) bitmapRect.top);
        int right = Math.min(mBitmap.getWidth(), (int) bitmapRect.right);
        int bottom = Math.min(mBitmap.getHeight(), (int) bitmapRect.bottom);
        // A too-small area is reported as an error and not kept; invalidate takes the unfinished
        // path off the screen.
        if (right - left < MIN_CUT_SIZE || bottom - top < MIN_CUT_SIZE) {
            invalidate();
            if (mListener != null) {
                mListener.touchCutError("标注区域太小，请重新标注");
            }
            return;
        }

        mMarks.add(path);
        mMarkIsRect.add(isRect);
        invalidate();

        // The cut is copied from mBitmap on the UI thread, and only compressing and writing run on
        // the new thread. The tag is captured now so that a later setDaubViewTag does not change
        // the report for this mark.
        final Bitmap cut = Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
        final int tag = mDaubViewTag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name holds the tag and the current time in milliseconds, so repeated marks
                // with the same tag get separate files unless two finish in the same millisecond.
                File file = new File(mImageStoreFolderPath, "daub_" + tag + "_" + System.currentTimeMillis() + ".jpg");
                String error = null;
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // Written as JPEG at quality 100; an IOException turns into an error message
                    // instead of a path.
                    cut.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (IOException e) {
                    error = "标注图片保存失败";
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                final String finalError = error;
                final String url = file.getAbsolutePath();
                Runnable result = new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered, so whichever listener
                        // is set at that moment receives it.
                        if (mListener == null) {
                            return;
                        }
                        if (finalError == null) {
                            mListener.touchBackUrl(tag, url);
                        } else {
                            mListener.touchCutError(finalError);
                        }
                    }
                };
                // Delivered through the activity when one was set, otherwise through the view's
                // own post; both run the result on the UI thread.
                if (mActivity != null) {
                    mActivity.runOnUiThread(result);
                } else {
                    post(result);
                }
            }
        }).start();
    }

    public interface TouchCutListener {
        /**
         * 一个标注区域已裁剪保存，position 是 setDaubViewTag 设的标记，url 是图片的本地路径
         */
        void touchBackUrl(int position, String url);

        /**
         * Called for a failed image load, a too-small area or a failed write.
         */
        void touchCutError(String errorContent);

        /**
         * 每个触摸事件的 action
         */
        void onEvent(int i);
    }
}
