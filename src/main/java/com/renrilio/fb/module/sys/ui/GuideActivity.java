/*
 * Onboarding screen that shows four full-screen images in a ViewPager. A login button, a skip
 * button and two agreement links sit over the pager. Selecting the last page shows login and the
 * agreement links and hides skip, and any other page shows only skip. Login or skip opens the
 * login home screen and finishes this one; the agreement links open their screens on top and keep
 * this one.
 */
package com.renrilio.fb.module.sys.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.renrilio.fb.R;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TextView mTvLogin;

    private List<ImageView> mImagesList = new ArrayList<>();

    /**
     * The array order is the page order. The last page is tested as position 3 in onPageSelected,
     * so adding or removing an image means updating that number too.
     */
    private int[] mImages = new int[]{R.mipmap.ic_guide_1, R.mipmap.ic_guide_2, R.mipmap.ic_guide_3, R.mipmap.ic_guide_4};
    private TextView mTvSkip;
    private TextView mUserBtn;
    private TextView mPvtBtn;


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mUserBtn = (TextView) findViewById(R.id.userBtn);
        mPvtBtn = (TextView) findViewById(R.id.pvtBtn);

        mTvLogin.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
        mUserBtn.setOnClickListener(this);
        mPvtBtn.setOnClickListener(this);

        // One ImageView per image is created up front and reused by the adapter each time its page
        // is shown.
        for (int i = 0; i < mImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(mImages[i]);
            mImagesList.add(imageView);
        }

        final PagerAdapter adapter = new PagerAdapter(mImagesList);
        // The listener is registered before setAdapter, and visibility changes only when a page is
        // selected, so the first page's buttons start as the layout sets them.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 3 is the last page only while mImages holds exactly four entries.
                if (position == 3) {
                    mTvLogin.setVisibility(View.VISIBLE);
                    mTvSkip.setVisibility(View.GONE);

                    mUserBtn.setVisibility(View.VISIBLE);
                    mPvtBtn.setVisibility(View.VISIBLE);
                } else {
                    mTvLogin.setVisibility(View.GONE);
                    mTvSkip.setVisibility(View.VISIBLE);

                    mUserBtn.setVisibility(View.GONE);
                    mPvtBtn.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(adapter);
    }

    class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private List<ImageView> mImageViewList;

        public PagerAdapter(List<ImageView> mImageViewList) {
            this.mImageViewList = mImageViewList;
        }

        @Override
        public int getCount() {
            // Returns 0 when no list was given, so the pager shows no pages.
            return mImageViewList != null ? mImageViewList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matching by identity works because instantiateItem returns the page view itself as
            // its key.
            return (view == object);
        }

        /**
         * 创建每个页面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView instance is added on every visit to a page, which depends on
            // destroyItem having removed it from its previous parent.
            container.addView(mImageViewList.get(position)); //不要漏掉
            return mImageViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViewList.get(position)); //移除页面，否则再次添加同一个 ImageView 时会出问题
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login
                || id == R.id.tv_skip) {
            // The false flag is passed through as is; finishing here removes the guide from the
            // back stack, so Back from login does not return to it.
            LoginHomeActivity.start(this, false);
            finish();
        } else if (id == R.id.pvtBtn) {
            this.startActivity(new Intent(this, PrivacyPolicyActivity.class));
        } else if (id == R.id.userBtn) {
            this.startActivity(new Intent(this, UserAgreementActivity.class));
        }
    }
}
