/*
 * Runs the file step of online case registration. A case request bean arrives through the intent,
 * and its folders are split into six category lists, each shown in its own RecyclerView with a
 * footer that opens the photo-taking page. Picked files return through onActivityResult, routed by
 * request code 0 to 5. Result code 1 appends them to a list and result code 2 replaces it. The
 * create-PDF button uploads local pleading images through the presenter, then asks it to merge
 * every pleading image into one PDF that is appended to the pleading list. The next button
 * requires four of the categories to be non-empty, writes all six lists back into the bean and
 * opens the litigant page, first running recognition when pleading images were returned, whose
 * result fills in document data and litigants.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.base.webview.eventbus.FinishBean;
import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.tools.contract.RegisterFileContract;
import com.renrilio.fb.module.tools.presenter.RegisterFilePresenter;
import com.renrilio.fb.views.StepView;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RegisterFilePresenter is built in initObj with this activity as its view; the upload, PDF and
 * analysis results come back through the matching Success and Fail methods below.
 */
public class RegisterFileActivity extends AppBaseActivity implements RegisterFileContract.View {
    /**
     * The same key is written by start and read back in onParseIntent, so both must keep using
     * this field.
     */
    private static String EXTRA_KEY_REGISTER_CASE_REQ_BEAN = "Extra_key_register_case_req_bean"; //网上立案请求Bean
    /**
     * Views bound by ButterKnife from activity_register_photo; each of the six RecyclerViews below
     * shows one file category.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.step_view)
    StepView mStepView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.rv_pleading)
    RecyclerView mRvPleading;
    @BindView(R.id.rv_identity_prove)
    RecyclerView mRvIdentityProve;
    @BindView(R.id.rv_entrust_agency)
    RecyclerView mRvEntrustAgency;
    @BindView(R.id.rv_evidence_material)
    RecyclerView mRvEvidenceMaterial;
    @BindView(R.id.rv_else_material)
    RecyclerView mRvElseMaterial;
    @BindView(R.id.rv_accuser_relative_evidence)
    RecyclerView mRvAccuserRelativeEvidence;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Request codes double as category ids: each FileAdapter, footer and preview launch carries
     * one, and onActivityResult routes returned files by it. 0 is mPleadings, 1
     * mIdentityEvidences, 2 mEntrustAgencies, 3 mEvidenceMaterials, 4 mElses and 5
     * mAccuseRelatives.
     */
    public static final int REQUEST_CODE_ONE = 0;
    public static final int REQUEST_CODE_TWO = 1;
    public static final int REQUEST_CODE_THREE = 2;
    public static final int REQUEST_CODE_FOUR = 3;
    public static final int REQUEST_CODE_FIVE = 4;
    public static final int REQUEST_CODE_SIX = 5;

    /**
     * Read from the intent, filled by updateFileData and onAnalyseIndictmentSuccess, and passed on
     * to RegisterLitigantInfoActivity.
     */
    private RegisterCaseReqBean mRegisterCaseReqBean;//网上立案请求Bean

    private RegisterFilePresenter mPresenter;
    /**
     * Each wrapper holds a FileAdapter over one category list plus a footer row added in initObj;
     * notifyDataSetChanged is called on the wrapper after a list changes.
     */
    private HeaderAndFooterWrapper mPleadingAdapter;//起诉状
    private HeaderAndFooterWrapper mIdentityEvidenceAdapter;//身份证明材料
    private HeaderAndFooterWrapper mEntrustAgencyAdapter;//委托代理手续
    private HeaderAndFooterWrapper mEvidenceMaterialAdapter;//证据材料
    private HeaderAndFooterWrapper mElseAdapter;
    private HeaderAndFooterWrapper mAccuseRelativeAdapter;
    /**
     * Can hold local photos, remote images and generated PDFs at once; a PDF is recognised only by
     * a ".pdf" file-name suffix, which the merge, download, preview and result-code-2 paths all
     * rely on.
     */
    private List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mPleadings = new ArrayList<>();
    /**
     * Rebuilt on every pleading image tap with only the non-PDF entries, so the preview gets
     * images alone and its start index counts among them.
     */
    private List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mImagePleadings = new ArrayList<>();
    private List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mIdentityEvidences = new ArrayList<>();
    private List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mEntrustAgencies = new ArrayList<>();
    private List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mEvidenceMaterials = new ArrayList<>();
    private List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mElses = new ArrayList<>();
    private List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mAccuseRelatives = new ArrayList<>();
    /**
     * Remote keys handed to imageToPDF; cleared and refilled on each create-PDF request, either in
     * onClick or in onQiNiuTokenSuccess.
     */
    private List<String> hashList = new ArrayList<>();//七牛云存储地址
    /**
     * Local pleading files queued for upload; cleared and rebuilt on each create-PDF tap.
     */
    private List<File> mLocationUrlList = new ArrayList<>();

    /**
     * Set to true only when the pleading category gets at least one file back from a photo page;
     * nothing here sets it back, so every later next tap runs recognition again.
     */
    private boolean needOCR = false;
    /**
     * Built on the first showDialog call and reused afterwards.
     */
    private MaterialDialog mOCRDRecognizeProgressDialog;//识别时的加载框
    /**
     * Built on the first create-PDF tap and reused; dismissed by the PDF callbacks and by an
     * upload failure.
     */
    private MaterialDialog mDialog;//生成pdf的加载框

    /*
     * 启动页面方法
     * @param mActivity 启动的活动界面
     * @param registerCaseReqBean 网上立案请求Bean
     */
    public static void start(Activity mActivity, RegisterCaseReqBean registerCaseReqBean) {
        // The bean travels as a Parcelable extra under the class key, matching getParcelable in
        // onParseIntent.
        Intent mIntent = new Intent(mActivity, RegisterFileActivity.class);
        mIntent.putExtra(EXTRA_KEY_REGISTER_CASE_REQ_BEAN, registerCaseReqBean);
        mActivity.startActivity(mIntent);
    }

    /*----------------------------------------AppBaseActivity---------------------------------------*/

    /*初始化ActionBar*/
    @Override
    protected void initActionBar() {
        // Back arrow plus a black title, applied to the toolbar bound by ButterKnife.
        ToolBarOptions mToolBarOptions = new ToolBarOptions();
        mToolBarOptions.isNeedNavigate = true;
        mToolBarOptions.isNeedTitle = true;
        mToolBarOptions.titleString = "网上立案";
        mToolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        mToolBarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, mToolBarOptions);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Each null check keeps the object from being rebuilt if initObj runs again, so the lists
        // keep their adapters and footers are not added twice.
        if (mPresenter == null)
            mPresenter = new RegisterFilePresenter(mActivity, mContext, this);

        // Each wrapper gets its footer with the same request code as its FileAdapter, so a footer
        // tap returns files to the list it sits under.
        if (mPleadingAdapter == null)
            addFooterView(mPleadingAdapter = new HeaderAndFooterWrapper(new FileAdapter(mContext, mPleadings, REQUEST_CODE_ONE)), REQUEST_CODE_ONE);

