/*
 * Builds a sliding to-do panel. It has a compact list of reminder to-dos and, once fully expanded,
 * a grouped full list with search, a drawer of case and label filters, an expand/collapse row
 * mode, a finished/unfinished switch and a long-press multi-select mode. setFullRemindTODOModel
 * feeds both lists. The full list is always rebuilt by resetFullRemindTODOModel, which filters the
 * stored original list by search text, checked case and checked labels, then replaces the sticky
 * group headers. Any change to those filters reruns it, and so does a slide state of 0. onSliding
 * cross-fades between the two lists as the parent panel moves. Events go out through EventBusUtils
 * and the inherited mListener.
 */
package com.renrilio.fb.module.work.entity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.fb.R;
import com.renrilio.fb.module.work.ui.CaseDetailActivity;
import com.renrilio.fb.module.work.ui.TODOEditV2Activity;
import com.renrilio.fb.utils.LoggerUtil;
import com.renrilio.fb.v2.activity.label.LabelEditListActivity;
import com.renrilio.fb.v2.activity.todo.AudioTodoListActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterResBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.widget.supl.ISlidingUpPanel;
import com.renrilio.lib.widget.supl.SlidingUpPanelLayout;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.mxn.soul.flowingdrawer_core.ElasticDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingMenuLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * mSlideState, mListener, setRadius, getRadius and MAX_RADIUS are inherited from
 * BaseTODOPanelView; this class only reads and drives them.
 */
public class DailyRemindTODOPanelView extends BaseTODOPanelView {

    /**
     * Every navigation click casts this to Activity, so the panel must be created with an Activity
     * context.
     */
    Context mContext;
    /**
     * Read by the full-list adapter on every bind. Toggling it needs a full rebind to switch rows
     * between the collapsed and expanded layouts.
     */
    private boolean isShowMore = false; //是否显示更多. false 不显示, true 显示
    /**
     * Only sent to mListener; this view does not filter rows by it.
     */
    private boolean isShowDone = true; //已完成, 未完成切换.  true 未完成 , false 已完成
    /**
     * Drives every visibility choice in updateSearchStatus, so set it before calling that method.
     */
    private boolean isSearchingModel = false; //非搜索模式, 搜索模式
    /**
     * Empty means no text filter. It is only replaced when the field text really differs, which
     * keeps repeated setText calls from refiltering.
     */
    private String mSearchText = "";

    /**
     * Set and cleared by drawer state changes. While true, the pull-down collapse gesture in
     * onInterceptTouchEvent is suppressed.
     */
    private boolean isFilterModel = false; //非筛选模式,筛选模式

    /**
     * Single-choice case filter. Tapping the checked case again resets it to -1, and -1 lets every
     * case through.
     */
    private int mCheckedCaseId = -1; //所关联案件的ID,默认为-1
    /**
     * Multi-choice label filter with OR semantics: a to-do passes if any of its labels is in this
     * list.
     */
    private List<Integer> mCheckedLabelIds = new ArrayList<>();

    /**
     * Top offset in pixels of the first attached row, recorded on each scroll state change.
     */
    private int mLastOffset = 0;
    private int mLastPosition = 0;
    /**
     * True while the first visible full-list row is position 0. A ScrollToTopEventBean is posted
     * only when this value flips.
     */
    private boolean mScrollToTop = true;

    private boolean isSelectedModel = false; //非选择模式,选择模式
    /**
     * Chosen on long press from the pressed row's progress. Only rows of the same kind with a
     * non-null id get a selection checkbox.
     */
    private int mTODOSelectType = -1; //-1 非选择模式, 0 选择未完成, 1 选择已完成
    /**
     * Ids are kept as String.valueOf(getId()). getSelectedTODOIds hands out this same list, and
     * disableSelectMode clears it.
     */
    private ArrayList<String> mSelectedTODOIds = new ArrayList<>();

    /**
     * Each backing list is also held by its adapter. They are refilled with clear/addAll and never
     * reassigned, or the adapters would keep showing the old instances.
     */
    private List<GetTODOCaseFilterResBean.DataBean> mCases = new ArrayList<>();
    private List<GetTODOLabelFilterResBean.DataBean> mLabels = new ArrayList<>();
    private List<String> mDates = new ArrayList<>();
    /**
     * Rows of the compact list, copied from the first argument of setFullRemindTODOModel.
     */
    private List<TODOBean> mRemindTODOs = new ArrayList<>();
    /**
     * Filtered rows shown in the full list and read by the sticky header listener by position.
     */
    private List<TODOBean> mFullDailyRemindTODOs = new ArrayList<>();
    /**
     * Unfiltered source for resetFullRemindTODOModel. It is replaced by reference, so later
     * changes to the caller's list show up at the next refilter.
     */
    private List<TODOBean> mOriginalFullDailyRemindTODOs = new ArrayList<>();

    /**
     * 全屏切换回调
     */
    DayTodoListen dayTodoListen;

    private LinearLayout topBar;
    private ImageView back;

    private LinearLayout searchBar;
    private EditText search_et;
    private ImageView search_iv;
    private ImageView menuOpen_iv;
    private ImageView search_close_iv;

    private Spinner calendarView_spinner;
    private TextView showMore;
    private TextView switchStatus;

    private FlowingDrawer drawer;
    private FlowingMenuLayout menuLayout;
    private ImageView menuClose_iv;

    /**
     * Header views that show or hide the case, label and date lists under them.
     */
    private View caseFilterLayout, labelFilterLayout, dateFilterLayout;
    private TextView case_tv, label_tv, label_edit, date_tv;

    private RecyclerView cases_rcv, labels_rcv, dates_rcv;

    /**
     * Container of the compact list. onSliding changes its alpha and visibility as the counterpart
     * of fullDailyRemindTODO_rcv.
     */
    private View dailyRemindTODO_layout;
    private RecyclerView dailyRemindTODO_rcv, fullDailyRemindTODO_rcv;

    private CommonAdapter<TODOBean> mRemindTODOsAdapter, mFullDailyRemindTODOsAdapter;
    private CommonAdapter<GetTODOCaseFilterResBean.DataBean> mCasesAdapter;
    private CommonAdapter<GetTODOLabelFilterResBean.DataBean> mLabelsAdapter;
    private CommonAdapter<String> mDatesAdapter;

    /**
     * Rebuilt on every refilter. The old one is kept here so it can be removed before the new one
     * is added.
     */
    private PowerfulStickyDecoration decoration;

    /**
     * After this(...) runs, the three-argument constructor has already inflated the layout and
     * wired every view.
     */
    public DailyRemindTODOPanelView(Context mContext) {
        this(mContext, null);
        this.mContext = mContext;
    }

    public DailyRemindTODOPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the whole panel: inflate, look up views, attach listeners, then create the four list
     * adapters. checkVisibilityOfViews runs last, so the radius matches the initial slide state.
     */
    public DailyRemindTODOPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // calls below work on this.
        LayoutInflater.from(context).inflate(R.layout.fb_main_work_todo_remind_panel, this, true);

