/*
 * Screen for photographing a case document and turning the photos into text. When Next is pressed,
 * a progress dialog is shown and the base class's photo list is handed to the presenter. The
 * presenter reports back through the contract's View callbacks. On success, each JSON result is
 * parsed and every recognized line is joined into one string for AndroidToJs.sendCaseLawsuitBook.
 * The raw results are then forwarded to RecognizeResultActivity. On failure, the message is shown
 * in a snackbar. The presenter exists between initObj and destroyObj.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.common.network.gson.GsonUtil;
import com.renrilio.fb.common.base.ui.AppTakePhotoStyleOneBaseActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRResultBean;
import com.renrilio.fb.module.photo.contract.CaseCreatePhotoTakeActivityContract;
import com.renrilio.fb.module.photo.presenter.CaseCreatePhotoTakeActivityPresenter;
import com.renrilio.fb.module.photo.ui.RecognizeResultActivity;

import java.util.ArrayList;
import java.util.List;

public class CaseCreatePhotoTakeActivity extends AppTakePhotoStyleOneBaseActivity implements CaseCreatePhotoTakeActivityContract.View {

    private CaseCreatePhotoTakeActivityPresenter mPresenter;
    private MaterialDialog mUploadFilesDialog;
    /**
     * Holds the recognized word lines from the latest success callback, in result order and then
     * word order. It is cleared at the start of each success, so lines never pile up across calls.
     */
    private List<String> mRecognizeResult = new ArrayList<>();


    /**
     * Plain launch with no extras, which matches the empty onParseIntent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CaseCreatePhotoTakeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onClickedModelChange() {

    }

    @Override
    protected void onClickedBack() {
        goBack();
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        super.initObj(savedInstanceState);

        // The guard keeps a single presenter if initObj runs again. The presenter gets the base
        // class's mActivity and mContext, with this screen as its view.
        if (mPresenter == null) {
            mPresenter = new CaseCreatePhotoTakeActivityPresenter(mActivity, mContext,
                    this);
        }
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {
        super.destroyObj();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }


    @Override
    public void showUploadFilesDialog() {
        // The dialog is built and shown on first use, then reused. It has indeterminate progress
        // and ignores touches outside it.
        if (mUploadFilesDialog == null) {
            mUploadFilesDialog = new MaterialDialog.Builder(this)
                    .content("上传中...")
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            mUploadFilesDialog.show();
        }
    }

    @Override
    public void dismissUploadFilesDialog() {
        // Does nothing when the dialog was never built.
        if (mUploadFilesDialog != null) {
            mUploadFilesDialog.dismiss();
        }
    }

    @Override
    public void recognizeSuccess(List<String> strings) {
        mRecognizeResult.clear();
        for (int i = 0; i < strings.size(); i++) {
            // Each entry is a JSON string. Entries that fail to parse or carry no words_result add
            // nothing. For example, two results with 3 and 2 word lines give 5 entries.
            BaiDuOCRResultBean baiDuOCRResultBean = GsonUtil.GsonToBean(strings.get(i), BaiDuOCRResultBean.class);
            if (baiDuOCRResultBean != null && baiDuOCRResultBean.getWords_result() != null) {
                List<BaiDuOCRResultBean.WordsResultBean> wordsResultBeanList = baiDuOCRResultBean.getWords_result();
                for (BaiDuOCRResultBean.WordsResultBean wordsResultBean : wordsResultBeanList) {
                    mRecognizeResult.add(wordsResultBean.getWords());
                }
            }
        }
        // 把所有识别出的文字拼接成一段文本
        String liuchengshu = new String();
        // Lines are joined with no separator, so "ab" and "cd" become "abcd".
        for (int index = 0; index < mRecognizeResult.size(); index++) {
            liuchengshu = liuchengshu + mRecognizeResult.get(index);
        }
        AndroidToJs.sendCaseLawsuitBook(liuchengshu);
        finish();

        // The result screen receives the unparsed JSON strings, not the joined text.
        RecognizeResultActivity.start(this, strings);
    }

    @Override
    public void recognizeFail(String strings) {
        showInfoSnackBar(strings, -1);
    }

    @Override
    public void onClickedNext() {
        // Recognition, and the dialog that waits for it, only when at least one photo was taken.
        if (mPhotos.size() > 0) {
            showUploadFilesDialog();
            mPresenter.recognizePhoto(mPhotos);
        }
    }
}
