/*
 * Shows the logged-in user's root-level files and folders in a two-column grid, and lets the user
 * refresh, search, take photos, create folders, and select entries to delete, move or relate to a
 * case. The presenter does the requests and answers through the View callbacks below; these
 * rebuild the shared lists mDirs, mExistedFolderNames, mEditBeans and mSearchResults in place, so
 * the adapters holding them only need a notify. Select mode is shared state: isSelectMode,
 * mSelectedDirs and mSelectedDirIds are read by row binding, row clicks, the FAB menu and the
 * action-mode callback. initObj must build the presenter and adapters before setCallBack attaches
 * them and UpdateUIInitializeState starts the first refresh. Move and photo-upload results also
 * arrive as EventBus events on the main thread.
 */
package com.renrilio.fb.module.photo.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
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
import com.renrilio.fb.common.base.ui.AppBaseFragment;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.contract.TabDirFragmentContract;
import com.renrilio.fb.module.photo.entity.FileListActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.presenter.TabDirFragmentPresenter;
import com.renrilio.fb.module.photo.ui.takephoto.DirsTakePhotosActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoPreviewNewActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;
import com.renrilio.lib.event.MoveDirEvent;
import com.renrilio.lib.event.UploadPhotoEvent;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.github.nukc.stateview.StateView;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.snackbar.Snackbar;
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

public class TabDirFragment extends AppBaseFragment implements TabDirFragmentContract.View {

    private static final int PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 100;
    /**
     * Created once in initObj and set to null in destroyObj; every network action goes through it,
     * and its results come back through the onXxxSuccess and onXxxFail methods of this class.
     */
    private TabDirFragmentPresenter mPresenter;
    @BindView(R.id.refreshLayout_trl)
    TwinklingRefreshLayout getDirsRefresh_rl;
    @BindView(R.id.getDirs_rcv)
    RecyclerView mGetDirs_lv;

    /**
     * Holds the StateView injected in initView; it is shown in place of the grid for the empty and
     * retry states and hidden again as soon as the grid has entries.
     */
    @BindView(R.id.fl_container_view)
    FrameLayout mFlContainerView;
    //fab
    @BindView(R.id.fabMenu_fsd)
    FabSpeedDial fabMenu_fsd;
    /**
     * Backing list of mDirAdapter, which holds this same reference, so it is only changed in place
     * (clear, add, iterator remove) and never reassigned. It holds root entries (pid 0) from
     * getDirs, plus created folders and uploaded photos appended at the end.
     */
    private List<RenrilioDirInfo> mDirs = new ArrayList<>();
    /**
     * Image preview descriptors, rebuilt by both onGetDirsSuccess and onSearchDirsSuccess, so they
     * describe whichever of the two loads finished last; the contains check depends on
     * FilePreviewEditBean equality to skip duplicates.
     */
    private List<FilePreviewEditBean> mEditBeans = new ArrayList<>();
    private CommonAdapter<RenrilioDirInfo> mDirAdapter;
    private ProgressLayout mGetDirsRefreshHeader;
    private ProgressLayout mGetSearchResultsRefreshHeader;
    /**
     * Root folder names seen so far, used by checkNewFolderName. Rebuilt in onGetDirsSuccess and
     * kept current when folders are created or deleted.
     */
    private List<String> mExistedFolderNames = new ArrayList<>();
    /**
     * Read by row binding to show checkboxes, by the row click to toggle instead of opening, and
     * by the FAB to refuse its menu; only enableSelectMode and disableSelectMode change it.
     */
    private boolean isSelectMode = false;

