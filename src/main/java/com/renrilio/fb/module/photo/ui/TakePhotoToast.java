/*
 * Builds centred toasts from a custom layout and keeps only the latest one in a static field. Each
 * call cancels the previous toast before inflating a new one, so messages replace each other
 * instead of queueing. The returned toast is not shown; callers must call show().
 */
package com.renrilio.fb.module.photo.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.fb.R;

public class TakePhotoToast {
    private static Toast toast = null;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return getToast(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // The resource id is resolved to a string here, so both overloads share getToast.
        return getToast(context, context.getString(resId), duration);

    }

    private static Toast getToast(Context context, CharSequence text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        LinearLayout toastLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.take_photo_toast, null);
        TextView toastText = (TextView) toastLayout.findViewById(R.id.message);
        toastText.setText(text);
        toast = new Toast(context);
        toast.setView(toastLayout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
