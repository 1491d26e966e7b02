// Stand-in for AndroidTagView (co.lujun.androidtagview): one tag, its text plus an optional cross to remove it.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In this stub a tag is a LinearLayout holding two TextViews, unlike AndroidTagView, whose TagView
 * is a single View that draws its own text and cross.
 */
public class TagView extends LinearLayout {
    private final TextView mTextView;
    private final TextView mCrossView;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padH = dp(10);
        int padV = dp(4);
        setPadding(padH, padV, padH, padV);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mCrossView = new TextView(context);
        mCrossView.setText("×");
        mCrossView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mCrossView.setPadding(dp(6), 0, 0, 0);
        mCrossView.setVisibility(GONE);
        addView(mTextView);
        addView(mCrossView);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void setEnableCross(boolean enableCross) {
        mCrossView.setVisibility(enableCross ? VISIBLE : GONE);
    }

    /**
     * colors: background, border, text, cross.
     */
    public void setColors(int[] colors) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setColor(colors[0]);
        background.setStroke(dp(1), colors[1]);
        setBackground(background);
        mTextView.setTextColor(colors[2]);
        mCrossView.setTextColor(colors[3]);
    }

    public void setOnCrossClickListener(View.OnClickListener listener) {
        mCrossView.setOnClickListener(listener);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
