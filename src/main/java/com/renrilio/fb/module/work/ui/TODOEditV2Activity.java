/*
 * Creates a new to-do or edits one passed in the intent: headline, optional time or time range
 * with reminders, one case, labels, contacts and attachments. A normally hidden helper input runs
 * in a '!', '#' or '@' mode; its text watcher turns typed keywords into case, label or friend
 * searches, and turns chosen results into spans that are copied back into curCaseInfo, curLabels
 * and curContacts. Commit uploads local attachments first, then builds a CreateTODOReqBean from
 * these shared fields and hands it to the presenter as a create or an update. The success
 * callbacks store reminders locally, post refresh events and close the screen.
 */
package com.renrilio.fb.module.work.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.CommonOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.ResponseInfo;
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
import com.renrilio.fb.module.work.ui.edit.AudioMark;
import com.renrilio.fb.module.work.ui.edit.Case;
import com.renrilio.fb.module.work.ui.edit.Court;
import com.renrilio.fb.module.work.ui.edit.MentionUser;
import com.renrilio.fb.module.work.ui.edit.Topic;
import com.renrilio.fb.v2.activity.picker_files.PickerFilesActivity;
import com.renrilio.fb.v2.activity.todo.AddTodoByRealAudioNewActivity;
import com.renrilio.fb.v2.activity.todo.TodoRecordAudioDetailActivity;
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
import com.renrilio.lib.data.http.bean.todo.DeleteTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 待办编辑页面，仅作创建和修改
 */
public class TODOEditV2Activity extends AppBaseActivity implements TODOEditActivityContract.View {

    /**
     * Extra carrying the UpdateTODOReqBean to edit; initView reads it back with
     * getParcelableExtra, and without it the screen starts a new general to-do with no time.
     */
    private static final String INTENT_KEY_TODO = "intent_key_todo";
    /**
     * Both flags are read only inside initView's branch for the to-do extra, after initTodo has
     * run, so their titles override a title taken from the node name; the date flag also hides the
     * add-time button.
     */
    private static final String INTENT_KEY_DISABLE_INIT_DATE = "intent_key_disable_init_date"; //禁止初始化时间 true：待办
    private static final String INTENT_KEY_DISABLE_SET_DATE = "intent_key_disable_set_date"; //禁止添加时间 true：笔记
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    public static final int REQUEST_CODE_FILE = 2;

    /**
     * Opens the screen with no extras, which initView treats as a new to-do: no time, template 0,
     * general type, title 待办.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TODOEditV2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen to edit the given to-do; with no flags the title stays 日程 unless initTodo
     * replaces it with the node name.
     */
    public static void start(Context context, UpdateTODOReqBean todo) {
        Intent intent = new Intent();
        intent.setClass(context, TODOEditV2Activity.class);
        intent.putExtra(INTENT_KEY_TODO, todo);
        context.startActivity(intent);
    }

    /**
     * @param disableInitDate 禁止初始化时间
     * @param disableSetDate  禁止添加时间
     */
    public static void start(Context context, UpdateTODOReqBean todo, boolean disableInitDate, boolean disableSetDate) {
        // initView only looks at the two flags when the to-do extra is present, as it is after the
        // put below.
        Intent intent = new Intent();
        intent.setClass(context, TODOEditV2Activity.class);
        intent.putExtra(INTENT_KEY_TODO, todo);
        intent.putExtra(INTENT_KEY_DISABLE_INIT_DATE, disableInitDate);
        intent.putExtra(INTENT_KEY_DISABLE_SET_DATE, disableSetDate);
        context.startActivity(intent);
    }

    /**
     * Built once in initObj; runs label, case, case-info, create and update requests and answers
     * through the contract callbacks further down, such as onSearchCaseSuccess and
     * onCreateTODOSuccess.
     */
    private TODOEditActivityPresenter mPresenter;
    /**
     * The three search adapters are built over mSearchCases, mSearchContacts and mSearchLabels, so
     * results are applied by clearing and refilling those same list objects and calling
     * notifyDataSetChanged; assigning new lists would leave the adapters showing the old ones.
     */
    private CommonAdapter<SearchCaseResBean> mSearchCaseAdapter;
    private CommonAdapter<UserInfo> mSearchContactAdapter;
    private CommonAdapter<SearchLabelResBean.DataBean> mSearchLabelAdapter;
    /**
     * Case chosen for this to-do, or null for none; commitImpl turns null into case id 0 and
     * leaves the case part out of the reminder title.
     */
    private SearchCaseResBean curCaseInfo;
    /**
     * Template state: -1 makes refreshUI hide the action row and complete button, and every path
     * through initView sets it to 0. commitImpl treats 1 to 4 as template kinds with extra checks
     * for time, date or case and a fixed type; 0 takes the default branch.
     */
    private int mCurrentTempleteId = -1;
    /**
     * Template text for replaceCourt, where {{court.name}} marks the place of the court span.
     * initTodo resets it to empty, which leaves replaceCourt able only to replace a court span
     * that already exists.
     */
    private String mCurrentTempleteContent = "";
    /**
     * Case node of the edited to-do, 0 and empty for a new one; sent unchanged by commitImpl, and
     * when both are set the name is put in 【】 brackets at the front of the reminder title.
     */
    private long mCurrentNodeId = 0;
    private String mCurrentNodeName = "";
    private String mType = AppVariable.TODO_TYPE_GENERAL;
    /**
     * Server id of the edited to-do; null or empty means create, which decides create versus
     * update, whether delete does anything and the progress dialog's text.
     */
    private String mTODOId = "";

    private List<SearchCaseResBean> mSearchCases = new ArrayList<>();
    private List<SearchLabelResBean.DataBean> mSearchLabels = new ArrayList<>();
    private List<UserInfo> mSearchContacts = new ArrayList<>();
    /**
     * Confirmed labels and contacts. While their mode is active they are rebuilt from the spans in
     * the helper input after every edit, and commitImpl sends them as the to-do's labels and
     * users.
     */
    private List<SearchLabelResBean.DataBean> curLabels = new ArrayList<>();
    private List<CreateTODOReqBean.UserBean> curContacts = new ArrayList<>();

    /**
     * Attached to the helper input only while a mode is active (changeInputMode adds it,
     * resetInputMode removes it) and detached around programmatic span inserts and deletions, so
     * those edits do not start searches or rebuild the selections.
     */
    private TextWatcher textWatcher;
    /**
     * Helper input modes; curInputMode picks which trigger character editValueChanged reacts to:
     * '!' for cases, '#' for labels, '@' for contacts. NONE goes with a hidden field.
     */
    private final static int INPUT_TYPE_NONE = 0;
    private final static int INPUT_TYPE_CASE = 1;
    private final static int INPUT_TYPE_TOPIC = 2;
    private final static int INPUT_TYPE_AT = 3;
    private int curInputMode = INPUT_TYPE_NONE;

    /**
     * The adapter shares mFileAttachments; entries flagged isLocalFile are still on the device and
     * are uploaded by commit before the request is built.
     */
    private FileAdapter fileAdapter;
    private List<FileBean> mFileAttachments = new ArrayList<>();

