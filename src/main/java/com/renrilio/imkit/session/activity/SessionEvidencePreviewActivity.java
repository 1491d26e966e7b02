/*
 * Shows one image with its file name as the toolbar title. start packs a URL and a name into the
 * intent, and onParseIntent copies them into fields, keeping the empty-string defaults when a key
 * is absent. UpdateUIInitializeState then writes the title and loads the image through
 * IMSessionUtils.loadImg with a placeholder drawable. That last step reads both the view fields
 * set in initView and the fields filled by onParseIntent, so it must run after both.
 */
package com.renrilio.imkit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.imkit.R;
import com.renrilio.imkit.session.IMSessionUtils;

public class SessionEvidencePreviewActivity extends LibBaseActivity {

    /**
     * These keys link start to onParseIntent. They hold the same strings as the keys in
     * SessionFilePreviewActivity.
     */
    public static final String INTENT_EXTRA_KEY_PREVIEW_URL = "intent_extra_key_preview_url";
    public static final String INTENT_EXTRA_KEY_PREVIEW_FILE_NAME = "intent_extra_key_preview_file_name";

    private TextView toolbarTitleTv;
    private ImageView photoEvidencePreview_img;


    /**
     * The empty defaults stand when the intent lacks a key, so the title is then set to an empty
     * string.
     */
    private String previewUrl = "";
    private String previewFileName = "";

    public static void start(Context context,String previewUrl,String previewFileName){
        Intent intent = new Intent();
        intent.setClass(context, SessionEvidencePreviewActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_PREVIEW_URL, previewUrl);
        intent.putExtra(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME, previewFileName);
        // This uses startActivity rather than startActivityForResult, so the caller gets no result
        // back, unlike the selection screens.
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_session_evidence_preview_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
        toolbarOptions.isNeedTitle=false;//无标题
        toolbarOptions.isNeedNavigate=true;//是否需要返回按钮
        toolbarOptions.backgroundColor= UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar,toolbarOptions);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }


    @Override
    protected void initView() {
        toolbarTitleTv = (TextView) findView(R.id.toolbarTitle_tv);
        photoEvidencePreview_img = (ImageView) findView(R.id.photoEvidencePreview_img);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void destroyObj() {

    }




    @Override
    protected void setCallBack() {

    }

    @Override
    protected void removeCallBack() {

    }


    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {
        // Both checks are needed because getExtras returns null when no extra was ever put.
        // containsKey keeps a field's default when only one of the two keys is present.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_URL)){
                previewUrl = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_URL);
            }
            if(getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME)){
                previewFileName = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME);
            }
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        toolbarTitleTv.setText(previewFileName);
        // The same drawable id fills both trailing image arguments.
        IMSessionUtils.loadImg(mContext , photoEvidencePreview_img  , previewUrl , R.drawable.ic_renrilio_photo , R.drawable.ic_renrilio_photo );
    }

    @Override
    protected void UpdateUIResumeState() {

    }
}
