/*
 * An activity that shows a news page in a web view. The two start methods put the URL, and
 * optionally a title, into the intent. onParseIntent copies these values into static fields and
 * sets up the toolbar with the title, a back icon and black text. UpdateUIInitializeState then
 * loads mNewsUrl, so the page shown is whichever URL the most recent onParseIntent stored. Most of
 * the other overrides are left empty.
 */
package com.renrilio.fb.module.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.string.StringUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;

public class NewsActivity extends AppBaseX5WebViewWithLoadingActivity {
    /**
     * These are the intent extra keys that both start methods write and that onParseIntent reads.
     */
    private static String NEWS_URL = "NEWS_URL";
    private static String NEWS_TITLE = "NEWS_TITLE";
    /**
     * These are static, so the URL and title outlive the activity; a launch without a title clears
     * the title from an earlier launch.
     */
    public static String mNewsUrl = "";
    public static String mNewsTitle = "";

    public static void start(Activity activity, String newsUrl) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra(NEWS_URL, newsUrl);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String newsUrl, String title) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra(NEWS_URL, newsUrl);
        intent.putExtra(NEWS_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean enableJS() {
        return true;
    }

    @Override
    protected void initJSObj() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_news_activity;
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {
        super.onParseIntent();
        // The toolbar is set only when the intent has extras. Both start methods always add
        // NEWS_URL, so a launch made through them always gets a toolbar.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(NEWS_URL)) {
                // If the URL extra is missing, mNewsUrl keeps the URL from an earlier launch.
                mNewsUrl = getIntent().getStringExtra(NEWS_URL);
            }
            if (getIntent().getExtras().containsKey(NEWS_TITLE)) {
                mNewsTitle = getIntent().getStringExtra(NEWS_TITLE);
            } else {
                mNewsTitle = "";
            }
            ToolBarOptions options = new ToolBarOptions();
            options.titleString = StringUtils.noEmpty(mNewsTitle) ? mNewsTitle : "";
            options.navigateId = R.drawable.lib_arrow_back_dark_ic;
            options.titleTextColor = Color.BLACK;
            setToolBar(R.id.toolbar, options);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        // This reads the static field and not the intent, so it depends on onParseIntent having
        // stored the URL already.
        loadUrl(NewsActivity.mNewsUrl);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void destroyObj() {

    }
}
