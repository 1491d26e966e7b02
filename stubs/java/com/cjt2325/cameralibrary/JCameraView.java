// Stand-in for CameraLibrary (com.cjt2325.cameralibrary): a camera preview view. It shows the
// first camera's preview (android.hardware.Camera) while its surface is up, and takePhoto hands
// the listener the picture taken; with no camera to open it hands over a blank frame of the
// view's size.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.IOException;

public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Only still pictures, no video recording. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private int mFeatures = BUTTON_STATE_BOTH;
    private Camera mCamera;
    private SurfaceHolder mHolder;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView preview = new SurfaceView(context);
        mHolder = preview.getHolder();
        mHolder.addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    /** Takes a still picture and hands it to the listener's captureSuccess. */
    public void takePhoto(final JCameraListener listener) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    camera.startPreview();
                    listener.captureSuccess(BitmapFactory.decodeByteArray(data, 0, data.length));
                }
            });
        } else {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
            listener.captureSuccess(frame);
        }
    }

    /** Opens the camera again when the screen comes back and the preview's surface is still up. */
    public void onResume() {
        if (mCamera == null && mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
            surfaceCreated(mHolder);
        }
    }

    /** Lets the camera go while the screen is paused. */
    public void onPause() {
        surfaceDestroyed(mHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            mCamera = Camera.open(0);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no permission, or the camera is in use: pictures come out blank
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
