/*
 * Shows a bitmap scaled to fit and centered, covered by a translucent black overlay through which
 * the user paints finger strokes that become see-through holes. Finished strokes gather in
 * pathList and the stroke in progress is curPath. Both are redrawn onto the offscreen
 * t_mask_bitmap through maskCanvas, and onDraw draws that mask over the image. getMaskBitmap
 * exports the image on white so that only the painted areas show. isMask records that a stroke
 * finished since the last load or export.
 */
package com.renrilio.fb.v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TumoView extends View {

    /**
     * Strokes are in view coordinates, so they line up with rect_bitmap only while the view size
     * stays the same.
     */
    private List<Path> pathList = new ArrayList<>();
    private Path curPath;
    /**
     * Only stored and returned; nothing in this view's drawing uses it.
     */
    private int curIndex = -1;

    private Paint maskPaint;
    private Paint tmPaint;
    private Paint clearPaint;
    private Paint  maskOutPaint;

    private Bitmap  t_bitmap;
    private Bitmap  t_mask_bitmap;
    private Canvas  maskCanvas;
    /**
     * Set by onDraw to where the image was placed and reused by getMaskBitmap, so the export
     * places the image where it was shown. It is null after setTumoBitmap until the next draw.
     */
    Rect    rect_bitmap;

    private int     t_width;
    private int     t_height;
    private boolean isMask    = false;

    public TumoView(Context context) {
        super(context);
        init();
    }

    public TumoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TumoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // clearPaint's CLEAR mode wipes the mask before each rebuild; without it the translucent
        // maskPaint would stack and darken. tmPaint draws transparent color in DST_IN mode, so
        // every 80-pixel stroke with round joins and caps sets the covered pixels' alpha to zero
        // and cuts a hole.
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor("#89000000"));

        maskOutPaint = new Paint();
        maskOutPaint.setStyle(Paint.Style.FILL);
        maskOutPaint.setColor(Color.parseColor("#ffffffff"));

        tmPaint = new Paint();
        tmPaint.setColor(Color.TRANSPARENT);
        tmPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tmPaint.setStyle(Paint.Style.STROKE);
        tmPaint.setStrokeJoin(Paint.Join.ROUND);
        tmPaint.setStrokeWidth(80f);
        tmPaint.setStrokeCap(Paint.Cap.ROUND);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setCurIndex(int index){
        this.curIndex = index;
    }
    public int getCurIndex(){
        return curIndex;
    }
    /**
     * Returns a copy of the list, though the Path objects inside are shared. It returns null
     * rather than an empty list when there are no strokes.
     */
    public List<Path> getPathList(){
        if(pathList != null && pathList.size()>0){
            List<Path> paths = new ArrayList<>();
            paths.addAll(pathList);
            return paths;
        }else{
            return null;
        }
    }
    public boolean isMask() {
        return isMask;
    }

    public void setTumoBitmap(Bitmap bitmap){
        setTumoBitmap(bitmap,null);
    }
    /**
     * Drops every stroke and cached mask. Paths passed in, for example an earlier getPathList
     * result, replace the strokes. Nulling the mask makes the next onDraw rebuild it at the
     * current size with those paths included.
     */
    public void setTumoBitmap(Bitmap bitmap,List<Path> paths){
        pathList.clear();
        if(paths != null && paths.size()>0){
            pathList.addAll(paths);
        }
        curPath = null;
        t_mask_bitmap = null;
        maskCanvas = null;
        rect_bitmap = null;
        isMask = false;
        t_bitmap = bitmap;
        invalidate();
    }

    public Bitmap getMaskBitmap(){
        // Expects a bitmap already drawn once, so t_width, t_height and rect_bitmap are set. A
        // white layer with the strokes cut out is drawn over the white-backed image, so only the
        // image under painted strokes shows. isMask is then cleared.
        Bitmap bitmap = Bitmap.createBitmap(t_width, t_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(t_bitmap,null,rect_bitmap,null);

        Bitmap bitmapMask = Bitmap.createBitmap(t_width, t_height, Bitmap.Config.ARGB_8888);
        Canvas canvasMask = new Canvas(bitmapMask);
        canvasMask.drawRect(new Rect(0, 0, t_width, t_height), maskOutPaint);
        if(pathList!=null && pathList.size()>0){
            for(Path path : pathList){
                canvasMask.drawPath(path,tmPaint);
            }
        }
        canvas.drawBitmap(bitmapMask,null,new Rect(0, 0, t_width, t_height),null);

        isMask = false;
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // These sizes drive both the fitting in onDraw and the size of each mask bitmap.
        t_width = w;
        t_height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(t_bitmap != null){
            // Fits the width first and switches to fitting the height if the result is too tall.
            // In a 1080x1920 view, a 2000x1000 bitmap gets 1080x540 at y 690; a 1000x3000 bitmap
            // would be 3240 high, so it becomes 640x1920 at x 220.
            float draw_w = t_width;
            float draw_h = ((float)t_bitmap.getHeight()/t_bitmap.getWidth())*draw_w;
            if(draw_h > t_height){
                draw_h = t_height;
                draw_w = ((float)t_bitmap.getWidth()/t_bitmap.getHeight())*draw_h;
            }

            float draw_x = (t_width - draw_w)/2;
            float draw_y = (t_height - draw_h)/2;

            rect_bitmap = new Rect((int)draw_x,(int)draw_y,(int)(draw_x+draw_w),(int)(draw_y+draw_h));
            canvas.drawBitmap(t_bitmap, null, rect_bitmap, null);

            // The mask is built lazily on the first draw after setTumoBitmap. Later draws reuse
            // it, because touches keep it current through drawPath.
            if(maskCanvas==null || t_mask_bitmap==null){
                t_mask_bitmap = Bitmap.createBitmap(t_width,t_height,Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(t_mask_bitmap);
                maskCanvas.drawRect(new Rect(0, 0, t_width, t_height), clearPaint);
                maskCanvas.drawRect(new Rect(0, 0, t_width, t_height), maskPaint);
                if(pathList!=null && pathList.size()>0){
                    for(Path path : pathList){
                        maskCanvas.drawPath(path,tmPaint);
                    }
                }
                if(curPath!=null){
                    maskCanvas.drawPath(curPath,tmPaint);
                }
                canvas.drawBitmap(t_mask_bitmap, null, new Rect(0, 0, t_width, t_height), null);
            }else{
                canvas.drawBitmap(t_mask_bitmap, null, new Rect(0, 0, t_width, t_height), null);
            }
        }
    }

    /**
     * Rebuilds the whole mask on every call: clear, overlay, every finished path, then the current
     * one, so the work grows with the number of strokes. Before onDraw creates maskCanvas it draws
     * nothing, but the paths are still recorded.
     */
    private void drawPath(){
        if(maskCanvas!=null) {
            maskCanvas.drawRect(new Rect(0, 0, t_width, t_height), clearPaint);
            maskCanvas.drawRect(new Rect(0, 0, t_width, t_height), maskPaint);
            if(pathList!=null && pathList.size()>0){
                for(Path path : pathList){
                    maskCanvas.drawPath(path,tmPaint);
                }
            }
            if(curPath!=null){
                maskCanvas.drawPath(curPath,tmPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event starts a new stroke at the touch point, and each move adds a
                // straight segment.
                curPath = new Path();
                curPath.moveTo(event.getX(), event.getY());
                drawPath();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(curPath!=null){
                    curPath.lineTo(event.getX(), event.getY());
                }
                drawPath();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(curPath!=null){
                    curPath.lineTo(event.getX(), event.getY());
                    // On lift the stroke is finished into pathList and curPath cleared, so the
                    // redraw below draws it only once.
                    pathList.add(curPath);
                    curPath = null;
                }
                drawPath();
                invalidate();
                // isMask is set after the redraw and stays true until getMaskBitmap or
                // setTumoBitmap clears it.
                isMask = true;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        // Actions other than down, move and up fall through unchanged.
        return true;
    }
}
