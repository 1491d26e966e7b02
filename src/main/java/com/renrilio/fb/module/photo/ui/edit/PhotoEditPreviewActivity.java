/*
 * Shows a list of photos, passed in through an intent bean, as a full-size swipe pager with a
 * thumbnail strip, and lets the user rename, delete, rotate, send to OCR and export them.
 * onParseIntent builds mPhotos and the name and id lists from the bean; initObj creates the
 * presenter and both adapters over that same mPhotos list, and setCallBack attaches them.
 * Selection changes go through onSelectedPhotoChanged, which moves mCurrentSelectPosition and then
 * syncs the strip marker, the pager page and the title. Remote photos are first downloaded into an
 * OCRCache folder on a worker thread by manyAnalysis; the presenter then runs recognition and
 * reports back through the contract's View callbacks.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.RtHttp;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.photo.RenameDialog;
import com.renrilio.fb.module.photo.contract.PhotoEditPreviewActivityContract;
import com.renrilio.fb.module.photo.entity.PhotoEditPreviewActivityEnterBean;
import com.renrilio.fb.module.photo.presenter.PhotoEditPreviewActivityPresenter;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;
import com.renrilio.lib.event.MoveDirEvent;
import com.renrilio.lib.event.UpdateDirNameEvent;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览编辑界面（包括各种编辑功能）
 */
public class PhotoEditPreviewActivity extends AppBaseActivity implements PhotoEditPreviewActivityContract.View {

    /**
     * Full-size pager; changePreviewPageSelectedView keeps its page equal to
     * mCurrentSelectPosition.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Thumbnail strip; only the item at mCurrentSelectPosition shows the select marker.
     */
    @BindView(R.id.recyclerView_rcv)
    RecyclerView recyclerViewRcv;
    @BindView(R.id.ib_delete)
    ImageButton ibDelete;
    @BindView(R.id.ib_rotate)
    ImageButton ibRotate;
    @BindView(R.id.ib_extract)
    ImageButton ibExtract;
    @BindView(R.id.ib_export)
    ImageButton ibExport;
    /**
     * Shows the current photo's name, because the toolbar is set up without its own title.
     */
    @BindView(R.id.toolbarTitle_tv)
    TextView toolbarTitleTv;


    /**
     * Intent key under which start stores the entry bean; onParseIntent reads it back as a
     * Parcelable.
     */
    public static final String EXTRA_ENTER_BEAN = "extra_enter_bean";
    /**
     * 是否开启自动智能扫描
     */
    public static final String EXTRA_ENABLE_AUTO_INTELLIGENCE_RECOGNIZE = "extra_enable_auto_intelligence_recognize";

    private PhotoEditPreviewActivityPresenter mPresenter;

    @BindView(R.id.tv_rename)
    TextView tvReName;

    /**
     * Fragment tag used when the rename dialog is shown.
     */
    public static final String RENAME_DIALOG_TAG="rename_dialog_tag";

    /**
     * Both adapters render the same mPhotos list, so a change to it needs notifyDataSetChanged on
     * both to show up everywhere.
     */
    private PagerAdapter mViewPagerAdapter;
    private CommonAdapter<RenrilioEditPhoto> mPhotosAdapter;

    /**
     * Names from the entry bean, added only for entries whose name is non-null; the title and
     * rename read it at mCurrentSelectPosition.
     */
    private List<String> mFileNameList = new ArrayList<>();
    /**
     * Remote ids from the entry bean, added only when non-null; rename reads the id at
     * mCurrentSelectPosition, and a delete removes that same index.
     */
    private List<String> mFileIdList = new ArrayList<>();

    private PhotoEditPreviewActivityEnterBean mEnterBean;
    /**
     * Absolute path of the OCRCache folder, set in initData; manyAnalysis writes its downloads
     * there.
     */
    private String mPath;
    /**
     * Overwritten by manyAnalysis with each file it downloads.
     */
    private File mFile;
    /**
     * Read from the intent; when true, UpdateUIInitializeState starts the
     * download-then-auto-recognize flow.
     */
    private boolean enableAutoIntelligenceRecognize=false;

    /**
     * Working list of photos; its order matches the thumbnails and pager pages.
     */
    private ArrayList<RenrilioEditPhoto> mPhotos = new ArrayList<>();

    /**
     * Index into mPhotos of the shown photo; it starts at 0 unless the bean's curShowIndex is in
     * range.
     */
    private int mCurrentSelectPosition = 0;

