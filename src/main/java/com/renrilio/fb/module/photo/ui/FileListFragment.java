/*
 * Shows one server folder as a two-column grid of its subfolders and files, with a search panel
 * over the user's files, a multi-select mode for moving and deleting, and a floating menu for
 * creating, renaming, filing a case online and taking photos. The base fragment's hooks split the
 * setup: decodeArguments reads the folder's identity, initObj builds the presenter, refresh
 * headers and both grid adapters, setCallBack attaches adapters and listeners, and
 * UpdateUIInitializeState configures the refresh layouts and starts the first load. Results come
 * back from FileListFragmentPresenter through the View callbacks, which refill mDirs or
 * mSearchResults in place and notify the adapters. EventBus events from other screens trigger
 * reloads or append items. Selection lives in isSelectMode, mSelectedDirs and mSelectedDirIds and
 * is tied to one support ActionMode on the host activity.
 */
package com.renrilio.fb.module.photo.ui;

import android.Manifest.permission;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.LibBaseFragment;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.brirofen.widget.searchbar.quicksearch.LogQuickSearchData.LogQuickSearch;
import com.brirofen.widget.searchbar.quicksearch.LogQuickSearchData.LogQuickSearchAdapter;
import com.brirofen.widget.searchbar.quicksearch.Utils.InitiateSearch;
import com.brirofen.widget.searchbar.quicksearch.Utils.LogQuickDataHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.contract.FileListFragmentContract;
import com.renrilio.fb.module.photo.entity.PhotoEditPreviewActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.presenter.FileListFragmentPresenter;
import com.renrilio.fb.module.photo.ui.edit.PhotoEditPreviewActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoPreviewNewActivity;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.PutOnRecordReqBean;
import com.renrilio.lib.event.MoveDirEvent;
import com.renrilio.lib.event.UpdateDirNameEvent;
import com.renrilio.lib.event.UploadPhotoEvent;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.github.nukc.stateview.StateView;
import com.google.android.material.internal.NavigationMenu;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements FileListFragmentContract.View, so the presenter drives the UI only through the
 * callback methods below. The EXTRA_ keys are the arguments that decodeArguments reads.
 */
public class FileListFragment extends LibBaseFragment implements FileListFragmentContract.View {
    /*变量区域*/
    public final static String EXTRA_FOLDER_TYPE = "extra_folder_type";
    public final static String EXTRA_FOLDER_ID = "extra_folder_id";
    public final static String EXTRA_FOLDER_NAME = "extra_folder_name";
    public final static String EXTRA_IS_CASE = "extra_is_case";
    public final static String EXTRA_CASE_ID = "extra_case_id";
    /**
     * The single action mode shown during multi-select. It is non-null only between
     * enableActionMode and dismissActionMode, and that null check is what keeps a second long
     * press from starting another one.
     */
    protected ActionMode actionMode;
    @BindView(R.id.recyclerView_rcv)
    RecyclerView mGetDirs_lv;
    @BindView(R.id.refreshLayout_trl)
    TwinklingRefreshLayout getDirsRefresh_rl;
    @BindView(R.id.fabMenu_fsd)
    FabSpeedDial fabMenu_fsd;
    @BindView(R.id.line_divider)
    View line_divider;
    @BindView(R.id.clearSearch_iv)
    ImageView mSearchClear_iv;
    @BindView(R.id.searchPanel_cv)
    CardView mSearchPanel_cv;
    @BindView(R.id.searchProgress_Container)
    RelativeLayout mSearchProgressContainer_rl;
    @BindView(R.id.searchProgress_pb)
    ProgressBar mSearchProgress_pb;
    @BindView(R.id.searchKeyInput_edt)
    EditText mSearchKeyInput_edt;
    @BindView(R.id.fl_container_view)
    FrameLayout mFlContainerView;
    @BindView(R.id.searchSuggestions_lv)
    ListView mSearchSuggestions_lv;
    @BindView(R.id.searchResultList_lv)
    RecyclerView mSearchResults_lv;
    @BindView(R.id.searchResultRefresh_rl)
    TwinklingRefreshLayout mSearchResults_rl;
    /**
     * Created in initObj and used by almost every callback, so the initObj hook must have run
     * before any listener or EventBus handler fires.
     */
    private FileListFragmentPresenter mPresenter;
    /**
     * Stays null when the arguments carry no EXTRA_FOLDER_TYPE. The adapters only compare it with
     * constants, so null just takes the plain-name branch.
     */
    private AppVariable.FolderType mFolderType;
    /**
     * Id of the folder on display. getDirs, createFolder and the photo screens all use it, and
     * onGetDirsSuccess keeps only entries whose pid equals it.
     */
    private long mFolderId = AppVariable.Dir_Default_Id;
    /**
     * Shown as the toolbar title and passed to AppLibUtils.getFolderTypeByFolderName for the photo
     * screens. After a rename it is replaced by onModifyFolderNameSuccess.
     */
    private String mFolderName = "";
    private boolean mIsCaseFolder = false;
    /**
     * Sent in the put-on-record request; -1 when no EXTRA_CASE_ID argument was passed.
     */
    private long mCaseId = -1;

    /**
     * Progress dialog for the online case filing. It is created only when the user confirms, and
     * the put-on-record callbacks update or dismiss it.
     */
    private MaterialDialog mOCRDRecognizeProgressDialog;
    /**
     * Backing list of mDirAdapter. The adapter is built over this very list, so it is cleared and
     * filled in place rather than reassigned, and then notifyDataSetChanged is called.
     */
    private List<RenrilioDirInfo> mDirs = new ArrayList<>();
    private ProgressLayout mGetDirsRefreshHeader;
    private CommonAdapter<RenrilioDirInfo> mDirAdapter;
    private onItemClickListener mListener;
    /**
     * Shared tag for every image load started by the grids, so the scroll listener can pause and
     * resume all of them together.
     */
    private Object tag = new Object();
    /**
     * Image-only preview entries for the current folder, rebuilt on each load. The folder grid's
     * image previewer gets its URL list and tapped index from here.
     */
    private List<FilePreviewEditBean> mEditBeans = new ArrayList<>();
    private List<FilePreviewEditBean> mSearchEditBeans = new ArrayList<>();
    private boolean isSelectMode = false;
    /**
     * The selected items and their ids are kept side by side. mSelectedDirIds serves fast
     * membership checks when rows are redrawn, and mSelectedDirs holds the objects for move and
     * delete.
     */
    private List<RenrilioDirInfo> mSelectedDirs = new ArrayList<>();
    private List<Long> mSelectedDirIds = new ArrayList<>();
    /**
     * Names of every directory entry in the last getDirs result, used by checkCreateFolderName to
     * refuse duplicates. It is kept in step on create and delete.
     */
    private List<String> mExistedFolderNames = new ArrayList<>();

