/*
 * Runs the screen that creates a new to-do item or edits an existing one. It opens in update mode
 * only when its intent carries an UpdateTODOReqBean. In that case onParseIntent copies the bean
 * into the activity's fields through restoreDate, and displayDate later draws those fields into
 * the views. While the user edits, each chosen case, label, contact and attachment is kept twice:
 * once as a request bean in a list, and once as a comma-wrapped id string or a path list that is
 * used only to skip repeats. A single search input serves both label search and case search;
 * mCurrentInputShowType picks which presenter search each keystroke sends. On submit,
 * verifyCreateTODONecessaryInfo runs first, then contractCreateTODOReqBean builds the request for
 * the presenter, and the presenter's success callbacks post refresh events and close the screen.
 */
package com.renrilio.fb.module.work.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.CommonOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoPreviewNewActivity;
import com.renrilio.fb.module.work.adapter.EditTODOAdapter;
import com.renrilio.fb.module.work.adapter.EditTODOItem;
import com.renrilio.fb.module.work.contract.TODOEditActivityContract;
import com.renrilio.fb.module.work.entity.RemindTODORefreshEventBean;
import com.renrilio.fb.module.work.entity.TODOEditAttachmentBean;
import com.renrilio.fb.module.work.presenter.TODOEditActivityPresenter;
import com.renrilio.fb.module.work.widget.itemswipe.SimpleItemTouchHelperCallback;
import com.renrilio.fb.module.work.widget.richeditor.RichEditor;
import com.renrilio.fb.module.work.widget.richeditor.model.InsertModel;
import com.renrilio.imkit.cache.NimUserInfoCache;
import com.renrilio.imkit.common.http.entity.IMFileInfoEntity;
import com.renrilio.imkit.contact_selector.activity.ContactSelectActivity;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.imkit.team.helper.TeamHelper;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.GetCaseInfoReqBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoResBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeReqBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeResBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelResBean;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.renrilio.lib.event.TODORefreshEventBean;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import pub.devrel.easypermissions.EasyPermissions;

