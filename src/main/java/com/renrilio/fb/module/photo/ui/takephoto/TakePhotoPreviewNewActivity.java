/*
 * Lets the user step through a batch of photos, edit each one, upload the batch for text
 * recognition and send the joined text on. The intent's path list becomes mCropPhotos.
 * mCurrentDisplayPhotoIndex selects which entry the thumbnail strip highlights and which editor
 * view shows it. Each editor remembers the index it holds, so changeImageToContentView first
 * writes the outgoing photo's crop or daub result into OCRCache and only then loads the new photo.
 * The static comeFromPage string, read from the intent, decides what the back, add and status
 * actions return and where recognized text is routed.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.ScreenUtil;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRResultBean;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.PhotoEditPreviewActivityContract;
import com.renrilio.fb.module.photo.contract.TakePhotoPreviewActivityContract;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.fb.v2.activity.about_case.CreateCaseActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.fb.v2.manager.upload.UploadFileForOcrManager;
import com.renrilio.fb.v2.manager.upload.UploadFileManager;
import com.renrilio.fb.v2.view.CropImageViewEx;
import com.renrilio.fb.v2.view.TumoView;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFileReqV2Bean;
import com.renrilio.lib.data.http.bean.AddFileResV2Bean;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Preview screen for a batch of photos with two editors, crop and daub, only one of which is shown
 * at a time. Each RenrilioEditPhoto keeps its original path plus the crop and daub results saved in
 * OCRCache. The whole batch can be sent for OCR.
 */
public class TakePhotoPreviewNewActivity extends AppBaseActivity implements TakePhotoPreviewActivityContract.View, PhotoEditPreviewActivityContract.View {
    /**
     * 是否是涂抹模式
     * true:涂抹模式
     * false:裁剪模式
     */
    boolean isTumo = false;
    /**
     * Crop editor. Its public curIndex records which entry of mCropPhotos it currently holds; -1
     * makes the next changeImageToContentView reload the photo without first saving anything from
     * the view.
     */
    @BindView(R.id.cropImageView)
    CropImageViewEx cropImageView;
    /**
     * 缩略图列表
     */
    @BindView(R.id.recyclerView_rcv)
    RecyclerView thumbPhoto_rcv;
    @BindView(R.id.viewPagerIndex_tv)
    TextView viewPagerIndex_tv;
    @BindView(R.id.clickActionCrop)
    TextView clickActionCrop;
    @BindView(R.id.clickActionPaint)
    TextView clickActionPaint;
    //右上角菜单
    public TopRightMenu mTopRightMenu;
    /**
     * Daub editor. getCurIndex and setCurIndex play the same role as cropImageView.curIndex, and
     * tumoAndSave copies its mask and stroke list into the photo it holds.
     */
    @BindView(R.id.tumoImageView)
    TumoView tumoImageView;

    /**
     * Opens mTopRightMenu. It is visible only in crop mode, so crop, rotate and cloud save can
     * only be reached while the crop editor is showing.
     */
    @BindView(R.id.clickMenuShow)
    TextView clickMenuShow;
    /**
     * The batch being edited, in display order. Every index used on this screen (thumbnail
     * position, editor curIndex, mCurrentDisplayPhotoIndex) points into this list.
     */
    private ArrayList<RenrilioEditPhoto> mCropPhotos = new ArrayList<>();
    /**
     * 当前预览的是第几张图片
     */
    private int mCurrentDisplayPhotoIndex = 0;
    /**
     * Built once in initObj over mThumbPhotos. Its item click handler drives photo selection.
     */
    private CommonAdapter<String> mThumbPhotoAdapter;
    /**
     * Paths shown by the thumbnail strip. refreshThumbPhotos refills this same instance, because
     * the field is final and it is the list handed to the adapter.
     */
    private final ArrayList<String> mThumbPhotos = new ArrayList<>();
    /**
     * Intent key for the caller's page tag. It is read into comeFromPage.
     */
    public static String FLAG_COME_FROM_PAGE = "comeFromPage";
    /**
     * Static, so it keeps the last tag parsed by any instance of this screen until another one
     * overwrites it. onViewClicked and ocrResult both switch on it.
     */
    public static String comeFromPage = "";

    /**
     * OCR分析中...
     */
    private MaterialDialog mOCRDRecognizeProgressDialog;


    /**
     * Created anew for each cloud save in savePhoto.
     */
    UploadFileManager cloudFileManager;
    /**
     * 将文件上传到OCR服务器
     */
    private UploadFileForOcrManager fileManager;

    /**
     * Intent keys used only between start and onParseIntent. EXTRA_DATA_PATH is public because
     * callers read the returned path list under it.
     */
    private static final String INTENT_KEY_PHOTO_PATH = "intent_key_photo_path";
    private static final String INTENT_KEY_PHOTO_INDEX = "intent_key_photo_index";
    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";
    public static final String EXTRA_ENTER_IN_BEAN = "extra_enter_in_bean";
    /**
     * 保存进入TakePhotoActivity携带的state
     */
    public static TakePhotoActivityEnterBean mEnterBeanFather;
    /**
     * Progress dialog shared by cloud save and recognition. hideProgressBar nulls it, so the next
     * showProgressBar builds a fresh one.
     */
    private MaterialDialog mMaterialDialog;

