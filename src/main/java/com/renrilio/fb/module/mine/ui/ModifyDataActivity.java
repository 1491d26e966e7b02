/*
 * Lets the logged-in user view their profile and replace their avatar. Tapping the head icon, once
 * camera and storage permissions are held, opens a two-entry sheet that launches PickImageActivity
 * with a 720 by 720 crop, and the picked file path comes back through onActivityResult.
 * updateAvatar stores that path in mGetFilePath, shows a cancelable progress dialog and asks the
 * presenter for a QiNiu token. The token callback uploads the file with QiNiuUtils and passes the
 * preview URL to the presenter's saveAvatar. onSaveAvatarSuccess then uploads the same file
 * through NIM NosService under a 30-second timeout and writes the returned URL into the NIM avatar
 * field, with onUpdateDone resetting the shared upload state.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.LibBaseView;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.mine.contract.ModifyDataContract;
import com.renrilio.fb.module.mine.presenter.ModifyDataPresenter;
import com.renrilio.fb.utils.LoggerUtil;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.im.contact.helper.UserUpdateHelper;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.common.media.picker.activity.PickImageActivity;
import com.renrilio.imkit.common.ui.dialog.DialogMaker;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.common.util.storage.StorageType;
import com.renrilio.imkit.common.util.storage.StorageUtil;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.FbLawyerBean;
import com.renrilio.lib.event.UserInfoEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.QiNiuUtils;
import com.mingle.entity.MenuEntity;
import com.mingle.sweetpick.SweetSheet;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人资料编辑页
 */
public class ModifyDataActivity extends AppBaseActivity implements ModifyDataContract.View{

