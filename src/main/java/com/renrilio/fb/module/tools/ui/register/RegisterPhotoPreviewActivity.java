/*
 * Shows the photos of one registration folder full-size in a ViewPager with a thumbnail strip, and
 * lets the user rotate, rename or delete the current photo before returning the edited folder to
 * the caller. The folder arrives through start as a parcelable FileListBean plus a start index;
 * onParseIntent copies its children into mPhotos and their names into mFileNameList, and both
 * lists must stay index-aligned with the bean's own child list. Every selection change, from a
 * swipe, a thumbnail tap or a deletion, goes through onSelectedPhotoChanged, which keeps pager,
 * thumbnail marker and title on the same index. Leaving sets RESULT_CODE_PREVIEW_PHOTO with the
 * bean's current children under EXTRA_DATA_PHOTOS.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.photo.RenameDialog;
import com.renrilio.fb.utils.AppUtils;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean.FileListBean.FolderChildrenBean;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：案件登记  照片预览
 */
public class RegisterPhotoPreviewActivity extends AppBaseActivity {


    /**
     * Intent extra keys used only between start and onParseIntent.
     */
    private static final String PHOTO_PATH_TAG = "photo_path_tag";
    private static final String PHOTO_POSITION_TAG = "photo_position_tag";

    /**
     * Key and result code the caller reads back; the list put under this key reflects the renames,
     * rotations and deletions made here.
     */
    public static final String EXTRA_DATA_PHOTOS = "extra_data_photos";
    public final static int RESULT_CODE_PREVIEW_PHOTO = 0X2;

