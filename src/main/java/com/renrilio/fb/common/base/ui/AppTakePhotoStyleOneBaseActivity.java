/*
 * Base camera screen that collects photo paths in mPhotos and shows them in a horizontal strip
 * with a next button, a hint and a single/continuous mode toggle. Paths come from subclasses
 * calling onPhotoTake, from the album picker, and from the preview and crop screens through
 * onActivityResult. In Single mode a shot goes to cropping, and the cropped result triggers
 * onClickedNext at once; in Multiple mode shots pile up in the strip. Every list change runs
 * onPhotoSizeChange, which refreshes the hint, the next button and the mode toggle, then scrolls
 * to the newest photo. Subclasses supply onClickedNext, onClickedBack and onClickedModelChange.
 */
package com.renrilio.fb.common.base.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.module.photo.entity.TakePhotoModel;
import com.renrilio.fb.module.photo.ui.CropPhotoActivity;
import com.renrilio.fb.module.photo.ui.TakePhotoPreviewActivity;
import com.renrilio.fb.module.photo.ui.TakePhotoToast;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.FileUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @see #getContentViewRes()
 * @see #getOptionsMenuViewRes()
 * @see #initActionBar()
 * @see #initView()
 * @see #initObj(Bundle) ()
 * @see #initData(Bundle)
 * @see #setCallBack() 注册监听的方法
 * @see #UpdateUIInitializeState()
 * @see #destroyObj()
 */
public abstract class AppTakePhotoStyleOneBaseActivity extends AppTakePhotoBaseActivity {
    /**
     * Album selection limit: 9 in Multiple mode and 1 in Single, set when the mode toggles.
     */
    protected int maxPhotoSelect = 9;

    protected static final int REQUEST_CODE_ALBUM_CHOOSE = 23;
    protected static final int REQUEST_CODE_PHOTO_PREVIEW = 24;
    protected static final int REQUEST_CODE_SINGLE_PHOTO_CROP = 25;
    @BindView(R.id.recyclerView_rcv)
    protected RecyclerView photo_rcv;
    @BindView(R.id.next_tv)
    protected TextView next_tv;
    @BindView(R.id.photoTakeModel_iv)
    protected ImageView photoTakeModelIv;
    protected CommonAdapter<String> mPhotosAdapter;
    protected CommonAdapter<TakePhotoModel> mPhotoTakeModelAdapter;
    protected PhotoTakeType mCurrentPhotoTakeType = PhotoTakeType.Multiple;
    @BindView(R.id.bottomTip_tv)
    TextView bottomTip_tv;
    protected NextPage mNextPage = NextPage.None;
    protected boolean isShowBottomTip = false;

    /**
     * Changed only in place (add, clear, remove), with notifyDataSetChanged after each change; it
     * must stay an ArrayList because the preview click casts it to one.
     */
    protected List<String> mPhotos = new ArrayList<>();
    // Paths picked from the album. These files belong to the user and stay on disk.
    private final List<String> mAlbumPhotos = new ArrayList<>();
    protected List<TakePhotoModel> mPhotoTakeModels = new ArrayList<>();

    protected enum PhotoTakeType {
        Multiple, //默认
        Single,

    }

    public enum NextPage {
        None,
        Back,
        Edit,
    }