    /**
     * Time model: a null start means undated; a start with a null end is a single point, counted
     * as a whole day when it falls on 00:00; start plus end is a period. getTimeDuration and
     * initTodo map between this and the duration strings.
     */
    private Date startTime;
    private Date endTime;
    private boolean isHaveSetTime = false;
    /**
     * Reminders for this to-do: loaded from the local reminder store in initTodo, replaced by the
     * time picker, stamped with title and remind time in commitImpl, and dropped there when no
     * start time is set.
     */
    private List<TodoReminderBean> reminderList;
    /**
     * Matches a complete label: '#', one or more characters other than '#', '|' or '.', then '#'.
     * For the tail "#urgent#" it matches from index 0 with group "urgent".
     */
    Pattern TAG_PATTERN = Pattern.compile("#([^\\#|.]+)#");
    private boolean aheadDisplay = false; //任务始终重要显示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The toolbar's own title is turned off; the visible heading is newTitle_tv, set in initView
     * and initTodo.
     */
    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.isNeedTitle = false;
        toolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolBarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, toolBarOptions);
    }

    @Override
    protected void initView() {
        // Case, contact and label results use vertical lists; the attachment strip scrolls
        // horizontally.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        caseSearchResult_rcv.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        atSearchResult_rcv.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        topicSearchResult_rcv.setLayoutManager(linearLayoutManager3);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        fileAttachment_rcy.setLayoutManager(linearLayoutManager4);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    //输入内容开始提醒功能
                    if (mCurrentTempleteId == -1) {
                        // The first typed character on a screen still at template -1 moves it to
                        // 0, which makes refreshUI show the action row and complete button.
                        mCurrentTempleteId = 0;
                        refreshUI();
                    }
                    // start + count is the caret position just after the changed text: typing one
                    // character at index 3 gives start 3 and count 1, so editValueChanged looks at
                    // the text up to index 4.
                    editValueChanged(s, (start + count));
                } else {
                    // An emptied field hides all three result popups.
                    valueChange2Mode(false, false, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //防止替换的字段也和输入正则一样，遇到提前返回的
                if (curInputMode == INPUT_TYPE_TOPIC) {
                    // After every edit in label or contact mode the selection is rebuilt from the
                    // spans still in the field, so deleting a span with backspace also drops that
                    // label or contact from curLabels or curContacts.
                    copyInputEditToTopics();
                }
                if (curInputMode == INPUT_TYPE_AT) {
                    copyInputEditToAts();
                }
            }
        };

        // Reopening the keyboard while a mode is active reruns the search for the text before the
        // caret, bringing back the popup that hiding the keyboard closed.
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 软键盘展开
                if (curInputMode != INPUT_TYPE_NONE) {
                    int selectIndex = contentInput_edt.getSelectionStart();
                    editValueChanged(contentInput_edt.getText(), selectIndex);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // 软键盘折叠
                valueChange2Mode(false, false, false);
            }
        });
        contentInput_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the helper input, Send, Done, Next or an Enter key-down commits the whole
                // to-do; returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    //处理事件
                    commit();
                    return true;
                }
                return false;
            }
        });
        content_todoTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the headline editor leaves any helper mode, which hides the helper
                // field and its popups.
                if (hasFocus) {
                    resetInputMode();
                }
            }
        });
        // Default heading; the branches below may replace it with the node name, 待办 or 笔记.
        newTitle_tv.setText("日程");

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_KEY_TODO)) {
                UpdateTODOReqBean mTodo = getIntent().getParcelableExtra(INTENT_KEY_TODO);
                // initTodo runs before the flags are read, so a flag's title wins over the
                // node-name title it may set.
                initTodo(mTodo);

                if (getIntent().getExtras().getBoolean(INTENT_KEY_DISABLE_INIT_DATE, false)) {
                    newTitle_tv.setText("待办");
                }
                if (getIntent().getExtras().getBoolean(INTENT_KEY_DISABLE_SET_DATE, false)) {
                    addTime_iv.setVisibility(View.GONE);//禁用添加时间，由于是笔记，所以没时间了
                    newTitle_tv.setText("笔记");
                }
            } else {
                //新添加的待办
                startTime = null;
                endTime = null;
                // A new to-do starts at template 0 so the action row and complete button show at
                // once.
                mCurrentTempleteId = 0;
                mType = AppVariable.TODO_TYPE_GENERAL;
                newTitle_tv.setText("待办");
            }
        } else {
            // No extras at all gets the same defaults as a new to-do.
            startTime = null;
            endTime = null;
            mCurrentTempleteId = 0;
            mType = AppVariable.TODO_TYPE_GENERAL;
            newTitle_tv.setText("待办");
        }
    }

    private void initTodo(UpdateTODOReqBean mTodo) {
        // Rebuilds startTime and endTime from the stored duration: a period keeps both times, a
        // moment or a day keeps only the start (isDay later tells them apart by a 00:00 start),
        // and null or any other value means undated.
        String duration = mTodo.getDuration();

        if (duration == null) {
            startTime = null;
            endTime = null;
        } else if (duration.equals(AppVariable.TODO_DURATION_PERIOD)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mTodo.getStartTime());
            startTime = calendar.getTime();
            calendar.setTimeInMillis(mTodo.getEndTime());
            endTime = calendar.getTime();
        } else if (duration.equals(AppVariable.TODO_DURATION_MOMENT)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mTodo.getStartTime());
            startTime = calendar.getTime();
            endTime = null;
        } else if (duration.equals(AppVariable.TODO_DURATION_DAY)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mTodo.getStartTime());
            startTime = calendar.getTime();
            endTime = null;
        } else {
            startTime = null;
            endTime = null;
        }

        // Editing uses template 0, the default branch in commitImpl, and clears the template text
        // so replaceCourt has none to insert.
        mCurrentTempleteId = 0;
        mCurrentTempleteContent = "";
        mCurrentNodeId = mTodo.getNodeId();
        // A null node name becomes empty so the length checks here and in commitImpl can run.
        String nodeName = "";
        if (mTodo.getNodeName() != null) {
            nodeName = mTodo.getNodeName();
        }
        mCurrentNodeName = nodeName;
        if (mCurrentNodeName != null && mCurrentNodeName.length() > 0) {
            newTitle_tv.setText(mCurrentNodeName);
        }
        mType = mTodo.getType();
        mTODOId = mTodo.getId();
        aheadDisplay = mTodo.isAheadDisplay();
        // Reminders come from the local store keyed by the to-do's long id, not from the request
        // bean.
        reminderList = TodoRemindersManager.getInstance().getTaskReminder(mTodo.getLongId());

        // resetContentText turns stored audio marks into AudioMark spans; the caret is then put at
        // the end of the headline.
        resetContentText(mTodo.getHeadline());
        content_todoTitleEdit.setSelection(content_todoTitleEdit.getText().toString().length());


        // Only the case id and name are copied; with no case the case text is cleared and hidden.
        if (mTodo.getLegalCase() != null) {
            curCaseInfo = new SearchCaseResBean();
            curCaseInfo.caseId = mTodo.getLegalCase().getCaseId();
            curCaseInfo.caseName = mTodo.getLegalCase().getCaseName();
            content_caseText.setText(curCaseInfo.caseName);
            content_caseText.setVisibility(View.VISIBLE);
        } else {
            curCaseInfo = null;
            content_caseText.setText(null);
            content_caseText.setVisibility(View.GONE);
        }

        // Labels are copied into curLabels and shown as one string, e.g. names a and b give "#a#
        // #b#"; with none the label text is hidden.
        curLabels.clear();
        if (mTodo.getLabel() != null && mTodo.getLabel().size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            boolean ff = true;
            for (CreateTODOReqBean.LabelBean label : mTodo.getLabel()) {
                SearchLabelResBean.DataBean labelBean = new SearchLabelResBean.DataBean();
                labelBean.setId(label.getId());
                labelBean.setName(label.getName());
                curLabels.add(labelBean);
                stringBuffer.append((ff ? "#" : " #") + labelBean.getName() + "#");
                ff = false;
            }
            content_tagText.setText(stringBuffer.toString());
        }
        if (curLabels.size() > 0) {
            content_tagText.setVisibility(View.VISIBLE);
        } else {
            content_tagText.setVisibility(View.GONE);
        }

        // Contacts are kept as the request's UserBean objects and shown as "@x @y"; with none the
        // contact text is hidden.
        curContacts.clear();
        if (mTodo.getUser() != null && mTodo.getUser().size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            boolean ff = true;
            for (CreateTODOReqBean.UserBean user : mTodo.getUser()) {
                curContacts.add(user);
                stringBuffer.append((ff ? "@" : " @") + user.getNickName());
                ff = false;
            }
            content_atText.setText(stringBuffer.toString());
        }
        if (curContacts.size() > 0) {
            content_atText.setVisibility(View.VISIBLE);
        } else {
            content_atText.setVisibility(View.GONE);
        }

        // Only files with both an id and a URL are kept, and Long.parseLong throws if the id is
        // not numeric. Files are appended to mFileAttachments without clearing it first.
        if (mTodo.getFiles() != null && mTodo.getFiles().size() > 0) {
            for (CreateTODOReqBean.FileBean file : mTodo.getFiles()) {
                if (!StringUtil.isEmpty(file.id) && !StringUtil.isEmpty(file.url)) {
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
    }

    /**
     * @param isTextOnly true:纯文本
     */
    private String finalContentString(boolean isTextOnly) {
        // Works on a copy of the headline so turning AudioMark spans back into text leaves the
        // editor's spans in place. The plain-text form is what goes to the clipboard; the full
        // form is what commitImpl saves and what the audio detail screen receives.
        Editable finalContent = content_todoTitleEdit.getText();
        Editable newEditable = Editable.Factory.getInstance().newEditable(finalContent);
        int len = newEditable.length();
        AudioMark[] spans = newEditable.getSpans(0, len, AudioMark.class);
        if (spans != null) {
            for (AudioMark span : spans) {
                if (isTextOnly) { //获取纯文本
                    span.spanToString(newEditable, "");
                } else { //存库需要存储完整内容
                    span.spanToString(newEditable);
                }
            }
        }
        return newEditable.toString();
    }

    private void resetContentText(String content) {
        // Null or empty content just clears the headline.
        if (StringUtil.isEmpty(content)) {
            content_todoTitleEdit.setText("");
        } else {
            content_todoTitleEdit.setText(content);
            // Each replacement changes the text length, so the matcher is rebuilt on the updated
            // text. The search then continues after the handled mark instead of reusing stale
            // offsets.
            Pattern pattern = Pattern.compile(AppVariable.TODO_AUDIO_RECORD_MARK_MATCH);
            Matcher matcher = pattern.matcher(content_todoTitleEdit.getText());
            int from = 0;
            while (matcher.find(from)) {
                String group = matcher.group();
                int start = matcher.start();
                int end = matcher.end();
                int oldLength = content_todoTitleEdit.getText().length();
                replaceTimeMatcher(content_todoTitleEdit.getText(), group, start, end);
                // Example: a mark at 10..20 replaced by a 6-character span shrinks the text by 4,
                // so from = 20 - 4 = 16, right after the new span.
                from = end + content_todoTitleEdit.getText().length() - oldLength;
                matcher = pattern.matcher(content_todoTitleEdit.getText());
            }
            // Link-style movement so spans in the headline that handle clicks can receive taps.
            content_todoTitleEdit.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    private void replaceTimeMatcher(Editable editable, String group, int start, int end) {
        try {
            // Only text that starts and ends with the audio-mark delimiters is handled; the part
            // between them must parse as a positive int, e.g. start mark + "12" + end mark gives
            // id 12. Anything else, including a parse failure caught below, leaves the text
            // unchanged.
            if (!StringUtil.isEmpty(group) && group.startsWith(AppVariable.TODO_AUDIO_RECORD_MARK_START) && group.endsWith(AppVariable.TODO_AUDIO_RECORD_MARK_END)) {
                String markSecond = group.substring(AppVariable.TODO_AUDIO_RECORD_MARK_START.length(), group.length() - AppVariable.TODO_AUDIO_RECORD_MARK_END.length());
                if (!StringUtil.isEmpty(markSecond)) {
                    int markId = Integer.parseInt(markSecond);
                    if (markId > 0) {
                        String markTime = AddTodoByRealAudioNewActivity.formatMarkTime(markId);

                        // The mark id serves as both the span's id and label text source; tapping
                        // the span opens viewAudio with that id.
                        AudioMark userMark = new AudioMark(markId, markId + "", markTime);
                        userMark.isShowPlayIcon = true;

                        userMark.setOnClickInterface(new AudioMark.OnClickInterface() {
                            @Override
                            public void onClick(int markStart) {
                                viewAudio(markStart);
                            }
                        });
                        editable.replace(start, end, userMark.getSpanableString());
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Today's date at 00:00:00.000 in the device time zone, the same midnight form isDay treats as
     * a whole day.
     */
    private Date nowTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * An empty or null id means the screen creates rather than updates.
     */
    private boolean isCreateTodo() {
        if (mTODOId == null || mTODOId.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Each object is built only while still null, so a second call keeps the existing
        // presenter and adapters. Tapping a result row routes to onCaseSelected, onAtSelected or
        // onTopicSelected.
        if (mPresenter == null) {
            mPresenter = new TODOEditActivityPresenter(mActivity, mContext, this);
        }
        if (mSearchCaseAdapter == null) {
            mSearchCaseAdapter = new CommonAdapter<SearchCaseResBean>(mContext, R.layout.fb_todo_edit_search_item, mSearchCases) {
                @Override
                protected void convert(ViewHolder holder, SearchCaseResBean searchCaseResBean, int position) {
                    holder.setText(R.id.todoTitle_tv, searchCaseResBean.caseName);
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            onCaseSelected(searchCaseResBean);
                        }
                    });
                }
            };
            caseSearchResult_rcv.setAdapter(mSearchCaseAdapter);
        }
        if (mSearchContactAdapter == null) {
            mSearchContactAdapter = new CommonAdapter<UserInfo>(mContext, R.layout.fb_todo_edit_search_item, mSearchContacts) {
                @Override
                protected void convert(ViewHolder holder, UserInfo userInfo, int position) {
                    holder.setText(R.id.todoTitle_tv, userInfo.getName());
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            onAtSelected(userInfo);
                        }
                    });
                }
            };
            atSearchResult_rcv.setAdapter(mSearchContactAdapter);
        }
        if (mSearchLabelAdapter == null) {
            mSearchLabelAdapter = new CommonAdapter<SearchLabelResBean.DataBean>(mContext, R.layout.fb_todo_edit_search_item, mSearchLabels) {
                @Override
                protected void convert(ViewHolder holder, SearchLabelResBean.DataBean searchLabelResBean, int position) {
                    holder.setText(R.id.todoTitle_tv, searchLabelResBean.getName());
                    holder.getConvertView().setOnClickListener(new CommonOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            onTopicSelected(searchLabelResBean);
                        }
                    });
                }
            };
            topicSearchResult_rcv.setAdapter(mSearchLabelAdapter);
        }
        // The strip's visibility is set right away to match what mFileAttachments holds at this
        // point.
        if (fileAdapter == null) {
            fileAdapter = new FileAdapter(R.layout.item_file_can_edit, mFileAttachments);
            fileAttachment_rcy.setAdapter(fileAdapter);
            switchFileAttachmentVisibility();
        }
    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void UpdateUIInitializeState() {
        // Applies the template state and the current time fields to the action row, complete
        // button and time row.
        refreshUI();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_todo_edit_v2_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void setOnNewIntentAction() {

    }


    @BindView(R.id.newTitle_tv)
    TextView newTitle_tv;
    @BindView(R.id.addTime_iv)
    ImageView addTime_iv;
    @BindView(R.id.complete_tv)
    TextView complete_tv;
    @BindView(R.id.horizontalActionWrapper)
    HorizontalScrollView horizontalActionWrapper;
    @BindView(R.id.todoTimeLayout)
    View todoTimeLayout;
    @BindView(R.id.todoTime)
    TextView todoTimeText;
    @BindView(R.id.todoTimeDelImageView)
    ImageView todoTimeDelImageView;
    @BindView(R.id.actionWrapper_ll)
    LinearLayout actionWrapper_ll;
    @BindView(R.id.content_caseText)
    TextView content_caseText;
    @BindView(R.id.content_atText)
    TextView content_atText;
    @BindView(R.id.content_tagText)
    TextView content_tagText;
    @BindView(R.id.caseSearchResult_wrapper)
    CardView caseSearchResult_wrapper;
    @BindView(R.id.atSearchResult_wrapper)
    CardView atSearchResult_wrapper;
    @BindView(R.id.topicSearchResult_wrapper)
    CardView topicSearchResult_wrapper;
    /**
     * content_todoTitleEdit holds the headline that commitImpl saves; contentInput_edt, bound to
     * titleInput_edt, is the helper field for the '!', '#' and '@' modes.
     */
    @BindView(R.id.content_todoTitleEdit)
    SpXEditText content_todoTitleEdit;

    @BindView(R.id.titleInput_edt)
    SpXEditText contentInput_edt;
    @BindView(R.id.caseSearchResult_rcv)
    RecyclerView caseSearchResult_rcv;
    @BindView(R.id.atSearchResult_rcv)
    RecyclerView atSearchResult_rcv;
    @BindView(R.id.topicSearchResult_rcv)
    RecyclerView topicSearchResult_rcv;
    @BindView(R.id.notificationText)
    TextView notificationText;
    @BindView(R.id.fileAttachment_rcy)
    RecyclerView fileAttachment_rcy;

    @OnClick({R.id.addLink_iv, R.id.addPic_iv, R.id.addProject_iv, R.id.addTime_iv, R.id.addTag_iv, R.id.addContact_iv,
            R.id.content_caseText, R.id.content_atText, R.id.content_tagText,
            R.id.hide_tv, R.id.complete_tv, R.id.contentLayout, R.id.editWrit_iv, R.id.todoTimeDelImageView,
            R.id.tool_deleteBtn})
    public void onViewClicked(View view) {
        // One ButterKnife handler for every button and selection text listed in @OnClick.
        switch (view.getId()) {
            case R.id.addLink_iv:
                resetInputMode();
                // Attachment cap shared by files and photos; the picker is told how many slots
                // remain, e.g. with 3 attached it may pick the maximum minus 3.
                if (mFileAttachments.size() >= PickerFilesActivity.DEFAULT_MAX_FILE_COUNT) {
                    showToast("最多选择" + PickerFilesActivity.DEFAULT_MAX_FILE_COUNT + "个附件");
                    return;
                }
                PickerFilesActivity.start(this, PickerFilesActivity.DEFAULT_MAX_FILE_COUNT - mFileAttachments.size());
                break;

            case R.id.addPic_iv:
                resetInputMode();
                if (mFileAttachments.size() >= PickerFilesActivity.DEFAULT_MAX_FILE_COUNT) {
                    showToast("最多选择" + PickerFilesActivity.DEFAULT_MAX_FILE_COUNT + "个附件");
                    return;
                }
                pickerPhotoFiles();
                break;

            case R.id.addProject_iv:
                // The '!' is inserted with the watcher attached, so editValueChanged sees a
                // trailing '!' and requests cases with an empty keyword.
                changeInputMode(INPUT_TYPE_CASE, "!");
                contentInput_edt.setHint("选择案件");
                break;

            case R.id.addTime_iv:
                //添加时间日期
                resetInputMode();
                // The keyboard is hidden while the time picker is up; both picker callbacks show
                // it again.
                KeyboardUtil.hideInputMethod(content_todoTitleEdit);
                showTimeRagePickerView();
                break;

            // Entering label mode with labels already chosen: the field starts empty, existing
            // labels are re-inserted as spans with the watcher off, then a '#' inserted with the
            // watcher on requests the full label list. Already in label mode, the toolbar button
            // appends another '#' while tapping the label text does nothing.
            case R.id.addTag_iv:
            case R.id.content_tagText:
                //编辑标签
                if (curInputMode != INPUT_TYPE_TOPIC) {
                    if (curLabels.size() > 0) {
                        changeInputMode(INPUT_TYPE_TOPIC, null);
                        copyTopicsToInputEdit();
                        insertInputText("#");
                    } else {
                        changeInputMode(INPUT_TYPE_TOPIC, "#");
                    }
                    contentInput_edt.setHint("编辑标签");
                } else {
                    if (view.getId() != R.id.content_tagText) {
                        insertInputText("#");
                    }
                }
                break;
            // Same flow as labels, with '@' and the friend list.
            case R.id.addContact_iv:
            case R.id.content_atText:
                //编辑联系人@
                if (curInputMode != INPUT_TYPE_AT) {
                    if (curContacts.size() > 0) {
                        changeInputMode(INPUT_TYPE_AT, null);
                        copyAtsToInputEdit();
                        insertInputText("@");
                    } else {
                        changeInputMode(INPUT_TYPE_AT, "@");
                    }
                    contentInput_edt.setHint("选择联系人");
                } else {
                    if (view.getId() != R.id.content_atText) {
                        insertInputText("@");
                    }
                }
                break;

            case R.id.content_caseText:
                //选择案件
                contentInput_edt.setHint("选择案件");
                // The current case name is prefilled after '!', so the watcher searches with it:
                // "!abc" does not end in '!', so the keyword after the last '!' is "abc".
                if (curCaseInfo != null) {
                    changeInputMode(INPUT_TYPE_CASE, "!" + curCaseInfo.caseName);
                } else {
                    changeInputMode(INPUT_TYPE_CASE, "!");
                }
                break;

            case R.id.todoTimeDelImageView:
                //删除已有时间
                startTime = null;
                endTime = null;
                // Clearing the time keeps reminderList as it is, but commitImpl drops it when
                // there is no start time, and the success callback then deletes the stored
                // reminders.
                refreshTimeUI();
                break;

            case R.id.hide_tv:
                //隐藏
                resetInputMode();
                break;

            case R.id.complete_tv:
                //点击完成
                commit();
                break;

            // Asks first; onDelete does nothing for a to-do that has no id yet.
            case R.id.tool_deleteBtn:
                //提示是不是要删除
                new MaterialDialog.Builder(this)
                        .title("确认删除当前待办吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                onDelete();
                            }
                        })
                        .show();
                break;

            case R.id.contentLayout:
                resetInputMode();
                break;

            case R.id.editWrit_iv:
                //点击编辑文书
                resetInputMode();
                // Copies the plain-text headline, with audio marks converted, to the clipboard
                // before opening WorkWritActivity.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(finalContentString(true));
                WorkWritActivity.start(mContext);
                break;
        }
    }

    private void resetInputMode() {
        // Leaves the current mode: the watcher is detached first so hiding the field cannot start
        // a search. The field's text is not cleared here; changeInputMode clears it on the next
        // entry. The keyboard is hidden only if the field had focus.
        curInputMode = INPUT_TYPE_NONE;
        contentInput_edt.removeTextChangedListener(textWatcher);
        if (contentInput_edt.getVisibility() == View.VISIBLE) {
            if (contentInput_edt.isFocused()) {
                KeyboardUtil.hideInputMethod(contentInput_edt);
            }
            valueChange2Mode(false, false, false);
            contentInput_edt.setVisibility(View.GONE);
        }
    }

    private void changeInputMode(int mode, String defaultInput) {
        // Order matters: the watcher is detached while the old text is cleared, attached again,
        // and only then is the trigger inserted, so the watcher fires for it and starts the
        // matching search. With null or empty defaultInput nothing is searched until the user
        // types.
        curInputMode = mode;
        contentInput_edt.removeTextChangedListener(textWatcher);
        contentInput_edt.setText(null);
        contentInput_edt.setVisibility(View.VISIBLE);
        contentInput_edt.requestFocus();
        KeyboardUtil.showInputMethod(contentInput_edt);
        contentInput_edt.addTextChangedListener(textWatcher);
        if (defaultInput != null && defaultInput.length() > 0) {
            insertInputText(defaultInput);
        }
    }

    private void copyTopicsToInputEdit() {
        // Re-inserts each confirmed label as a span "#name# ". insertTopic detaches the watcher,
        // which matters here because afterTextChanged would clear curLabels, the list being
        // iterated.
        if (curLabels != null && curLabels.size() > 0) {
            for (SearchLabelResBean.DataBean label : curLabels) {
                Topic topic = new Topic();
                topic.id = label.getId();
                topic.name = label.getName();
                topic.displayName = "#" + label.getName() + "# ";
                insertTopic(topic);
            }
        }
    }

    private void copyAtsToInputEdit() {
        // Same for contacts, using the accid as the span's id and "@name " as its text.
        if (curContacts != null && curContacts.size() > 0) {
            for (CreateTODOReqBean.UserBean user : curContacts) {
                MentionUser mentionUser = new MentionUser();
                mentionUser.id = String.valueOf(user.getAccid());
                mentionUser.name = user.getNickName();
                mentionUser.displayName = "@" + user.getNickName() + " ";
                insertMention(mentionUser);
            }
        }
    }

    private void copyInputEditToTopics() {
        // Rebuilds curLabels from the Topic spans in the helper field and refreshes the label
        // text, e.g. spans a and b give "#a# #b#"; with no spans the list is empty and the text
        // hidden. Labels typed by hand carry id -1 from editValueChanged.
        curLabels.clear();
        StringBuffer stringBuffer = new StringBuffer();
        Editable finalContent = contentInput_edt.getText();
        Editable newEditable = Editable.Factory.getInstance().newEditable(finalContent);
        //getSpans（）用于返回包含在一个区间内的对象
        //getSpanStart（）用于返回span在Editable中的起始位置
        //getSpanEnd（）用于返回span在Editable中的结束位置
        //getSpanFlags（）用于返回span在Editable中的的属性
        //setSpan（）用于在Editable中添加span
        //removeSpan（）用于在Editable中删除span
        Topic[] spans = newEditable.getSpans(0, newEditable.length(), Topic.class);
        if (spans != null) {
            boolean ff = true;
            for (Topic span : spans) {
                SearchLabelResBean.DataBean label = new SearchLabelResBean.DataBean();
                label.setName(span.name);
                label.setId((int) span.id);
                curLabels.add(label);
                span.removeSpan(newEditable);
                stringBuffer.append((ff ? "#" : " #") + label.getName() + "#");
                ff = false;
            }
        }
        content_tagText.setText(stringBuffer.toString());
        if (curLabels.size() > 0) {
            content_tagText.setVisibility(View.VISIBLE);
        } else {
            content_tagText.setVisibility(View.GONE);
        }
    }

    private void copyInputEditToAts() {
        // Same for contacts; each MentionUser id must be a numeric string, since it is parsed with
        // Long.parseLong.
        curContacts.clear();
        StringBuffer stringBuffer = new StringBuffer();
        Editable finalContent = contentInput_edt.getText();
        Editable newEditable = Editable.Factory.getInstance().newEditable(finalContent);
        MentionUser[] spans = newEditable.getSpans(0, newEditable.length(), MentionUser.class);
        if (spans != null) {
            boolean ff = true;
            for (MentionUser span : spans) {
                CreateTODOReqBean.UserBean user = new CreateTODOReqBean.UserBean();
                user.setAccid(Long.parseLong(span.id));
                user.setNickName(span.name);
                curContacts.add(user);
                span.removeSpan(newEditable);
                stringBuffer.append((ff ? "@" : " @") + user.getNickName());
                ff = false;
            }
        }
        content_atText.setText(stringBuffer.toString());
        if (curContacts.size() > 0) {
            content_atText.setVisibility(View.VISIBLE);
        } else {
            content_atText.setVisibility(View.GONE);
        }
    }

    private void onCaseSelected(SearchCaseResBean searchCaseResBean) {
        // A case is single-valued, so choosing one ends case mode; labels and contacts stay in
        // their mode to allow more picks.
        showCaseSearchView(false);
        curCaseInfo = searchCaseResBean;
        content_caseText.setText(curCaseInfo.caseName);
        content_caseText.setVisibility(View.VISIBLE);
        resetInputMode();
    }

    private void onAtSelected(UserInfo userInfo) {
        showAtSearchView(false);
        MentionUser mentionUser = new MentionUser();
        // The friend's account becomes the span id, which copyInputEditToAts later parses as a
        // long.
        mentionUser.id = userInfo.getAccount();
        mentionUser.name = userInfo.getName();
        mentionUser.displayName = "@" + userInfo.getName() + " ";
        // 生成插入的Spanned
        replaceMention(mentionUser);
        // Called directly because removeTagText and insertMention both edit with the watcher
        // detached, so afterTextChanged does not run for them.
        copyInputEditToAts();
    }

    private void onTopicSelected(SearchLabelResBean.DataBean searchLabelResBean) {
        showTopicSearchView(false);
        Topic topic = new Topic();
        topic.id = searchLabelResBean.getId();
        topic.name = searchLabelResBean.getName();
        topic.displayName = "#" + searchLabelResBean.getName() + "# ";
        // 生成插入的Spanned
        replaceTopic(topic);
        // Chosen labels keep their server id, unlike typed ones; the copy back is explicit for the
        // same reason as with contacts.
        copyInputEditToTopics();
    }

    private void onDelete() {
        // Only an existing to-do can be deleted. On success its locally stored reminders are
        // removed, refresh events are posted and the screen closes; on failure it stays open with
        // a toast.
        if (mTODOId != null && mTODOId.length() > 0) {
            final DeleteTODOReqBean deleteTODOReqBean = new DeleteTODOReqBean();
            deleteTODOReqBean.setUserId(AppApplication.getInstance().getAccountId());
            deleteTODOReqBean.setIds(new String[]{mTODOId});
            showProgressBar("正在删除...");
            AppModel.getInstance().deleteTODOs_V2(this, deleteTODOReqBean, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    hideProgressBar();
                    showToast("删除待办成功", -1);
                    //删除本地缓存的提醒
                    TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(), AppApplication.getInstance().getAccountId(), deleteTODOReqBean.getIds());
                    EventBusUtils.post(new TODORefreshEventBean());
                    EventBusUtils.post(new RemindTODORefreshEventBean());
                    goBack();
                }

                @Override
                public void onFail(String s) {
                    hideProgressBar();
                    showToast("删除待办失败", -1);
                }
            });
        }
    }

    private void commit() {
        final List<FileBean> before_list = new ArrayList<>();
        final List<String> needUploadFileList = new ArrayList<>();

        // Splits attachments: local ones are uploaded by path, already uploaded ones go straight
        // into before_list.
        for (FileBean file : mFileAttachments) {
            if (file.isLocalFile) {
                needUploadFileList.add(file.url);
            } else {
                before_list.add(file);
            }
        }

        // After upload, before_list holds the remote files first and the new uploads after, e.g.
        // [remote A, local B, remote C] becomes [A, C, B']. mFileAttachments and the strip are
        // replaced with it before commitImpl runs; on upload failure nothing is sent.
        if (needUploadFileList.size() > 0) { //上传中放了loading
            showProgressBar();
            uploadFileManager = new UploadFileManager();
            uploadFileManager.uploadLocalFiles(this, needUploadFileList, new UploadFileManager.OnUploadFileInterface() {
                @Override
                public void onSuccess(List<FileBean> newFileList) {
                    hideProgressBar();
                    before_list.addAll(newFileList);
                    mFileAttachments.clear();
                    mFileAttachments.addAll(before_list);
                    fileAdapter.setList(mFileAttachments);
                    switchFileAttachmentVisibility();
                    commitImpl(before_list);
                }

                @Override
                public void onProgress(int total, int current) {
                }

                @Override
                public void onFail(String msg) {
                    hideProgressBar();
                    showToast(msg);
                }
            });
        } else {
            commitImpl(before_list);
        }
    }

    /**
     * Set on each commit that has local files to upload.
     */
    UploadFileManager uploadFileManager;

    private void commitImpl(List<FileBean> before_list) {
        // Builds and sends the request from the shared fields; any failed check shows a toast and
        // returns before the presenter is called.
        long caseId = 0;
        if (curCaseInfo != null) {
            caseId = curCaseInfo.caseId;
        }
        String caseName = null;
        if (curCaseInfo != null) {
            caseName = curCaseInfo.caseName;
        }
        List<CreateTODOReqBean.LabelBean> labels = new ArrayList<>();
        if (curLabels != null && curLabels.size() > 0) {
            for (SearchLabelResBean.DataBean label : curLabels) {
                CreateTODOReqBean.LabelBean labelBean = new CreateTODOReqBean.LabelBean();
                labelBean.setName(label.getName());
                labelBean.setId(label.getId());
                labels.add(labelBean);
            }
        }
        List<CreateTODOReqBean.UserBean> users = new ArrayList<>();
        if (curContacts != null && curContacts.size() > 0) {
            users.addAll(curContacts);
        }

        // The saved headline keeps audio marks in their full text form.
        String content = finalContentString(false);
        if (!StringUtils.noEmpty(content)) {
            showToast("待办标题不能为空");
            return;
        }
        // Templates 1 and 4 require a time, 2 requires a date, and 1, 2 and 3 also require a case;
        // template 0 only needs a headline.
        if (startTime == null && mCurrentTempleteId == 1) {
            showToast("时间不能为空");
            return;
        } else if (startTime == null && mCurrentTempleteId == 2) {
            showToast("日期不能为空");
            return;
        } else if (startTime == null && mCurrentTempleteId == 4) {
            showToast("时间不能为空");
            return;
        }
        if (caseId <= 0 && (mCurrentTempleteId == 1 || mCurrentTempleteId == 2 || mCurrentTempleteId == 3)) {
            showToast("请选择案件");
            return;
        }

        CreateTODOReqBean createTODOReqBean = new CreateTODOReqBean();
        // The id is set only when editing.
        if (StringUtils.noEmpty(mTODOId)) {
            createTODOReqBean.setId(mTODOId);
        }
        createTODOReqBean.setUserId(AppApplication.getInstance().getAccountId());
        createTODOReqBean.setHeadline(content);
        createTODOReqBean.setDescription("");

        // Example: a start at 09:30 with no end is a moment and is sent with end = start; an
        // undated to-do sends 0 for both.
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

        // Type rules: templates 1 to 3 are always case-node to-dos. Template 4 is case-node with a
        // case and general without. Otherwise a case gives case-node when a node name exists and
        // plain case when not, and no case gives general.
        if (mCurrentTempleteId == 1 || mCurrentTempleteId == 2 || mCurrentTempleteId == 3) {
            createTODOReqBean.setCaseId((int) caseId);
            createTODOReqBean.setNodeName(mCurrentNodeName);
            createTODOReqBean.setNodeId(mCurrentNodeId);
            createTODOReqBean.setType(AppVariable.TODO_TYPE_LEGAL_CASE_NODE);
        } else {
            if (mCurrentTempleteId == 4) {
                //含案件待办
                if (caseId > 0) {
                    createTODOReqBean.setCaseId((int) caseId);
                    createTODOReqBean.setNodeName(mCurrentNodeName);
                    createTODOReqBean.setNodeId(mCurrentNodeId);
                    createTODOReqBean.setType(AppVariable.TODO_TYPE_LEGAL_CASE_NODE);
                } else {
                    //含普通待办
                    createTODOReqBean.setCaseId(0);
                    createTODOReqBean.setNodeName(mCurrentNodeName);
                    createTODOReqBean.setNodeId(mCurrentNodeId);
                    createTODOReqBean.setType(AppVariable.TODO_TYPE_GENERAL);
                }
            } else {
                //默认待办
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
        }

        // Labels and users are only set when there is at least one.
        if (labels.size() > 0) {
            createTODOReqBean.setLabel(labels);
        }

        if (users.size() > 0) {
            createTODOReqBean.setUser(users);
        }

        //附件
        if (before_list != null && before_list.size() > 0) {
            List<CreateTODOReqBean.FileBean> newFileList = new ArrayList<>();
            for (FileBean l : before_list) {
                CreateTODOReqBean.FileBean bean = new CreateTODOReqBean.FileBean();
                // The id is sent only when positive; the other fields are copied as they are.
                if (l.id > 0) {
                    bean.id = l.id + "";
                }
                bean.name = l.name;
                bean.url = l.url;
                bean.type = l.type;
                bean.size = l.size;
                bean.audioLength = l.audioLength;
                bean.volumes = l.volumes;
                newFileList.add(bean);
            }
            createTODOReqBean.setFiles(newFileList);
        }

        // Reminders and aheadDisplay go out only with a start time. The shared title is
        // 【node】【case】headline, each bracket part only when present; each remind time is minuteNum
        // minutes before the start, e.g. 15 gives start - 900000 ms.
        if (startTime != null) {
            createTODOReqBean.setAheadDisplay(aheadDisplay);
            if (reminderList != null && reminderList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                if (mCurrentNodeId > 0 && mCurrentNodeName != null && mCurrentNodeName.length() > 0) {
                    buffer.append("【");
                    buffer.append(mCurrentNodeName);
                    buffer.append("】");
                }
                if (caseName != null && caseName.length() > 0) {
                    buffer.append("【");
                    buffer.append(caseName);
                    buffer.append("】");
                }
                buffer.append(createTODOReqBean.getHeadline());
                createTODOReqBean.setRemindTitle(buffer.toString());
                for (TodoReminderBean l : reminderList) {
                    l.title = buffer.toString();
                    l.remindTime = startTime.getTime() - l.minuteNum * 60 * 1000;
                }
                createTODOReqBean.setReminds(reminderList);
            }
        } else {
            // No time means no reminders, so updateReminderToLocal deletes any stored ones for
            // this to-do after a successful save.
            reminderList = null;
        }
        // isCreateTodo picks the request; both answer through the success and fail callbacks
        // below.
        if (isCreateTodo()) {
            mPresenter.createTODO(createTODOReqBean);
        } else {
            mPresenter.updateTODO(createTODOReqBean);
        }
    }

    private void refreshUI() {
        // -1 hides the action row, complete button and all popups; any other value shows the row
        // and button. Visibility is only set when it differs.
        if (mCurrentTempleteId == -1) {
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
            if (horizontalActionWrapper.getVisibility() != View.VISIBLE) {
                horizontalActionWrapper.setVisibility(View.VISIBLE);
            }
            if (complete_tv.getVisibility() != View.VISIBLE) {
                complete_tv.setVisibility(View.VISIBLE);
            }
        }

        refreshTimeUI();
    }

    private void refreshTimeUI() {
        // A start alone gives one formatted time, start and end give "start - end"; midnight times
        // drop the hour (see formatTime). Reminder offsets are listed beneath, joined by '，'. No
        // start hides the row.
        if (startTime != null) {
            //刷新时分
            todoTimeLayout.setVisibility(View.VISIBLE);
            if (endTime != null) {
                //段式时间
                String startF = formatTime(startTime);
                String endF = formatTime(endTime);
                todoTimeText.setText(startF + " - " + endF);
            } else {
                //单个时间
                todoTimeText.setText(formatTime(startTime));
            }
            //刷新提醒时间===================================
            if (reminderList != null && reminderList.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < reminderList.size(); i++) {
                    TodoReminderBean l = reminderList.get(i);
                    if (i == 0) {
                        stringBuffer.append(TimeFormatter.FormatReminderTime(l.minuteNum));
                    } else {
                        stringBuffer.append("，");
                        stringBuffer.append(TimeFormatter.FormatReminderTime(l.minuteNum));
                    }
                }
                notificationText.setText(stringBuffer);
                notificationText.setVisibility(View.VISIBLE);
            } else {
                notificationText.setVisibility(View.GONE);
            }
        } else {
            todoTimeText.setText("");
            todoTimeLayout.setVisibility(View.GONE);
        }
    }

    private void showAtSearchView(boolean show) {
        atSearchResult_wrapper.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showCaseSearchView(boolean show) {
        caseSearchResult_wrapper.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showTopicSearchView(boolean show) {
        topicSearchResult_wrapper.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void valueChange2Mode(boolean showAtSearchView, boolean showCaseSearchView, boolean showTopicSearchView) {
        // Only hides: a true flag leaves that popup as it is, since the search callbacks decide
        // whether to show it once results arrive.
        if (!showAtSearchView) {
            showAtSearchView(false);
        }
        if (!showCaseSearchView) {
            showCaseSearchView(false);
        }
        if (!showTopicSearchView) {
            showTopicSearchView(false);
        }
    }

    private PickerTimeDialog timeDialog = null;

    private void showTimeRagePickerView() {
        // The picker is anchored to the first child of the content view and is not shown if there
        // is none. Reminders are converted to the picker's type and back; a pick replaces start,
        // end, aheadDisplay and reminders, then redraws.
        isHaveSetTime = true;
        timeDialog = new PickerTimeDialog();
        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (viewGroup != null) {
            timeDialog.showTimeRagePickerView(this, viewGroup, startTime, endTime, aheadDisplay, TodoRemindersManager.convert2TimeReminder(reminderList));
            timeDialog.setOnPickerTimeInterface(new PickerTimeDialog.OnPickerTimeInterface() {
                @Override
                public void onPickerTime(Date startT, Date endT, List<TimeReminder> remindList, boolean aheadDisp) {
                    KeyboardUtil.showInputMethod(contentInput_edt);
                    startTime = startT;
                    endTime = endT;
                    aheadDisplay = aheadDisp;
                    reminderList = TodoRemindersManager.convert2TodoReminder(remindList);
                    refreshUI();
                }

                @Override
                public void onCancel() {
                    KeyboardUtil.showInputMethod(contentInput_edt);
                }
            });
        }
    }

    private String getTimeDuration() {
        // No start gives undated, start and end give period, and a start alone gives day at 00:00
        // and moment otherwise.
        String duration = AppVariable.TODO_DURATION_UNDATED;
        if (startTime == null) {
            duration = AppVariable.TODO_DURATION_UNDATED;
        } else if (endTime != null) {
            duration = AppVariable.TODO_DURATION_PERIOD;
        } else {
            if (isDay(startTime)) {
                duration = AppVariable.TODO_DURATION_DAY;
            } else {
                duration = AppVariable.TODO_DURATION_MOMENT;
            }
        }
        return duration;
    }

    private boolean isDay(Date time) {
        // Only hour and minute are checked, so 00:00:30 still counts as a day; a null date also
        // returns true.
        if (time != null) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (hour <= 0 && minute <= 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private String formatTime(Date time) {
        // Same midnight rule as isDay: 00:00 prints "yyyy.MM.dd", any other time "yyyy.MM.dd
        // HH:mm"; null gives an empty string.
        if (time != null) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (hour <= 0 && minute <= 0) {
                return formatDate2String(time, "yyyy.MM.dd");
            } else {
                return formatDate2String(time, "yyyy.MM.dd HH:mm");
            }
        } else {
            return "";
        }

    }

    public String formatDate2String(Date date, String format) {
        // A new formatter per call, using the default locale and time zone; a null date or a bad
        // pattern gives an empty string.
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Removes the typed "#keyword" before the caret, then inserts the chosen label span where the
     * caret ends up.
     */
    public void replaceTopic(Topic topic) {
        //先移除#xxxxxxx#
        removeTagText("#", null, contentInput_edt.getText(), contentInput_edt.getSelectionStart());
        insertTopic(topic);
    }

    public void insertTopic(Topic topic) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(topic.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * Replaces a range with a span without triggering the watcher; editValueChanged uses it to
     * turn a typed "#name#" into a label.
     */
    public void insertTopic(Topic topic, int start, int end) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        contentInput_edt.getText().replace(start, end, topic.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    public void replaceMention(MentionUser mentionUser) {
        //先移除@xxxxxxx
        removeTagText("@", null, contentInput_edt.getText(), contentInput_edt.getSelectionStart());
        insertMention(mentionUser);
    }

    public void insertMention(MentionUser mentionUser) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(mentionUser.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertMention(MentionUser mentionUser, int start, int end) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        contentInput_edt.getText().replace(start, end, mentionUser.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    public void replaceCase(Case caseType) {
        // Removes the typed "!keyword", then replaces the first Case span found if there is one,
        // otherwise inserts at the caret.
        Editable finalContent = contentInput_edt.getText();
        //先移除!xxxxxxx
        removeTagText("!", null, finalContent, contentInput_edt.getSelectionStart());
        Case[] oldSpans = finalContent.getSpans(0, finalContent.length() - 1, Case.class);
        if (oldSpans != null && oldSpans.length > 0) {
            Case oldSpan = oldSpans[0];
            insertCase(caseType, finalContent.getSpanStart(oldSpan), finalContent.getSpanEnd(oldSpan));
        } else {
            insertCase(caseType);
        }
    }

    public void insertCase(Case caseType) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(caseType.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertCase(Case caseType, int start, int end) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        contentInput_edt.getText().replace(start, end, caseType.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * Without a court, template text is inserted only when no Court span exists yet. With a court,
     * an existing Court span is replaced; otherwise the template is split at {{court.name}}:
     * "A{{court.name}}B" inserts "A", the court span, then "B", the rest starting at 1 + 14 = 15.
     */
    public void replaceCourt(Court courtType) {
        if (courtType == null) {
            Editable finalContent = contentInput_edt.getText();
            Court[] oldSpans = finalContent.getSpans(0, finalContent.length() - 1, Court.class);
            if (oldSpans == null || oldSpans.length == 0) {
                if (mCurrentTempleteContent != null && mCurrentTempleteContent.length() > 0) {
                    mCurrentTempleteContent.replace("{{court.name}}", "_____");
                    insertInputText(mCurrentTempleteContent);
                }
            }
        } else {
            Editable finalContent = contentInput_edt.getText();
            Court[] oldSpans = finalContent.getSpans(0, finalContent.length() - 1, Court.class);
            if (oldSpans != null && oldSpans.length > 0) {
                Court oldSpan = oldSpans[0];
                insertCourt(courtType, finalContent.getSpanStart(oldSpan), finalContent.getSpanEnd(oldSpan));
            } else {
                //这里直接插入{{court.name}}，要替换insert
                if (mCurrentTempleteContent != null && mCurrentTempleteContent.length() > 0 && mCurrentTempleteContent.contains("{{court.name}}")) {
                    int oldStart = mCurrentTempleteContent.indexOf("{{court.name}}");
                    if (oldStart > 0) {
                        insertInputText(mCurrentTempleteContent.substring(0, oldStart));
                    }
                    insertCourt(courtType);
                    int nstart = oldStart + "{{court.name}}".length();
                    if (nstart < mCurrentTempleteContent.length()) {
                        insertInputText(mCurrentTempleteContent.substring(nstart, mCurrentTempleteContent.length()));
                    }
                }
            }
        }
    }

    public void insertCourt(Court courtType) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(courtType.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertCourt(Court courtType, int start, int end) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        contentInput_edt.getText().replace(start, end, courtType.getSpanableString());
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * Goes through SpUtil with the watcher left as it is, so callers that must not start a search
     * detach it themselves.
     */
    private void insertInputText(CharSequence charSequence) {
        SpUtil.insertSpannableString(contentInput_edt.getText(), charSequence);
    }

    /**
     * Deletes a range with the watcher off, so the deletion starts no search.
     */
    private void cleanText(int start, int end) {
        contentInput_edt.removeTextChangedListener(textWatcher);
        contentInput_edt.getText().delete(start, end);
        contentInput_edt.addTextChangedListener(textWatcher);
    }

    //remove XXXXXXX
    private void removeTagText(String flagStart, String flagEnd, CharSequence text, int start) {
        // Only text after the last span before the caret is searched, so spans before the caret
        // are left alone. Example: helper text "#a# #wo" with caret 7 and span "#a# " ending at 4
        // gives the tail "#wo"; its last '#' is at 0, so 4..7 is deleted. With flagEnd set, the
        // later of the two flags is used.
        int preEndP = getLastSpanPostion(start);
        if (preEndP == -1) {
            preEndP = 0;
        }
        if (start != 0 && preEndP <= start) {
            CharSequence newText = text.subSequence(preEndP, start);
            if (newText != null && newText.length() > 0) {
                String realNewText = newText.toString();
                if (realNewText.length() == newText.length()) {
                    if (flagEnd == null) {
                        if (realNewText.contains(flagStart)) {
                            int start1P = realNewText.lastIndexOf(flagStart);
                            if (start1P >= 0) {
                                int start1 = preEndP + start1P;
                                if (start1 <= start) {
                                    //完整的写来以后
                                    cleanText(start1, start);
                                }
                            }
                        }
                    } else {
                        int start1P = -1;
                        int start2P = -2;
                        if (realNewText.contains(flagStart)) {
                            start1P = realNewText.lastIndexOf(flagStart);
                        }
                        if (realNewText.contains(flagEnd)) {
                            start2P = realNewText.lastIndexOf(flagEnd);
                        }
                        int start3P = start1P < start2P ? start2P : start1P;
                        if (start3P >= 0) {
                            int start1 = preEndP + start3P;
                            if (start1 <= start) {
                                //完整的写来以后
                                cleanText(start1, start);
                            }
                        }
                    }
                }
            }
        }
    }

    private void editValueChanged(CharSequence text, int start) {
        //判定上一个topic的结束位置
        int preEndP = getLastSpanPostion(start);
        if (preEndP == -1) {
            preEndP = 0;
        }
        if (start != 0 && preEndP <= start) {
            CharSequence newText = text.subSequence(preEndP, start);
            Log.e("insertInputText", newText + ",  " + preEndP + ", " + start);
            if (newText != null && newText.length() > 0) {
                // In label mode a tail ending in '#' is either a closing or an opening '#'.
                // "#urgent#" matches TAG_PATTERN at 0 and becomes a label span named urgent with
                // id -1 and text "#urgent# "; otherwise, as with a lone '#', the full label list
                // is requested.
                if (curInputMode == INPUT_TYPE_TOPIC && newText.charAt(newText.length() - 1) == '#') {
                    Matcher matcher = TAG_PATTERN.matcher(newText);
                    //使用find()方法查找第一个匹配的对象
                    boolean result = matcher.find();
                    int start1 = -1;
                    if (result) {
                        start1 = matcher.start();
                    }
                    if (start1 != -1) {
                        //完整的写来以后
                        int tStart = preEndP + start1;
                        CharSequence topicName = text.subSequence(tStart, start);
                        Topic topic = new Topic();
                        String realTopicName = topicName.toString();
                        if (realTopicName.length() >= 2) {
                            realTopicName = realTopicName.substring(1, realTopicName.length() - 1);
                        }
                        topic.name = realTopicName;
                        topic.displayName = topicName.toString() + " ";
                        topic.id = -1;
                        insertTopic(topic, tStart, start);
                        valueChange2Mode(false, false, false);
                    } else {
                        //查找#xxxxxx
                        SearchLabelReqBean searchLabelReqBean = new SearchLabelReqBean();
                        searchLabelReqBean.setUserId(AppApplication.getInstance().getAccountId());
                        searchLabelReqBean.setLabelName("");
                        mPresenter.searchLabel(searchLabelReqBean);
                        valueChange2Mode(false, false, true);
                    }
                    return;
                } else if (curInputMode == INPUT_TYPE_AT && newText.charAt(newText.length() - 1) == '@') {
                    requestContacts("");
                    valueChange2Mode(true, false, false);
                    return;
                } else if (curInputMode == INPUT_TYPE_CASE && newText.charAt(newText.length() - 1) == '!') {
                    SearchCaseReqBean mSearchCaseReqBean = new SearchCaseReqBean();
                    mSearchCaseReqBean.setUserId(AppApplication.getInstance().getAccountId());
                    mSearchCaseReqBean.setKeyword("");
                    mSearchCaseReqBean.setNodeId(0);
                    mPresenter.searchCase(mSearchCaseReqBean);
                    valueChange2Mode(false, true, false);
                    return;
                } else {
                    // Otherwise the keyword is the text after the last trigger of the current
                    // mode, e.g. the tail "!ab" in case mode searches for "ab". A trigger
                    // belonging to another mode is ignored.
                    String realNewText = newText.toString();
                    if (realNewText.length() == newText.length() && (realNewText.contains("!") || realNewText.contains("@") || realNewText.contains("#"))) {
                        if (curInputMode == INPUT_TYPE_CASE) {
                            //!xxxx
                            int start1P = realNewText.lastIndexOf("!");
                            if (start1P >= 0) {
                                int start1 = preEndP + start1P;
                                String searchKey = text.subSequence(start1, start).toString();
                                if (searchKey.length() > 0) {
                                    searchKey = searchKey.substring(1);
                                    Log.e("case searchKey", searchKey);
                                    SearchCaseReqBean mSearchCaseReqBean = new SearchCaseReqBean();
                                    mSearchCaseReqBean.setUserId(AppApplication.getInstance().getAccountId());
                                    mSearchCaseReqBean.setKeyword(searchKey);
                                    mSearchCaseReqBean.setNodeId(0);
                                    mPresenter.searchCase(mSearchCaseReqBean);
                                    valueChange2Mode(false, true, false);
                                    return;
                                }
                            }
                        }
                        if (curInputMode == INPUT_TYPE_TOPIC) {
                            //#xxxx
                            int start1P = realNewText.lastIndexOf("#");
                            if (start1P >= 0) {
                                int start1 = preEndP + start1P;
                                String searchKey = text.subSequence(start1, start).toString();
                                if (searchKey.length() > 0) {
                                    searchKey = searchKey.substring(1);
                                    Log.e("topic searchKey", searchKey);
                                    SearchLabelReqBean searchLabelReqBean = new SearchLabelReqBean();
                                    searchLabelReqBean.setUserId(AppApplication.getInstance().getAccountId());
                                    searchLabelReqBean.setLabelName(searchKey);
                                    mPresenter.searchLabel(searchLabelReqBean);
                                    valueChange2Mode(false, false, true);
                                    return;
                                }
                            }
                        }
                        if (curInputMode == INPUT_TYPE_AT) {
                            //@xxxx
                            int start1P = realNewText.lastIndexOf("@");
                            if (start1P >= 0) {
                                int start1 = preEndP + start1P;
                                String searchKey = text.subSequence(start1, start).toString();
                                if (searchKey.length() > 0) {
                                    searchKey = searchKey.substring(1);
                                    Log.e("at searchKey", searchKey);
                                    requestContacts(searchKey);
                                    valueChange2Mode(true, false, false);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when no search applies, including at position 0 or with the caret inside a span;
        // every popup closes.
        valueChange2Mode(false, false, false);
    }

    /**
     * Returns the largest end among Topic, MentionUser, Case and Court spans found in [0, start],
     * or -1 when there are none; callers treat -1 as 0.
     */
    private int getLastSpanPostion(int start) {
        Editable finalContent = contentInput_edt.getText();
        int caseEndPos = -1;
        Topic[] tSpans = finalContent.getSpans(0, start, Topic.class);
        if (tSpans != null) {
            for (Topic tSpan : tSpans) {
                int endPos = finalContent.getSpanEnd(tSpan);
                if (endPos > caseEndPos) {
                    caseEndPos = endPos;
                }
            }
        }

        MentionUser[] mSpans = finalContent.getSpans(0, start, MentionUser.class);
        if (mSpans != null) {
            for (MentionUser mSpan : mSpans) {
                int endPos = finalContent.getSpanEnd(mSpan);
                if (endPos > caseEndPos) {
                    caseEndPos = endPos;
                }
            }
        }

        Case[] cSpans = finalContent.getSpans(0, start, Case.class);
        if (cSpans != null) {
            for (Case cSpan : cSpans) {
                int endPos = finalContent.getSpanEnd(cSpan);
                if (endPos > caseEndPos) {
                    caseEndPos = endPos;
                }
            }
        }

        Court[] courtSpans = finalContent.getSpans(0, start, Court.class);
        if (courtSpans != null) {
            for (Court courtSpan : courtSpans) {
                int endPos = finalContent.getSpanEnd(courtSpan);
                if (endPos > caseEndPos) {
                    caseEndPos = endPos;
                }
            }
        }

        return caseEndPos;
    }

    @Override
    public void onGetCreateTODOTemplatesSuccess(GetEidtTODOTemplateResBean eidtTODOTemplateResBean) {

    }

    @Override
    public void onGetCreateTODOTemplatesFail(String s) {

    }

    /*=========================查询待办相关的数据==================================================================== */
    @Override
    public void onSearchCaseSuccess(List<SearchCaseResBean> caseList) {
        // Results replace the list in place; a null or empty result hides the popup instead of
        // showing an empty list.
        if (caseList != null && caseList.size() > 0) {
            mSearchCases.clear();
            mSearchCases.addAll(caseList);
            showCaseSearchView(true);
            mSearchCaseAdapter.notifyDataSetChanged();
        } else {
            showCaseSearchView(false);
        }
    }

    @Override
    public void onSearchCaseFail(String s) {
        showCaseSearchView(false);
    }

    @Override
    public void onGetCaseNodesSuccess(GetCaseNodeResBean result) {

    }

    @Override
    public void onGetCaseNodesFail(String s) {

    }

    @Override
    public void onSearchLabelSuccess(SearchLabelResBean searchLabelResBean) {
        // Same in-place refill for labels; no data hides the label popup.
        if (searchLabelResBean != null && searchLabelResBean.getData() != null && searchLabelResBean.getData().size() > 0) {
            mSearchLabels.clear();
            mSearchLabels.addAll(searchLabelResBean.getData());
            showTopicSearchView(true);
            mSearchLabelAdapter.notifyDataSetChanged();
        } else {
            showTopicSearchView(false);
        }
    }

    @Override
    public void onSearchLabelFail(String s) {
        showTopicSearchView(false);
    }

    private void requestContacts(String searchKey) {
        // Contacts are filtered locally from the friend list by a case-sensitive substring of the
        // name; an empty key shows all friends, and no friends or no match hides the popup.
        List<UserInfo> userInfos = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
        if (userInfos != null && userInfos.size() > 0) {
            if (searchKey != null && searchKey.length() > 0) {
                List<UserInfo> newInfos = new ArrayList<>();
                for (UserInfo userInfo : userInfos) {
                    if (userInfo.getName() != null && userInfo.getName().contains(searchKey)) {
                        newInfos.add(userInfo);
                    }
                }
                if (newInfos.size() > 0) {
                    mSearchContacts.clear();
                    mSearchContacts.addAll(newInfos);
                    showAtSearchView(true);
                    mSearchContactAdapter.notifyDataSetChanged();
                } else {
                    showAtSearchView(false);
                }
            } else {
                mSearchContacts.clear();
                mSearchContacts.addAll(userInfos);
                showAtSearchView(true);
                mSearchContactAdapter.notifyDataSetChanged();
            }
        } else {
            showAtSearchView(false);
        }
    }

    /*=========================查询待办相关的数据结束==================================================================== */
    private void requestCaseCourtName(String caseId) {
        // Fetches the case's court; success inserts it as a Court span, failure falls back to the
        // template text with no court.
        mPresenter.getCaseInfo(new GetCaseInfoReqBean(caseId), new TODOEditActivityContract.GetCaseInfoListener() {
            @Override
            public void onGetCaseInfoSuccess(GetCaseInfoResBean info) {
                Court courtType = new Court();
                courtType.id = info.getCourtId();
                courtType.name = info.getCourtName();
                courtType.displayName = info.getCourtName();
                replaceCourt(courtType);
            }

            @Override
            public void onGetCaseInfoFail(String info) {
                replaceCourt(null);
            }
        });
    }

    private void updateReminderToLocal(long taskId) {
        // Stamps each reminder with the server id and stores them locally; with none, deletes any
        // stored reminders for the task, which is how a removed time clears them.
        if (reminderList != null && reminderList.size() > 0) {
            for (TodoReminderBean l : reminderList) {
                l.taskId = taskId;
            }
            TodoRemindersManager.getInstance().addTaskReminder(AppApplication.getInstance(), AppApplication.getInstance().getAccountId(), taskId, reminderList);
        } else {
            TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(), AppApplication.getInstance().getAccountId(), taskId);
        }
    }

    @Override
    public void onCreateTODOSuccess(CreateTODOResBean result) {
        hideProgressBar();
        showToast("创建待办成功");
        // Reminders are stored only when the response carries a positive id; refresh events are
        // posted and the screen closes either way.
        if (result != null && result.getId() > 0) {
            updateReminderToLocal(result.getId());
        }
        EventBusUtils.post(new TODORefreshEventBean());
        EventBusUtils.post(new RemindTODORefreshEventBean());
        EventBusUtils.post(new RefreshTagAndCaseEvent());
        goBack();
    }

    @Override
    public void onCreateTODOFail(String info) {
        hideProgressBar();
        showToast("创建待办失败");
    }

    @Override
    public void onUpdateTODOSuccess(CreateTODOResBean result) {
        hideProgressBar();
        showToast("更新待办成功");
        // Same handling as a successful create.
        if (result != null && result.getId() > 0) {
            updateReminderToLocal(result.getId());
        }
        EventBusUtils.post(new TODORefreshEventBean());
        EventBusUtils.post(new RemindTODORefreshEventBean());
        EventBusUtils.post(new RefreshTagAndCaseEvent());
        goBack();
    }

    @Override
    public void onUpdateTODOFail(String info) {
        hideProgressBar();
        showToast("更新待办失败");
    }

    private MaterialDialog mMaterialDialog;

    @Override
    public void showProgressBar() {
        // One dialog is reused while it exists; its text depends on create versus update.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(isCreateTodo() ? "创建中..." : "更新中...")
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }
            mMaterialDialog.setContent(isCreateTodo() ? "创建中..." : "更新中...");
        }
    }

    public void showProgressBar(String info) {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(info)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }
            mMaterialDialog.setContent(info);
        }
    }

    @Override
    public void hideProgressBar() {
        // The dialog is dropped after dismissing, so the next show builds a new one.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public void pickerPhotoFiles() {
        // Needs storage and camera permissions; without them it only requests them with code 1.
        // Otherwise Matisse lets the user pick images up to the slots left, returned under
        // REQUEST_CODE_PICKER_PHOTO.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "需要开启必要权限才能选择图片！", 1, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            Matisse.from(this)
                    .choose(MimeType.ofImage()) // 选择 mime 的类型
                    .countable(true) // true:选中后显示数字;false:选中后显示对号
                    .maxSelectable(PickerFilesActivity.DEFAULT_MAX_FILE_COUNT - mFileAttachments.size()) // 最大选择张数
                    .gridExpectedSize(ScreenUtil.dip2px(120)) // 图片显示表格的大小
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕的方向
                    .thumbnailScale(0.85f) // 缩放比例
                    .imageEngine(new GlideEngine()) // 加载方式
                    .forResult(AppVariable.REQUEST_CODE_PICKER_PHOTO);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three results are handled: files from PickerFilesActivity are appended as they come,
        // picked image paths go through localFiles, and an edited headline from the audio detail
        // screen replaces the editor text so its marks become spans again.
        if (requestCode == PickerFilesActivity.PickerFilesActivity_REQUEST_CODE_PICKER_FILE && resultCode == RESULT_OK && data != null) {
            List<FileBean> list = data.getParcelableArrayListExtra(PickerFilesActivity.KEY_FILES);
            if (list != null && list.size() > 0) {
                mFileAttachments.addAll(list);
                fileAdapter.setList(mFileAttachments);
                switchFileAttachmentVisibility();
            }
        }

        if (requestCode == AppVariable.REQUEST_CODE_PICKER_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> pickerFiles = Matisse.obtainPathResult(data);
                if (pickerFiles != null && pickerFiles.size() > 0) {
                    localFiles(pickerFiles);
                }
            }
        }
        if (requestCode == TodoRecordAudioDetailActivity.EDIT_CONTENT_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("content");
                resetContentText(content);
            }
        }
    }

    private void localFiles(List<String> localFiles) {
        List<FileBean> selectedFiles = new ArrayList<>();
        for (String path : localFiles) {
            // Paths that give no FileBean or a negative size are skipped. One file over 30 × 1024
            // × 1024 = 31,457,280 bytes cancels the whole batch, including files already checked.
            FileBean fileBean = FileBean.fileWithLocalPath(path);
            if (fileBean == null || fileBean.size < 0) {
                continue;
            }
            if (fileBean.size > 30L * 1024 * 1024) {
                showToast("单个文件超出30M，请重新选择");
                return;
            }
            selectedFiles.add(fileBean);
        }
        if (selectedFiles.size() > 0) {
            mFileAttachments.addAll(selectedFiles);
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
     * Adapter for the attachment strip over mFileAttachments; each row shows a thumbnail or type
     * icon, opens the file on tap and removes it from the shared list on the delete icon.
     */
    public class FileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> implements LoadMoreModule {

        public FileAdapter(int layoutResId, @Nullable List<FileBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FileBean item) {
            helper.setText(R.id.name, item.name);

            ImageView fileImage = (ImageView) helper.getView(R.id.fileImage);
            // Image thumbnails load from the local path, else from tempLocalPath when set, else
            // from the remote preview URL.
            if (FileBean.isImageFile(item.type)) {
                if (item.isLocalFile) {
                    Glide.with(AppApplication.getInstance()).load(item.url)
                            .placeholder(R.drawable.ic_renrilio_photo).into(fileImage);
                } else {
                    if (!StringUtil.isEmpty(item.tempLocalPath)) {
                        Glide.with(AppApplication.getInstance()).load(item.tempLocalPath)
                                .placeholder(R.drawable.ic_renrilio_photo).into(fileImage);
                    } else {
                        String imgPreviewUrl = QiNiuUtils.getImgPreviewUrl(item.url);
                        Glide.with(AppApplication.getInstance()).load(imgPreviewUrl)
                                .placeholder(R.drawable.ic_renrilio_photo).into(fileImage);
                    }
                }
            } else {
                fileImage.setImageResource(FileBean.fileIcon(item.type));
            }

            fileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Any exception while opening the file becomes a toast.
                        viewFile(item);
                    } catch (Exception e) {
                        showToast("无法预览文件");
                    }
                }
            });
            helper.getView(R.id.delImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing from the shared list also removes the file from what commit uploads
                    // and sends.
                    mFileAttachments.remove(item);
                    fileAdapter.setList(mFileAttachments);
                    switchFileAttachmentVisibility();
                }
            });
        }
    }

    private void viewFile(final FileBean item) {
        // Images open in one gallery of all image attachments, starting at the tapped one matched
        // by reference: for [doc, img1, img2] a tap on img2 gives two previews and index 1.
        if (FileBean.isImageFile(item.type)) {
            PhotoEditPreviewActivityEnterBean bean = new PhotoEditPreviewActivityEnterBean();
            ArrayList<FilePreviewEditBean> previewFiles = new ArrayList<>();
            int curAdd = 0;
            for (FileBean l : mFileAttachments) {
                if (FileBean.isImageFile(l.type)) {
                    FilePreviewEditBean elebean = new FilePreviewEditBean();
                    if (l.isLocalFile) {
                        elebean.setPreviewFileUrl(l.url);
                        elebean.setLocal(true);
                    } else {
                        elebean.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(l.url));
                        elebean.setLocal(false);
                    }
                    elebean.setPreviewFileName(l.name);
                    elebean.setPreviewFileId(String.valueOf(l.id));
                    previewFiles.add(elebean);
                    if (item == l) {
                        curAdd = previewFiles.size() - 1;
                    }
                }
            }
            if (previewFiles.size() > 0) {
                bean.setCurShowIndex(curAdd);
                bean.setEditPhotos(previewFiles);
                PhotoEditPreviewActivity.start(this, bean, false);
            }
        } else { //本地文件或已上传文件
            // Local non-images need storage permission; without it they are only requested. Video
            // and audio open through system intents, link types in the web view (a URL without
            // http is prefixed with a fixed base address), anything else in the local file
            // preview.
            if (item.isLocalFile) { //本地文件
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(mActivity, "需要开启必要权限才能预览文件！", 1, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    //第三方打开文件
                    if (FileUtil.checkIsVideoFile(item.name)) {
                        startActivity(FileUtil.getVideoFileIntent(TODOEditV2Activity.this, item.url));
                    } else if (FileUtil.checkIsAudioFile(item.name)) {
                        startActivity(FileUtil.getAudioFileIntent(TODOEditV2Activity.this, item.url));
                    } else if (FileBean.isLinkType(item.type)) {
                        if (item.url.contains("https") || item.url.contains("http")) {
                            GlobalWebViewActivity.start(mActivity, item.url);
                        } else {
                            GlobalWebViewActivity.start(mActivity, "https://mobile.example/" + item.url);
                        }
                    } else {
                        X5FilePreviewActivity.startWithLocal(TODOEditV2Activity.this, item.url, item.name);
                    }
                }
            } else { //文件
                // Remote non-images: AUDIO_RECORD files open the audio detail screen with the full
                // headline and position 0; video and audio go to ACTION_VIEW with the preview URL
                // and a wildcard MIME type; links open as for local files, and other files open in
                // the remote preview through the preview URL.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(mActivity, "需要开启必要权限才能预览文件！", 1, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    if ("AUDIO_RECORD".equalsIgnoreCase(item.type)) { //语音文件需要小工具播放
                        TodoRecordAudioDetailActivity.start(this, finalContentString(false), item, 0);
                    } else {
                        //第三方打开文件
                        if (FileUtil.checkIsVideoFile(item.name)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(QiNiuUtils.getImgPreviewUrl(item.url));

                            // 创建Intent意图，并指明它的Action和数据，点击就可以触发系统其它应用；
                            intent.setDataAndType(uri, "video/*");
                            startActivity(intent);
                        } else if (FileUtil.checkIsAudioFile(item.name)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(QiNiuUtils.getImgPreviewUrl(item.url));

                            // 创建Intent意图，并指明它的Action和数据，点击就可以触发系统其它应用；
                            intent.setDataAndType(uri, "audio/*");
                            startActivity(intent);
                        } else if (FileBean.isLinkType(item.type)) {
                            if (item.url.contains("https") || item.url.contains("http")) {
                                GlobalWebViewActivity.start(mActivity, item.url);
                            } else {
                                GlobalWebViewActivity.start(mActivity, "https://mobile.example/" + item.url);
                            }
                        } else {
                            X5FilePreviewActivity.start(TODOEditV2Activity.this, QiNiuUtils.getImgPreviewUrl(item.url), item.name);
                        }
                    }
                }
            }
        }
    }

    private void viewAudio(int audioId) {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(mActivity, "需要开启必要权限才能预览文件！", 1, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else { //文件
            // Opens the first AUDIO_RECORD attachment, passing the tapped mark id where viewFile
            // passes 0; with no such attachment it shows a toast.
            boolean hasAudio = false;
            if (mFileAttachments != null && mFileAttachments.size() > 0) {
                for (FileBean item : mFileAttachments) {
                    if ("AUDIO_RECORD".equalsIgnoreCase(item.type)) { //语音文件需要小工具播放
                        TodoRecordAudioDetailActivity.start(this, finalContentString(false), item, audioId);
                        hasAudio = true;
                        break;
                    }
                }
            }
            if (!hasAudio) {
                showToast("语音文件不存在");
            }
        }
    }
}