        topBar = findViewById(R.id.topBar);
        back = findViewById(R.id.back_iv);
        searchBar = findViewById(R.id.searchBar);
        search_et = findViewById(R.id.search_et);
        search_iv = findViewById(R.id.search_iv);
        menuOpen_iv = findViewById(R.id.menuOpen_iv);
        search_close_iv = findViewById(R.id.search_close_iv);
        dailyRemindTODO_layout = findViewById(R.id.dailyRemindTODO_layout);

        calendarView_spinner = findViewById(R.id.calendarView_spinner);
        showMore = findViewById(R.id.showMore_tv);
        switchStatus = findViewById(R.id.switchStatus_tv);

        drawer = findViewById(R.id.drawer);
        menuLayout = findViewById(R.id.menuLayout);
        menuClose_iv = findViewById(R.id.menuClose_iv);
        caseFilterLayout = findViewById(R.id.caseFilterLayout);
        case_tv = findViewById(R.id.case_tv);
        labelFilterLayout = findViewById(R.id.labelFilterLayout);
        label_tv = findViewById(R.id.label_tv);
        label_edit = findViewById(R.id.label_edit);
        dateFilterLayout = findViewById(R.id.dateFilterLayout);
        date_tv = findViewById(R.id.date_tv);

        cases_rcv = findViewById(R.id.cases_rcv);
        labels_rcv = findViewById(R.id.labels_rcv);
        dates_rcv = findViewById(R.id.dates_rcv);

        dailyRemindTODO_rcv = findViewById(R.id.dailyRemindTODO_rcv);
        fullDailyRemindTODO_rcv = findViewById(R.id.fullDailyRemindTODO_rcv);

