// Stand-in for SmartCropper (me.pqpo.smartcropperlib): an ImageView with four draggable crop
// corners (left-top, right-top, right-bottom, left-bottom, in the picture's pixels). crop()
// cuts the quadrilateral out and straightens it with a perspective transform
// (Matrix.setPolyToPoly). There is no border detector, so a new picture's corners are the
// picture's own corners.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Draws only the crop outline, the guide lines at thirds and the corner dots, and only corners can
 * be dragged; SmartCropper's view also shades the area outside the crop, shows a magnifier while
 * dragging and has edge midpoint handles.
 */
public class CropImageView extends ImageView {

    private static final float TOUCH_RADIUS_DP = 24;
    private static final float POINT_RADIUS_DP = 8;

    private Point[] mCropPoints;
    private boolean mAutoScanEnable = true;
    private boolean mShowGuideLine = true;
    private int mDraggingPoint = -1;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are not read here: the colours and widths of lines, guides and points are
     * fixed, unlike SmartCropper's view, which takes them from its styled attributes.
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#00FFFF"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mGuidePaint.setColor(Color.parseColor("#80FFFFFF"));
        mGuidePaint.setStyle(Paint.Style.STROKE);
        mGuidePaint.setStrokeWidth(1 * mDensity);
        mPointPaint.setColor(Color.parseColor("#00FFFF"));
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows the picture with crop corners on it. Auto scan would look for the document's
     * border; without a detector the corners are the picture's own.
     */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        mCropPoints = bitmap == null ? null : fullImagePoints(bitmap);
        invalidate();
    }

    /** Four corners in the picture's pixels; anything else selects the whole picture. */
    public void setCropPoints(Point[] cropPoints) {
        if (getBitmap() == null) {
            return;
        }
        if (cropPoints == null || cropPoints.length != 4) {
            setFullImgCrop();
            return;
        }
        mCropPoints = copy(cropPoints);
        invalidate();
    }

    /** A copy of the four corners, or null when none are set. */
    public Point[] getCropPoints() {
        return mCropPoints == null ? null : copy(mCropPoints);
    }

    public void setFullImgCrop() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        mCropPoints = fullImagePoints(bitmap);
        invalidate();
    }

    /**
     * Only stores the flag, and nothing here reads it; in SmartCropper it decides whether
     * setImageToCrop runs border detection.
     */
    public void setAutoScanEnable(boolean enable) {
        mAutoScanEnable = enable;
    }

    public void setShowGuideLine(boolean showGuideLine) {
        mShowGuideLine = showGuideLine;
        invalidate();
    }

    /** True when the four corners make a convex quadrilateral that can be cut out. */
    public boolean canRightCrop() {
        if (mCropPoints == null || mCropPoints.length != 4) {
            return false;
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            Point a = mCropPoints[i];
            Point b = mCropPoints[(i + 1) % 4];
            Point c = mCropPoints[(i + 2) % 4];
            long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
            if (cross == 0) {
                return false;
            }
            int s = cross > 0 ? 1 : -1;
            if (sign != 0 && s != sign) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    /**
     * The picture inside the corners, straightened to a rectangle as wide as the longer of the
     * top and bottom edges and as high as the longer of the side edges. Null without a picture
     * or corners.
     */
    public Bitmap crop() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || mCropPoints == null) {
            return null;
        }
        Point lt = mCropPoints[0];
        Point rt = mCropPoints[1];
        Point rb = mCropPoints[2];
        Point lb = mCropPoints[3];
        int width = Math.max(1, Math.round(Math.max(distance(lt, rt), distance(lb, rb))));
        int height = Math.max(1, Math.round(Math.max(distance(lt, lb), distance(rt, rb))));
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(
                new float[]{lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y}, 0,
                new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropPoints == null || getBitmap() == null) {
            return;
        }
        float[] p = toView(mCropPoints);
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(p[2 * i], p[2 * i + 1]);
        }
        path.close();
        canvas.drawPath(path, mLinePaint);
        if (mShowGuideLine) {
            // lines at a third and two thirds across each pair of opposite edges
            for (int k = 1; k <= 2; k++) {
                float t = k / 3f;
                canvas.drawLine(lerp(p[0], p[2], t), lerp(p[1], p[3], t), lerp(p[6], p[4], t), lerp(p[7], p[5], t), mGuidePaint);
                canvas.drawLine(lerp(p[0], p[6], t), lerp(p[1], p[7], t), lerp(p[2], p[4], t), lerp(p[3], p[5], t), mGuidePaint);
            }
        }
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(p[2 * i], p[2 * i + 1], POINT_RADIUS_DP * mDensity, mPointPaint);
        }
    }

    /** Dragging a corner moves it, kept inside the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropPoints == null || getBitmap() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingPoint = -1;
                float[] p = toView(mCropPoints);
                float best = TOUCH_RADIUS_DP * mDensity;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - p[2 * i], event.getY() - p[2 * i + 1]);
                    if (d <= best) {
                        best = d;
                        mDraggingPoint = i;
                    }
                }
                return mDraggingPoint >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingPoint >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    float[] pt = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(pt);
                    Bitmap bitmap = getBitmap();
                    mCropPoints[mDraggingPoint].set(
                            Math.round(Math.max(0, Math.min(bitmap.getWidth(), pt[0]))),
                            Math.round(Math.max(0, Math.min(bitmap.getHeight(), pt[1]))));
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = mDraggingPoint >= 0;
                mDraggingPoint = -1;
                return dragged;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Picture pixels to view coordinates, as x,y pairs. */
    private float[] toView(Point[] points) {
        float[] p = new float[8];
        for (int i = 0; i < 4; i++) {
            p[2 * i] = points[i].x;
            p[2 * i + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(p);
        for (int i = 0; i < 4; i++) {
            p[2 * i] += getPaddingLeft();
            p[2 * i + 1] += getPaddingTop();
        }
        return p;
    }

    private static Point[] fullImagePoints(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    private static Point[] copy(Point[] points) {
        Point[] out = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            out[i] = new Point(points[i]);
        }
        return out;
    }

    private static float distance(Point a, Point b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