    private InitiateSearch initiateSearch;
    /**
     * Upper-cased search history keywords, filled by UpdateQuickSearch so that a keyword differing
     * only in case is not stored twice.
     */
    private Set<String> set = new HashSet<>();
    private LogQuickSearchAdapter mSearchKeySuggestionAdapter;
    /**
     * Current search keyword. The text watcher sets it trimmed, and the editor action and
     * suggestion taps also set it. The search-results refresh listener reads it.
     */
    private String mSearchKeyWord;
    private StateView mStateView;
    private ProgressLayout mGetSearchResultsRefreshHeader;
    /**
     * Backing list of mSearchResultAdapter, changed in place for the same reason as mDirs.
     */
    private ArrayList<RenrilioDirInfo> mSearchResults = new ArrayList<>();
    private CommonAdapter<RenrilioDirInfo> mSearchResultAdapter;
    private static final int PERMISSION_CAMERA = 0x01;
    private String[] cameraPerms = {permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE};
    private View actionModeView;

    /**
     * Host callback for folder taps and toolbar back. Every use checks it for null, so without a
     * listener those taps do nothing.
     */
    public void setListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface onItemClickListener {
        /**
         * Receives the tapped folder's name, id, whether it counts as a case root, its case id (or
         * -1) and the folder type chosen by the adapters' click handlers.
         */
        void onItemClick(String path, long id, boolean isCase, long caseId, AppVariable.FolderType folderType);

        void onGetBack();
    }