    @Override
    protected int getContentViewRes() {
        //返回当前的contentView的id
        return R.layout.take_photo_style_one_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        //返回当前toolbar右上角的MenuId
        return 0;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
        toolbarOptions.titleString = "拍照";
        toolbarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolbarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, toolbarOptions);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedBack();
            }
        });

    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        //拍照的图片适配器
        if (mPhotosAdapter == null) {
            mPhotosAdapter = new CommonAdapter<String>(mContext, R.layout.fb_photo_take_list_item, mPhotos) {
                @Override
                protected void convert(ViewHolder holder, final String localPhotoPath, final int position) {
                    //打开本地图片
                    AppLibUtils.loadLocalImg(mContext, holder.getView(R.id.photo_img), localPhotoPath, 0, R.drawable.ic_renrilio_photo);
                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                            //预览图片
                            TakePhotoPreviewActivity.start(mActivity, (ArrayList<String>) mPhotos,
                                    position, REQUEST_CODE_PHOTO_PREVIEW);
                        }
                    });
                    holder.getView(R.id.photoClose_img).setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                            // Removes the path from the list and deletes the file from disk unless it came from the album.
                            onBottomPhotoDelete(localPhotoPath);
                        }
                    });
                }
            };
        }
        //拍照模式适配器
        if (mPhotoTakeModelAdapter == null) {
            mPhotoTakeModelAdapter = new CommonAdapter<TakePhotoModel>(mContext, R.layout.fb_photo_take_model_list_item, mPhotoTakeModels) {


                @Override
                protected void convert(ViewHolder holder, final TakePhotoModel photoModel, final int position) {
                    holder.setText(R.id.modelName_tv, photoModel.modelName);


                }
            };
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills the mode list with one entry per TakePhotoModel constant, by index from 0.
        for (int i = 0; i < TakePhotoModel.values().length; i++) {
            mPhotoTakeModels.add(TakePhotoModel.fromTabIndex(i));
        }

    }

    @Override
    protected void setCallBack() {
        // Attaches the strip adapter built in initObj, so initObj must have run first.
        photo_rcv.setAdapter(mPhotosAdapter);

    }

    @Override
    protected void UpdateUIInitializeState() {
        //初始化拍照的图片recycleView
        setRecyclerViewDefaultItem(mContext, photo_rcv, RecyclerView.HORIZONTAL);
        setRecyclerViewItemDecoration(mContext, photo_rcv, ScreenUtil.dip2px(5), ScreenUtil.dip2px(0), ScreenUtil.dip2px(5), ScreenUtil.dip2px(0));
        //修改 底部提示
        changeBottomTipVisibility();
        //修改 下一步按钮显示状态
        changeNextBtnVisibility();
        //修改 连拍/单拍按钮显示状态
        changePhotoTakeTypeBtnVisibility();

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void destroyObj() {
        if (mPhotosAdapter != null) {
            mPhotosAdapter = null;
        }
        if (mPhotoTakeModelAdapter != null) {
            mPhotoTakeModelAdapter = null;
        }
    }


    /**
     * The album button opens Matisse limited to maxPhotoSelect; the toggle flips the mode and its
     * limit, icon and toast, then calls onClickedModelChange. Example: Multiple with limit 9
     * becomes Single with limit 1.
     */
    @OnClick({R.id.album_iBtn, R.id.next_tv, R.id.photoTakeModel_iv, 2131298209})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_iBtn:
                //打开相册
                Matisse.from(mActivity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(maxPhotoSelect)
                        .gridExpectedSize(ScreenUtil.dip2px(120))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_ALBUM_CHOOSE);
                break;
            case R.id.next_tv:
                onClickedNext();

                break;
            case R.id.photoTakeModel_iv:
                if (mCurrentPhotoTakeType == PhotoTakeType.Multiple) {
                    //变为单拍
                    mCurrentPhotoTakeType = PhotoTakeType.Single;
                } else {
                    //变为连拍
                    mCurrentPhotoTakeType = PhotoTakeType.Multiple;
                }
                String toastStr;
                if (mCurrentPhotoTakeType == PhotoTakeType.Multiple) {
                    maxPhotoSelect = 9;
                    photoTakeModelIv.setImageDrawable(UIHelper.getResourcesDrawable(R.drawable.lib_img_mutiple_ic, null));
                    toastStr = "连拍模式";

                } else {
                    maxPhotoSelect = 1;
                    photoTakeModelIv.setImageDrawable(UIHelper.getResourcesDrawable(R.drawable.lib_img_single_ic, null));
                    toastStr = "单拍模式";

                }
                TakePhotoToast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
                onClickedModelChange();
                break;

        }
    }

    protected abstract void onClickedNext();

    protected abstract void onClickedModelChange();

    //屏蔽音量键操作
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //音量键的code是24 25
        switch (keyCode) {
            // Volume key releases are consumed so they do nothing on this screen.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:

                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //音量键
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                break;
            // Every key press other than volume is handled as back through onClickedBack, and true
            // is returned in all cases, so super.onKeyDown never runs.
            default:
                onClickedBack();
                break;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            //打开相册
            if (requestCode == REQUEST_CODE_ALBUM_CHOOSE) {
                List<String> lists = Matisse.obtainPathResult(data);
                if (lists != null && lists.size() > 0) {
                    // Recorded before adding so onBottomPhotoDelete later knows to leave these
                    // files on disk; they are appended to the strip, not replacing it.
                    mAlbumPhotos.addAll(lists);
                    onBottomPhotosAdd(lists, true);
                } else {
                    showToast("请选择图片");
                }
            }
            //打开照片预览
            if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
                // The preview returns its remaining paths, which replace the strip because false
                // clears it first.
                onBottomPhotosAdd(data.getStringArrayListExtra("EXTRA_DATA_PATH"), false);
            }

            //裁剪完照片
            if (requestCode == REQUEST_CODE_SINGLE_PHOTO_CROP) {
                // The cropped path is added, then the flow moves on without waiting for a tap on
                // next.
                onBottomPhotoAdd(data.getStringExtra("EXTRA_DATA_PATH"));
                //直接跳转下一页 选取单张图
                onClickedNext();
            }

        }
    }


    //拍完照片显示照片
    public void onPhotoTake(String imgPath) {
        // Single mode sends the raw shot to cropping and adds nothing yet; Multiple mode adds it
        // to the strip at once.
        if (mCurrentPhotoTakeType == PhotoTakeType.Single) {
            CropPhotoActivity.start(mActivity, imgPath, REQUEST_CODE_SINGLE_PHOTO_CROP);

        } else if (mCurrentPhotoTakeType == PhotoTakeType.Multiple) {
            onBottomPhotoAdd(imgPath);
            //隐藏底部提醒
            changeBottomTipVisibility();
        }
    }

    //添加图片到列表中
    public void onBottomPhotoAdd(String imgPath) {
        mPhotos.add(imgPath);
        mPhotosAdapter.notifyDataSetChanged();
        //刷新照片
        onPhotoSizeChange(true);
    }

    //添加图片到列表中
    public void onBottomPhotosAdd(List<String> imgPaths, boolean isClearOther) {
        // false clears before adding, true appends: with a strip of [a, b], false with [a] gives
        // [a], and true with [c] gives [a, b, c]; appending keeps duplicates.
        if (!isClearOther) {
            //图片处理 去重
            mPhotos.clear();
        }
        mPhotos.addAll(imgPaths);
        mPhotosAdapter.notifyDataSetChanged();
        //刷新照片
        onPhotoSizeChange(true);
    }

    //删除用户点击的图片
    public void onBottomPhotoDelete(String filePath) {
        // remove(Object) drops only the first matching path.
        mPhotos.remove(filePath);
        mPhotosAdapter.notifyDataSetChanged();
        // Only photos taken here are deleted; album paths stay on disk.
        if (!mAlbumPhotos.contains(filePath)) {
            FileUtil.delete(filePath);
        }
        //刷新照片
        onPhotoSizeChange(false);
    }

    //修改 底部提示
    public void changeBottomTipVisibility() {
        // The hint shows only once: on an empty strip while the flag is still false. Example: at
        // start it shows and sets the flag; after a photo is added it hides, and it stays hidden
        // even if every photo is deleted later.
        if (!isShowBottomTip && (mPhotos == null || mPhotos.size() <= 0)) {
            isShowBottomTip = true;
            bottomTip_tv.setVisibility(View.VISIBLE);
        } else {
            bottomTip_tv.setVisibility(View.GONE);
        }

    }

    //修改 下一步按钮显示状态
    public void changeNextBtnVisibility() {
        if (mPhotos != null && mPhotos.size() > 0) {
            next_tv.setVisibility(View.VISIBLE);
        } else {
            next_tv.setVisibility(View.GONE);
        }
    }

    //修改 连拍/单拍按钮显示状态
    public void changePhotoTakeTypeBtnVisibility() {
        // The toggle is visible only in Multiple mode with an empty strip, so the mode is locked
        // once a photo is in, and is never offered again after switching to Single.
        if (!(mCurrentPhotoTakeType == PhotoTakeType.Multiple && mPhotos.size() == 0)) {
            photoTakeModelIv.setVisibility(View.GONE);
        } else {
            photoTakeModelIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 刷新照片
     *
     * @param isAddPhoto true  表示添加  false  表示删除
     */
    public void onPhotoSizeChange(boolean isAddPhoto) {
        //修改 底部提示
        changeBottomTipVisibility();
        //修改 下一步按钮显示状态
        changeNextBtnVisibility();
        //修改 连拍/单拍按钮显示状态
        changePhotoTakeTypeBtnVisibility();
        // Scrolls to the last item so the newest photo is in view; an empty strip skips the
        // scroll.
        if (mPhotosAdapter.getItemCount() > 0) {
            photo_rcv.scrollToPosition(mPhotosAdapter.getItemCount() - 1);
        }
    }

    protected abstract void onClickedBack();

}
