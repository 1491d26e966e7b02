/*
 * A screen for creating or editing a to-do or calendar entry whose title is a rich-text field:
 * typing '!', '#' or '@' opens case, label or contact search results, and picking a result inserts
 * a Case, Topic or MentionUser span. Launch extras set the starting mode (to-do, calendar or
 * note), the start date and whether a time can be set. The presenter loads templates, runs
 * searches and sends create or update requests, and reports back through the contract View
 * callbacks. Committing uploads local attachments first, then pulls case, labels and users out of
 * a copy of the title, validates against the current template id and builds the request. Pickers,
 * the text watcher and callbacks all change shared fields such as mCurrentTempleteId, startTime,
 * reminderList and mFileAttachments, so each one calls refreshUI afterwards.
 */
package com.renrilio.fb.module.work.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.CommonOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.SoftKeyBoardListener;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.photo.entity.PhotoEditPreviewActivityEnterBean;
import com.renrilio.fb.module.photo.ui.edit.PhotoEditPreviewActivity;
import com.renrilio.fb.module.work.contract.TODOEditActivityContract;
import com.renrilio.fb.module.work.entity.RemindTODORefreshEventBean;
import com.renrilio.fb.module.work.presenter.TODOEditActivityPresenter;
import com.renrilio.fb.module.work.ui.edit.Case;
import com.renrilio.fb.module.work.ui.edit.Court;
import com.renrilio.fb.module.work.ui.edit.MentionUser;
import com.renrilio.fb.module.work.ui.edit.Topic;
import com.renrilio.fb.v2.activity.picker_files.PickerFilesActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.fb.v2.manager.upload.UploadFileManager;
import com.renrilio.fb.v2.view.dialog.PickerTimeDialog;
import com.renrilio.fb.v2.view.dialog.TimeReminder;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoReqBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoResBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeResBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelResBean;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.renrilio.lib.data.http.bean.v2.TodoReminderBean;
import com.renrilio.lib.event.TODORefreshEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.sunhapper.x.spedit.SpUtil;
import com.sunhapper.x.spedit.view.SpXEditText;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.blurry.Blurry;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's View, so every search, template and save result arrives in one of the
 * overridden callbacks near the end of the class.
 */
public class TODOCreateV2Activity extends AppBaseActivity implements TODOEditActivityContract.View {

    /**
     * Also used as the request code for the storage permission prompts in viewFile, not only for
     * the photo picker.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x01;

    public static final int REQUEST_CODE_FILE = 0x02;



    // ---------------------- View ----------------------//
    @BindView(R.id.backImageView)
    ImageView backImageView;
    /**
     * The single input holding the whole entry; Case, Topic, MentionUser and Court spans live
     * inside its Editable, and getLastSpanPostion, editValueChanged and commitImpl all read from
     * it.
     */
    @BindView(R.id.titleInput_edt)
    SpXEditText titleInput_edt;
    /**
     * Header label swapped between the mode labels and the chosen template or node name;
     * changeToCalendarMode and changeToTodoMode trade its text with orgTitleString.
     */
    @BindView(R.id.newTitle_tv)
    TextView newTitle_tv;
    @BindView(R.id.todoTimeLayout)
    View todoTimeLayout;
    @BindView(R.id.todoTime)
    TextView todoTimeText;
    @BindView(R.id.todoTimeDelImageView)
    ImageView todoTimeDelImageView;
    @BindView(R.id.notificationText)
    TextView notificationText;
    @BindView(R.id.horizontalActionWrapper)
    HorizontalScrollView horizontalActionWrapper;
    @BindView(R.id.addTime_iv)
    ImageView addTime_iv;
    @BindView(R.id.complete_tv)
    TextView complete_tv;
    @BindView(R.id.todoTemplate_rcv)
    RecyclerView todoTemplate_rcv;
    @BindView(R.id.caseSearchResult_rcv)
    RecyclerView caseSearchResult_rcv;
    @BindView(R.id.atSearchResult_rcv)
    RecyclerView atSearchResult_rcv;
    @BindView(R.id.topicSearchResult_rcv)
    RecyclerView topicSearchResult_rcv;
    @BindView(R.id.todoListLayout)
    View todoListLayout;
    @BindView(R.id.todoList_rcv)
    RecyclerView todoList_rcv;
    @BindView(R.id.actionWrapper_ll)
    LinearLayout actionWrapper_ll;
    @BindView(R.id.fileAttachment_rcy)
    RecyclerView fileAttachment_rcy;
    @BindView(R.id.caseSearchResult_wrapper)
    CardView caseSearchResult_wrapper;
    @BindView(R.id.atSearchResult_wrapper)
    CardView atSearchResult_wrapper;
    @BindView(R.id.topicSearchResult_wrapper)
    CardView topicSearchResult_wrapper;
    /**
     * Holds the fixed child-node choices that chooseChildNode shows for template 2; its wrapper is
     * hidden again by refreshUI whenever a template id other than -1 is active.
     */
    @BindView(R.id.nodeLabel)
    TagContainerLayout nodeLabel;
    @BindView(R.id.nodeLabel_wrapper)
    LinearLayout nodeLabelWrapper;
    /**
     * Created only when the screen creates an entry (see initObj), so template callbacks reach it
     * only in create mode.
     */
    private CommonAdapter<GetEidtTODOTemplateResBean.DataBean> mTODOTemplateAdapter;
    private FileAdapter fileAdapter;
    private CommonAdapter<SearchCaseResBean> mSearchCaseAdapter;
    private CommonAdapter<SearchLabelResBean.DataBean> mSearchLabelAdapter;
    private CommonAdapter<UserInfo> mSearchContactAdapter;
    private MaterialDialog mMaterialDialog;


    /**
     * Parcelable UpdateTODOReqBean extra; when present, the screen edits that entry instead of
     * creating one.
     */
    private static final String INTENT_KEY_TODO = "intent_key_todo";
    /**
     * Start date as epoch milliseconds; a value of 0 or less leaves the entry undated.
     */
    private static final String INTENT_KEY_DATE = "intent_key_date";
    /**
     * When true and no date is given, the screen opens in to-do mode with no start time;
     * start(Context, boolean, boolean) stores its isTodoMode argument under this key.
     */
    private static final String INTENT_KEY_DISABLE_INIT_DATE = "intent_key_disable_init_date";
    /**
     * 不能编辑日期
     */
    private static final String INTENT_KEY_DISABLE_SET_DATE = "intent_key_disable_set_date";
    /**
     * Static so startWithBackground can hand the bitmap over before the activity exists. Only
     * startWithBackground assigns it, so a bitmap from an earlier launch is still used by later
     * launches through the other start methods.
     */
    private static Bitmap bkImage;

    // ---------------------- Variables ----------------------//
    private boolean isTodoMode;

    /**
     * Created in initObj; every network request except the daily to-do list goes through it.
     */
    private TODOEditActivityPresenter mPresenter;

    /**
     * 当前使用的模板
     */
    private int mCurrentTempleteId = -1;
    /**
     * Holds a template headline that contains the court placeholder; it is not inserted straight
     * away but waits until onCaseSelected supplies a court name, which replaceCourt then splices
     * into the text.
     */
    private String mCurrentTempleteContent = "";

    /**
     * 当前选择的 节点
     */
    private long mCurrentNodeId = 0;
    /**
     * Used to pick the entry type in commitImpl and to prefix the reminder title, so it is reset
     * to "" rather than null between entries.
     */
    private String mCurrentNodeName = "";

    /**
     * 当前选中的 类型
     */
    private String mType = AppVariable.TODO_TYPE_GENERAL;
    /**
     * An empty id means create and a non-empty id means update; isCreateTodo and commitImpl both
     * depend on this.
     */
    private String mTODOId = "";

    /**
     * The four search and template lists are the adapters' own backing lists, so they are cleared
     * and refilled in place and never reassigned; a new list object would not reach the adapter.
     */
    private List<SearchCaseResBean> mSearchCases = new ArrayList<>();
    private List<SearchLabelResBean.DataBean> mSearchLabels = new ArrayList<>();
    private List<UserInfo> mSearchContacts = new ArrayList<>();
    private List<GetEidtTODOTemplateResBean.DataBean> mTODOTemplates = new ArrayList<>();
    /**
     * Mixes local files (isLocalFile) and files that are already uploaded; the pickers cap the
     * total at PickerFilesActivity.DEFAULT_MAX_FILE_COUNT, and commit replaces the local entries
     * with their uploaded versions.
     */
    private List<FileBean> mFileAttachments = new ArrayList<>();
    /**
     * Cache of the daily to-do list. requestTodoList replaces it only when the server returns
     * something, and nextNewTodo prepends each newly saved to-do to it.
     */
    private List<TODOBean> mAllTodoList = new ArrayList<>();
    private TodoListAdapter todoListAdapter;

    /**
     * A null startTime means undated. endTime is set only for a period, which getTimeDuration uses
     * to choose the duration type.
     */
    private Date startTime;
    private Date endTime;
    private TextWatcher textWatcher;
    /**
     * Header text belonging to the mode that is not showing; null until the first mode switch,
     * after which each switch swaps it with the visible text.
     */
    private String orgTitleString = null;
    /**
     * Template id saved from the other mode; -2 is the marker for "no switch has happened yet",
     * which is kept apart from -1, the template-list state.
     */
    private int org_mCurrentTempleteId = -2;
    /**
     * Set as soon as the time picker opens, even if the picker is cancelled, so onCaseSelected
     * won't reopen it for template 1.
     */
    private boolean isHaveSetTime = false;
    /**
     * Matches a closed tag such as "#work#": one or more characters between two '#', none of them
     * '#', '|' or '.'. editValueChanged uses it to turn hand-typed tags into Topic spans.
     */
    Pattern TAG_PATTERN = Pattern.compile("#([^\\#|.]+)#");
    // 是否要提前几天显示
    private boolean aheadDisplay = false;

    /**
     * The recent to-do list is shown only when creating an entry in to-do mode; editing hides it.
     */
    private boolean isShowTodoList() {
        return isCreateTodo() && isTodoMode;
    }

    /**
     * Switches to calendar mode, swapping the header text and template id with the values saved
     * from the other mode. Example: on the first switch org_mCurrentTempleteId is -2, so a
     * non-empty title gives id 0 and an empty one gives -1, which shows the template strip.
     */
    private void changeToCalendarMode() {
        if (isTodoMode) {
            isTodoMode = false;

            String tempString = newTitle_tv.getText().toString();
            if (orgTitleString != null) {
                newTitle_tv.setText(orgTitleString);
            } else {
                newTitle_tv.setText("新建日程");
            }
            // Keeps the outgoing header text so the next switch back can restore it.
            orgTitleString = tempString;

            int tempMode = mCurrentTempleteId;
            if (org_mCurrentTempleteId != -2) {
                mCurrentTempleteId = org_mCurrentTempleteId;
                if (org_mCurrentTempleteId == -1) {
                    isHaveSetTime = false;
                }
            } else {
                if (titleInput_edt.getText().toString().length() > 0) {
                    mCurrentTempleteId = 0;
                } else {
                    isHaveSetTime = false;
                    mCurrentTempleteId = -1;
                }


            }
            // Saves the outgoing template id for the reverse switch; changeToTodoMode restores it
            // the same way.
            org_mCurrentTempleteId = tempMode;

            // Templates are fetched only when the template strip is about to show: creating,
            // dated, and id -1.
            if (isCreateTodo() && startTime != null &&  mCurrentTempleteId == -1) {
                mPresenter.getCreateTODOTemplates(new GetEidtTODOTemplateReqBean());
            }

            refreshUI();

            // 显示背景图
            if (bkImage != null) {
                backImageView.setVisibility(View.VISIBLE);
                Blurry.with(this)
                        .radius(5).sampling(2)
                        .from(bkImage)
                        .into(backImageView);
            }

        }
    }

