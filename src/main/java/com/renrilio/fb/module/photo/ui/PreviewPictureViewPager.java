/*
 * Pages through a fixed list of prebuilt image views. Each view is attached to the container when
 * its page is shown and detached when the page is dropped, while the list keeps it for reuse.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PreviewPictureViewPager extends PagerAdapter {
    private List<ImageView> mImageViewList;

    public PreviewPictureViewPager(List<ImageView> list) {
        this.mImageViewList = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mImageViewList.get(position));
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return mImageViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mImageViewList.get(position));
    }

    @Override
    public int getCount() {
        return mImageViewList != null ? mImageViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