        // Only drawer states 6 and 0 change isFilterModel; any other state leaves the current
        // value.
        drawer.setOnDrawerStateChangeListener(new ElasticDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                if (newState == 6) {
                    isFilterModel = true;
                    // Announces the open drawer as a selected status so listeners can react the
                    // same way as for select mode.
                    EventBusUtils.post(new SelectedStatusEventBean(true));
                } else if (newState == 0) {
                    isFilterModel = false;
                    EventBusUtils.post(new ToggleMenuEventBean(false));
                }
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {

            }
        });

        calendarView_spinner.setAdapter(ArrayAdapter.createFromResource(context, R.array.fab_work_calendar_views, R.layout.item_calendar_view_type));
        calendarView_spinner.setSelection(0, true);
        calendarView_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String viewType = AppVariable.TODO_Calendar_Views[position];

                EventBusUtils.post(new RemindTODORefreshEventBean(viewType));

                // A new view type reloads the data, so the full list is scrolled back to the first
                // row. mScrollToTop is set directly, without posting an event.
                fullDailyRemindTODO_rcv.smoothScrollToPosition(0);
                mScrollToTop = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When search_iv restores mSearchText into the field, the strings match and no
                // refilter happens.
                if (!s.toString().equals(mSearchText)) {
                    mSearchText = s.toString();

                    resetFullRemindTODOModel();
                }
            }
        });

        showMore.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // convert reads isShowMore, so notifyDataSetChanged makes every visible row switch
                // layout. The background then shows the new state.
                isShowMore = !isShowMore;

                mFullDailyRemindTODOsAdapter.notifyDataSetChanged();
                if (isShowMore) {
                    showMore.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_daliy_remind_todo_show_more_style_two_bg, null));
                } else {
                    showMore.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_daliy_remind_todo_show_more_style_one_bg, null));
                }
            }
        });

        switchStatus.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // The label shows the state now in effect. If mListener is null, only the button
                // changes.
                isShowDone = !isShowDone;
                if (isShowDone) {
                    switchStatus.setText("未完成");
                    switchStatus.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_daliy_remind_todo_switch_statue_style_one_bg, null));

                } else {
                    switchStatus.setText("完成");
                    switchStatus.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_daliy_remind_todo_switch_statue_style_two_bg, null));
                }

                if (mListener != null)
                    mListener.onDoneStatueSwitch(isShowDone);
            }
        });

        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Clears the top-scroll counter, re-enables sliding and collapses the parent
                // panel. The parent must be a SlidingUpPanelLayout or the cast throws.
                countScro = 0;
                ((SlidingUpPanelLayout) getParent()).setSlidingEnabled(true);
                ((SlidingUpPanelLayout) getParent()).collapsePanel();

                topBar.setVisibility(View.GONE);

                isSearchingModel = false;
                // Clearing the field fires afterTextChanged. If a search text was active, the full
                // list is refiltered without it.
                search_et.setText("");
                updateSearchStatus();
            }
        });

        search_iv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Puts the last search text back so re-entering search mode keeps the current
                // filter.
                search_et.setText(mSearchText);
                isSearchingModel = true;
                updateSearchStatus();
            }
        });

        menuOpen_iv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                drawer.openMenu();
            }
        });

        menuClose_iv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                drawer.closeMenu();
            }
        });

        caseFilterLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Each filter header only toggles its own list between VISIBLE and GONE; filter
                // state is untouched.
                if (cases_rcv.getVisibility() == View.VISIBLE) {
                    cases_rcv.setVisibility(View.GONE);
                } else {
                    cases_rcv.setVisibility(View.VISIBLE);
                }
            }
        });

        labelFilterLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                if (labels_rcv.getVisibility() == View.VISIBLE) {
                    labels_rcv.setVisibility(View.GONE);
                } else {
                    labels_rcv.setVisibility(View.VISIBLE);
                }
            }
        });

        label_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the label editor. The filter labels are only refreshed when
                // onGetLabelsSuccess is called again.
                LabelEditListActivity.start((Activity) mContext);
            }
        });

        dateFilterLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                if (dates_rcv.getVisibility() == View.VISIBLE) {
                    dates_rcv.setVisibility(View.GONE);
                } else {
                    dates_rcv.setVisibility(View.VISIBLE);
                }
            }
        });

        search_close_iv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Same exit as the back button, but the panel stays expanded.
                search_et.setText("");
                isSearchingModel = false;
                updateSearchStatus();
            }
        });

        // Every scroll state change records the top row position. It also counts how many state
        // changes in a row happened while the list could not scroll further up; any state change
        // away from the top resets the count to 0.
        fullDailyRemindTODO_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LoggerUtil.d("fullDailyRemindTODO_rcv:", "滑动newState--------  " + newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }

                if (fullDailyRemindTODO_rcv.canScrollVertically(-1)) {
                    LoggerUtil.d("fullDailyRemindTODO_rcv:", "-666");
                    countScro = 0;
                } else {
                    // 滑动到顶部
                    countScro++;
                    LoggerUtil.d("fullDailyRemindTODO_rcv:", "滑动到顶部--------  " + countScro);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LoggerUtil.d("onScrolled---------->:", dx + "" + "----" + dy);
            }
        });

        // Compact rows have only a title, identity tag and case name; they are bound from
        // mRemindTODOs.
        mRemindTODOsAdapter = new CommonAdapter<TODOBean>(context, R.layout.fb_main_work_schedule_daily_remind_todo_item, mRemindTODOs) {
            @Override
            protected void convert(ViewHolder holder, TODOBean remindTODOModel, int position) {
                TextView titleTv = holder.getView(R.id.TODOTitle_tv);
                TextView identityTv = holder.getView(R.id.identityTag_tv);
                TextView caseNameTv = holder.getView(R.id.caseName_tv);

                // Rows are recycled, so the optional views are hidden first and only turned back
                // on when this to-do has data for them.
                identityTv.setVisibility(View.GONE);
                caseNameTv.setVisibility(View.GONE);


                // Case-related types use the node name as the title when it is non-empty and fall
                // back to the headline otherwise. Other types always use the headline.
                if (remindTODOModel.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE) ||
                        remindTODOModel.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_NODE) ||
                        remindTODOModel.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_DOCUMENT)
                ) {
                    titleTv.setText(AudioTodoListActivity.getDisplayTodoTitle(
                            (remindTODOModel.getNode() != null && StringUtils.noEmpty(remindTODOModel.getNode().getNodeName())) ?
                                    remindTODOModel.getNode().getNodeName() : remindTODOModel.getHeadline()));

                    // A missing legal case gives an empty string, so both tags stay hidden.
                    String identity = remindTODOModel.getLegalCase() != null ? remindTODOModel.getLegalCase().getAbbreviation() : "";
                    if (StringUtils.noEmpty(identity)) {
                        identityTv.setVisibility(View.VISIBLE);
                        holder.setText(R.id.identityTag_tv, identity);
                    }
                    String caseName = remindTODOModel.getLegalCase() != null ? remindTODOModel.getLegalCase().getCaseName() : "";
                    if (StringUtils.noEmpty(caseName)) {
                        caseNameTv.setVisibility(View.VISIBLE);
                        caseNameTv.setText(caseName);
                    }
                } else {
                    holder.setText(R.id.TODOTitle_tv, AudioTodoListActivity.getDisplayTodoTitle(remindTODOModel.getHeadline()));
                }

                // In select mode, taps on the case name do nothing; otherwise they open that case
                // by the to-do's caseId.
                caseNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelectedModel)
                            return;

                        CaseDetailActivity.start((Activity) mContext, remindTODOModel.getCaseId());
                    }
                });

                // Copies the to-do into an UpdateTODOReqBean and opens the editor. A legal case is
                // attached only when caseId is non-zero and the case name is non-empty. Labels,
                // users and files are copied only when their lists are non-null and non-empty, and
                // stay unset otherwise.
                titleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateTODOReqBean bean = new UpdateTODOReqBean();
                        bean.setId(String.valueOf(remindTODOModel.getId()));

                        bean.setCaseId(remindTODOModel.getCaseId());
                        bean.setHeadline(remindTODOModel.getHeadline());
                        bean.setDescription(remindTODOModel.getDescription());

                        bean.setStartTime(remindTODOModel.getStartTime());
                        bean.setEndTime(remindTODOModel.getEndTime());
                        bean.setDuration(remindTODOModel.getDuration());

                        if (remindTODOModel.getCaseId() != 0 &&
                                remindTODOModel.getLegalCase() != null &&
                                StringUtils.noEmpty(remindTODOModel.getLegalCase().getCaseName())
                        ) {
                            bean.setCaseId(remindTODOModel.getCaseId());
                            CreateTODOReqBean.LegalCaseBean legalCaseBean = new CreateTODOReqBean.LegalCaseBean();
                            legalCaseBean.setCaseName(remindTODOModel.getLegalCase().getCaseName());
                            legalCaseBean.setCaseId(remindTODOModel.getLegalCase().getCaseId());
                            bean.setLegalCase(legalCaseBean);
                        }

                        if (remindTODOModel.getLabel() != null && remindTODOModel.getLabel().size() > 0) {
                            List<CreateTODOReqBean.LabelBean> labels = new ArrayList();
                            for (TODOBean.LabelsBean label : remindTODOModel.getLabel()) {
                                CreateTODOReqBean.LabelBean labelBean = new CreateTODOReqBean.LabelBean();
                                labelBean.setId(label.getId());
                                labelBean.setName(label.getName());
                                labels.add(labelBean);
                            }
                            bean.setLabel(labels);
                        }

                        if (remindTODOModel.getUser() != null && remindTODOModel.getUser().size() > 0) {
                            List<CreateTODOReqBean.UserBean> users = new ArrayList();
                            for (TODOBean.UsersBean user : remindTODOModel.getUser()) {
                                CreateTODOReqBean.UserBean userBean = new CreateTODOReqBean.UserBean();
                                userBean.setNickName(user.getNickName());
                                userBean.setAccid(user.getAccid());
                                users.add(userBean);
                            }
                            bean.setUser(users);
                        }

                        if (remindTODOModel.getFile() != null && remindTODOModel.getFile().size() > 0) {
                            List<CreateTODOReqBean.FileBean> files = new ArrayList();
                            for (TODOBean.FileBean file : remindTODOModel.getFile()) {
                                CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                                fileBean.id = file.id;
                                fileBean.name = file.name;
                                fileBean.url = file.url;
                                fileBean.type = file.type;
                                fileBean.size = file.size;
                                files.add(fileBean);
                            }
                            bean.setFiles(files);
                        }

                        bean.setStartTime(remindTODOModel.getStartTime());
                        bean.setEndTime(remindTODOModel.getEndTime());
                        TODOEditV2Activity.start(mContext, bean, true, false);
                    }
                });
            }
        };
        dailyRemindTODO_rcv.setAdapter(mRemindTODOsAdapter);
        dailyRemindTODO_rcv.setLayoutManager(new LinearLayoutManager(context));
        dailyRemindTODO_rcv.setItemAnimator(new DefaultItemAnimator());

        // Full-list rows are bound from mFullDailyRemindTODOs. Layout, colours, checkbox states
        // and click handlers are all reset on each bind because holders are reused.
        mFullDailyRemindTODOsAdapter = new CommonAdapter<TODOBean>(context, R.layout.fb_main_work_schedule_full_daily_remind_todo_item, mFullDailyRemindTODOs) {
            @Override
            protected void convert(ViewHolder holder, TODOBean contentBean, int position) {

                if (contentBean != null) {

                    TextView caseNodeTv = holder.getView(R.id.caseNode_tv);
                    TextView titleTv = holder.getView(R.id.TODOTitle_tv);
                    TextView identityTv = holder.getView(R.id.identityTag_tv);
                    TextView caseNameTv = holder.getView(R.id.caseName_tv);
                    TextView identityTv2 = holder.getView(R.id.identityTag2_tv);
                    TextView caseNameTv2 = holder.getView(R.id.caseName2_tv);

                    final TagContainerLayout tagLayout = holder.getView(R.id.todoTag_tg);
                    TextView createTimeTv = holder.getView(R.id.createTime_tv);
                    LinearLayout scheduleClick = holder.getView(R.id.schedule_full_click);
                    AppCompatCheckBox statusCheck = holder.getView(R.id.statusCheck_cbx);

                    final SmoothCheckBox mCheck = holder.getView(R.id.checkbox);
                    // Expanded rows show caseWrapper_ll, the time, the divider and a multi-line
                    // title. Collapsed rows show caseWrapper_l2 and a single-line title instead.
                    if (isShowMore) {
                        holder.getView(R.id.caseWrapper_l2).setVisibility(View.GONE);
                        holder.getView(R.id.caseWrapper_ll).setVisibility(View.VISIBLE);
                        holder.getView(R.id.createTime_tv).setVisibility(View.VISIBLE);
                        holder.getView(R.id.line).setVisibility(View.VISIBLE);
                        titleTv.setSingleLine(false);
                    } else {
                        holder.getView(R.id.caseWrapper_l2).setVisibility(View.VISIBLE);
                        holder.getView(R.id.caseWrapper_ll).setVisibility(View.GONE);
                        holder.getView(R.id.createTime_tv).setVisibility(View.GONE);
                        holder.getView(R.id.line).setVisibility(View.INVISIBLE);
                        titleTv.setSingleLine(true);
                    }
                    // Rows flagged isLastItem get 200 px of bottom padding; every other row is set
                    // back to 0 so a reused holder does not keep it.
                    if (contentBean.isLastItem()) {
                        scheduleClick.setPadding(0, 0, 0, 200);
                    } else {
                        scheduleClick.setPadding(0, 0, 0, 0);
                    }

                    caseNodeTv.setVisibility(View.GONE);
                    identityTv.setVisibility(View.GONE);
                    caseNameTv.setVisibility(View.GONE);
                    identityTv2.setVisibility(View.GONE);
                    caseNameTv2.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.GONE);

                    // The done checkbox is hidden in select mode, where the SmoothCheckBox is used
                    // instead.
                    statusCheck.setVisibility(isSelectedModel ? View.GONE : View.VISIBLE);
                    if (contentBean.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)) {
                        statusCheck.setChecked(true);
                    } else
                        statusCheck.setChecked(false);

                    // A null id marks a to-do without a server id. Its done box is disabled and it
                    // is drawn grey without strikethrough, whatever its progress.
                    boolean isLocalItem = contentBean.getId() == null ? true : false;
                    if (isLocalItem) {
                        statusCheck.setEnabled(false);
                        caseNodeTv.setBackground(UIHelper.getResourcesDrawable(R.drawable.shape_bg, null));
                        caseNodeTv.setTextColor(0xFF999999);
                        caseNodeTv.setPaintFlags(caseNodeTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        titleTv.setTextColor(0xFF999999);
                        titleTv.setPaintFlags(titleTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        identityTv.setTextColor(0xFF999999);
                        identityTv2.setTextColor(0xFF999999);
                        caseNameTv.setTextColor(0xff999999);
                        caseNameTv2.setTextColor(0xff999999);
                        createTimeTv.setTextColor(0xff999999);
                    } else {
                        statusCheck.setEnabled(true);
                        // Finished to-dos are grey with strikethrough and a 15 sp node label.
                        // Unfinished ones get coloured text, no strikethrough and a 13 sp node
                        // label on the node background.
                        if (contentBean.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)) {
                            caseNodeTv.setBackground(UIHelper.getResourcesDrawable(R.drawable.shape_bg, null));
                            caseNodeTv.setTextSize(15.0f);
                            caseNodeTv.setTextColor(0xFF999999);
                            caseNodeTv.setPaintFlags(caseNodeTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            titleTv.setTextColor(0xFF999999);
                            titleTv.setPaintFlags(titleTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            identityTv.setTextColor(0xFF999999);
                            identityTv2.setTextColor(0xFF999999);
                            caseNameTv.setTextColor(0xFF999999);
                            caseNameTv2.setTextColor(0xFF999999);
                            createTimeTv.setTextColor(0xFF999999);
                        } else {
                            caseNodeTv.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_todo_case_node_bg, null));
                            caseNodeTv.setTextSize(13.0f);
                            caseNodeTv.setTextColor(0xFFFFFFFF);
                            caseNodeTv.setPaintFlags(caseNodeTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            titleTv.setTextColor(0xFF000000);
                            titleTv.setPaintFlags(titleTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            identityTv.setTextColor(0xFF2E97FB);
                            identityTv2.setTextColor(0xFF2E97FB);
                            caseNameTv.setTextColor(0xFF000000);
                            caseNameTv2.setTextColor(0xFF000000);
                            createTimeTv.setTextColor(0xFF2E97FB);
                        }
                    }

                    // Selection boxes appear only on rows matching the long-pressed kind and
                    // having an id. For example, with type 0 an unfinished server row shows a box,
                    // while a finished row or a null-id row does not.
                    if (mTODOSelectType == 0 && !contentBean.getProgress().equals(AppVariable.TODO_STATUS_FINISHED) && contentBean.getId() != null) {
                        mCheck.setVisibility(VISIBLE);
                    } else if (mTODOSelectType == 1 && contentBean.getProgress().equals(AppVariable.TODO_STATUS_FINISHED) && contentBean.getId() != null) {
                        mCheck.setVisibility(VISIBLE);
                    } else {
                        mCheck.setVisibility(GONE);
                    }

                    // The box state is rebuilt from mSelectedTODOIds on every bind, so scrolling a
                    // row away and back keeps its selection.
                    if (mSelectedTODOIds.size() > 0) {
                        if (mSelectedTODOIds.contains(String.valueOf(contentBean.getId())))
                            mCheck.setChecked(true);
                        else
                            mCheck.setChecked(false);
                    } else {
                        mCheck.setChecked(false);
                    }

                    mCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTODOListItemChecked(contentBean, mCheck);
                        }
                    });
                    titleTv.setText(AudioTodoListActivity.getDisplayTodoTitle(contentBean.getHeadline()));
                    // Alias of the selection box, used by the row click in select mode.
                    final SmoothCheckBox box = mCheck;
                    // Moment to-dos that start exactly at the start of a day show the all-day
                    // text; other moments show their time bucket. Period to-dos show a time bucket
                    // only when their start date string equals today's, and the all-day text
                    // otherwise. Unknown durations hide the time view.
                    if (contentBean.getDuration().equals(AppVariable.TODO_DURATION_MOMENT)) {
                        long startTime = contentBean.getStartTime();
                        boolean isSameDate = (TimeFormatter.isDayStart(new Date(startTime))) ? true : false;
                        createTimeTv.setText(isSameDate ? "全天" : TimeFormatter.getTodayTimeBucket(new Date(startTime)));
                    } else if (contentBean.getDuration().equals(AppVariable.TODO_DURATION_DAY)) { //全天任务
                        createTimeTv.setText("全天");
                    } else if (contentBean.getDuration().equals(AppVariable.TODO_DURATION_PERIOD)) {
                        long startTime = contentBean.getStartTime();
                        boolean isSameDate = TimeFormatter.getDateString(startTime).equals(TimeFormatter.getDateString(System.currentTimeMillis()));
                        if (isSameDate) {
                            createTimeTv.setText(TimeFormatter.getTodayTimeBucket(new Date(startTime)));
                        } else {
                            createTimeTv.setText("全天");
                        }
                    } else {
                        createTimeTv.setVisibility(View.GONE);
                    }

                    // Only case-related types show the node label, identity tags, case names and
                    // label tags. Tags appear only in expanded mode and when the to-do has at
                    // least one label.
                    if (contentBean.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE) ||
                            contentBean.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_NODE) ||
                            contentBean.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_DOCUMENT)
                    ) {

                        if (contentBean.getNode() != null && StringUtils.noEmpty(contentBean.getNode().getNodeName())) {
                            caseNodeTv.setVisibility(View.VISIBLE);
                            caseNodeTv.setText(contentBean.getNode().getNodeName());
                        }

                        String identity = (contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getAbbreviation())) ? contentBean.getLegalCase().getAbbreviation() : "";
                        if (StringUtils.noEmpty(identity)) {
                            identityTv.setVisibility(View.VISIBLE);
                            identityTv2.setVisibility(View.VISIBLE);
                            identityTv.setText(identity);
                            identityTv2.setText(identity);
                        }
                        String caseName = (contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getCaseName())) ? contentBean.getLegalCase().getCaseName() : "";
                        if (StringUtils.noEmpty(caseName)) {
                            caseNameTv.setVisibility(View.VISIBLE);
                            caseNameTv.setText(caseName);
                            caseNameTv2.setVisibility(View.VISIBLE);
                            caseNameTv2.setText(caseName);
                        }

                        List<String> labels = new ArrayList();
                        if (contentBean.getLabel() != null) {
                            for (TODOBean.LabelsBean label : contentBean.getLabel()) {
                                labels.add(label.getName());
                            }
                        }

                        if (labels.size() > 0 && isShowMore) {
                            tagLayout.setVisibility(View.VISIBLE);
                            tagLayout.setTags(labels);
                        }
                    }

                    // The bean's progress is set from the checkbox's new state and then passed on
                    // with the adapter position. The bean is the same object as in the original
                    // list, so a later refilter keeps the change. Without a listener the progress
                    // is left as it was.
                    statusCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppCompatCheckBox box = (AppCompatCheckBox) v;
                            if (mListener != null) {
                                contentBean.setProgress(box.isChecked() ? AppVariable.TODO_STATUS_FINISHED : AppVariable.TODO_STATUS_READY);
                                mListener.onItemDoneStatueCheck(isShowDone, holder.getAdapterPosition(), contentBean);
                            }
                        }
                    });

                    caseNameTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isSelectedModel)
                                return;

                            CaseDetailActivity.start((Activity) mContext, contentBean.getCaseId());
                        }
                    });

                    caseNameTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isSelectedModel)
                                return;

                            CaseDetailActivity.start((Activity) mContext, contentBean.getCaseId());
                        }
                    });

                    // Long press hides the keyboard and picks the selection kind from this row's
                    // progress. The rebind requested by notifyDataSetChanged runs on a later
                    // layout pass, so rows already see isSelectedModel as true. It then posts the
                    // selected status and tells mListener, which must be set by then.
                    scheduleClick.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            KeyboardUtil.hideInputMethod(search_et);

                            if (contentBean.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)) {
                                mTODOSelectType = 1;
                            } else {
                                mTODOSelectType = 0;
                            }
                            notifyDataSetChanged();

                            isSelectedModel = true;
                            EventBusUtils.post(new SelectedStatusEventBean(true));
                            mListener.onSelectModeEnable();
                            return true;
                        }
                    });

                    scheduleClick.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);

                            // In select mode a row tap toggles its selection through the same path
                            // as the box tap.
                            if (isSelectedModel) {
                                onTODOListItemChecked(contentBean, box);
                            } else {

                                // Builds an UpdateTODOReqBean for the editor. Node name falls back
                                // to "". Subtasks, when present, replace the description with "".
                                // Files also carry audio length and volumes here. The legal case,
                                // labels and users follow the same rules as the compact-list copy.
                                UpdateTODOReqBean bean = new UpdateTODOReqBean();
                                bean.setId(String.valueOf(contentBean.getId()));

                                bean.setCaseId(contentBean.getCaseId());
                                bean.setHeadline(contentBean.getHeadline());
                                bean.setNodeId(contentBean.getNodeId());
                                bean.setType(contentBean.getType());

                                if (contentBean.getNode() != null && StringUtils.noEmpty(contentBean.getNode().getNodeName())) {
                                    bean.setNodeName(contentBean.getNode().getNodeName());
                                } else {
                                    bean.setNodeName("");
                                }

                                if (contentBean.getSubtask() != null && contentBean.getSubtask().size() > 0) {
                                    bean.setDescription("");

                                    List<CreateTODOReqBean.SubtaskBean> subtasks = new ArrayList();
                                    for (TODOBean.SubtasksBean subtask : contentBean.getSubtask()) {
                                        CreateTODOReqBean.SubtaskBean subtaskBean = new CreateTODOReqBean.SubtaskBean();
                                        subtaskBean.setHeadline(subtask.getHeadline());
                                        subtaskBean.setId(subtask.getId());
                                        subtasks.add(subtaskBean);
                                    }
                                    bean.setSubtask(subtasks);
                                } else {
                                    bean.setDescription(contentBean.getDescription());
                                }

                                bean.setStartTime(contentBean.getStartTime());
                                bean.setEndTime(contentBean.getEndTime());
                                bean.setDuration(contentBean.getDuration());

                                if (contentBean.getCaseId() != 0 &&
                                        contentBean.getLegalCase() != null &&
                                        StringUtils.noEmpty(contentBean.getLegalCase().getCaseName())
                                ) {
                                    bean.setCaseId(contentBean.getCaseId());
                                    CreateTODOReqBean.LegalCaseBean legalCaseBean = new CreateTODOReqBean.LegalCaseBean();
                                    legalCaseBean.setCaseName(contentBean.getLegalCase().getCaseName());
                                    legalCaseBean.setCaseId(contentBean.getLegalCase().getCaseId());
                                    bean.setLegalCase(legalCaseBean);
                                }

                                if (contentBean.getLabel() != null && contentBean.getLabel().size() > 0) {
                                    List<CreateTODOReqBean.LabelBean> labels = new ArrayList();
                                    for (TODOBean.LabelsBean label : contentBean.getLabel()) {
                                        CreateTODOReqBean.LabelBean labelBean = new CreateTODOReqBean.LabelBean();
                                        labelBean.setId(label.getId());
                                        labelBean.setName(label.getName());
                                        labels.add(labelBean);
                                    }
                                    bean.setLabel(labels);
                                }

                                if (contentBean.getUser() != null && contentBean.getUser().size() > 0) {
                                    List<CreateTODOReqBean.UserBean> users = new ArrayList();
                                    for (TODOBean.UsersBean user : contentBean.getUser()) {
                                        CreateTODOReqBean.UserBean userBean = new CreateTODOReqBean.UserBean();
                                        userBean.setNickName(user.getNickName());
                                        userBean.setAccid(user.getAccid());
                                        users.add(userBean);
                                    }
                                    bean.setUser(users);
                                }

                                if (contentBean.getFile() != null && contentBean.getFile().size() > 0) {
                                    List<CreateTODOReqBean.FileBean> files = new ArrayList();
                                    for (TODOBean.FileBean file : contentBean.getFile()) {
                                        CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                                        fileBean.id = file.id;
                                        fileBean.name = file.name;
                                        fileBean.url = file.url;
                                        fileBean.type = file.type;
                                        fileBean.size = file.size;
                                        fileBean.audioLength = file.audioLength;
                                        fileBean.volumes = file.volumes;
                                        files.add(fileBean);
                                    }
                                    bean.setFiles(files);
                                }

                                bean.setStartTime(contentBean.getStartTime());
                                bean.setEndTime(contentBean.getEndTime());
                                bean.setAheadDisplay(contentBean.isAheadDisplay());

                                TODOEditV2Activity.start(mContext, bean, true, false);
                            }
                        }
                    });
                }
            }
        };

        fullDailyRemindTODO_rcv.setAdapter(mFullDailyRemindTODOsAdapter);
        fullDailyRemindTODO_rcv.setLayoutManager(new LinearLayoutManager(context));
        fullDailyRemindTODO_rcv.setItemAnimator(new DefaultItemAnimator());

        // A case row is checked only when its caseId equals mCheckedCaseId. setChecked is called
        // only when the state differs. Both the box and the whole row route to onCaseChecked.
        mCasesAdapter = new CommonAdapter<GetTODOCaseFilterResBean.DataBean>(context, R.layout.fb_main_work_case_filter_item, mCases) {
            @Override
            protected void convert(ViewHolder holder, GetTODOCaseFilterResBean.DataBean caseFilterBean, int position) {
                holder.setText(R.id.caseName_tv, caseFilterBean.getTitle());
                SmoothCheckBox checkBox = holder.getView(R.id.checkbox);
                boolean checked = mCheckedCaseId == caseFilterBean.getCaseId();
                if (checked != checkBox.isChecked())
                    checkBox.setChecked(checked);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCaseChecked(caseFilterBean.getCaseId());
                    }
                });
                holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);

                        onCaseChecked(caseFilterBean.getCaseId());
                    }
                });
            }
        };
        cases_rcv.setAdapter(mCasesAdapter);
        cases_rcv.setLayoutManager(new LinearLayoutManager(context));
        cases_rcv.setItemAnimator(new DefaultItemAnimator());

        // Label rows are checked when their id is in mCheckedLabelIds. Box and row taps both route
        // to onLabelChecked, which toggles membership.
        mLabelsAdapter = new CommonAdapter<GetTODOLabelFilterResBean.DataBean>(context, R.layout.fb_main_work_label_filter_item, mLabels) {
            @Override
            protected void convert(ViewHolder holder, GetTODOLabelFilterResBean.DataBean labelBean, int position) {
                holder.setText(R.id.label_tv, labelBean.getName());
                SmoothCheckBox checkBox = holder.getView(R.id.checkbox);
                boolean checked = mCheckedLabelIds.contains(labelBean.getId());
                if (checked != checkBox.isChecked())
                    checkBox.setChecked(checked, true);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLabelChecked(labelBean.getId());
                    }
                });
                holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);

                        onLabelChecked(labelBean.getId());
                    }
                });
            }
        };
        labels_rcv.setAdapter(mLabelsAdapter);
        labels_rcv.setLayoutManager(new LinearLayoutManager(context));
        labels_rcv.setItemAnimator(new DefaultItemAnimator());

        checkVisibilityOfViews();

    }

    /**
     * Search mode hides the spinner, search icon and menu icon and shows the search bar and close
     * icon; leaving it does the reverse. The search bar goes INVISIBLE rather than GONE, so it
     * keeps its layout space.
     */
    private void updateSearchStatus() {
        calendarView_spinner.setVisibility(isSearchingModel ? View.GONE : View.VISIBLE);
        searchBar.setVisibility(isSearchingModel ? View.VISIBLE : View.INVISIBLE);
        search_iv.setVisibility(isSearchingModel ? View.GONE : View.VISIBLE);
        menuOpen_iv.setVisibility(isSearchingModel ? View.GONE : View.VISIBLE);
        search_close_iv.setVisibility(isSearchingModel ? View.VISIBLE : View.GONE);

        if (isSearchingModel) {
            KeyboardUtil.showInputMethod(search_et);
        } else {
            KeyboardUtil.hideInputMethod(search_et);
        }
    }


    /**
     * getChildAt(0) is the first attached row, the top visible one in this linear list. The cast
     * relies on the LinearLayoutManager set in the constructor. Scrolling from row 0 to row 3
     * flips mScrollToTop to false and posts once; further scrolling posts nothing until row 0 is
     * on top again.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fullDailyRemindTODO_rcv.getLayoutManager();

        View topView = layoutManager.getChildAt(0);              //获取可视的第一个view
        if (topView != null) {
            mLastOffset = topView.getTop();                       //获取与该view的顶部的偏移量
            mLastPosition = layoutManager.getPosition(topView);   //得到该View的数组位置
            if (mScrollToTop != (mLastPosition == 0)) {
                mScrollToTop = !mScrollToTop;
                EventBusUtils.post(new ScrollToTopEventBean(mScrollToTop));
            }
        }
    }

    //让布局滑动到顶部
    private void scrollToPosition(int position, int offset) {
        if (fullDailyRemindTODO_rcv.getLayoutManager() != null) {
            ((LinearLayoutManager) fullDailyRemindTODO_rcv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Toggle semantics: with 5 checked, tapping 5 gives -1 and tapping 7 gives 7. The case list
     * and the full list are then refreshed.
     */
    private void onCaseChecked(int caseId) {
        mCheckedCaseId = mCheckedCaseId == caseId ? -1 : caseId;
        mCasesAdapter.notifyDataSetChanged();

        resetFullRemindTODOModel();
    }

    /**
     * Removal uses Integer.valueOf, so the id is removed by value. remove(int) would treat it as
     * an index.
     */
    private void onLabelChecked(int labelId) {
        if (mCheckedLabelIds.contains(labelId))
            mCheckedLabelIds.remove(Integer.valueOf(labelId));
        else
            mCheckedLabelIds.add(labelId);

        mLabelsAdapter.notifyDataSetChanged();

        resetFullRemindTODOModel();
    }

    /**
     * 获取标签数据成功
     *
     * @param getTODOLabelFilterResList
     */
    public void onGetLabelsSuccess(List<GetTODOLabelFilterResBean.DataBean> getTODOLabelFilterResList) {
        // Refilled in place so the adapter, which holds the same list, shows the new labels.
        mLabels.clear();
        mLabels.addAll(getTODOLabelFilterResList);
        mLabelsAdapter.notifyDataSetChanged();
    }

    /**
     * 获取案件数据成功
     *
     * @param getTODOCaseFilterResList
     */
    public void onGetCasesSuccess(List<GetTODOCaseFilterResBean.DataBean> getTODOCaseFilterResList) {
        mCases.clear();
        mCases.addAll(getTODOCaseFilterResList);
        mCasesAdapter.notifyDataSetChanged();
    }

    /**
     * Every touch inside the panel hides the keyboard first, then dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtil.hideInputMethod(search_et);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * mSlideState is updated by the superclass before the radius is applied. State 1 clears the
     * case and label filters without refiltering, and state 0 refilters, so filters cleared
     * earlier take effect then.
     */
    @Override
    public void setSlideState(int newState) {
        super.setSlideState(newState);
        checkVisibilityOfViews();

        if (mSlideState == 1) {
            setRadius(MAX_RADIUS);

            mCheckedCaseId = -1;
            mCasesAdapter.notifyDataSetChanged();

            mCheckedLabelIds.clear();
            mLabelsAdapter.notifyDataSetChanged();

        } else if (mSlideState == 0) {
            resetFullRemindTODOModel();
        }
    }

    /**
     * Reset by the back button, the collapse gesture and scrolling away from the top; increased by
     * scroll state changes at the top.
     */
    int countScro = 0;

    /**
     * A negative offsetPlus shrinks the radius and fades the compact list out and the full list
     * and back icon in. The full view is switched on at offset 0. The other direction reverses
     * this and, at offset 200 or more, returns to the compact view and leaves search. Both
     * switches call dayTodoListen, so setChangeFullScreen must have been called before sliding
     * reaches them.
     */
    @Override
    public void onSliding(ISlidingUpPanel panel, int offset, int offsetPlus, float slideOffset) {
        super.onSliding(panel, offset, offsetPlus, slideOffset);

        if (offsetPlus < 0) {
            float radius = getRadius();
            if (radius > 0 && MAX_RADIUS >= offset) {
                setRadius(offset);
            }

            float dailyRemindAlpha = dailyRemindTODO_layout.getAlpha();
            if (dailyRemindAlpha > 0.0f && offset < 200) {
                // For example, alpha 1.0 with offsetPlus -50 at offset 150 gives 1.0 - 50/200 =
                // 0.75, clamped at 0.
                dailyRemindAlpha = dailyRemindAlpha + offsetPlus / 200.0f;
                dailyRemindTODO_layout.setAlpha(dailyRemindAlpha < 0.0f ? 0.0f : dailyRemindAlpha);
            }

            float fullRemindAlpha = fullDailyRemindTODO_rcv.getAlpha();
            if (fullRemindAlpha < 1.0f && offset < 100) {
                // For example, alpha 0.2 with offsetPlus -30 at offset 80 gives 0.2 + 30/100 =
                // 0.5, clamped at 1.
                fullRemindAlpha = fullRemindAlpha - offsetPlus / 100.0f;
                fullDailyRemindTODO_rcv.setAlpha(fullRemindAlpha > 1.0f ? 1.0f : fullRemindAlpha);
            }
            float imgAlpha = back.getAlpha();
            if (imgAlpha < 1.0f && offset < 100) {
                imgAlpha = imgAlpha - offsetPlus / 100.0f;
                back.setAlpha(imgAlpha > 1.0f ? 1.0f : imgAlpha);
            }

            if (offset == 0) {
                dayTodoListen.changeFullScreen("full_yes");
                dailyRemindTODO_layout.setVisibility(GONE);
                fullDailyRemindTODO_rcv.setVisibility(VISIBLE);
                topBar.setVisibility(View.VISIBLE);
            }
        } else {
            float radius = getRadius();
            if (radius < MAX_RADIUS) {
                // The radius grows by the absolute offset, not by the change, and is capped at
                // MAX_RADIUS.
                radius = radius + offset;
                setRadius(radius > MAX_RADIUS ? MAX_RADIUS : radius);
            }

            float dailyRemindAlpha = dailyRemindTODO_layout.getAlpha();
            if (dailyRemindAlpha < 1.0f) {
                // Fades back in at 1/800 per pixel, more slowly than the full list fades out at
                // 1/100. For example, offsetPlus 40 gives +0.05 here and -0.4 there.
                dailyRemindAlpha = dailyRemindAlpha + offsetPlus / 800.0f;
                dailyRemindTODO_layout.setAlpha(dailyRemindAlpha > 1.0f ? 1.0f : dailyRemindAlpha);
            }

            float fullRemindAlpha = fullDailyRemindTODO_rcv.getAlpha();
            if (fullRemindAlpha > 0.0f) {
                fullRemindAlpha = fullRemindAlpha - offsetPlus / 100.0f;
                fullDailyRemindTODO_rcv.setAlpha(fullRemindAlpha < 0.0f ? 0.0f : fullRemindAlpha);
            }

            //顶部关闭按钮淡出
            float imgAlpha = back.getAlpha();
            if (imgAlpha > 0.0f) {
                imgAlpha = imgAlpha - offsetPlus / 100.0f;
                back.setAlpha(imgAlpha < 0.0f ? 0.0f : imgAlpha);
            }

            if (offset >= 200) {
                dayTodoListen.changeFullScreen("full_no");
                dailyRemindTODO_layout.setVisibility(VISIBLE);
                fullDailyRemindTODO_rcv.setVisibility(GONE);
                topBar.setVisibility(View.GONE);
                isSearchingModel = false;
                search_et.setText("");
                updateSearchStatus();
            }
        }
    }

    /**
     * 已经有今日标题分组
     */
    public boolean isExistTodayGroupName() {
        // True when the first visible row was not position 0 at the last recorded scroll state
        // change or calendar selection.
        return !mScrollToTop;
    }

    /**
     * 滚动到最前面..
     */
    public void onClickBackToToday() {
        fullDailyRemindTODO_rcv.smoothScrollToPosition(0);
    }

    @Override
    public void setFullRemindTODOModel(List<TODOBean> fullRemindTODOs, List<TODOBean> originalFulls) {
        // The compact list gets a copy of the contents, while the full list's source is kept by
        // reference and then filtered.
        mRemindTODOs.clear();
        mRemindTODOs.addAll(fullRemindTODOs);
        mRemindTODOsAdapter.notifyDataSetChanged();

        mOriginalFullDailyRemindTODOs = originalFulls;
        resetFullRemindTODOModel();
    }

    /**
     * A to-do is kept only if all three tests pass. Label: if any label is checked, the to-do
     * needs at least one of them, and null or empty labels fail. Case: -1 passes all, otherwise
     * caseId must match. Search: empty passes all, otherwise the headline must contain the text
     * (case-sensitive). Example: checked labels {3}, case -1, search "fee": a to-do with labels
     * {2,3} and headline "pay fee" is kept.
     */
    private void resetFullRemindTODOModel() {
        List<TODOBean> fullRemindTODOs = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);

        for (TODOBean bean : mOriginalFullDailyRemindTODOs) {
            boolean fitLabel = true;
            boolean fitCase = true;
            List<TODOBean.LabelsBean> itemLabels = bean.getLabel();
            if (mCheckedLabelIds.size() > 0) {
                fitLabel = false;
                if (mCheckedLabelIds.size() > 0 && itemLabels != null && itemLabels.size() > 0) {
                    for (TODOBean.LabelsBean label : itemLabels) {
                        if (mCheckedLabelIds.contains(label.getId())) {
                            fitLabel = true;
                            break;
                        }
                    }
                }
            }
            int todoCaseId = bean.getCaseId();
            if (mCheckedCaseId != -1 && mCheckedCaseId != todoCaseId)
                fitCase = false;

            if ((!StringUtils.noEmpty(mSearchText) && fitCase && fitLabel)
                    || (StringUtils.noEmpty(mSearchText) && bean.getHeadline().contains(mSearchText) && fitCase && fitLabel)
            ) {
                fullRemindTODOs.add(bean);
            }
        }

        // Cleared and refilled rather than reassigned, because the adapter and the header listener
        // read this same list.
        mFullDailyRemindTODOs.clear();
        mFullDailyRemindTODOs.addAll(fullRemindTODOs);
        // On the first call no decoration exists and the count is 0, so the null field is never
        // removed.
        if (fullDailyRemindTODO_rcv.getItemDecorationCount() > 0) {
            fullDailyRemindTODO_rcv.removeItemDecoration(decoration);
        }
        // Each position's group name comes from its to-do. Positions past the end of the list
        // return null for both name and view. Headers are 60 dp converted to pixels and cached.
        decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        return mFullDailyRemindTODOs.size() > position ? mFullDailyRemindTODOs.get(position).getGroupName() : null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (mFullDailyRemindTODOs.size() > position) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.fb_main_work_todo_full_remind_group_header, null, false);
                            TextView title = view.findViewById(R.id.groupName_tv);
                            title.setText(mFullDailyRemindTODOs.get(position).getGroupName());
                            return view;
                        }
                        return null;
                    }
                })
                .setCacheEnable(true)
                .setGroupHeight(ScreenUtil.dip2px(60.0f))
                .build();
        fullDailyRemindTODO_rcv.addItemDecoration(decoration);
        mFullDailyRemindTODOsAdapter.notifyDataSetChanged();
    }

    /**
     * Removes only from the filtered list, not from the originals, so the next refilter brings the
     * row back unless the source changes. The range notify rebinds the rows that moved up, so
     * their captured positions and last-item padding stay correct.
     */
    @Override
    public void removeFullRemindTODOModel(int position) {
        mFullDailyRemindTODOs.remove(position);
        mFullDailyRemindTODOsAdapter.notifyItemRemoved(position);
        mFullDailyRemindTODOsAdapter.notifyItemRangeChanged(position, mFullDailyRemindTODOs.size());
    }

    /**
     * Returns the live list, so a caller holding it sees it emptied by disableSelectMode.
     */
    @Override
    public ArrayList<String> getSelectedTODOIds() {
        return mSelectedTODOIds;
    }

    @Override
    public void disableSelectMode() {
        // Clears the selection kind and ids, then rebinds so selection boxes hide and done boxes
        // reappear.
        isSelectedModel = false;
        EventBusUtils.post(new SelectedStatusEventBean(false));
        mTODOSelectType = -1;
        mSelectedTODOIds.clear();
        mFullDailyRemindTODOsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener(BaseTODOPanelView.TODOPanelActionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Flips the box with animation, then syncs the id list. The id is added only if the box is
     * visible, now checked and not yet listed; any other case removes it if present. So a row
     * click on a row whose box is GONE never adds it.
     */
    public void onTODOListItemChecked(TODOBean contentBean, SmoothCheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked(), true);
        if (checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked() && !mSelectedTODOIds.contains(String.valueOf(contentBean.getId())))
            mSelectedTODOIds.add(String.valueOf(contentBean.getId()));
        else if (mSelectedTODOIds.contains(String.valueOf(contentBean.getId())))
            mSelectedTODOIds.remove(String.valueOf(contentBean.getId()));
    }

    /**
     * Always repaints the compact list background. The radius is forced to MAX_RADIUS for state 1
     * and 0 for state 0; other states keep it.
     */
    private void checkVisibilityOfViews() {

        dailyRemindTODO_layout.setBackgroundColor(Color.parseColor("#FAFAFA"));
        if (mSlideState == 1) {
            setRadius(MAX_RADIUS);
        } else if (mSlideState == 0) {
            setRadius(0);
        }
    }

    /**
     * 设置全屏切换回调
     *
     * @param changeFullScreen
     */
    public void setChangeFullScreen(DayTodoListen changeFullScreen) {
        dayTodoListen = changeFullScreen;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * onSliding passes "full_yes" when switching to the full list and "full_no" when switching
     * back.
     */
    public interface DayTodoListen {
        void changeFullScreen(String msg);
    }

    float startX;
    float startY;
    float endX;
    float endY;

    /**
     * Returns true for every event, so any touch not taken by a child is consumed here and not
     * passed up. Down and up coordinates are only stored and logged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取按下时的x，y坐标
                startX = event.getX();
                startY = event.getY();

                Log.i("point", "====起始点==" + startX + "/" + startY);
                break;

            case MotionEvent.ACTION_UP:
                // 获取离开时的x，y坐标
                endX = event.getX();
                endY = event.getY();
                Log.i("point", "====结束的点==" + endX + "/" + endY);
                break;
        }
        return true;
    }

    private float mStartY = 0;

    /**
     * Down records the start Y and falls through to the superclass. On move or up, outside select
     * and filter mode, a drag more than 200 px down collapses the parent and intercepts. For
     * example, down at 100 and move to 350 gives 250. Otherwise it returns false without calling
     * the superclass.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LoggerUtil.d("onInterceptTouchEvent:", "坐标-------- >" + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                if (!isSelectedModel && !isFilterModel) {
                    if (event.getY() - mStartY > 200) {
                        ((SlidingUpPanelLayout) getParent()).setSlidingEnabled(true);
                        ((SlidingUpPanelLayout) getParent()).collapsePanel();

                        topBar.setVisibility(View.GONE);
                        countScro = 0;
                        return true;
                    }
                }
                return false;
            default:
                break;

        }
        return super.onInterceptTouchEvent(event);
    }

    //根据选择状态切换面板是否可滑动
    public void onSelectedModelChange(SelectedStatusEventBean eventBean) {
        // A null event is ignored. Otherwise sliding is disabled while selected status is on and
        // enabled when it is off; the parent must be a SlidingUpPanelLayout.
        if (eventBean != null) {
            if (eventBean.isSelected()) {
                ((SlidingUpPanelLayout) getParent()).setSlidingEnabled(false);
            } else {
                ((SlidingUpPanelLayout) getParent()).setSlidingEnabled(true);
            }
        }
    }
}