    /**
     * 初始化顶部
     */
    @Override
    protected void initActionBar() {
        // Dark back arrow and black title on the shared toolbar. Back presses are forwarded to the
        // host through onGetBack instead of being handled here.
        ToolBarOptions options = new ToolBarOptions();
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, options);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGetBack();
                }
            }
        });
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveDirCallBack(MoveDirEvent event) {
        // Move results arrive as an event. On success the grid reloads, because moved items must
        // leave this folder, and select mode ends. On failure the same error snackbar is used as
        // for the presenter path.
        if (event.isSuccess()) {
            getDirsRefresh_rl.startRefresh();
            disableSelectMode();
        } else {
            onMoveDirFail(event.getErrorStr());
        }

    }

    /**
     * A successful rename elsewhere only triggers a reload. The toolbar title is not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDirNameCallBack(UpdateDirNameEvent event) {
        if (event.isSuccess()) {
            getDirsRefresh_rl.startRefresh();
        }


    }

    /**
     * Handles only events with refresh tag 3, the tag this fragment sets when it opens the camera.
     * The optional new folder and any new files are appended, then the grid scrolls to the last
     * item so they are visible. Other tags, such as 2 from the image previewer, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoCallBack(UploadPhotoEvent event) {
        if (event.getRefreshTag() == 3) {
            if (event.getNewFolder() != null) {
                mDirs.add(event.getNewFolder());
            }
            if (event.getNewFiles() != null && event.getNewFiles().size() > 0) {
                mDirs.addAll(event.getNewFiles());
            }
            mDirAdapter.notifyDataSetChanged();
            mGetDirs_lv.scrollToPosition(mDirs.size() - 1);
        }
    }

    @Override
    protected void initView() {

        // Empty and retry layouts are drawn inside mFlContainerView, which the load callbacks show
        // in place of the grid. Retry simply repeats getDirs for the current folder.
        mStateView = StateView.inject(mFlContainerView);
        mStateView.setEmptyResource(R.layout.view_empty);
        mStateView.setRetryResource(R.layout.view_retry);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mPresenter.getDirs(mFolderId);
            }
        });
    }


    /*初始化生命周期不同对象和集合*/
    @Override
    protected void UpdateUIInitializeState() {
        //我的文件夹
        changToolbarTitle(mFolderName);
        // Both refresh layouts get the same header geometry and have load-more switched off, since
        // each request returns a whole folder or a whole search result in one response.
        getDirsRefresh_rl.setHeaderView(mGetDirsRefreshHeader);
        getDirsRefresh_rl.setFloatRefresh(true);
        getDirsRefresh_rl.setOverScrollRefreshShow(false);
        getDirsRefresh_rl.setHeaderHeight(140);
        getDirsRefresh_rl.setMaxHeadHeight(240);
        getDirsRefresh_rl.setOverScrollHeight(200);
        getDirsRefresh_rl.setEnableLoadmore(false);
        //搜索结果刷新
        mSearchResults_rl.setHeaderView(mGetSearchResultsRefreshHeader);
        mSearchResults_rl.setFloatRefresh(true);
        mSearchResults_rl.setOverScrollRefreshShow(false);
        mSearchResults_rl.setHeaderHeight(140);
        mSearchResults_rl.setMaxHeadHeight(240);
        mSearchResults_rl.setOverScrollHeight(200);
        mSearchResults_rl.setEnableLoadmore(false);

        // Both lists use a two-column grid from the base class helper.
        setRecyclerViewGridItem(mContext, mGetDirs_lv, 2);
        setRecyclerViewGridItem(mContext, mSearchResults_lv, 2);
        // Starts the first load of the folder grid. The refresh listener registered in setCallBack
        // answers every refresh on this layout by calling getDirs(mFolderId).
        getDirsRefresh_rl.startRefresh();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void initObj() {
        //初始化对象
        if (mPresenter == null) {
            // Each object is created only when still null, so running this hook again keeps the
            // existing presenter, adapters and headers. destroyObj nulls them for the next setup.
            mPresenter = new FileListFragmentPresenter(getContext(), this);
        }
        if (initiateSearch == null) {
            initiateSearch = new InitiateSearch();
        }
        if (mSearchKeySuggestionAdapter == null) {
            // Suggestions start with the full stored search history. The text watcher later swaps
            // in filtered adapters.
            mSearchKeySuggestionAdapter = new LogQuickSearchAdapter(
                    mContext, 0, LogQuickDataHelper.all());
        }
        if (mGetDirsRefreshHeader == null) {
            mGetDirsRefreshHeader = new ProgressLayout(mContext);
            mGetDirsRefreshHeader.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        }
        if (mGetSearchResultsRefreshHeader == null) {
            mGetSearchResultsRefreshHeader = new ProgressLayout(mContext);
            mGetSearchResultsRefreshHeader.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);

        }
        //相当于Listview.setAdapter，真正赋值在getDirs完成
        if (mDirAdapter == null) {
            // Folder grid adapter. convert resets every view state it touches (case tag, checkbox
            // visibility and checked state) on each bind, because recycled row views keep the
            // values of the previous item.
            mDirAdapter = new CommonAdapter<RenrilioDirInfo>(getContext(), R.layout.item_file_photo1, mDirs) {
                @Override
                protected void convert(ViewHolder holder, final RenrilioDirInfo renrilioDirInfo, int position) {
                    if (renrilioDirInfo != null) {
                        final SmoothCheckBox mCheck = holder.getView(R.id.checkbox);
                        // For these three folder types the label is the name from
                        // FileUtil.getFileName followed by the adapter position, so the item at
                        // position 2 shows that name with "2" appended. Other types show the name
                        // alone.
                        if (mFolderType == AppVariable.FolderType.CivilIndictment || mFolderType == AppVariable.FolderType.AgencyProcedure
                                || mFolderType == AppVariable.FolderType.IdentityProof) {
                            holder.setText(R.id.name_tv, FileUtil.getFileName(renrilioDirInfo.getName()) + position);
                        } else {
                            holder.setText(R.id.name_tv, FileUtil.getFileName(renrilioDirInfo.getName()));
                        }

                        // Hidden first, then shown again below only for case folders, so a
                        // recycled row never keeps the tag of another item.
                        holder.getView(R.id.caseTag_clv).setVisibility(View.GONE);
                        // Icon choice: a non-folder with an image file name loads its preview URL
                        // through the shared tag; a folder (isDir == 1) gets the folder icon;
                        // anything else, including a null isDir, gets an icon from its file name.
                        if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() != 1 && renrilioDirInfo.getName() != null && FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                            AppLibUtils.loadImg(mContext,
                                    holder.getView(R.id.pic_iv),
                                    QiNiuUtils.getImgPreviewUrl(renrilioDirInfo.getPath()),
                                    tag,
                                    R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                        } else if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFolderIcon(), null));
                            // The case tag needs both caseId and pid to be non-null before
                            // AppLibUtils.isCaseFolder decides.
                            if (renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getPid() != null && AppLibUtils.isCaseFolder(renrilioDirInfo.getCaseId(), renrilioDirInfo.getPid())) {
                                holder.getView(R.id.caseTag_clv).setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFileIconByFileName(renrilioDirInfo.getName()), null));
                        }
                        // Checkboxes appear only in select mode, and special case folders reported
                        // by AppLibUtils.isCaseSpecialFolder never get one, so they cannot be
                        // moved or deleted in bulk.
                        if (isSelectMode) {
                            if (renrilioDirInfo.getName() != null && AppLibUtils.isCaseSpecialFolder(mIsCaseFolder, renrilioDirInfo.getName())) {
                                //特殊的案子文件夹不显示CheckBox，不允许删除、移动批量操作
                                mCheck.setVisibility(View.GONE);
                            } else {
                                mCheck.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mCheck.setVisibility(View.GONE);
                        }
                        // The checked state is rebuilt from mSelectedDirIds on every bind, so a
                        // selection survives scrolling and recycled rows do not show stale ticks.
                        if (mSelectedDirIds.size() > 0) {
                            if (mSelectedDirIds.contains(renrilioDirInfo.getId())) {
                                mCheck.setChecked(true);
                            } else {
                                mCheck.setChecked(false);
                            }
                        } else {
                            mCheck.setChecked(false);
                        }
                        // A checkbox tap and a row tap in select mode both go through
                        // onFileListItemChecked, which flips the box itself and then updates the
                        // selection lists.
                        mCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFileListItemChecked(renrilioDirInfo, mCheck);
                            }
                        });
                        // Row tap outside select mode: folders go to the host listener, images
                        // open the photo previewer, and other files open the document preview.
                        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View view) {
                                super.onClick(view);
                                if (isSelectMode) {
                                    onFileListItemChecked(renrilioDirInfo, mCheck);

                                } else {
                                    // An item counts as a folder only when isDir is exactly 1; a
                                    // null isDir falls through to the file branch.
                                    if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                                        //点击的为文件夹时，进入该文件夹
                                        if (mListener != null) {
                                            // A folder is a case root when caseId is non-null and
                                            // non-zero and pid is 0. Example: caseId 7, pid 0
                                            // passes true, 7 and FolderType.Case. caseId 7, pid 12
                                            // passes false, 7 and the type derived from the folder
                                            // name. A null caseId passes -1.
                                            mListener.onItemClick(renrilioDirInfo.getName(), renrilioDirInfo.getId()
                                                    , renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getCaseId() != 0 && renrilioDirInfo.getPid() != null && renrilioDirInfo.getPid() == 0 ? true : false,
                                                    renrilioDirInfo.getCaseId() != null ? renrilioDirInfo.getCaseId() : -1, renrilioDirInfo.getCaseId() != null
                                                            && renrilioDirInfo.getCaseId() != 0
                                                            && renrilioDirInfo.getPid() != null
                                                            && renrilioDirInfo.getPid() == 0 ? AppVariable.FolderType.Case : AppLibUtils.getFolderTypeByFolderName(renrilioDirInfo.getName()));
                                        }
                                    } else {
                                        //如果点击的为文件时，执行预览
                                        if (renrilioDirInfo.getName() != null && !FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                                            // Non-image files are opened by URL in the document
                                            // preview activity, using the download URL built from
                                            // path and name.
                                            X5FilePreviewActivity.start(mContext, QiNiuUtils.getDownloadUrl(renrilioDirInfo.getPath(), renrilioDirInfo.getName()), renrilioDirInfo.getName());
                                        } else {
                                            // Image tap: the preview bean remembers the folder and
                                            // carries refresh tag 2, which onTakePhotoCallBack
                                            // does not act on.
                                            TakePhotoActivityEnterBean bean = new TakePhotoActivityEnterBean();
                                            bean.setEnterInFolderId(mFolderId);
                                            bean.setEnterInFolderType(mFolderType);
                                            bean.setRefreshTag(2);
                                            ArrayList<String> mUrl = new ArrayList<>();
                                            // The preview gets the image URLs from mEditBeans,
                                            // which holds only image entries, and the tapped
                                            // image's index in that list is passed along with them.
                                            int imageIndex = 0;
                                            // The tapped image is matched by its preview URL,
                                            // built the same way onGetDirsSuccess builds the URLs
                                            // in mEditBeans.
                                            String tappedUrl = QiNiuUtils.getImgPreviewUrl(renrilioDirInfo.getPath());
                                            // The loop does not stop at the first match, so with
                                            // duplicate URLs the last one wins. With no match the
                                            // index stays 0. Example: URLs [a, b, c] and a tap on
                                            // c gives index 2.
                                            for (int i = 0; i < mEditBeans.size(); i++) {
                                                mUrl.add(mEditBeans.get(i).getPreviewFileUrl());
                                                if (TextUtils.equals(mEditBeans.get(i).getPreviewFileUrl(), tappedUrl)) {
                                                    imageIndex = i;
                                                }
                                            }
                                            // Opens the photo previewer on the activity with the
                                            // whole image list and the start index.
                                            TakePhotoPreviewNewActivity.start(mActivity, mUrl, imageIndex, 25, bean, "FileListFragment");
                                        }
                                    }
                                }
                            }
                        });
                        // A long press on any row, even a special case folder, enters select mode.
                        // It returns true so no click follows.
                        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                enableSelectMode();
                                return true;
                            }
                        });
                    }

                }

            };
        }
        if (mSearchResultAdapter == null) {
            // Search result adapter with the same labels and icons as the folder grid but no
            // checkboxes, no select mode and no long press.
            mSearchResultAdapter = new CommonAdapter<RenrilioDirInfo>(mContext, R.layout.item_file_photo1, mSearchResults) {
                @Override
                protected void convert(ViewHolder holder, final RenrilioDirInfo renrilioDirInfo, int position) {
                    if (renrilioDirInfo != null) {
                        if (mFolderType == AppVariable.FolderType.CivilIndictment || mFolderType == AppVariable.FolderType.AgencyProcedure
                                || mFolderType == AppVariable.FolderType.IdentityProof) {
                            holder.setText(R.id.name_tv, FileUtil.getFileName(renrilioDirInfo.getName()) + position);
                        } else {
                            holder.setText(R.id.name_tv, FileUtil.getFileName(renrilioDirInfo.getName()));
                        }
                        // Reset before the icon logic because rows are recycled, as in the folder
                        // grid.
                        holder.getView(R.id.caseTag_clv).setVisibility(View.GONE);
                        if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() != 1 && renrilioDirInfo.getName() != null && FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                            AppLibUtils.loadImg(mContext,
                                    holder.getView(R.id.pic_iv),
                                    QiNiuUtils.getImgPreviewUrl(renrilioDirInfo.getPath()),
                                    tag,
                                    R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                        } else if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFolderIcon(), null));
                            if (renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getPid() != null && AppLibUtils.isCaseFolder(renrilioDirInfo.getCaseId(), renrilioDirInfo.getPid())) {
                                holder.getView(R.id.caseTag_clv).setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFileIconByFileName(renrilioDirInfo.getName()), null));
                        }
                        // Any tap on a result first closes the search bar, then acts like the
                        // folder grid: folders go to the host, non-image files to the document
                        // preview, images to the edit previewer.
                        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View view) {
                                super.onClick(view);
                                // hideSearchBar also empties and hides the result list through
                                // clearItems, while the tapped item is still held by this closure.
                                hideSearchBar();
                                if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                                    //点击的为文件夹时，进入该文件夹
                                    if (mListener != null) {
                                        mListener.onItemClick(renrilioDirInfo.getName(), renrilioDirInfo.getId()
                                                , renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getCaseId() != 0 && renrilioDirInfo.getPid() != null && renrilioDirInfo.getPid() == 0 ? true : false,
                                                renrilioDirInfo.getCaseId() != null ? renrilioDirInfo.getCaseId() : -1, renrilioDirInfo.getCaseId() != null
                                                        && renrilioDirInfo.getCaseId() != 0
                                                        && renrilioDirInfo.getPid() != null
                                                        && renrilioDirInfo.getPid() == 0 ? AppVariable.FolderType.Case : AppLibUtils.getFolderTypeByFolderName(renrilioDirInfo.getName()));
                                    }
                                } else {
                                    //如果点击的为文件时
                                    if (renrilioDirInfo.getName() != null && !FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                                        X5FilePreviewActivity.start(mContext, QiNiuUtils.getDownloadUrl(renrilioDirInfo.getPath(), renrilioDirInfo.getName()), renrilioDirInfo.getName());
                                    } else {
                                        //点击查看图片
                                        PhotoEditPreviewActivityEnterBean bean = new PhotoEditPreviewActivityEnterBean();
                                        // The bean takes the tapped item's ids and the current
                                        // folder's type, name and id, together with the image list
                                        // built from the last search.
                                        bean.setEditPhotoPFolderId(renrilioDirInfo.getId());
                                        bean.setEditPhotoPPFolderID(renrilioDirInfo.getPid());
                                        bean.setEditPhotoPFolderType(AppLibUtils.getFolderTypeByFolderName(mFolderName));
                                        // The cast holds because mSearchEditBeans is created as an
                                        // ArrayList and never reassigned.
                                        bean.setEditPhotos((ArrayList<FilePreviewEditBean>) mSearchEditBeans);
                                        bean.setEditPhotoPPFolderType(mFolderType);
                                        bean.setEditPhotoPPFolderID(mFolderId);
                                        bean.setEditPhotoPPFolderName(mFolderName);
                                        // Passes false as the third argument of the edit
                                        // previewer's start method.
                                        PhotoEditPreviewActivity.start(mContext, bean, false);
                                    }
                                }
                            }
                        });
                    }

                }

            };
        }

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setCallBack() {
        // Adapters are attached here, after initObj has built them.
        mGetDirs_lv.setAdapter(mDirAdapter);
        mSearchSuggestions_lv.setAdapter(mSearchKeySuggestionAdapter);
        mSearchResults_lv.setAdapter(mSearchResultAdapter);
        // Floating menu: onPrepareMenu runs before it opens and onMenuItemSelected handles the
        // four actions. Each action closes the menu itself.
        fabMenu_fsd.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                // The case-filing action is offered only inside a case folder.
                navigationMenu.findItem(R.id.register_tfb).setVisible(mIsCaseFolder);
                // Returning false keeps the menu shut while items are being selected, and a
                // snackbar explains why.
                if (isSelectMode) {
                    showInfoSnackBar("编辑模式不可用...", -1);
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public boolean onMenuItemSelected(final MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Create folder: the dialog has autoDismiss off, so a name refused by
                    // checkCreateFolderName leaves it open for correction. Only valid input sends
                    // the request and closes it.
                    case R.id.addFolder_tfb:
                        //新建文件夹
                        new MaterialDialog.Builder(mContext)
                                .title("新建文件夹")
                                .input(
                                        "文件夹名称",
                                        null,
                                        new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                                String folderName = input.toString();
                                                if (checkCreateFolderName(folderName)) {
                                                    mPresenter.createFolder(constructCreateFolderReqBean(folderName));
                                                    dialog.dismiss();
                                                }
                                            }
                                        })
                                .autoDismiss(false)
                                .show();
                        fabMenu_fsd.closeMenu();
                        break;
                    // Case filing: after the user confirms, the progress dialog is shown at most
                    // once (a visible one is reused) and the put-on-record request is sent with
                    // mCaseId.
                    case R.id.register_tfb:
                        //上网立案
                        new MaterialDialog.Builder(mContext)
                                .title(
                                        "确定立案？")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        materialDialog.dismiss();

                                        //若弹框未初始化或未显示
                                        if (mOCRDRecognizeProgressDialog == null || !mOCRDRecognizeProgressDialog.isShowing()) {
                                            mOCRDRecognizeProgressDialog = new MaterialDialog.Builder(mActivity)
                                                    .title("网上立案中")
                                                    .content("请耐心等待...")
                                                    .progress(true, 0)
                                                    .show();
                                        }
                                        mPresenter.putOnRecord(constructPutOnRecordReqBean(mCaseId));
                                    }
                                })
                                .show();
                        fabMenu_fsd.closeMenu();
                        break;
                    // Rename: the input starts with the current name, and the dialog stays open
                    // until checkModifyFolderName accepts the new one. Note that it renames the
                    // folder on display, by mFolderId, not a selected item.
                    case R.id.rename_tfb:
                        //修改文件名
                        new MaterialDialog.Builder(mContext)
                                .title("修改文件夹名称")
                                .input(
                                        "文件夹名称",
                                        mFolderName,
                                        new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                                String folderName = input.toString();
                                                if (checkModifyFolderName(mFolderName, folderName)) {
                                                    mPresenter.modifyDirName(String.valueOf(mFolderId), folderName);
                                                    dialog.dismiss();
                                                }
                                            }
                                        })
                                .autoDismiss(false)
                                .show();
                        fabMenu_fsd.closeMenu();
                        break;
                    case R.id.takePhoto_tfb:
                        // With camera and storage permission already granted the camera opens at
                        // once. Otherwise they are requested under PERMISSION_CAMERA.
                        if (EasyPermissions.hasPermissions(mContext, cameraPerms)) {
                            TakePhotoActivityEnterBean bean = new TakePhotoActivityEnterBean();
                            bean.setEnterInFolderId(mFolderId);
                            bean.setEnterInFolderType(mIsCaseFolder ? AppVariable.FolderType.Case : AppLibUtils.getFolderTypeByFolderName(mFolderName));
                            // Tag 3 is what makes onTakePhotoCallBack append the returned folder
                            // and files to this grid.
                            bean.setRefreshTag(3);
                            TakePhotoMainNewActivity.start(mActivity, bean);
                        } else {
                            EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image),
                                    PERMISSION_CAMERA, cameraPerms);
                        }
                        fabMenu_fsd.closeMenu();
                        break;
                }
                // Returning false after every item; each case has already closed the menu itself.
                return false;
            }
        });
        //刷新控件回调
        getDirsRefresh_rl.setOnRefreshListener(new RefreshListenerAdapter() {
            // Every pull or startRefresh on the folder grid reloads the current folder from the
            // server.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPresenter.getDirs(mFolderId);
            }
        });
        // Image loads under the shared tag are paused while the grid scrolls and resumed when it
        // comes to rest, so flinging does not start loads for rows that pass by.
        mGetDirs_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppLibUtils.loadImgResumeTag(getContext(), tag);
                } else {
                    AppLibUtils.loadImgPauseTag(getContext(), tag);
                }
            }
        });
        //搜索结果刷新回调
        mSearchResults_rl.setOnRefreshListener(new RefreshListenerAdapter() {
            // A search refresh repeats the search for mSearchKeyWord. Both the suggestion tap and
            // the keyboard search button reach it through startRefresh.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPresenter.searchDirs(constructSearchDirsReqBean(mSearchKeyWord));
            }

        });
        //搜索历史点击事件
        mSearchSuggestions_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Picking a history entry fills the input, which also fires the text watcher, and
            // hides suggestions and keyboard. It shows the spinner only when no result panel is
            // visible yet and then starts the search.
            @Override
            public void onItemClick(
                    AdapterView<?> adapterView, View view, int position, long l) {
                LogQuickSearch item = mSearchKeySuggestionAdapter.getItem(position);
                mSearchKeyWord = item.getName();
                mSearchKeyInput_edt.setText(mSearchKeyWord);
                mSearchSuggestions_lv.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchKeyInput_edt.getWindowToken(), 0);
                if (mSearchResults_rl.getVisibility() == View.GONE) {
                    mSearchProgress_pb.setVisibility(View.VISIBLE);
                }
                mSearchResults_rl.startRefresh();
            }
        });
        //输入搜素关键字的监听
        mSearchKeyInput_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // On every edit the suggestion list is rebuilt: filtered by the trimmed keyword when
            // there is text, the full history otherwise. The clear icon is visible only with text,
            // and IsAdapterEmpty updates the divider for the new adapter.
            @Override
            public void afterTextChanged(Editable editable) {
                mSearchKeyWord = editable.toString().trim();
                if (StringUtils.noEmpty(mSearchKeyWord)) {
                    mSearchKeySuggestionAdapter = new LogQuickSearchAdapter(
                            mContext, 0, LogQuickDataHelper.FilterByName(mSearchKeyWord));
                    mSearchSuggestions_lv.setAdapter(mSearchKeySuggestionAdapter);
                    mSearchClear_iv.setVisibility(View.VISIBLE);
                    IsAdapterEmpty();
                } else {
                    mSearchKeySuggestionAdapter = new LogQuickSearchAdapter(
                            mContext, 0, LogQuickDataHelper.all());
                    mSearchSuggestions_lv.setAdapter(mSearchKeySuggestionAdapter);
                    mSearchClear_iv.setVisibility(View.INVISIBLE);
                    IsAdapterEmpty();
                }
            }
        });
        // 键盘搜素按钮事件监听
        mSearchKeyInput_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the keyboard's search action is handled. Blank input is consumed with no
            // search, and other actions return false so the system handles them.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchKeyInput_edt.getText().toString().trim().length() > 0) {
                        // Here the keyword is taken from the input as typed, not trimmed, and this
                        // value is what the history and the request use.
                        mSearchKeyWord = mSearchKeyInput_edt.getText().toString();
                        clearItems();

                        //关闭输入法消除ＵＩ
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mSearchKeyInput_edt.getWindowToken(), 0);
                        // The keyword is stored in the history before the search starts, so it
                        // appears as a suggestion later.
                        UpdateQuickSearch(mSearchKeyWord);
                        mSearchSuggestions_lv.setVisibility(View.GONE);
                        if (mSearchResults_rl.getVisibility() == View.GONE) {
                            mSearchProgress_pb.setVisibility(View.VISIBLE);
                        }
                        mSearchResults_rl.startRefresh();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        //清除搜索项按钮事件
        mSearchClear_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty input the tap does nothing. Otherwise it empties the input, shows
                // the suggestions, drops the old results and calls toggleSoftInput so the keyboard
                // comes up for a new keyword.
                if (mSearchKeyInput_edt.getText().toString().length() == 0) ;
                else {
                    mSearchKeyInput_edt.setText("");
                    mSearchSuggestions_lv.setVisibility(View.VISIBLE);
                    clearItems();
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    IsAdapterEmpty();
                }
            }
        });
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void decodeArguments() {
        // Each argument is read only when its key is present, so missing ones keep the field
        // defaults: default folder id, empty name, not a case, case id -1, null type.
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_FOLDER_TYPE)) {
                mFolderType = (AppVariable.FolderType) getArguments().getSerializable(EXTRA_FOLDER_TYPE);
            }
            if (getArguments().containsKey(EXTRA_FOLDER_ID)) {
                mFolderId = getArguments().getLong(EXTRA_FOLDER_ID);
            }
            if (getArguments().containsKey(EXTRA_FOLDER_NAME)) {
                mFolderName = getArguments().getString(EXTRA_FOLDER_NAME);
            }
            if (getArguments().containsKey(EXTRA_IS_CASE)) {
                mIsCaseFolder = getArguments().getBoolean(EXTRA_IS_CASE);
            }
            if (getArguments().containsKey(EXTRA_CASE_ID)) {
                mCaseId = getArguments().getLong(EXTRA_CASE_ID);
            }
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_dir_file_list_fragment;
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void destroyObj() {

        // Drops references built in initObj so the next setup creates new ones. The result list is
        // also emptied before being released.
        if  (mPresenter != null) {
            mPresenter = null;
        }
        if  (initiateSearch != null) {
            initiateSearch = null;
        }
        if  (mSearchKeySuggestionAdapter != null) {
            mSearchKeySuggestionAdapter = null;
        }
        if (mGetSearchResultsRefreshHeader != null) {
            mGetSearchResultsRefreshHeader = null;
        }
        if  (mGetDirsRefreshHeader != null) {
            mGetDirsRefreshHeader = null;
        }
        if  (set != null) {
            set.clear();
            set = null;
        }
        if  (mSearchResults != null) {
            mSearchResults.clear();
            mSearchResults = null;
        }
        if  (mSearchResultAdapter != null) {
            mSearchResultAdapter = null;
        }

    }

    /**
     * The back arrow in the search panel closes it, and the search icon opens it.
     */
    @OnClick({R.id.searchBack_iv, R.id.search_v})
    public void onViewClicked(View recyclerView) {
        switch (recyclerView.getId()) {
            case R.id.searchBack_iv:
                hideSearchBar();
                break;
            case R.id.search_v://搜索按钮
                showSearchBar();
                break;
        }
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    /**
     * Callback for the select-mode action bar: it builds the menu, handles move and delete, and on
     * close ends select mode.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();

            inflater.inflate(R.menu.fb_file_action_menu, menu);

            // A custom view from R.layout.actionmode replaces the default action bar content, and
            // the relate-case item of the shared menu is hidden on this screen.
            actionModeView = getActivity().getLayoutInflater().inflate(R.layout.actionmode, null);
            mode.setCustomView(actionModeView);
            mode.setTitle("请选择");
            hideOption(R.id.action_relate_case, menu);

            return true;
        }


        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // Both actions ask for confirmation first and check the selection only on confirm, so
            // with nothing selected the user gets a warning and no request is sent.
            switch (item.getItemId()) {

                case R.id.action_move:
                    //有选中文件的情况下，跳转页面到选择页面
                    new MaterialDialog.Builder(mContext)
                            .title("确认移动文件夹/文件？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    materialDialog.dismiss();
                                    if (mSelectedDirs.size() > 0) {
                                        // These local lists shadow the field mSelectedDirIds. They
                                        // hold string ids and names in selection order for
                                        // MoveFileActivity, opened with mode 1.
                                        List<String> mSelectedDirIds = new ArrayList<>();
                                        List<String> mSelectedDirNames = new ArrayList<>();
                                        for (RenrilioDirInfo DirFiles : mSelectedDirs) {
                                            mSelectedDirIds.add(String.valueOf(DirFiles.getId()));
                                            mSelectedDirNames.add(DirFiles.getName());
                                        }
                                        MoveFileActivity.start(mContext, 1, mSelectedDirIds, mSelectedDirNames);
                                    } else {
                                        showWarningSnackBar("还没有选择文件...", -1);
                                    }
                                }
                            })
                            .show();

                    return true;
                case R.id.action_delete:
                    new MaterialDialog.Builder(mContext)
                            .title("确认删除文件/文件夹？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    materialDialog.dismiss();
                                    if (mSelectedDirs.size() > 0) {
                                        // Deletion goes through the presenter. Select mode stays
                                        // on until onDeleteDirSuccess, so on failure the selection
                                        // is kept for another try.
                                        mPresenter.deleteDir(mSelectedDirs);
                                    } else {
                                        showWarningSnackBar("还没有选择文件...", -1);
                                    }
                                }
                            })
                            .show();

                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Closing the action bar by any means, back or done, ends select mode.
            // disableSelectMode then clears actionMode so the next long press can start a new one.
            disableSelectMode();
        }

        // Both helpers look the item up by id and change only its visibility; showOption is not
        // called in this class.
        private void hideOption(int id, Menu menu) {
            MenuItem item = menu.findItem(id);
            item.setVisible(false);
        }

        private void showOption(int id, Menu menu) {
            MenuItem item = menu.findItem(id);
            item.setVisible(true);
        }


    };

    /*与页面数据相关操作*/
    /*更新顶部栏目*/
    @Override
    public void changToolbarTitle(String toolbarTitle) {

        setToolbarTitle(toolbarTitle);
    }

    @Override
    public PutOnRecordReqBean constructPutOnRecordReqBean(long caseId) {
        // The filing request carries only the case id.
        PutOnRecordReqBean putOnRecordReqBean = new PutOnRecordReqBean();
        putOnRecordReqBean.setCaseId(caseId);
        return putOnRecordReqBean;
    }

    @Override
    public void onPutOnRecordIng(String loadingMsg) {
        // Each progress report puts the server's message in the dialog and sends the same request
        // again. The request keeps repeating until the presenter reports success or failure, and
        // both of those dismiss the dialog.
        if (mOCRDRecognizeProgressDialog != null) {
            mOCRDRecognizeProgressDialog.setContent(loadingMsg);
        }
        mPresenter.putOnRecord(constructPutOnRecordReqBean(mCaseId));
    }

    @Override
    public void onPutOnRecordSuccess() {
        mOCRDRecognizeProgressDialog.dismiss();
        showSuccessSnackBar("立案成功！", -1);
    }

    @Override
    public void onPutOnRecordFail(String errorMsg) {
        mOCRDRecognizeProgressDialog.dismiss();
        showErrorSnackBar("立案失败...", -1);
    }

    /**
     * 创建新建文件夹的请求对象CreateFolderReqBean
     */
    @Override
    public CreateFolderReqBean constructCreateFolderReqBean(String folderName) {
        // A new folder is always created as a directory (isDir 1) under the folder on display, for
        // the logged-in user.
        CreateFolderReqBean createFolderReqBean = new CreateFolderReqBean();
        createFolderReqBean.setpId(mFolderId);
        createFolderReqBean.setIsDir(1);
        createFolderReqBean.setFolderName(folderName);
        createFolderReqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        return createFolderReqBean;
    }

    /**
     * 获取服务器文件目录列表
     */
    @Override
    public void onGetDirsSuccess(GetDirsResBean getDirsResBean) {
        // finishRefreshing is skipped when the activity is gone, but the lists below are still
        // cleared.
        if (mActivity != null && !mActivity.isDestroyed()) {
            getDirsRefresh_rl.finishRefreshing();
        }
        // All three lists are emptied before the null check, so a response that comes after the
        // views are released still leaves no stale entries.
        mEditBeans.clear();
        mDirs.clear();
        mExistedFolderNames.clear();
        if (mGetDirs_lv == null) {
            return;
        }
        // A null response, a null file list or an empty one all count as an empty folder: the grid
        // is hidden and the empty layout shown.
        if (getDirsResBean == null || getDirsResBean.getFile() == null || getDirsResBean.getFile().size() <= 0) {
            mGetDirs_lv.setVisibility(View.GONE);
            mFlContainerView.setVisibility(View.VISIBLE);
            mStateView.showEmpty();
        } else {
            mGetDirs_lv.setVisibility(View.VISIBLE);
            mFlContainerView.setVisibility(View.GONE);
            List<GetDirsResBean.CatalogsBean> Dirs = getDirsResBean.getFile();

            for (int i = 0; i < Dirs.size(); i++) {
                // Only direct children are shown: pid must equal mFolderId and isDir must be set.
                // Images among them with both path and id also get a preview entry; the contains
                // check skips an entry already equal to one in the list.
                if (Dirs.get(i).getPid() != null && Dirs.get(i).getPid() == mFolderId && Dirs.get(i).getIsDir() != null) {
                    mDirs.add(Dirs.get(i));
                    if (Dirs.get(i).getName() != null && FileUtil.checkIsImageFile(Dirs.get(i).getName())) {
                        if (Dirs.get(i).getPath() != null && Dirs.get(i).getId() != null) {
                            FilePreviewEditBean mEditBean = new FilePreviewEditBean();
                            mEditBean.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(Dirs.get(i).getPath()));
                            mEditBean.setPreviewFileName(Dirs.get(i).getName());
                            mEditBean.setPreviewFileId(String.valueOf(Dirs.get(i).getId()));
                            mEditBean.setLocal(false);
                            if (!mEditBeans.contains(mEditBean)) {
                                mEditBeans.add(mEditBean);
                            }
                        }
                    }
                }
                // This sits outside the pid filter, so folder names from every entry in the
                // response, not only direct children, block duplicates in checkCreateFolderName.
                if (Dirs.get(i).getIsDir() != null && Dirs.get(i).getIsDir() == 1) {
                    mExistedFolderNames.add(Dirs.get(i).getName());
                }
            }
            mDirAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDirsFail(String errorMsg) {
        // Nothing happens once the grid view is gone. A failure otherwise shows the error snackbar
        // and the retry layout, whose retry button calls getDirs again.
        if (mGetDirs_lv == null) {
            return;
        }
        if (mActivity != null && !mActivity.isDestroyed()) {
            showErrorSnackBar("获取文件失败：" + errorMsg, -1);
            mGetDirs_lv.setVisibility(View.GONE);
            mFlContainerView.setVisibility(View.VISIBLE);
            getDirsRefresh_rl.finishRefreshing();
            mStateView.showRetry();
        }
    }

    @Override
    public GetDirsReqBean constructSearchDirsReqBean(String keyWord) {
        // A search request carries only the file name keyword and the user id, so it is not
        // limited to the current folder.
        GetDirsReqBean getDirsReqBean = new GetDirsReqBean();
        getDirsReqBean.setFileName(keyWord);
        getDirsReqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        return getDirsReqBean;
    }

    @Override
    public void onSearchDirsSuccess(GetDirsResBean getDirsResBean) {
        if (mActivity != null && !mActivity.isDestroyed()) {
            mSearchResults_rl.finishRefreshing();
        }
        // Search results keep their own image list in mSearchEditBeans, so the folder grid's
        // previewer still works on the images of the current folder.
        mSearchEditBeans.clear();
        mSearchResults.clear();
        // Every entry in the response is shown, folders and files alike. Unlike onGetDirsSuccess
        // there is no pid filter, and image entries with path and id feed mSearchEditBeans.
        if (getDirsResBean != null && getDirsResBean.getFile() != null) {
            List<GetDirsResBean.CatalogsBean> Dirs = getDirsResBean.getFile();
            for (int i = 0; i < Dirs.size(); i++) {
                mSearchResults.add(Dirs.get(i));
                if (Dirs.get(i).getName() != null && FileUtil.checkIsImageFile(Dirs.get(i).getName())) {
                    if (Dirs.get(i).getPath() != null && Dirs.get(i).getId() != null) {
                        FilePreviewEditBean mEditBean = new FilePreviewEditBean();
                        mEditBean.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(Dirs.get(i).getPath()));
                        mEditBean.setPreviewFileName(Dirs.get(i).getName());
                        mEditBean.setPreviewFileId(String.valueOf(Dirs.get(i).getId()));
                        mEditBean.setLocal(false);
                        if (!mSearchEditBeans.contains(mEditBean)) {
                            mSearchEditBeans.add(mEditBean);
                        }
                    }
                }

            }
        }
        // If the panel is already visible the list just refreshes. Otherwise showSearchResult
        // slides it in and refreshes the adapter when the slide ends.
        if (mSearchResults_rl.getVisibility() == View.VISIBLE) {
            mSearchResultAdapter.notifyDataSetChanged();
        } else {
            showSearchResult();
        }
    }

    @Override
    public void onSearchDirsFail(String errorMsg) {
        // On failure the old results stay in place, and the error shows only while the activity is
        // alive.
        if (mActivity != null && !mActivity.isDestroyed()) {
            showErrorSnackBar("搜索文件失败：" + errorMsg, -1);
            mSearchResults_rl.finishRefreshing();
        }
    }

    @Override
    public boolean checkCreateFolderName(String newName) {
        // The checks run in order: an empty name, then the reserved name or a name already in
        // mExistedFolderNames. Each refusal shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(newName)) {
            showToast(R.string.text_content_empty);
            return false;
        }
        if (TextUtils.equals(newName, "临时文件") || mExistedFolderNames.contains(newName)) {
            showToast(R.string.text_file_exist);
            return false;
        }
        return true;
    }

    @Override
    public void onCreateFolderSuccess(CreateFolderResBean createFolderResBean) {
        showSuccessSnackBar("创建成功！", -1);
        // With an empty grid, the empty layout is showing, so the folder is reloaded from the
        // server. Otherwise the returned folder is appended and its name recorded for duplicate
        // checks.
        if (mDirs.size() <= 0) {
            mPresenter.getDirs(mFolderId);
        } else {
            mDirs.add(createFolderResBean.getFile());
            mExistedFolderNames.add(createFolderResBean.getFile().getName());
            mDirAdapter.notifyDataSetChanged();
        }
        mGetDirs_lv.scrollToPosition(mDirs.size() - 1);
    }

    @Override
    public void onCreateFolderFail(String errorMsg) {
        showErrorSnackBar("创建失败：" + errorMsg, -1);
    }

    @Override
    public void onDeleteDirSuccess() {
        showSuccessSnackBar("删除成功！", -1);
        // Deleted folders free their names.
        for (RenrilioDirInfo info : mSelectedDirs) {
            if (info.getIsDir() != null && info.getIsDir() == 1) {
                mExistedFolderNames.remove(info.getName());
            }
        }
        // The names and items are removed before disableSelectMode, because that call clears
        // mSelectedDirs. disableSelectMode also redraws the grid or shows the empty layout when
        // nothing is left.
        removeSelectedDateFromOriginalDate();
        disableSelectMode();
    }

    @Override
    public void onDeleteDirFail(String errorMsg) {
        showErrorSnackBar("删除失败：" + errorMsg, -1);
    }

    @Override
    public void onMoveDirSuccess() {
        showSuccessSnackBar("移动成功！", -1);
        // Same order as after a delete: drop the moved items while the selection still exists,
        // then end select mode, which redraws.
        removeSelectedDateFromOriginalDate();
        disableSelectMode();
    }

    @Override
    public void onMoveDirFail(String errorMsg) {
        showErrorSnackBar("移动失败：" + errorMsg, -1);
    }

    @Override
    public boolean checkModifyFolderName(String oldName, String newName) {
        // The checks run in order, and the first failure shows a toast and keeps the dialog open.
        // Example: old "A", new "A" fails the same-name rule; renaming the reserved folder, or to
        // the reserved name, is refused.
        if (TextUtils.isEmpty(newName)) {
            showToast(R.string.text_content_empty);
            return false;
        }
        if (TextUtils.equals(newName, oldName)) {
            showToast("新文件夹名称与旧文件夹名称相同");
            return false;
        }
        if (TextUtils.equals(oldName, "临时文件")) {
            showToast("特殊文件夹不可修改名称");
            return false;
        }
        if (TextUtils.equals(newName, "临时文件")) {
            showToast("特殊名称不可使用");
            return false;
        }

        return true;

    }

    @Override
    public void onModifyFolderNameSuccess(String newName) {
        showSuccessSnackBar("修改名字成功！", -1);
        // mFolderName feeds the toolbar and the folder-type lookup for the camera and image
        // previewer, so the new name takes effect there at once.
        mFolderName = newName;
        changToolbarTitle(mFolderName);
    }

    @Override
    public void onModifyFolderNameFail(String errorMsg) {
        showErrorSnackBar("修改名字失败：" + errorMsg, -1);
    }

    /**
     * 将列表的选中项从原列表中移出
     */
    @Override
    public void removeSelectedDateFromOriginalDate() {
        // Each selected item is removed from mDirs wherever its id matches, using the iterator's
        // remove so the list can shrink during the scan. No adapter notification happens here; the
        // caller's disableSelectMode does that.
        for (RenrilioDirInfo sl : mSelectedDirs) {
            for (Iterator<RenrilioDirInfo> it = mDirs.iterator(); it.hasNext(); ) {
                RenrilioDirInfo sl1 = it.next();
                if (sl1.getId() == sl.getId()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 使能选择模式
     */
    @Override
    public void enableSelectMode() {
        // Starts each selection empty. The redraw shows the checkboxes, and pull-to-refresh stays
        // off until disableSelectMode turns it back on, so a reload cannot replace the items being
        // picked.
        mSelectedDirs.clear();
        mSelectedDirIds.clear();
        isSelectMode = true;
        mDirAdapter.notifyDataSetChanged();
        getDirsRefresh_rl.setEnableRefresh(false);
        // Needs the host activity to be a FileListActivity; the cast fails with any other host.
        enableActionMode();

    }

    /**
     * 取消选择模式
     */
    @Override
    public void disableSelectMode() {
        mSelectedDirs.clear();
        mSelectedDirIds.clear();
        isSelectMode = false;
        // After a delete or move has emptied the folder, the grid is swapped for the empty
        // container instead of being redrawn.
        if (mDirs.size() <= 0) {
            mGetDirs_lv.setVisibility(View.GONE);
            mFlContainerView.setVisibility(View.VISIBLE);
        } else {
            mDirAdapter.notifyDataSetChanged();
        }
        getDirsRefresh_rl.setEnableRefresh(true);
        dismissActionMode();

    }

    @Override
    public void enableActionMode() {
        // Starts the action mode only when none is active, so repeated long presses reuse the same
        // one.
        if (actionMode == null) {
            //FileListActivity extends AppCompatActivity
            actionMode = ((FileListActivity) mActivity).startSupportActionMode(mActionModeCallback);
        }
    }

    @Override
    public void dismissActionMode() {
        // Finishes and forgets the action mode; clearing the field lets enableActionMode start a
        // new one later.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * 列表是否被选中后的统一处理
     *
     * @param dir
     */
    @Override
    public void onFileListItemChecked(RenrilioDirInfo dir, SmoothCheckBox mCheck) {
        // The box is flipped first, with animation, and its new state then decides whether the
        // item joins or leaves the selection. A hidden checkbox, as on special case folders, never
        // adds the item.
        mCheck.setChecked(!mCheck.isChecked(), true);
        // The id check stops an item from being added twice if the same row is tapped again while
        // its box is already ticked.
        if (mCheck.isChecked() && mCheck.getVisibility() == View.VISIBLE) {
            if (!mSelectedDirIds.contains(dir.getId())) {
                mSelectedDirs.add(dir);
                mSelectedDirIds.add(dir.getId());
                LogUtils.tag(LogTag.SYS).i("添加1个文件，\n文件名：" + dir.getName() +
                        "\n文件ID" + dir.getId() +
                        "\n已经选择" + mSelectedDirs.size() + "个文件");
            }

        } else {
            // Items are removed only when their id is in the selection, and both lists are updated
            // together.
            if (mSelectedDirIds.contains(dir.getId())) {
                mSelectedDirIds.remove(dir.getId());
                mSelectedDirs.remove(dir);
                LogUtils.tag(LogTag.SYS).i("去掉1个文件，\n文件名：" + dir.getName() +
                        "\n文件ID" + dir.getId() +
                        "\n已经选择" + mSelectedDirs.size() + "个文件");
            }
        }
    }


    //实现查询框功能
    private void UpdateQuickSearch(String result) {
        // Collects the upper-cased names of all shown suggestions. Set.add returns false for a
        // name already there regardless of case, so "photo" after "PHOTO" is not saved again; only
        // a new keyword goes to LogQuickDataHelper and the adapter.
        for (int i = 0; i < mSearchKeySuggestionAdapter.getCount(); i++) {
            LogQuickSearch quick_List = mSearchKeySuggestionAdapter.getItem(i);
            String log_name = quick_List.getName();
            set.add(log_name.toUpperCase());
        }

        if (set.add(result.toUpperCase())) {
            LogQuickSearch myLogs = new LogQuickSearch();
            myLogs.setName(result);
            myLogs.setDate(new Date());
            LogQuickDataHelper.insert(myLogs);
            mSearchKeySuggestionAdapter.add(myLogs);
            mSearchKeySuggestionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSearchBar() {
        // showSearchBar and hideSearchBar make the same handleToolBar call with the same views.
        // Opening only adds the divider update, and closing only adds the result reset in
        // clearItems.
        InitiateSearch.handleToolBar(mActivity, mSearchPanel_cv, null, mSearchProgressContainer_rl, mSearchSuggestions_lv, mSearchKeyInput_edt, line_divider);
        IsAdapterEmpty();
    }

    @Override
    public void hideSearchBar() {
        InitiateSearch.handleToolBar(mActivity, mSearchPanel_cv, null, mSearchProgressContainer_rl, mSearchSuggestions_lv, mSearchKeyInput_edt, line_divider);
        clearItems();
    }

    @Override
    public void showSearchResult() {
        // The panel slides up from a distance of the list's current height to its place, over 300
        // ms.
        float fromY = mSearchResults_lv.getHeight();
        TranslateAnimation myTran = new TranslateAnimation(0, 0, fromY, 0);
        myTran.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The spinner is hidden and the panel made visible at animation start, so the
                // slide is seen. The adapter is refreshed only at the end, after the panel is in
                // place.
                mSearchProgress_pb.setVisibility(View.GONE);
                mSearchResults_rl.setVisibility(View.VISIBLE);

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSearchResultAdapter.notifyDataSetChanged();
            }

        });
        myTran.setDuration(300);
        mSearchResults_rl.startAnimation(myTran);
        mSearchResults_rl.setVerticalScrollbarPosition(0);
    }

    private void clearItems() {
        // Hides and empties the result panel. The next successful search then runs the slide-in
        // again, because onSearchDirsSuccess finds the panel hidden.
        mSearchResults_rl.setVisibility(View.GONE);
        mSearchResults.clear();
        mSearchResultAdapter.notifyDataSetChanged();
    }

    private void IsAdapterEmpty() {
        // The divider under the search input is shown only while there are suggestions to
        // separate.
        if (mSearchKeySuggestionAdapter.getCount() == 0) {
            line_divider.setVisibility(View.GONE);
        } else {
            line_divider.setVisibility(View.VISIBLE);

        }
    }

    @AfterPermissionGranted(PERMISSION_CAMERA)
    private void methodRequiresCameraPermission() {

        // Runs the same permission check and camera launch, with the same tag 3 bean, as the
        // floating menu's take-photo action.
        if (EasyPermissions.hasPermissions(mContext, cameraPerms)) {
            TakePhotoActivityEnterBean bean = new TakePhotoActivityEnterBean();
            bean.setEnterInFolderId(mFolderId);
            bean.setEnterInFolderType(mIsCaseFolder ? AppVariable.FolderType.Case : AppLibUtils.getFolderTypeByFolderName(mFolderName));
            bean.setRefreshTag(3);
            TakePhotoMainNewActivity.start(mActivity, bean);
        } else {
            EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image),
                    PERMISSION_CAMERA, cameraPerms);
        }
    }

}