    //多选模式下的操作按钮
    protected ActionMode actionMode;
    private View actionModeView;
    /**
     * Callback for the contextual bar started by enableActionMode. Each action works on the
     * current mSelectedDirs and leaves the list update to the presenter callbacks, and closing the
     * bar in any way ends select mode through onDestroyActionMode.
     */
    protected ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource provider CAB menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.fb_file_action_menu, menu);
            // The custom view is inflated without a parent and set on the mode, so it stands in
            // for the default title area of the bar.
            actionModeView = getActivity().getLayoutInflater().inflate(R.layout.actionmode, null);
            mode.setCustomView(actionModeView);

            mode.setTitle("请选择");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning true with no changes keeps the menu exactly as inflated in
            // onCreateActionMode.
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Delete asks for confirmation first; the empty-selection check runs only after
                // the user confirms, so with nothing selected the dialog still appears and a
                // warning snackbar follows.
                case R.id.action_delete:
                    new MaterialDialog.Builder(mContext)
                            .title("确认删除文件/文件夹？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    if (mSelectedDirs.size() > 0) {
                                        // Passes the live selection list; onDeleteDirSuccess later
                                        // reads the same list to free folder names and drop rows,
                                        // so the rows removed are whatever is selected when the
                                        // answer arrives.
                                        mPresenter.deleteDir(mSelectedDirs);
                                    } else {
                                        showWarningSnackBar("还没有选择文件...", Snackbar.LENGTH_SHORT);
                                    }
                                }
                            })
                            .show();
                    return true;
                case R.id.action_move:
                    new MaterialDialog.Builder(mContext)
                            .title("确认移动文件夹/文件？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Ids go as strings and names in a parallel list in the same
                                    // order, with type 1, to MoveFileActivity; no presenter call
                                    // is made here, and the fragment reacts to a move through
                                    // onMoveDirCallBack.
                                    if (mSelectedDirs.size() > 0) {
                                        List<String> folderIdList = new ArrayList<>();
                                        List<String> folderNameList = new ArrayList<>();
                                        for (RenrilioDirInfo info : mSelectedDirs) {
                                            folderIdList.add(String.valueOf(info.getId()));
                                            folderNameList.add(info.getName());
                                        }
                                        MoveFileActivity.start(mContext, 1, folderIdList, folderNameList);
                                    } else {
                                        showWarningSnackBar("还没有选择文件...", Snackbar.LENGTH_SHORT);
                                    }
                                }
                            })
                            .show();
                    return true;
                case R.id.action_relate_case:
                    // Relating to a case has no confirmation step; an empty selection shows a
                    // toast at once and no dialog.
                    if (mSelectedDirs.size() > 0) {
                        RelevanceCaseDialog relevanceCaseDialog = new RelevanceCaseDialog();
                        relevanceCaseDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), RELEVANCE_DIALOG_TAG);
                        // The listener is set right after show; it only runs when the user picks a
                        // case, so setting it after show still catches the choice.
                        relevanceCaseDialog.setListener(new RelevanceCaseDialog.Listener() {
                            @Override
                            public void onCaseSelected(long caseId, String caseName) {
                                // The presenter can be set to null by destroyObj while the dialog
                                // is still open, so the check skips the request rather than
                                // failing; ids are read from mSelectedDirs at the moment a case is
                                // picked.
                                if (mPresenter != null) {
                                    List<String> folderIdList = new ArrayList<>();
                                    for (RenrilioDirInfo info : mSelectedDirs) {
                                        folderIdList.add(String.valueOf(info.getId()));
                                    }
                                    mPresenter.relateCase(folderIdList, AppCache.getInstance().getLoginUserId(), caseId, caseName);
                                }
                            }
                        });
                    } else {
                        showToast(R.string.text_choice_file2);
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Any way the bar closes lands here. On a user close, disableSelectMode calls
            // dismissActionMode, which finishes the mode and sets actionMode to null, so the next
            // enableActionMode starts a new bar.
            disableSelectMode();
        }

        private void hideOption(int id, Menu menu) {
            MenuItem item = menu.findItem(id);
            item.setVisible(false);
        }

        private void showOption(int id, Menu menu) {
            MenuItem item = menu.findItem(id);
            item.setVisible(true);
        }
    };

    /**
     * Kept in step with mSelectedDirIds by onFileListItemChecked; the id list serves contains
     * checks and lets row binding restore checkbox state after views are recycled.
     */
    private List<RenrilioDirInfo> mSelectedDirs = new ArrayList<>();
    private List<Long> mSelectedDirIds = new ArrayList<>();
    /**
     * Shared request tag for every thumbnail load, so the grid's scroll listener can pause and
     * resume all of them together.
     */
    private Object tag = new Object();
    private StateView mStateView;
    //搜索框
    @BindView(R.id.searchPanel_cv)
    CardView mSearchPanel_cv;
    @BindView(R.id.clearSearch_iv)
    ImageView mSearchClear_iv;
    @BindView(R.id.searchSuggestions_lv)
    ListView mSearchSuggestions_lv;
    @BindView(R.id.searchKeyInput_edt)
    EditText mSearchKeyInput_edt;
    @BindView(R.id.searchProgress_pb)
    ProgressBar mSearchProgress_pb;
    @BindView(R.id.searchResultRefresh_rl)
    TwinklingRefreshLayout mSearchResults_rl;
    @BindView(R.id.searchResultList_lv)
    RecyclerView mSearchResults_lv;
    @BindView(R.id.line_divider)
    View line_divider;
    @BindView(R.id.searchProgress_Container)
    RelativeLayout mSearchProgressContainer_rl;
    /**
     * Both permissions must be granted before the camera screen is opened; hasPermissions checks
     * the pair together.
     */
    private String[] cameraPerms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.root_v)
    CoordinatorLayout mRoot_v;
    /**
     * caseId -1 stands for no case and makes constructCreateFolderReqBean leave the case unset.
     * Neither caseId nor pId is reassigned in this class, so folders made from the FAB are created
     * with parent id 0 and no case.
     */
    private long caseId = -1;
    private long pId = 0;
    private static final String RELEVANCE_DIALOG_TAG = "relevance_dialog_tag";
    /**
     * showSearchBar and hideSearchBar both make the same handleToolBar call on this object.
     */
    private InitiateSearch initiateSearch;
    /**
     * Replaced by a new adapter on every text change; UpdateQuickSearch and the suggestion click
     * read whichever instance is current.
     */
    private LogQuickSearchAdapter mSearchKeySuggestionAdapter;
    /**
     * Upper-cased suggestion names used by UpdateQuickSearch for case-insensitive duplicate
     * checks; it only grows until destroyObj clears it.
     */
    private Set<String> set = new HashSet<>();
    /**
     * Written by the text watcher (trimmed), the suggestion click and the search action
     * (untrimmed), and read by the search refresh listener.
     */
    private String mSearchKeyWord;

    /**
     * Search grid adapter over mSearchResults; like mDirs, that list is only changed in place so
     * the adapter keeps seeing it.
     */
    private CommonAdapter<RenrilioDirInfo> mSearchResultAdapter;
    private ArrayList<RenrilioDirInfo> mSearchResults = new ArrayList<>();

    @Override
    protected void decodeArguments() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_main_dir_fragment;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Injects the state views into the container, which shows them in place of the grid; the
        // empty and retry layouts are set here.
        mStateView = StateView.inject(mFlContainerView);
        mStateView.setEmptyResource(R.layout.view_empty);
        mStateView.setRetryResource(R.layout.view_retry);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry just reissues the root load; the result comes back through
                // onGetDirsSuccess or onGetDirsFail like any refresh.
                mPresenter.getDirs(constructGetDirsReqBean());
            }
        });
    }

    @Override
    protected void initObj() {
        // Each object is built only when its field is null, so a second run keeps whatever already
        // exists and only refills what destroyObj set to null.
        if (mPresenter == null) {
            mPresenter = new TabDirFragmentPresenter(mActivity, mContext, this);
        }
        if (initiateSearch == null) {
            initiateSearch = new InitiateSearch();
        }
        if (mSearchKeySuggestionAdapter == null) {
            // Suggestions start out as every stored quick-search entry; the text watcher later
            // swaps in filtered lists.
            mSearchKeySuggestionAdapter = new LogQuickSearchAdapter(mContext, 0, LogQuickDataHelper.all());
        }
        if (mGetDirsRefreshHeader == null) {
            mGetDirsRefreshHeader = new ProgressLayout(mContext);
            mGetDirsRefreshHeader.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        }
        if (mGetSearchResultsRefreshHeader == null) {
            mGetSearchResultsRefreshHeader = new ProgressLayout(mContext);
            mGetSearchResultsRefreshHeader.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        }
        if (mDirAdapter == null) {
            // Binds one root row. The icon is chosen in order: folder when isDir is 1, image
            // thumbnail when isDir is set and the name is an image, otherwise an icon from the
            // extension.
            mDirAdapter = new CommonAdapter<RenrilioDirInfo>(mContext, R.layout.item_file_photo1, mDirs) {
                @Override
                protected void convert(ViewHolder holder, RenrilioDirInfo renrilioDirInfo, final int position) {
                    // The case tag is hidden first on every bind because holders are recycled;
                    // only a case folder shows it again.
                    if (renrilioDirInfo != null) {
                        final SmoothCheckBox mCheck = holder.getView(R.id.checkbox);
                        holder.setText(R.id.name_tv, FileUtil.getFileName(renrilioDirInfo.getName()));
                        //先设置该标签为不显示
                        holder.getView(R.id.caseTag_clv).setVisibility(View.GONE);
                        //判断文件是什么类型：文件夹、图片或其它文件
                        if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                            //可以是普通文件夹或者是案件文件夹或者是临时文件挟
                            //初始化文件夹小图标
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFolderIcon(), null));
                            // Both caseId and pid must be non-null for the case-folder test; a
                            // folder missing either one never shows the case tag.
                            if (renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getPid() != null && AppLibUtils.isCaseFolder(renrilioDirInfo.getCaseId(), renrilioDirInfo.getPid())) {
                                //案件文件夹
                                //初始化案件标签为显示
                                holder.getView(R.id.caseTag_clv).setVisibility(View.VISIBLE);
                            }
                        } else if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getName() != null && FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                            //图片文件
                            AppLibUtils.loadImg(mContext, (ImageView) holder.getView(R.id.pic_iv),
                                    QiNiuUtils.getImgPreviewUrl(renrilioDirInfo.getPath()),
                                    tag, R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                        } else {
                            //初始化小图标，根据扩展名
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(
                                    UIHelper.getResourcesDrawable(LibBaseUtils.getFileIconByFileName(renrilioDirInfo.getName()), null));
                        }
                        //编辑模式，用来区分正常模式和多选模式
                        if (isSelectMode) {
                            //多选模式
                            //临时文件夹和案件文件夹不显示checkbox
                            if ((renrilioDirInfo.getPid() != null && renrilioDirInfo.getName() != null && AppLibUtils.isTempFolder(renrilioDirInfo.getPid(), renrilioDirInfo.getName()))
                                    || (renrilioDirInfo.getPid() != null && AppLibUtils.isCaseFolder(renrilioDirInfo.getCaseId(), renrilioDirInfo.getPid()))) {
                                mCheck.setVisibility(View.GONE);
                            } else {
                                mCheck.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //正常模式
                            //所有文件隐藏选择按钮
                            mCheck.setVisibility(View.GONE);
                        }
                        //设置选中文件，实现复用
                        if (mSelectedDirIds.size() > 0) {
                            if (mSelectedDirIds.contains(renrilioDirInfo.getId())) {
                                mCheck.setChecked(true);
                            } else {
                                mCheck.setChecked(false);
                            }
                        } else {
                            mCheck.setChecked(false);
                        }
                        //选中操作
                        mCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFileListItemChecked(renrilioDirInfo, mCheck);
                            }
                        });
                        //进入文件
                        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                if (isSelectMode) {
                                    onFileListItemChecked(renrilioDirInfo, mCheck);
                                } else {
                                    if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                                        FileListActivityEnterBean bean = new FileListActivityEnterBean();
                                        bean.setEnterFolderId(renrilioDirInfo.getId());
                                        // The folder type is Case for a case folder; otherwise it
                                        // is derived from the folder name.
                                        bean.setEnterFolderType((renrilioDirInfo.getCaseId() != null && AppLibUtils.isCaseFolder(renrilioDirInfo.getCaseId(), renrilioDirInfo.getPid()) ?
                                                AppVariable.FolderType.Case : AppLibUtils.getFolderTypeByFolderName(renrilioDirInfo.getName())));
                                        // A null or 0 case id is sent as -1; for example caseId 0
                                        // gives -1, and caseId 12 stays 12.
                                        bean.setCaseId((renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getCaseId() != 0 ? renrilioDirInfo.getCaseId() : -1));
                                        bean.setEnterFolderName(renrilioDirInfo.getName());
                                        bean.setRefreshTag(3);
                                        FileListActivity.start(mActivity, bean);
                                    } else if (renrilioDirInfo.getName() != null && !FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                                        //打开其它类型的格式
                                        X5FilePreviewActivity.start(mContext,
                                                QiNiuUtils.getDownloadUrl(renrilioDirInfo.getPath(), renrilioDirInfo.getName()),
                                                renrilioDirInfo.getName());
                                    } else {
                                        TakePhotoActivityEnterBean bean = new TakePhotoActivityEnterBean();
                                        bean.setEnterInFolderId(0);
                                        bean.setEnterInFolderType(AppVariable.FolderType.Root);
                                        bean.setRefreshTag(2);
                                        // Only the tapped image's preview URL goes in, at start
                                        // index 0; mEditBeans is not used on this path.
                                        ArrayList<String> mImageUrlList = new ArrayList<>();
                                        mImageUrlList.add(QiNiuUtils.getImgPreviewUrl(renrilioDirInfo.getPath()));
                                        TakePhotoPreviewNewActivity.start(mActivity, mImageUrlList,
                                                0, 25, bean, "TabDirFragment");
                                    }
                                }
                            }
                        });
                        //启动编辑模式
                        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                enableSelectMode();
                                return true;
                            }
                        });
                    }
                }
            };
        }

        if (mSearchResultAdapter == null) {
            //搜索结果列表
            mSearchResultAdapter = new CommonAdapter<RenrilioDirInfo>(mContext, R.layout.item_file_photo1, mSearchResults) {
                @Override
                protected void convert(ViewHolder holder, RenrilioDirInfo renrilioDirInfo, final int position) {
                    if (renrilioDirInfo != null) {
                        holder.setText(R.id.name_tv, FileUtil.getFileName(renrilioDirInfo.getName()));
                        holder.getView(R.id.caseTag_clv).setVisibility(View.GONE);
                        //搜索结果判断文件是什么类型：文件夹、图片或其它文件
                        if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                            //可以是普通文件夹或者是案件文件夹或者是临时文件挟
                            //初始化文件夹小图标
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(UIHelper.getResourcesDrawable(LibBaseUtils.getFolderIcon(), null));
                            //判断该文件夹是否是案件文件夹，如果是，就给予文件夹名称打上案件标签
                            if (renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getPid() != null && AppLibUtils.isCaseFolder(renrilioDirInfo.getCaseId(), renrilioDirInfo.getPid())) {
                                //初始化案件标签为显示
                                holder.getView(R.id.caseTag_clv).setVisibility(View.VISIBLE);
                            }
                        } else if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getName() != null && FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                            //图片文件
                            AppLibUtils.loadImg(mContext, (ImageView) holder.getView(R.id.pic_iv),
                                    QiNiuUtils.getImgPreviewUrl(renrilioDirInfo.getPath()),
                                    tag, R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                        } else {
                            //初始化小图标，根据扩展名
                            ((ImageView) holder.getView(R.id.pic_iv)).setImageDrawable(
                                    UIHelper.getResourcesDrawable(LibBaseUtils.getFileIconByFileName(renrilioDirInfo.getName()), null));
                        }
                        //进入文件夹以及跳转对应的详情界面
                        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                // hideSearchBar runs clearItems, which empties mSearchResults. The
                                // captured renrilioDirInfo stays usable for the navigation below.
                                hideSearchBar();
                                if (renrilioDirInfo.getIsDir() != null && renrilioDirInfo.getIsDir() == 1) {
                                    FileListActivityEnterBean bean = new FileListActivityEnterBean();
                                    bean.setEnterFolderId(renrilioDirInfo.getId());
                                    bean.setEnterFolderType((renrilioDirInfo.getCaseId() != null && AppLibUtils.isCaseFolder(renrilioDirInfo.getCaseId(), renrilioDirInfo.getPid()) ?
                                            AppVariable.FolderType.Case : AppLibUtils.getFolderTypeByFolderName(renrilioDirInfo.getName())));
                                    // Same case-id rule as the root grid: null or 0 becomes -1.
                                    bean.setCaseId((renrilioDirInfo.getCaseId() != null && renrilioDirInfo.getCaseId() != 0 ? renrilioDirInfo.getCaseId() : -1));
                                    bean.setRefreshTag(3);
                                    bean.setEnterFolderName(renrilioDirInfo.getName());
                                    FileListActivity.start(mActivity, bean);
                                } else if (renrilioDirInfo.getName() != null && !FileUtil.checkIsImageFile(renrilioDirInfo.getName())) {
                                    //打开其它类型的格式
                                    X5FilePreviewActivity.start(mContext,
                                            QiNiuUtils.getDownloadUrl(renrilioDirInfo.getPath(), renrilioDirInfo.getName()),
                                            renrilioDirInfo.getName());
                                } else {
                                    TakePhotoActivityEnterBean bean = new TakePhotoActivityEnterBean();
                                    bean.setEnterInFolderId(0);
                                    bean.setEnterInFolderType(AppVariable.FolderType.Root);
                                    bean.setRefreshTag(2);
                                    ArrayList<String> mImageUrlList = new ArrayList<>();
                                    mImageUrlList.add(QiNiuUtils.getImgPreviewUrl(renrilioDirInfo.getPath()));
                                    TakePhotoPreviewNewActivity.start(mActivity, mImageUrlList,
                                            0, 25, bean, "TabDirFragment");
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
    protected void UpdateUIInitializeState() {
        // The typeface is read from assets on every call, and onMoveDirCallBack calls this method
        // again, so each successful move reloads it.
        Typeface customFont = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Regular.ttf");

        mSearchKeyInput_edt.setTypeface(customFont);

        mSearchProgress_pb.getIndeterminateDrawable()
                .setColorFilter(UIHelper.getResourceColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        // Both refresh layouts get identical header settings, and load-more is off, so only a pull
        // down issues a request.
        getDirsRefresh_rl.setHeaderView(mGetDirsRefreshHeader);
        getDirsRefresh_rl.setFloatRefresh(true);
        getDirsRefresh_rl.setOverScrollRefreshShow(false);
        getDirsRefresh_rl.setHeaderHeight(140);
        getDirsRefresh_rl.setMaxHeadHeight(240);
        getDirsRefresh_rl.setOverScrollHeight(200);
        getDirsRefresh_rl.setEnableLoadmore(false);

        mSearchResults_rl.setHeaderView(mGetSearchResultsRefreshHeader);
        mSearchResults_rl.setFloatRefresh(true);
        mSearchResults_rl.setOverScrollRefreshShow(false);
        mSearchResults_rl.setHeaderHeight(140);
        mSearchResults_rl.setMaxHeadHeight(240);
        mSearchResults_rl.setOverScrollHeight(200);
        mSearchResults_rl.setEnableLoadmore(false);

        // Both lists use a two-column grid set up by the base class helper.
        setRecyclerViewGridItem(mContext, mGetDirs_lv, 2);
        setRecyclerViewGridItem(mContext, mSearchResults_lv, 2);

        // Starts the first root load; the request itself goes through the onRefresh listener
        // registered in setCallBack.
        getDirsRefresh_rl.startRefresh();
    }

    @Override
    protected void setCallBack() {
        // Attaches the adapters built in initObj, so initObj must have run first.
        mGetDirs_lv.setAdapter(mDirAdapter);
        mSearchSuggestions_lv.setAdapter(mSearchKeySuggestionAdapter);
        mSearchResults_lv.setAdapter(mSearchResultAdapter);

        // Thumbnail loads are paused while the root grid scrolls and resumed when it settles; the
        // search grid has no such listener.
        mGetDirs_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppLibUtils.loadImgResumeTag(mContext, tag);
                } else {
                    AppLibUtils.loadImgPauseTag(mContext, tag);
                }
            }
        });

        getDirsRefresh_rl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                mPresenter.getDirs(constructGetDirsReqBean());
            }
        });

        mSearchResults_rl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Searches with the current mSearchKeyWord, so a pull after editing the text
                // without pressing search uses the trimmed typed text.
                mPresenter.searchDirs(constructSearchDirsReqBean(mSearchKeyWord));
            }
        });

        fabMenu_fsd.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                //编辑模式下不显示菜单
                if (isSelectMode){
                    showInfoSnackBar("编辑模式不可用...",Snackbar.LENGTH_SHORT);
                    return false;
                }
                return true;
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.takePhoto_tfb:
                        // Same flow as methodRequiresCameraPermission: with both permissions
                        // granted the camera screen opens with the root folder id 0 and refresh
                        // tag 2; otherwise permission is requested.
                        if (EasyPermissions.hasPermissions(mContext, cameraPerms)) {
                            TakePhotoActivityEnterBean bean = new TakePhotoActivityEnterBean();
                            //拍照后的照片是在现有的目录内，所以类型是现在文件夹类型
                            bean.setEnterInFolderId(0);
                            bean.setEnterInFolderType(AppVariable.FolderType.Root);
                            bean.setRefreshTag(2);
                            TakePhotoMainNewActivity.start(mActivity, bean);
                        } else {
                            EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image), PERMISSION_CAMERA,
                                    cameraPerms);
                        }
                        // The menu is closed in both branches, whether the camera opened or a
                        // permission request started.
                        fabMenu_fsd.closeMenu();
                        break;
                    case R.id.addFolder_tfb:
                        new MaterialDialog.Builder(mContext)
                                .title("新建文件夹")
                                .input("文件夹名称", null, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        String newFolderName = input.toString();
                                        if (checkNewFolderName(newFolderName)) {
                                            mPresenter.createFolder(constructCreateFolderReqBean(pId, newFolderName, 1, caseId));
                                            dialog.dismiss();
                                        }
                                    }
                                }).autoDismiss(false)
                                .show();
                        fabMenu_fsd.closeMenu();
                        break;
                }
                // Returns false for every item, once that item's action has run.
                return false;
            }
        });

        // A listener listening to Suggestion click
        mSearchSuggestions_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                mSearchKeyWord = mSearchKeySuggestionAdapter.getItem(position).getName();
                // setText fires the text watcher, which stores the trimmed text in mSearchKeyWord
                // and swaps in a filtered suggestion adapter before the list is hidden on the next
                // line.
                mSearchKeyInput_edt.setText(mSearchKeyWord);
                mSearchSuggestions_lv.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchKeyInput_edt.getWindowToken(), 0);
                // The spinner appears only when no results are showing yet; otherwise the refresh
                // header of the results list shows progress.
                if (mSearchResults_rl.getVisibility() == View.GONE) {
                    mSearchProgress_pb.setVisibility(View.VISIBLE);
                }
                // Unlike the keyboard search action, this path neither records the keyword in
                // history nor clears the old results first.
                mSearchResults_rl.startRefresh();
            }

        });
        mSearchSuggestions_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Long presses on suggestions are consumed and do nothing.
                return true;
            }
        });
        //搜索框的输入
        mSearchKeyInput_edt.addTextChangedListener (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters stored suggestions by the trimmed text and installs a new
                // adapter; the clear icon is shown only for non-empty text, and INVISIBLE keeps
                // its space in the layout.
                mSearchKeyWord = editable.toString().trim();
                if (StringUtils.noEmpty(mSearchKeyWord)) {
                    mSearchKeySuggestionAdapter = new LogQuickSearchAdapter(mContext, 0, LogQuickDataHelper.FilterByName(mSearchKeyWord));
                    mSearchSuggestions_lv.setAdapter(mSearchKeySuggestionAdapter);
                    mSearchClear_iv.setVisibility(View.VISIBLE);
                    // The divider follows the new adapter: hidden when the filter matched nothing.
                    IsAdapterEmpty();
                } else {
                    mSearchKeySuggestionAdapter = new LogQuickSearchAdapter(mContext, 0, LogQuickDataHelper.all());
                    mSearchSuggestions_lv.setAdapter(mSearchKeySuggestionAdapter);
                    mSearchClear_iv.setVisibility(View.INVISIBLE);
                    IsAdapterEmpty();
                }

            }

        });

        /* This listener enables an action, in this case,
           the search. The search can also be called by
           pressing the enter button on the physical
           keyboard. */
        mSearchKeyInput_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String term = mSearchKeyInput_edt.getText().toString().trim();
                    // Blank or whitespace-only input is ignored but still consumes the action by
                    // returning true.
                    if (term.length() > 0) {
                        // The untrimmed text is stored here, replacing the trimmed value from the
                        // watcher, so input with surrounding spaces is searched with the spaces.
                        mSearchKeyWord = mSearchKeyInput_edt.getText().toString();
                        // Old results are hidden and emptied first, so onSearchDirsSuccess finds
                        // the list GONE and slides the new results in through showSearchResult.
                        clearItems();
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mSearchKeyInput_edt.getWindowToken(), 0);
                        mSearchSuggestions_lv.setVisibility(View.GONE);
                        // Records the keyword in history only if no case-insensitive match exists
                        // yet.
                        UpdateQuickSearch(mSearchKeyWord);
                        mSearchResults_rl.startRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
        /*This listener does something when the clear button is
          pressed. We are basically clearing the search query,
          bringing back everything.  */
        mSearchClear_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the input is already empty. setText("") fires the watcher,
                // which restores the full suggestion list; then the results are cleared and the
                // keyboard is toggled.
                if (mSearchKeyInput_edt.getText().toString().length() != 0) {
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
    protected void initActionBar() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    public void onStop() {
        super.onStop();
        //退出时关闭fab菜单
        if (fabMenu_fsd != null) {
            // Closes the speed dial when the fragment stops, so it is not left open on return.
            fabMenu_fsd.closeMenu();
        }
    }

    @Override
    protected void destroyObj() {
        // Drops the presenter, search objects and search data; mDirs, the selection lists and
        // mDirAdapter are kept.
        if (mPresenter != null) {
            mPresenter = null;
        }
        if (mGetDirsRefreshHeader != null) {
            mGetDirsRefreshHeader = null;
        }
        if (mGetSearchResultsRefreshHeader != null) {
            mGetSearchResultsRefreshHeader = null;
        }
        if (initiateSearch != null) {
            initiateSearch = null;
        }
        if (mSearchKeySuggestionAdapter != null) {
            mSearchKeySuggestionAdapter = null;
        }
        if (set != null) {
            set.clear();
            set = null;
        }
        if (mSearchResults != null) {
            mSearchResults.clear();
            mSearchResults = null;
        }
        if (mSearchResultAdapter != null) {
            mSearchResultAdapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves select mode when the view goes away, finishing any contextual bar still attached
        // to the host activity.
        disableSelectMode();
    }

    @OnClick({R.id.searchBack_iv, R.id.search_v})
    public void onViewClicked(View view) {
        // The back arrow hides the search bar and clears results; the search entry shows it.
        switch (view.getId()) {
            case R.id.searchBack_iv:
                hideSearchBar();
                break;
            case R.id.search_v:
                showSearchBar();
                break;
        }
    }

    //新增目录页面
    @Override
    public CreateFolderReqBean constructCreateFolderReqBean(long pId, String folderName, int isDir, long caseId) {
        CreateFolderReqBean bean = new CreateFolderReqBean();
        // -1 means no case, and the field is left unset. The login id must be numeric text, since
        // Long.valueOf throws NumberFormatException otherwise.
        if (caseId != -1) {
            bean.setCaseId(caseId);
        }
        bean.setpId(pId);
        bean.setIsDir(isDir);
        bean.setFolderName(folderName);
        bean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        return bean;
    }

    @Override
    public boolean checkNewFolderName(String newFolderName) {
        // Rejects an empty name, the reserved temp-folder name and any name already among root
        // folders. The match is exact and case-sensitive with no trimming, so " a" and "a" count
        // as different names.
        if (TextUtils.isEmpty(newFolderName)) {
            showToast(R.string.text_content_empty);
            return false;
        } else if (TextUtils.equals(newFolderName, "临时文件") ||
                mExistedFolderNames.contains(newFolderName)) {
            showToast(R.string.text_file_exist);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreateFolderSuccess(CreateFolderResBean bean) {
        // -1 equals Snackbar.LENGTH_SHORT.
        showSuccessSnackBar("创建成功！", -1);
        // The new folder goes to the end of the root list, and its name is recorded so that a
        // second create with the same name is rejected without a reload; the grid replaces the
        // empty view in case the list was empty.
        mDirs.add(bean.getFile());
        mExistedFolderNames.add(bean.getFile().getName());
        mGetDirs_lv.setVisibility(View.VISIBLE);
        mFlContainerView.setVisibility(View.GONE);
        mDirAdapter.notifyDataSetChanged();
        // After the add the list holds at least one entry, so the index size - 1 is never
        // negative.
        mGetDirs_lv.scrollToPosition(mDirs.size() - 1);
    }

    @Override
    public void onCreateFolderFail(String errorStr) {
        showErrorSnackBar("创建失败：" + errorStr, -1);
    }

    //删除文件/文件夹
    @Override
    public void onDeleteDirSuccess() {
        showSuccessSnackBar("删除成功！", -1);
        // Deleted folders free their names; folders related to a case stay in the root.
        for (RenrilioDirInfo info : mSelectedDirs) {
            if (info.getIsDir() != null && info.getIsDir() == 1) {
                // Only folder names are released; List.remove(Object) drops the first equal name,
                // and file names were never recorded.
                mExistedFolderNames.remove(info.getName());
            }
        }
        // Must run before disableSelectMode, which empties mSelectedDirs; the rows are removed
        // here without a notify, and disableSelectMode's notifyDataSetChanged redraws the grid.
        removeSelectedDateFromOriginalDate();
        disableSelectMode();
    }

    @Override
    public void onDeleteDirFail(String errorStr) {
        showErrorSnackBar("删除失败：" + errorStr, -1);
    }

    //移动文件
    @Override
    public void onMoveDirSuccess() {
        showSuccessSnackBar("移动成功！", -1);
        // Moved entries leave the root list in the same way: remove first, then exit select mode,
        // which redraws.
        removeSelectedDateFromOriginalDate();
        disableSelectMode();
    }

    @Override
    public void onMoveDirFail(String errorStr) {
        showErrorSnackBar("移动失败：" + errorStr, -1);
    }

    @Override
    public void onRelateCaseSuccess() {
        showSuccessSnackBar("关联成功！", -1);
        // Entries related to a case are removed from the root list too, then select mode ends and
        // the grid redraws.
        removeSelectedDateFromOriginalDate();
        disableSelectMode();
    }

    @Override
    public void onRelateCaseFail(String errorStr) {
        showErrorSnackBar("关联失败：" + errorStr, -1);
    }

    @Override
    public GetDirsReqBean constructGetDirsReqBean() {
        //一级PID默认为0
        GetDirsReqBean bean = new GetDirsReqBean();
        String userId = AppCache.getInstance().getLoginUserId();
        // An empty login id sends user id 0 rather than throwing; pId 0 asks for root-level
        // entries.
        bean.setUserId(StringUtil.isEmpty(userId) ? 0 : Long.valueOf(userId));
        bean.setpId(0);
        return bean;
    }

    @Override
    public void onGetDirsSuccess(GetDirsResBean bean) {
        // The refresh header is closed only while the activity is alive, but the lists below are
        // rebuilt either way.
        if (mActivity != null && !mActivity.isDestroyed()) {
            getDirsRefresh_rl.finishRefreshing();
        }

        // All three lists are cleared before refilling, so no stale rows, names or previews
        // survive a reload, and an empty answer leaves them empty.
        mEditBeans.clear();
        mDirs.clear();
        mExistedFolderNames.clear();

        // A null bean, a null list or an empty list all show the empty view instead of the grid.
        if (bean != null && bean.getFile() != null && bean.getFile().size() > 0) {
            mGetDirs_lv.setVisibility(View.VISIBLE);
            mFlContainerView.setVisibility(View.GONE);
            List<GetDirsResBean.CatalogsBean> mList = bean.getFile();
            for (int i = 0; i < mList.size(); i++) {
                //pid为0说明是一级节点
                long pid = mList.get(i).getPid() == null ? -1 : mList.get(i).getPid();
                long id = mList.get(i).getId() == null ? -1 : mList.get(i).getId();
                // A null isDir is treated as not a folder.
                boolean isDir = mList.get(i).getIsDir() != null && mList.get(i).getIsDir() == 1;
                String fileName = mList.get(i).getName() == null ? "" : mList.get(i).getName();
                String filePath = mList.get(i).getPath() == null ? "" : mList.get(i).getPath();
                // Only entries with pid 0 are kept; for example pids 0, 0 and 7 produce two rows.
                if (pid == 0) {
                    mDirs.add(mList.get(i));
                    if (isDir) {
                        // A folder name that appears twice at root is recorded once.
                        if (!mExistedFolderNames.contains(fileName)) {
                            mExistedFolderNames.add(fileName);
                        }
                    }

                    //处理图片点击的预览，放在一个集合里统一处理
                    if (FileUtil.checkIsImageFile(fileName) && StringUtils.noEmpty(filePath) && id != -1) {
                        FilePreviewEditBean bean1 = new FilePreviewEditBean();
                        bean1.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(mList.get(i).getPath()));
                        bean1.setPreviewFileName(mList.get(i).getName());
                        bean1.setPreviewFileId(String.valueOf(mList.get(i).getId()));
                        bean1.setLocal(false);
                        // The duplicate check depends on FilePreviewEditBean equality.
                        if (!mEditBeans.contains(bean1)) {
                            mEditBeans.add(bean1);
                        }
                    }
                }
            }
            //刷新列表
            mDirAdapter.notifyDataSetChanged();
        } else {
            mGetDirs_lv.setVisibility(View.GONE);
            mFlContainerView.setVisibility(View.VISIBLE);
            mStateView.showEmpty();
        }
    }

    @Override
    public void onGetDirsFail(String errorStr) {
        // Nothing happens once the activity is gone; otherwise the grid is hidden and the retry
        // view appears, whose button calls getDirs again from initView.
        if (mActivity != null && !mActivity.isDestroyed()) {
            showErrorSnackBar("获取文件失败：" + errorStr, -1);
            getDirsRefresh_rl.finishRefreshing();

            mGetDirs_lv.setVisibility(View.GONE);
            mFlContainerView.setVisibility(View.VISIBLE);
            mStateView.showRetry();
        }
    }

    /**
     * Both V2 callbacks leave the screen unchanged.
     */
    @Override
    public void onGetDirsV2Success(GetUserCollection bean) {

    }

    @Override
    public void onGetDirsV2Fail(String errorStr) {

    }

    @Override
    public GetDirsReqBean constructSearchDirsReqBean(String keyword) {
        GetDirsReqBean bean = new GetDirsReqBean();
        // Only the file name and user id are set, with no pId, unlike constructGetDirsReqBean;
        // Long.valueOf throws here if the login id is not numeric.
        bean.setFileName(keyword);
        bean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        return bean;
    }

    @Override
    public void onSearchDirsSuccess(GetDirsResBean bean) {
        if (mActivity != null && !mActivity.isDestroyed()) {
            mSearchResults_rl.finishRefreshing();
        }

        // Clearing mEditBeans here discards the previews built by the last root load, since both
        // loads share the list.
        mEditBeans.clear();
        mSearchResults.clear();

        // A null response or list skips the block, leaving mSearchResults empty; an empty list
        // still runs it and shows an empty result grid.
        if (bean != null && bean.getFile() != null) {
            List<GetDirsResBean.CatalogsBean> mList = bean.getFile();
            for (int i = 0; i < mList.size(); i++) {
                // Every result is kept whatever its pid, unlike the root load, which keeps pid 0
                // only.
                mSearchResults.add(mList.get(i));
                //处理图片点击的预览，放在一个集合里统一处理
                if (mList.get(i).getName() != null && FileUtil.checkIsImageFile(mList.get(i).getName()) && mList.get(i).getPath() != null && mList.get(i).getId() != null) {
                    FilePreviewEditBean bean1 = new FilePreviewEditBean();
                    bean1.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(mList.get(i).getPath()));
                    bean1.setPreviewFileName(mList.get(i).getName());
                    bean1.setPreviewFileId(String.valueOf(mList.get(i).getId()));
                    bean1.setLocal(false);
                    if (!mEditBeans.contains(bean1)) {
                        mEditBeans.add(bean1);
                    }
                }
            }

            // If the results grid is already visible it is just notified; when hidden, as after
            // clearItems, it slides in, and the adapter is notified when the animation ends.
            if (mSearchResults_rl.getVisibility() == View.VISIBLE) {
                mSearchResultAdapter.notifyDataSetChanged();
            } else {
                showSearchResult();
            }
        }
    }

    @Override
    public void onSearchDirsFail(String errorStr) {
        if (mActivity != null && !mActivity.isDestroyed()) {
            showErrorSnackBar("搜索文件失败：" + errorStr, -1);
            mSearchResults_rl.finishRefreshing();
        }
    }

    @Override
    public void enableSelectMode() {
        // Both select-mode switches clear the selection, set the flag, rebind every row so
        // checkboxes appear or disappear, toggle pull-to-refresh and start or finish the
        // contextual bar.
        mSelectedDirs.clear();
        mSelectedDirIds.clear();
        isSelectMode = true;
        mDirAdapter.notifyDataSetChanged();
        // With pull refresh off, no reload can clear mDirs while a selection is live.
        getDirsRefresh_rl.setEnableRefresh(false);
        enableActionMode();
    }

    @Override
    public void disableSelectMode() {
        mSelectedDirs.clear();
        mSelectedDirIds.clear();
        isSelectMode = false;
        mDirAdapter.notifyDataSetChanged();
        getDirsRefresh_rl.setEnableRefresh(true);
        dismissActionMode();
    }

    @Override
    public void removeSelectedDateFromOriginalDate() {
        //从列表中移除已选中的文件
        for (RenrilioDirInfo info : mSelectedDirs) {
            // Each selected entry is matched against every row by id; for example selected ids 4
            // and 9 with rows 1, 4, 9, 12 leave rows 1 and 12. No notify happens here, and callers
            // redraw through disableSelectMode.
            Iterator<RenrilioDirInfo> iterator = mDirs.iterator();
            while (iterator.hasNext()) {
                RenrilioDirInfo dir = iterator.next();
                if (dir.getId() == info.getId()) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onFileListItemChecked(RenrilioDirInfo dirInfo, SmoothCheckBox checkable) {
        //多选
        checkable.setChecked(!checkable.isChecked(), true);
        // A hidden box never adds: a temp folder tapped in select mode flips its hidden box to
        // checked, fails the visibility test, finds no id to remove and stays unselected.
        if (checkable.isChecked() && checkable.getVisibility() == View.VISIBLE) {
            // The id check keeps a row from being added twice when the box and the cell are both
            // tapped.
            if (!mSelectedDirIds.contains(dirInfo.getId())) {
                mSelectedDirs.add(dirInfo);
                mSelectedDirIds.add(dirInfo.getId());
                LogUtils.tag(LogTag.SYS).i("添加1个文件，\n文件名：" + dirInfo.getName()
                        + "\n文件ID" + dirInfo.getId() + "\n已经选择" + mSelectedDirs.size() + "个文件");
            }
        } else {
            if (mSelectedDirIds.contains(dirInfo.getId())) {
                mSelectedDirIds.remove(dirInfo.getId());
                mSelectedDirs.remove(dirInfo);
                LogUtils.tag(LogTag.SYS).i("去掉1个文件，\n文件名：" + dirInfo.getName()
                        + "\n文件ID" + dirInfo.getId() + "\n已经选择" + mSelectedDirs.size() + "个文件");
            }
        }
    }

    /**
     * Folds every current suggestion, upper-cased, into set, then tries the keyword; Set.add
     * returns false for a known value, so for example keyword abc with suggestion Abc finds ABC
     * already present and saves nothing.
     */
    private void UpdateQuickSearch(String mSearchKeyWord) {
        // At this point the adapter holds suggestions filtered by the keyword, so only those are
        // folded in; earlier entries persist in set.
        for (int i = 0; i < mSearchKeySuggestionAdapter.getCount(); i++) {
            String suggestion = mSearchKeySuggestionAdapter.getItem(i).getName();
            set.add(suggestion.toUpperCase());
        }
        if (set.add(mSearchKeyWord.toUpperCase())) {
            LogQuickSearch item = new LogQuickSearch();
            item.setName(mSearchKeyWord);
            item.setDate(new Date());
            LogQuickDataHelper.insert(item);
            // The new entry is also added to the live adapter so it appears without rebuilding the
            // list.
            mSearchKeySuggestionAdapter.add(item);
            mSearchKeySuggestionAdapter.notifyDataSetChanged();
        }

    }

    /* SHOW & HIDE CIRCULAR SEARCH ANIMATION*/

    private void clearItems() {
        // Hides the results grid, empties its list and redraws; it runs before a new keyboard
        // search, on clear and on hide.
        mSearchResults_rl.setVisibility(View.GONE);
        mSearchResults.clear();
        mSearchResultAdapter.notifyDataSetChanged();
    }

    private void IsAdapterEmpty() {
        // The divider shows only while there are suggestions to separate.
        if (mSearchKeySuggestionAdapter.getCount() == 0) {
            line_divider.setVisibility(View.GONE);
        } else {
            line_divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSearchBar() {
        // Hide makes the same handleToolBar call as show; the two differ only in clearItems
        // afterward here and the divider check before it in showSearchBar.
        initiateSearch.handleToolBar(mActivity, mSearchPanel_cv, null, mSearchProgressContainer_rl, mSearchSuggestions_lv, mSearchKeyInput_edt, line_divider);
        clearItems();
    }

    @Override
    public void showSearchBar() {
        IsAdapterEmpty();
        initiateSearch.handleToolBar(mActivity, mSearchPanel_cv, null, mSearchProgressContainer_rl, mSearchSuggestions_lv, mSearchKeyInput_edt, line_divider);
    }


    @Override
    public void showSearchResult() {
        // Slides the results up from below by the list's current height.
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                mSearchResults_lv.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The spinner hides and the container shows at the start so the slide is visible;
                // the data is redrawn only when it ends.
                mSearchProgress_pb.setVisibility(View.GONE);
                mSearchResults_rl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSearchResultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animate.setDuration(300);
        mSearchResults_rl.startAnimation(animate);
        // 0 is View.SCROLLBAR_POSITION_DEFAULT, the side used for the vertical scrollbar.
        mSearchResults_rl.setVerticalScrollbarPosition(0);
    }


    @Override
    public void enableActionMode() {
        if (actionMode == null) {
            // The host activity must be DirsTakePhotosActivity or the cast throws
            // ClassCastException; the null check keeps only one bar open at a time.
            actionMode = ((DirsTakePhotosActivity) mActivity).startSupportActionMode(mActionModeCallback);
        }
    }

    @Override
    public void dismissActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            // Clearing the field lets a later enableActionMode start a new bar.
            actionMode = null;
        }
    }

    //拍照
    @AfterPermissionGranted(PERMISSION_CAMERA)
    private void methodRequiresCameraPermission() {
        if (EasyPermissions.hasPermissions(mContext, cameraPerms)) {
            TakePhotoActivityEnterBean bean = new TakePhotoActivityEnterBean();
            //拍照后的照片是在现有的目录内，所以类型是现在文件夹类型
            bean.setEnterInFolderId(0);
            bean.setEnterInFolderType(AppVariable.FolderType.Root);
            bean.setRefreshTag(2);
            TakePhotoMainNewActivity.start(mActivity, bean);
        } else {
            EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image), PERMISSION_CAMERA,
                    cameraPerms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies: result 1003 from a child screen makes the host activity set
        // result 2003 and finish.
        if (resultCode == 1003) {
            getActivity().setResult(2003);
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveDirCallBack(MoveDirEvent event) {
        // Success reruns UpdateUIInitializeState, whose startRefresh reloads the root list, and
        // then ends select mode; failure reuses the same error snackbar as onMoveDirFail.
        if (event.isSuccess()) {
            UpdateUIInitializeState();
            disableSelectMode();
        } else {
            onMoveDirFail(event.getErrorStr());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoCallBack(UploadPhotoEvent event) {
        // Only events with refresh tag 2, the tag this fragment sets on its camera and preview
        // requests, append the new entry; it is not checked for duplicates or added to
        // mExistedFolderNames.
        if (event.getRefreshTag() == 2) {
            mDirs.add(event.getNewFolder());
            mGetDirs_lv.setVisibility(View.VISIBLE);
            mFlContainerView.setVisibility(View.GONE);
            mDirAdapter.notifyDataSetChanged();
            mGetDirs_lv.scrollToPosition(mDirs.size() - 1);
        }
    }

    @Override
    protected void UpdateUIResumeState() {

    }
}
