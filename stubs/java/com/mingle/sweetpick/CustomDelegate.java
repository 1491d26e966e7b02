// Stand-in for SweetSheet (com.mingle.sweetpick): shows a view of the caller's own in the sheet.
package com.mingle.sweetpick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.entity.MenuEntity;

import java.util.List;

public class CustomDelegate extends Delegate {
    private View mCustomView;

    /**
     * The sheet is never dragged and always slides up, so both arguments only name the wish.
     */
    public CustomDelegate(boolean dragEnable, AnimationType animationType) {
    }

    public CustomDelegate setCustomView(View customView) {
        mCustomView = customView;
        return this;
    }

    @Override
    protected View createView(Context context, SweetSheet sheet, List<MenuEntity> menus) {
        if (mCustomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
        }
        return mCustomView;
    }

    public enum AnimationType {
        DuangLayoutAnimation
    }
}
