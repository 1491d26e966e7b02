/*
 * Base camera screen that collects photo paths from the in-page camera, the Matisse album picker
 * and a preview screen into mPhotos, shows them in a horizontal thumbnail strip, and routes them
 * onward by the value of comeFromPage. For text extraction, the paths are copied into
 * mRecognizePhotos and uploaded through UploadFileForOcrManager. The parsed words are then joined
 * and put on the clipboard. They are either returned to the caller with a result code, or passed
 * to a second upload that files the images in the default folder before opening CreateCaseActivity
 * or returning their ids. Every change to mPhotos goes through the onBottomPhoto methods, which
 * refresh the adapter and call onPhotoSizeChange, so the strip, next button and tip text stay in
 * step.
 */
package com.renrilio.fb.common.base.ui.photo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppTakePhotoBaseActivity;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRResultBean;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.PhotoEditPreviewActivityContract;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoModel;
import com.renrilio.fb.module.photo.ui.CropPhotoActivity;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoPreviewNewActivity;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.fb.v2.activity.about_case.CreateCaseActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.fb.v2.manager.upload.UploadFileForOcrManager;
import com.renrilio.fb.v2.manager.upload.UploadFileManager;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFileReqV2Bean;
import com.renrilio.lib.data.http.bean.AddFileResV2Bean;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.QiNiuUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照界面
 */
public abstract class TakePhotosBaseNewActivity extends AppTakePhotoBaseActivity implements PhotoEditPreviewActivityContract.View {

    /*********************************************静态参数********************************************/
    protected static final int REQUEST_CODE_ALBUM_CHOOSE = 23;
    /**
     * Request codes for the album picker, the preview screen and the crop screen; onActivityResult
     * tells the returning screens apart by these values.
     */
    protected static final int REQUEST_CODE_PHOTO_PREVIEW = 24;
    public static final int REQUEST_CODE_SINGLE_PHOTO_CROP = 25;
    public static final int OCR_RESULT_CODE_ANALYSE = 5002;//法律分析结果回调

    /**
     * Static, so it is shared by every instance; it is handed unchanged to each
     * TakePhotoPreviewNewActivity.start call below.
     */
    public static TakePhotoActivityEnterBean mEnterBeanFather;

    /**
     * Upper limit passed to the Matisse picker's maxSelectable, so one album trip returns at most
     * 9 paths by default.
     */
    protected int maxPhotoSelect = 9;
    /**
     * Read by onPhotoTake: Single sends the shot to the crop screen first, Multiple adds it
     * straight to the strip.
     */
    protected PhotoTakeType mCurrentPhotoTakeType = PhotoTakeType.Multiple;
    protected NextPage mNextPage = NextPage.None;

    /**
     * Intent extra key under which callers can pass the source page that comeFromPage holds.
     */
    public static final String FLAG_CONME_FROM_PAGE = "comeFromPage";

    @BindView(R.id.layoutAllActions)
    public LinearLayout layoutAllActions;

    @BindView(R.id.clickAcitonDiscernment)
    TextView clickAcitonDiscernment;
    @BindView(R.id.clickAcitonAnalysis)
    TextView clickAcitonAnalysis;
    @BindView(R.id.next_tv)
    public TextView next_tv;
    @BindView(R.id.textShowTipImages)
    public TextView textShowTipImages;
    @BindView(R.id.horScrollViewPhotos)
    public HorizontalScrollView horScrollViewPhotos;

    /**
     * Local file paths shown in the thumbnail strip; mPhotosAdapter is built over this same list,
     * so every mutation must be followed by notifyDataSetChanged.
     */
    protected List<String> mPhotos = new ArrayList<>();
    /**
     * Filled once in initData(Bundle) with one entry per TakePhotoModel constant, in tab-index
     * order.
     */
    protected List<TakePhotoModel> mPhotoTakeModels = new ArrayList<>();

    @BindView(R.id.recyclerView_rcv)
    //图片列表
    protected RecyclerView photo_rcv;

    protected CommonAdapter<String> mPhotosAdapter;
    protected CommonAdapter<TakePhotoModel> mPhotoTakeModelAdapter;