public class TODOEditActivity extends AppBaseActivity implements
        TODOEditActivityContract.View,
        EditTODOAdapter.OnSubTaskEditListener {

    /**
     * Intent extra key for the edited item. onParseIntent switches the screen to update mode only
     * when this key is present.
     */
    private static final String INTENT_KEY_TODO = "intent_key_todo";
    /**
     * Public so the file picker can be started with it. The file branch of onActivityResult
     * answers this code only when the result is RESULT_OK and the extras contain "ResultPickFile".
     */
    public static final int REQUEST_CODE_FILE = 2;
    /**
     * Shared by the permission request, the photo preview launch and the photo branch of
     * onActivityResult. That branch accepts result code 1 rather than RESULT_OK.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    /**
     * The result for this code is a list of account id strings under "RESULT_DATA", handed to
     * onContactAdd.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 3;

    /**
     * Opens the screen with no extra, so isCreate stays true and submitting calls createTODO.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TODOEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the bean in the intent as a Parcelable. onParseIntent reads it back with
     * getParcelableExtra and restores the form from it.
     */
    public static void start(Context context, UpdateTODOReqBean updateTODO) {
        Intent intent = new Intent();
        intent.setClass(context, TODOEditActivity.class);
        intent.putExtra(INTENT_KEY_TODO, updateTODO);
        context.startActivity(intent);
    }

    /**
     * Row of action buttons. switchTODOTemplateVisibility always shows it and the template list in
     * opposite states.
     */
    @BindView(R.id.horizontalActionWrapper)
    HorizontalScrollView horizontalActionWrapper;
    /**
     * Shown in subtask mode in place of the description editor.
     */
    @BindView(R.id.childTaskModelWrapper_ll)
    LinearLayout childTaskModelWrapper_ll;
    /**
     * Receives the fixed node tags that showTempleteActionFollow sets for template 2.
     */
    @BindView(R.id.nodeLabel)
    TagContainerLayout nodeLabel;
    /**
     * Hidden whenever a template is tapped. Only template 2 shows it again.
     */
    @BindView(R.id.nodeLabel_wrapper)
    LinearLayout nodeLabelWrapper;
    @BindView(R.id.childTasks_rcy)
    RecyclerView childTasks_rcy;
    @BindView(R.id.todoTemplate_rcv)
    RecyclerView todoTemplate_rcv;
    @BindView(R.id.searchResult_rcv)
    RecyclerView searchResult_rcv;
    /**
     * Card around the shared search results. onSearchResultViewShow shows it and sizes its list;
     * onDismissSearchView and onSearchResultViewDismiss hide it.
     */
    @BindView(R.id.searchResult_wrapper)
    CardView searchResult_wrapper;
    /**
     * Header text. It is blank when a template node name is shown in caseNode_tv, and holds the
     * default title otherwise.
     */
    @BindView(R.id.newTitle_tv)
    TextView newTitle_tv;
    /**
     * Shows the template node name. It is visible only while that name is non-empty and
     * mCurrentTempNodeId is above zero.
     */
    @BindView(R.id.caseNode_tv)
    TextView caseNode_tv;
    @BindView(R.id.picAttachment_rcy)
    RecyclerView picAttachment_rcy;
    @BindView(R.id.fileAttachment_rcy)
    RecyclerView fileAttachment_rcy;


    @BindView(R.id.todoTitle_edt)
    RichEditor todoTitleEdt;
    /**
     * Holds at most one case. Its text watcher hides it and clears mAddedCaseIdStr once its text
     * becomes empty.
     */
    @BindView(R.id.todoCase_edt)
    RichEditor todoCaseEdt;
    /**
     * Shows chosen labels as '#' spans. Its onRemove listener drops the matching label beans.
     */
    @BindView(R.id.todoLabel_edt)
    RichEditor todoLabelEdt;
    /**
     * Shows chosen contacts as '@' spans. Its onRemove listener drops the matching user beans.
     */
    @BindView(R.id.todoContact_edt)
    RichEditor todoContactEdt;
    /**
     * Shows the chosen time without a prefix. A click opens the picker, and its onRemove listener
     * resets the item to undated.
     */
    @BindView(R.id.todoTime)
    RichEditor todoTime;
    @BindView(R.id.todoDes_edt)
    RichEditor todoDesEdt;
    /**
     * One input shared by label and case search. Every text change, including setText(""), runs
     * onSearch for the current mCurrentInputShowType.
     */
    @BindView(R.id.searchKeyInput_edt)
    EditText searchKeyInput_edt;
    @BindView(R.id.actionWrapper_ll)
    LinearLayout actionWrapper_ll;
    @BindView(R.id.complete_tv)
    TextView complete_tv;

    /**
     * Set to false only by onParseIntent. It decides between createTODO and updateTODO, the
     * request id and the progress text.
     */
    private boolean isCreate = true;//新增or更新
    /**
     * Mirrors the last argument given to switchTODOTemplateVisibility.
     * UpdateTUIInitializeState-style setup reads it to set the first state.
     */
    private boolean isShowTODOTemplate = true;
    /**
     * When true, the request carries subtasks from mChildTaskAdapter instead of a description. It
     * is set by the toggle button, by restoreDate and by onAllSubTasksRemoved.
     */
    private boolean isChildTaskMode = false;
    /**
     * Id of the last tapped template, or -1 if none was tapped. Ids 1 to 4 change the title
     * content, the follow-up action and which time checks verifyCreateTODONecessaryInfo makes.
     */
    private int mCurrentTempleteId = -1;
    /**
     * Text inserted into the title for the current template. For template 1,
     * insertCourtNameIntoTempleteOne replaces the court-name placeholder in it.
     */
    private String mCurrentTempleteContent = "";//当前选择模板的Content
    /**
     * Zero means no node. A value above zero shows the node header and makes the request use
     * mCurrentTempNodeType instead of the legal-case type when a case is set.
     */
    private long mCurrentTempNodeId = 0L;
    private String mCurrentTempNodeName = "";//当前选择模板的名称
    private String mCurrentTempNodeType = "";
    /**
     * Which search the shared input runs. onDismissSearchView hides the input but leaves this
     * value unchanged.
     */
    private InputShowType mCurrentInputShowType = InputShowType.NONE;
    /**
     * Backing list of mFileAttachmentAdapter. It must be changed in place so the adapter keeps
     * seeing the same list.
     */
    private List<TODOEditAttachmentBean> mFileAttachments = new ArrayList<TODOEditAttachmentBean>();
    /**
     * Backing list of mPicAttachmentAdapter. It is also passed to the presenter beside the request
     * on submit.
     */
    private List<TODOEditAttachmentBean> mPicAttachments = new ArrayList<TODOEditAttachmentBean>();
    /**
     * Non-null only while a progress dialog is showing. showProgressBar checks it so that a second
     * dialog is not stacked on the first.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * The template, case and label lists are handed to their adapters at construction. They are
     * therefore refilled with clear and addAll and never reassigned.
     */
    private List<GetEidtTODOTemplateResBean.DataBean> mTODOTemplates = new ArrayList<GetEidtTODOTemplateResBean.DataBean>();
    private List<SearchCaseResBean> mSearchCases = new ArrayList<SearchCaseResBean>();
    private List<SearchLabelResBean.DataBean> mSearchLabels = new ArrayList<SearchLabelResBean.DataBean>();

    //为了更新做的传入参数
    private UpdateTODOReqBean mUpdateTODO;
    /**
     * Stays empty in create mode. In update mode a non-empty value is required before updateTODO
     * is called.
     */
    private String mTODOId = "";
    /**
     * Filled from the trimmed editor text by verifyCreateTODONecessaryInfo, or from the bean by
     * restoreDate. displayDate needs it non-null because it uses its length.
     */
    private String mTODOTitle = "";
    private String mTODODes = "";
    private String mDuration = "";
    /**
     * Start and end as epoch milliseconds. Zero means unset; a zero start fails the time check for
     * templates 1, 2 and 4.
     */
    private long mStartTime = 0l;
    private long mEndTime = 0l;
    private List<CreateTODOReqBean.SubtaskBean> mAddedSubTasks = new ArrayList<CreateTODOReqBean.SubtaskBean>();
    /**
     * Label beans sent with the request. Labels typed by the user have id -1, and labels picked
     * from search keep their server id.
     */
    private List<CreateTODOReqBean.LabelBean> mAddedLabels = new ArrayList<CreateTODOReqBean.LabelBean>();
    /**
     * Label ids, each wrapped in commas, used to skip labels already added.
     */
    private String mAllAddedLabelIdsStr = "";
    /**
     * Names of id -1 labels, appended with no separator. onLabelSelected checks it with contains,
     * and onRemove deletes a name from it with replace.
     */
    private String mAllAddedNoIdLabelTitlesStr = "";
    private List<CreateTODOReqBean.UserBean> mAddedContacts = new ArrayList<CreateTODOReqBean.UserBean>();
    /**
     * Contact account ids, each wrapped in commas, used to skip contacts already added.
     */
    private String mAllAddedContactIdStr = "";
    /**
     * Case id as decimal text, or empty when no case is set. contractCreateTODOReqBean parses it
     * with Integer.parseInt, so it must fit in an int.
     */
    private String mAddedCaseIdStr = "";
    /**
     * Set only by restoreDate. displayDate uses it to draw the restored case span.
     */
    private String mAddedCaseName = "";
    /**
     * Cleared and rebuilt from addFile every time a request is built.
     */
    private List<CreateTODOReqBean.FileBean> mAddedFiles = new ArrayList<CreateTODOReqBean.FileBean>();
    /**
     * Server ids of file attachments, each wrapped in commas as ",id,", so one id cannot match
     * inside a longer one. Deleting an attachment removes its wrapped id so it can be picked
     * again.
     */
    private String mAllAddedFileIdStr = "";
    private List<CreateTODOReqBean.FileBean> mAddedPics = new ArrayList<CreateTODOReqBean.FileBean>();
    /**
     * Local paths of picked photos, used to skip a photo already added. Deleting a photo removes
     * its path from this list.
     */
    private List<String> mAllAddedPicUrls = new ArrayList<String>();
    private String mAllAddedPicIdStr = "";

    //ui
    private ItemTouchHelper mItemTouchHelper;
    private CommonAdapter<TODOEditAttachmentBean> mPicAttachmentAdapter;
    private CommonAdapter<TODOEditAttachmentBean> mFileAttachmentAdapter;
    private CommonAdapter<GetEidtTODOTemplateResBean.DataBean> mTODOTemplateAdapter;
    private CommonAdapter<SearchCaseResBean> mSearchCaseAdapter;
    private CommonAdapter<SearchLabelResBean.DataBean> mSearchLabelAdapter;
    /**
     * The activity registers itself as this adapter's listener for drag starts and for the removal
     * of every subtask.
     */
    private EditTODOAdapter mChildTaskAdapter;

    //core
    private TODOEditActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewRes() {
        // Layout that supplies every @BindView field above.
        return R.layout.fb_todo_edit_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    /**
     * Sets up the toolbar with no title, a dark back arrow and black title colour.
     */
    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = false;
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, options);
    }

    /**
     * Sets the "general, undated" defaults for node id, type and duration, then opens the keyboard
     * on the title editor.
     */
    @Override
    protected void initView() {
        //初始化全局变量
        mCurrentTempNodeId = 0;
        mCurrentTempNodeType = AppVariable.TODO_TYPE_GENERAL;
        mDuration = AppVariable.TODO_DURATION_UNDATED;
        showSoftInputFromWindow(todoTitleEdt);
    }

    /**
     * 弹出软键盘
     *
     * @param et :输入焦点
     */
    public void showSoftInputFromWindow(EditText et) {
        // The editor is made focusable and given focus first because
        // InputMethodManager.showSoftInput acts on the view that holds focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Each object is built only when its field is still null, so calling this again keeps the
     * existing instances and the data they hold.
     */
    @Override
    protected void initObj(Bundle savedInstanceState) {
        if (mChildTaskAdapter == null) {
            mChildTaskAdapter = new EditTODOAdapter(getApplicationContext(), this);
        }

        // SimpleItemTouchHelperCallback takes the subtask adapter as an argument, so the adapter
        // has to exist before this helper is created.
        if (mItemTouchHelper == null) {
            //初始化完事项适配器之后再初始化touch helper
            mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mChildTaskAdapter, this));
        }

        if (mPresenter == null) {
            mPresenter = new TODOEditActivityPresenter(mActivity, mContext, this);
        }

        if (mSearchCaseAdapter == null) {
            // Each case row shows the case name. A tap records the case and then moves focus back
            // to the case editor.
            mSearchCaseAdapter = new CommonAdapter<SearchCaseResBean>(mContext, R.layout.fb_todo_edit_search_item, mSearchCases) {
                @Override
                protected void convert(ViewHolder holder, final SearchCaseResBean caseBean, int position) {
                    holder.setText(R.id.todoTitle_tv, caseBean.caseName);
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {

                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            // The numeric case id is turned into a String because the selected
                            // case is stored as text in mAddedCaseIdStr.
                            onCaseSelected(String.valueOf(caseBean.caseId), caseBean.caseName);
                            todoCaseEdt.requestFocus();
                        }
                    });
                }
            };
        }

        if (mSearchLabelAdapter == null) {
            // Label rows always pass a server id, so onLabelSelected takes its by-id branch. Typed
            // labels reach it through the IME done action instead.
            mSearchLabelAdapter = new CommonAdapter<SearchLabelResBean.DataBean>(mContext, R.layout.fb_todo_edit_search_item, mSearchLabels) {
                @Override
                protected void convert(ViewHolder holder, final SearchLabelResBean.DataBean labelBean, int position) {
                    holder.setText(R.id.todoTitle_tv, labelBean.getName());
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {

                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            onLabelSelected(String.valueOf(labelBean.getId()), labelBean.getName());
                            todoLabelEdt.requestFocus();
                        }
                    });
                }
            };
        }

        if (mTODOTemplateAdapter == null) {
            // Template rows. A tap sets the title content, node fields and duration from the
            // template and then starts the template's follow-up step.
            mTODOTemplateAdapter = new CommonAdapter<GetEidtTODOTemplateResBean.DataBean>(mContext, R.layout.fb_todo_edit_template_item, mTODOTemplates) {
                @Override
                protected void convert(ViewHolder holder, final GetEidtTODOTemplateResBean.DataBean todoTemplateBean, int position) {
                    holder.setText(R.id.todoTemplateName_tv, todoTemplateBean.getName());

                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {

                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            mCurrentTempleteId = todoTemplateBean.getId();
                            mCurrentTempleteContent = todoTemplateBean.getHeadline();

                            // Template 2 replaces the headline with a fixed one-character string,
                            // templates 3 and 4 use the template name, and template 1 or any other
                            // id keeps the headline.
                            switch (mCurrentTempleteId) {
                                case 1:
                                    break;

                                case 2:
                                    mCurrentTempleteContent = "　";//特殊处理
                                    break;

                                case 3:
                                case 4:
                                    mCurrentTempleteContent = todoTemplateBean.getName();
                                    break;
                            }

                            // Node fields come from the template. For example, node id 0 or an
                            // empty name hides caseNode_tv and shows the default header, even when
                            // the template has a name.
                            mCurrentTempNodeId = todoTemplateBean.getNodeId();
                            mCurrentTempNodeName = todoTemplateBean.getName();
                            mCurrentTempNodeType = todoTemplateBean.getType();
                            if (StringUtils.noEmpty(mCurrentTempNodeName) && mCurrentTempNodeId > 0) {
                                caseNode_tv.setText(mCurrentTempNodeName);
                                caseNode_tv.setVisibility(View.VISIBLE);
                                newTitle_tv.setText("");
                            } else {
                                caseNode_tv.setVisibility(View.GONE);
                                newTitle_tv.setText("新建日程");
                            }
                            // The template's duration decides how the picker is preset and how the
                            // start and end times are put into the request.
                            mDuration = todoTemplateBean.getDuration();
                            todoTitleEdt.insertTemplateStr(new InsertModel("{}", mCurrentTempleteContent, "#333333"));
                            // Hidden for every template first, so that only the template 2 case
                            // below shows the node tags.
                            nodeLabelWrapper.setVisibility(View.GONE);

                            // Templates 1 and 3 open case search, template 2 shows the node tags,
                            // and template 4 opens the date-and-time picker. Any other id has no
                            // follow-up.
                            switch (mCurrentTempleteId) {
                                case 1:
                                case 3:
                                    showTempleteActionFollow(TempleteActionFollow.CASE);
                                    break;

                                case 2:
                                    nodeLabelWrapper.setVisibility(View.VISIBLE);
                                    showTempleteActionFollow(TempleteActionFollow.NODE_LABEL);
                                    break;

                                case 4:
                                    showTempleteActionFollow(TempleteActionFollow.TIME);
                                    break;
                            }
                        }
                    });
                }
            };
        }

        if (mPicAttachmentAdapter == null) {
            // A remote url takes priority over a local path for the thumbnail. The remote url goes
            // through QiNiuUtils.getImgPreviewUrl.
            mPicAttachmentAdapter = new CommonAdapter<TODOEditAttachmentBean>(mContext, R.layout.fb_todo_edit_pic_attachment_item, mPicAttachments) {
                @Override
                protected void convert(ViewHolder holder, TODOEditAttachmentBean fileBean, int position) {
                    if (StringUtils.noEmpty(fileBean.getUrl())) {
                        AppLibUtils.loadImg(mContext, holder.getView(R.id.iv_pic), QiNiuUtils.getImgPreviewUrl(fileBean.getUrl()),
                                R.drawable.ic_renrilio_photo, R.drawable.ic_renrilio_photo);
                    } else if (StringUtils.noEmpty(fileBean.getLocalUrl())) {
                        AppLibUtils.loadLocalImg(mContext, holder.getView(R.id.iv_pic), fileBean.getLocalUrl(), 0, R.drawable.ic_renrilio_photo);
                    }

                    // After the user confirms, the photo's local path is dropped from
                    // mAllAddedPicUrls so the same path can be added again, and then the item is
                    // removed from the adapter's data.
                    holder.setOnClickListener(R.id.ib_delete_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(mContext).title("删除:").content("确认删除当前图片？").positiveText("确定")
                                    .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dt, DialogAction action) {
                                    mAllAddedPicUrls.remove(mPicAttachments.get(position).getLocalUrl());
                                    getDatas().remove(mPicAttachments.get(position));
                                    notifyItemRemoved(position);
                                    mPicAttachmentAdapter.notifyDataSetChanged();
                                    dt.dismiss();
                                }
                            }).show();
                        }
                    });
                    // A tap opens the full-screen preview. It starts at this row's position within
                    // the list of all photos.
                    holder.setOnClickListener(R.id.iv_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TakePhotoActivityEnterBean enterBean = new TakePhotoActivityEnterBean();
                            enterBean.setEnterInFolderId(0);
                            enterBean.setEnterInFolderType(AppVariable.FolderType.Root);
                            enterBean.setRefreshTag(2);

                            // The list is built in mPicAttachments order with the same
                            // url-before-local-path rule. When every attachment has one of the
                            // two, position therefore points at the tapped photo.
                            ArrayList<String> previewPhotos = new ArrayList<>();
                            for(TODOEditAttachmentBean attachmentBean : mPicAttachments) {
                                if (StringUtils.noEmpty(attachmentBean.getUrl())) {
                                    previewPhotos.add(QiNiuUtils.getImgPreviewUrl(attachmentBean.getUrl()));
                                } else if (StringUtils.noEmpty(attachmentBean.getLocalUrl())) {
                                    previewPhotos.add(attachmentBean.getLocalUrl());
                                }
                            }
                            TakePhotoPreviewNewActivity.start(mActivity,
                                    previewPhotos,
                                    position,
                                    REQUEST_CODE_TAKE_PHOTO,
                                    enterBean,"comeFromTODOEditActivity");
                        }
                    });
                }
            };
        }

        if (mFileAttachmentAdapter == null) {
            // Each row shows the file name without its extension, the type text, and an icon
            // chosen by that type. Tapping the row previews the download url built from the file's
            // url and name.
            mFileAttachmentAdapter = new CommonAdapter<TODOEditAttachmentBean>(mContext, R.layout.fb_todo_edit_file_attachment_item, mFileAttachments) {
                @Override
                protected void convert(ViewHolder holder, final TODOEditAttachmentBean fileBean, final int position) {
                    holder.setText(R.id.docName_tv, FileCommonUtil.getFileNameNoEx(fileBean.getFileName()));
                    holder.setText(R.id.docType_tv, fileBean.getDocType());
                    holder.setImageResource(R.id.docIcon_iv, LibBaseUtils.getFileIconByExtensionName(fileBean.getDocType()));

                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {

                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            X5FilePreviewActivity.start(mContext,
                                    QiNiuUtils.getDownloadUrl(fileBean.getUrl(), fileBean.getFileName()), fileBean.getFileName());
                        }
                    });
                    // After the user confirms, the file's ",id," entry is removed from
                    // mAllAddedFileIdStr so the same server file can be picked again.
                    holder.setOnClickListener(R.id.ib_delete_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(mContext).title("删除:").content("确认删除当前文件？").positiveText("确定")
                                    .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dt, DialogAction action) {
                                    mAllAddedFileIdStr = mAllAddedFileIdStr.replace("," + String.valueOf(mFileAttachments.get(position).getFileServerId()) + ",", "");
                                    getDatas().remove(mFileAttachments.get(position));
                                    notifyItemRemoved(position);
                                    mFileAttachmentAdapter.notifyDataSetChanged();
                                    dt.dismiss();
                                }
                            }).show();
                        }
                    });
                }
            };
        }
    }

    /**
     * Attaches the adapters made in initObj. searchResult_rcv is left out here because each search
     * callback sets the adapter that matches its results.
     */
    @Override
    protected void setCallBack() {
        childTasks_rcy.setAdapter(mChildTaskAdapter);
        picAttachment_rcy.setAdapter(mPicAttachmentAdapter);
        fileAttachment_rcy.setAdapter(mFileAttachmentAdapter);
        todoTemplate_rcv.setAdapter(mTODOTemplateAdapter);

        //标题回车时和搜索回车时
        todoTitleEdt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    onSwitch2TODODesInput();
                }
                return false;
            }
        });
        // The done action adds the typed text as a new label with an empty id, but only while the
        // input is in label mode.
        searchKeyInput_edt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE &&
                        mCurrentInputShowType == InputShowType.LABEL) {
                    onLabelSelected("", searchKeyInput_edt.getText().toString());//自定义ID的标签
                }
                return false;
            }
        });

        //标题输入时
        todoTitleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switchTODOTemplateVisibility(todoTitleEdt.getText().toString().trim().length() == 0);
                if (todoTitleEdt.getText().toString().trim().length() == 0) {
                    caseNode_tv.setVisibility(View.GONE);
                    newTitle_tv.setText("新建日程");
                } else {
                    // Once the title has text, the node header comes back only if the current
                    // template has a node name and a positive node id.
                    if (StringUtils.noEmpty(mCurrentTempNodeName) && mCurrentTempNodeId > 0) {
                        caseNode_tv.setText(mCurrentTempNodeName);
                        caseNode_tv.setVisibility(View.VISIBLE);
                        newTitle_tv.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //案件输入时
        todoCaseEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // When the case text is deleted, the editor is hidden and the case id cleared. The
            // next request then goes out with case 0 and the general type.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.noEmpty(s.toString())) {
                    todoCaseEdt.setVisibility(View.GONE);
                    mAddedCaseIdStr = "";
                }
            }
        });

        //标签输入时
        todoLabelEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only hides the empty editor. The label beans themselves are removed through this
            // editor's onRemove listener.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.noEmpty(s.toString())) {
                    todoLabelEdt.setVisibility(View.GONE);
                }
            }
        });

        //联系人输入时
        todoContactEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only hides the empty editor. The contact beans are removed through this editor's
            // onRemove listener.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.noEmpty(s.toString())) {
                    todoContactEdt.setVisibility(View.GONE);
                }
            }
        });

        //时间输入时
        todoTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only hides the empty editor. The time fields are reset through this editor's
            // onRemove listener.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.noEmpty(s.toString())) {
                    todoTime.setVisibility(View.GONE);
                }
            }
        });

        //联想输入时
        searchKeyInput_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearch(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focusing the title shows the templates only when it is empty. Focusing any of the other
        // editors below hides them. Every focus change closes the search input.
        todoTitleEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchTODOTemplateVisibility(todoTitleEdt.getText().toString().trim().length() == 0);
                    onDismissSearchView();
                }
            }
        });

        todoDesEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchTODOTemplateVisibility(false);
                    onDismissSearchView();
                }
            }
        });

        todoCaseEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchTODOTemplateVisibility(false);
                    onDismissSearchView();
                }
            }
        });

        todoLabelEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchTODOTemplateVisibility(false);
                    onDismissSearchView();
                }
            }
        });

        todoContactEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchTODOTemplateVisibility(false);
                    onDismissSearchView();
                }
            }
        });

        // Opens the same picker as the time button. A general-type item gets the date-only picker
        // and every other type gets date and time.
        todoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTODOTemplateVisibility(false);
                onDismissSearchView();
                if (mCurrentTempNodeType.equals(AppVariable.TODO_TYPE_GENERAL)) {
                    showDateTimePicker(SublimeOptions.Picker.DATE_PICKER);
                } else {
                    showDateTimePicker(SublimeOptions.Picker.DATE_TIME_PICKER);
                }
            }
        });

        todoTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchTODOTemplateVisibility(false);
                    onDismissSearchView();
                }
            }
        });

        //设置编辑器文字消失时的监听
        todoLabelEdt.setListener(new RichEditor.RichEditorListener() {
            @Override
            public void onRemove(String text) {
                //得到的可能是"#text"，也可能是"text"格式，需要做下处理
                Iterator<CreateTODOReqBean.LabelBean> iterator = mAddedLabels.iterator();
                while (iterator.hasNext()) {
                    CreateTODOReqBean.LabelBean oldBean = iterator.next();
                    if (oldBean.getName().equals(text) ||
                            oldBean.getName().equals(text.replaceAll("#", ""))) {
                        // Labels with id -1 are tracked by name and all others by comma-wrapped
                        // id, so each is cleared from the string that recorded it.
                        if (oldBean.getId() != -1) {
                            mAllAddedLabelIdsStr = mAllAddedLabelIdsStr.replace("," + String.valueOf(oldBean.getId()) + ",", "");
                        } else {
                            mAllAddedNoIdLabelTitlesStr = mAllAddedNoIdLabelTitlesStr.replace(oldBean.getName(), "");
                        }
                        iterator.remove();
                    }
                }
            }
        });

        //设置编辑器文字消失时的监听
        todoContactEdt.setListener(new RichEditor.RichEditorListener() {
            @Override
            public void onRemove(String text) {
                //得到的可能是"@text"，也可能是"text"格式，需要做下处理
                Iterator<CreateTODOReqBean.UserBean> iterator = mAddedContacts.iterator();
                while (iterator.hasNext()) {
                    CreateTODOReqBean.UserBean oldBean = iterator.next();
                    if (oldBean.getNickName().equals(text) ||
                            oldBean.getNickName().equals(text.replace("@", ""))) {
                        mAllAddedContactIdStr = mAllAddedContactIdStr.replace("," + String.valueOf(oldBean.getAccid()) + ",", "");
                        iterator.remove();
                    }
                }
            }
        });

        //设置编辑器文字消失时的监听
        todoTime.setListener(new RichEditor.RichEditorListener() {
            @Override
            public void onRemove(String text) {
                mDuration = AppVariable.TODO_DURATION_UNDATED;
                mStartTime = 0l;
                mEndTime = 0l;
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    /**
     * A present extra puts the screen in update mode and fills the fields. displayDate, called
     * from UpdateUIInitializeState, shows them only if this method has run before it.
     */
    @Override
    protected void onParseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey(INTENT_KEY_TODO)) {
            mUpdateTODO = getIntent().getParcelableExtra(INTENT_KEY_TODO);
            isCreate = false;
            restoreDate();
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    /**
     * Lets the title wrap over several lines, sets up the list layouts, sets the first visibility
     * state from the fields, draws any restored data and then requests the template list.
     */
    @Override
    protected void UpdateUIInitializeState() {
        todoTitleEdt.setHorizontallyScrolling(false);
        todoTitleEdt.setMaxLines(Integer.MAX_VALUE);
        setRecyclerViewDefaultItem(mContext, childTasks_rcy);
        setRecyclerViewDefaultItem(mContext, picAttachment_rcy, 0);
        setRecyclerViewDefaultItem(mContext, fileAttachment_rcy, 0);
        setRecyclerViewDefaultItem(mContext, todoTemplate_rcv, 0);
        setRecyclerViewDefaultItem(mContext, searchResult_rcv);

        switchTODOTemplateVisibility(isShowTODOTemplate);
        switchFileAttachmentVisibility();
        switchPicAttachmentVisibility();

        childTasks_rcy.setHasFixedSize(true);
        // Needs the helper created in initObj, and it turns on drag support for the subtask rows.
        mItemTouchHelper.attachToRecyclerView(childTasks_rcy);

        displayDate();
        // The templates arrive in onGetCreateTODOTemplatesSuccess, which refills mTODOTemplates in
        // place.
        mPresenter.getCreateTODOTemplates(new GetEidtTODOTemplateReqBean());
        todoTitleEdt.requestFocus();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {

    }

    @OnClick({R.id.editWrit_iv, R.id.addContact_iv, R.id.addLink_iv, R.id.addPic_iv, R.id.addProject_iv,
            R.id.addTag_iv, R.id.addTime_iv, R.id.childTaskMode_iv, R.id.complete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addPic_iv:
                // Both the camera and storage permissions are needed. Without them this call only
                // asks for them and does not open the camera screen.
                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    TakePhotoActivityEnterBean enterBean = new TakePhotoActivityEnterBean();
                    enterBean.setEnterInFolderId(0);
                    enterBean.setEnterInFolderType(AppVariable.FolderType.Root);
                    enterBean.setRefreshTag(2);
                    TakePhotoMainNewActivity.start(mActivity, enterBean,"comeFromTODOEditActivity");
                } else {
                    EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image),
                            REQUEST_CODE_TAKE_PHOTO,
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;

            case R.id.addLink_iv:
                // The picked files come back under REQUEST_CODE_FILE and are added in
                // onFileAttachmentsAdd.
                TODOTempFileSelectActivity.start(mActivity, REQUEST_CODE_FILE);
                break;

            case R.id.addTime_iv:
                switchTODOTemplateVisibility(false);
                onDismissSearchView();
                if (mCurrentTempNodeType.equals(AppVariable.TODO_TYPE_GENERAL)) {
                    showDateTimePicker(SublimeOptions.Picker.DATE_PICKER);
                } else {
                    showDateTimePicker(SublimeOptions.Picker.DATE_TIME_PICKER);
                }
                break;

            case R.id.addProject_iv:
                // Pressing the case or label button again while its own search is open closes it.
                // Pressing the other one switches the mode. See switchSearchInputViewVisibility.
                switchSearchInputViewVisibility(InputShowType.PROJECT);
                break;

            case R.id.addTag_iv:
                switchSearchInputViewVisibility(InputShowType.LABEL);
                break;

            case R.id.addContact_iv:
                // Uses the intent field inherited from the base activity. The selected accounts
                // come back in onActivityResult under REQUEST_CODE_CHOOSE_CONTACT.
                intent = new Intent(mContext, ContactSelectActivity.class);
                intent.putExtra("EXTRA_DATA", TeamHelper.getCreateContactSelectOption(null, 50));
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
                break;

            case R.id.editWrit_iv:
                // Copies the current title to the clipboard before opening WorkWritActivity.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(todoTitleEdt.getText());
                WorkWritActivity.start(mContext);
                break;

            case R.id.childTaskMode_iv:
                // Toggling turns description lines into subtasks, or subtasks back into
                // description lines, through onChideTaskModeSwitch.
                isChildTaskMode = !isChildTaskMode;
                onChideTaskModeSwitch(isChildTaskMode);
                break;

            case R.id.complete_tv:
                // The request is built only after validation has stored the trimmed title and
                // description. Update mode also needs an item id; otherwise it only shows a
                // message.
                if (verifyCreateTODONecessaryInfo()) {
                    if (isCreate) {
                        // Picture attachments are passed to the presenter beside the request
                        // rather than inside it.
                        mPresenter.createTODO(mPicAttachments, contractCreateTODOReqBean());
                    } else if (StringUtils.noEmpty(mTODOId)) {
                        mPresenter.updateTODO(mPicAttachments, contractCreateTODOReqBean());
                    } else {
                        showInfoSnackBar("无法更新任务，任务ID缺失...", -1);
                    }
                }
                break;
        }
    }

    /**
     * Null data returns early, so the code below can read extras from data without checking it
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == 1 &&
                requestCode == REQUEST_CODE_TAKE_PHOTO  &&
                data.getExtras()!=null && data.getExtras().containsKey("extra_data_photos")) {
            List<String> photos = data.getStringArrayListExtra("extra_data_photos");
            List<TODOEditAttachmentBean> uploadFilePaths = new ArrayList<TODOEditAttachmentBean>();
            for (int i = 0; i < photos.size(); i++) {
                TODOEditAttachmentBean attachmentBean = new TODOEditAttachmentBean();
                String imgUrl = photos.get(i);
                attachmentBean.setFileName(FileCommonUtil.getFileNameNoEx(FileCommonUtil.getFileNameFromPath(imgUrl)));
                // Paths starting with "http" are kept as remote urls and all others as local
                // paths. The preview and thumbnail code rely on this split.
                if (imgUrl.startsWith("http")) {
                    attachmentBean.setUrl(imgUrl);
                } else {
                    attachmentBean.setLocalUrl(imgUrl);
                }
                attachmentBean.setPhoto(true);
                uploadFilePaths.add(attachmentBean);
            }

            // The photo result replaces the whole picture list rather than adding to it.
            onPicAttachmentsAdd(uploadFilePaths);
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FILE &&
                data.getExtras() != null && data.getExtras().containsKey("ResultPickFile")) {
            List<IMFileInfoEntity> infoEntities = data.getParcelableArrayListExtra("ResultPickFile");
            List<TODOEditAttachmentBean> files = new ArrayList<TODOEditAttachmentBean>();

            for(IMFileInfoEntity imFileInfoEntity : infoEntities) {
                // Picked items marked as photos go to the picture list, which skips repeats by
                // local path. All other items go to the file list, which skips repeats by server
                // id.
                if (imFileInfoEntity.isPhoto()) {
                    TODOEditAttachmentBean attachmentBean = new TODOEditAttachmentBean();
                    attachmentBean.setFileName(imFileInfoEntity.getFileName());
                    attachmentBean.setFileSize(imFileInfoEntity.getFileSize());
                    attachmentBean.setLocalUrl(imFileInfoEntity.getFilePath());
                    attachmentBean.setFileServerId(imFileInfoEntity.getRemoteFileId());
                    attachmentBean.setPhoto(true);

                    files.add(attachmentBean);
                } else {
                    TODOEditAttachmentBean attachmentBean = new TODOEditAttachmentBean();
                    attachmentBean.setFileName(imFileInfoEntity.getFileName());
                    attachmentBean.setUrl(imFileInfoEntity.getFilePath());
                    attachmentBean.setDocType(imFileInfoEntity.getFileType());
                    attachmentBean.setFileServerId(imFileInfoEntity.getRemoteFileId());
                    attachmentBean.setPhoto(false);

                    files.add(attachmentBean);
                }
            }

            onFileAttachmentsAdd(files);
        }

        // The result holds account ids as strings. An empty or missing list adds nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_CONTACT) {
            ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
            if (selected != null && !selected.isEmpty()) {
                onContactAdd(selected);
            }

        }
    }

    /**
     * Clears the list and adds the given items, so earlier pictures not in the new list disappear.
     * mAllAddedPicUrls is left as it was.
     */
    public void onPicAttachmentsAdd(List<TODOEditAttachmentBean> uploadFilePaths) {
        mPicAttachments.clear();
        mPicAttachments.addAll(uploadFilePaths);

        mPicAttachmentAdapter.notifyDataSetChanged();
        switchPicAttachmentVisibility();
    }

    /**
     * For each item, a photo is skipped if its local path is already recorded. A file is skipped
     * if its ",id," is already in mAllAddedFileIdStr. For example, adding file 42 twice keeps one
     * row, because the second check finds ",42,".
     */
    public void onFileAttachmentsAdd(List<TODOEditAttachmentBean> files) {
        for (TODOEditAttachmentBean narrativeFileBean : files) {
            if (narrativeFileBean.isPhoto()) {
                //处理图片
                if (!mAllAddedPicUrls.contains(narrativeFileBean.getLocalUrl())) {
                    mAllAddedPicUrls.add(narrativeFileBean.getLocalUrl());
                    CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                    mAddedPics.add(fileBean);
                    mPicAttachments.add(narrativeFileBean);
                }
                mPicAttachmentAdapter.notifyDataSetChanged();
                switchPicAttachmentVisibility();
            } else {
                //处理文件
                if (!mAllAddedFileIdStr.contains("," + String.valueOf(narrativeFileBean.getFileServerId()) + ",")) {
                    mAllAddedFileIdStr += "," + String.valueOf(narrativeFileBean.getFileServerId()) + ",";
                    CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                    mAddedFiles.add(fileBean);
                    mFileAttachments.add(narrativeFileBean);
                }
                mFileAttachmentAdapter.notifyDataSetChanged();
                switchFileAttachmentVisibility();
            }
        }
    }

    /**
     * Hides the picture list when it is empty, so no blank row takes up space.
     */
    public void switchPicAttachmentVisibility() {
        if (mPicAttachments.size() > 0) {
            picAttachment_rcy.setVisibility(View.VISIBLE);
        } else {
            picAttachment_rcy.setVisibility(View.GONE);
        }
    }

    public void switchFileAttachmentVisibility() {
        if (mFileAttachments.size() > 0) {
            fileAttachment_rcy.setVisibility(View.VISIBLE);
        } else {
            fileAttachment_rcy.setVisibility(View.GONE);
        }
    }

    public void onContactSelected(String userId, String username) {
    }

    /**
     * Each account id must be a decimal number because Long.parseLong reads it. Ids already
     * recorded as ",id," are skipped, and new ones get an '@' span with the name from
     * NimUserInfoCache.
     */
    public void onContactAdd(List<String> accounts) {
        if (todoContactEdt.getVisibility() != View.VISIBLE) {
            todoContactEdt.setVisibility(View.VISIBLE);
        }
        for(String accountId : accounts){
            if (!mAllAddedContactIdStr.contains("," + accountId + ",")) {
                //处理艾特
                onRichEditorInserted("@", NimUserInfoCache.getInstance()
                        .getUserInfo(accountId).getName(), "#4B9EFB", todoContactEdt);
                mAllAddedContactIdStr += "," + accountId + ",";
                CreateTODOReqBean.UserBean userBean = new CreateTODOReqBean.UserBean();
                userBean.setAccid(Long.parseLong(accountId));
                mAddedContacts.add(userBean);
            }
        }
    }

    @Override
    public void showProgressBar() {
        if (mMaterialDialog == null) {
            String tips = "";
            if (isCreate) {
                tips = "创建中...";
            } else {
                tips = "更新中...";
            }
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(tips)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false).show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public void onSwitch2TODODesInput() {
        UIHelper.requestFocus(todoDesEdt);
    }

    /**
     * The template list and the action row with the complete button are shown in opposite states.
     * While templates are visible, the item therefore cannot be submitted. Each view is touched
     * only when its visibility actually changes.
     */
    public void switchTODOTemplateVisibility(boolean show) {
        isShowTODOTemplate = show;
        if (show) {
            if (todoTemplate_rcv.getVisibility() != View.VISIBLE) {
                todoTemplate_rcv.setVisibility(View.VISIBLE);
            }
            if (horizontalActionWrapper.getVisibility() != View.GONE) {
                horizontalActionWrapper.setVisibility(View.GONE);
            }
            if (complete_tv.getVisibility() != View.GONE) {
                complete_tv.setVisibility(View.GONE);
            }
        } else {
            if (todoTemplate_rcv.getVisibility() != View.GONE) {
                todoTemplate_rcv.setVisibility(View.GONE);
            }
            if (horizontalActionWrapper.getVisibility() != View.VISIBLE) {
                horizontalActionWrapper.setVisibility(View.VISIBLE);
            }
            if (complete_tv.getVisibility() != View.VISIBLE) {
                complete_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * There are three cases. If the input is visible in another mode, it switches hint and clears
     * the text. If it is visible in the same mode, it closes and resets to NONE. If it is hidden,
     * it opens in the given mode with focus and the keyboard. Clearing the text sends an empty
     * search through the text watcher.
     */
    public void switchSearchInputViewVisibility(InputShowType showType) {
        if (searchKeyInput_edt.getVisibility() == View.VISIBLE && mCurrentInputShowType != showType) {//用在上一种切换下一种
            mCurrentInputShowType = showType;
            searchKeyInput_edt.setHint(showType.inputHintStr);
            searchKeyInput_edt.setText("");
        }else if (searchKeyInput_edt.getVisibility() == View.VISIBLE && mCurrentInputShowType == showType) {//和上一种一样 关闭
            mCurrentInputShowType = InputShowType.NONE;
            searchKeyInput_edt.setVisibility(View.GONE);
            searchResult_wrapper.setVisibility(View.GONE);
        } else {//不是上一种 显示
            mCurrentInputShowType = showType;
            searchKeyInput_edt.setVisibility(View.VISIBLE);
            searchKeyInput_edt.setHint(showType.inputHintStr);
            searchKeyInput_edt.setText("");
            UIHelper.requestFocus(searchKeyInput_edt);
            KeyboardUtil.showInputMethod(searchKeyInput_edt);
        }
    }

    @Override
    public void onGetCreateTODOTemplatesSuccess(GetEidtTODOTemplateResBean resBean) {
        if (resBean != null && resBean.getData() != null) {
            mTODOTemplates.clear();
            mTODOTemplates.addAll(resBean.getData());
            mTODOTemplateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCreateTODOTemplatesFail(String error) {

    }

    /**
     * mAddedCaseIdStr must hold a decimal number. Long.parseLong throws NumberFormatException for
     * empty or non-numeric text.
     */
    public GetCaseNodeReqBean contractGetCaseNodeReqBean() {
        GetCaseNodeReqBean getCaseNodeReqBean = new GetCaseNodeReqBean();
        getCaseNodeReqBean.setCaseId(Long.parseLong(mAddedCaseIdStr));
        return getCaseNodeReqBean;
    }

    @Override
    public void onGetCaseNodesSuccess(GetCaseNodeResBean resBean) {
    }

    @Override
    public void onGetCaseNodesFail(String error) {
    }

    /**
     * A null result keeps the old rows. The adapter is set on every success so the shared results
     * list shows case rows after a label search, and the other way round.
     */
    @Override
    public void onSearchCaseSuccess(List<SearchCaseResBean> searchCaseResBeans) {
        if (searchCaseResBeans != null) {
            mSearchCases.clear();
            mSearchCases.addAll(searchCaseResBeans);
            // Sizing happens before the adapter is set, using the size of the refilled list.
            onSearchResultViewShow(mSearchCases.size());
            searchResult_rcv.setAdapter(mSearchCaseAdapter);
        }
    }

    @Override
    public void onSearchCaseFail(String error) {

    }

    /**
     * Works like onSearchCaseSuccess, but fills the label list and puts the label adapter on the
     * shared results list.
     */
    @Override
    public void onSearchLabelSuccess(SearchLabelResBean searchLabelResBean) {
        if (searchLabelResBean != null && searchLabelResBean.getData() != null) {
            mSearchLabels.clear();
            mSearchLabels.addAll(searchLabelResBean.getData());
            onSearchResultViewShow(mSearchLabels.size());
            searchResult_rcv.setAdapter(mSearchLabelAdapter);
        }
    }

    @Override
    public void onSearchLabelFail(String error) {

    }

    /**
     * Stores the trimmed title and description as a side effect, and contractCreateTODOReqBean
     * then reads them. A time is required only for templates 1 and 4, and a date only for template
     * 2; any other template id passes with a zero start.
     */
    public boolean verifyCreateTODONecessaryInfo() {
        mTODOTitle = todoTitleEdt.getText().toString().trim();
        mTODODes = todoDesEdt.getText().toString().trim();
        if (!StringUtils.noEmpty(mTODOTitle)) {
            showInfoSnackBar("待办标题不能为空", -1);
            return false;
        }

        if (mStartTime == 0) {
            switch (mCurrentTempleteId) {
                case 1:
                case 4:
                    showInfoSnackBar("时间不能为空", -1);
                    return false;
                case 2:
                    showInfoSnackBar("日期不能为空", -1);
                    return false;
            }
        }

        return true;
    }

    /**
     * Must run after verifyCreateTODONecessaryInfo, which fills mTODOTitle and mTODODes. The id is
     * set only when updating an existing item.
     */
    public CreateTODOReqBean contractCreateTODOReqBean() {
        CreateTODOReqBean createTODOReqBean = new CreateTODOReqBean();
        if (!isCreate && StringUtils.noEmpty(mTODOId)) {
            createTODOReqBean.setId(mTODOId);
        }

        createTODOReqBean.setUserId(AppApplication.getInstance().getAccountId());
        createTODOReqBean.setHeadline(mTODOTitle);

        // In subtask mode the request carries subtasks and no description. In normal mode it
        // carries the description and no subtask list.
        if (isChildTaskMode) {
            List<CreateTODOReqBean.SubtaskBean> subtaskBeans = new ArrayList<CreateTODOReqBean.SubtaskBean>();
            // Each item in the subtask list becomes one subtask, in list order.
            for (EditTODOItem todoItem : mChildTaskAdapter.getItems()) {
                CreateTODOReqBean.SubtaskBean bean = new CreateTODOReqBean.SubtaskBean();
                bean.setHeadline(todoItem.getItemName());
                subtaskBeans.add(bean);
            }
            createTODOReqBean.setSubtask(subtaskBeans);
        } else {
            createTODOReqBean.setDescription(mTODODes);
        }
        createTODOReqBean.setDuration(mDuration);

        // A period sends both start and end. Moment and day send the start as both ends. Undated
        // sends zero for both. Any other duration value leaves both times unset.
        if (mDuration.equals(AppVariable.TODO_DURATION_PERIOD)) {
            createTODOReqBean.setStartTime(mStartTime);
            createTODOReqBean.setEndTime(mEndTime);
        } else if (mDuration.equals(AppVariable.TODO_DURATION_MOMENT)) {
            createTODOReqBean.setStartTime(mStartTime);
            createTODOReqBean.setEndTime(mStartTime);
        } else if (mDuration.equals(AppVariable.TODO_DURATION_DAY)) {
            createTODOReqBean.setStartTime(mStartTime);
            createTODOReqBean.setEndTime(mStartTime);
        } else if (mDuration.equals(AppVariable.TODO_DURATION_UNDATED)) {
            createTODOReqBean.setStartTime(0l);
            createTODOReqBean.setEndTime(0l);
        }

        // With a case, a node id of zero gives the legal-case type with node 0, and any other node
        // id keeps the template's node and type. Without a case, the request sends case 0, node 0
        // and the general type.
        if (StringUtils.noEmpty(mAddedCaseIdStr)) {
            createTODOReqBean.setCaseId(Integer.parseInt(mAddedCaseIdStr));

            if (mCurrentTempNodeId == 0) {
                createTODOReqBean.setNodeId(0l);
                createTODOReqBean.setType(AppVariable.TODO_TYPE_LEGAL_CASE);
            } else {
                createTODOReqBean.setNodeId(mCurrentTempNodeId);
                createTODOReqBean.setType(mCurrentTempNodeType);
            }
        } else {
            createTODOReqBean.setCaseId(0);
            createTODOReqBean.setNodeId(0l);
            createTODOReqBean.setType(AppVariable.TODO_TYPE_GENERAL);
        }
        // Labels and users are attached only when their lists are non-empty, so empty lists are
        // left out of the request.
        if (mAddedLabels.size() > 0) {
            createTODOReqBean.setLabel(mAddedLabels);
        }

        if (mAddedContacts.size() > 0) {
            createTODOReqBean.setUser(mAddedContacts);
        }
        // The file list is rebuilt from the current attachments on every submit, so earlier
        // entries in mAddedFiles are not sent again.
        if (mFileAttachments.size() > 0) {
            mAddedFiles.clear();
            mAddedFiles.addAll(addFile(mFileAttachments));
            createTODOReqBean.setFiles(mAddedFiles);
        }
        return createTODOReqBean;
    }

    private List<CreateTODOReqBean.FileBean> addFile(List<TODOEditAttachmentBean> attachments) {
        return new ArrayList<CreateTODOReqBean.FileBean>();
    }

    @Override
    public void onCreateTODOSuccess(CreateTODOResBean resBean) {
        hideProgressBar();
        showSuccessSnackBar("创建待办成功", -1);
        EventBusUtils.post(new TODORefreshEventBean());
        //和待办通知列表同步刷新
        EventBusUtils.post(new RemindTODORefreshEventBean());
        goBack();
    }

    /**
     * Keeps every field as it is, so the user can submit again after the message.
     */
    @Override
    public void onCreateTODOFail(String msg) {
        hideProgressBar();
        showInfoSnackBar("创建待办失败", -1);
    }

    /**
     * Posts the same two refresh events as creation, then leaves the screen.
     */
    @Override
    public void onUpdateTODOSuccess(CreateTODOResBean resBean) {
        hideProgressBar();
        showSuccessSnackBar("更新待办成功", -1);
        EventBusUtils.post(new TODORefreshEventBean());
        //和待办通知列表同步刷新
        EventBusUtils.post(new RemindTODORefreshEventBean());
        goBack();
    }

    @Override
    public void onUpdateTODOFail(String msg) {
        hideProgressBar();
        showInfoSnackBar("更新待办失败", -1);
    }

    /**
     * Closes the search view first, and shows the label editor so the new span is visible.
     */
    public void onLabelSelected(String labelId, String labelName) {
        onDismissSearchView();
        if (todoLabelEdt.getVisibility() != View.VISIBLE) {
            todoLabelEdt.setVisibility(View.VISIBLE);
        }
        // A non-empty id must be a decimal integer because Integer.valueOf reads it. It is skipped
        // when ",id," is already recorded, so picking the same search result twice adds one label.
        if (StringUtils.noEmpty(labelId)) {
            //根据ID选择
            if (!mAllAddedLabelIdsStr.contains("," + labelId + ",")) {
                onRichEditorInserted("#", labelName, "#4B9EFB", todoLabelEdt);
                mAllAddedLabelIdsStr += "," + labelId + ",";
                CreateTODOReqBean.LabelBean labelBean = new CreateTODOReqBean.LabelBean();
                labelBean.setId(Integer.valueOf(labelId));
                labelBean.setName(labelName);
                mAddedLabels.add(labelBean);
            }
        } else {
            //根据内容新建
            if (StringUtils.noEmpty(labelName)) {
                // A typed name is added with id -1 unless contains finds it in the name string.
                // Empty names are ignored. Only this branch clears the search text.
                if (!mAllAddedNoIdLabelTitlesStr.contains(labelName)) {
                    onRichEditorInserted("#", labelName, "#4B9EFB", todoLabelEdt);
                    mAllAddedNoIdLabelTitlesStr += labelName;
                    CreateTODOReqBean.LabelBean labelBean = new CreateTODOReqBean.LabelBean();
                    labelBean.setName(labelName);
                    labelBean.setId(-1);
                    mAddedLabels.add(labelBean);
                    searchKeyInput_edt.setText("");
                }
            }
        }
    }

    /**
     * Only one case is kept. The case editor is cleared first, which fires its watcher and empties
     * mAddedCaseIdStr. The new id is assigned only after that, so the watcher's reset does not
     * undo it.
     */
    public void onCaseSelected(String caseId, String caseName) {
        onDismissSearchView();

        todoCaseEdt.setText("");
        if (todoCaseEdt.getVisibility() != View.VISIBLE) {
            todoCaseEdt.setVisibility(View.VISIBLE);
        }
        mAddedCaseIdStr = caseId;
        onRichEditorInserted("#", caseName, "#4B9EFB", todoCaseEdt);

        //在选完案件后自动弹时间
        switch (mCurrentTempleteId) {
            // Template 1 opens the date-and-time picker and fills the court name into the title.
            // Template 2 opens the date-only picker. Other templates have no follow-up.
            case 1:
                //把法院名称填入模板
                showTempleteActionFollow(TempleteActionFollow.TIME);
                insertCourtNameIntoTempleteOne(caseId);
                break;

            case 2:
                showTempleteActionFollow(TempleteActionFollow.DATE);
                break;
        }
    }

    /**
     * Asks the presenter for the case details. When they arrive, the title is cleared and the
     * template text is inserted again with the court-name placeholder replaced. On failure the
     * title stays as it is.
     */
    public void insertCourtNameIntoTempleteOne(String caseId) {
        mPresenter.getCaseInfo(new GetCaseInfoReqBean(caseId), new TODOEditActivityContract.GetCaseInfoListener() {
            @Override
            public void onGetCaseInfoSuccess(GetCaseInfoResBean resBean) {
                // Clearing the title briefly fires its watcher, which shows the templates. The
                // insert that follows makes the title non-empty again.
                todoTitleEdt.setText("");
                mCurrentTempleteContent = mCurrentTempleteContent.replace(AppVariable.TODO_Templete_PlaceHolder_CourtName, resBean.getCourtName());
                todoTitleEdt.insertTemplateStr(new InsertModel("{}", mCurrentTempleteContent, "#333333"));
            }

            @Override
            public void onGetCaseInfoFail(String msg) {

            }
        });
    }

    /**
     * Hides the search input and its results but leaves mCurrentInputShowType unchanged.
     * switchSearchInputViewVisibility checks the input's visibility before it checks that mode.
     */
    public void onDismissSearchView() {
        searchResult_wrapper.setVisibility(View.GONE);
        searchKeyInput_edt.setVisibility(View.GONE);
    }

    /**
     * Builds an InsertModel from the prefix, text and colour and hands it to the editor's
     * insertSpecialStr. Time spans pass a null prefix.
     */
    public void onRichEditorInserted(String prefixStr, String action, String color, RichEditor richEditor) {
        richEditor.insertSpecialStr(new InsertModel(prefixStr, action, color));
    }

    /**
     * Does nothing without a bean. Otherwise it only fills fields and lists; drawing them into the
     * views is left to displayDate.
     */
    public void restoreDate() {
        if (mUpdateTODO != null) {
            mCurrentTempNodeName = mUpdateTODO.getNodeName();
            mTODOTitle = mUpdateTODO.getHeadline();
            mTODODes = mUpdateTODO.getDescription();
            mCurrentTempNodeId = mUpdateTODO.getNodeId();
            mCurrentTempNodeType = mUpdateTODO.getType();
            // Subtask headlines become the description only when the bean has no description.
            // Subtask mode is then switched on if that produced any text.
            if (!StringUtils.noEmpty(mTODODes) && mUpdateTODO.getSubtask() != null &&
                    mUpdateTODO.getSubtask().size() > 0) {
                //有子任务时把子任务拼成描述
                for (CreateTODOReqBean.SubtaskBean createTODOReqBean : mUpdateTODO.getSubtask()) {
                    if (StringUtils.noEmpty(createTODOReqBean.getHeadline())) {
                        // Empty headlines are skipped, and the others are joined with "\n". For
                        // example, the headlines "a", "" and "b" give "a\nb".
                        mTODODes += (StringUtils.noEmpty(mTODODes) ? "\n" : "") + createTODOReqBean.getHeadline();
                    }
                }

                if (StringUtils.noEmpty(mTODODes)) {
                    isChildTaskMode = true;
                }
            } else {
                //没子任务情况的处理
                isChildTaskMode = false;
            }
            mStartTime = mUpdateTODO.getStartTime();
            mEndTime = mUpdateTODO.getEndTime();

            // Only a non-empty id replaces the empty default. Otherwise updateTODO is never
            // reached, because the complete branch requires it.
            if (StringUtils.noEmpty(mUpdateTODO.getId())) {
                mTODOId = mUpdateTODO.getId();
            }

            if (mUpdateTODO.getSubtask() != null && mUpdateTODO.getSubtask().size() > 0) {
                //子任务
                isChildTaskMode = true;
                mAddedSubTasks.clear();
                mAddedSubTasks.addAll(mUpdateTODO.getSubtask());
            }

            // A case id of zero means no case. The case name is used only when the legal-case
            // object has a non-empty name, and displayDate needs both the id and the name to draw
            // the span.
            if (mUpdateTODO.getCaseId() != 0) {
                mAddedCaseIdStr = String.valueOf(mUpdateTODO.getCaseId());
                if (mUpdateTODO.getLegalCase() != null && StringUtils.noEmpty(mUpdateTODO.getLegalCase().getCaseName())) {
                    mAddedCaseName = mUpdateTODO.getLegalCase().getCaseName();
                }
            }

            //自定义ID和没有ID的标签在这都是ID
            if (mUpdateTODO.getLabel() != null && mUpdateTODO.getLabel().size() > 0) {
                // Every restored label is recorded by ",id,", including labels with id -1.
                // onRemove therefore clears such a label from the id string's perspective only by
                // the -1 entry.
                for (CreateTODOReqBean.LabelBean label : mUpdateTODO.getLabel()) {
                    mAllAddedLabelIdsStr += "," + label.getId() + ",";
                    mAddedLabels.add(label);
                }
            }

            if (mUpdateTODO.getUser() != null && mUpdateTODO.getUser().size() > 0) {
                for (CreateTODOReqBean.UserBean user : mUpdateTODO.getUser()) {
                    mAllAddedContactIdStr += "," + String.valueOf(user.getAccid()) + ",";
                    mAddedContacts.add(user);
                }
            }

            //这边文件搞成是"url"过来的
            if (mUpdateTODO.getFiles() != null && mUpdateTODO.getFiles().size() > 0) {
                // Files are split by whether their name is an image file. Images go to the picture
                // lists, and the rest go to the file lists with their extension as the document
                // type.
                for (CreateTODOReqBean.FileBean file : mUpdateTODO.getFiles()) {
                    String fileName = file.name;
                    String fileUrl = file.url;
                    String fileType = FileUtil.getExtensionName(fileName);
                    boolean isPic = FileUtil.checkIsImageFile(fileName);
                    TODOEditAttachmentBean attachmentBean = new TODOEditAttachmentBean();
                    attachmentBean.setFileName(fileName);
                    attachmentBean.setUrl(fileUrl);
                    if (isPic) {
                        mAddedPics.add(file);
                        attachmentBean.setPhoto(true);
                        mPicAttachments.add(attachmentBean);
                    } else {
                        mAddedFiles.add(file);
                        attachmentBean.setPhoto(false);
                        attachmentBean.setDocType(fileType);
                        mFileAttachments.add(attachmentBean);
                    }
                }
            }

            // The time fields are set again for dated durations, and undated forces both times
            // back to zero.
            mDuration = mUpdateTODO.getDuration();
            if (mDuration.equals(AppVariable.TODO_DURATION_PERIOD)) {
                mStartTime = mUpdateTODO.getStartTime();
                mEndTime = mUpdateTODO.getEndTime();
            } else if (mDuration.equals(AppVariable.TODO_DURATION_MOMENT)) {
                mStartTime = mUpdateTODO.getStartTime();
                mEndTime = mUpdateTODO.getEndTime();
            } else if (mDuration.equals(AppVariable.TODO_DURATION_DAY)) {
                mStartTime = mUpdateTODO.getStartTime();
                mEndTime = mUpdateTODO.getEndTime();
            }

            if (mDuration.equals(AppVariable.TODO_DURATION_UNDATED)) {
                mStartTime = 0l;
                mEndTime = 0l;
            }
        }
    }

    /**
     * Draws the restored fields once. Create mode has empty lists and the default title, so only
     * the header and the default empty editors appear.
     */
    public void displayDate() {
        if (StringUtils.noEmpty(mCurrentTempNodeName) && mCurrentTempNodeId > 0) {
            caseNode_tv.setText(mCurrentTempNodeName);
            caseNode_tv.setVisibility(View.VISIBLE);
            newTitle_tv.setText("");
        } else {
            caseNode_tv.setVisibility(View.GONE);
            newTitle_tv.setText("新建日程");
        }
        // Puts the cursor at the end of the restored title. mTODOTitle must be non-null here.
        todoTitleEdt.setText(mTODOTitle);
        todoTitleEdt.setSelection(mTODOTitle.length());
        todoDesEdt.setText(mTODODes);
        // Subtask mode splits the restored description into one subtask per line.
        if (isChildTaskMode) {
            onChideTaskModeSwitch(isChildTaskMode);
        }
        if (StringUtils.noEmpty(mAddedCaseIdStr) && StringUtils.noEmpty(mAddedCaseName)) {
            if (todoCaseEdt.getVisibility() != View.VISIBLE) {
                todoCaseEdt.setVisibility(View.VISIBLE);
            }
            onRichEditorInserted("#", mAddedCaseName, "#4B9EFB", todoCaseEdt);
        }
        // Labels are drawn only when both the id string and the bean list are non-empty.
        if (StringUtils.noEmpty(mAllAddedLabelIdsStr) && mAddedLabels.size() > 0) {
            if (todoLabelEdt.getVisibility() != View.VISIBLE) {
                todoLabelEdt.setVisibility(View.VISIBLE);
            }
            //自定义ID和没有ID的标签在这都是ID
            for (CreateTODOReqBean.LabelBean label : mAddedLabels) {
                onRichEditorInserted("#", label.getName(), "#4B9EFB", todoLabelEdt);
            }
        }
        // Contacts are drawn by nick name with an '@' prefix.
        if (StringUtils.noEmpty(mAllAddedContactIdStr) && mAddedContacts.size() > 0) {
            if (todoContactEdt.getVisibility() != View.VISIBLE) {
                todoContactEdt.setVisibility(View.VISIBLE);
            }
            for (CreateTODOReqBean.UserBean user : mAddedContacts) {
                onRichEditorInserted("@", user.getNickName(), "#4B9EFB", todoContactEdt);
            }
        }

        // The lists are already filled by restoreDate, so only the adapters need to be told about
        // the change.
        if (mPicAttachments.size() > 0) {
            mPicAttachmentAdapter.notifyDataSetChanged();
        }

        if (mFileAttachments.size() > 0) {
            mFileAttachmentAdapter.notifyDataSetChanged();
        }

        String dateStr = null;
        // A period shows start and end with their " 00:00" parts removed, so a midnight time shows
        // the date alone. A moment shows date and time, and a day shows the date only.
        if (mDuration.equals(AppVariable.TODO_DURATION_PERIOD)) {
            dateStr = TimeFormatter.getDateTimeString(mStartTime, "yyyy.MM.dd HH:mm").
                    replace(" 00:00", "") + " - " +
                    TimeFormatter.getDateTimeString(mEndTime, "yyyy.MM.dd HH:mm").replace(" 00:00", "");
        } else if (mDuration.equals(AppVariable.TODO_DURATION_MOMENT)) {
            dateStr = TimeFormatter.getDateTimeString(mStartTime, "yyyy.MM.dd HH:mm");
        } else if (mDuration.equals(AppVariable.TODO_DURATION_DAY)) {
            dateStr = TimeFormatter.getDateTimeString(mStartTime, "yyyy.MM.dd");
        }
        // Undated items get no time span, so the time editor stays hidden.
        if (mDuration.equals(AppVariable.TODO_DURATION_UNDATED)) {
            dateStr = null;
        }
        if (StringUtils.noEmpty(dateStr)) {
            if (todoTime.getVisibility() != View.VISIBLE) {
                todoTime.setVisibility(View.VISIBLE);
            }
            onRichEditorInserted(null, dateStr, "#4B9EFB", todoTime);
        }
    }

    /**
     * Receives the picker's results. Set, clear and cancel each end by reopening the keyboard on
     * the title editor.
     */
    TODOEditDateTimePickerFragment.Callback mFragmentCallback
            = new TODOEditDateTimePickerFragment.Callback() {
        @Override
        public void onCancelled() {
            KeyboardUtil.showInputMethod(todoTitleEdt, 150);
        }

        // An hour of -1 means no time was chosen for that end. The start is first cut to midnight
        // by formatting and parsing it as "yyyy.MM.dd". A chosen hour and minute are then appended
        // and parsed with "yyyy.MM.dd HH:mm".
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            int hourOfDayEnd, int minuteEnd,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            boolean isDateHas = hourOfDay != -1;
            boolean isDateEndHas = hourOfDayEnd != -1;
            DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            mStartTime = selectedDate.getStartDate().getTimeInMillis();
            String startDateStr = TimeFormatter.getDateTimeString(mStartTime, "yyyy.MM.dd");
            mStartTime = TimeFormatter.getDateFromFormatString(startDateStr, "yyyy.MM.dd").getTime();
            if (isDateHas) {
                startDateStr += " " + hourOfDay + ":" + minute;
                mStartTime = TimeFormatter.getDateFromFormatString(startDateStr, "yyyy.MM.dd HH:mm").getTime();
            }
            todoTime.setText("");
            String finalTime = null;
            // A single date gives a moment when a time was chosen and a day otherwise. A range
            // gives a period, with its end normalised the same way as the start.
            if (selectedDate.getType() == SelectedDate.Type.SINGLE) {
                if (isDateHas) {
                    mDuration = AppVariable.TODO_DURATION_MOMENT;
                } else {
                    mDuration = AppVariable.TODO_DURATION_DAY;
                }
                finalTime = TimeFormatter.getDateTimeString(mStartTime, isDateHas ? "yyyy.MM.dd HH:mm" : "yyyy.MM.dd");
            } else {
                mDuration = AppVariable.TODO_DURATION_PERIOD;
                String dateEndStr = TimeFormatter.getDateTimeString(selectedDate.getEndDate().getTimeInMillis(), "yyyy.MM.dd");
                mEndTime = TimeFormatter.getDateFromFormatString(dateEndStr, "yyyy.MM.dd").getTime();
                if (isDateEndHas) {
                    dateEndStr += " " + hourOfDayEnd + ":" + minuteEnd;
                    mEndTime = TimeFormatter.getDateFromFormatString(dateEndStr, "yyyy.MM.dd HH:mm").getTime();
                }
                // The range text uses a time format for each end only when that end has a time.
                // For example, a range with a start time and no end time shows "yyyy.MM.dd HH:mm -
                // yyyy.MM.dd".
                finalTime = TimeFormatter.getDateTimeString(mStartTime, isDateHas ? "yyyy.MM.dd HH:mm" : "yyyy.MM.dd") + " - " +
                        TimeFormatter.getDateTimeString(mEndTime, isDateEndHas ? "yyyy.MM.dd HH:mm" : "yyyy.MM.dd");
            }
            onRichEditorInserted(null, finalTime, "#4B9EFB", todoTime);
            todoTime.setVisibility(View.VISIBLE);
            KeyboardUtil.showInputMethod(todoTitleEdt, 150);
        }

        @Override
        public void onDateTimeClear() {
            mStartTime = 0l;
            mEndTime = 0l;
            todoTime.setText("");
            todoTime.setVisibility(View.GONE);
            KeyboardUtil.showInputMethod(todoTitleEdt, 150);
        }
    };

    /**
     * Builds a SublimeOptions for the given picker type, presets it from the current duration and
     * times, and shows the picker fragment.
     */
    public void showDateTimePicker(SublimeOptions.Picker pickerType) {
        TODOEditDateTimePickerFragment dateTimePickerFrag = new TODOEditDateTimePickerFragment();
        dateTimePickerFrag.setCallback(mFragmentCallback);

        SublimeOptions options = new SublimeOptions();

        // With no start time, a period or day is preset to today at midnight, a moment to the
        // current time, and undated stays at zero. The value is stored in mStartTime, so it stays
        // even if the picker is cancelled.
        if (mStartTime == 0) {
            Calendar today = Calendar.getInstance(Locale.getDefault());
            if (mDuration.equals(AppVariable.TODO_DURATION_PERIOD) || mDuration.equals(AppVariable.TODO_DURATION_DAY)) {
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                mStartTime = today.getTimeInMillis();
            } else if (mDuration.equals(AppVariable.TODO_DURATION_MOMENT)) {
                mStartTime = today.getTimeInMillis();
            } else if (mDuration.equals(AppVariable.TODO_DURATION_UNDATED)) {
                mStartTime = 0l;
            }
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();

        // Day and moment preset one date, and a period presets a range. For undated items no dates
        // are passed, so the picker uses its own defaults.
        if (mDuration.equals(AppVariable.TODO_DURATION_DAY) || mDuration.equals(AppVariable.TODO_DURATION_MOMENT)) {
            startCal.setTimeInMillis(mStartTime);
            options.setDateParams(startCal);
        } else if (mDuration.equals(AppVariable.TODO_DURATION_PERIOD)) {
            startCal.setTimeInMillis(mStartTime);
            endCal.setTimeInMillis(mEndTime);
            options.setDateParams(startCal, endCal);
        }

        options.setPickerToShow(pickerType);
        options.setDisplayOptions(7);
        options.setCanPickDateRange(true);

        Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(true, options);
        if (!optionsPair.first) return;

        // Valid options
        Bundle bundle = new Bundle();
        // The options reach the fragment through its arguments bundle under "SUBLIME_OPTIONS".
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);

        dateTimePickerFrag.setArguments(bundle);
        dateTimePickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dateTimePickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Maps a follow-up step to an action. TIME always opens the date-and-time picker, whatever the
     * node type. DATE opens the date-only picker, CASE opens case search, and NODE_LABEL shows the
     * fixed tags.
     */
    public void showTempleteActionFollow(TempleteActionFollow follow) {
        if (follow == TempleteActionFollow.TIME) {
            showDateTimePicker(SublimeOptions.Picker.DATE_TIME_PICKER);
        } else if (follow == TempleteActionFollow.DATE) {
            showDateTimePicker(SublimeOptions.Picker.DATE_PICKER);
        } else if (follow == TempleteActionFollow.CASE) {
            switchSearchInputViewVisibility(InputShowType.PROJECT);
        } else if (follow == TempleteActionFollow.NODE_LABEL) {
            // Moves the cursor to the start of the title, then shows eight fixed tag texts in
            // nodeLabel.
            todoTitleEdt.setSelection(0);
            List<String> tags = Arrays.asList(
                    "申请鉴定/评估",
                    "补缴诉讼费",
                    "申请增加变更诉讼请求",
                    "选鉴定机构",
                    "补充证据",
                    "交代理词",
                    "申请追加当事人",
                    "提起反诉申请");
            nodeLabel.setTags(tags);
            // A new listener replaces the old one each time. Tapping a tag replaces the whole
            // title with the tag text, hides the tags and then opens case search.
            nodeLabel.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    //点击新增
                    todoTitleEdt.setText(text);
                    todoTitleEdt.setSelection(text.length());
                    nodeLabelWrapper.setVisibility(View.GONE);
                    showTempleteActionFollow(TempleteActionFollow.CASE);
                }

                @Override
                public void onTagLongClick(int position, String text) {
                }

                @Override
                public void onSelectedTagDrag(int position, String text) {
                }

                @Override
                public void onTagCrossClick(int position) {
                }
            });
        }
    }

    /**
     * Both searches are scoped to the current account; case searches also to the current template
     * node.
     */
    public void onSearch(String tag) {

        // Only label mode and case mode send a request; mode NONE sends nothing. Case search also
        // passes the current node id, which is 0 when no template node is set.
        if (mCurrentInputShowType == InputShowType.LABEL) {
            SearchLabelReqBean reqBean = new SearchLabelReqBean();
            reqBean.setUserId(AppApplication.getInstance().getAccountId());
            reqBean.setLabelName(tag);
            mPresenter.searchLabel(reqBean);
        } else if (mCurrentInputShowType == InputShowType.PROJECT) {
            SearchCaseReqBean searchCaseReqBean = new SearchCaseReqBean();
            searchCaseReqBean.setUserId(AppApplication.getInstance().getAccountId());
            searchCaseReqBean.setKeyword(tag);
            searchCaseReqBean.setNodeId(mCurrentTempNodeId);
            mPresenter.searchCase(searchCaseReqBean);
        }
    }

    /**
     * For example, 3 results give 120dp, 6 results are capped at 200dp, and 0 results give a
     * zero-height list inside a visible card.
     */
    public void onSearchResultViewShow(int resultCount) {
        searchResult_wrapper.setVisibility(View.VISIBLE);

        //单个高度40dp，最多显示200dp
        ViewGroup.LayoutParams params = searchResult_rcv.getLayoutParams();
        if (resultCount > 5) {
            params.height = (int) ScreenUtil.dip2px(200);
        } else {
            params.height = (int) ScreenUtil.dip2px(resultCount * 40);
        }
        searchResult_rcv.setLayoutParams(params);
    }

    /**
     * Hides only the result card. The search input stays visible.
     */
    public void onSearchResultViewDismiss() {
        searchResult_wrapper.setVisibility(View.GONE);
    }

    /**
     * Switching on clears the adapter, hides the description and turns each of its lines into a
     * subtask. Switching off joins the items back, each followed by "\n", and clears the adapter.
     */
    public void onChideTaskModeSwitch(boolean childTaskMode) {
        if (childTaskMode) {
            //清空数据
            mChildTaskAdapter.clear();

            //初始化子任务内容
            childTaskModelWrapper_ll.setVisibility(View.VISIBLE);
            todoDesEdt.setVisibility(View.GONE);
            switchTODOTemplateVisibility(false);

            List<EditTODOItem> editTODOItems = new ArrayList<EditTODOItem>();
            // split drops trailing empty strings. For example, "a\nb\n" gives two items, and an
            // empty description gives one empty item. The off branch adds a trailing "\n", so
            // switching off and on again returns the same lines.
            String[] splits = todoDesEdt.getText().toString().split("\n");
            for (String split : splits) {
                EditTODOItem editTODOItem = new EditTODOItem();
                editTODOItem.setItemName(split);
                editTODOItems.add(editTODOItem);
            }

            mChildTaskAdapter.addItems(editTODOItems);
        } else {
            //清除子任务内容
            childTaskModelWrapper_ll.setVisibility(View.GONE);
            todoDesEdt.setVisibility(View.VISIBLE);

            //恢复原始输入框内容
            StringBuffer sb = new StringBuffer();
            for (EditTODOItem todoItem : mChildTaskAdapter.getItems()) {
                sb.append(todoItem.getItemName());
                sb.append("\n");
            }
            todoDesEdt.setText(sb.toString());
            mChildTaskAdapter.clear();
        }
    }

    /**
     * The adapter reports a drag handle press here, and the touch helper created in initObj
     * carries out the drag.
     */
    @Override
    public void onSingleSubTaskStartDrag(RecyclerView.ViewHolder holder) {
        //选择了第N项为"拖动"
        mItemTouchHelper.startDrag(holder);
    }

    /**
     * Once the last subtask is removed, the screen leaves subtask mode. The adapter is then empty,
     * so the description becomes empty, and focus returns to it.
     */
    @Override
    public void onAllSubTasksRemoved() {
        //所有子任务都为"删除"
        isChildTaskMode = false;
        onChideTaskModeSwitch(isChildTaskMode);
        UIHelper.requestFocus(todoDesEdt);
    }
}
