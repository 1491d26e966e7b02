// Stand-in for AndroidTagView (co.lujun.androidtagview): lays TagViews out in wrapping rows and reports clicks on them.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private static final int[] DEFAULT_COLORS = {0xFFEEEEEE, 0xFFDDDDDD, 0xFF333333, 0xFF333333};

    private TagView.OnTagClickListener mOnTagClickListener;
    private boolean mEnableCross;
    private final int mSpacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to ViewGroup in this stub, so XML settings such as colors, spacing or
     * the cross are ignored, unlike AndroidTagView, which reads its styled attributes into the
     * container.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /**
     * colors holds one array per tag: background, border, text, cross.
     */
    public void setTags(List<String> tags, List<int[]> colors) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final TagView tagView = new TagView(getContext());
            tagView.setText(tags.get(i));
            tagView.setColors(colors != null && colors.size() > i ? colors.get(i) : DEFAULT_COLORS);
            tagView.setEnableCross(mEnableCross);
            // The listener is read at click time, so it may be set after the tags.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(position, tagView.getText());
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagLongClick(position, tagView.getText());
                    }
                    return true;
                }
            });
            tagView.setOnCrossClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagCrossClick(position);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setEnableCross(boolean enableCross) {
        mEnableCross = enableCross;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setEnableCross(enableCross);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
