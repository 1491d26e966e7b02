// Stand-in for SweetSheet (com.mingle.sweetpick): a menu sheet that slides up over the given ViewGroup and reports the chosen entry.
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.mingle.entity.MenuEntity;

import java.util.List;

public class SweetSheet {
    private final ViewGroup mParentVG;
    private Delegate mDelegate;
    private List<MenuEntity> mMenuEntities;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Effect mBackgroundEffect = new DimEffect(0.5f);
    // The full-size layer over mParentVG that holds the sheet; built on first show.
    private FrameLayout mOverlay;

    public SweetSheet(ViewGroup parentVG) {
        mParentVG = parentVG;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
        mOverlay = null;
    }

    public void setMenuList(List<MenuEntity> menuEntities) {
        mMenuEntities = menuEntities;
        mOverlay = null;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onItemClickListener) {
        mOnMenuItemClickListener = onItemClickListener;
    }

    public void setBackgroundEffect(Effect effect) {
        mBackgroundEffect = effect;
    }

    public boolean isShow() {
        return mOverlay != null && mOverlay.getParent() != null;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public void show() {
        if (isShow()) {
            return;
        }
        if (mOverlay == null) {
            mOverlay = new FrameLayout(mParentVG.getContext());
            // A tap on the dimmed part closes the sheet.
            mOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            View content = mDelegate.createView(mParentVG.getContext(), this, mMenuEntities);
            FrameLayout sheet = new FrameLayout(mParentVG.getContext());
            sheet.setBackgroundColor(Color.WHITE);
            sheet.setClickable(true);
            sheet.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mOverlay.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (mBackgroundEffect != null) {
            mBackgroundEffect.effect(mOverlay);
        }
        mParentVG.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideUp.setDuration(200);
        mOverlay.getChildAt(0).startAnimation(slideUp);
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        mOverlay.getChildAt(0).clearAnimation();
        mParentVG.removeView(mOverlay);
    }

    /**
     * A listener answering true closes the sheet.
     */
    void onItemClick(int position, MenuEntity menuEntity) {
        if (mOnMenuItemClickListener != null && mOnMenuItemClickListener.onItemClick(position, menuEntity)) {
            dismiss();
        }
    }

    public interface OnMenuItemClickListener {

        boolean onItemClick(int position, MenuEntity menuEntity);
    }
}