        if (mIdentityEvidenceAdapter == null)
            addFooterView(mIdentityEvidenceAdapter = new HeaderAndFooterWrapper(new FileAdapter(mContext, mIdentityEvidences, REQUEST_CODE_TWO)), REQUEST_CODE_TWO);

        if (mEntrustAgencyAdapter == null)
            addFooterView(mEntrustAgencyAdapter = new HeaderAndFooterWrapper(new FileAdapter(mContext, mEntrustAgencies, REQUEST_CODE_THREE)), REQUEST_CODE_THREE);

        if (mEvidenceMaterialAdapter == null)
            addFooterView(mEvidenceMaterialAdapter = new HeaderAndFooterWrapper(new FileAdapter(mContext, mEvidenceMaterials, REQUEST_CODE_FOUR)), REQUEST_CODE_FOUR);

        if (mElseAdapter == null)
            addFooterView(mElseAdapter = new HeaderAndFooterWrapper(new FileAdapter(mContext, mElses, REQUEST_CODE_FIVE)), REQUEST_CODE_FIVE);

        if (mAccuseRelativeAdapter == null)
            addFooterView(mAccuseRelativeAdapter = new HeaderAndFooterWrapper(new FileAdapter(mContext, mAccuseRelatives, REQUEST_CODE_SIX)), REQUEST_CODE_SIX);
    }

    @OnClick({R.id.tv_create_pdf, R.id.tv_next})
    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tv_create_pdf:
                // Nothing to merge without pleadings, so the tap stops before any dialog or
                // request.
                if (mPleadings.size() == 0) {
                    showInfoSnackBar("当前无起诉状图片", -1);
                    return;
                }

                // The builder's show() displays the dialog on first use; later taps only show the
                // kept instance again.
                if (mDialog == null)
                    mDialog = new MaterialDialog.Builder(RegisterFileActivity.this).content("生成中...")
                            .canceledOnTouchOutside(false)
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .show();
                else
                    mDialog.show();


                /*获取起诉书中未上传到七牛云的图片*/
                mLocationUrlList.clear();
                // Only entries with a local path and no remote URL are queued. With pleadings
                // [remote image, new photo, generated PDF whose URL is set], only the new photo is
                // queued.
                for (int i = 0; i < mPleadings.size(); i++) {
                    // An entry on the server already (given a local copy for recognition) is
                    // merged by its remote key below, not uploaded again.
                    if (!TextUtils.isEmpty(mPleadings.get(i).getLocalUrl()) && TextUtils.isEmpty(mPleadings.get(i).getUrl())) {
                        mLocationUrlList.add(new File(mPleadings.get(i).getLocalUrl()));
                    }
                }

                // When something is queued, upload comes first and merging continues in
                // onQiNiuTokenSuccess; otherwise the existing remote images are merged right away.
                if (mLocationUrlList.size() > 0) {
                    /*上传*/
                    mPresenter.getQiNiuToken(mLocationUrlList);
                } else {
                    // Every non-PDF pleading with a remote URL contributes the result of
                    // FileCommonUtil.subString on that URL, in list order.
                    hashList.clear();
                    for (int i = 0; i < mPleadings.size(); i++) {
                        if (mPleadings.get(i).getFileName().endsWith(".pdf")) {
                            /*跳过pdf文件*/
                        } else {
                            if (!TextUtils.isEmpty(mPleadings.get(i).getUrl()))
                                hashList.add(FileCommonUtil.subString(mPleadings.get(i).getUrl()));
                        }
                    }

                    // With no image keys, for example when only PDFs are listed, no merge request
                    // is sent. The PDF name is the current time in milliseconds plus ".pdf".
                    if (hashList.size() > 0)
                        mPresenter.imageToPDF(String.valueOf(System.currentTimeMillis()) + ".pdf", hashList);
                }
                break;
            case R.id.tv_next:
                // Pleadings, identity proof, entrustment and evidence must each hold at least one
                // file, checked in that order so the first missing category is reported; mElses
                // and mAccuseRelatives may stay empty.
                if (mPleadings.size() == 0) {
                    showInfoSnackBar("起诉状缺少文件...", -1);
                    return;
                }

                if (mIdentityEvidences.size() == 0) {
                    showInfoSnackBar("身份证明材料缺少文件...", -1);
                    return;
                }

                if (mEntrustAgencies.size() == 0) {
                    showInfoSnackBar("委托代理手续缺少文件...", -1);
                    return;
                }

                if (mEvidenceMaterials.size() == 0) {
                    showInfoSnackBar("证据缺少文件...", -1);
                    return;
                }

                // Without new pleading images the bean gets the current file lists and the
                // litigant page opens directly, with no analysis.
                if (!needOCR) {//无需自动识别
                    updateFileData();
                    RegisterLitigantInfoActivity.start(this, mRegisterCaseReqBean);
                } else {//需要自动识别
                    // Entries that already have a remote URL are downloaded into the external
                    // cache so analysis gets a local path. Entries with only a local path already
                    // have one. PDFs are left untouched. The downloads run off the main thread,
                    // and the analysis starts back on it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Iterates the live pleading list from a worker thread; each entry
                            // with a remote URL that is not a PDF is copied to a local file.
                            for (int i = 0; i < mPleadings.size(); i++) {
                                //非pdf文档需要存储本地
                                if (StringUtils.noEmpty(mPleadings.get(i).getUrl())) {
                                    if (mPleadings.get(i).getFileName().endsWith(".pdf")) {
                                        //pdf文件不处理
                                    } else {
                                        try {

                                            // The stored URL goes through RtHttp.toBackend before
                                            // the stream is opened.
                                            URL url = new URL(RtHttp.toBackend(mPleadings.get(i).getUrl()));
                                            InputStream in = url.openStream();
                                            // Files land in the app's external cache directory
                                            // under a time-based name with a .jpg suffix.
                                            File dir = mContext.getExternalCacheDir();
                                            File file = FileCommonUtil.create(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + (int) Math.random() * 100 + ".jpg");
                                            FileOutputStream fos = new FileOutputStream(file);
                                            BufferedOutputStream bos = new BufferedOutputStream(fos);
                                            // Copies in 1024-byte chunks until read returns -1 at
                                            // end of stream; the buffered stream is closed so its
                                            // last chunk is flushed to the file.
                                            byte[] buf = new byte[1024];
                                            int len;
                                            while ((len = in.read(buf)) != -1) {
                                                bos.write(buf, 0, len);
                                            }
                                            in.close();
                                            bos.close();
                                            // The local path is recorded only after the whole copy
                                            // finished; on an IOException the entry keeps its
                                            // previous local path and the loop moves to the next
                                            // entry.
                                            mPleadings.get(i).setLocalUrl(file.getPath());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Posted only after every entry has been processed, so the analysis
                            // sees all local paths set by the loop.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The page may have closed while the files came in.
                                    if (mPresenter != null)
                                        mPresenter.AnalyseIndictment(mPleadings);
                                }
                            });
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    protected void destroyObj() {
        // Clearing the presenter is what the null check in the recognition runnable guards
        // against.
        if (mPresenter != null)
            mPresenter = null;
    }

    @Override
    protected void setCallBack() {
        // The wrappers built in initObj are attached here, so initObj has to run before this or
        // the lists get null adapters.
        mRvPleading.setAdapter(mPleadingAdapter);
        mRvIdentityProve.setAdapter(mIdentityEvidenceAdapter);
        mRvEntrustAgency.setAdapter(mEntrustAgencyAdapter);
        mRvEvidenceMaterial.setAdapter(mEvidenceMaterialAdapter);
        mRvElseMaterial.setAdapter(mElseAdapter);
        mRvAccuserRelativeEvidence.setAdapter(mAccuseRelativeAdapter);
    }

    @Override
    protected void onParseIntent() {
        // The bean is read only when the extra exists; otherwise mRegisterCaseReqBean stays null
        // and later steps that write into it would fail.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_KEY_REGISTER_CASE_REQ_BEAN)) {
            mRegisterCaseReqBean = getIntent().getExtras().getParcelable(EXTRA_KEY_REGISTER_CASE_REQ_BEAN);

            // An extra holding null still yields an empty bean, so later setters have an object to
            // write into.
            if (mRegisterCaseReqBean == null) mRegisterCaseReqBean = new RegisterCaseReqBean();

            // Folders are matched by exact name against the six names updateFileData writes back;
            // a folder with any other name is ignored and its files dropped. A repeated folder
            // name appends again and re-filters the whole list.
            if (mRegisterCaseReqBean.getFileList() != null && mRegisterCaseReqBean.getFileList().size() > 0) {
                for (RegisterCaseReqBean.FileListBean temp : mRegisterCaseReqBean.getFileList()) {
                    if (temp.getFolderName() != null && StringUtils.equals(temp.getFolderName(), "起诉状")) {
                        if (temp.getFolderChildren() != null && temp.getFolderChildren().size() > 0) {
                            mPleadings.addAll(temp.getFolderChildren());
                            filterBadFile(mPleadings);
                        }
                    } else if (temp.getFolderName() != null && StringUtils.equals(temp.getFolderName(), "身份证明材料")) {
                        if (temp.getFolderChildren() != null && temp.getFolderChildren().size() > 0) {
                            mIdentityEvidences.addAll(temp.getFolderChildren());
                            filterBadFile(mIdentityEvidences);
                        }
                    } else if (temp.getFolderName() != null && StringUtils.equals(temp.getFolderName(), "委托代理手续")) {
                        if (temp.getFolderChildren() != null && temp.getFolderChildren().size() > 0) {
                            mEntrustAgencies.addAll(temp.getFolderChildren());
                            filterBadFile(mEntrustAgencies);
                        }
                    } else if (temp.getFolderName() != null && StringUtils.equals(temp.getFolderName(), "证据")) {
                        if (temp.getFolderChildren() != null && temp.getFolderChildren().size() > 0) {
                            mEvidenceMaterials.addAll(temp.getFolderChildren());
                            filterBadFile(mEvidenceMaterials);
                        }
                    } else if (temp.getFolderName() != null && StringUtils.equals(temp.getFolderName(), "其他材料")) {
                        if (temp.getFolderChildren() != null && temp.getFolderChildren().size() > 0) {
                            mElses.addAll(temp.getFolderChildren());
                            filterBadFile(mElses);
                        }
                    } else if (temp.getFolderName() != null && StringUtils.equals(temp.getFolderName(), "原告关系证明")) {
                        if (temp.getFolderChildren() != null && temp.getFolderChildren().size() > 0) {
                            mAccuseRelatives.addAll(temp.getFolderChildren());
                            filterBadFile(mAccuseRelatives);
                        }
                    }

                }
            }

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The step indicator starts on its first step.
        stepProgress(0);
    }

    /**
     * 重置UI初始化状态
     */
    @Override
    protected void UpdateUIInitializeState() {
        // All six lists get the same base-class layout and an item decoration of 15, 0, 15, 0.
        setRecyclerViewDefaultItem(mContext, mRvPleading, 0);
        setRecyclerViewDefaultItem(mContext, mRvIdentityProve, 0);
        setRecyclerViewDefaultItem(mContext, mRvEntrustAgency, 0);
        setRecyclerViewDefaultItem(mContext, mRvEvidenceMaterial, 0);
        setRecyclerViewDefaultItem(mContext, mRvElseMaterial, 0);
        setRecyclerViewDefaultItem(mContext, mRvAccuserRelativeEvidence, 0);

        setRecyclerViewItemDecoration(mContext, mRvPleading, 15, 0, 15, 0);
        setRecyclerViewItemDecoration(mContext, mRvIdentityProve, 15, 0, 15, 0);
        setRecyclerViewItemDecoration(mContext, mRvEntrustAgency, 15, 0, 15, 0);
        setRecyclerViewItemDecoration(mContext, mRvEvidenceMaterial, 15, 0, 15, 0);
        setRecyclerViewItemDecoration(mContext, mRvElseMaterial, 15, 0, 15, 0);
        setRecyclerViewItemDecoration(mContext, mRvAccuserRelativeEvidence, 15, 0, 15, 0);
    }

    /**
     * 重置UI恢复状态
     */
    @Override
    protected void UpdateUIResumeState() {

    }
    /*------------------------------------------Override--------------------------------------------*/

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_register_photo;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    /*初始化布局-------------XML--------------*/
    @Override
    protected void initView() {

    }

    @Override
    protected void removeCallBack() {
    }

    @Override
    protected void setOnNewIntentAction() {
    }

    @Override
    public void showDialog(String msg) {
        // The title is only used when the dialog is first built; later calls reshow the same
        // dialog with its first title.
        if (mOCRDRecognizeProgressDialog == null) {
            mOCRDRecognizeProgressDialog = new MaterialDialog.Builder(mActivity).title(msg).content("请耐心等待...")
                    .progress(true, 0)
                    .show();
        } else {
            mOCRDRecognizeProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so a call before showDialog does
        // nothing.
        if (mOCRDRecognizeProgressDialog != null && mOCRDRecognizeProgressDialog.isShowing())
            mOCRDRecognizeProgressDialog.dismiss();
    }

    @Override
    public void stepProgress(int count) {
        // Forwards the step index to the StepView.
        mStepView.setCurrentStep(count);
    }

    @Override
    public void onAnalyseIndictmentSuccess(AnalyseIndictmentResBean mAnalyseIndictmentResBean) {
        // The whole result is logged as JSON before mapping.
        LogUtils.tag(LogTag.SYS).i("诉讼书分析成功,结果：\n" + GsonUtil.GsonString(mAnalyseIndictmentResBean));
        // A fresh litigant list is built and set on the bean only when the result is not null,
        // replacing any list the bean held.
        List<RegisterCaseReqBean.LitigantBean> mLitigantList = new ArrayList<>();
        RegisterCaseReqBean.DoucumentDataBean mDoucumentData = new RegisterCaseReqBean.DoucumentDataBean();

        if (mAnalyseIndictmentResBean != null) {
            // Document data is replaced only when case information is present; otherwise the
            // bean's earlier document data stays.
            if (mAnalyseIndictmentResBean.getCaseInformation() != null) {
                String shiShiLiYou_1 = mAnalyseIndictmentResBean.getCaseInformation().getShiShiLiYou_1();
                String suSongQingQiu_1 = mAnalyseIndictmentResBean.getCaseInformation().getSuSongQingQiu_1();
                String liAnRiQi = mAnalyseIndictmentResBean.getCaseInformation().getLiAnRiQi();
                String faYuan = mAnalyseIndictmentResBean.getCaseInformation().getFaYuan();

                // Each of the four values is copied only when non-empty, so an empty value leaves
                // the new bean's default.
                if (StringUtils.noEmpty(shiShiLiYou_1)) mDoucumentData.setShiShiLiYou_1(shiShiLiYou_1);
                if (StringUtils.noEmpty(suSongQingQiu_1))
                    mDoucumentData.setSuSongQingQiu_1(suSongQingQiu_1);
                if (StringUtils.noEmpty(liAnRiQi)) mDoucumentData.setLiAnRiQi(liAnRiQi);
                if (StringUtils.noEmpty(faYuan)) mDoucumentData.setFaYuan(faYuan);
                mRegisterCaseReqBean.setDoucumentData(mDoucumentData);
            }

            // Each non-null BeiGao entry becomes one litigant with procedure subject P_DEFENDANT,
            // added in the order the result lists them.
            if (mAnalyseIndictmentResBean.getBeiGao() != null && mAnalyseIndictmentResBean.getBeiGao().size() > 0) {
                for (AnalyseIndictmentResBean.BeiGaoBean mBeiGao : mAnalyseIndictmentResBean.getBeiGao()) {
                    RegisterCaseReqBean.LitigantBean mLitigantBean = new RegisterCaseReqBean.LitigantBean();
                    if (mBeiGao != null) {
                        mLitigantBean.setProcedureSubject(AppVariable.P_DEFENDANT);
                        // The type picks a category through a chain of equals checks. A type equal
                        // to P_TYPE_LEGAL_ENTITY gives P_LEGAL_ENTITY; any unmatched type gives
                        // P_UNKNOWN, for which none of the three branches below runs and only the
                        // shared fields after them are set.
                        mLitigantBean.setCategory(mBeiGao.getType().equals(AppVariable.P_TYPE_NATURAL_PERSON) ?
                                AppVariable.P_NATURAL_PERSON : mBeiGao.getType().equals(AppVariable.P_TYPE_LEGAL_ENTITY) ?
                                AppVariable.P_LEGAL_ENTITY : mBeiGao.getType().equals(AppVariable.P_TYPE_NON_LEGAL_ENTITY) ?
                                AppVariable.P_NON_LEGAL_ENTITY : AppVariable.P_UNKNOWN);

                        // For a natural person, delivery and residence use XianZhuZhi when
                        // non-empty, fall back to DiZhi when it is an empty string, and become ""
                        // when it is null. With XianZhuZhi "" and DiZhi "A", both get "A".
                        if (mLitigantBean.getCategory().equals(AppVariable.P_NATURAL_PERSON)) {//自然人
                            mLitigantBean.setName(mBeiGao.getXingMing() != null ? mBeiGao.getXingMing() : "");
                            mLitigantBean.setAddress(mBeiGao.getDiZhi() != null ? mBeiGao.getDiZhi() : "");
                            mLitigantBean.setWorkOffice(mBeiGao.getGongZuoDanWei() != null ? mBeiGao.getGongZuoDanWei() : "");
                            mLitigantBean.setProfession(mBeiGao.getZhiYe() != null ? mBeiGao.getZhiYe() : "");
                            mLitigantBean.setManager(mBeiGao.getFaDingJianHuRen() != null ? mBeiGao.getFaDingJianHuRen() : "");
                            mLitigantBean.setPosition("");
                            mLitigantBean.setRepresentative(AppVariable.P_UNKNOWN);
                            mLitigantBean.setDocumentDelivery(mBeiGao.getXianZhuZhi() != null ? (StringUtils.noEmpty(mBeiGao.getXianZhuZhi()) ? mBeiGao.getXianZhuZhi() : mBeiGao.getDiZhi()) : "");
                            mLitigantBean.setLongResidence(mBeiGao.getXianZhuZhi() != null ? (StringUtils.noEmpty(mBeiGao.getXianZhuZhi()) ? mBeiGao.getXianZhuZhi() : mBeiGao.getDiZhi()) : "");
                            mLitigantBean.setRegistrationNumber("");
                            mLitigantBean.setOrganizationCode("");
                            mLitigantBean.setCountry(AppVariable.Natural_Person_Default_Country);
                        } else if (mLitigantBean.getCategory().equals(AppVariable.P_LEGAL_ENTITY)) {//法人
                            mLitigantBean.setName(mBeiGao.getMingCheng() != null ? mBeiGao.getMingCheng() : "");
                            mLitigantBean.setAddress(mBeiGao.getSuoZaiDi() != null ? mBeiGao.getSuoZaiDi() : "");
                            mLitigantBean.setWorkOffice(mBeiGao.getWorkOffice() != null ? mBeiGao.getWorkOffice() : "");
                            mLitigantBean.setProfession(mBeiGao.getZhiWu() != null ? mBeiGao.getZhiWu() : "");
                            mLitigantBean.setManager(mBeiGao.getFaDingDailiRen() != null ? mBeiGao.getFaDingDailiRen() : "");
                            mLitigantBean.setPosition(mBeiGao.getWorkOffice() != null ? mBeiGao.getWorkOffice() : "");
                            mLitigantBean.setRepresentative(AppVariable.P_LEGAL_REPRESENTATIVE);
                            // Delivery and residence are SuoZaiDi when non-empty and "" otherwise,
                            // with no fallback to a second field.
                            mLitigantBean.setDocumentDelivery(mBeiGao.getSuoZaiDi() != null ? (StringUtils.noEmpty(mBeiGao.getSuoZaiDi()) ? mBeiGao.getSuoZaiDi() : "") : "");
                            mLitigantBean.setLongResidence(mBeiGao.getSuoZaiDi() != null ? (StringUtils.noEmpty(mBeiGao.getSuoZaiDi()) ? mBeiGao.getSuoZaiDi() : "") : "");
                            mLitigantBean.setRegistrationNumber("");
                            mLitigantBean.setOrganizationCode(mBeiGao.getZuZhiJiGouDaiMa() != null ? mBeiGao.getZuZhiJiGouDaiMa() : "");
                        } else if (mLitigantBean.getCategory().equals(AppVariable.P_NON_LEGAL_ENTITY)) {//非法人组织
                            mLitigantBean.setName(mBeiGao.getMingCheng() != null ? mBeiGao.getMingCheng() : "");
                            mLitigantBean.setAddress(mBeiGao.getSuoZaiDi() != null ? mBeiGao.getSuoZaiDi() : "");
                            mLitigantBean.setWorkOffice(mBeiGao.getWorkOffice() != null ? mBeiGao.getWorkOffice() : "");
                            mLitigantBean.setProfession(mBeiGao.getZhiWu() != null ? mBeiGao.getZhiWu() : "");
                            mLitigantBean.setManager(mBeiGao.getFuZeRen() != null ? mBeiGao.getFuZeRen() : "");
                            mLitigantBean.setPosition(mBeiGao.getWorkOffice() != null ? mBeiGao.getWorkOffice() : "");
                            mLitigantBean.setRepresentative(AppVariable.P_LEGAL_ENTITY_PRINCIPAL);
                            mLitigantBean.setDocumentDelivery(mBeiGao.getSuoZaiDi() != null ? (StringUtils.noEmpty(mBeiGao.getSuoZaiDi()) ? mBeiGao.getSuoZaiDi() : "") : "");
                            mLitigantBean.setLongResidence(mBeiGao.getSuoZaiDi() != null ? (StringUtils.noEmpty(mBeiGao.getSuoZaiDi()) ? mBeiGao.getSuoZaiDi() : "") : "");
                            mLitigantBean.setRegistrationNumber("");
                            mLitigantBean.setOrganizationCode("");
                        }

                        // Set for every category, unknown included; defendants get CONSIGNER_NO,
                        // while plaintiffs below get CONSIGNER_YES.
                        mLitigantBean.setDisplayClient(AppVariable.CONSIGNER_NO);
                        // Sex is found by substring, checked for 男 first: "男性" gives P_SEX_MALE, a
                        // value with neither character gives P_SEX_UNKNOWN, and null gives unknown
                        // as well.
                        mLitigantBean.setSex(mBeiGao.getXingBie() != null ? (mBeiGao.getXingBie().contains("男") ? AppVariable.P_SEX_MALE : mBeiGao.getXingBie().contains("女") ? AppVariable.P_SEX_FEMALE : AppVariable.P_SEX_UNKNOWN) : AppVariable.P_SEX_UNKNOWN);
                        mLitigantBean.setNation(mBeiGao.getMinZu() != null ? mBeiGao.getMinZu() : "");
                        mLitigantBean.setIdNumber(mBeiGao.getShenFenZhengHaoMa() != null ? mBeiGao.getShenFenZhengHaoMa() : "");
                        mLitigantBean.setPhone(mBeiGao.getLianXiFangShi() != null ? mBeiGao.getLianXiFangShi() : "");
                        mLitigantBean.setDocumentType(AppVariable.Document_Type_ID);
                        mLitigantList.add(mLitigantBean);
                    }
                }

            }

            // Plaintiffs are appended after all defendants, so the list holds every BeiGao-derived
            // litigant first, then every YuanGao-derived one.
            if (mAnalyseIndictmentResBean.getYuanGao() != null && mAnalyseIndictmentResBean.getYuanGao().size() > 0) {
                for (AnalyseIndictmentResBean.YuanGaoBean mYuanGao : mAnalyseIndictmentResBean.getYuanGao()) {
                    RegisterCaseReqBean.LitigantBean mLitigantBean = new RegisterCaseReqBean.LitigantBean();
                    if (mYuanGao != null) {
                        mLitigantBean.setProcedureSubject(AppVariable.P_PLAINTIFF);
                        mLitigantBean.setCategory(mYuanGao.getType().equals(AppVariable.P_TYPE_NATURAL_PERSON) ?
                                AppVariable.P_NATURAL_PERSON : mYuanGao.getType().equals(AppVariable.P_TYPE_LEGAL_ENTITY) ?
                                AppVariable.P_LEGAL_ENTITY : mYuanGao.getType().equals(AppVariable.P_TYPE_NON_LEGAL_ENTITY) ?
                                AppVariable.P_NON_LEGAL_ENTITY : AppVariable.P_UNKNOWN);

                        // The cached address is read for each entry and becomes the delivery
                        // address in all three categories instead of an address from the analysis;
                        // null becomes "".
                        String address = AppCache.getInstance().getAddress();
                        if (mLitigantBean.getCategory().equals(AppVariable.P_NATURAL_PERSON)) {//自然人
                            mLitigantBean.setName(mYuanGao.getXingMing() != null ? mYuanGao.getXingMing() : "");
                            mLitigantBean.setAddress(mYuanGao.getDiZhi() != null ? mYuanGao.getDiZhi() : "");
                            mLitigantBean.setWorkOffice(mYuanGao.getGongZuoDanWei() != null ? mYuanGao.getGongZuoDanWei() : "");
                            mLitigantBean.setProfession(mYuanGao.getZhiYe() != null ? mYuanGao.getZhiYe() : "");
                            mLitigantBean.setManager(mYuanGao.getFaDingJianHuRen() != null ? mYuanGao.getFaDingJianHuRen() : "");
                            mLitigantBean.setPosition("");
                            mLitigantBean.setRepresentative(AppVariable.P_UNKNOWN);
                            mLitigantBean.setDocumentDelivery(address == null ? "" : address);
                            // Residence uses the same fallback as for defendants: XianZhuZhi when
                            // non-empty, DiZhi when it is an empty string, "" when it is null.
                            mLitigantBean.setLongResidence(mYuanGao.getXianZhuZhi() != null ? (StringUtils.noEmpty(mYuanGao.getXianZhuZhi()) ? mYuanGao.getXianZhuZhi() : mYuanGao.getDiZhi()) : "");
                            mLitigantBean.setRegistrationNumber("");
                            mLitigantBean.setOrganizationCode("");

                            mLitigantBean.setCountry(AppVariable.Natural_Person_Default_Country);
                        } else if (mLitigantBean.getCategory().equals(AppVariable.P_LEGAL_ENTITY)) {//法人
                            mLitigantBean.setName(mYuanGao.getMingCheng() != null ? mYuanGao.getMingCheng() : "");
                            mLitigantBean.setAddress(mYuanGao.getSuoZaiDi() != null ? mYuanGao.getSuoZaiDi() : "");
                            mLitigantBean.setWorkOffice(mYuanGao.getWorkOffice() != null ? mYuanGao.getWorkOffice() : "");
                            mLitigantBean.setProfession(mYuanGao.getZhiWu() != null ? mYuanGao.getZhiWu() : "");
                            mLitigantBean.setManager(mYuanGao.getFaDingDailiRen() != null ? mYuanGao.getFaDingDailiRen() : "");
                            mLitigantBean.setPosition(mYuanGao.getWorkOffice() != null ? mYuanGao.getWorkOffice() : "");
                            mLitigantBean.setRepresentative(AppVariable.P_LEGAL_REPRESENTATIVE);
                            mLitigantBean.setDocumentDelivery(address == null ? "" : address);
                            // Residence is SuoZaiDi when non-empty, otherwise "".
                            mLitigantBean.setLongResidence(mYuanGao.getSuoZaiDi() != null ? (StringUtils.noEmpty(mYuanGao.getSuoZaiDi()) ? mYuanGao.getSuoZaiDi() : "") : "");
                            mLitigantBean.setRegistrationNumber("");
                            mLitigantBean.setOrganizationCode(mYuanGao.getZuZhiJiGouDaiMa() != null ? mYuanGao.getZuZhiJiGouDaiMa() : "");
                        } else if (mLitigantBean.getCategory().equals(AppVariable.P_NON_LEGAL_ENTITY)) {//非法人组织
                            mLitigantBean.setName(mYuanGao.getMingCheng() != null ? mYuanGao.getMingCheng() : "");
                            mLitigantBean.setAddress(mYuanGao.getSuoZaiDi() != null ? mYuanGao.getSuoZaiDi() : "");
                            mLitigantBean.setWorkOffice(mYuanGao.getWorkOffice() != null ? mYuanGao.getWorkOffice() : "");
                            mLitigantBean.setProfession(mYuanGao.getZhiWu() != null ? mYuanGao.getZhiWu() : "");
                            mLitigantBean.setManager(mYuanGao.getFuZeRen() != null ? mYuanGao.getFuZeRen() : "");
                            mLitigantBean.setPosition(mYuanGao.getWorkOffice() != null ? mYuanGao.getWorkOffice() : "");
                            mLitigantBean.setRepresentative(AppVariable.P_LEGAL_ENTITY_PRINCIPAL);
                            mLitigantBean.setDocumentDelivery(address == null ? "" : address);
                            mLitigantBean.setLongResidence(mYuanGao.getSuoZaiDi() != null ? (StringUtils.noEmpty(mYuanGao.getSuoZaiDi()) ? mYuanGao.getSuoZaiDi() : "") : "");
                            mLitigantBean.setRegistrationNumber("");
                            mLitigantBean.setOrganizationCode("");
                        }
                        mLitigantBean.setDisplayClient(AppVariable.CONSIGNER_YES);
                        mLitigantBean.setSex(mYuanGao.getXingBie() != null ? (mYuanGao.getXingBie().contains("男") ? AppVariable.P_SEX_MALE : mYuanGao.getXingBie().contains("女") ? AppVariable.P_SEX_FEMALE : AppVariable.P_SEX_UNKNOWN) : AppVariable.P_SEX_UNKNOWN);
                        mLitigantBean.setNation(mYuanGao.getMinZu() != null ? mYuanGao.getMinZu() : "");
                        mLitigantBean.setIdNumber(mYuanGao.getShenFenZhengHaoMa() != null ? mYuanGao.getShenFenZhengHaoMa() : "");
                        mLitigantBean.setPhone(mYuanGao.getLianXiFangShi() != null ? mYuanGao.getLianXiFangShi() : "");
                        mLitigantBean.setDocumentType(AppVariable.Document_Type_ID);
                        mLitigantList.add(mLitigantBean);
                    }
                }
            }
            // Runs even when both party lists were missing, so the bean then holds an empty
            // litigant list.
            mRegisterCaseReqBean.setLitigantList(mLitigantList);
        }

        // Runs whether or not the result was null, so the files are written back and the next page
        // opens on every success callback.
        updateFileData();
        RegisterLitigantInfoActivity.start(this, mRegisterCaseReqBean);
    }

    /*
     * 更新文件信息
     * */
    private void updateFileData() {
        // Always builds six folders in this fixed order, empty ones included. The names must stay
        // identical to the ones onParseIntent matches, or a round trip through the intent loses
        // the files.
        RegisterCaseReqBean.FileListBean mPleading = new RegisterCaseReqBean.FileListBean();
        mPleading.setFolderName("起诉状");
        mPleading.setFolderChildren(mPleadings);

        RegisterCaseReqBean.FileListBean mIdentityEvidence = new RegisterCaseReqBean.FileListBean();
        mIdentityEvidence.setFolderName("身份证明材料");
        mIdentityEvidence.setFolderChildren(mIdentityEvidences);

        RegisterCaseReqBean.FileListBean mEntrustAgency = new RegisterCaseReqBean.FileListBean();
        mEntrustAgency.setFolderName("委托代理手续");
        mEntrustAgency.setFolderChildren(mEntrustAgencies);

        RegisterCaseReqBean.FileListBean mEvidenceMaterial = new RegisterCaseReqBean.FileListBean();
        mEvidenceMaterial.setFolderName("证据");
        mEvidenceMaterial.setFolderChildren(mEvidenceMaterials);

        RegisterCaseReqBean.FileListBean mElse = new RegisterCaseReqBean.FileListBean();
        mElse.setFolderName("其他材料");
        mElse.setFolderChildren(mElses);

        RegisterCaseReqBean.FileListBean mAccusedRelative = new RegisterCaseReqBean.FileListBean();
        mAccusedRelative.setFolderName("原告关系证明");
        mAccusedRelative.setFolderChildren(mAccuseRelatives);

        List<RegisterCaseReqBean.FileListBean> fileLists = new ArrayList<>();
        fileLists.add(mPleading);
        fileLists.add(mIdentityEvidence);
        fileLists.add(mEntrustAgency);
        fileLists.add(mEvidenceMaterial);
        fileLists.add(mElse);
        fileLists.add(mAccusedRelative);

        // Replaces whatever file list the bean arrived with.
        mRegisterCaseReqBean.setFileList(fileLists);
    }

    @Override
    public void onAnalyseIndictmentFail(String msg) {
        // A failed analysis is only logged; the page stays open and the user must tap next again.
        LogUtils.tag(LogTag.SYS).i("诉讼书分析失败,失败：" + msg);
    }

    @Override
    public void onImageToPDFSuccess(String name, String localPath) {
        // Assumes the create-PDF dialog exists, which holds because only the create-PDF path leads
        // to this callback.
        mDialog.dismiss();
        //生成完，添加到列表中
        RegisterCaseReqBean.FileListBean.FolderChildrenBean mFolderChildrenBean = new RegisterCaseReqBean.FileListBean.FolderChildrenBean();
        // The returned path is stored as the remote URL, not the local one. The new PDF is
        // therefore skipped by the upload collection in onClick, and its icon is chosen from its
        // URL in convert.
        mFolderChildrenBean.setFileName(name);
        mFolderChildrenBean.setUrl(localPath);
        mPleadings.add(mFolderChildrenBean);
        mPleadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageToPDFFail(String msg) {
        // The dialog is closed first so the error snackbar is not hidden behind it.
        mDialog.dismiss();
        showErrorSnackBar("生成pdf：" + msg, -1);
    }

    @Override
    public void onQiNiuTokenSuccess(List<AddFilesResBean.FileBean> names) {
        /*已上传的图片与新上传的图片一起生成pdf*/
        hashList.clear();
        // Keys of pleading images already online come first, in list order, followed by the file
        // paths the upload returned.
        for (int i = 0; i < mPleadings.size(); i++) {
            if (mPleadings.get(i).getFileName().endsWith(".pdf")) {
                /*跳过pdf文件*/
            } else {
                if (!TextUtils.isEmpty(mPleadings.get(i).getUrl()))
                    hashList.add(FileCommonUtil.subString(mPleadings.get(i).getUrl()));
            }
        }

        // Uploaded entries with an empty file path are left out of the merge.
        for (int i = 0; i < names.size(); i++) {
            if (!TextUtils.isEmpty(names.get(i).getFilePath()))
                hashList.add(names.get(i).getFilePath());
        }

        if (hashList.size() > 0)
            mPresenter.imageToPDF(String.valueOf(System.currentTimeMillis()) + ".pdf", hashList);
    }

    @Override
    public void onQiNiuTokenFail(String msg) {
        // Upload failure ends the create-PDF attempt; the snackbar shows the presenter's message
        // as it is.
        mDialog.dismiss();
        showErrorSnackBar(msg, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page closed without a result intent changes nothing.
        if (data == null) return;

        // Each returned path becomes an entry with only a local path and a name built from its
        // category and its index in this batch. Two photos returned for REQUEST_CODE_TWO get
        // "身份证明材料-0.jpg" and "身份证明材料-1.jpg". The index restarts at 0 for each batch, so names can
        // repeat across batches.
        if (resultCode == 1) {//返回新增的本地图片路径，追加到列表
            if (data.getExtras() != null && data.getExtras().containsKey("extra_data_photos")) {
                List<String> selectPhotos = data.getStringArrayListExtra("extra_data_photos");
                List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> mList = new ArrayList<>();
                for (int i = 0; i < selectPhotos.size(); i++) {
                    RegisterCaseReqBean.FileListBean.FolderChildrenBean model = new RegisterCaseReqBean.FileListBean.FolderChildrenBean();
                    model.setLocalUrl(selectPhotos.get(i));
                    if (requestCode == REQUEST_CODE_ONE)
                        model.setFileName("起诉书-" + i + ".jpg");
                    else if (requestCode == REQUEST_CODE_TWO)
                        model.setFileName("身份证明材料-" + i + ".jpg");
                    else if (requestCode == REQUEST_CODE_THREE)
                        model.setFileName("委托代理手续-" + i + ".jpg");
                    else if (requestCode == REQUEST_CODE_FOUR)
                        model.setFileName("证明材料-" + i + ".jpg");
                    else if (requestCode == REQUEST_CODE_FIVE)
                        model.setFileName("其他材料-" + i + ".jpg");
                    else if (requestCode == REQUEST_CODE_SIX)
                        model.setFileName("原告关系证明-" + i + ".jpg");
                    else model.setFileName("");
                    mList.add(model);
                }


                // Only the pleading category sets needOCR, and only when the batch is non-empty;
                // the new entries are appended after the existing ones.
                if (requestCode == REQUEST_CODE_ONE) {//诉讼书需自动识别
                    if (mList.size() > 0) {
                        needOCR = true;
                    }
                    mPleadings.addAll(mList);
                    mPleadingAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_TWO) {
                    mIdentityEvidences.addAll(mList);
                    mIdentityEvidenceAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_THREE) {
                    mEntrustAgencies.addAll(mList);
                    mEntrustAgencyAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_FOUR) {
                    mEvidenceMaterials.addAll(mList);
                    mEvidenceMaterialAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_FIVE) {
                    mElses.addAll(mList);
                    mElseAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_SIX) {
                    mAccuseRelatives.addAll(mList);
                    mAccuseRelativeAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == 2) {//返回完整的文件列表，替换原列表
            // Result code 2 carries full Parcelable entries that replace a category's contents;
            // the other five categories are cleared and refilled in place.
            if (data.getExtras() != null && data.getExtras().containsKey("extra_data_photos")) {
                List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> selectPhotos =
                        data.getParcelableArrayListExtra("extra_data_photos");

                if (requestCode == REQUEST_CODE_ONE) {
                    if (selectPhotos.size() > 0) {//只要有一个文件则需要识别
                        needOCR = true;
                    }
                    // The preview showed only the images, so only they are replaced; the PDFs
                    // stay. Emptied and refilled instead of reassigned, because each adapter holds
                    // this same list object.
                    for (int i = mPleadings.size() - 1; i >= 0; i--) {
                        // Walking backwards keeps removals from shifting entries not yet visited.
                        // For [image, pdf, image] it removes index 2, then 0, leaves [pdf], and
                        // the returned images are then appended after the PDFs.
                        if (!mPleadings.get(i).getFileName().endsWith(".pdf")) mPleadings.remove(i);
                    }
                    mPleadings.addAll(selectPhotos);
                    mPleadingAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_TWO) {
                    mIdentityEvidences.clear();
                    mIdentityEvidences.addAll(selectPhotos);
                    mIdentityEvidenceAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_THREE) {
                    mEntrustAgencies.clear();
                    mEntrustAgencies.addAll(selectPhotos);
                    mEntrustAgencyAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_FOUR) {
                    mEvidenceMaterials.clear();
                    mEvidenceMaterials.addAll(selectPhotos);
                    mEvidenceMaterialAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_FIVE) {
                    mElses.clear();
                    mElses.addAll(selectPhotos);
                    mElseAdapter.notifyDataSetChanged();
                } else if (requestCode == REQUEST_CODE_SIX) {
                    mAccuseRelatives.clear();
                    mAccuseRelatives.addAll(selectPhotos);
                    mAccuseRelativeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 添加底部视图，点击后以requestCode打开拍照界面
     */
    private void addFooterView(HeaderAndFooterWrapper mHeaderAndFooterWrapper, int requestCode) {
        // Each call inflates a new footer; requestCode is captured in the listener so the footer
        // opens the photo page for its own category.
        View mView = mInflater.inflate(R.layout.register_file_list_footer, null);
        mView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The photo page is started with this category's request code, which
                // onActivityResult uses to pick the list to update.
                RegisterPhotoTakeActivity.start(mActivity, requestCode);
            }
        });
        mHeaderAndFooterWrapper.addFootView(mView);
    }

    /**
     * 过滤非法文件列表
     */
    private void filterBadFile(List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> fileList) {
        // Iterator.remove drops entries while walking the list without a
        // ConcurrentModificationException.
        Iterator<RegisterCaseReqBean.FileListBean.FolderChildrenBean> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            RegisterCaseReqBean.FileListBean.FolderChildrenBean next = iterator.next();
            // A null URL removes the entry even if it has a local path. An empty URL keeps the
            // entry only when its local path is non-empty, and any non-empty URL keeps it. For
            // example, url "" with localUrl "/a.jpg" stays, but url null with the same local path
            // is removed.
            if (next.getUrl() == null) iterator.remove();
            else {
                if (!StringUtils.noEmpty(next.getUrl()) && (next.getLocalUrl() == null || !StringUtils.noEmpty(next.getLocalUrl())))
                    iterator.remove();
            }
        }
    }

    /*
     * 关闭本界面
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(FinishBean finishBean) {
        // Delivered on the main thread; the page finishes only for the tag
        // RegisterSummaryActivity.Finish_key_online_register_submit, since compareTo returns 0
        // only for equal strings. Any other tag is ignored.
        if (finishBean != null) {
            if (0 == finishBean.getFinishTag().compareTo(RegisterSummaryActivity.Finish_key_online_register_submit)) {
                finish();
            }
        }
    }

    /**
     * Binds one item_register_photo row per entry of one category list; mRequestCode decides the
     * fallback names, what the preview receives and which list a delete removes from.
     */
    class FileAdapter extends CommonAdapter<RegisterCaseReqBean.FileListBean.FolderChildrenBean> {
        private int mRequestCode;

        public FileAdapter(Context context, List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> datas, int requestCode) {
            super(context, R.layout.item_register_photo, datas);
            mRequestCode = requestCode;
        }

        @Override
        protected void convert(ViewHolder mViewHolder, final RegisterCaseReqBean.FileListBean.FolderChildrenBean mFile, final int position) {
            String fileName = "";
            fileName = mFile.getFileName();
            // A PDF shows a file-type icon chosen from its remote URL when one exists, else from
            // its local path; images load a remote preview first and a local file otherwise.
            if (mFile.getFileName().endsWith(".pdf")) {
                if (StringUtils.noEmpty(mFile.getUrl())) {
                    /*显示在线pdf为默认在线pdf图标*/
                    ((ImageView) mViewHolder.getView(R.id.iv_pic)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFileIconByFileName(mFile.getUrl()), null));
                } else {
                    /*显示本地pdf为默认本地pdf图标*/
                    ((ImageView) mViewHolder.getView(R.id.iv_pic)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFileIconByFileName(mFile.getLocalUrl()), null));
                }
            } else {
                //显示在线与离线图片
                if (StringUtils.noEmpty(mFile.getUrl()))
                    AppLibUtils.loadImg(mContext, mViewHolder.getView(R.id.iv_pic), QiNiuUtils.getImgPreviewUrl(mFile.getUrl()), R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                else if (StringUtils.noEmpty(mFile.getLocalUrl()))
                    AppLibUtils.loadLocalImg(mContext, mViewHolder.getView(R.id.iv_pic), mFile.getLocalUrl(), 0, R.drawable.ic_renrilio_photo);

                // A blank name on an image is replaced by the category label plus the row
                // position, the same pattern onActivityResult uses: position 3 in the evidence
                // list shows "证明材料-3.jpg". PDFs keep their own name.
                if (!StringUtils.noEmpty(fileName)) {
                    if (mRequestCode == REQUEST_CODE_ONE)
                        fileName = "起诉书-" + position + ".jpg";
                    else if (mRequestCode == REQUEST_CODE_TWO)
                        fileName = "身份证明材料-" + position + ".jpg";
                    else if (mRequestCode == REQUEST_CODE_THREE)
                        fileName = "委托代理手续-" + position + ".jpg";
                    else if (mRequestCode == REQUEST_CODE_FOUR)
                        fileName = "证明材料-" + position + ".jpg";
                    else if (mRequestCode == REQUEST_CODE_FIVE)
                        fileName = "其他材料-" + position + ".jpg";
                    else if (mRequestCode == REQUEST_CODE_SIX)
                        fileName = "原告关系证明-" + position + ".jpg";
                }
            }
            // The displayed text is whatever FileUtil.getFileName returns for the chosen name.
            mViewHolder.setText(R.id.tv_name, FileUtil.getFileName(fileName));
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A PDF opens in X5FilePreviewActivity with a download URL built from its
                    // remote URL and name; an image opens the photo preview instead.
                    if (mFile.getFileName().endsWith(".pdf")) {
                        X5FilePreviewActivity.start(mContext, QiNiuUtils.getDownloadUrl(mFile.getUrl(), mFile.getFileName()), mFile.getFileName());
                    } else {
                        //传递预览界面
                        RegisterCaseReqBean.FileListBean mFileList = new RegisterCaseReqBean.FileListBean();
                        // For pleadings the preview gets only images, so the start index counts
                        // among images. With rows [pdf, image, image], tapping the third row opens
                        // the preview at index 1.
                        if (mRequestCode == REQUEST_CODE_ONE) {
                            mImagePleadings.clear();
                            for (int i = 0; i < mPleadings.size(); i++) {
                                //只预览图片，排除pdf文件
                                if (!mPleadings.get(i).getFileName().endsWith(".pdf")) {
                                    mImagePleadings.add(mPleadings.get(i));
                                }
                            }
                            mFileList.setFolderChildren(mImagePleadings);
                        } else if (mRequestCode == REQUEST_CODE_TWO) {
                            mFileList.setFolderChildren(mIdentityEvidences);
                        } else if (mRequestCode == REQUEST_CODE_THREE) {
                            mFileList.setFolderChildren(mEntrustAgencies);
                        } else if (mRequestCode == REQUEST_CODE_FOUR) {
                            mFileList.setFolderChildren(mEvidenceMaterials);
                        } else if (mRequestCode == REQUEST_CODE_FIVE) {
                            mFileList.setFolderChildren(mElses);
                        } else if (mRequestCode == REQUEST_CODE_SIX) {
                            mFileList.setFolderChildren(mAccuseRelatives);
                        }
                        // The preview page gets the category's request code, so its result returns
                        // through onActivityResult to the same category. It opens at this file's
                        // place among the files it shows.
                        RegisterPhotoPreviewActivity.start(mActivity, mFileList, mFileList.getFolderChildren().indexOf(mFile), mRequestCode);
                    }
                }
            });

            // Deletion waits for confirmation; nothing is removed if the dialog is cancelled.
            mViewHolder.setOnClickListener(R.id.ib_delete_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext).title("删除:")
                            .content("确认删除当前图片/pdf文件？").positiveText("确定").negativeText("取消")
                            .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which) {
                                    // getDatas() is the list this adapter was built with, which is
                                    // the category list, so removing the entry at the bound
                                    // position takes it out of that category. The wrapper's full
                                    // refresh then rebinds every row, renewing the positions
                                    // captured by the listeners.
                                    if (mRequestCode == REQUEST_CODE_ONE) {
                                        getDatas().remove(mPleadings.get(position));
                                        notifyItemRemoved(position);
                                        mPleadingAdapter.notifyDataSetChanged();
                                    } else if (mRequestCode == REQUEST_CODE_TWO) {
                                        getDatas().remove(mIdentityEvidences.get(position));
                                        notifyItemRemoved(position);
                                        mIdentityEvidenceAdapter.notifyDataSetChanged();
                                    } else if (mRequestCode == REQUEST_CODE_THREE) {
                                        getDatas().remove(mEntrustAgencies.get(position));
                                        notifyItemRemoved(position);
                                        mEntrustAgencyAdapter.notifyDataSetChanged();
                                    } else if (mRequestCode == REQUEST_CODE_FOUR) {
                                        getDatas().remove(mEvidenceMaterials.get(position));
                                        notifyItemRemoved(position);
                                        mEvidenceMaterialAdapter.notifyDataSetChanged();
                                    } else if (mRequestCode == REQUEST_CODE_FIVE) {
                                        getDatas().remove(mElses.get(position));
                                        notifyItemRemoved(position);
                                        mElseAdapter.notifyDataSetChanged();
                                    } else if (mRequestCode == REQUEST_CODE_SIX) {
                                        getDatas().remove(mAccuseRelatives.get(position));
                                        notifyItemRemoved(position);
                                        mAccuseRelativeAdapter.notifyDataSetChanged();
                                    }
                                    // The dialog is dismissed after the removal, whichever
                                    // category ran.
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        }
    }
}