    /*********************************************参数********************************************/
    //文件夹id
    public long mFolderId = AppVariable.Dir_Default_Id;
    public MaterialDialog mOCRDRecognizeProgressDialog;
    /**
     * Rebuilt from mPhotos by the private initData() right before each OCR upload;
     * onOCRRecognizeSuccessLocal overwrites each entry's OCR result with the joined plain text.
     */
    public ArrayList<RenrilioEditPhoto> mRecognizePhotos = new ArrayList<>();
    /**
     * Routing key: onOCRRecognizeSuccessLocal, changeNextBtnVisibility, onActivityResult and the
     * cloud-save callback all switch on it. A value matching none of their cases, such as this
     * default, leaves the screen open after the text is copied.
     */
    public String comeFromPage = "TakePhotosBaseNewActivity";

    String typeOutput = "outputText";

    @Override
    protected void initActionBar() {
        // Hides the title and paints the bar black; the navigation icon goes to the same
        // onClickedBack hook as the hardware key path.
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = false;
        options.backgroundColor = UIHelper.getResourceColor(R.color.black);
        setToolBar(R.id.toolbar, options);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedBack();
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_take_photos_base_new;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initView() {
        // Only still capture is enabled, so the camera view's recordSuccess callback below is left
        // empty.
        jCameraView = (JCameraView) findView(R.id.jCameraView);

        //使用图片拍摄
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Adapters are built only once and bound to the live lists, so a later call to initObj
        // keeps the existing instances.
        if (null == mPhotosAdapter) {
            mPhotosAdapter = new CommonAdapter<String>(mContext, R.layout.fb_photo_take_list_item, mPhotos) {
                @Override
                protected void convert(final ViewHolder holder, final String photo, final int position) {
                    AppLibUtils.loadLocalImg(mContext, (ImageView) holder.getView(R.id.photo_img), photo,
                            0, R.drawable.ic_renrilio_photo);
                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            // Opens the preview at the tapped index with the whole list; mPhotos
                            // is created as an ArrayList, which is what makes the cast hold.
                            if (mPhotos.size() > 0) {
                                TakePhotoPreviewNewActivity.start(mActivity, (ArrayList<String>) mPhotos, position, REQUEST_CODE_PHOTO_PREVIEW, mEnterBeanFather, "TakePhotosBaseNewActivity_takePhotoClickPreview");
                            } else {
                                ToastUtil.showToast(mContext, "请先拍照");
                            }
                        }
                    });
                    // The close icon removes by path, so with duplicate paths List.remove drops
                    // only the first equal entry.
                    holder.getView(R.id.photoClose_img).setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            onBottomPhotoDelete(photo);
                        }
                    });
                }
            };
        }

        if (null == mPhotoTakeModelAdapter) {
            mPhotoTakeModelAdapter = new CommonAdapter<TakePhotoModel>(mContext, R.layout.fb_photo_take_model_list_item, mPhotoTakeModels) {
                @Override
                protected void convert(ViewHolder holder, final TakePhotoModel badgeRangTabModel, int position) {
                    holder.setText(R.id.modelName_tv, badgeRangTabModel.modelName);
                }
            };
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // add photo take models to list
        for (int index = 0; index < TakePhotoModel.values().length; index++) {
            // fromTabIndex is called for 0 up to values().length - 1, so with three constants the
            // list gets three models.
            mPhotoTakeModels.add(TakePhotoModel.fromTabIndex(index));
        }
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {
        // Only the photo adapter is attached here; mPhotoTakeModelAdapter is built but not
        // attached in this class.
        photo_rcv.setAdapter(mPhotosAdapter);
    }

    @Override
    protected void UpdateUIInitializeState() {
        // Sets up the strip's layout and a 6.5dp spacing on one side of each item, then syncs
        // button visibility for the initial photo count.
        setRecyclerViewDefaultItem(mContext, photo_rcv, 0);
        setRecyclerViewItemDecoration(mContext, photo_rcv, ScreenUtil.dp2pxNew(mContext, 0),
                ScreenUtil.dp2pxNew(mContext, 0),
                ScreenUtil.dp2pxNew(mContext, 6.5f),
                ScreenUtil.dp2pxNew(mContext, 0));
        changeNextBtnVisibility();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {
        // Dismisses any open progress dialog before the adapters are released, so no dialog
        // outlives the screen.
        hideProgressBar();
        if (null != mPhotosAdapter) mPhotosAdapter = null;
        if (null != mPhotoTakeModelAdapter) mPhotoTakeModelAdapter = null;
    }

    /**************************************************************************************/
    @OnClick({R.id.next_tv, R.id.clickAcitonDiscernment, R.id.clickAcitonAnalysis
            , R.id.album_iBtn, R.id.clickActionCaseOnline, R.id.clickActionCreateCase,
            R.id.take_photo_iBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo_iBtn:
                try {
                    // The bitmap is saved under the FbCache folder and the returned path is added
                    // like any other photo; a null bitmap adds nothing.
                    jCameraView.takePhoto(new JCameraListener() {
                        @Override
                        public void captureSuccess(Bitmap bitmap) {
                            if (null != bitmap) {
                                String path = FileUtil.saveBitmap("FbCache", bitmap);
                                onBottomPhotoAdd(path);
                            }
                        }

                        @Override
                        public void recordSuccess(String url, Bitmap firstFrame) {

                        }
                    });
                } catch (Exception error) {
                    // Catches only exceptions thrown synchronously by takePhoto; errors inside the
                    // callback are not caught here.
                    error.printStackTrace();
                    showToast("拍照失败");
                }
                break;
            case R.id.next_tv:
                onClickedNext();
                break;
            case R.id.album_iBtn:
                // Album picks come back in onActivityResult under REQUEST_CODE_ALBUM_CHOOSE; 120px
                // is converted from dip for the grid cell size.
                Matisse
                        .from(mActivity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(maxPhotoSelect)
                        .gridExpectedSize(ScreenUtil.dip2px(120))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_ALBUM_CHOOSE);
                break;
            case R.id.clickActionCaseOnline:
                ToastUtil.showToast(mContext, "开发中");
                break;

            case R.id.clickActionCreateCase:
                // comeFromPage is set before the upload starts, because onOCRRecognizeSuccessLocal
                // reads it when the result arrives to choose the case-creation path.
                comeFromPage = "TakePhotosBaseNewActivity_createCase";
                if (mPhotos.size() > 0) {
                    // The recognize list is rebuilt from the current photos first; ocrRequest then
                    // uploads that same list instance.
                    initAnalysisFuncion();
                    ocrRequest(mRecognizePhotos);
                } else {
                    ToastUtil.showToast(mContext, "请先拍照");
                }
                break;
            case R.id.clickAcitonDiscernment:
                if (mPhotos.size() > 0) {
                    // Opens the preview at index 0; the edited list comes back as
                    // REQUEST_CODE_PHOTO_PREVIEW and replaces mPhotos.
                    TakePhotoPreviewNewActivity.start(mActivity, (ArrayList<String>) mPhotos, 0, REQUEST_CODE_PHOTO_PREVIEW, mEnterBeanFather, "TakePhotosBaseNewActivity_clickAcitonDiscernment");
                } else {
                    ToastUtil.showToast(mContext, "请先拍照");
                }
                break;

            case R.id.clickAcitonAnalysis:
                // Marks the analysis path, whose OCR success ends the screen with result code
                // 2003.
                comeFromPage = "TakePhotosBaseNewActivity_clickAcitonAnalysis";
                if (mPhotos.size() > 0) {
                    initAnalysisFuncion();
                    ocrRequest(mRecognizePhotos);
                } else {
                    ToastUtil.showToast(mContext, "请先拍照");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Called from the toolbar navigation icon and from onKeyDown for every key except the two
     * volume keys.
     */
    protected abstract void onClickedBack();

    /**
     * Also called right after a cropped single photo is added, in onActivityResult.
     */
    protected abstract void onClickedNext();

    /**************************************************************************************/
    protected abstract void onClickedModelChange();

    /********************************************************************************************
     * functions
     ********************************************************************************************/

    protected enum PhotoTakeType {
        Multiple,
        Single
    }

    public enum NextPage {
        None,
        Back,
        Edit
    }

    /**
     * 文字提取：先上传图片提取文字，得到结果
     * 创建案件时，再将图片保存到我的云盘，即文件夹ID为“AppVariable.Dir_Default_Id”
     * 成功后，将返回的“文件id”一起交给创建案件界面
     */
    private UploadFileForOcrManager fileManager;

    /**
     * Shows a progress dialog, uploads the photos for text recognition and updates the dialog per
     * file. On success it hands the list that was passed in, not the callback's list, to
     * onOCRRecognizeSuccessLocal; on failure it hides the dialog and toasts the message.
     */
    public void ocrRequest(List<RenrilioEditPhoto> strOcrPhotos) {
        showProgressBar("正在提取文字...");//正在提取文字...
        fileManager = new UploadFileForOcrManager();
        fileManager.uploadLocalFiles(this, strOcrPhotos,
                true, new UploadFileForOcrManager.UploadFileForOcrInterface() {
                    @Override
                    public void onSuccess(List<RenrilioEditPhoto> fileBeans) {
                        hideProgressBar();
                        onOCRRecognizeSuccessLocal(strOcrPhotos);
                    }

                    @Override
                    public void onProgress(int total, int current) {
                        // Shows a 1-based count capped at total: with total 3, current 0 shows 1/3
                        // and current 3 shows 3/3.
                        showProgressBar(String.format("正在提取文字(%d/%d)...",
                                (total > current ? current + 1 : total), total));
                    }

                    @Override
                    public void onFail(String errotString) {
                        hideProgressBar();
                        showToast(errotString);
                    }
                });
    }

    @Override
    public void onOCRRecognizeSuccessLocal(List<RenrilioEditPhoto> renrilioEditPhotos) {
        // Each photo's OCR field holds a JSON string; it is parsed and its words are joined one
        // per line. On a parse error the photo's text becomes empty.
        for (int i = 0; i < renrilioEditPhotos.size(); i++) {
            String strContentOCR = "";
            try {
                // The result is written back by index into mRecognizePhotos; in the flows shown,
                // the argument is mRecognizePhotos itself, so index i refers to the same photo.
                BaiDuOCRResultBean bean = GsonUtil.GsonToBean(renrilioEditPhotos.get(i).getOCRResult(), BaiDuOCRResultBean.class);
                if (null != bean && null != bean.getWords_result() &&
                        bean.getWords_result().size() > 0) {
                    List<BaiDuOCRResultBean.WordsResultBean> ocrBeen = bean.getWords_result();
                    for (int j = 0; j < ocrBeen.size(); j++) {
                        // Two words "A" and "B" give "A\nB\n" for that photo.
                        strContentOCR = strContentOCR + ocrBeen.get(j).getWords() + "\n";
                    }
                }
            } catch (Exception error) {

            }
            mRecognizePhotos.get(i).setOCRResult(strContentOCR);
        }
        // Each photo's text is joined with a further line break, so photos with texts "A\n" and
        // "B\n" give "A\n\nB\n\n".
        String strContentOCRTotal = "";
        for (int i = 0; i < mRecognizePhotos.size(); i++) {
            strContentOCRTotal = strContentOCRTotal + mRecognizePhotos.get(i).getOCRResult() + "\n";
        }

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is emptied first, then the joined text is placed as a plain-text clip
        // labeled "text".
        clipboardManager.setText("");//首先清空复制内容
        String text = strContentOCRTotal;
        ClipData textClip = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(textClip);

        Intent intent = new Intent();
        // The source page picks the exit: for LawyerIdentificationNewActivity, result 6001 with
        // identificationOcrRes. For the two analysis sources, 6002 with OcrRes. For the in-page
        // analysis button, 2003. The two case-creation sources go on to upload the images.
        switch (comeFromPage) {
            case "LawyerIdentificationNewActivity":
                intent.putExtra("identificationOcrRes", strContentOCRTotal);
                setResult(6001, intent);//识律
                finish();
                break;
            case "TakePhotosBaseNewActivity_createCase":
                // Both case-creation sources share the upload path; saveFilesToMyCloudTempFolder
                // later tells them apart to either open CreateCaseActivity or return result 5001.
                uploadImagesForOcr(renrilioEditPhotos, strContentOCRTotal);
                break;
            case "comeFromCreateCaseActivity":
                uploadImagesForOcr(renrilioEditPhotos, strContentOCRTotal);
                break;
            case "comeFromAnalyseActivity":
            case "AnalyseHomeFragment":
                intent.putExtra("OcrRes", strContentOCRTotal);
                setResult(6002, intent);//分析
                finish();
                break;
            case "TakePhotosBaseNewActivity_clickAcitonAnalysis":
                setResult(2003);
                finish();
                break;
        }
    }

    public void initAnalysisFuncion() {
        initData();
    }

    /**
     * Clears and refills mRecognizePhotos with one entry per path in mPhotos, in the same order.
     * The path goes into every path field, with an empty OCR result and name.
     */
    private void initData() {
        mRecognizePhotos.clear();
        for (int i = 0; i < mPhotos.size(); i++) {
            RenrilioEditPhoto renrilioEditPhoto = new RenrilioEditPhoto();
            renrilioEditPhoto.setOCRResult("");
            renrilioEditPhoto.setLocalPath(mPhotos.get(i));
            renrilioEditPhoto.setOriginalImagePath(mPhotos.get(i));
            renrilioEditPhoto.setRemotePath(mPhotos.get(i));
            renrilioEditPhoto.setOrgImagePath_v2(mPhotos.get(i));
            renrilioEditPhoto.setName("");
            mRecognizePhotos.add(renrilioEditPhoto);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume keys are consumed on key-up too, so they neither change the volume nor reach the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true; //消费掉
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are swallowed. Any other key-down, the back key included, goes to
        // onClickedBack and is reported as handled, so the superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true; //消费掉
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true; //消费掉
        } else {
            onClickedBack();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results are handled only with RESULT_OK. The numeric result codes further down are
        // checked on their own, whatever the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM_CHOOSE) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    // For the two message sources, the album pick is not added to the strip; it is
                    // sent as a broadcast with extra_data_photos and the screen closes.
                    if (comeFromPage.equals("MessageFragment_SelectImageAction") ||
                            comeFromPage.equals("MessageFragment_SelectImageAction_WinXin")) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("extra_data_photos", (ArrayList<String>) mSelected);
                        // Each chat action listens for its own broadcast, so a receiver left by
                        // the other album action doesn't send the pictures again.
                        intent.setAction(comeFromPage.equals("MessageFragment_SelectImageAction")
                                ? "come_from_SelectImageAction" : "come_from_SelectWXImageAction");
                        sendBroadcast(intent);//发送事件的自定义广播
                        finish();
                    } else {
                        // true means append, so album picks are added after the existing photos.
                        onBottomPhotosAdd(mSelected, true);
                    }
                } else {
                    showToast("请选择图片");
                }
            }
            if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
                // false means the preview's returned list replaces mPhotos entirely.
                onBottomPhotosAdd(data.getStringArrayListExtra("EXTRA_DATA_PATH"), false);
            }

            if (requestCode == REQUEST_CODE_SINGLE_PHOTO_CROP) {
                // A cropped single photo is added and then passed straight to the subclass's next
                // action.
                onBottomPhotoAdd(data.getStringExtra("EXTRA_DATA_PATH"));
                onClickedNext();
            }
        }
        // Result codes from child screens are forwarded to this screen's caller: 1002 becomes
        // 1003, 8000 stays 8000, and both 2001 and 2003 become 2003.
        if (resultCode == 1002) {
            setResult(1003);
            finish();
        }
        if (resultCode == 8000) {
            setResult(8000);
            finish();
        }
        if (resultCode == 2001) {
            setResult(2003);
            finish();
        }
        if (resultCode == 2003) {
            setResult(2003);
            finish();
        }
        // 2004 closes this screen without setting a result.
        if (resultCode == 2004) {
            finish();
        }
    }

    public void onPhotoTake(String photoPath) {
        // A Single shot returns through REQUEST_CODE_SINGLE_PHOTO_CROP before it reaches the
        // strip.
        if (mCurrentPhotoTakeType == PhotoTakeType.Single) {
            CropPhotoActivity.start(mActivity, photoPath, REQUEST_CODE_SINGLE_PHOTO_CROP);
        } else if (mCurrentPhotoTakeType == PhotoTakeType.Multiple) {
            onBottomPhotoAdd(photoPath);
        }
    }

    /**
     * Every add or delete path ends in onPhotoSizeChange, which re-runs the visibility rules and
     * can start OCR for the lawyer-identification source.
     */
    public void onBottomPhotoAdd(String path) {
        mPhotos.add(path);
        mPhotosAdapter.notifyDataSetChanged();
        onPhotoSizeChange(true);
    }

    public void onBottomPhotosAdd(List<String> paths, boolean isClearExist) {
        // When isClearExist is false, the list is cleared before the new paths are appended, so
        // they replace the old ones.
        if (!isClearExist) mPhotos.clear();
        mPhotos.addAll(paths);
        mPhotosAdapter.notifyDataSetChanged();
        onPhotoSizeChange(true);
    }

    public void onBottomPhotoDelete(String path) {
        // Removes the first entry equal to the path; a path not in the list leaves it unchanged,
        // but the UI is refreshed anyway.
        mPhotos.remove(path);
        mPhotosAdapter.notifyDataSetChanged();
        onPhotoSizeChange(false);
    }

    public void changeNextBtnVisibility() {
        // With photos present, the next button and strip are shown and the tip is hidden.
        if (mPhotos != null && mPhotos.size() > 0) {
            next_tv.setVisibility(View.VISIBLE);
            horScrollViewPhotos.setVisibility(View.VISIBLE);
            textShowTipImages.setVisibility(View.GONE);
            switch (comeFromPage) {
                // For this source, any photo in the list starts OCR at once without a next button.
                // The check runs on every photo-count change, so each add or delete starts a new
                // upload.
                case "LawyerIdentificationNewActivity":
                    next_tv.setVisibility(View.GONE);

                    if (mPhotos.size() > 0) {
                        initAnalysisFuncion();
                        ocrRequest(mRecognizePhotos);
                    }
                    break;
                case "TakePhotosBaseNewActivity_createCase":
                case "TakePhotosBaseNewActivity_clickAcitonAnalysis":
                    break;
            }
        } else {
            // With no photos, the three external sources show the tip and hide both the strip and
            // the action row. Every other source only hides the tip.
            next_tv.setVisibility(View.GONE);
            switch (comeFromPage) {
                case "LawyerIdentificationNewActivity"://法律识别界面
                    textShowTipImages.setVisibility(View.VISIBLE);
                    horScrollViewPhotos.setVisibility(View.GONE);
                    layoutAllActions.setVisibility(View.GONE);
                    break;
                case "AnalyseHomeFragment"://法律分析界面
                case "comeFromAnalyseActivity"://法律分析界面
                    textShowTipImages.setVisibility(View.VISIBLE);
                    horScrollViewPhotos.setVisibility(View.GONE);
                    layoutAllActions.setVisibility(View.GONE);

                    break;
                case "comeFromCreateCaseActivity"://创建案件提取文字
                    textShowTipImages.setVisibility(View.VISIBLE);
                    horScrollViewPhotos.setVisibility(View.GONE);
                    layoutAllActions.setVisibility(View.GONE);

                    break;
                case "TakePhotosBaseNewActivity_createCase":
                case "TakePhotosBaseNewActivity_clickAcitonAnalysis":
                default:
                    textShowTipImages.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private MaterialDialog mMaterialDialog;//加载dialog

    public void showProgressBar(String msg) {
        // Nothing is shown while the window lacks focus, such as before the first frame or under
        // another screen.
        if (hasWindowFocus()) {
            if (null == mMaterialDialog) {
                mMaterialDialog = new MaterialDialog.Builder(this)
                        .content(msg)
                        .canceledOnTouchOutside(false)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .show();
            } else {
                // A single dialog is reused: if one exists, it is re-shown if needed and only its
                // text is replaced.
                if (!mMaterialDialog.isShowing()) {
                    mMaterialDialog.show();
                }
                mMaterialDialog.setContent(msg);
            }
        }
    }

    public void hideProgressBar() {
        if (null != mMaterialDialog) {
            // The reference is cleared, so the next showProgressBar builds a fresh dialog.
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public void onPhotoSizeChange(boolean add) {
        changeNextBtnVisibility();
        // With more than 3 thumbnails, the strip scrolls by 73dp per extra item so the newest
        // stays in view; with 5 items it scrolls 146dp.
        if (mPhotosAdapter.getItemCount() > 3) {
            horScrollViewPhotos.scrollTo(ScreenUtil.dp2pxNew(mContext, 73.0f) * (mPhotosAdapter.getItemCount() - 3), 0);
        }
    }

    @Override
    public void showDialog(String progressMessage) {
        // The dialog is built once with the first title; later calls re-show it without changing
        // the title.
        if (mOCRDRecognizeProgressDialog == null) {
            mOCRDRecognizeProgressDialog = new MaterialDialog.Builder(mActivity)
                    .title(progressMessage)
                    .content("请耐心等待...")
                    .progress(true, 0)
                    .show();
        } else {
            mOCRDRecognizeProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (mOCRDRecognizeProgressDialog != null && mOCRDRecognizeProgressDialog.isShowing()) {
            mOCRDRecognizeProgressDialog.dismiss();
        }
    }

    /**
     * Uploads the original image paths again, this time as regular files, then hands the uploaded
     * entries and the joined OCR text to saveFilesToMyCloudTempFolder.
     */
    private void uploadImagesForOcr(List<RenrilioEditPhoto> renrilioEditPhotos, String strContentOCRTotal) {
        showProgressBar("正在保存图片...");
        uploadFileManager = new UploadFileManager();
        uploadFileManager.uploadLocalFiles(this,
                localPhotos(renrilioEditPhotos),
                new UploadFileManager.OnUploadFileInterface() {
                    @Override
                    public void onSuccess(List<FileBean> fileBeans) {
                        // The progress dialog stays open here and is reused by the next step,
                        // which changes its text.
                        saveFilesToMyCloudTempFolder(fileBeans, strContentOCRTotal);
                    }

                    @Override
                    public void onProgress(int total, int current) {
                        showProgressBar(String.format("正在保存图片中(%d/%d)...",
                                (total > current ? current + 1 : total), total));
                    }

                    @Override
                    public void onFail(String errotString) {
                        hideProgressBar();
                        showToast(errotString);
                    }
                });
    }

    UploadFileManager uploadFileManager;//上传临时的图片到我的云盘

    /**
     * 保存图片到我的云盘
     *
     * @param fileBeans
     */
    private void saveFilesToMyCloudTempFolder(List<FileBean> fileBeans, String strContentOCRTotal) {
        // Builds one add-file request per uploaded file under the default folder at level 1, typed
        // IMAGE, with the preview URL made from the uploaded URL.
        showProgressBar("正在保存图片到我的云盘...");
        List<AddFileReqV2Bean> addFileReqV2Beans = new ArrayList<>();
        for (FileBean fileBean : fileBeans) {
            AddFileReqV2Bean addFileReqV2Bean = new AddFileReqV2Bean();
            //我的云盘
            addFileReqV2Bean.parentId = AppVariable.Dir_Default_Id;
            //文件名字
            addFileReqV2Bean.name = fileBean.name;
            //文件路径
            addFileReqV2Bean.content = QiNiuUtils.getImgPreviewUrl(fileBean.url);
            //Level 为1就行
            addFileReqV2Bean.level = 1;
            //大小
            addFileReqV2Bean.size = fileBean.size;
            //定死传IMAGE
            addFileReqV2Bean.type = "IMAGE";
            addFileReqV2Beans.add(addFileReqV2Bean);
        }
        //添加文件
        AppModel.getInstance().addFiles_V2(
                this, AppCache.getInstance().getLoginUserId(),
                addFileReqV2Beans,
                new AppModel.AppModelCallback.apiCallback<List<AddFileResV2Bean>>() {
                    @Override
                    public void onSuccess(List<AddFileResV2Bean> addFileResV2Beans) {
                        hideProgressBar();
                        // Returned ids are joined with commas and no trailing separator: ids 11
                        // and 12 give "11,12". An empty or null response gives an empty string.
                        StringBuilder idLists = new StringBuilder();
                        if (null != addFileResV2Beans && addFileResV2Beans.size() > 0) {
                            for (AddFileResV2Bean addFileResV2Bean : addFileResV2Beans) {
                                if (idLists.length() > 0) idLists.append(",");
                                idLists.append("" + addFileResV2Bean.id);
                            }
                        }
                        String strIds = idLists.toString();
                        // The in-page case-creation button opens CreateCaseActivity with the text
                        // and ids. The other case-creation source returns them to its caller as
                        // result 5001 with createcaseOcrRes and files.
                        if ("TakePhotosBaseNewActivity_createCase".equals(comeFromPage)) {
                            CreateCaseActivity.start(mActivity, "https://mobile.example/createcase", strContentOCRTotal, strIds);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("createcaseOcrRes", strContentOCRTotal);
                            intent.putExtra("files", strIds);
                            setResult(5001, intent);//创建案件
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        hideProgressBar();
                        showToast(error);
                    }
                });
    }

    private ArrayList<String> localPhotos(List<RenrilioEditPhoto> renrilioEditPhotos) {
        // Collects the path stored in each photo's OrgImagePath_v2 field in order; a null or empty
        // argument gives an empty list.
        ArrayList<String> localPhotos = new ArrayList<>();
        if (null != renrilioEditPhotos && renrilioEditPhotos.size() > 0) {
            for (RenrilioEditPhoto photo : renrilioEditPhotos) {
                localPhotos.add(photo.getOrgImagePath_v2());
            }
        }
        return localPhotos;
    }
}