    /**
     * Created once in initObj with this activity as its view; every later use checks it for null
     * first.
     */
    private ModifyDataPresenter  mPresenter;
    @BindView(R.id.root_v)
    RelativeLayout mRootV;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_my_head_icon)
    HeadImageView mIvMyHeadIcon;
    @BindView(R.id.tv_lawyer_address)
    TextView mTvLawyerAddress;
    @BindView(R.id.tv_work_time)
    TextView mTvWorkTime;
    @BindView(R.id.tv_education)
    TextView mTvEducation;


    // 控制更改头像dialog的开关
    private SweetSheet picSwitchSheet;
    // 照片剪裁，输出的图片尺寸
    public static final int cropOutputImageWidth = 720;
    public static final int cropOutputImageHeight = 720;
    //使用NIM默认头像默认大小
    public final static int DEFAULT_AVATAR_THUMB_SIZE = (int) NimUIKit.getContext().getResources().getDimension(R.dimen.avatar_max_size);
    /**
     * Both sheet entries use this request code, so onActivityResult handles camera and album
     * results the same way.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * 30 * 1000 = 30000 ms is how long the NOS upload in onSaveAvatarSuccess may run before
     * outimeTask aborts it.
     */
    private static final int AVATAR_TIME_OUT = 30 * 1000;
    /**
     * Set by updateAvatar and read twice: once by the QiNiu upload and again by the NOS upload in
     * onSaveAvatarSuccess.
     */
    private String mGetFilePath;

    /**
     * Built once per activity instance from a get32UUID name plus .jpg in temp storage, and passed
     * to PickImageActivity as the output path for both sheet entries.
     */
    public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID()+".jpg", StorageType.TYPE_TEMP);

    /**
     * Non-null only while a NOS upload is running; cancelUpload acts only when it is set, and
     * onUpdateDone clears it.
     */
    AbortableFuture<String> uploadAvatarFuture;

    private final Handler mTimeoutHandler = new Handler();

    /**
     * Posted when the NOS upload starts; if it fires before the upload finishes, it aborts the
     * upload with the failure message.
     */
    private Runnable outimeTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };

    /**
     * The bundle added is empty, so the screen reads nothing from its intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity,ModifyDataActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "修改资料";
        options.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar,options);
    }

    @Override
    protected void initObj(Bundle bundle) {
        if (mPresenter == null){
            mPresenter = new ModifyDataPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void destroyObj() {
        // Dismisses an open sheet and drops it, then removes any pending timeout so outimeTask
        // cannot run after the activity is torn down.
        if (picSwitchSheet != null){
            if (picSwitchSheet.isShow()){
                picSwitchSheet.dismiss();
            }
            picSwitchSheet = null;
        }
        mTimeoutHandler.removeCallbacks(outimeTask);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The avatar loads before the lawyer check, so it still shows when getLawyer returns null;
        // in that case the three text views keep their layout text.
        loadHeadIcon();
        FbLawyerBean lawyerBean = FbUserManager.getInstance().getLawyer();
        if (lawyerBean == null)return;
        if (!TextUtils.isEmpty(lawyerBean.lawFirmName)){mTvLawyerAddress.setText(lawyerBean.lawFirmName);}
        // An empty field leaves its layout text untouched; yearsWork gets 年 appended, so "5" is
        // shown as "5年".
        if (!TextUtils.isEmpty(lawyerBean.yearsWork)){mTvWorkTime.setText(lawyerBean.yearsWork+"年");}
        if (!TextUtils.isEmpty(lawyerBean.education)){mTvEducation.setText(lawyerBean.education);}
    }

    /**
     * 加载头像
     */
    private void loadHeadIcon() {
        // Reads the cached NIM user info for the login account; when the provider has none, the
        // current image stays as it is.
        String account = AppCache.getInstance().getLoginNimAccount();
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo == null)return;
        LoggerUtil.e("FAR_BUN",""+userInfo.getAvatar());
        doLoadImage(userInfo.getAvatar(), R.mipmap.ic_photo_btn, DEFAULT_AVATAR_THUMB_SIZE);
    }

    private void doLoadImage(String url, int bitmapId, int dimensionSize) {
        // Loads the image as a bitmap and center-crops it to a square of dimensionSize pixels,
        // showing bitmapId both while loading and when loading fails.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(bitmapId)
                        .error(bitmapId)
                        .override(dimensionSize, dimensionSize))
                .into(mIvMyHeadIcon);
    }

    @Override
    protected void UpdateUIInitializeState(){

    }

    @Override
    protected void UpdateUIResumeState(){

    }

    @Override
    protected int getContentViewRes(){
        return R.layout.activity_modify_data;
    }

    @Override
    protected int getOptionsMenuViewRes(){
        return 0;
    }

    @Override
    protected void initView(){

    }

    @Override
    protected void onParseIntent(){

    }

    @Override
    protected void setCallBack() {

    }


    @Override
    protected void removeCallBack(){

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @OnClick({R.id.iv_my_head_icon})
    public void onClickView(View view){
        switch (view.getId()) {
            case R.id.iv_my_head_icon:
                // Both permissions must already be held; otherwise they are requested with request
                // code 1, and the sheet is not opened on this tap.
                boolean hasPermissions = EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermissions) {
                    // The sheet is built on first use and then reused; toggle runs only when it is
                    // hidden, so tapping while it is open leaves it open.
                    if (picSwitchSheet == null){
                        initPicSweetSheet();
                    }
                    if (!picSwitchSheet.isShow()){
                        picSwitchSheet.toggle();
                    }
                } else {
                    // 无权限先申请权限
                    EasyPermissions.requestPermissions(mActivity,
                            getString(R.string.permission_to_picker_image),
                            1,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PICK_AVATAR_REQUEST is handled; the path comes from the
        // file_path extra, and updateAvatar drops an empty path.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            String filePath = data.getStringExtra("file_path");
            updateAvatar(filePath);
        }
    }

    private void updateAvatar(String filePath) {
        // An empty path stops here with no dialog; otherwise the path is stored before the token
        // request, because the later callbacks read it from mGetFilePath.
        if (TextUtils.isEmpty(filePath))return;
        mGetFilePath = filePath;

        // Cancelling the dialog, including by touching outside it, calls cancelUpload, which has
        // an effect only once the NOS upload has started.
        DialogMaker.showProgressDialog(this, null, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpload(R.string.user_info_update_cancel);
            }
        }).setCanceledOnTouchOutside(true);

        if (mPresenter != null){
            mPresenter.getQiNiuToken();
        }

    }

    private void cancelUpload(int resId) {
        // While uploadAvatarFuture is null, for example during the token or QiNiu steps, this does
        // nothing: no toast and no cleanup.
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            Toast.makeText(this,resId,Toast.LENGTH_SHORT).show();
            onUpdateDone();
        }
    }

    private void onUpdateDone() {
        // Every NOS outcome ends here: the future and timeout are cleared, the dialog closes and
        // the avatar reloads from NIM user info, so the icon shows whatever the provider now
        // returns.
        uploadAvatarFuture = null;
        mTimeoutHandler.removeCallbacks(outimeTask);
        DialogMaker.dismissProgressDialog();
        loadHeadIcon();
    }

    @Override
    public void onGetQiNiuTokenSuccess(String qiNiuToken) {
        // An empty token or path ends the flow here with the dialog closed and a snack bar shown;
        // no upload is attempted.
        if (TextUtils.isEmpty(qiNiuToken)){
            DialogMaker.dismissProgressDialog();
            showInfoSnackBar("得到token为空",-1);
            return;
        }
        if (TextUtils.isEmpty(mGetFilePath)){
            DialogMaker.dismissProgressDialog();
            showInfoSnackBar("得到文件路径为空",-1);
            return;
        }
        File file = new File(mGetFilePath);
        // Uploads under the file's own name with the account id; on success the URL from
        // getImgPreviewUrl goes to the presenter's saveAvatar, and the dialog stays open for the
        // next step.
        QiNiuUtils.uploadFile(qiNiuToken, file.getAbsolutePath(), file.getName(), AppApplication.getInstance().getAccountId(), new QiNiuUtils.QiNiuUploadFileListener() {
            @Override
            public void onSuccess(String imageUrl) {
                if (mPresenter == null)return;
                mPresenter.saveAvatar(QiNiuUtils.getImgPreviewUrl(imageUrl));
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                // A QiNiu error closes the dialog and shows errorCode--msg, and the NOS step is
                // never reached.
                DialogMaker.dismissProgressDialog();
                showInfoSnackBar(errorCode + "--" + msg,-1);
            }
        });
    }

    @Override
    public void onGetQiNiuTokenFail() {
        // The dialog is closed directly because no upload future exists yet for cancelUpload to
        // clean up.
        DialogMaker.dismissProgressDialog();
        Toast.makeText(this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveAvatarSuccess() {
        if (mGetFilePath == null)return;
        final File file = new File(mGetFilePath);
        // NOS sdk上传文件，生成相应的URL地址，随后更新头像地址
        //启动定时器
        mTimeoutHandler.postDelayed(outimeTask, AVATAR_TIME_OUT);    //Handler中传入定时器任务和时间
        // The same local file is uploaded a second time, now to NOS as image/jpeg; the URL NOS
        // returns, not the QiNiu one, is what the NIM avatar field receives.
        uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, final String url, Throwable exception) {
                // Only a success code with a non-empty URL goes on to the profile update; a
                // failure here or in the update ends in onUpdateDone, which also closes the
                // dialog.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                DialogMaker.dismissProgressDialog();
                                showSuccessSnackBar("头像设置成功",-1);
                                UserInfoEventBean eventBean = new UserInfoEventBean();
                                eventBean.setRefresh(true);
                                eventBean.avatar = url;
                                // Posted sticky with refresh set and the NOS URL, so a subscriber
                                // that registers later still receives the new avatar.
                                EventBusUtils.postSticky(eventBean);
                                onUpdateDone();
                                return;
                            }
                            // 更新头像地址失败
                            showInfoSnackBar("头像设置失败，请重试",-1);
                            onUpdateDone();
                        }
                    });
                } else {
                    showInfoSnackBar("设置失败，请重试",-1);
                    onUpdateDone();
                }
            }
        });
    }

    @Override
    public void onSaveAvatarFail(String msg) {
        // A null or empty msg falls back to the generic retry text.
        DialogMaker.dismissProgressDialog();
        showInfoSnackBar(TextUtils.isEmpty(msg) ? "设置失败，请重试" : msg, -1);
    }

    @Override
    public void initPicSweetSheet() {
        // The click handler switches on the entry titles, so the titles set here and the case
        // labels must stay identical.
        if (picSwitchSheet == null){
            ArrayList<MenuEntity> list = new ArrayList<>();
            MenuEntity menuEntity_01 = new MenuEntity();
            menuEntity_01.title = "拍摄";
            MenuEntity menuEntity_02 = new MenuEntity();
            menuEntity_02.title = "相册";
            list.add(menuEntity_01);
            list.add(menuEntity_02);
            picSwitchSheet = getSweetSheet(LibBaseView.SweetSheetType.RecyclerView,mRootV,list,new SweetSheet.OnMenuItemClickListener() {
                @Override
                public boolean onItemClick(int position, MenuEntity menuEntity1) {
                    switch (menuEntity1.title.toString()) {
                        case "拍摄":
                            // The two entries differ only in the third argument, 2 here and 1 for
                            // 相册; they share the request code, the output path and the 720 by 720
                            // crop size.
                            PickImageActivity.start(((Activity) mContext),PICK_AVATAR_REQUEST,2,outputPath,false,1,false,true,cropOutputImageWidth,cropOutputImageHeight);
                            break;
                        case "相册":
                            PickImageActivity.start(((Activity) mContext),PICK_AVATAR_REQUEST,1,outputPath,false,1,false,true,cropOutputImageWidth,cropOutputImageHeight);
                            break;
                        default:
                            break;
                    }
                    // Toggling after the launch closes the sheet, whichever entry was tapped.
                    picSwitchSheet.toggle();
                    return false;
                }
            });
        }
    }

}