    /**
     * Mirror of changeToCalendarMode for to-do mode. When nothing was saved it falls back to id 0,
     * so to-do mode never reopens the template strip on its own.
     */
    private void changeToTodoMode() {
        if (!isTodoMode) {
            isTodoMode = true;

            String tempString = newTitle_tv.getText().toString();
            if (orgTitleString != null) {
                newTitle_tv.setText(orgTitleString);
            } else {
                newTitle_tv.setText("待办");
            }
            orgTitleString = tempString;

            int tempMode = mCurrentTempleteId;
            if (org_mCurrentTempleteId != -2) {
                mCurrentTempleteId = org_mCurrentTempleteId;
            } else {
                mCurrentTempleteId = 0;
            }
            org_mCurrentTempleteId = tempMode;

            // Uses the cached list when there is one and fetches only on the first visit, which
            // avoids a request on each mode switch.
            if (isShowTodoList()) {
                if (mAllTodoList.size() > 0) {
                    refreshTodoListUI();
                } else {
                    requestTodoList();
                }
            }

            refreshUI();

            backImageView.setVisibility(View.GONE);

        }
    }


    /**
     * Starts with no extras, so getExtras() is null and initView falls into its last branch: to-do
     * mode, undated, template id 0.
     */
    public static void start(final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TODOCreateV2Activity.class);
        context.startActivity(intent);
    }

    /**
     * If date is null, no extra is added and getExtras() is null, so the screen opens in to-do
     * mode and the bitmap stays hidden.
     */
    public static void startWithBackground(final Context context, Date date, Bitmap bmp) {
        Intent intent = new Intent();
        intent.setClass(context, TODOCreateV2Activity.class);
        if (date != null) {
            intent.putExtra(INTENT_KEY_DATE, date.getTime());
        }
        bkImage = bmp;
        context.startActivity(intent);
    }

    /**
     * Edit entry point: initView detects INTENT_KEY_TODO and calls initTodo.
     */
    public static void start(final Context context, UpdateTODOReqBean todo) {
        Intent intent = new Intent();
        intent.setClass(context, TODOCreateV2Activity.class);
        intent.putExtra(INTENT_KEY_TODO, todo);
        context.startActivity(intent);
    }

    /**
     * isTodoMode travels as INTENT_KEY_DISABLE_INIT_DATE and defaultTime as
     * INTENT_KEY_DISABLE_SET_DATE; the second one turns the screen into note mode with the time
     * button hidden.
     */
    public static void start(final Context context, boolean isTodoMode, boolean defaultTime) {
        Intent intent = new Intent();
        intent.setClass(context, TODOCreateV2Activity.class);
        intent.putExtra(INTENT_KEY_DISABLE_INIT_DATE, isTodoMode);
        intent.putExtra(INTENT_KEY_DISABLE_SET_DATE, defaultTime);
        context.startActivity(intent);
    }

    public static void start(final Context context, UpdateTODOReqBean todo, boolean isTodoMode, boolean defaultTime) {
        Intent intent = new Intent();
        intent.setClass(context, TODOCreateV2Activity.class);
        intent.putExtra(INTENT_KEY_TODO, todo);
        intent.putExtra(INTENT_KEY_DISABLE_INIT_DATE, isTodoMode);
        intent.putExtra(INTENT_KEY_DISABLE_SET_DATE, defaultTime);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_todo_create_v2_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.isNeedTitle = false;
        toolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolBarOptions.titleTextColor = Color.BLACK;
        this.setToolBar(R.id.toolbar, toolBarOptions);
    }

    /**
     * Sets up layout managers, wires the text watcher, the keyboard and IME listeners, then sets
     * mode, template id and dates from the launch extras.
     */
    @Override
    protected void initView() {
        LinearLayoutManager todoTemplate_rcv_lm_0 = new LinearLayoutManager(this);
        todoTemplate_rcv_lm_0.setOrientation(LinearLayoutManager.HORIZONTAL);
        todoTemplate_rcv.setLayoutManager(todoTemplate_rcv_lm_0);

        LinearLayoutManager caseSearchResult_rcv_lm_0 = new LinearLayoutManager(this);
        caseSearchResult_rcv_lm_0.setOrientation(LinearLayoutManager.VERTICAL);
        caseSearchResult_rcv.setLayoutManager(caseSearchResult_rcv_lm_0);

        LinearLayoutManager atSearchResult_rcv_lm_0 = new LinearLayoutManager(this);
        atSearchResult_rcv_lm_0.setOrientation(LinearLayoutManager.VERTICAL);
        atSearchResult_rcv.setLayoutManager(atSearchResult_rcv_lm_0);

        LinearLayoutManager topicSearchResult_rcv_lm_0 = new LinearLayoutManager(this);
        topicSearchResult_rcv_lm_0.setOrientation(LinearLayoutManager.VERTICAL);
        topicSearchResult_rcv.setLayoutManager(topicSearchResult_rcv_lm_0);

        LinearLayoutManager todoList_rcv_lm_0 = new LinearLayoutManager(this);
        todoList_rcv_lm_0.setOrientation(LinearLayoutManager.VERTICAL);
        todoList_rcv.setLayoutManager(todoList_rcv_lm_0);

        LinearLayoutManager fileAttachment_rcy_lm_0 = new LinearLayoutManager(this);
        fileAttachment_rcy_lm_0.setOrientation(LinearLayoutManager.HORIZONTAL);
        fileAttachment_rcy.setLayoutManager(fileAttachment_rcy_lm_0);

        // Drives all token handling. The first typed character moves id -1 to 0 so the action bar
        // replaces the template strip; editValueChanged then gets the cursor position start +
        // count.
        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    if (mCurrentTempleteId == -1) {
                        mCurrentTempleteId = 0;
                        refreshUI();
                    }
                    editValueChanged(s, start + count);
                } else {
                    // Clearing the text closes all three search popups.
                    valueChange2Mode(false,false ,false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after each edit so the recent to-do list filters by the current plain
                // title.
                refreshTodoListUI();

            }
        };

        titleInput_edt.addTextChangedListener(textWatcher);
        // Reopening the keyboard re-parses the text at the cursor so a half-typed '!', '#' or '@'
        // query shows its results again; hiding the keyboard closes them.
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                int selectionStart = titleInput_edt.getSelectionStart();
                editValueChanged(titleInput_edt.getText(), selectionStart);
            }

            @Override
            public void keyBoardHide(int height) {
                valueChange2Mode(false,false ,false);
            }
        });

        // Next, done, send or an Enter key-down commits with isNext true, so a successful save
        // clears the form for another entry instead of closing the screen.
        titleInput_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    commit(true);
                    return true;
                }
                return false;
            }
        });

        // Three launch shapes are handled: an edit (INTENT_KEY_TODO), a create with extras, and a
        // bare start with no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_KEY_TODO)) {
                UpdateTODOReqBean todo = getIntent().getParcelableExtra(INTENT_KEY_TODO);
                initTodo(todo);
                // Edit launches can still be forced into to-do mode; note mode below also hides
                // the time button and wins for the header text because it runs second.
                if (getIntent().getExtras().getBoolean(INTENT_KEY_DISABLE_INIT_DATE, false)) {
                    newTitle_tv.setText("待办");
                    isTodoMode = true;
                }
                if (getIntent().getExtras().getBoolean(INTENT_KEY_DISABLE_SET_DATE, false)) {
                    addTime_iv.setVisibility(View.GONE);
                    newTitle_tv.setText("笔记");
                    isTodoMode = true;
                }

            } else {
                // With time setting disabled the template strip is skipped (id 0); otherwise a
                // create starts on the template strip (id -1).
                if (getIntent().getExtras().getBoolean(INTENT_KEY_DISABLE_SET_DATE, false)) {
                    mCurrentTempleteId = 0;
                    mType = AppVariable.TODO_TYPE_GENERAL;
                } else {
                    mCurrentTempleteId = -1;
                    mType = AppVariable.TODO_TYPE_GENERAL;
                }

                // A dated launch from a calendar. A non-positive time leaves the entry undated but
                // does not switch to to-do mode.
                if (getIntent().getExtras().containsKey(INTENT_KEY_DATE)) {
                    long time = getIntent().getLongExtra(INTENT_KEY_DATE, 0);
                    if (time > 0) {
                        startTime = new Date(time);
                    } else {
                        startTime = null;
                    }
                    endTime = null;
                } else {
                    // With no date extra the entry defaults to today at midnight, unless
                    // INTENT_KEY_DISABLE_INIT_DATE asks for an undated to-do.
                    if (!getIntent().getExtras().getBoolean(INTENT_KEY_DISABLE_INIT_DATE, false)) {
                        startTime = nowTime();
                    } else {
                        newTitle_tv.setText("待办");
                        startTime = null;
                        isTodoMode = true;
                    }
                    endTime = null;
                }
                if (getIntent().getExtras().getBoolean(INTENT_KEY_DISABLE_SET_DATE, false)) {
                    addTime_iv.setVisibility(View.GONE);
                    newTitle_tv.setText("笔记");
                    isTodoMode = true;
                }

            }
        } else {
            startTime = null;
            endTime = null;
            mCurrentTempleteId = 0;
            mType = AppVariable.TODO_TYPE_GENERAL;
            newTitle_tv.setText("待办");
            isTodoMode = true;
        }

        // The background is shown only in calendar mode, matching what the mode switch methods do
        // later.
        if (bkImage != null) {
            if (!isTodoMode) {
                backImageView.setVisibility(View.VISIBLE);
                Blurry.with(this)
                        .radius(5).sampling(2)
                        .from(bkImage)
                        .into(backImageView);
            } else {
                backImageView.setVisibility(View.GONE);
            }

        } else {
            backImageView.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the form from an existing entry. The case span goes in first, then the headline with
     * the watcher detached so it triggers no search, then labels and mentions; each insert helper
     * detaches the watcher for itself.
     */
    private void initTodo(UpdateTODOReqBean todo) {
        // A period restores both ends. Moment and day restore only the start, and getTimeDuration
        // later tells them apart by whether it falls at midnight. A null or unknown duration
        // leaves the entry undated.
        String duration = todo.getDuration();
        if (duration == null) {
            startTime = null;
            endTime = null;
        } else if (duration.equals(AppVariable.TODO_DURATION_PERIOD)) {
            Calendar date0 = Calendar.getInstance();
            date0.setTimeInMillis(todo.getStartTime());
            startTime = date0.getTime();
            date0.setTimeInMillis(todo.getEndTime());
            endTime = date0.getTime();
        } else if (duration.equals(AppVariable.TODO_DURATION_MOMENT)) {
            Calendar date0 = Calendar.getInstance();
            date0.setTimeInMillis(todo.getStartTime());
            startTime = date0.getTime();
            endTime = null;
        } else if (duration.equals(AppVariable.TODO_DURATION_DAY)) {
            Calendar date0 = Calendar.getInstance();
            date0.setTimeInMillis(todo.getStartTime());
            startTime = date0.getTime();
            endTime = null;
        } else {
            startTime = null;
            endTime = null;
        }

        // Id 0 opens the edit straight into free entry instead of the template strip.
        mCurrentTempleteId = 0;
        mCurrentTempleteContent = "";

        mCurrentNodeId =todo.getNodeId();
        mCurrentNodeName = todo.getNodeName() == null ? "" : todo.getNodeName();
        if (mCurrentNodeName != null && mCurrentNodeName.length() > 0) {
            newTitle_tv.setText(mCurrentNodeName);
        }

        mType = todo.getType();
        mTODOId = todo.getId();

        // 重复提醒
        aheadDisplay = todo.isAheadDisplay();
        // Reminders are kept on the device by the reminder manager and looked up by the entry's
        // long id.
        reminderList = TodoRemindersManager.getInstance().getTaskReminder(todo.getLongId());

        if (todo.getLegalCase() != null) {
            Case chooseCase = new Case();
            chooseCase.id = todo.getLegalCase().getCaseId();
            chooseCase.name = todo.getLegalCase().getCaseName();

            chooseCase.displayName = todo.getLegalCase().getCaseName() + " ";
            insertCase(chooseCase);
        }

        titleInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(todo.getHeadline());
        titleInput_edt.addTextChangedListener(textWatcher);

        if (todo.getLabel() != null && todo.getLabel().size() > 0) {
            for (CreateTODOReqBean.LabelBean labelBean : todo.getLabel()) {
                Topic chooseTopic = new Topic();
                chooseTopic.id = labelBean.getId();
                chooseTopic.name = labelBean.getName();
                chooseTopic.displayName = "#" + labelBean.getName() + "# ";

                insertTopic(chooseTopic);
            }

        }

        if (todo.getUser() != null && todo.getUser().size() > 0) {
            for (CreateTODOReqBean.UserBean userBean : todo.getUser()) {
                MentionUser chooseMentionUser = new MentionUser();
                chooseMentionUser.id = String.valueOf(userBean.getAccid());
                chooseMentionUser.name = userBean.getNickName();
                chooseMentionUser.displayName = "@" + userBean.getNickName() + " ";

                insertMention(chooseMentionUser);
            }
        }

        if (todo.getFiles() != null && todo.getFiles().size() > 0) {
            for (CreateTODOReqBean.FileBean file : todo.getFiles()) {
                // Attachments lacking an id or url are dropped. The id must be numeric, because
                // Long.parseLong throws NumberFormatException otherwise.
                if (StringUtil.isEmpty(file.id) || StringUtil.isEmpty(file.url)) {
                    continue;
                }

                FileBean fileBean = new FileBean();
                fileBean.id = Long.parseLong(file.id);
                fileBean.name = file.name;
                fileBean.url = file.url;
                fileBean.type = file.type;
                fileBean.size = file.size;

                mFileAttachments.add(fileBean);
            }
        }
    }

    /**
     * 下一条新的待办
     */
    private void nextNewTodo(int todoId) {
        if (isTodoMode) {
            startTime = null;
            endTime = null;
            mCurrentTempleteId = 0;
            mType = AppVariable.TODO_TYPE_GENERAL;
            newTitle_tv.setText("待办");

            TODOBean todoBean = new TODOBean();
            todoBean.setId(todoId);
            todoBean.setHeadline(prevTitleString);
            mAllTodoList.add(0, todoBean);

        } else {
            newTitle_tv.setText("新建日程");
            isHaveSetTime = false;
            endTime = null;
            mCurrentTempleteId = -1;
            mType = AppVariable.TODO_TYPE_GENERAL;
        }



        // Clears node, id, reminders and lead-time display so the next save is a create with no
        // carried-over details.
        mCurrentTempleteContent = "";
        mCurrentNodeId = 0;
        mCurrentNodeName = "";
        mTODOId = "";
        // 时间提醒
        reminderList = null;
        aheadDisplay = false;


        mFileAttachments.clear();
        fileAdapter.setList(mFileAttachments);
        switchFileAttachmentVisibility();

        // The watcher is detached so clearing the text doesn't close popups or re-filter at an
        // awkward point; refreshUI below redraws instead.
        titleInput_edt.removeTextChangedListener(textWatcher);
        titleInput_edt.setText(null);
        titleInput_edt.addTextChangedListener(textWatcher);


        if (isCreateTodo() && startTime != null) {
            mPresenter.getCreateTODOTemplates(new GetEidtTODOTemplateReqBean());
        }

        refreshUI();

        // The 300 ms delay lets the layout settle before the field takes focus and the keyboard
        // opens.
        titleInput_edt.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleInput_edt.requestFocus();
                KeyboardUtil.showInputMethod(titleInput_edt);
            }
        }, 300);
    }

    /**
     * Returns today at 00:00:00.000. Because hour and minute are zero, isDay treats this default
     * as a whole-day entry and formatTime shows only the date.
     */
    private Date nowTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Null or empty mTODOId means create.
     */
    private boolean isCreateTodo() {
        return mTODOId == null || mTODOId.length() <= 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Each adapter is built once and bound to its backing list; the template adapter exists only
     * for creates, matching when templates are requested.
     */
    @Override
    protected void initObj(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = new TODOEditActivityPresenter(mActivity, mContext, this);
        }

        if (isCreateTodo() && mTODOTemplateAdapter == null) {
            mTODOTemplateAdapter = new CommonAdapter<GetEidtTODOTemplateResBean.DataBean>(mContext, R.layout.fb_todo_edit_template_item, mTODOTemplates) {

                @Override
                protected void convert(ViewHolder holder, final GetEidtTODOTemplateResBean.DataBean t, int position) {
                    holder.setText(R.id.todoTemplateName_tv, t.getName());
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            // Template ids choose the flow. 1 fills a headline pattern then asks
                            // for a case. 2 shows child-node tags. 3 sets the node and asks for a
                            // case. 4 sets the node and opens the time picker. Any other id falls
                            // back to a free entry.
                            switch (t.getId()) {
                                case 1:{
                                    mCurrentTempleteId = t.getId();
                                    newTitle_tv.setText(t.getName());

                                    String title = t.getHeadline();
                                    if (title != null && title.length() > 0) {
                                        // The number placeholder becomes a blank for the user to
                                        // fill in. A headline that also has the court placeholder
                                        // is held back until a case gives a court name.
                                        title = title.replace("{{number}}", "___");

                                        if (title.contains("{{court.name}}")) {
                                            mCurrentTempleteContent = title;
                                        } else {
                                            insertInputText(title);
                                        }

                                    }
                                    mCurrentNodeId = t.getNodeId();
                                    mCurrentNodeName = t.getName();

                                    mType = t.getType();

                                    refreshUI();

                                    // The '!' goes in with the watcher attached, so onTextChanged
                                    // sees a trailing '!' and opens the case search at once.
                                    insertInputText("!");
                                    break;
                                }
                                case 2:{
                                    chooseChildNode(t);
                                    break;
                                }
                                case 3:{
                                    mCurrentTempleteId = t.getId();
                                    newTitle_tv.setText(t.getName());

                                    mCurrentNodeId = t.getNodeId();
                                    mCurrentNodeName = t.getName();


                                    mType = t.getType();

                                    refreshUI();

                                    insertInputText("!");

                                    break;
                                }
                                case 4: {
                                    mCurrentTempleteId = t.getId();
                                    newTitle_tv.setText(t.getName());

                                    mCurrentNodeId = t.getNodeId();
                                    mCurrentNodeName = t.getName();

                                    mType = t.getType();

                                    refreshUI();

                                    valueChange2Mode(false,false , false);

                                    // The keyboard is hidden before the picker so the picker isn't
                                    // covered; the picker's callbacks open it again.
                                    KeyboardUtil.hideInputMethod(titleInput_edt);
                                    showTimeRagePickerView();
                                    break;
                                }
                                default:{
                                    // Unknown template ids reset to a general, node-less entry.
                                    mCurrentTempleteId = 0;
                                    mCurrentNodeId = 0;
                                    mCurrentNodeName = "";

                                    mType = AppVariable.TODO_TYPE_GENERAL;
                                    refreshUI();
                                    break;
                                }
                            }
                        }
                    });
                }
            };
            todoTemplate_rcv.setAdapter(mTODOTemplateAdapter);
        }

        if (mSearchCaseAdapter == null) {
            mSearchCaseAdapter = new CommonAdapter<SearchCaseResBean>(mContext, R.layout.fb_todo_edit_search_item, mSearchCases) {
                @Override
                protected void convert(ViewHolder holder, final SearchCaseResBean t, int position) {
                    holder.setText(R.id.todoTitle_tv, t.caseName);

                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);

                            // Selecting a search row resolves the typed query into a span through
                            // the matching on*Selected handler.
                            onCaseSelected(t);
                        }
                    });

                }
            };
            caseSearchResult_rcv.setAdapter(mSearchCaseAdapter);
        }

        if (mSearchContactAdapter == null) {
            mSearchContactAdapter = new CommonAdapter<UserInfo>(mContext, R.layout.fb_todo_edit_search_item, mSearchContacts) {
                @Override
                protected void convert(ViewHolder holder, final UserInfo t, int position) {
                    holder.setText(R.id.todoTitle_tv, t.getName());
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);

                            onAtSelected(t);
                        }
                    });
                }
            };
            atSearchResult_rcv.setAdapter(mSearchContactAdapter);
        }

        if (mSearchLabelAdapter == null) {
            mSearchLabelAdapter = new CommonAdapter<SearchLabelResBean.DataBean>(mContext, R.layout.fb_todo_edit_search_item, mSearchLabels) {
                @Override
                protected void convert(ViewHolder holder, final SearchLabelResBean.DataBean t, int position) {
                    holder.setText(R.id.todoTitle_tv, t.getName());
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);

                            onTopicSelected(t);
                        }
                    });
                }
            };
            topicSearchResult_rcv.setAdapter(mSearchLabelAdapter);
        }

        if (fileAdapter == null) {
            // Shares mFileAttachments with the activity; each change is followed by setList and a
            // visibility refresh.
            fileAdapter = new FileAdapter(R.layout.item_file_can_edit, mFileAttachments);
            fileAttachment_rcy.setAdapter(fileAdapter);

            switchFileAttachmentVisibility();
        }

        if (todoListAdapter == null) {
            // Starts with no data; refreshTodoListUI supplies the full or filtered list.
            todoListAdapter = new TodoListAdapter(R.layout.remind_todo_item, null);
            todoList_rcv.setAdapter(todoListAdapter);
        }

    }

    /**
     * Shows a fixed set of eight child-node labels. Tapping one takes the template's id and type
     * but leaves node id 0 and uses the label as node name, then inserts '!' to start the case
     * search.
     */
    private void chooseChildNode(GetEidtTODOTemplateResBean.DataBean t) {
        nodeLabelWrapper.setVisibility(View.VISIBLE);
        String[] strings = {"申请鉴定/评估", "补缴诉讼费", "申请增加变更诉讼请求", "选鉴定机构", "补充证据", "交代理词", "申请追加当事人", "提起反诉申请"};
        List<String> list = Arrays.asList(strings);
        nodeLabel.setTags(list);
        nodeLabel.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                nodeLabelWrapper.setVisibility(View.GONE);

                mCurrentTempleteId = t.getId();
                newTitle_tv.setText(text);

                mCurrentNodeId = 0;
                mCurrentNodeName = text;

                mType = t.getType();

                refreshUI();

                insertInputText("!");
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

    @Override
    protected void destroyObj() {

    }


    /**
     * Runs once the screen is ready: focuses the title, loads templates for dated creates and the
     * to-do list in to-do mode, then draws the current state.
     */
    @Override
    protected void UpdateUIInitializeState() {
        titleInput_edt.requestFocus();

        if (isCreateTodo() && startTime != null) {
            mPresenter.getCreateTODOTemplates(new GetEidtTODOTemplateReqBean());
        }

        if (isShowTodoList()) {
            requestTodoList();
        }

        refreshUI();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    /**
     * Fetches the account's daily to-do list with no headline filter. An empty or failed result
     * keeps the previous cache but still redraws.
     */
    private void requestTodoList() {
        GetDailyRemindTODOReqBean getDailyRemindTODOReqBean = new GetDailyRemindTODOReqBean(AppApplication.getInstance().getAccountId());
        getDailyRemindTODOReqBean.setHeadline(null);
        AppModel.getInstance().getDailyRemindTODOs_V2(this, getDailyRemindTODOReqBean, new AppModel.AppModelCallback.apiCallback<List<TODOBean>>() {
            @Override
            public void onSuccess(List<TODOBean> list) {
                if (list != null && list.size() > 0) {
                    mAllTodoList.clear();
                    mAllTodoList.addAll(list);
                }
                refreshTodoListUI();
            }

            @Override
            public void onFail(String error) {
                refreshTodoListUI();
            }
        });
    }

    /**
     * Asks for storage and camera permissions first. Once granted, it opens the image picker
     * limited to the free attachment slots, e.g. DEFAULT_MAX_FILE_COUNT minus the three already
     * attached; results come back in onActivityResult.
     */
    public void pickerPhotoFiles() {
        if (!EasyPermissions.hasPermissions(TODOCreateV2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(
                    TODOCreateV2Activity.this,
                    "需要开启必要权限才能选择图片！",
                    REQUEST_CODE_TAKE_PHOTO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        } else {
            Matisse.from(TODOCreateV2Activity.this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(PickerFilesActivity.DEFAULT_MAX_FILE_COUNT - mFileAttachments.size())
                    .gridExpectedSize(ScreenUtil.dip2px(120))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(AppVariable.REQUEST_CODE_PICKER_PHOTO);

        }
    }


    @OnClick({ R.id.complete_tv, R.id.addTime_iv, R.id.addTag_iv, R.id.addProject_iv,
            R.id.addContact_iv, R.id.addLink_iv, R.id.addPic_iv, R.id.editWrit_iv,
              R.id.todoTimeDelImageView, 2131297411})
    public void onViewClicked(View view) {
        // The tag, project and contact buttons only insert their trigger character; the text
        // watcher then opens the matching search.
        switch (view.getId()) {
            case R.id.complete_tv:{
                commit(false);
                break;
            }
            case R.id.addTime_iv:{

                // Popups are closed and the keyboard hidden so the time picker has the screen.
                valueChange2Mode(false,false , false);

                KeyboardUtil.hideInputMethod(titleInput_edt);
                showTimeRagePickerView();
                break;
            }
            case R.id.addTag_iv:{
                insertInputText("#");
                break;
            }
            case R.id.addProject_iv:{
                insertInputText("!");
                break;
            }
            case R.id.addContact_iv:{
                insertInputText("@");
                break;
            }
            case R.id.addLink_iv:{
                // Both attachment buttons refuse once the cap is reached, and otherwise pass the
                // remaining slot count to the picker.
                if (mFileAttachments.size() >= PickerFilesActivity.DEFAULT_MAX_FILE_COUNT) {
                    showToast("最多选择" + PickerFilesActivity.DEFAULT_MAX_FILE_COUNT + "个附件");
                    return;
                }
                PickerFilesActivity.start(this, PickerFilesActivity.DEFAULT_MAX_FILE_COUNT - mFileAttachments.size());
                break;
            }
            case R.id.addPic_iv:{
                if (mFileAttachments.size() >= PickerFilesActivity.DEFAULT_MAX_FILE_COUNT) {
                    showToast("最多选择" + PickerFilesActivity.DEFAULT_MAX_FILE_COUNT + "个附件");
                    return;
                }
                pickerPhotoFiles();

                break;
            }
            case R.id.editWrit_iv:{
                // The plain title text goes to the clipboard, so the writ screen can paste it.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(titleInput_edt.getText().toString());
                WorkWritActivity.start(mContext);
                break;
            }
            // Removing the time makes the entry undated and switches to to-do mode.
            case  R.id.todoTimeDelImageView:{
                startTime = null;
                endTime = null;
                refreshTimeUI();

                changeToTodoMode();
                break;
            }
        }
    }


    /**
     * Swaps the typed "!query" for a Case span, or replaces the existing case span. For templates
     * waiting on a court, it then fills the court name or blanks.
     */
    private void onCaseSelected(SearchCaseResBean t) {
        showCaseSearchView(false);

        Case chooseCase = new Case();
        chooseCase.id = t.caseId;
        chooseCase.name = t.caseName;
        chooseCase.displayName = t.caseName + " ";

        replaceCase(chooseCase);

        // Only templates whose held-back headline contains the court placeholder get a court; a
        // case without a court name gets underscores.
        if (mCurrentTempleteContent != null && mCurrentTempleteContent.length() > 0 && mCurrentTempleteContent.contains("{{court.name}}")) {
            if (t.courtName != null && t.courtName.length() > 0) {
                Court chooseCourt = new Court();
                chooseCourt.name = t.courtName;
                chooseCourt.displayName = t.courtName;

                replaceCourt(chooseCourt);
            } else {
                replaceCourt(null);
            }
        }

        // Template 1 needs a time. If the user hasn't picked one yet, the picker opens right after
        // the case is chosen.
        if (mCurrentTempleteId == 1 && isCreateTodo() && (startTime == null || !isHaveSetTime)) {
            valueChange2Mode(false,false ,false);

            KeyboardUtil.hideInputMethod(titleInput_edt);
            showTimeRagePickerView();
        }
    }

    private void onAtSelected(UserInfo t) {
        showAtSearchView(false);

        MentionUser chooseMentionUser = new MentionUser();
        // The account string becomes the span id; commitImpl later parses it with Long.parseLong,
        // so it must be numeric.
        chooseMentionUser.id = t.getAccount();
        chooseMentionUser.name = t.getName();
        chooseMentionUser.displayName = "@" + t.getName() + " ";

        replaceMention(chooseMentionUser);
    }

    private void onTopicSelected(SearchLabelResBean.DataBean t) {
        showTopicSearchView(false);

        Topic chooseTopic = new Topic();
        chooseTopic.id = t.getId();
        chooseTopic.name = t.getName();
        chooseTopic.displayName = "#" + t.getName() + "# ";

        replaceTopic(chooseTopic);
    }

    UploadFileManager uploadFileManager;
    /*
     * 提交待办
     * */
    private void commit( final boolean isNext) {
        // Splits attachments into uploaded ones and local paths. Local files are uploaded first,
        // and on success the list is rebuilt as existing files followed by the new uploads before
        // submitting. A failed upload shows its message and submits nothing.
        final List<FileBean> before_list = new ArrayList<>();

        final List<String> local_list = new ArrayList<>();
        for (FileBean bean : mFileAttachments) {
            if (bean.isLocalFile) {
                local_list.add(bean.url);
            } else {
                before_list.add(bean);
            }
        }
        if (local_list.size() > 0) {
            showProgressBar();

            uploadFileManager = new UploadFileManager();
            uploadFileManager.uploadLocalFiles(this, local_list, new UploadFileManager.OnUploadFileInterface() {
                @Override
                public void onSuccess(List<FileBean> list) {
                    hideProgressBar();

                    before_list.addAll(list);
                    mFileAttachments.clear();
                    mFileAttachments.addAll(before_list);
                    fileAdapter.setList(mFileAttachments);
                    switchFileAttachmentVisibility();

                    commitImpl(before_list, isNext);

                }

                @Override
                public void onFail(String message) {
                    hideProgressBar();

                    showToast(message);

                }

                @Override
                public void onProgress(int total, int current) {

                }
            });

        } else {
            commitImpl(before_list, isNext);
        }


    }
    /**
     * Read by the create and update success callbacks to decide between clearing the form and
     * closing the screen.
     */
    private boolean isNextNewTodo = false;
    private void commitImpl(final List<FileBean> before_list, final boolean isNext) {
        this.isNextNewTodo = isNext;



        Editable content = titleInput_edt.getText();
        // Works on a copy, so the removeSpan calls leave the on-screen text and spans untouched;
        // the headline is whatever text the copy holds afterwards.
        Editable newEditable = Editable.Factory.getInstance().newEditable(content);

        long caseId = 0;
        String caseName = null;
        // If more than one Case span exists, the ids come from the last one returned.
        Case[] caseSpans = newEditable.getSpans(0, newEditable.length(), Case.class);
        if (caseSpans != null) {
            for (Case span : caseSpans) {
                caseId = span.id;
                caseName = span.name;
                span.removeSpan(newEditable);
            }
        }
        List<CreateTODOReqBean.LabelBean> labelBeans = new ArrayList<>();
        Topic[] topicSpans = newEditable.getSpans(0, newEditable.length(), Topic.class);
        if (topicSpans != null) {
            for (Topic span : topicSpans) {
                CreateTODOReqBean.LabelBean labelBean = new CreateTODOReqBean.LabelBean();
                labelBean.setName(span.name);
                // Topics typed by hand as "#name#" carry id -1, so the server receives -1 for
                // labels it doesn't know.
                labelBean.setId((int) span.id);

                labelBeans.add(labelBean);

                span.removeSpan(newEditable);
            }
        }

        List<CreateTODOReqBean.UserBean> userBeans = new ArrayList<>();
        MentionUser[] mentionUserSpans = newEditable.getSpans(0, newEditable.length(), MentionUser.class);
        if (mentionUserSpans != null) {
            for (MentionUser span : mentionUserSpans) {
                CreateTODOReqBean.UserBean userBean = new CreateTODOReqBean.UserBean();
                // Mention ids must be numeric strings; Long.parseLong throws otherwise.
                userBean.setAccid(Long.parseLong(span.id));
                userBean.setNickName(span.name);

                userBeans.add(userBean);

                span.removeSpan(newEditable);
            }
        }

        String title = newEditable.toString();
        // Checks run in order: non-empty title, then a start time for templates 1, 2 and 4, then a
        // case for templates 1 to 3. The first failure shows a toast and stops the submit.
        if (!StringUtils.noEmpty(title)) {
            showToast("待办标题不能为空");
            return;
        }
        if (startTime == null && mCurrentTempleteId == 1) {
            showToast("时间不能为空");
            return;
        }
        if (startTime == null && mCurrentTempleteId == 2) {
            showToast("日期不能为空");
            return;
        }
        if (startTime == null && mCurrentTempleteId == 4) {
            showToast("时间不能为空");
            return;
        }

        if (caseId <= 0 && (mCurrentTempleteId == 1 || mCurrentTempleteId == 2 || mCurrentTempleteId == 3)) {
            showToast("请选择案件");
            return;
        }

        CreateTODOReqBean createTODOReqBean = new CreateTODOReqBean();
        if (StringUtils.noEmpty(mTODOId)) {
            createTODOReqBean.setId(mTODOId);
        }
        createTODOReqBean.setUserId(AppApplication.getInstance().getAccountId());
        createTODOReqBean.setHeadline(title);
        createTODOReqBean.setDescription("");

        // Duration drives the times sent. A period sends start and end. Moment and day send the
        // start as both ends. Undated sends 0 for both. Example: a day entry at 00:00 sends the
        // same millisecond value twice.
        String duration = getTimeDuration();
        createTODOReqBean.setDuration(duration);
        if (duration.equals(AppVariable.TODO_DURATION_PERIOD)) {
            createTODOReqBean.setStartTime(startTime.getTime());
            createTODOReqBean.setEndTime(endTime.getTime());
        } else if (duration.equals(AppVariable.TODO_DURATION_MOMENT)) {
            createTODOReqBean.setStartTime(startTime.getTime());
            createTODOReqBean.setEndTime(startTime.getTime());
        } else if (duration.equals(AppVariable.TODO_DURATION_DAY)) {
            createTODOReqBean.setStartTime(startTime.getTime());
            createTODOReqBean.setEndTime(startTime.getTime());
        } else {
            createTODOReqBean.setStartTime(0);
            createTODOReqBean.setEndTime(0);
        }

        // Templates 1 to 3 are always case-node entries. Template 4 is a case node only when a
        // case was chosen. A free entry with a case is a case node if it has a node name and a
        // plain case otherwise; without a case it is general.
        if (mCurrentTempleteId == 1
                || mCurrentTempleteId == 2
                || mCurrentTempleteId == 3) {
            createTODOReqBean.setCaseId((int) caseId);
            createTODOReqBean.setNodeName(mCurrentNodeName);
            createTODOReqBean.setNodeId(mCurrentNodeId);

            createTODOReqBean.setType(AppVariable.TODO_TYPE_LEGAL_CASE_NODE);
        } else if (mCurrentTempleteId == 4){
            if (caseId > 0) {
                createTODOReqBean.setCaseId((int) caseId);
                createTODOReqBean.setNodeName(mCurrentNodeName);
                createTODOReqBean.setNodeId(mCurrentNodeId);

                createTODOReqBean.setType(AppVariable.TODO_TYPE_LEGAL_CASE_NODE);
            } else {
                createTODOReqBean.setCaseId(0);
                createTODOReqBean.setNodeName(mCurrentNodeName);
                createTODOReqBean.setNodeId(mCurrentNodeId);

                createTODOReqBean.setType(AppVariable.TODO_TYPE_GENERAL);
            }
        } else {
            if (caseId > 0) {
                createTODOReqBean.setCaseId((int) caseId);
                createTODOReqBean.setNodeName(mCurrentNodeName);
                createTODOReqBean.setNodeId(mCurrentNodeId);

                if (mCurrentNodeName != null && mCurrentNodeName.length() > 0) {
                    createTODOReqBean.setType(AppVariable.TODO_TYPE_LEGAL_CASE_NODE);
                } else {
                    createTODOReqBean.setType(AppVariable.TODO_TYPE_LEGAL_CASE);
                }
            } else {
                createTODOReqBean.setCaseId(0);
                createTODOReqBean.setNodeName(mCurrentNodeName);
                createTODOReqBean.setNodeId(mCurrentNodeId);

                if (mCurrentNodeName != null && mCurrentNodeName.length() > 0) {
                    createTODOReqBean.setType(AppVariable.TODO_TYPE_GENERAL);
                } else {
                    createTODOReqBean.setType(AppVariable.TODO_TYPE_GENERAL);
                }

            }
        }

        if (labelBeans.size() > 0) {
            createTODOReqBean.setLabel(labelBeans);
        }
        if (userBeans.size() > 0) {
            createTODOReqBean.setUser(userBeans);
        }

        // Existing file ids travel as strings. A file with id 0 or less is sent without an id.
        if (before_list != null && before_list.size() > 0) {
            List<CreateTODOReqBean.FileBean> fileBeans = new ArrayList<>();
            for (FileBean file :
                    before_list) {
                CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                if (file.id > 0){
                    fileBean.id = "" +file.id ;
                }
                fileBean.name = file.name;
                fileBean.url = file.url;
                fileBean.type = file.type;
                fileBean.size = file.size;
                fileBeans.add(fileBean);
            }
            createTODOReqBean.setFiles(fileBeans);
        }

        // Reminders apply only to dated entries. Each fire time is start minus the lead minutes,
        // e.g. start 10:00 and minuteNum 15 give 09:45. The title becomes "【node】【case】headline",
        // with the node part only when mCurrentNodeId is positive.
        if (startTime != null) {
            // add reminder
            createTODOReqBean.setAheadDisplay(aheadDisplay);
            if (reminderList != null && reminderList.size() > 0) {

                StringBuffer reminderTitle = new StringBuffer();
                if (mCurrentNodeId > 0 && mCurrentNodeName !=null &&mCurrentNodeName.length()>0) {
                    reminderTitle.append("【").append(mCurrentNodeName).append("】");
                }
                if (caseName != null && caseName.length() > 0) {
                    reminderTitle.append("【").append(caseName).append("】");
                }
                reminderTitle.append(createTODOReqBean.getHeadline());

                createTODOReqBean.setRemindTitle(reminderTitle.toString());
                // 更新reminder 的 remindTitle
                for (TodoReminderBean bean :
                        reminderList) {
                    bean.title = reminderTitle.toString();
                    bean.remindTime = startTime.getTime() - bean.minuteNum * 60 * 1000;
                }

                createTODOReqBean.setReminds(reminderList);
            }

        } else {
            // Undated entries drop reminders, so updateReminderToLocal deletes any stored ones
            // after the save.
            reminderList = null;
        }

        // Kept for nextNewTodo, which shows the saved headline in the recent list.
        prevTitleString = createTODOReqBean.getHeadline();

        if (isCreateTodo()) {
            mPresenter.createTODO(createTODOReqBean);
        } else {
            mPresenter.updateTODO(createTODOReqBean);
        }
    }

    private String prevTitleString = null;

    /**
     * Id -1 is the template-strip state: templates shown, actions and the complete button hidden,
     * all popups closed. Any other id shows the editing controls.
     */
    private void refreshUI() {
        if (mCurrentTempleteId == -1) {
            if (todoTemplate_rcv.getVisibility() != View.VISIBLE) {
                todoTemplate_rcv.setVisibility(View.VISIBLE);
            }
            if (horizontalActionWrapper.getVisibility() != View.GONE) {
                horizontalActionWrapper.setVisibility(View.GONE);
            }
            if (complete_tv.getVisibility() != View.GONE) {
                complete_tv.setVisibility(View.GONE);
            }
            showAtSearchView(false);
            showCaseSearchView(false);
            showTopicSearchView(false);
        } else {
            nodeLabelWrapper.setVisibility(View.GONE);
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

        refreshTodoListUI();

        refreshTimeUI();

    }

    /**
     * Returns the trimmed title text from a copy after each span's removeSpan has run, used for
     * filtering the recent list.
     */
    private String pickerCurrentTitle() {
        Editable content = titleInput_edt.getText();
        Editable newEditable = Editable.Factory.getInstance().newEditable(content);

        Case[] caseSpans = newEditable.getSpans(0, newEditable.length(), Case.class);
        if (caseSpans != null) {
            for (Case span : caseSpans) {
                span.removeSpan(newEditable);
            }
        }

        Topic[] topicSpans = newEditable.getSpans(0, newEditable.length(), Topic.class);
        if (topicSpans != null) {
            for (Topic span : topicSpans) {
                span.removeSpan(newEditable);
            }
        }

        MentionUser[] mentionUserSpans = newEditable.getSpans(0, newEditable.length(), MentionUser.class);
        if (mentionUserSpans != null) {
            for (MentionUser span : mentionUserSpans) {

                span.removeSpan(newEditable);
            }
        }

        final String headline = newEditable.toString();
        return headline.trim();

    }

    /**
     * Filters the cached list by substring of the current title and highlights matches. If nothing
     * matches, the full list shows rather than an empty one. Example: "call" keeps only headlines
     * containing "call".
     */
    private void refreshTodoListUI() {
        if (isShowTodoList()) {
            todoListLayout.setVisibility(View.VISIBLE);

            String currentTitle = pickerCurrentTitle();
            if (currentTitle != null && currentTitle.length() > 0) {
                todoListAdapter.curSearchKey = currentTitle;

                List<TODOBean> newTodoList = new ArrayList<>();
                for (TODOBean bean :
                        mAllTodoList) {
                    if (bean.getHeadline() != null && bean.getHeadline().contains(currentTitle)) {
                        newTodoList.add(bean);
                    }
                }
                if (newTodoList.size() <= 0) {
                    todoListAdapter.setNewInstance(mAllTodoList);
                } else {
                    todoListAdapter.setNewInstance(newTodoList);
                }

            } else {
                todoListAdapter.curSearchKey = null;
                todoListAdapter.setNewInstance(mAllTodoList);
            }
        } else {
            todoListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Start alone, or "start - end" for a period. Reminder lead times are joined with a full-width
     * comma, and the reminder line hides when there are none.
     */
    private void refreshTimeUI() {
        if (startTime != null) {
            todoTimeLayout.setVisibility(View.VISIBLE);

            if (endTime != null) {
                todoTimeText.setText(formatTime(startTime) + " - " +formatTime(endTime));
            } else {
                todoTimeText.setText(formatTime(startTime));
            }

            if (reminderList != null && reminderList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < reminderList.size(); i++) {
                    TodoReminderBean reminderBean = reminderList.get(i);
                    if (i==0) {
                        buffer.append(TimeFormatter.FormatReminderTime(reminderBean.minuteNum));
                    } else {
                        buffer.append("，").append(TimeFormatter.FormatReminderTime(reminderBean.minuteNum));
                    }
                }
                notificationText.setText(buffer);
                notificationText.setVisibility(View.VISIBLE);
            } else {
                notificationText.setVisibility(View.GONE);
            }

        } else {
            todoTimeText.setText("");
            todoTimeLayout.setVisibility(View.GONE);
        }
    }

    private void showAtSearchView(boolean visible) {
        atSearchResult_wrapper.setVisibility(visible ? View.VISIBLE:View.GONE);

    }
    private void showCaseSearchView(boolean visible) {
        caseSearchResult_wrapper.setVisibility(visible ? View.VISIBLE:View.GONE);
    }
    private void showTopicSearchView(boolean visible) {
        topicSearchResult_wrapper.setVisibility(visible ? View.VISIBLE:View.GONE);
    }

    /**
     * Only hides: a false argument closes that popup, a true one leaves it alone. Popups open only
     * from the search result callbacks, and only when results exist.
     */
    private void valueChange2Mode(boolean at, boolean cases, boolean topic) {
        if (!at) {
            showAtSearchView(false);
        }
        if (!cases) {
            showCaseSearchView(false);
        }
        if (!topic) {
            showTopicSearchView(false);
        }
    }


    private PickerTimeDialog timeDialog = null;
    /**
     * Lead-time reminders for the current entry. Null and empty both mean none, and the time
     * picker and commitImpl replace or clear it.
     */
    private List<TodoReminderBean> reminderList ;    // 时间提醒

    /**
     * Marks the time as set, then opens the picker anchored on the content view's first child with
     * the current dates, lead-time flag and reminders. Confirming stores the new values and
     * switches to calendar mode; cancelling only reopens the keyboard.
     */
    private void showTimeRagePickerView() {
        isHaveSetTime = true;

        timeDialog = new PickerTimeDialog();

        ViewGroup decorView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (decorView != null) {
            timeDialog.showTimeRagePickerView(TODOCreateV2Activity.this, decorView, startTime, endTime, aheadDisplay, TodoRemindersManager.convert2TimeReminder(reminderList));
            timeDialog.setOnPickerTimeInterface(new PickerTimeDialog.OnPickerTimeInterface() {
                @Override
                public void onPickerTime(Date startDate, Date endDate, List<TimeReminder> remindTimes ,boolean aheadDisplay) {
                    KeyboardUtil.showInputMethod(titleInput_edt);

                    startTime = startDate;
                    endTime = endDate;

                    TODOCreateV2Activity.this.aheadDisplay = aheadDisplay;
                    TODOCreateV2Activity.this.reminderList = TodoRemindersManager.convert2TodoReminder(remindTimes);
                    refreshUI();

                    changeToCalendarMode();

                }

                @Override
                public void onCancel() {
                    KeyboardUtil.showInputMethod(titleInput_edt);
                }
            });
        }
    }

    /**
     * Undated when there is no start. A period when an end exists. Otherwise a day if the start is
     * at exactly 00:00 and a moment if not.
     */
    private String getTimeDuration() {
        if (startTime == null) {
            return AppVariable.TODO_DURATION_UNDATED;
        } else {
            if (endTime != null) {
                return AppVariable.TODO_DURATION_PERIOD;
            }
            if (isDay(startTime)) {
                return AppVariable.TODO_DURATION_DAY;
            } else {
                return AppVariable.TODO_DURATION_MOMENT;
            }
        }
    }

    /**
     * Only hour and minute are checked, so 00:00:30 still counts as a day. A null date also counts
     * as a day.
     */
    private boolean isDay(Date date) {
        if (date != null) {
            Calendar gregorianCalendar = GregorianCalendar.getInstance();
            gregorianCalendar.setTime(date);
            int hours = gregorianCalendar.get(GregorianCalendar.HOUR_OF_DAY);
            int minutes = gregorianCalendar.get(GregorianCalendar.MINUTE);
            return hours <= 0 && minutes <= 0;
        }
        return true;
    }

    /**
     * Midnight times show as date only, e.g. "2024.03.05", and other times add "HH:mm".
     */
    private String formatTime(Date date) {
        if (date == null) {
            return  "";
        }
        Calendar gregorianCalendar = GregorianCalendar.getInstance();
        gregorianCalendar.setTime(date);
        int hours = gregorianCalendar.get(GregorianCalendar.HOUR_OF_DAY);
        int minutes = gregorianCalendar.get(GregorianCalendar.MINUTE);
        if (hours <= 0 && minutes <= 0) {
            return formatDate2String(date, "yyyy.MM.dd");
        } else {
            return formatDate2String(date, "yyyy.MM.dd HH:mm");
        }
    }

    /**
     * A new formatter each call; a bad pattern or any other exception yields an empty string.
     */
    public String formatDate2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------- 富文本 插入相关 ----------------------//

    public void replaceTopic(Topic topic) {
        // Deletes the typed "#query" from its last '#' up to the cursor, then puts the Topic span
        // where it was.
        removeTagText("#", null, titleInput_edt.getText(), titleInput_edt.getSelectionStart());
        insertTopic(topic);
    }

    /**
     * The watcher is detached so inserting the span doesn't parse its own '#' characters and
     * reopen the label search.
     */
    public void insertTopic(Topic topic) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(topic.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertTopic(Topic topic, int start, int end) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        titleInput_edt.getText().replace(start, end, topic.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    public void replaceMention(MentionUser user) {
        removeTagText("@", null, titleInput_edt.getText(), titleInput_edt.getSelectionStart());
        insertMention(user);
    }

    public void insertMention(MentionUser user) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(user.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertMention(MentionUser user, int start, int end) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        titleInput_edt.getText().replace(start, end, user.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * Deletes the typed "!query" (ASCII or full-width '!'), then reuses the range of the first
     * existing Case span if there is one, so the text keeps a single case.
     */
    public void replaceCase(Case chooseCase) {
        Editable oldEditable = titleInput_edt.getText();

        removeTagText("!", "！", oldEditable, titleInput_edt.getSelectionStart());

        Case[] caseSpans = oldEditable.getSpans(0, oldEditable.length() - 1, Case.class);
        if (caseSpans != null && caseSpans.length > 0) {
            Case caseSpan = caseSpans[0];
            int start = oldEditable.getSpanStart(caseSpan);
            int end = oldEditable.getSpanEnd(caseSpan);
            insertCase(chooseCase, start, end);
        } else {
            insertCase(chooseCase);
        }
    }

    public void insertCase(Case chooseCase) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(chooseCase.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertCase(Case chooseCase, int start, int end) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        titleInput_edt.getText().replace(start, end, chooseCase.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }


    /**
     * A null court fills the held-back headline with underscores, but only if no Court span exists
     * yet. A real court either replaces the existing Court span or inserts the held-back headline
     * split around it, e.g. "Filed at {{court.name}} today" becomes "Filed at ", the court span,
     * then " today".
     */
    public void replaceCourt(Court chooseCourt) {
        if (chooseCourt == null) {
            Editable oldEditable = titleInput_edt.getText();

            Court[] courtSpans = oldEditable.getSpans(0, oldEditable.length() - 1, Court.class);
            if (courtSpans == null || courtSpans.length == 0) {
                if (mCurrentTempleteContent != null && mCurrentTempleteContent.length() > 0) {
                    insertInputText(mCurrentTempleteContent.replace("{{court.name}}", "_____"));
                }
            }
        } else {
            Editable oldEditable = titleInput_edt.getText();
            Court[] courtSpans = oldEditable.getSpans(0, oldEditable.length() - 1, Court.class);
            if (courtSpans != null && courtSpans.length > 0) {
                Court courtSpan = courtSpans[0];
                int start = oldEditable.getSpanStart(courtSpan);
                int end = oldEditable.getSpanEnd(courtSpan);
                insertCourt(chooseCourt, start, end);
            } else {
                if (mCurrentTempleteContent != null && mCurrentTempleteContent.length() > 0 && mCurrentTempleteContent.contains("{{court.name}}")) {
                    int index = mCurrentTempleteContent.indexOf("{{court.name}}");

                    if (index > 0) {
                        insertInputText(mCurrentTempleteContent.substring(0, index));
                    }
                    insertCourt(chooseCourt);

                    if (index + "{{court.name}}".length() < mCurrentTempleteContent.length()) {
                        insertInputText(mCurrentTempleteContent.substring(index + "{{court.name}}".length(), mCurrentTempleteContent.length()));
                    }

                }

            }
        }
    }

    public void insertCourt(Court chooseCourt) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(chooseCourt.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertCourt(Court chooseCourt, int start, int end) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        titleInput_edt.getText().replace(start, end, chooseCourt.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * Does not detach the watcher, so plain inserts such as "!" or "#" are parsed and can open a
     * search; callers that must avoid this detach it themselves.
     */
    private void insertInputText(CharSequence content) {
        SpUtil.insertSpannableString(titleInput_edt.getText(), content);
    }

    /**
     * Deletes without notifying the watcher, so removing a query doesn't start another search.
     */
    private void cleanText(int start, int end) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        titleInput_edt.getText().delete(start, end);
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * Looks only at text after the last span and before the cursor. It finds the last trigger
     * character and deletes from it up to the cursor. Example: "Meet !ab" with the cursor at 8 and
     * no spans deletes 5 to 8, leaving "Meet ".
     */
    private void removeTagText(String str, String str2, CharSequence text, int end) {
        int start = 0;
        int lastEditStart = getLastSpanPostion(end);
        if (lastEditStart == -1) {
            lastEditStart = 0;
        }
        if (end != 0 && lastEditStart <= end) {
            CharSequence curText = text.subSequence(lastEditStart, end);
            if (curText != null && curText.length() > 0) {
                String curString = curText.toString();
                if (curString.length() == curText.length()) {
                    if (str2 == null) {
                        if (curString.contains(str)) {
                            int first = curString.lastIndexOf(str);
                            if (first >= start) {
                                first += lastEditStart;
                                if (first <= end) {
                                    cleanText(first, end);
                                }
                            }
                        }
                    } else {
                        // With two trigger characters, the later one wins. The -1 and -2 markers
                        // make sure that when neither is found the result is negative and nothing
                        // is deleted.
                        int first;
                        int second;
                        int third;
                        if (curString.contains(str)) {
                            first = curString.lastIndexOf(str);
                        } else {
                            first = -1;
                        }

                        if (curString.contains(str2)) {
                            second = curString.lastIndexOf(str2);
                        } else {
                            second = -2;
                        }

                        if (first >= second) {
                            third = first;
                        } else {
                            third = second;
                        }

                        if (third >= start) {
                            third += lastEditStart;
                            if (third <= end) {
                                cleanText(third, end);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the text between the last span and the cursor. A trailing trigger opens its search
     * with an empty key. Otherwise the latest '!', '#' or '@' in that text gives a keyword search.
     * With no trigger, all popups close.
     */
    private void editValueChanged(CharSequence s, int end) {
        int start = 0;
        int lastEditStart = getLastSpanPostion(end);
        if (lastEditStart == -1) {
            lastEditStart = 0;
        }
        if (end != 0 && lastEditStart <= end) {
            CharSequence curText = s.subSequence(lastEditStart, end);
            Log.e("insertInputText", curText + ",  " + lastEditStart + ", " + end);
            if (curText != null && curText.length() > 0) {

                // A trailing '#' either closes a hand-typed tag or starts a new label search.
                if (curText.charAt(curText.length() - 1) == '#') {
                    // 这里需要搜索 标签, 查询案件不需要
                    Matcher m = TAG_PATTERN.matcher(curText);
                    int matchStart = -1;
                    while (m.find()) {//匹配
                        matchStart = m.start();
                        break;
                    }
                    // A closed "#abc#" becomes a Topic span named "abc" with id -1; its display
                    // text gets a trailing space.
                    if (matchStart != -1) {
                        // 手动编辑
                        int replaceStart = lastEditStart + matchStart;

                        CharSequence curTags = s.subSequence(replaceStart, end);

                        Topic topic = new Topic();
                        String topicName = curTags.toString();
                        if (topicName.length() >= 2) {
                            topicName = topicName.substring(1, topicName.length() - 1);
                        }
                        topic.name = topicName;
                        topic.displayName = curTags.toString() + " ";
                        topic.id = -1;
                        insertTopic(topic, replaceStart, end);

                        valueChange2Mode(false,false ,false);
                    } else {
                        // A lone '#' lists all labels by searching with an empty name.
                        SearchLabelReqBean searchLabelReqBean = new SearchLabelReqBean();
                        searchLabelReqBean.setUserId(AppApplication.getInstance().getAccountId());
                        searchLabelReqBean.setLabelName("");
                        mPresenter.searchLabel(searchLabelReqBean);

                        valueChange2Mode(false,false ,true);
                    }

                } else if (curText.charAt(curText.length() - 1) == '@') {
                    // A trailing '@' lists all friends, filtered on the device by requestContacts.
                    requestContacts("");

                    valueChange2Mode(true,false , false);
                } else  if (curText.charAt(curText.length() - 1) == '!'
                        || curText.charAt(curText.length() - 1) == '！'
                ) {
                    // A trailing '!' or full-width '!' runs a case search with an empty keyword.
                    SearchCaseReqBean searchCaseReqBean = new SearchCaseReqBean();
                    searchCaseReqBean.setUserId(AppApplication.getInstance().getAccountId());
                    searchCaseReqBean.setKeyword("");
                    searchCaseReqBean.setNodeId(0);
                    mPresenter.searchCase(searchCaseReqBean);

                    valueChange2Mode(false,true ,false);
                } else {
                    // Finds the latest of the three triggers and searches with the text after it.
                    // Example: "call @li" gives atStart 5 and the contact key "li".
                    String curString = curText.toString();
                    if (curString.length() == curText.length()) {
                        if (curString.contains("!")
                                || curString.contains("！")
                                || curString.contains("@")
                                || curString.contains("#")) {
                            int caseStart = curString.lastIndexOf("!");
                            int caseStart2 = curString.lastIndexOf("！");
                            if (caseStart < caseStart2) {
                                caseStart = caseStart2;
                            }
                            int tagStart = curString.lastIndexOf("#");
                            int atStart = curString.lastIndexOf("@");

                             // Both '!' forms count as the case trigger, whichever comes later.
                             if (caseStart >= start && caseStart > tagStart && caseStart > atStart  ) {
                                caseStart += lastEditStart;
                                CharSequence curCase = s.subSequence(caseStart, end);
                                String searchKey = curCase.toString();
                                if (searchKey.length() > 0) {
                                    searchKey = searchKey.substring(1);
                                }
                                Log.e("case searchKey", searchKey);

                                SearchCaseReqBean searchCaseReqBean = new SearchCaseReqBean();
                                searchCaseReqBean.setUserId(AppApplication.getInstance().getAccountId());
                                searchCaseReqBean.setKeyword(searchKey);
                                searchCaseReqBean.setNodeId(0);
                                mPresenter.searchCase(searchCaseReqBean);

                                valueChange2Mode(false,true ,false);
                                return;

                            }
                            if (tagStart >= start && tagStart > caseStart && tagStart > atStart) {
                                tagStart += lastEditStart;
                                CharSequence curTags = s.subSequence(tagStart, end);

                                String searchKey = curTags.toString();
                                if (searchKey.length() > 0) {
                                    searchKey = searchKey.substring(1);
                                }
                                Log.e("topic searchKey", searchKey);

                                SearchLabelReqBean searchLabelReqBean = new SearchLabelReqBean();
                                searchLabelReqBean.setUserId(AppApplication.getInstance().getAccountId());
                                searchLabelReqBean.setLabelName(searchKey);
                                mPresenter.searchLabel(searchLabelReqBean);


                                valueChange2Mode(false,false , true);
                                return;

                            }
                            if (atStart >= start && atStart > caseStart && atStart > tagStart) {
                                CharSequence curAt = s.subSequence(lastEditStart + atStart, end);
                                String searchKey = curAt.toString();
                                if (searchKey.length() > 0) {
                                    searchKey = searchKey.substring(1);
                                }
                                Log.e("at searchKey", searchKey);
                                
                                requestContacts(searchKey);

                                valueChange2Mode(true,false ,false);
                                return;
                            }
                        }

                    }
                    // No trigger in the current segment, so every popup closes.
                    valueChange2Mode(false,false ,false);
                }
            } else {
                valueChange2Mode(false,false ,false);
            }
        } else {
            valueChange2Mode(false,false ,false);
        }
    }

    /**
     * Returns the largest end among Topic, MentionUser, Case and Court spans that reach into [0,
     * end], or -1 when there are none. Token parsing starts there, so resolved spans are never
     * searched again.
     */
    private int getLastSpanPostion(int end) {
        int lastEditStart = -1;

        Editable editable = titleInput_edt.getText();

        Topic[] topicSpans = editable.getSpans(0, end, Topic.class);
        if (topicSpans != null) {
            for (Topic span : topicSpans) {
                int spanEnd = editable.getSpanEnd(span);

                if (spanEnd > lastEditStart) {
                    lastEditStart = spanEnd;
                }
            }
        }

        MentionUser[] mentionSpans = editable.getSpans(0, end, MentionUser.class);
        if (mentionSpans != null) {
            for (MentionUser span : mentionSpans) {
                int spanEnd = editable.getSpanEnd(span);

                if (spanEnd > lastEditStart) {
                    lastEditStart = spanEnd;
                }
            }
        }

        Case[] caseSpans = editable.getSpans(0, end, Case.class);
        if (caseSpans != null) {
            for (Case span : caseSpans) {
                int spanEnd = editable.getSpanEnd(span);

                if (spanEnd > lastEditStart) {
                    lastEditStart = spanEnd;
                }
            }
        }

        Court[] courtSpans = editable.getSpans(0, end, Court.class);
        if (courtSpans != null) {
            for (Court span : courtSpans) {
                int spanEnd = editable.getSpanEnd(span);

                if (spanEnd > lastEditStart) {
                    lastEditStart = spanEnd;
                }
            }
        }
        return lastEditStart;
    }

    /**
     * Fills the template strip. When the server offers no templates, the screen leaves state -1 so
     * it doesn't stay stuck on an empty strip.
     */
    @Override
    public void onGetCreateTODOTemplatesSuccess(GetEidtTODOTemplateResBean getCreateTODOTemplateResBean) {
        if (getCreateTODOTemplateResBean != null && getCreateTODOTemplateResBean.getData() != null && getCreateTODOTemplateResBean.getData().size() > 0) {
            mTODOTemplates.clear();
            mTODOTemplates.addAll(getCreateTODOTemplateResBean.getData());
            mTODOTemplateAdapter.notifyDataSetChanged();
        } else {
            if (mCurrentTempleteId == -1) {
                mCurrentTempleteId = 0;
                refreshUI();
            }
        }
    }

    /**
     * On failure the screen also falls back to free entry so the user can still type.
     */
    @Override
    public void onGetCreateTODOTemplatesFail(String error) {
        if (mCurrentTempleteId == -1) {
            mCurrentTempleteId = 0;
            refreshUI();
        }
    }

    /**
     * Results show only when non-empty; an empty result or a failure hides the popup and keeps the
     * old list in the adapter.
     */
    @Override
    public void onSearchCaseSuccess(List<SearchCaseResBean> searchCaseResBeans) {
        if (searchCaseResBeans != null && searchCaseResBeans.size() > 0) {
            mSearchCases.clear();
            mSearchCases.addAll(searchCaseResBeans);
            showCaseSearchView(true);
            mSearchCaseAdapter.notifyDataSetChanged();
        } else {
            showCaseSearchView(false);
        }
    }

    @Override
    public void onSearchCaseFail(String error) {

        showCaseSearchView(false);
    }

    @Override
    public void onSearchLabelSuccess(SearchLabelResBean bean) {
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            mSearchLabels.clear();
            mSearchLabels.addAll(bean.getData());
            showTopicSearchView(true);
            mSearchLabelAdapter.notifyDataSetChanged();
        } else {
            showTopicSearchView(false);
        }
    }

    @Override
    public void onSearchLabelFail(String error) {

        showTopicSearchView(false);
    }

    /**
     * Searches the friend list on the device without a network call. An empty key lists all
     * friends, a key filters by name substring, and no match hides the popup.
     */
    private void requestContacts(String searchKey) {

        List<UserInfo> allUserInfos = NimUIKit.getContactProvider().getUserInfoOfMyFriends();

        if (allUserInfos != null && allUserInfos.size() > 0) {
            if (searchKey != null && searchKey.length() > 0) {
                List<UserInfo> mSearchContactTemps = new ArrayList<>();
                for (UserInfo userInfo :
                        allUserInfos) {
                    if (userInfo.getName() !=null && userInfo.getName().contains(searchKey)) {
                        mSearchContactTemps.add(userInfo);
                    }
                }
                if (mSearchContactTemps.size() > 0) {
                    mSearchContacts.clear();
                    mSearchContacts.addAll(mSearchContactTemps);

                    showAtSearchView(true);
                    mSearchContactAdapter.notifyDataSetChanged();

                } else {
                    showAtSearchView(false);
                }
            } else {
                mSearchContacts.clear();
                mSearchContacts.addAll(allUserInfos);

                showAtSearchView(true);
                mSearchContactAdapter.notifyDataSetChanged();
            }
        } else {
            showAtSearchView(false);
        }
    }

    /**
     * Looks up a case's court and hands it to replaceCourt. A failed lookup fills blanks instead.
     */
    private void requestCaseCourtName(String cachCaseId) {
        GetCaseInfoReqBean getCaseInfoReqBean = new GetCaseInfoReqBean(cachCaseId);
        mPresenter.getCaseInfo(getCaseInfoReqBean, new TODOEditActivityContract.GetCaseInfoListener() {
            @Override
            public void onGetCaseInfoSuccess(GetCaseInfoResBean getCaseInfoResBean) {
                Court chooseCourt = new Court();
                chooseCourt.id = getCaseInfoResBean.getCourtId();
                chooseCourt.name = getCaseInfoResBean.getCourtName();
                chooseCourt.displayName = getCaseInfoResBean.getCourtName();

                replaceCourt(chooseCourt);
            }

            @Override
            public void onGetCaseInfoFail(String error) {
                replaceCourt(null);
            }
        });
    }
    /**
     * Stamps each reminder with the saved task id and stores them on the device; with no
     * reminders, any stored ones for that task are deleted.
     */
    private void updateReminderToLocal(long gettaskId) {
        if (reminderList != null && reminderList.size() > 0) {
            for (TodoReminderBean bean :
                    reminderList) {
                bean.taskId = gettaskId;
            }
            TodoRemindersManager.getInstance().addTaskReminder(AppApplication.getInstance(), AppApplication.getInstance().getAccountId(), gettaskId, reminderList);

        } else {
            TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(), AppApplication.getInstance().getAccountId(), gettaskId);
        }

    }
    /**
     * After a save, reminders are stored when the server returned an id, then three refresh events
     * go out, then the form is cleared or the screen closes, depending on isNextNewTodo.
     */
    @Override
    public void onCreateTODOSuccess(CreateTODOResBean createTODOResBean) {
        hideProgressBar();

        if (isTodoMode) {
            showToast("创建待办成功");
        } else {
            showToast("创建日程成功");
        }

        if (createTODOResBean != null && createTODOResBean.getId() > 0) {
            updateReminderToLocal(createTODOResBean.getId());
        }
        EventBusUtils.post(new TODORefreshEventBean());
        EventBusUtils.post(new RemindTODORefreshEventBean());
        EventBusUtils.post(new RefreshTagAndCaseEvent());

        if (isNextNewTodo) {
            nextNewTodo(createTODOResBean.getId());
        } else {
            goBack();
        }
    }

    @Override
    public void onCreateTODOFail(String error) {
        hideProgressBar();

        if (isTodoMode) {
            showToast("创建待办失败");
        } else {
            showToast("创建日程失败");
        }
    }

    @Override
    public void onUpdateTODOSuccess(CreateTODOResBean updateTODOResBean) {
        hideProgressBar();

        if (isTodoMode) {
            showToast("更新待办成功");
        } else {
            showToast("更新日程成功");
        }

        // Same steps as a create; only the toast text differs.
        if (updateTODOResBean != null && updateTODOResBean.getId() > 0) {
            updateReminderToLocal(updateTODOResBean.getId());
        }
        EventBusUtils.post(new TODORefreshEventBean());
        EventBusUtils.post(new RemindTODORefreshEventBean());
        EventBusUtils.post(new RefreshTagAndCaseEvent());

        if (isNextNewTodo) {
            nextNewTodo(updateTODOResBean.getId());
        } else {
            goBack();
        }
    }

    @Override
    public void onUpdateTODOFail(String error) {
        hideProgressBar();

        if (isTodoMode) {
            showToast("更新待办失败");
        } else {
            showToast("更新日程失败");
        }
    }

    @Override
    public void onGetCaseNodesFail(String error) {

    }

    @Override
    public void onGetCaseNodesSuccess(GetCaseNodeResBean getCaseNodeResBean) {

    }

    /**
     * A full-screen loading overlay defined in the layout; commit shows it only while local files
     * upload.
     */
    @Override
    public void showProgressBar() {
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.loadingLayout).setVisibility(View.GONE);
    }

    /**
     * The file picker's FileBeans are appended as they are. Photo paths from the image picker go
     * through localFiles to build local FileBeans.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == PickerFilesActivity.PickerFilesActivity_REQUEST_CODE_PICKER_FILE) {
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    return;
                }

                ArrayList<FileBean> fileBeans = intent.getParcelableArrayListExtra(PickerFilesActivity.KEY_FILES);
                if (fileBeans != null && fileBeans.size() > 0) {
                    mFileAttachments.addAll(fileBeans);

                    fileAdapter.setList(mFileAttachments);
                    switchFileAttachmentVisibility();

                    return;
                }
            }
        }


        if (requestCode == AppVariable.REQUEST_CODE_PICKER_PHOTO
                && resultCode == RESULT_OK
                && intent != null) {

            List<String> path = Matisse.obtainPathResult(intent);
            if (path != null && path.size() > 0) {
                localFiles(path);
            }
        }

    }


    /**
     * 31457280 bytes is 30 × 1024 × 1024. One oversized file stops the whole batch, so none of the
     * picked photos are added. Files whose bean is null or has a negative size are skipped.
     */
    private void localFiles(List<String> paths) {
        List<FileBean> fileBeans = new ArrayList<>();
        for (String path :
                paths) {
            FileBean fileBean = FileBean.fileWithLocalPath(path);
            if (fileBean != null && fileBean.size >= 0) {
                // 30M
                if (fileBean.size > 31457280L) {
                    showToast("单个文件超出30M，请重新选择");
                    return;
                }
                fileBeans.add(fileBean);
            }
        }

        if (fileBeans.size() > 0) {
            mFileAttachments.addAll(fileBeans);

            fileAdapter.setList(mFileAttachments);
            switchFileAttachmentVisibility();
        }
    }

    public void switchFileAttachmentVisibility() {
        if (mFileAttachments.size() > 0) {
            fileAttachment_rcy.setVisibility(View.VISIBLE);
        } else {
            fileAttachment_rcy.setVisibility(View.GONE);
        }
    }

    /**
     * Images open a gallery of every image attachment, starting at the tapped one. Other files
     * open by kind: video, audio, link or document. Local files use their path, and uploaded files
     * go through the preview URL helper.
     */
    private void viewFile(FileBean file) {
        if (FileBean.isImageFile(file.type)) {
            // 图片预览放大
            PhotoEditPreviewActivityEnterBean photoEditPreviewActivityEnterBean = new PhotoEditPreviewActivityEnterBean();
            ArrayList<FilePreviewEditBean> filePreviews = new ArrayList<>();
            int preCurShowIndex = 0;
            for (FileBean img:
                 mFileAttachments) {
                if (FileBean.isImageFile(img.type)) {
                    FilePreviewEditBean filePreviewEditBean = new FilePreviewEditBean();
                    if (img.isLocalFile) {
                        filePreviewEditBean.setPreviewFileUrl(img.url);
                        filePreviewEditBean.setLocal(true);
                    } else {
                        filePreviewEditBean.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(img.url));
                        filePreviewEditBean.setLocal(false);
                    }
                    filePreviewEditBean.setPreviewFileName(img.name);
                    filePreviewEditBean.setPreviewFileId(String.valueOf(img.id));
                    filePreviews.add(filePreviewEditBean);

                    // The start index is found by identity, so the tapped object itself must be in
                    // mFileAttachments.
                    if (file == img) {
                        preCurShowIndex = filePreviews.size() - 1;
                    }
                }
            }
            if (filePreviews.size() > 0) {
                photoEditPreviewActivityEnterBean.setCurShowIndex(preCurShowIndex);
                photoEditPreviewActivityEnterBean.setEditPhotos(filePreviews);
                PhotoEditPreviewActivity.start(this, photoEditPreviewActivityEnterBean, false);
            }
        } else {
            if (file.isLocalFile) {
                if (!EasyPermissions.hasPermissions(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(
                            mActivity,
                            "需要开启必要权限才能预览文件！",
                            REQUEST_CODE_TAKE_PHOTO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    if (FileUtil.checkIsVideoFile(file.name)) {
                        Intent intent = FileUtil.getVideoFileIntent(this, file.url);
                        startActivity(intent);
                    } else if (FileUtil.checkIsAudioFile(file.name)) {
                        Intent intent = FileUtil.getAudioFileIntent(this, file.url);
                        startActivity(intent);
                    } else if (FileBean.isLinkType(file.type)) {
                        String url = file.url;
                        // A link whose url contains neither "http" nor "https" has a fixed base
                        // address put in front.
                        if (!url.contains("https") && !url.contains("http")) {
                            url = "https://mobile.docs.example/" + file.url;
                        }
                        GlobalWebViewActivity.start(mActivity, url);
                    } else {
                        X5FilePreviewActivity.startWithLocal(this, file.url, file.name);
                    }

                }

            } else {
                if (!EasyPermissions.hasPermissions(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(
                            mActivity,
                            "需要开启必要权限才能预览文件！",
                            REQUEST_CODE_TAKE_PHOTO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    if (FileUtil.checkIsVideoFile(file.name)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(QiNiuUtils.getImgPreviewUrl(file.url));
                        intent.setDataAndType(uri, "video/*");
                        startActivity(intent);
                    } else if (FileUtil.checkIsAudioFile(file.name)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(QiNiuUtils.getImgPreviewUrl(file.url));
                        intent.setDataAndType(uri, "audio/*");
                        startActivity(intent);
                    } else if (FileBean.isLinkType(file.type)) {
                        String url = file.url;
                        if (!url.contains("https") && !url.contains("http")) {
                            url = "https://mobile.docs.example/" + file.url;
                        }
                        GlobalWebViewActivity.start(mActivity, url);
                    } else {
                        X5FilePreviewActivity.start(this, QiNiuUtils.getImgPreviewUrl(file.url), file.name);
                    }
                }
            }
        }
    }


    /**
     * Thumbnails load from the local path, then tempLocalPath, then the remote preview URL.
     * Tapping previews the file and the delete button removes it from the shared list.
     */
    public class FileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> implements LoadMoreModule {
        public FileAdapter(int layoutResId, List<FileBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FileBean item) {
            baseViewHolder.setText(R.id.name, item.name);
            ImageView iv = baseViewHolder.getView(R.id.fileImage);

            if (FileBean.isImageFile(item.type)) {
                if (item.isLocalFile) {
                    Glide.with(AppApplication.getInstance())
                            .load(item.url)
                            .placeholder(R.drawable.ic_renrilio_photo)
                            .into(iv);
                } else {
                    // for 本地上传的文件
                    if (!StringUtil.isEmpty(item.tempLocalPath)) {
                        Glide.with(AppApplication.getInstance())
                                .load(item.tempLocalPath)
                                .placeholder(R.drawable.ic_renrilio_photo)
                                .into(iv);
                    } else {
                        String previewUrl = QiNiuUtils.getImgPreviewUrl(item.url);
                        Glide.with(AppApplication.getInstance())
                                .load(previewUrl)
                                .placeholder(R.drawable.ic_renrilio_photo)
                                .into(iv);
                    }
                }
            } else {
                iv.setImageResource(FileBean.fileIcon(item.type));
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while opening a preview becomes a toast, so a bad file can't
                    // crash the screen.
                    try {
                        viewFile(item);
                    } catch (Exception e) {
                        showToast("无法预览文件");
                    }
                }
            });
            baseViewHolder.getView(R.id.delImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the item from the activity's shared list and re-binds it, so the
                    // count used by the picker caps stays correct.
                    mFileAttachments.remove(item);
                    fileAdapter.setList(mFileAttachments);
                    switchFileAttachmentVisibility();
                }
            });

        }


    }


    /**
     * Highlights every occurrence of curSearchKey in each headline in red. Each search resumes one
     * character past the last match, so matches can overlap, e.g. "aa" in "aaa" marks positions 0
     * and 1.
     */
    public class TodoListAdapter extends BaseQuickAdapter<TODOBean, BaseViewHolder> {
        public String curSearchKey = null;
        public TodoListAdapter(int layoutResId, List<TODOBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final TODOBean item) {
            if (curSearchKey != null && curSearchKey.length()>0) {
                SpannableString spannableString = new SpannableString(item.getHeadline());
                int start = item.getHeadline().indexOf(curSearchKey);
                if (start != -1) {
                    insertSpan(spannableString, start, start +curSearchKey.length());
                    while (start != -1) {
                        start = item.getHeadline().indexOf(curSearchKey, start + 1);
                        if (start != -1) {
                            insertSpan(spannableString, start, start +curSearchKey.length());
                        }
                    }
                }
                ((TextView)baseViewHolder.getView(R.id.text)).setText(spannableString);
            } else {
                baseViewHolder.setText(R.id.text, item.getHeadline());
            }

        }

        private void insertSpan(Spannable spannable, int start, int end) {
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
