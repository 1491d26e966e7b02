/*
 * Builds a custom toast view each time show is called. The setters only store style values in
 * fields. show then creates a fresh Toast, replaces its view with the horizontal layout from
 * buildView, places it at the bottom centre and shows it. The layout has a rounded
 * GradientDrawable background tinted and faded by the stored colour and alpha, an optional 20 dp
 * icon, and the text. Setters take effect only for a later show, and cancel reaches only the toast
 * from the latest show.
 */
package com.brirofen.widget.toast.styleabletoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 可设置背景色、文字颜色、字体、图标和圆角的 Toast
 * 图标、字体为 0 / null 时不使用
 */
public class StyleableToast {

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#555555");
    /**
     * Alpha on the 0–255 scale: 230 leaves the background slightly see-through, and setMaxAlpha
     * raises it to 255.
     */
    private static final int DEFAULT_ALPHA = 230;
    private static final float DEFAULT_CORNER_RADIUS_DP = 25;

    private Context mContext;
    private String mText;
    private int mDuration;
    private int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int mTextColor = Color.WHITE;
    private int mAlpha = DEFAULT_ALPHA;
    private int mIconResId;
    private Typeface mTypeface;
    /**
     * -1 means no custom radius; buildView uses the 25 dp default for any value not above 0, so 0
     * and negatives behave the same.
     */
    private int mCornerRadius = -1;
    /**
     * Kept only so cancel can reach the toast shown last; it is null until the first show.
     */
    private Toast mToast;

    public StyleableToast(Context context, String text, int duration) {
        this.mContext = context;
        this.mText = text;
        this.mDuration = duration;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    /**
     * 背景不透明
     */
    public void setMaxAlpha() {
        this.mAlpha = 255;
    }

    public void setIcon(int iconResId) {
        this.mIconResId = iconResId;
    }

    public void setTextFont(Typeface typeface) {
        this.mTypeface = typeface;
    }

    /**
     * 圆角半径（px），0 为默认圆角
     */
    public void setCornerRadius(int cornerRadius) {
        this.mCornerRadius = cornerRadius;
    }

    public void show() {
        // A new Toast is made on every call, and the view set on the next line replaces the one
        // makeText created for the text.
        mToast = Toast.makeText(mContext, mText, mDuration);
        mToast.setView(buildView());
        // Anchors the toast at the bottom centre, lifted 64 dp (converted to pixels) from the
        // bottom edge.
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp(64));
        mToast.show();
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private LinearLayout buildView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(20), dp(10), dp(20), dp(10));

        GradientDrawable background = new GradientDrawable();
        background.setColor(mBackgroundColor);
        background.setAlpha(mAlpha);
        // Example at density 3.0: a radius of 0 or -1 gives dp(25) = 75 px, while a radius of 40
        // is used as exactly 40 px.
        background.setCornerRadius(mCornerRadius > 0 ? mCornerRadius : dp(DEFAULT_CORNER_RADIUS_DP));
        layout.setBackground(background);

        // An icon id of 0 means no icon, so no image view is added and the text sits alone after
        // the padding.
        if (mIconResId != 0) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(mIconResId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(20), dp(20));
            params.rightMargin = dp(8);
            layout.addView(icon, params);
        }

        TextView textView = new TextView(mContext);
        textView.setText(mText);
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (mTypeface != null) {
            textView.setTypeface(mTypeface);
        }
        layout.addView(textView);
        return layout;
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to nearest by adding 0.5 before the int cast. Example:
        // 10 dp at density 1.75 is 17.5, plus 0.5 gives 18.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
