/*
 * Shows OCR results, one JSON string per page, as editable text in a ViewPager and submits the
 * edited text. Each page parses its JSON into BaiDuOCRResultBean, joins the recognised words one
 * per line and records the text in mAnalysisData at its position; edits update that slot. On
 * submit, all lines are checked with DecideTextLabel.decideContentLegal. A non-empty message is
 * shown; otherwise the DecideTextLabel.label results are joined with commas, sent through
 * AndroidToJs and the screen closes. mResultList comes from the intent and must be set before the
 * adapter is counted or setCallBack runs.
 */
package com.renrilio.fb.module.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRResultBean;
import com.renrilio.fb.module.photo.contract.RecognizeResultContract;
import com.renrilio.fb.module.photo.presenter.RecognizeResultPresenter;
import com.renrilio.fb.module.photo.widget.DecideTextLabel;
import com.renrilio.fb.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

public class RecognizeResultActivity extends AppBaseActivity implements RecognizeResultContract.View {

    @BindView(R.id.toolbarTitle_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagerIndex_tv)
    TextView viewpagerIndexTv;

    private static final String OCR_RESULT_TAG = "ocr_result_tag";
    /**
     * Zero-based index of the shown page, used only for the "n/total" label.
     */
    private int mCurrentSelectPosition = 0;
    private PagerAdapter mViewPagerAdapter;
    private RecognizeResultPresenter mPresenter;
    /**
     * Current text of each page by position, including the user's edits.
     */
    private List<String> mAnalysisData = new ArrayList<>();
    private List<String> mResultList;
    /**
     * Every line of every page, rebuilt on each submit.
     */
    private List<String> mAllCharacter = new ArrayList<>();
    /**
     * Holds only the editor of the page built most recently; each page keeps its own watcher.
     */
    private EditText mEditText;

    @Override
    protected void initData(Bundle bundle) {
        mPresenter = new RecognizeResultPresenter(this, this);
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_recognize_result;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initActionBar() {
        ToolBarOptions mToolBarOptions = new ToolBarOptions();
        mToolBarOptions.isNeedTitle = false;
        mToolBarOptions.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, mToolBarOptions);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Built once; a repeated call keeps the existing adapter.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    // Reads mResultList directly, so it must already be filled from the intent.
                    return mResultList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                // Leaves the view attached, so a page's editor and its text survive being scrolled
                // away.
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    BaiDuOCRResultBean baiDuOCRResultBean;
                    StringBuffer stringBuffer;
                    stringBuffer = new StringBuffer();
                    // Each words entry becomes one line: entries "A" and "B" give "A\nB\n". A null
                    // bean or a missing words_result leaves the page empty.
                    baiDuOCRResultBean = GsonUtil.GsonToBean(mResultList.get(position), BaiDuOCRResultBean.class);
                    if (baiDuOCRResultBean != null && baiDuOCRResultBean.getWords_result() != null) {
                        List<BaiDuOCRResultBean.WordsResultBean> mWordsResultBeanList = baiDuOCRResultBean.getWords_result();
                        for (BaiDuOCRResultBean.WordsResultBean mWordsResultBeanListWord_result : mWordsResultBeanList) {
                            if (baiDuOCRResultBean.getWords_result() != null) {
                                stringBuffer.append(mWordsResultBeanListWord_result.getWords());
                                stringBuffer.append("\n");
                            }
                        }
                    }
                    mEditText = new EditText(mContext);
                    // Copies the container's params and then fills both dimensions, so the editor
                    // covers the whole page.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(container.getLayoutParams());
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mEditText.setLayoutParams(params);
                    mEditText.setBackground(null);
                    mEditText.setGravity(Gravity.LEFT);
                    mEditText.setText(stringBuffer.toString());
                    Editable editAble = mEditText.getText();
                    String tempStr = editAble.toString();
                    container.addView(mEditText);
                    // Written by position, so pages may be created in any order. Slots of pages not
                    // built yet hold "" until those pages are built; every page is kept alive.
                    while (mAnalysisData.size() <= position) {
                        mAnalysisData.add("");
                    }
                    mAnalysisData.set(position, tempStr);

                    mEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            //获得变化后的字符串
                            String str = s.toString();
                            // position is this page's own index, captured when the page was built,
                            // so typing updates that page's slot.
                            mAnalysisData.set(position, str);
                        }
                    });
                    return mEditText;
                }

                // Reports every page as changed, so a data-set change makes ViewPager rebuild
                // pages instead of keeping their positions.
                @Override
                public int getItemPosition(Object object) {
                    return POSITION_NONE;
                }
            };
        }
    }

    @Override
    protected void onParseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(OCR_RESULT_TAG)) {
                // Without this key mResultList stays null, yet the page count, the index label and
                // setCallBack all read it.
                mResultList = getIntent().getStringArrayListExtra(OCR_RESULT_TAG);
            }
        }
    }

    @Override
    protected void setCallBack() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are zero-based; the label adds one.
                mCurrentSelectPosition = position;
                onSelectedPhotoChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpager.setAdapter(mViewPagerAdapter);
        // Keeps all pages alive so none is recreated and its edits in mAnalysisData reset. With one
        // result the limit is 0, which ViewPager raises to its minimum of 1.
        viewpager.setOffscreenPageLimit(mResultList.size()-1);
    }

    @Override
    protected void UpdateUIInitializeState() {
        changePageIndexDisplay();

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public void onSelectedPhotoChanged() {
        changePageIndexDisplay();
    }

    @Override
    public void changePageIndexDisplay() {
        // For example, the second of five pages shows "2/5".
        viewpagerIndexTv.setText(mCurrentSelectPosition+1+"/"+mResultList.size());
    }

    @Override
    protected void removeCallBack() {
        mPresenter=null;
    }

    @Override
    protected void destroyObj() {

    }

    public static void start(Context context,List<String> resultList) {
        Intent intent = new Intent(context, RecognizeResultActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList for the bundle, so callers must pass an ArrayList or the
        // cast throws ClassCastException.
        bundle.putStringArrayList(OCR_RESULT_TAG, (ArrayList<String>) resultList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        // Cleared first so repeated taps do not pile up lines from earlier submits.
        mAllCharacter.clear();
        for (int i=0;i<mAnalysisData.size();i++){
            //识别出的一页的内容
            String str;
            str=mAnalysisData.get(i);
            // split drops trailing empty strings, so "A\nB\n" gives [A, B]; a page still holding
            // "" adds one empty line.
            String [] result=str.split("\n");
            for (int j=0;j<result.length;j++){
                mAllCharacter.add(result[j]);
            }

        }
        // An empty result leads to submission; any other value is shown as the message and nothing
        // is sent.
        String verificationResult=DecideTextLabel.decideContentLegal(mAllCharacter);
        if(!TextUtils.equals(verificationResult,"")){
            //显示校验结果 校验不通过时
            showInfoSnackBar(verificationResult, -1);
        }else {
            // Labels are computed from the whole page texts, not from the split lines.
            List<String> label= DecideTextLabel.label(mAnalysisData);
            StringBuffer sb=new StringBuffer();
            for (int i=0;i<label.size();i++){
                String temp=label.get(i);
                sb.append(temp);
                // Each label is followed by a comma, the last one included: [x, y] becomes "x,y,".
                sb.append(",");
            }
            AndroidToJs.sendCaseLawsuitBook(sb.toString());
            // finish only schedules closing, so the logging below still runs.
            finish();
            for (int i=0;i<label.size();i++){
                LoggerUtil.e("FAR_BUN",label.get(i)+"");
            }
        }
    }

}