    /**
     * Opens the screen for a result. photoIndex becomes the first photo shown, and comeFromPage
     * later selects the return behaviour; all four values are read back in onParseIntent.
     */
    public static void start(Activity activity, ArrayList<String> photoList, int photoIndex, int requestCode, TakePhotoActivityEnterBean enterBean, String comeFromPage) {
        Intent intent = new Intent(activity, TakePhotoPreviewNewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_PHOTO_PATH, photoList);
        intent.putExtra(INTENT_KEY_PHOTO_INDEX, photoIndex);
        intent.putExtra(EXTRA_ENTER_IN_BEAN, enterBean);
        intent.putExtra(FLAG_COME_FROM_PAGE, comeFromPage);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_take_photo_preview_new;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return R.menu.menu_photo_preview;
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The null checks make a repeat call keep the existing adapter and menu. The thumbnails
        // are filled from mCropPhotos at this point, so they stay empty unless the photos were
        // already parsed; later additions go through refreshThumbPhotos.
        if (mThumbPhotoAdapter == null) {
            // The adapter is built over mThumbPhotos, which refreshThumbPhotos keeps in step with
            // the original paths.
            refreshThumbPhotos();
            mThumbPhotoAdapter = new CommonAdapter<String>(mContext, R.layout.fb_photo_take_list_item, mThumbPhotos) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    // Items starting with "http" load as remote images, and everything else loads
                    // as a local file path.
                    if (StringUtils.noEmpty(item) && item.startsWith("http")) {
                        AppLibUtils.loadImg(mContext, (ImageView) holder.getView(R.id.photo_img), item, R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                    } else {
                        AppLibUtils.loadLocalImg(mContext, (ImageView) holder.getView(R.id.photo_img), item, 0, R.drawable.ic_renrilio_photo);
                    }
                    // The highlight follows mCurrentDisplayPhotoIndex, which is why every change
                    // of that index is followed by notifyDataSetChanged.
                    if (position == mCurrentDisplayPhotoIndex) {
                        holder.getView(R.id.layoutImageSelect).setBackground(getResources().getDrawable(R.drawable.bg_takephoto_preview_select));
                    } else {
                        holder.getView(R.id.layoutImageSelect).setBackground(getResources().getDrawable(R.drawable.bg_takephoto_preview_select_no));
                    }
                    holder.getView(R.id.photoClose_img).setVisibility(View.INVISIBLE);
                    // The listener captures the bound position. The click redraws highlights,
                    // updates the page counter, then shows the photo in whichever editor is
                    // active.
                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            mCurrentDisplayPhotoIndex = position;
                            mThumbPhotoAdapter.notifyDataSetChanged();
                            updateIndexView();
                            changeImageToContentView();
                        }
                    });
                }
            };
        }
        // Menu positions 0, 1 and 2 match the order in which the items are added below, and the
        // switch relies on that order.
        if (mTopRightMenu == null) {
            //新建菜单实体类对象
            mTopRightMenu = new TopRightMenu(this);
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem(R.drawable.icon_photo_crop, "裁剪"));
            menuItems.add(new MenuItem(R.drawable.icon_photo_rotation, "翻转"));
            menuItems.add(new MenuItem(R.drawable.icon_photo_save, "保存到我的云盘"));
            mTopRightMenu
                    .showIcon(true)//显示菜单图标
                    .dimBackground(true)
                    //背景变暗
                    .needAnimationStyle(true)//显示动画
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)//设置动画
                    .addMenuList(menuItems)
                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            switch (position) {
                                case 0:
                                    cropPhoto();
                                    break;
                                case 1:
                                    rotationPhoto();
                                    break;
                                case 2:
                                    savePhoto();
                                    break;
                            }
                            mTopRightMenu.dismiss();
                        }
                    });
        }
    }

    /**
     * 裁剪
     */
    private void cropPhoto() {
        // Does nothing unless the current index points at an existing photo. The same guard opens
        // rotationPhoto and savePhoto.
        if (mCropPhotos != null && mCropPhotos.size() > 0 && mCurrentDisplayPhotoIndex >= 0 && mCurrentDisplayPhotoIndex < mCropPhotos.size()) {
            RenrilioEditPhoto renrilioEditPhoto = mCropPhotos.get(mCurrentDisplayPhotoIndex);
            // Takes the crop editor's current selection as a new bitmap. A null result leaves the
            // photo untouched.
            Bitmap bitmap = cropImageView.crop();
            if (bitmap != null) {
                String fileCacheFolderPath = getExternalCacheDir().getAbsolutePath() + File.separator + "OCRCache";
                // Uses the original file's name and suffix inside OCRCache. Once a photo's working
                // file already lives there, a later crop or rotate overwrites it in place.
                String destPath = fileCacheFolderPath + "/" + FileUtil.getFileNameAndSuffix(renrilioEditPhoto.getOrgImagePath_v2());
                if (FileCommonUtil.save(bitmap, destPath, true) != null) {
                    // The cropped file becomes the new original. Old crop points, crop and daub
                    // files and strokes referred to the previous image, so all are cleared.
                    renrilioEditPhoto.setCropPts(null);
                    renrilioEditPhoto.setOrgImagePath_v2(destPath);
                    refreshThumbPhotos();
                    renrilioEditPhoto.setCropImagePath_v2(null);
                    renrilioEditPhoto.setDaubImagePath_v2(null);
                    renrilioEditPhoto.setPathList(null);
                    // Setting both curIndex values to -1 before reloading does two things.
                    // cropAndSave and tumoAndSave skip the stale view state, and
                    // changeImageToContentView is forced to decode the new file even though the
                    // index is unchanged.
                    cropImageView.curIndex = -1;
                    tumoImageView.setCurIndex(-1);
                    changeImageToContentView();
                }
            }
        }
    }

    /**
     * 翻转
     */
    private void rotationPhoto() {
        if (mCropPhotos != null && mCropPhotos.size() > 0 && mCurrentDisplayPhotoIndex >= 0 && mCurrentDisplayPhotoIndex < mCropPhotos.size()) {
            RenrilioEditPhoto renrilioEditPhoto = mCropPhotos.get(mCurrentDisplayPhotoIndex);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass decodes only the size into options, so calculateSampleSize can choose a
            // downsampling factor before the full decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(renrilioEditPhoto.getOrgImagePath_v2(), options);
            options.inJustDecodeBounds = false;
            // The rotated file is written from this downsampled bitmap, so rotation can also
            // shrink the stored image. For example, a sample size of 2 halves both sides.
            options.inSampleSize = calculateSampleSize(options);
            Bitmap bitmap = BitmapFactory.decodeFile(renrilioEditPhoto.getOrgImagePath_v2(), options);
            if (bitmap != null) {
                //实例化矩阵
                Matrix matrix = new Matrix();
                //顺时针旋转90
                matrix.postRotate(90f);
                // Passing the matrix turns the bitmap 90 degrees clockwise. A portrait w×h source
                // becomes h×w, and the source bitmap is recycled once the copy exists.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                String fileCacheFolderPath = getExternalCacheDir().getAbsolutePath() + File.separator + "OCRCache";
                // Same OCRCache naming as cropPhoto, so a rotation replaces the working file.
                String destPath = fileCacheFolderPath + "/" + FileUtil.getFileNameAndSuffix(renrilioEditPhoto.getOrgImagePath_v2());
                if (FileCommonUtil.save(rotatedBitmap, destPath, true) != null) {
                    // Crop points and the daub mask belong to the old orientation, so they are
                    // dropped and both editors are forced to reload.
                    renrilioEditPhoto.setCropPts(null);
                    renrilioEditPhoto.setOrgImagePath_v2(destPath);
                    refreshThumbPhotos();
                    renrilioEditPhoto.setCropImagePath_v2(null);
                    renrilioEditPhoto.setDaubImagePath_v2(null);
                    renrilioEditPhoto.setPathList(null);
                    cropImageView.curIndex = -1;
                    tumoImageView.setCurIndex(-1);
                    changeImageToContentView();
                }
            }
        }
    }

    /**
     * 保存到云盘
     */
    private void savePhoto() {
        if (mCropPhotos != null && mCropPhotos.size() > 0 && mCurrentDisplayPhotoIndex >= 0 && mCurrentDisplayPhotoIndex < mCropPhotos.size()) {
            RenrilioEditPhoto renrilioEditPhoto = mCropPhotos.get(mCurrentDisplayPhotoIndex);
            // A photo with a null or empty path is not uploaded, and no dialog is shown.
            if (renrilioEditPhoto.getOrgImagePath_v2() == null || renrilioEditPhoto.getOrgImagePath_v2().length() <= 0) {
                return;
            }
            showProgressBar("正在保存图片...");
            List<String> paths = new ArrayList<>();
            paths.add(renrilioEditPhoto.getOrgImagePath_v2());
            cloudFileManager = new UploadFileManager();
            // Uploads only the current photo's working file. The dialog stays up until the file is
            // uploaded and registered, or until either step fails.
            cloudFileManager.uploadLocalFiles(this, paths, new UploadFileManager.OnUploadFileInterface() {
                @Override
                public void onProgress(int total, int current) {

                }

                @Override
                public void onSuccess(List<FileBean> results) {
                    // Turns each uploaded file into an add-file request under
                    // AppVariable.Dir_Default_Id. The name and size come from the upload result,
                    // and content holds the preview URL.
                    List<AddFileReqV2Bean> paperList = new ArrayList<>();
                    for (FileBean fb : results) {
                        AddFileReqV2Bean bean = new AddFileReqV2Bean();
                        bean.parentId = AppVariable.Dir_Default_Id;
                        bean.name = fb.name;
                        // 保存图片时，传该图片的缩略图地址
                        // 同时获取图片缩略图 并赋值给上传参数
                        bean.content = QiNiuUtils.getImgPreviewUrl(fb.url);
                        bean.level = 1;
                        bean.size = fb.size;
                        bean.type = "IMAGE";
                        paperList.add(bean);
                    }
                    // Second step: registers the uploaded files for the logged-in user. Both
                    // outcomes close the progress dialog.
                    AppModel.getInstance().addFiles_V2(TakePhotoPreviewNewActivity.this, AppCache.getInstance().getLoginUserId(), paperList, new AppModel.AppModelCallback.apiCallback<List<AddFileResV2Bean>>() {
                        @Override
                        public void onSuccess(List<AddFileResV2Bean> data) {
                            hideProgressBar();
                            showLongToast("已保存到示例网盘-临时文件夹下");
                        }

                        @Override
                        public void onFail(String message) {
                            hideProgressBar();
                            showToast(message);
                        }
                    });
                }

                @Override
                public void onFail(String message) {
                    hideProgressBar();
                    showToast(message);
                }
            });
        }
    }

    @Override
    protected void destroyObj() {
        if (mThumbPhotoAdapter != null) {
            mThumbPhotoAdapter = null;
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {
        // Attaches the adapter built in initObj, so initObj has to have run first for thumbnails
        // to appear.
        thumbPhoto_rcv.setAdapter(mThumbPhotoAdapter);
    }

    @Override
    protected void onParseIntent() {
        // Reads the caller tag, the photo paths, the enter bean and the start index. A missing
        // index leaves 0 in place.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(FLAG_COME_FROM_PAGE)) {
                comeFromPage = getIntent().getStringExtra(FLAG_COME_FROM_PAGE);
                switch (comeFromPage) {
                    case "comeFromTODOEditActivity":
                        break;
                    case "TabDirFragment":
                        break;
                    case "FileListFragment":
                        break;
                    case "TakePhotosBaseNewActivity_clickAcitonDiscernment":
                        break;
                    case "TakePhotosBaseNewActivity_takePhotoClickPreview":
                        break;
                }
            }
            // Each path becomes a RenrilioEditPhoto holding only its original path. An absent or
            // empty list leaves mCropPhotos empty.
            if (getIntent().getExtras().containsKey(INTENT_KEY_PHOTO_PATH)) {
                initPhotos(getIntent().getStringArrayListExtra(INTENT_KEY_PHOTO_PATH));
            }
            if (getIntent().getExtras().containsKey(EXTRA_ENTER_IN_BEAN)) {
                // Kept in a static field, then passed on to the recognition result page by
                // ocrResult's default branch.
                mEnterBeanFather = getIntent().getParcelableExtra(EXTRA_ENTER_IN_BEAN);
            }
            if (getIntent().getExtras().containsKey(INTENT_KEY_PHOTO_INDEX)) {
                mCurrentDisplayPhotoIndex = getIntent().getIntExtra(INTENT_KEY_PHOTO_INDEX, 0);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every crop, rotate and daub file on this screen is written into this OCRCache folder
        // under the app's external cache directory.
        String fileCacheFolderPath = getExternalCacheDir().getAbsolutePath() + File.separator + "OCRCache";
        File fileCacheFolder = new File(fileCacheFolderPath);
        if (!fileCacheFolder.exists()) {
            // mkdir creates only this last folder, so it relies on the external cache directory
            // already existing.
            fileCacheFolder.mkdir();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        // Sets up the horizontal thumbnail list and its 6.5dp item spacing, then shows the page
        // counter.
        setRecyclerViewDefaultItem(mContext, thumbPhoto_rcv, 0);
        setRecyclerViewItemDecoration(mContext, thumbPhoto_rcv, ScreenUtil.dp2pxNew(mContext, 6.5f), ScreenUtil.dp2pxNew(mContext, 0f), ScreenUtil.dp2pxNew(mContext, 0f), ScreenUtil.dp2pxNew(mContext, 0f));
        updateIndexView();

        cropImageView.setAutoScanEnable(true);
        cropImageView.setShowGuideLine(false);
        // The screen always opens in crop mode, which also loads the starting photo into the crop
        // editor.
        gotoCropMode();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void initActionBar() {

    }

    /**
     * 更新页码显示
     */
    @Override
    public void updateIndexView() {
        // Java evaluates this left to right, so the int addition happens before the string joins.
        // Index 0 of 3 photos shows "1/3".
        viewPagerIndex_tv.setText(mCurrentDisplayPhotoIndex + 1 + "/" + mCropPhotos.size());
    }


    @Override
    public void changePageTitle(String title) {

    }

    @Override
    public void changePreviewPageSelectedIndex() {

    }

    @Override
    public void changePreviewPageSelectedView() {

    }

    @Override
    public void onCropTypeChange() {

    }

    @Override
    public void crop() {

    }

    @Override
    public void rotatePhoto() {

    }

    @Override
    public void deletePhoto() {

    }

    /**
     * Loads the current photo into the visible editor, but only if that editor holds a different
     * photo. Before loading it saves the outgoing photo's edits, because the editor's curIndex
     * still points at that photo.
     */
    private void changeImageToContentView() {
        if (isTumo) {
            // When the daub view already holds the current index, nothing is reloaded and unsaved
            // strokes stay on screen.
            if (tumoImageView.getCurIndex() == -1 || tumoImageView.getCurIndex() != mCurrentDisplayPhotoIndex) {
                if (mCropPhotos != null && mCropPhotos.size() > 0 && mCurrentDisplayPhotoIndex >= 0 && mCurrentDisplayPhotoIndex < mCropPhotos.size()) {
                    // Must run before setCurIndex below; afterwards the mask would be saved under
                    // the new photo's index.
                    tumoAndSave();
                    RenrilioEditPhoto renrilioEditPhoto = mCropPhotos.get(mCurrentDisplayPhotoIndex);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(renrilioEditPhoto.getOrgImagePath_v2(), options);
                    options.inJustDecodeBounds = false;
                    // The same two-pass decode as rotationPhoto keeps large photos near screen
                    // size in memory.
                    options.inSampleSize = calculateSampleSize(options);
                    Bitmap bitmap = BitmapFactory.decodeFile(renrilioEditPhoto.getOrgImagePath_v2(), options);
                    if (bitmap != null) {
                        tumoImageView.setCurIndex(mCurrentDisplayPhotoIndex);
                        // Passing the stored stroke list lets the daub view redraw earlier strokes
                        // when the user returns to this photo.
                        tumoImageView.setTumoBitmap(bitmap, renrilioEditPhoto.getPathList());
                    }
                }
            }
        } else {
            // The crop view counterpart of the check above. cropAndSave flushes the previous photo
            // before the new bitmap replaces it.
            if (cropImageView.curIndex == -1 || cropImageView.curIndex != mCurrentDisplayPhotoIndex) {
                if (mCropPhotos != null && mCropPhotos.size() > 0 && mCurrentDisplayPhotoIndex >= 0 && mCurrentDisplayPhotoIndex < mCropPhotos.size()) {
                    cropAndSave();
                    RenrilioEditPhoto renrilioEditPhoto = mCropPhotos.get(mCurrentDisplayPhotoIndex);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(renrilioEditPhoto.getOrgImagePath_v2(), options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calculateSampleSize(options);
                    Bitmap bitmap = BitmapFactory.decodeFile(renrilioEditPhoto.getOrgImagePath_v2(), options);
                    if (bitmap != null) {
                        // Saved points mean the photo was shown before, so the user's earlier crop
                        // frame is restored over the plain bitmap.
                        if (renrilioEditPhoto.getCropPts() != null && renrilioEditPhoto.getCropPts().length > 0) {
                            cropImageView.setImageBitmap(bitmap);
                            cropImageView.setCropPoints(renrilioEditPhoto.getCropPts());
                        } else {
                            // On first display the view picks its own crop frame, and those points
                            // are stored at once. A later cropAndSave compares against them to
                            // tell whether the user moved the frame.
                            cropImageView.setImageToCrop(bitmap);
                            renrilioEditPhoto.setCropPts(cropImageView.getCropPoints());
                        }
                        // Only set when decoding succeeded. After a failed decode the view keeps
                        // its old index and will retry on the next call.
                        cropImageView.curIndex = mCurrentDisplayPhotoIndex;
                    }
                }
            }
        }
    }

    /**
     * Saves the crop view's selection for the photo it currently holds. A negative or out-of-range
     * curIndex, such as -1 right after a crop or rotate, saves nothing.
     */
    private void cropAndSave() {
        if (cropImageView.curIndex >= 0 && cropImageView.curIndex < mCropPhotos.size()) {
            RenrilioEditPhoto renrilioEditPhoto = mCropPhotos.get(cropImageView.curIndex);
            Point[] oldPts = renrilioEditPhoto.getCropPts();
            Point[] newPts = cropImageView.getCropPoints();
            // With no crop points, the original file itself serves as the crop result.
            if (newPts == null) {
                renrilioEditPhoto.setCropPts(null);
                renrilioEditPhoto.setCropImagePath_v2(renrilioEditPhoto.getOrgImagePath_v2());
            } else if (renrilioEditPhoto.getCropImagePath_v2() != null && renrilioEditPhoto.getCropImagePath_v2().length() > 0 && ptsEquels(oldPts, newPts)) {
                // 裁剪区域未变化，已有裁剪图无需重新保存
            } else {
                Bitmap bitmap = cropImageView.crop();
                if (bitmap != null) {
                    String fileCacheFolderPath = getExternalCacheDir().getAbsolutePath() + File.separator + "OCRCache";
                    // Saved as "<name>_<index>_crop.jpg" in OCRCache, so repeated crops of one photo
                    // overwrite the same file. Points and path are updated only if the write
                    // succeeds, which keeps the two in step.
                    String destPath = fileCacheFolderPath + "/" + FileUtil.getFileName(renrilioEditPhoto.getOrgImagePath_v2()) + "_" + cropImageView.curIndex + "_crop.jpg";
                    if (FileCommonUtil.save(bitmap, destPath, true) != null) {
                        renrilioEditPhoto.setCropPts(newPts);
                        renrilioEditPhoto.setCropImagePath_v2(destPath);
                    }
                }
            }
        }
    }


    /**
     * Saves the daub mask of the photo the daub view holds. An index of -1 or beyond the list
     * saves nothing.
     */
    private void tumoAndSave() {
        if (tumoImageView.getCurIndex() >= 0 && tumoImageView.getCurIndex() < mCropPhotos.size()) {
            RenrilioEditPhoto renrilioEditPhoto = mCropPhotos.get(tumoImageView.getCurIndex());
            // Nothing is written unless the view reports a mask. An untouched photo keeps whatever
            // daub path it had before.
            if (tumoImageView.isMask()) {
                Bitmap bitmap = tumoImageView.getMaskBitmap();
                if (bitmap != null) {
                    String fileCacheFolderPath = getExternalCacheDir().getAbsolutePath() + File.separator + "OCRCache";
                    // Named "<name>_<index>_tumo.jpg" in OCRCache, so saving the same photo again
                    // overwrites the earlier mask file.
                    String destPath = fileCacheFolderPath + "/" + FileUtil.getFileName(renrilioEditPhoto.getOrgImagePath_v2()) + "_" + tumoImageView.getCurIndex() + "_tumo.jpg";
                    if (FileCommonUtil.save(bitmap, destPath, true) != null) {
                        renrilioEditPhoto.setDaubImagePath_v2(destPath);
                        // The strokes are stored next to the file. changeImageToContentView feeds
                        // them back to the view when the photo is shown again.
                        renrilioEditPhoto.setPathList(tumoImageView.getPathList());
                    }
                }
            }

        }
    }

    /**
     * Order-sensitive comparison of two point arrays. Two nulls count as equal, one null as
     * different, and otherwise lengths and each pair must match. For example, {(0,0),(5,5)}
     * against {(0,0),(5,6)} is false at index 1.
     */
    private boolean ptsEquels(Point[] pts1, Point[] pts2) {
        Boolean result = true;
        if (pts1 == null || pts2 == null) {
            if (pts1 == null && pts2 == null) {
                result = true;
            } else {
                result = false;
            }
        } else {
            if (pts1.length != pts2.length) {
                result = false;
            } else {
                for (int i = 0; i < pts1.length; i++) {
                    // Point.equals compares x and y, so moving any corner by one pixel makes the
                    // arrays differ and forces a new crop file.
                    if (!pts1[i].equals(pts2[i])) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Shows the crop editor and its menu button, and hides the daub view. With isTumo false,
     * changeImageToContentView flushes and loads only through the crop path.
     */
    private void gotoCropMode() {
        isTumo = false;
        clickMenuShow.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.VISIBLE);
        tumoImageView.setVisibility(View.GONE);
        // Redraws the thumbnails so the highlight matches mCurrentDisplayPhotoIndex before the
        // editor is loaded.
        mThumbPhotoAdapter.notifyDataSetChanged();
        changeImageToContentView();
        clickActionCrop.setTextColor(Color.parseColor("#ff1E90FF"));
        clickActionPaint.setTextColor(Color.parseColor("#ffffffff"));
    }

    /**
     * The daub counterpart of gotoCropMode. The crop view keeps its photo and curIndex while
     * hidden, so switching back to the same photo reloads nothing.
     */
    private void gotoTumoMode() {
        isTumo = true;
        clickMenuShow.setVisibility(View.GONE);
        cropImageView.setVisibility(View.GONE);
        tumoImageView.setVisibility(View.VISIBLE);
        mThumbPhotoAdapter.notifyDataSetChanged();
        changeImageToContentView();
        clickActionCrop.setTextColor(Color.parseColor("#ffffffff"));
        clickActionPaint.setTextColor(Color.parseColor("#ff1E90FF"));
    }

    @OnClick({
            R.id.clickActionCrop,
            R.id.clickActionPaint,
            R.id.clickActionPicker,
            R.id.clickAcitonAddPhoto,
            R.id.clickAcitonBack,
            R.id.back_iv,
            R.id.textStatusAction,
            R.id.clickMenuShow

    })
    public void onViewClicked(View view) {
        // A single result intent is shared by every branch. Only the back, add and status branches
        // fill and return it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.clickAcitonBack:
                // A caller tagged as the to-do editor gets the paths under "extra_data_photos"
                // with result code 1. Every other caller gets EXTRA_DATA_PATH with RESULT_OK.
                switch (comeFromPage) {
                    case "comeFromTODOEditActivity"://待办进入
                        intent.putStringArrayListExtra("extra_data_photos", localPhotos());
                        setResult(1, intent);
                        finish();
                        break;
                    default:
                        intent.putStringArrayListExtra(EXTRA_DATA_PATH, localPhotos());
                        setResult(RESULT_OK, intent);
                        goBack();
                        break;
                }
                break;
            case R.id.clickActionCrop:
                gotoCropMode();
                break;
            case R.id.clickActionPaint:
                gotoTumoMode();
                break;
            case R.id.clickActionPicker://开始识别
                // comeFromPage still names the page that opened this screen. ocrResult switches on
                // it, so that page decides where the result goes.
                ocrRequest();
                break;
            case R.id.clickMenuShow://右上角操作
                mTopRightMenu.showAsDropDown(clickMenuShow, -225, 0);
                break;
            case R.id.clickAcitonAddPhoto:
                // The to-do and FileListFragment tags both open the camera screen at the root
                // folder, with refresh tag 2 and the same page tag. Other callers simply receive
                // the current path list back.
                switch (comeFromPage) {
                    case "comeFromTODOEditActivity"://待办进入
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            TakePhotoActivityEnterBean enterBean = new TakePhotoActivityEnterBean();
                            enterBean.setEnterInFolderId(0L);
                            enterBean.setEnterInFolderType(AppVariable.FolderType.Root);
                            enterBean.setRefreshTag(2);
                            TakePhotoMainNewActivity.start(mActivity, enterBean, "comeFromTODOEditActivity");
                        } else {
                            // Permissions are requested with request code 1 when the camera or
                            // storage permission is missing. The camera screen is not opened in
                            // that case.
                            EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image), 1, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "FileListFragment":
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            TakePhotoActivityEnterBean enterBean = new TakePhotoActivityEnterBean();
                            enterBean.setEnterInFolderId(0L);
                            enterBean.setEnterInFolderType(AppVariable.FolderType.Root);
                            enterBean.setRefreshTag(2);
                            TakePhotoMainNewActivity.start(mActivity, enterBean, "comeFromTODOEditActivity");
                        } else {
                            EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image), 1, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    default:
                        intent.putStringArrayListExtra(EXTRA_DATA_PATH, localPhotos());
                        setResult(RESULT_OK, intent);
                        goBack();
                        break;
                }
                break;
            case R.id.textStatusAction:
                // Returns exactly as the back buttons do for the same tag.
                switch (comeFromPage) {
                    case "comeFromTODOEditActivity"://待办进入
                        intent.putStringArrayListExtra("extra_data_photos", localPhotos());
                        setResult(1, intent);
                        finish();
                        break;
                    default:
                        intent.putStringArrayListExtra(EXTRA_DATA_PATH, localPhotos());
                        setResult(RESULT_OK, intent);
                        goBack();
                        break;
                }
                break;
        }
    }

    /**
     * Returns the current working path of every photo in order, which after a crop or rotate is
     * the OCRCache copy. Returns an empty list when there are no photos.
     */
    private ArrayList<String> localPhotos() {
        ArrayList<String> result = new ArrayList<>();
        if (this.mCropPhotos != null && this.mCropPhotos.size() > 0) {
            for (RenrilioEditPhoto renrilioEditPhoto : this.mCropPhotos) {
                result.add(renrilioEditPhoto.getOrgImagePath_v2());
            }
        }
        return result;
    }

    /**
     * Must follow any change to mCropPhotos or an original path, or the thumbnails keep showing
     * the old files.
     */
    private void refreshThumbPhotos() {
        mThumbPhotos.clear();
        mThumbPhotos.addAll(localPhotos());
        if (mThumbPhotoAdapter != null) {
            mThumbPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to mCropPhotos rather than replacing it.
     */
    private void initPhotos(ArrayList<String> photos) {
        if (photos != null && photos.size() > 0) {
            for (String str : photos) {
                RenrilioEditPhoto renrilioEditPhoto = new RenrilioEditPhoto();
                renrilioEditPhoto.setOrgImagePath_v2(str);
                mCropPhotos.add(renrilioEditPhoto);
            }
        }
    }

    /**
     * @name:展示
     */
    public void showProgressBar(String text) {
        // A call while the dialog exists only updates its text. Repeated progress callbacks
        // therefore reuse one dialog.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(text)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }
            mMaterialDialog.setContent(text);
        }
    }

    /**
     * @name:隐藏
     */
    public void hideProgressBar() {
        // Nulling the dialog after dismissing it means the next showProgressBar builds a new
        // dialog with the new text.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    /**
     * Flushes the active editor's pending edits, then uploads the whole batch for recognition. On
     * success ocrResult formats and routes the text.
     */
    private void ocrRequest() {
        // Only the visible editor is flushed. Edits left in the other view are saved only when
        // that view later changes photo.
        if (!isTumo) {
            this.cropAndSave();
        } else {
            this.tumoAndSave();
        }
        this.showProgressBar("正在分析中...");
        fileManager = new UploadFileForOcrManager();
        // The third argument is true in crop mode and false in daub mode, and it tells the upload
        // manager which mode the batch was edited in.
        fileManager.uploadLocalFiles(this, this.mCropPhotos, !isTumo, new UploadFileForOcrManager.UploadFileForOcrInterface() {
            @Override
            public void onSuccess(List<RenrilioEditPhoto> renrilioEditPhoto) {
                hideProgressBar();
                ocrResult();
            }

            @Override
            public void onProgress(int total, int current) {
                // Once the screen is closing, no progress dialog is opened on it.
                if (isFinishing()) return;
                // Caps the counter for display. For example, current 4 with total 3 shows "(3/3)".
                if (current > total) {
                    current = total;
                }
                showProgressBar(String.format("正在分析中(%d/%d)...", current, total));
            }

            @Override
            public void onFail(String message) {
                hideProgressBar();
                showToast(message);
            }
        });
    }

    /**
     * Turns each photo's raw recognition reply into plain text, one recognized line per row. It
     * joins all photos, copies the result to the clipboard and hands off according to
     * comeFromPage.
     */
    private void ocrResult() {
        for (int i = 0; i < mCropPhotos.size(); i++) {
            try {
                String result = "";
                // Parses the stored reply into the result bean. If there are no word lines, the
                // photo's result becomes an empty string.
                BaiDuOCRResultBean test= GsonUtil.GsonToBean(mCropPhotos.get(i).getOCRResult(), BaiDuOCRResultBean.class);
                if (test != null && test.getWords_result() != null && test.getWords_result().size() > 0) {
                    List<BaiDuOCRResultBean.WordsResultBean> items = test.getWords_result();
                    for (int j = 0; j < items.size(); j++) {
                        result += items.get(j).getWords() + "\n";
                    }
                }
                // The raw reply is replaced by the joined text. If parsing throws, the catch
                // leaves the raw reply in place.
                mCropPhotos.get(i).setOCRResult(result);
            } catch (Exception ex) {

            }
        }
        // Each photo's text is followed by a newline. For example, photos with "a\n" and "b\n"
        // give "a\n\nb\n\n".
        String result_all = "";
        for (int i = 0; i < mCropPhotos.size(); i++) {
            result_all += this.mCropPhotos.get(i).getOCRResult() + "\n";
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clipboard is blanked first and then set to the joined text as plain-text clip data.
        cmb.setText("");
        ClipData clipData = ClipData.newPlainText("text", result_all);
        cmb.setPrimaryClip(clipData);
        // Result codes 2003, 2004 and 3003 tell the caller which path was taken. The create-case
        // branch also opens the case page with the joined text.
        switch (comeFromPage) {
            case "TakePhotosBaseNewActivity_takePhotoClickPreview":
                setResult(2003);
                finish();
                break;
            case "TakePhotosBaseNewActivity_clickAcitonAnalysis":
                setResult(2003);
                finish();
                break;
            case "TakePhotosBaseNewActivity_createCase":
                CreateCaseActivity.start(mActivity, "https://mobile.app.example/createcase",result_all);
                setResult(2004);
                finish();
                break;
            case "FileListFragment":
                setResult(3003);
                finish();
                break;
            default:
                // The default branch keeps this screen open and shows the full photo list, with
                // its results and the crop-mode flag, on the result page.
                PhotoOCRResultNewActivity.start(mActivity, this.mCropPhotos, "", mEnterBeanFather, "TakePhotoPreviewNewActivity_clickActionPaintAll",!isTumo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {//从OCR结果页直接返回
            setResult(1002);
            finish();
        }
        if (resultCode == 8000) {
            setResult(8000);
            finish();
        }
        // Photos returned by the camera screen are appended after the existing ones, and the
        // thumbnails are refreshed. The current index is not changed.
        if (resultCode == 1 && requestCode == 1 && data.getExtras() != null) {
            if (data.getExtras().containsKey("extra_data_photos")) {
                List<String> photos = data.getStringArrayListExtra("extra_data_photos");
                for (int i = 0; i < photos.size(); i++) {
                    RenrilioEditPhoto renrilioEditPhoto = new RenrilioEditPhoto();
                    renrilioEditPhoto.setOrgImagePath_v2(photos.get(i));
                    this.mCropPhotos.add(renrilioEditPhoto);
                }
                refreshThumbPhotos();
            }
        }
    }

    @Override
    public void onPhotoRemove() {

    }

    @Override
    public void showDialog(String title) {
        // Builds the dialog with this title on the first call. Later calls just show the same
        // dialog again, so the first title stays.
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
        // Only hides the dialog; it keeps the instance for reuse by showDialog.
        if (mOCRDRecognizeProgressDialog != null && mOCRDRecognizeProgressDialog.isShowing()) {
            mOCRDRecognizeProgressDialog.dismiss();
        }
    }

    @Override
    public void onAutoIntelligenceRecognizeSuccess() {

    }

    @Override
    public void onAutoIntelligenceRecognizeFail() {

    }

    @Override
    public void onOCRRecognizeSuccess() {

    }

    @Override
    public void onOCRRecognizeSuccessLocal(List<RenrilioEditPhoto> renrilioEditPhotos) {

    }

    @Override
    public void onOCRRecognizeError() {

    }

    @Override
    public void onModifyFileNameSuccess(String newName) {

    }

    @Override
    public void onModifyFileNameFail(String err) {

    }

    @Override
    public void onSelectedPhotoChanged(int position) {

    }

    @Override
    public void onEditModeChange() {

    }

    @Override
    public void onDeleteDirSuccess() {

    }

    @Override
    public void onDeleteDirFail(String err) {

    }

    /**
     * Picks an inSampleSize from the bounds-only decode so the decoded bitmap is near screen size.
     * The result is never below 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int displayHeight = ScreenUtils.getScreenHeight(this);
        int displayWidth = ScreenUtils.getScreenWidth(this);
        int value = 1;
        // Examples on a 1080×1920 screen: a 3000×4000 portrait photo gives 4000/1920 = 2, and a
        // 4000×3000 landscape photo gives 4000/1080 = 3. The decoder rounds that 3 down to 2.
        if (originalHeight <= displayHeight && originalWidth <= displayHeight) {
            value = 1;
        } else if (originalHeight > originalWidth) {
            value = originalHeight / displayHeight;
        } else {
            value = originalWidth / displayWidth;
        }

        if (value < 1) {
            value = 1;
        }
        return value;
    }

}