    @BindView(R.id.toolbarTitle_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.tv_rename)
    TextView tvReName;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.recyclerView_rcv)
    RecyclerView recyclerViewRcv;
    @BindView(R.id.ib_rotate)
    ImageButton ibRotate;
    @BindView(R.id.ib_delete)
    ImageButton ibDelete;

    private PagerAdapter mViewPagerAdapter;
    private CommonAdapter<FolderChildrenBean> mPhotosAdapter;
    /**
     * Folder received from the caller; its child list is edited in place and is what goes back in
     * the result.
     */
    private RegisterCaseReqBean.FileListBean mPhotoBean;


    /**
     * Parallel to mPhotos: entry i is the file name of photo i, used for the title and the rename
     * dialog.
     */
    private List<String> mFileNameList = new ArrayList<>();
    /**
     * Holds the same photo objects as mPhotoBean's child list, since addAll adds references, so a
     * rotation set through this list is also seen in the returned bean.
     */
    private List<FolderChildrenBean> mPhotos = new ArrayList<>();

    /**
     * Index shared by pager, thumbnail marker, title, rotate, rename and delete; it must stay
     * within 0 to mPhotos.size() - 1.
     */
    private int mCurrentSelectPosition;


    /**
     * The caller receives the result in onActivityResult under reqCode; position is the photo
     * shown first.
     */
    public static void start(Activity activity, RegisterCaseReqBean.FileListBean photoBean, int position, int reqCode) {
        Intent intent = new Intent(activity, RegisterPhotoPreviewActivity.class);
        intent.putExtra(PHOTO_PATH_TAG, photoBean);
        intent.putExtra(PHOTO_POSITION_TAG, position);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_case_register_photo_preview;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = false;
        options.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickNavigationBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onClickNavigationBack() {
        goPreviousPage();
        goBack();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {
        if (null != getIntent() && getIntent().getExtras() != null) {
            // Both extras are checked before use; getInt returns 0 when the position extra is
            // absent, so a missing position opens the first photo.
            if (null != getIntent().getExtras().getParcelable(PHOTO_PATH_TAG) && getIntent().getExtras().getInt(PHOTO_POSITION_TAG) >= 0) {

                mPhotoBean = getIntent().getExtras().getParcelable(PHOTO_PATH_TAG);
                mPhotos.addAll(mPhotoBean.getFolderChildren());
                mCurrentSelectPosition = getIntent().getExtras().getInt(PHOTO_POSITION_TAG);

                // Builds the name list in the same order as mPhotos so both can be indexed by
                // mCurrentSelectPosition.
                for (FolderChildrenBean photo : mPhotos) {
                    mFileNameList.add(photo.getFileName());
                }

            }
        }
    }

    @Override
    protected void initObj(Bundle bundle) {
        if (null == mViewPagerAdapter) {
            // Pages are plain ImageViews built on demand, one per photo, with no view reuse.
            mViewPagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    // Counts the bean's child list, which deletePhoto shrinks together with
                    // mPhotos.
                    return mPhotoBean.getFolderChildren().size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView img = new ImageView(mActivity);
                    // Photos with a remote URL load from it, the others from their local path;
                    // both branches apply the photo's stored rotation.
                    if (StringUtils.noEmpty(mPhotoBean.getFolderChildren().get(position).getUrl())) {
                        AppUtils.loadImg2(mContext, img, mPhotoBean.getFolderChildren().get(position).getUrl(), mPhotos.get(position).getRotate(), R.drawable.ic_renrilio_photo);
                    } else {
                        AppUtils.loadLocalImg(mContext, img, mPhotoBean.getFolderChildren().get(position).getLocalUrl(), mPhotos.get(position).getRotate(), R.drawable.ic_renrilio_photo);
                    }

                    container.addView(img);
                    return img;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE marks every page as stale, so notifyDataSetChanged after a
                    // rotate or delete destroys and rebuilds the visible pages instead of keeping
                    // the old images.
                    return PagerAdapter.POSITION_NONE;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
        }


        if (null == mPhotosAdapter) {
            mPhotosAdapter = new CommonAdapter<FolderChildrenBean>(mContext, R.layout.fb_photo_edit_preview_select_index_item, mPhotos) {

                @Override
                protected void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, FolderChildrenBean photoBean, final int position) {


                    // Hides the marker first because holders are reused; without this a recycled
                    // row could keep the marker of an earlier selected item.
                    holder.getView(R.id.photoSelectMarker_img).setVisibility(View.GONE);
                    if (mCurrentSelectPosition == position) {
                        holder.getView(R.id.photoSelectMarker_img).setVisibility(View.VISIBLE);
                    }
                    if (StringUtils.noEmpty(mPhotoBean.getFolderChildren().get(position).getUrl())) {
                        // Uploaded photos show a preview URL as thumbnail; neither thumbnail
                        // branch passes the photo's rotation, so only the large pager image shows
                        // it.
                        AppUtils.loadImg(mContext, (ImageView) holder.getView(R.id.photo_img), QiNiuUtils.getImgPreviewUrl(mPhotoBean.getFolderChildren().get(position).getUrl()), R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                    } else if (StringUtils.noEmpty(mPhotoBean.getFolderChildren().get(position).getLocalUrl())) {
                        AppUtils.loadLocalImg(mContext, (ImageView) holder.getView(R.id.photo_img), mPhotoBean.getFolderChildren().get(position).getLocalUrl(), 0, R.drawable.ic_renrilio_photo);
                    }

                    // The captured position is the one at bind time; after a deletion
                    // notifyDataSetChanged rebinds the rows, so each listener gets its new index.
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

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        setRecyclerViewDefaultItem(mContext, recyclerViewRcv, 0);

        // Needs both adapters and the bound views, so it relies on initObj and setCallBack having
        // run; it also moves the pager to the start photo.
        onSelectedPhotoChanged(mCurrentSelectPosition);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setCallBack() {
        // A swipe reports through the same path as a thumbnail tap, keeping marker and title in
        // step with the page.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                onSelectedPhotoChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewpager.setAdapter(mViewPagerAdapter);

        recyclerViewRcv.setAdapter(mPhotosAdapter);
    }

    @Override
    protected void removeCallBack() {

    }


    @OnClick({R.id.ib_rotate, R.id.ib_delete, R.id.tv_rename})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_rotate:
                rotatePhoto();
                break;
            case R.id.ib_delete:
                new MaterialDialog.Builder(this)
                        .title("确认移除当前预览吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                deletePhoto();
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_rename:

                RenameDialog dialog = new RenameDialog();
                // Passes the current photo's stored name; the dialog's answer comes back through
                // the listener set below.
                dialog.initUI(FileUtil.getFileName(mFileNameList.get(mCurrentSelectPosition)));
                dialog.show(getSupportFragmentManager().beginTransaction(),
                        "rename_dialog_tag");
                dialog.setListener(new RenameDialog.Listener() {
                    @Override
                    public void onFileNameListener(String fileName) {

                        // Forces a .jpg extension: "receipt" becomes "receipt.jpg", while
                        // "receipt.jpg" stays as it is.
                        if (!fileName.endsWith(".jpg")) {
                            fileName = fileName + ".jpg";
                        }

                        modifyPhotoName(fileName);
                    }
                });

                break;
        }
    }

    /**
     * Central selection update; rebinding the whole thumbnail list is how the marker moves from
     * the old row to the new one.
     */
    public void onSelectedPhotoChanged(int position) {
        mCurrentSelectPosition = position;
        changePreviewPageSelectedIndex();
        changePreviewPageSelectedView();
        changePageTitle(FileUtil.getFileNameFromPath(mFileNameList.get(mCurrentSelectPosition)));
    }

    public void changePreviewPageSelectedIndex() {
        mPhotosAdapter.notifyDataSetChanged();
    }

    public void changePreviewPageSelectedView() {
        // Passing false jumps straight to the page without the scroll animation.
        viewpager.setCurrentItem(mCurrentSelectPosition, false);
    }

    public void changePageTitle(String title) {
        toolbarTitleTv.setText(FileUtil.getFileName(title));
    }

    public void rotatePhoto() {
        // Each press subtracts 90 from the stored rotation on the shared photo object, e.g. 0,
        // then -90, then -180; the value is not reduced modulo 360, and both adapters are
        // refreshed so the pager reloads with it.
        mPhotos.get(mCurrentSelectPosition).setRotate(mPhotos.get(mCurrentSelectPosition).getRotate() - 90);
        mPhotosAdapter.notifyDataSetChanged();
        mViewPagerAdapter.notifyDataSetChanged();
    }

    public void modifyPhotoName(String newName) {
        // Updates the name list for the title and the bean's child so the new name goes back in
        // the result; mPhotos shares that child object, so it sees the name too.
        mFileNameList.set(mCurrentSelectPosition, newName);
        changePageTitle(newName);
        mPhotoBean.getFolderChildren().get(mCurrentSelectPosition).setFileName(newName);
    }

    public void deletePhoto() {
        // Only a photo without a remote URL has its local file deleted from disk.
        if (!StringUtils.noEmpty(mPhotos.get(mCurrentSelectPosition).getUrl())) {
            FileUtil.delete(mPhotos.get(mCurrentSelectPosition).getLocalUrl());
        }
        // Removes the same index from all three lists so they stay aligned; mPhotos and the bean's
        // child list are separate lists, so each needs its own removal.
        mPhotos.remove(mCurrentSelectPosition);
        mPhotoBean.getFolderChildren().remove(mCurrentSelectPosition);
        mFileNameList.remove(mCurrentSelectPosition);
        // With no photos left, the screen returns the now empty list at once instead of
        // refreshing.
        if (mPhotos.size() <= 0) {
            goPreviousPage();
            return;
        }
        mPhotosAdapter.notifyDataSetChanged();
        mViewPagerAdapter.notifyDataSetChanged();


        // Moves to the photo before the removed one: deleting index 3 selects 2; deleting index 0
        // selects the new index 0, which was index 1.
        int selectPostion = mCurrentSelectPosition == 0 ? 0 : mCurrentSelectPosition - 1;
        onSelectedPhotoChanged(selectPostion);
    }

    private void goPreviousPage() {
        Intent intent = new Intent();
        // The cast assumes the bean's child list is an ArrayList; any other List type would throw
        // ClassCastException here.
        intent.putParcelableArrayListExtra(EXTRA_DATA_PHOTOS, (ArrayList<FolderChildrenBean>) mPhotoBean.getFolderChildren());

        setResult(RESULT_CODE_PREVIEW_PHOTO, intent);
        goBack();
    }
}