    /**
     * Photo taken by a single-photo export, so that onOCRRecognizeSuccess can hand it on; it is
     * cleared there.
     */
    private RenrilioEditPhoto mCurrentPhoto;
    /**
     * CURRENT_EXPORT or ALL_EXPORT, chosen in the export dialog and read in onOCRRecognizeSuccess.
     */
    private int mExportWay;

    /**
     * Built on the first showDialog call with that call's title; later calls reshow the same
     * dialog, so a new title is not applied.
     */
    private MaterialDialog mOCRDRecognizeProgressDialog;
    /**
     * Gets the message posted by the worker thread in UpdateUIInitializeState once downloads end,
     * and starts auto recognition over all photos with the folder ids and types from mEnterBean.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Bundle.getInt gives 0 for a missing key, so a message without "value" also starts
            // recognition.
            int value = msg.getData().getInt("value");
            if (value == 0) {
                mPresenter.AutoIntelligenceRecognize(mPhotos,
                        mEnterBean.getEditPhotoPFolderId(),
                        mEnterBean.getEditPhotoPFolderType(),
                        mEnterBean.getEditPhotoPPFolderID(),
                        mEnterBean.getEditPhotoPPFolderType());
            }
        }
    };

    /**
     * Builds an explicit intent with the entry bean and the auto-recognize flag and starts this
     * page from the given context.
     */
    public static void start(Context context, PhotoEditPreviewActivityEnterBean photoEditPreviewActivityBean, boolean enableAutoIntelligenceRecognize) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoEditPreviewActivity.class);
        intent.putExtra(EXTRA_ENTER_BEAN, photoEditPreviewActivityBean);
        intent.putExtra(EXTRA_ENABLE_AUTO_INTELLIGENCE_RECOGNIZE, enableAutoIntelligenceRecognize);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_photo_edit_preview_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    /**
     * The toolbar gets no built-in title and uses the primary color as its background.
     */
    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = false;
        options.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The null checks keep an existing presenter and existing adapters if initObj runs again.
        if (mPresenter == null) {
            mPresenter = new PhotoEditPreviewActivityPresenter(mActivity, mContext, this);
        }
        if (mPhotosAdapter == null) {
            // Thumbnail adapter over mPhotos; each bind also sets a click handler that selects
            // that position.
            mPhotosAdapter = new CommonAdapter<RenrilioEditPhoto>(mContext, R.layout.fb_photo_edit_preview_select_index_item, mPhotos) {
                @Override
                protected void convert(ViewHolder holder, RenrilioEditPhoto item, int position) {
                    // The marker is hidden first and shown only for the selected position, because
                    // recycled holders may still show it from an earlier bind.
                    holder.getView(R.id.photoSelectMarker_img).setVisibility(View.GONE);
                    if (mCurrentSelectPosition == position) {
                        holder.getView(R.id.photoSelectMarker_img).setVisibility(View.VISIBLE);
                    }
                    // A remote path wins over a local one; the local load is given the photo's
                    // rotation.
                    if (StringUtils.noEmpty(item.getRemotePath())) {
                        AppLibUtils.loadImg(mContext, (ImageView) holder.getView(R.id.photo_img), item.getRemotePath(), R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                    } else {
                        AppLibUtils.loadLocalImg(mContext,(ImageView) holder.getView(R.id.photo_img), item.getLocalPath(), item.getRotate(),R.drawable.ic_renrilio_photo);
                    }

                    // The listener is set on every bind so the captured position matches the item
                    // now shown.
                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            onSelectedPhotoChanged(position);
                        }
                    });
                }
            };
        }
        if (mViewPagerAdapter == null) {
            // Pager adapter that builds a new ImageView for each page from the same
            // remote-or-local choice, applying the photo's rotation in both cases.
            mViewPagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return mPhotos.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView iv = new ImageView(mContext);
                    if (StringUtils.noEmpty(mPhotos.get(position).getRemotePath())) {
                        AppLibUtils.loadImg2(mContext, iv, mPhotos.get(position).getRemotePath(),mPhotos.get(position).getRotate(), R.drawable.ic_renrilio_photo);
                    } else {
                        AppLibUtils.loadLocalImg(mContext, iv, mPhotos.get(position).getLocalPath(),mPhotos.get(position).getRotate(), R.drawable.ic_renrilio_photo);
                    }
                    container.addView(iv);
                    return iv;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                // POSITION_NONE makes the ViewPager drop and rebuild every page on
                // notifyDataSetChanged, so rotations and deletions are redrawn.
                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
        }
    }

    @Override
    protected void setCallBack() {
        // A swipe selects the new page's photo; onSelectedPhotoChanged then calls setCurrentItem
        // with that same index.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                onSelectedPhotoChanged(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Adapters are attached here and rely on initObj having created them.
        viewpager.setAdapter(mViewPagerAdapter);
        recyclerViewRcv.setAdapter(mPhotosAdapter);

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        setRecyclerViewDefaultItem(mContext, recyclerViewRcv, 0);
        // Applies the start selection from onParseIntent to the strip, the pager and the title.
        onSelectedPhotoChanged(mCurrentSelectPosition);
        if (enableAutoIntelligenceRecognize){//是否开启自动智能扫描
            // The auto flow runs only when the flag is set and the bean has at least one photo.
            if(mEnterBean!=null&&mEnterBean.getEditPhotos()!=null&&mEnterBean.getEditPhotos().size()>0) {
                // Downloads would block the main thread, so they run here and the handler takes
                // the result back to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        manyAnalysis(mPhotos);//解析成了localfile

                        // 通过Bundle对象存储需要传递的数据
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("value", 0);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void onParseIntent() {
        // Without extras, nothing is parsed and mPhotos stays empty.
        if (getIntent()==null||getIntent().getExtras()==null){
            return;
        }
        if (getIntent().getExtras().containsKey(EXTRA_ENTER_BEAN)){
            mEnterBean = getIntent().getParcelableExtra(EXTRA_ENTER_BEAN);
            List<FilePreviewEditBean> photos = mEnterBean.getEditPhotos();
            if (photos == null) {
                return;
            }
            // curShowIndex is used only when 0 <= index < size; with 3 photos an index of 3 or -1
            // leaves the selection at 0.
            if (mEnterBean.getCurShowIndex()>=0&&photos.size()>mEnterBean.getCurShowIndex()) {
                mCurrentSelectPosition = mEnterBean.getCurShowIndex();
            }
            // Cleared before refilling so that parsing again does not add duplicates.
            mFileNameList.clear();
            mFileIdList.clear();
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getPreviewFileName() != null) {
                    mFileNameList.add(photos.get(i).getPreviewFileName());
                }
                if (photos.get(i).getPreviewFileId() != null) {
                    mFileIdList.add((photos.get(i).getPreviewFileId()));
                }
            }
            // Each entry becomes one RenrilioEditPhoto. A local entry stores its URL as the local
            // path, any other entry as the remote path. Rotation starts at 0.
            for (FilePreviewEditBean photo : photos) {
                RenrilioEditPhoto p = new RenrilioEditPhoto();
                if(photo.isLocal()){
                    p.setLocalPath(photo.getPreviewFileUrl());
                }else{
                    p.setRemotePath(photo.getPreviewFileUrl());
                }
                p.setRotate(0);
                p.setName(photo.getPreviewFileName());
                p.setRemoteId(photo.getPreviewFileId());
                mPhotos.add(p);
            }
        }
        // The flag is read only when the key is present and otherwise stays false.
        if (getIntent().getExtras().containsKey(EXTRA_ENABLE_AUTO_INTELLIGENCE_RECOGNIZE)){//是否开启自动智能扫描
            enableAutoIntelligenceRecognize=getIntent().getBooleanExtra(EXTRA_ENABLE_AUTO_INTELLIGENCE_RECOGNIZE,false);
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cache folder for downloads under the external cache dir; mkdir creates only the last
        // level.
        mPath = getExternalCacheDir().getAbsolutePath() + File.separator + "OCRCache";
        File file = new File(mPath);
        if (!file.exists())
            file.mkdir();
    }

    @Override
    protected void destroyObj() {

    }

    @OnClick({R.id.ib_delete, R.id.ib_rotate, R.id.ib_extract, R.id.ib_export,R.id.tv_rename})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rename: { // 重命名
                RenameDialog fragment = new RenameDialog();
                // The dialog starts with the current name as returned by FileUtil.getFileName.
                fragment.initUI(FileUtil.getFileName(mFileNameList.get(mCurrentSelectPosition)));
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragment.show(fragmentTransaction, RENAME_DIALOG_TAG);
                fragment.setListener(new RenameDialog.Listener() {
                    @Override
                    public void onFileNameListener(String newName) {
                        if (mPresenter != null) {
                            // ".jpg" is added unless the name already ends with it: "receipt"
                            // becomes "receipt.jpg", "a.jpg" stays as it is.
                            if(newName.endsWith(".jpg")==false)
                                newName = newName + ".jpg";
                            // Renames by the id at the current index; success comes back through
                            // onModifyFileNameSuccess.
                            mPresenter.modifyFileName(mFileIdList.get(mCurrentSelectPosition), newName);
                        }
                    }
                });
                break;
            }
            case R.id.ib_delete: {
                // Asks for confirmation and calls deletePhoto only on the positive button.
                new MaterialDialog.Builder(this)
                        .title("确认移除当前预览吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                deletePhoto();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            }
            case R.id.ib_rotate: {
                rotatePhoto();
                break;
            }
            case R.id.ib_extract: {
                //将提取出来的图片数据送到ocr识别界面
                PhotoOCRActivity.start(mContext,mPhotos);
                break;
            }
            case R.id.ib_export: {
                new MaterialDialog.Builder(mActivity)
                        .title("导出")
                        .items("当前文档导出", "多个文档导出")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The which index of the chosen item picks the case: 0 takes only
                                // the current photo, 1 takes all photos.
                                ArrayList<RenrilioEditPhoto> p = new ArrayList<>();
                                switch (which) {
                                    case CURRENT_EXPORT:
                                        mExportWay = CURRENT_EXPORT;
                                        mCurrentPhoto = mPhotos.get(mCurrentSelectPosition);
                                        p.add(mCurrentPhoto);
                                        break;
                                    case ALL_EXPORT:
                                        mExportWay = ALL_EXPORT;
                                        p.addAll(mPhotos);
                                        break;
                                }
                                dialog.dismiss();
                                // The photos are downloaded off the main thread; recognition
                                // starts back on it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        manyAnalysis(p);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The page may have closed while the photos
                                                // came in.
                                                if (!isFinishing())
                                                    mPresenter.recognizePhotos(p);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        })
                        .show();
                break;
            }
        }


    }
    /***
     * 多个照片文件识别---->传递参数
     */
    private static final int CURRENT_EXPORT = 0;
    /**
     * ALL_EXPORT matches index 1 of the export dialog's items; CURRENT_EXPORT matches index 0.
     */
    private static final int ALL_EXPORT = 1;

    /**
     * 多文件预解析存储到本地
     * @param p
     */
    private void manyAnalysis(ArrayList<RenrilioEditPhoto> p) {
        // Each photo with a remote path is downloaded into the OCRCache folder, and its local path
        // is pointed at the copy once it is complete. Photos with only a local path, and those
        // whose download fails, are left alone.
        for (int i = 0; i < p.size(); i++) {
            // Each photo with a remote path is downloaded, and photos with only a local path are
            // skipped.
            if (StringUtils.noEmpty(p.get(i).getRemotePath())) {
                URL url = null;
                try {
                    // The remote path is passed through RtHttp.toBackend before the stream is
                    // opened.
                    url = new URL(RtHttp.toBackend(p.get(i).getRemotePath()));
                    InputStream is = null;
                    is = url.openStream();
                    // The file name is built from the current time in milliseconds with a .jpg
                    // ending, inside mPath.
                    mFile = new File(mPath,System.currentTimeMillis()+((int) Math.random())*100+".jpg");//存储路径和文件名
                    final BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(mFile));
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] data = new byte[1024];
                    int len;
                    while ((len = is.read(data)) != -1) {
                        os.write(data, 0, len);
                    }
                    is.close();
                    os.close();
                    // Reached only after a full copy; an IOException skips it, so the photo keeps
                    // its earlier local path.
                    p.get(i).setLocalPath(mFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void changePageTitle(String title) {
        // The title shown is the name after FileUtil.getFileName.
        toolbarTitleTv.setText(FileUtil.getFileName(title));
    }

    @Override
    public void changePreviewPageSelectedIndex() {
        // Rebinds all thumbnails so the marker moves to the new position.
        mPhotosAdapter.notifyDataSetChanged();
    }

    @Override
    public void changePreviewPageSelectedView() {
        // false switches to the page at once, without a smooth scroll.
        viewpager.setCurrentItem(mCurrentSelectPosition, false);
    }

    @Override
    public void onSelectedPhotoChanged(int position) {
        // Stored first, because each step after it reads mCurrentSelectPosition.
        mCurrentSelectPosition = position;
        changePreviewPageSelectedIndex();
        changePreviewPageSelectedView();
        changePageTitle(FileUtil.getFileNameFromPath(mFileNameList.get(mCurrentSelectPosition)));
        LogUtils.tag(LogTag.SYS).i("照片地址："+mPhotos.get(mCurrentSelectPosition).getLocalPath());
    }

    /**
     * 删除当前照片
     */
    @Override
    public void deletePhoto() {
        // A remote photo is deleted through the presenter, and onDeleteDirSuccess follows on
        // success; a local file is deleted at once and the same success path is called directly.
        if (StringUtils.noEmpty(mPhotos.get(mCurrentSelectPosition).getRemotePath())) {
            mPresenter.deleteFile(mPhotos.get(mCurrentSelectPosition).getRemoteId());
        } else {
            FileUtil.delete(mPhotos.get(mCurrentSelectPosition).getLocalPath());
            onDeleteDirSuccess();
        }
    }


    @Override
    public void rotatePhoto() {
        // Each tap takes 90 more degrees off with no wrap: 0, -90, -180, -270, -360.
        mPhotos.get(mCurrentSelectPosition).setRotate(mPhotos.get(mCurrentSelectPosition).getRotate() - 90);
        mPhotosAdapter.notifyDataSetChanged();
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog(String title) {
        if (mOCRDRecognizeProgressDialog == null) {
            mOCRDRecognizeProgressDialog = new MaterialDialog.Builder(mActivity)
                    .title(title)
                    .content("请耐心等待...")
                    .progress(true, 0)
                    .show();
        } else {
            mOCRDRecognizeProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so it can be called before
        // showDialog.
        if (mOCRDRecognizeProgressDialog != null && mOCRDRecognizeProgressDialog.isShowing()) {
            mOCRDRecognizeProgressDialog.dismiss();
        }
    }

    @Override
    public void onModifyFileNameSuccess(String newName) {
        // Renames every photo whose name equals the old current name; this must run before the
        // list entry is overwritten, or the match would be made against the new name.
        for (int i = 0; i < mPhotos.size(); i++) {
            if (TextUtils.equals(mFileNameList.get(mCurrentSelectPosition), mPhotos.get(i).getName())) {
                mPhotos.get(i).setName(newName);
            }
        }
        changePageTitle(newName);
        mFileNameList.set(mCurrentSelectPosition, newName);
        showToast("修改成功");
        // Posts an UpdateDirNameEvent with success set, for other screens to pick up.
        UpdateDirNameEvent event = new UpdateDirNameEvent();
        event.setSuccess(true);
        EventBusUtils.post(event);
    }

    @Override
    public void onModifyFileNameFail(String errorMessage) {

    }

    @Override
    public void onDeleteDirSuccess() {
        // Posts a MoveDirEvent with success set before the local lists change.
        MoveDirEvent moveDirEvent = new MoveDirEvent();
        moveDirEvent.setSuccess(true);
        EventBusUtils.post(moveDirEvent);

        // The same index is removed from mPhotos and both name and id lists.
        mPhotos.remove(mCurrentSelectPosition);
        mFileNameList.remove(mCurrentSelectPosition);
        mFileIdList.remove(mCurrentSelectPosition);
        // When no photo is left the page is closed.
        if (mPhotos.size() <= 0) {
            goBack();
        } else {
            mPhotosAdapter.notifyDataSetChanged();
            mViewPagerAdapter.notifyDataSetChanged();
            // Selects the photo before the deleted one, or index 0 if the first was deleted:
            // deleting index 2 of 4 selects 1, deleting 0 selects the new 0.
            onSelectedPhotoChanged(mCurrentSelectPosition == 0 ? 0 : mCurrentSelectPosition - 1);
        }
    }

    @Override
    public void onDeleteDirFail(String error) {
        showInfoSnackBar("删除失败，请重试...", -1);
    }

    /**
     * 机器识别扫描成功
     */
    @Override
    public void onOCRRecognizeSuccess() {
        // A single export sends only the photo saved when it was chosen and then clears that
        // field; otherwise the whole mPhotos list is sent.
        if (mExportWay == CURRENT_EXPORT) {
            ArrayList<RenrilioEditPhoto> p = new ArrayList<>();
            p.add(mCurrentPhoto);
            mCurrentPhoto = null;
            PhotoOCRResultActivity.start(mContext,p);
        } else {
            PhotoOCRResultActivity.start(mContext,mPhotos);
        }
    }

    @Override
    public void onOCRRecognizeSuccessLocal(List<RenrilioEditPhoto> renrilioPhotos) {

    }

    @Override
    public void onOCRRecognizeError() {

    }

    /**
     * 当前页面自动智能扫描成功
     */
    @Override
    public void onAutoIntelligenceRecognizeSuccess() {
        // Each photo's name becomes its remote name, and the name list is overwritten at the same
        // index.
        for (int i=0;i<mPhotos.size();i++){
            mPhotos.get(i).setName(mPhotos.get(i).getRemoteName());
            mFileNameList.set(i,mPhotos.get(i).getRemoteName());
        }
        // The title shows the current photo's new name.
        changePageTitle(mPhotos.get(mCurrentSelectPosition).getName());
    }

    /**
     * 当前页面自动智能扫描失败
     */
    @Override
    public void onAutoIntelligenceRecognizeFail() {

    }
}
