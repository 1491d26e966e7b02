/*
 * A bottom-tab fragment that shows a news site in a web view and adds an in-page find bar. A
 * SearchWebTextEvent that is active shows the bar, repeats the search for the last text and opens
 * the keyboard. Typing searches again on every real change, and the prev/next buttons step through
 * the matches, hide the keyboard and post ShowTabHostEvent(false). closeSearchBar undoes all of
 * this and also asks the page to show its title bar. A back press closes the bar first. If the bar
 * is not visible and isWebControlBackPress is true, the back press goes to the page's own goback
 * script instead.
 */
package com.renrilio.fb.module.news.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.fragment.FragmentBackHandler;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.BottomNavigationTab;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingFragment;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.lib.event.SearchWebTextEvent;
import com.renrilio.lib.event.ShowTabHostEvent;
import com.renrilio.lib.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabNewsFragment extends AppBaseX5WebViewWithLoadingFragment implements FragmentBackHandler {

    @BindView(R.id.searchEdt)
    EditText mSearchEdt;
    @BindView(R.id.clearBtn)
    ImageButton mClearBtn;
    @BindView(R.id.prevText)
    TextView mPrevText;
    @BindView(R.id.nextText)
    TextView mNextText;
    @BindView(R.id.searchBar)
    LinearLayout mSearchBar;
    /**
     * Holds the last text searched for. It is kept after the bar closes, so reopening the bar runs
     * the same search again.
     */
    private String mSearchString = "";

    /**
     * When this is true and the find bar is hidden, onBackPressed sends back presses to the page's
     * goback script.
     */
    public boolean isWebControlBackPress = false;

    @Override
    protected void destroyObj() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean enableJS() {
        return true;
    }

    @Override
    protected void initJSObj() {
        // The bridge receives this fragment and its web view, which lets the page's JavaScript
        // call back into it.
        mJS = new AndroidToJs(mContext, mActivity, TabNewsFragment.this, mWebView);
    }

    @Override
    protected int getContentViewRes() {
        return BottomNavigationTab.fromReminderId(9).layoutId;
    }

    @Override
    protected void restoreInstanceState(Bundle outState) {

    }

    @Override
    protected void initData() {
        // This is the page that UpdateUIInitializeState loads.
        previewUrl = "https://mobile.newsportal.example/searchKeepAlive/search";
    }

    @Override
    protected void decodeArguments() {

    }

    @Override
    protected void setCallBack() {
        super.setCallBack();
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search runs only when the text has really changed, so an event that carries
                // the same text does not restart the find.
                if (!mSearchString.equals(s.toString())) {
                    mSearchString = s.toString();
                    mWebView.findAllAsync(mSearchString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearchBar();
            }
        });
        mPrevText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findNext(false) moves to the previous match and findNext(true) moves to the next
                // one.
                mWebView.findNext(false);
                KeyboardUtil.hideInputMethod(mSearchEdt);
                EventBusUtils.post(new ShowTabHostEvent(false));
            }
        });
        mNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.findNext(true);
                KeyboardUtil.hideInputMethod(mSearchEdt);
                EventBusUtils.post(new ShowTabHostEvent(false));
            }
        });
    }

    private void closeSearchBar() {
        mWebView.loadUrl("javascript:showTitleBar()");
        // Searching for an empty string clears the highlighted matches.
        mWebView.findAllAsync("");
        mSearchBar.setVisibility(View.GONE);
        KeyboardUtil.hideInputMethod(mSearchEdt);
        // The inactive event is posted for other subscribers. onSearchWebText here ignores
        // inactive events.
        EventBusUtils.post(new SearchWebTextEvent(false));
        EventBusUtils.post(new ShowTabHostEvent(true));
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected String getWebViewUserAgent() {
        // The page sees this user agent for requests from this web view.
        return "fb-Android-Webview";
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This runs on the main thread because it changes view visibility and the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchWebText(SearchWebTextEvent event) {
        if (event.isActive()) {
            mWebView.findAllAsync(mSearchString);
            mSearchBar.setVisibility(View.VISIBLE);
            KeyboardUtil.showInputMethod(mSearchEdt);
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open find bar takes priority, so the first back press only closes the bar.
        if (mSearchBar.getVisibility() == View.VISIBLE) {
            closeSearchBar();
            return true;
        }
        if (isWebControlBackPress) {
            mWebView.loadUrl("javascript:goback()");
            EventBusUtils.post(new ShowTabHostEvent(true));
            return true;
        }
        // Returning false leaves the back press to the caller.
        return false;
    }
}
