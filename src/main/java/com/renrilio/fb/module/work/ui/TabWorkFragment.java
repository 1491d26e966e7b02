package com.renrilio.fb.module.work.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.ResponseInfo;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.brirofen.widget.image.CircleImageView;
import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.apkfuns.logutils.LogUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.BottomNavigationTab;
import com.renrilio.fb.common.base.ui.AppBaseFragment;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.contract.TabWorkFragmentContract;
import com.renrilio.fb.module.work.entity.BackToTodayEventBean;
import com.renrilio.fb.module.work.entity.BaseTODOPanelView;
import com.renrilio.fb.module.work.entity.CalendarSelectChangeEventBean;
import com.renrilio.fb.module.work.entity.DailyRemindTODOPanelView;
import com.renrilio.fb.module.work.entity.RemindTODORefreshEventBean;
import com.renrilio.fb.module.work.entity.ScrollToTopEventBean;
import com.renrilio.fb.module.work.entity.SelectedStatusEventBean;
import com.renrilio.fb.module.work.entity.SpinnerMonthChangeEventBean;
import com.renrilio.fb.module.work.entity.TODOFilterEventBean;
import com.renrilio.fb.module.work.entity.ToggleMenuEventBean;
import com.renrilio.fb.module.work.presenter.TabWorkFragmentPresenter;
import com.renrilio.fb.v2.activity.about_case.CreateCaseActivity;
import com.renrilio.fb.v2.activity.label.LabelEditListActivity;
import com.renrilio.fb.v2.fragment.WorkCaseV2Fragment;
import com.renrilio.fb.v2.fragment.WorkWritV2Fragment;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.view.dialog.RecentSetDay;
import com.renrilio.fb.v2.view.dialog.ResetTodoTimeDialog;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.CaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.DeleteTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterResBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOStatusReqBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOTimeReqBean;
import com.renrilio.lib.event.RefreshCaseEvent;
import com.renrilio.lib.event.ShowTabHostEvent;
import com.renrilio.lib.event.TODORefreshEventBean;
import com.renrilio.lib.event.UserInfoEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.widget.supl.ISlidingUpPanel;
import com.renrilio.lib.widget.supl.SlidingUpPanelLayout;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingMenuLayout;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract view for TabWorkFragmentPresenter, which reports fetch results back through
 * the onGet...Success and onGet...Fail callbacks. It also subscribes to several EventBus events
 * that other screens post to keep the floating buttons, month spinner and avatar in step.
 */
public class TabWorkFragment extends AppBaseFragment implements TabWorkFragmentContract.View {

    /**
     * Drawer that holds the filter menus. Touch opening is turned off in UpdateUIInitializeState,
     * so only the expand and close buttons in onViewClicked toggle it.
     */
    @BindView(R.id.drawerlayout)
    FlowingDrawer mDrawer;
    @BindView(R.id.menulayout)
    FlowingMenuLayout mMenuLayout;
    @BindView(R.id.click_imageview_userhead)
    CircleImageView click_imageview_userhead;
    @BindView(R.id.fb_work_plus)
    ImageView fbWorkPlus;

    @BindView(R.id.fb_work_today)
    ImageView fbWorkToday;

    @BindView(R.id.month_spinner)
    Spinner month_spinner;
    /**
     * Hosts a single panel, mRemindTODOPanel, supplied by mRemindAdapter once the first reminder
     * fetch succeeds.
     */
    @BindView(R.id.sliding_up_panel_layout)
    SlidingUpPanelLayout mSlidingUpPanelLayout;
    @BindView(R.id.menuExpand_img)
    ImageView menuExpand_img;
    /**
     * Page indices are fixed by the order the pages are added in initObj: 0 schedule, 1 cases, 2
     * documents. The getPage casts further down depend on that order.
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;
    @BindView(R.id.viewpagerTab_stl)
    SmartTabLayout mViewpagerTabStl;

    // 日历菜单
    @BindView(R.id.labels_rcv)
    RecyclerView labels_rcv; // 标签筛选过滤
    @BindView(R.id.cases_rcv)
    RecyclerView cases_rcv; // 事项筛选过滤
    @BindView(R.id.showDoneCheck)
    SmoothCheckBox showDoneCheck;
    @BindView(R.id.showDetailCheck)
    SmoothCheckBox showDetailCheck;

    // 图表菜单
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.label_tv)
    TextView label_tv;
    @BindView(R.id.case_tv)
    TextView case_tv;
    @BindView(R.id.dates_rcv)
    RecyclerView dates_rcv; // 日期筛选

    /**
     * Stays null until the first successful reminder fetch creates it. Once it is non-null, later
     * fetches only push new data into the already attached panel instead of building another
     * adapter.
     */
    private SlidingUpPanelLayout.Adapter mRemindAdapter;
    /**
     * Set only when the sliding layout binds the panel, so it is null before the first successful
     * fetch. setRemindAdapterData and disableSelectMode check for that before using it.
     */
    private BaseTODOPanelView mRemindPanel; // 当前待办面板
    /**
     * The one panel instance, created in initObj and reused for every bind, page change and event
     * handler in this class.
     */
    private DailyRemindTODOPanelView mRemindTODOPanel; // 提醒待办面板
    //  标签过滤List
    private List<GetTODOLabelFilterResBean.DataBean> mLabelFilters = new ArrayList<>();
    private CommonAdapter<GetTODOLabelFilterResBean.DataBean> mLabelFiltersAdapter;
    // 事项过滤List
    private List<GetTODOCaseFilterResBean.DataBean> mCaseFilters = new ArrayList<>();
    private CommonAdapter<GetTODOCaseFilterResBean.DataBean> mCaseFiltersAdapter;

    /**
     * Enlarges the selected tab title and shrinks the rest. For example, with three pages and
     * position 1, tab 1 gets size 19 and tabs 0 and 2 get size 14. Every tab view is cast to
     * TextView, so the tab layout must produce TextView tabs. Nothing happens until the pager has
     * an adapter, which setCallBack assigns.
     */
    @Override
    public void updateTabTitle(int position) {
        if(this.mViewpager != null && this.mViewpager.getAdapter() != null && this.mViewpagerTabStl != null) {
            for(int i = 0; i < this.mViewpager.getAdapter().getCount(); i++) {
                TextView titleTabTV = (TextView)this.mViewpagerTabStl.getTabAt(i);
                if (i == position) {
                    titleTabTV.setTextSize(19);
                } else {
                    titleTabTV.setTextSize(14);
                }
            }
        }
    }
    /**
     * Selected label ids, stored as strings, in the order they were checked. An empty list means
     * no label filter, and every label row then renders unchecked.
     */
    private List<String> mTODOFilterLabelIds = new ArrayList<>();
    /**
     * Holds at most one selected case id. The empty string means no case filter, and
     * onTODOFilterCaseIdItemChecked compares against it with equals.
     */
    private String mTODOFilterCaseId = "";
    /**
     * Mirrors the pager's current page. The plus button, panel creation and the right menu switch
     * all read it.
     */
    private int selectTabPosition = 0;
    private TabWorkFragmentPresenter mPresenter;
    private FragmentPagerItemAdapter adapter;
    private BroadcastReceiver recevier;
    private IntentFilter intentFilter;
    /**
     * Broadcast action. The receiver registered in initObj switches the pager to page 2 when it
     * sees this action.
     */
    public static String FLAG_CHANGE_TAB_WENSHU = "FLAG_CHANGE_TAB_WENSHU";
    /**
     * Calendar view passed to every getDailyRemindTODOs call. initData starts it at the three-day
     * view, and onTODORefresh replaces it whenever an event carries a non-null view.
     */
    private String mCalendarView; //日历当前视图

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected int getContentViewRes() {
        // The layout id is looked up through BottomNavigationTab instead of being referenced
        // directly.
        return BottomNavigationTab
                .fromReminderId(8)
                .layoutId;
    }

    @Override
    protected void initActionBar() {
        // Toolbar without navigation or title on a white background.
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedNavigate = false;
        options.isNeedTitle    = false;
        options.backgroundColor = UIHelper.getResourceColor(R.color.white);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void decodeArguments() {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Loads the avatar of the logged-in account from the IM user info provider. If the
        // provider has no info for that account, the image view keeps whatever the layout gave it.
        String currentUser =  AppCache.getInstance().getLoginNimAccount();
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(currentUser);
        if(userInfo != null){
            String userHeadUrl = userInfo.getAvatar();
            // An empty avatar URL falls back to the default avatar. Otherwise Glide loads the URL
            // and shows the same default as a placeholder while loading.
            if(StringUtil.isEmpty(userHeadUrl)){
                click_imageview_userhead.setImageResource(R.drawable.nim_avatar_default);
            }else{
                Glide.with(AppApplication.getInstance())
                        .load(userHeadUrl)
                        .placeholder(R.drawable.nim_avatar_default)
                        .into(click_imageview_userhead);
            }
        }

        // Month names come from a string array resource. The initial selection uses
        // Calendar.MONTH, which is zero-based like the spinner index.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                R.array.month_string_array,R.layout.item_month);
        month_spinner.setAdapter(adapter);
        Calendar c = Calendar.getInstance();
        month_spinner.setSelection(c.get(Calendar.MONTH), true);
        // The listener converts the zero-based index to a 1-based month before posting, so the
        // first array entry (index 0) is posted as month 1.
        month_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                EventBusUtils.post(new SpinnerMonthChangeEventBean(i + 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Both drawer switches start off. The schedule page is told about a change only when the
        // user taps the rows, in onViewClicked.
        showDoneCheck.setChecked(false);
        showDetailCheck.setChecked(false);

    }

    @Override
    protected void initObj() {
        // A limit of 3 keeps the pages on either side of the current one alive, so none of the
        // three pages is dropped when off screen. The getPage(0) and getPage(1) casts below rely
        // on this.
        mViewpager.setOffscreenPageLimit(3);
        // The adapter null check makes this block run once per fragment instance. As a result, the
        // receiver is registered only once, and destroyObj unregisters it.
        if(adapter == null) {
            adapter = new FragmentPagerItemAdapter(getFragmentManager(),
                    FragmentPagerItems.with(mContext)
                            .add("日程", WorkScheduleFragment.class)
                            .add("案件", WorkCaseV2Fragment.class)
                            .add("文书", WorkWritV2Fragment.class)
                            .create());
            // Switches to the documents page whenever the FLAG_CHANGE_TAB_WENSHU broadcast
            // arrives.
            recevier = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 切换到文书
                    mViewpager.setCurrentItem(2);
                }
            };
            intentFilter = new IntentFilter();
            intentFilter.addAction(FLAG_CHANGE_TAB_WENSHU);
            mContext.registerReceiver(recevier,intentFilter);
        }

        // Created once and kept across view rebuilds. destroyObj sets it to null, and
        // onRefreshTagAndCase checks for that.
        if (mPresenter == null) {
            mPresenter = new TabWorkFragmentPresenter(mActivity, mContext, this);
        }
        // The panel's full-screen request is forwarded as a CHANGE_FULL_SCREEN broadcast. The
        // panel's isFull string goes into the "isFull" extra unchanged.
        if (mRemindTODOPanel == null) {
            mRemindTODOPanel = new DailyRemindTODOPanelView(mActivity);
            mRemindTODOPanel.setChangeFullScreen(new DailyRemindTODOPanelView.DayTodoListen() {
                @Override
                public void changeFullScreen(String isFull) {
                    Intent intent = new Intent();
                    intent.putExtra("isFull",isFull);
                    intent.setAction("CHANGE_FULL_SCREEN");
                    mContext.sendBroadcast(intent);
                }
            });
        }
        if (null == mLabelFiltersAdapter) {
            // Label filter rows. Recycled row views are rebound here, so the checked state is
            // recomputed from mTODOFilterLabelIds on every bind instead of being kept in the view.
            mLabelFiltersAdapter = new CommonAdapter<GetTODOLabelFilterResBean.DataBean>(mContext, R.layout.fb_main_work_label_filter_item, mLabelFilters) {
                @Override
                protected void convert(ViewHolder holder, GetTODOLabelFilterResBean.DataBean data, int position) {
                    SmoothCheckBox mCheck = holder.getView(R.id.checkbox);
                    holder.setText(R.id.label_tv, data.getName());

                    // An empty selection list renders every row unchecked. Otherwise a row is
                    // checked only if its id, converted to a string, is in the list.
                    if (mTODOFilterLabelIds.size() > 0) {
                        if (mTODOFilterLabelIds.contains(String.valueOf(data.getId()))) {
                            mCheck.setChecked(true);
                        } else {
                            mCheck.setChecked(false);
                        }
                    } else {
                        mCheck.setChecked(false);
                    }

                    // The checkbox and the whole row route to the same handler, so tapping either
                    // one toggles the label.
                    mCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onTODOFilterLabelsItemChecked(String.valueOf(data.getId()),mCheck);
                        }
                    });

                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                            onTODOFilterLabelsItemChecked(String.valueOf(data.getId()),mCheck);
                        }
                    });
                }
            };
        }
        if (null == mCaseFiltersAdapter) {
            // Case filter rows, single-select. A row is checked only when its caseId, as a string,
            // equals mTODOFilterCaseId, so at most one row shows checked after a rebind.
            mCaseFiltersAdapter = new CommonAdapter<GetTODOCaseFilterResBean.DataBean>(mContext, R.layout.fb_main_work_case_filter_item, mCaseFilters) {
                @Override
                protected void convert(ViewHolder holder, GetTODOCaseFilterResBean.DataBean data, int position) {
                    SmoothCheckBox mCheck = holder.getView(R.id.checkbox);
                    if (mTODOFilterCaseId.equals(String.valueOf(data.getCaseId()))) {
                        mCheck.setChecked(true);
                    } else {
                        mCheck.setChecked(false);
                    }
                    holder.setText(R.id.caseName_tv, data.getTitle());

                    // The checkbox and the row both call onTODOFilterCaseIdItemChecked. That
                    // method redraws the list from mTODOFilterCaseId instead of touching this
                    // checkbox directly.
                    mCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onTODOFilterCaseIdItemChecked(String.valueOf(data.getCaseId()),mCheck);
                        }
                    });
                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                            onTODOFilterCaseIdItemChecked(String.valueOf(data.getCaseId()),mCheck);
                        }
                    });
                }
            };
        }
    }

    @Override
    protected void initData() {
        // Default calendar view for reminder fetches until a RemindTODORefreshEventBean supplies
        // another one.
        mCalendarView = AppVariable.TODO_Calendar_View_Three_Day;
    }

    @Override
    protected void removeCallBack() {
    }

    @Override
    protected void destroyObj() {
        // Unregisters only if a receiver exists, then clears the field so a second destroy does
        // not unregister again. Android throws IllegalArgumentException for a receiver that is not
        // registered.
        if (recevier != null) {
            mContext.unregisterReceiver(recevier);
            recevier = null;
        }
        // Dropping the presenter makes onRefreshTagAndCase skip its refetch after destruction.
        mPresenter = null;
    }

    @Override
    protected void setCallBack() {
        // Binds the adapters, pager and tab strip that initObj created, so initObj must have run
        // first.
        labels_rcv.setAdapter(mLabelFiltersAdapter);
        cases_rcv.setAdapter(mCaseFiltersAdapter);
        mViewpager.setAdapter(adapter);
        mViewpagerTabStl.setViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab titles, floating buttons, right menu, month spinner and panel slide
            // state in step with the page the user lands on.
            @Override
            public void onPageSelected(int position) {

                updateTabTitle(position);
                selectTabPosition = position;
                switch (selectTabPosition) {
                    case 0:
                        fbWorkPlus.setVisibility(View.VISIBLE);
                        // On the schedule page, the back-to-today button is hidden when the
                        // schedule already shows today. isTodaySelected asks page 0 directly.
                        fbWorkToday.setVisibility(isTodaySelected() ? View.GONE : View.VISIBLE);
                        switchRightMenuVisibility(true, selectTabPosition);
                        month_spinner.setVisibility(View.VISIBLE);

                        // 拉取待办事宜队列， 参数为当前日历视图
                        mPresenter.getDailyRemindTODOs(mCalendarView);
                        EventBusUtils.post(new TODORefreshEventBean()); // 通知刷新待办
                        break;
                    case 1:
                        fbWorkPlus.setVisibility(View.VISIBLE);
                        fbWorkToday.setVisibility(View.GONE);
                        switchRightMenuVisibility(true, selectTabPosition);
                        // The month spinner belongs only to the schedule page, so the case and
                        // document pages hide it.
                        month_spinner.setVisibility(View.GONE);
                        break;
                    case 2:
                        fbWorkPlus.setVisibility(View.GONE);
                        fbWorkToday.setVisibility(View.GONE);
                        // The documents page has no filter menu and no plus button, so the right
                        // menu is hidden there.
                        switchRightMenuVisibility(false, selectTabPosition);
                        month_spinner.setVisibility(View.GONE);
                        break;
                    default:
                        switchRightMenuVisibility(false, selectTabPosition);
                        month_spinner.setVisibility(View.GONE);
                        break;
                }
                // The panel is given slide state 1 on the schedule page and state 2 on every other
                // page, the same choice the panel adapter makes when it first creates the panel.
                if (position == 0){
                    mRemindTODOPanel.setSlideState(1);
                } else {
                    mRemindTODOPanel.setSlideState(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSlidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSliding(ISlidingUpPanel panel, float slideOffset) {

            }

            @Override
            public void onPanelExpanded(ISlidingUpPanel panel) {
                // When expanded, the back-to-today button depends on whether the panel's list
                // contains a today group. Sliding is then turned off, and onPanelCollapsed turns
                // it back on.
                fbWorkToday.setVisibility(mRemindTODOPanel.isExistTodayGroupName() ? View.VISIBLE : View.GONE);
                mSlidingUpPanelLayout.setSlidingEnabled(false);
            }

            @Override
            public void onPanelCollapsed(ISlidingUpPanel panel) {
                // When collapsed, the button again follows the schedule page's own today state, as
                // on a page change.
                fbWorkToday.setVisibility(isTodaySelected() ? View.GONE : View.VISIBLE);
                mSlidingUpPanelLayout.setSlidingEnabled(true);
            }

            @Override
            public void onPanelHidden(ISlidingUpPanel panel) {

            }
        });
    }


    @Override
    protected void UpdateUIInitializeState() {
        // Puts the UI into its first state: tab 0 title enlarged, drawer touch opening off,
        // swiping between pages allowed, and both filter lists given default item setup.
        updateTabTitle(0);
        mDrawer.setTouchMode(0); // 不允许触摸展开
        mViewpager.setScrollable(true); //默认TAB支持滑动
        setRecyclerViewDefaultItem(mContext, labels_rcv);
        setRecyclerViewDefaultItem(mContext, cases_rcv);

        // 拉取待办事宜队列， 参数为当前日历视图
        mPresenter.getDailyRemindTODOs(mCalendarView);
        // 标签筛选过滤数据
        mPresenter.getTODOLabelFilterLabels(contractGetTODOFiltersReqBean());
        mPresenter.getTODOCaseFilterLabels(contractGetCaseFiltersReqBean());
        initCaseSearchView();  //初始化事项过滤搜索框和数据
        // Builds the case filter list with only the fixed date section. The case page then has a
        // usable filter before loadCaseFitler returns and rebuilds the list with the server
        // sections.
        convertToSections(null);
        resetCaseFilterView();

        loadCaseFitler();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public void onGetDailyRemindTODOsFail(String message) {

    }

    /**
     * Ignores responses with no daily data. Otherwise it stores the daily response as JSON under
     * "local_full_daily_remind_todo" in shared preferences, then attaches the panel on the first
     * call or refreshes it on later calls.
     */
    @Override
    public void onGetDailyRemindTODOsSuccess(GetDailyRemindTODOResBean DailyRemindTODOBean,
            GetFullDailyRemindTODOResBean FullDailyRemindTODOBean) {
        if (null != DailyRemindTODOBean && null != DailyRemindTODOBean.getData()) {
            AppApplication.getInstance().getSPUtils().put("local_full_daily_remind_todo",
                    GsonUtil.GsonString(DailyRemindTODOBean));

            // The anonymous adapter captures the two beans of the call that created it, and
            // onBindView reads those beans. Later responses reach the panel through the else
            // branch instead.
            if (mRemindAdapter == null) {
                mRemindAdapter = new SlidingUpPanelLayout.Adapter() {
                    // The sliding layout holds exactly one panel, so getItemCount always reports
                    // 1.
                    private final int mSize = 1;
                    @Override
                    public ISlidingUpPanel onCreateSlidingPanel(int index) {
                        // With a single item the index is 0, so the floor becomes 1. The panel
                        // height is 200dp plus the navigation bar height in pixels.
                        mRemindTODOPanel.setFloor(1 - index);
                        mRemindTODOPanel.setPanelHeight(ScreenUtil.dip2px(200) + ScreenUtil.getNavBarHeight(mActivity));
                        // Uses the same state choice as the page-change listener, so a panel
                        // created while another page is showing starts in state 2.
                        if (selectTabPosition == 0)
                            mRemindTODOPanel.setSlideState(1);
                        else
                            mRemindTODOPanel.setSlideState(2);
                        //设置是否可滑动
                        mRemindTODOPanel.setEnabled(false);
                        return mRemindTODOPanel;
                    }

                    @Override
                    public void onBindView(ISlidingUpPanel panel, int position) {
                        // 由于一直使用一个实例，所以没有做view复用
                        mRemindPanel = (BaseTODOPanelView) panel;
                        setRemindAdapterData(DailyRemindTODOBean.getData(),FullDailyRemindTODOBean.getData());
                        // The panel reports three actions back here: entering select mode,
                        // checking a single item, and switching the done-items display.
                        mRemindPanel.setListener(new BaseTODOPanelView.TODOPanelActionListener() {
                            @Override
                            public void onSelectModeEnable() {
                                enableSelectMode();
                            }

                            @Override
                            public void onItemDoneStatueCheck(boolean isDone, int position, TODOBean todoBean) {
                                // A single item check sends one update request for that id, using
                                // the bean's progress value as the new status.
                                updateTodoStatus(contractUpdateTODOStatueReqBean(todoBean.getProgress(),String.valueOf(todoBean.getId())));
                            }

                            @Override
                            public void onDoneStatueSwitch(boolean isShow) {
                                // The switch is recorded and the queue refetched, so the panel is
                                // rebuilt from a fresh response.
                                mIsShowDoneRemindTODO = isShow;

                                // 拉取待办事宜队列， 参数为当前日历视图
                                mPresenter.getDailyRemindTODOs(mCalendarView);
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        return mSize;
                    }
                };
                mSlidingUpPanelLayout.setAdapter(mRemindAdapter);
            } else {
                setRemindAdapterData(DailyRemindTODOBean.getData(),FullDailyRemindTODOBean.getData());
                // Only in slide state 0 does the back-to-today button follow the panel's today
                // group. In other states, the page and panel listeners control it.
                if (mRemindTODOPanel.getSlideState() == 0) fbWorkToday.setVisibility(mRemindTODOPanel.isExistTodayGroupName() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private boolean mIsShowDoneRemindTODO = false;

    /**
     * Merges the overdue groups and the timed task list into the lists the panel shows. Does
     * nothing until the panel has been bound.
     */
    private void setRemindAdapterData(List<TODOBean> timeRequiredTaskList, List<GetFullDailyRemindTODOResBean.DataBean> timeOutTaskGroupList) {
        if (null != mRemindPanel) {
            // For example, an overdue group A holding t1 (open) and t2 (finished), plus timed
            // tasks t3 (open), gives all = [t1 in A, t3 in 待办和笔记, t2 in 已完成] and list = [t3]. Only
            // t2 is then flagged as the last item.
            List<TODOBean> mAllRemindList = new ArrayList<>(); // 全部待办，包括已完成的
            List<TODOBean> mListRemindList = new ArrayList<>(); //未完成待办
            List<TODOBean> mDoneRemindList = new ArrayList<>(); //已完成待办

            if (null != timeOutTaskGroupList) {
                for (GetFullDailyRemindTODOResBean.DataBean timeOutDataBean : timeOutTaskGroupList) {
                    // Open overdue tasks keep the server's group name and go only into the full
                    // list. Finished ones are regrouped as 已完成 and held back so they can be
                    // appended at the end.
                    for (TODOBean timeOutTODOBean : timeOutDataBean.getTasks()) {
                        // 是否是最后一位
                        timeOutTODOBean.setIsLastItem(false);
                        if (timeOutTODOBean.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)) {
                            timeOutTODOBean.setGroupName("已完成");
                            mDoneRemindList.add(timeOutTODOBean);
                        } else {
                            timeOutTODOBean.setGroupName(timeOutDataBean.getGroupName());
                            mAllRemindList.add(timeOutTODOBean);
                        }
                    }
                }
            }

            if (null != timeRequiredTaskList) {
                for (TODOBean todoBean : timeRequiredTaskList) {
                    // 是否是最后一位
                    todoBean.setIsLastItem(false);
                    // Open timed tasks are grouped as 待办和笔记 and go into both the open list and the
                    // full list. Finished ones join the held-back done list.
                    if (todoBean.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)) {
                        todoBean.setGroupName("已完成");
                        mDoneRemindList.add(todoBean);
                    } else {
                        todoBean.setGroupName("待办和笔记");
                        mListRemindList.add(todoBean);
                        mAllRemindList.add(todoBean);
                    }
                }
            }

            // Appending the done items last places finished to-dos after every open one, whichever
            // source they came from.
            mAllRemindList.addAll(mDoneRemindList); // 完成的待办显示后置

            // An empty merge flags nothing. Otherwise only the final entry, often a finished item,
            // gets the last-item flag.
            if (mAllRemindList.size() > 0)
                mAllRemindList.get(mAllRemindList.size() - 1).setIsLastItem(true); // 最后一个todo设置为最后一项

            mRemindPanel.setFullRemindTODOModel(mListRemindList,mAllRemindList);
        }
    }

    @OnClick({R.id.click_imageview_userhead,
            R.id.menuExpand_img,
            R.id.menuClose_iv,
            R.id.case_menuClose_iv,
            R.id.labelFilterLayout,
            R.id.caseFilterLayout,
            R.id.showDoneLayout,
            R.id.showDetailLayout,
            R.id.fb_work_plus,
            R.id.fb_work_today,
            R.id.date_tv,
            R.id.label_edit
    })
    public void onViewClicked(View view) {
        // One handler covers every bound click target. Ids without a case fall through to the
        // default branch and do nothing.
        switch (view.getId()) {
            case R.id.click_imageview_userhead:
                // 通过 EventBus 通知打开左侧菜单
                EventBusUtils.post("change_main_left_menu");
                break;
            case R.id.menuExpand_img:
            case R.id.menuClose_iv:
            case R.id.case_menuClose_iv:
                // The expand button and both close buttons share the drawer toggle, so each one
                // opens the drawer when closed and closes it when open.
                mDrawer.toggleMenu();
                break;
            case R.id.labelFilterLayout:
                // The label and case sections of the drawer collapse or expand by toggling their
                // list visibility. The lists keep their data either way.
                if(labels_rcv.getVisibility() == View.VISIBLE){
                    labels_rcv.setVisibility(View.GONE);
                }else {
                    labels_rcv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.caseFilterLayout:

                if(cases_rcv.getVisibility() == View.VISIBLE){
                    cases_rcv.setVisibility(View.GONE);
                }else {
                    cases_rcv.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.showDoneLayout:
                // 显示过滤已完成列表
                showDoneCheck.setChecked(!showDoneCheck.isChecked());
                setShowDoneList(showDoneCheck.isChecked());
                break;
            case R.id.showDetailLayout:
                showDetailCheck.setChecked(!showDetailCheck.isChecked());
                setShowDetail(showDetailCheck.isChecked());
                break;
            case R.id.date_tv:
                // Shows or hides the date list under the date heading. Nothing is fetched.
                if(dates_rcv.getVisibility() == View.VISIBLE){
                    dates_rcv.setVisibility(View.GONE);
                }else {
                    dates_rcv.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.fb_work_plus:
                // On the schedule page, slide state 0 opens the create screen with no preset date.
                // Any other state passes the schedule page's current date. Both pass the schedule
                // page's bitmap as the background.
                if (selectTabPosition == 0){
                    if (mRemindTODOPanel.getSlideState() == 0){
                        TODOCreateV2Activity.startWithBackground(mContext, null, currentBitmap());
                    } else {
                        TODOCreateV2Activity.startWithBackground(mContext, currentDate(), currentBitmap());
                    }
                } else if(selectTabPosition == 1){
                    String remindTodoUrl = "https://mobile.example/createcase";
                    CreateCaseActivity.start(mActivity, remindTodoUrl);
                }
                break;
            case R.id.fb_work_today:
                // In slide state 0 the panel itself scrolls back to today. Otherwise a
                // BackToTodayEventBean is posted for the schedule page to handle.
                if (mRemindTODOPanel.getSlideState() == 0)
                    mRemindTODOPanel.onClickBackToToday();
                else
                    EventBusUtils.post(new BackToTodayEventBean());
                break;
            case R.id.label_edit:
                LabelEditListActivity.start(mActivity);
                break;
            default:
                break;
        }
    }


    /**
     * 标签筛选时的列表点击
     */
    @Override
    public void onTODOFilterLabelsItemChecked(String itemId, SmoothCheckBox checkBox) {
        // Flips the checkbox with animation before reading it, then syncs the id list. Example: if
        // "5" was unchecked it becomes checked and is added; a second tap unchecks it and removes
        // it. The contains check keeps the same id from being added twice.
        checkBox.setChecked(!checkBox.isChecked(),true);
        // 处理标签筛选
        if (checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked() && !mTODOFilterLabelIds.contains(itemId)) {
            mTODOFilterLabelIds.add(itemId);
        } else if (mTODOFilterLabelIds.contains(itemId)) {
            mTODOFilterLabelIds.remove(String.valueOf(itemId));
        }
        // 发起todo分类请求
        TODOFilterEventBean mTODOFilter = new TODOFilterEventBean();
        mTODOFilter.setLabelIds(mTODOFilterLabelIds);
        mTODOFilter.setCaseId(mTODOFilterCaseId);
        EventBusUtils.post(mTODOFilter);
    }

    /**
     * 事项筛选时的列表点击
     */
    @Override
    public void onTODOFilterCaseIdItemChecked(String itemId, SmoothCheckBox checkBox) {
        // Toggles the single case selection. Starting from "", a tap on "12" selects 12, a tap on
        // "7" replaces it with 7, and a tap on "7" again clears it to "".
        if (mTODOFilterCaseId.equals(itemId)) {
            mTODOFilterCaseId = "";
        } else {
            mTODOFilterCaseId = String.valueOf(itemId);
        }
        // The checkbox passed in is not touched. Redrawing the adapter re-renders every row from
        // mTODOFilterCaseId, so the previous selection is unchecked in the same pass.
        mCaseFiltersAdapter.notifyDataSetChanged();

        // 发起todo分类请求
        TODOFilterEventBean mTODOFilter = new TODOFilterEventBean();
        mTODOFilter.setLabelIds(mTODOFilterLabelIds);
        mTODOFilter.setCaseId(mTODOFilterCaseId);
        EventBusUtils.post(mTODOFilter);
    }

    @Override
    public void switchRightMenuVisibility(boolean isVisible, int selectTabPosition) {
        // The expand button and the whole drawer menu follow isVisible. Inside the drawer, page 0
        // shows the to-do menu and page 1 shows the case menu. Any other position leaves the two
        // inner menus as they were.
        menuExpand_img.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mMenuLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if(selectTabPosition == 0){
            caseMenuLayout.setVisibility(View.GONE);
            todoMenuLayout.setVisibility(View.VISIBLE);
        }else if(selectTabPosition == 1){
            caseMenuLayout.setVisibility(View.VISIBLE);
            todoMenuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableSelectMode() {
        // Selecting in the panel starts the toolbar action mode. enableActionMode ignores the call
        // if a mode is already active.
        enableActionMode();
    }

    @Override
    public void disableSelectMode() {
        // Clears the panel's selection first, then finishes the action mode. dismissActionMode
        // sets the field to null, so repeated calls do nothing.
        if (null != mRemindPanel) mRemindPanel.disableSelectMode();
        dismissActionMode();
    }


    //region ActionMode
    protected ActionMode actionMode;

    /**
     * Drives the batch toolbar for the to-dos selected in the panel. Every action reads its ids
     * from mRemindPanel.getSelectedTODOIds().
     */
    protected ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.fb_schedule_action_menu, menu);
            // A custom view is inflated and set on the mode before the title is set.
            actionModeView = getActivity().getLayoutInflater().inflate(R.layout.actionmode, null);
            mode.setCustomView(actionModeView);
            mode.setTitle("请选择");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_status_complete:
                    // Each batch action first requires at least one selected id. With none, a
                    // snack bar explains and the click is still reported as handled by returning
                    // true.
                    if (mRemindPanel.getSelectedTODOIds().size() == 0) {
                        showInfoSnackBar("至少选择一个未完成待办！", -1);
                        return true;
                    }

                    new MaterialDialog.Builder(mContext).title("确认设置待办状态为完成？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Only a confirmed dialog sends the request. The selected ids
                                    // are read again at confirm time, not at the time of the
                                    // click.
                                    updateTodoStatus(contractUpdateTODOStatueReqBean(AppVariable.TODO_STATUS_FINISHED,mRemindPanel.getSelectedTODOIds()));
                                }
                            }).show();
                    return true;
                case R.id.action_status_uncomplete:
                    if (mRemindPanel.getSelectedTODOIds().size() == 0) {
                        showInfoSnackBar("至少选择一个已完成待办！", -1);
                        return true;
                    }
                    new MaterialDialog.Builder(mContext).title("确认设置待办状态为未完成？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Same flow as completion, with the ready status as the new
                                    // progress value.
                                    updateTodoStatus(contractUpdateTODOStatueReqBean(AppVariable.TODO_STATUS_READY,mRemindPanel.getSelectedTODOIds()));
                                }
                            }).show();
                    return true;
                case R.id.action_set_time:
                    if (mRemindPanel.getSelectedTODOIds().size() == 0) {
                        showInfoSnackBar("至少选择一个待办！", -1);
                        return true;
                    }
                    // Offers three choices. A preset date sends a single-date change. "Choose"
                    // opens the range picker. "Clear" sends null for both dates, which
                    // commitResetTimeReqeust turns into the undated type.
                    ResetTodoTimeDialog mResetDialog = new ResetTodoTimeDialog(mContext, "设置待办时间");
                    mResetDialog.setOnResetTimeInterface(new ResetTodoTimeDialog.OnResetTimeInterface() {
                        @Override
                        public void onChangeToTime(Date time) {
                            onResetTime(mRemindPanel.getSelectedTODOIds(),time ,null);
                        }

                        @Override
                        public void onChooseTime() {
                            showTimeRagePickerView();
                        }

                        @Override
                        public void onClearTime() {
                            onResetTime(mRemindPanel.getSelectedTODOIds(),null ,null);
                        }
                    });
                    mResetDialog.show();
                    return true;
                case R.id.action_delete:
                    if (mRemindPanel.getSelectedTODOIds().size() == 0) {
                        showInfoSnackBar("至少选择一个要删除的待办！", -1);
                        return true;
                    }
                    new MaterialDialog.Builder(mContext).title("确认删除待办？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Deletion also needs a confirmed dialog. The ids are read
                                    // when the dialog is confirmed.
                                    delTodos(contractDeleteTODOsReqBean(mRemindPanel.getSelectedTODOIds()));
                                }
                            }).show();
                    return true;
                default:
                    break;
            }

            // Returning false for unknown items leaves them for other handlers.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Covers the mode being closed by the system or by the user, so the panel leaves
            // select mode too.
            disableSelectMode();
        }

    };

    private View actionModeView;

    @Override
    public void enableActionMode() {
        // Starts at most one mode. The hosting activity must be a MainActivity for the cast to
        // succeed.
        if (actionMode == null) {
            actionMode = ((MainActivity) mActivity).startSupportActionMode(mActionModeCallback);
        }
    }

    @Override
    public void dismissActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    //endregion

    //region 处理标签过滤和事项过滤

    @Override
    public GetTODOLabelFilterReqBean contractGetTODOFiltersReqBean() {
        // The label filter request carries only the current account id.
        GetTODOLabelFilterReqBean mReqBean = new GetTODOLabelFilterReqBean();
        mReqBean.setUserId(AppApplication.getInstance().getAccountId());
        return mReqBean;
    }

    @Override
    public void onGetTODOFiltersFail(String message) {

    }

    @Override
    public void onGetTODOFiltersSuccess(GetTODOLabelFilterResBean filters) {
        // Ignores empty responses. Otherwise it refills the drawer list and passes the same labels
        // to the panel.
        if (null != filters && null != filters.getData()) {
            mLabelFilters.clear();
            mLabelFilters.addAll(filters.getData());
            mLabelFiltersAdapter.notifyDataSetChanged();
            mRemindTODOPanel.onGetLabelsSuccess(filters.getData());
        }
    }

    @Override
    public GetTODOCaseFilterReqBean contractGetCaseFiltersReqBean() {
        // The case filter request is sent with no fields set.
        GetTODOCaseFilterReqBean mCaseFilterReqBean = new GetTODOCaseFilterReqBean();
        return mCaseFilterReqBean;
    }

    @Override
    public void onGetCaseFiltersSuccess(GetTODOCaseFilterResBean filters) {
        // Refills the drawer's case list and passes the same cases to the panel, mirroring the
        // label handler.
        if (null != filters && null != filters.getData()) {
            mCaseFilters.clear();
            mCaseFilters.addAll(filters.getData());
            mCaseFiltersAdapter.notifyDataSetChanged();
            mRemindTODOPanel.onGetCasesSuccess(filters.getData());
        }
    }

    @Override
    public void onGetCaseFiltersFail(String message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarSelectChange(CalendarSelectChangeEventBean calendarSelectChangeEventBean) {
        if (null != calendarSelectChangeEventBean) {
            // The event's month is 1-based and the spinner index is zero-based, so month 3 selects
            // index 2.
            month_spinner.setSelection(calendarSelectChangeEventBean.getCalendar().getMonth() - 1);
            // Recomputes the back-to-today button whenever the schedule's selected day changes.
            fbWorkToday.setVisibility(isTodaySelected() ? View.GONE : View.VISIBLE);
        }
    }
    //endregion

    //region 处理待办状态修改和删除

    @Override
    public UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean(String statue, String OneTODOId) {
        // Wraps one id in a one-element array, so single and batch updates use the same request
        // shape.
        UpdateTODOStatusReqBean mReqBean = new UpdateTODOStatusReqBean();
        mReqBean.setUserId(AppApplication.getInstance().getAccountId());
        mReqBean.setProgress(statue);
        mReqBean.setIds(new String[]{OneTODOId});
        return mReqBean;
    }

    @Override
    public UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean(String statue, ArrayList<String> TODOIds) {
        UpdateTODOStatusReqBean mReqBean = new UpdateTODOStatusReqBean();
        mReqBean.setUserId(AppApplication.getInstance().getAccountId());
        mReqBean.setProgress(statue);
        // Copies the list into an array sized to the list. An empty list gives an empty array,
        // although the action handlers stop empty selections before this point.
        mReqBean.setIds(TODOIds.toArray(new String[TODOIds.size()]));
        return mReqBean;
    }

    @Override
    public DeleteTODOReqBean contractDeleteTODOsReqBean(ArrayList<String> TODOIds) {
        DeleteTODOReqBean mReqBean = new DeleteTODOReqBean();
        mReqBean.setUserId(AppApplication.getInstance().getAccountId());
        mReqBean.setIds(TODOIds.toArray(new String[TODOIds.size()]));
        return mReqBean;
    }

    /**
     * A null bean returns without a request. On success it leaves select mode, refetches the queue
     * for the current calendar view, broadcasts a refresh and removes local reminders for the
     * deleted ids. On failure the selection stays, so the user can retry.
     */
    private void delTodos(final DeleteTODOReqBean delBean) {
        if (delBean == null)
            return;

        AppModel.getInstance().deleteTODOs_V2(mContext, delBean,
                new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        disableSelectMode();

                        // 拉取待办事宜队列， 参数为当前日历视图
                        mPresenter.getDailyRemindTODOs(mCalendarView);
                        EventBusUtils.post(new TODORefreshEventBean()); // 通知刷新待办

                        // 删除待办提醒
                        TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(),
                                                                        AppApplication.getInstance().getAccountId(), delBean.getIds());
                    }

                    @Override
                    public void onFail(String message) {
                        showInfoSnackBar("删除待办失败", -1);
                    }
                });
    }

    /**
     * Same success path as deletion. Reminders are removed for every id whose status was changed,
     * not only for completed ones.
     */
    private void updateTodoStatus(final UpdateTODOStatusReqBean updateBean) {
        if (updateBean == null)
            return;

        AppModel.getInstance().updateTODOStatue_V2(mContext, updateBean,
                new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        disableSelectMode();

                        // 拉取待办事宜队列， 参数为当前日历视图
                        mPresenter.getDailyRemindTODOs(mCalendarView);
                        EventBusUtils.post(new TODORefreshEventBean()); // 通知刷新待办

                        // 删除待办提醒
                        TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(),
                                                                           AppApplication.getInstance().getAccountId(),
                                                                           updateBean.getIds());

                    }

                    @Override
                    public void onFail(String message) {
                        showInfoSnackBar("设置待办状态失败", -1);
                    }
                });
    }
    //endregion

    //region 实现viewpager下事件的给出tab调用
    private boolean isTodaySelected() {
        // These helpers all cast page 0 to WorkScheduleFragment. They rely on the page order from
        // initObj and on page 0 being available from the adapter.
        return ((WorkScheduleFragment) adapter.getPage(0)).isTodaySelected();
    }

    private Date currentDate() {
        return ((WorkScheduleFragment) adapter.getPage(0)).currentDate();
    }

    private Bitmap currentBitmap() {
        return ((WorkScheduleFragment) adapter.getPage(0)).currentBitmap();
    }

    private void setShowDetail(boolean isShowDetail) {
        ((WorkScheduleFragment) adapter.getPage(0)).setShowDetail(isShowDetail);
    }
    private void setShowDoneList(boolean isShowDoneList) {
        ((WorkScheduleFragment) adapter.getPage(0)).setShowDoneList(isShowDoneList);
    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleMenu(ToggleMenuEventBean toggleMenuEventBean) {
        if (null != toggleMenuEventBean) {
            // While the menu is open both floating buttons are hidden. When it closes, the plus
            // button returns and the today button follows the panel's today group.
            fbWorkPlus.setVisibility(toggleMenuEventBean.isOpened() ? View.GONE : View.VISIBLE);
            fbWorkToday.setVisibility(toggleMenuEventBean.isOpened() ? View.GONE : mRemindTODOPanel.isExistTodayGroupName() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(ScrollToTopEventBean scrollToTopEventBean) {
        if (null != scrollToTopEventBean) {
            // The back-to-today button is hidden when the list reports it is scrolled to the top,
            // and shown otherwise.
            fbWorkToday.setVisibility(scrollToTopEventBean.isScrollToTop() ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedModelChange(SelectedStatusEventBean selectedModelChangeEventBean) {
        if (null != selectedModelChangeEventBean) {
            fbWorkPlus.setVisibility(selectedModelChangeEventBean.isSelected() ? View.GONE : View.VISIBLE);
            // The today button is hidden if today is already selected or selection is active.
            // Otherwise it shows when the panel is in state 1 or has a today group.
            fbWorkToday.setVisibility(isTodaySelected() || selectedModelChangeEventBean.isSelected() ? View.GONE : mRemindTODOPanel.getSlideState() == 1 || mRemindTODOPanel.isExistTodayGroupName() ? View.VISIBLE : View.GONE);

            // The panel is told first, then its slide state is adjusted. Entering select mode
            // moves state 1 to 2, and leaving it moves 2 back to 1. Any other state is left as it
            // is.
            mRemindTODOPanel.onSelectedModelChange(selectedModelChangeEventBean);

            if (selectedModelChangeEventBean.isSelected()) {
                if (mRemindTODOPanel.getSlideState() == 1)
                    mRemindTODOPanel.setSlideState(2);
            } else {
                if (mRemindTODOPanel.getSlideState() == 2)
                    mRemindTODOPanel.setSlideState(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the reminder queue through the same path as the refresh event,
        // then asks for the bottom tab host to be shown.
        onTODORefresh(new RemindTODORefreshEventBean());
        EventBusUtils.post(new ShowTabHostEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTODORefresh(RemindTODORefreshEventBean todoRefreshEventBean) {
        if (null != todoRefreshEventBean) {
            // A null calendar view in the event keeps the current mCalendarView, so a bare event
            // only refetches.
            if (null != todoRefreshEventBean.getCalendarView()) mCalendarView = todoRefreshEventBean.getCalendarView();
            // 拉取待办事宜队列， 参数为当前日历视图
            mPresenter.getDailyRemindTODOs(mCalendarView);
        }
    }

    //统一调用接口（区分tag）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEventBusAction2(Intent intent) {
        // Generic Intent events are told apart by the "intent_flag" extra. Only "update_user_head"
        // is handled; any other flag is ignored.
        String intent_flag = intent.getStringExtra("intent_flag");
        switch (intent_flag) {
            case "update_user_head":
                // Reloads the avatar the same way initView does: the default image for an empty
                // URL, otherwise Glide with the default as placeholder.
                String userHeadUrl = intent.getStringExtra("userHeadUrl");
                if(StringUtil.isEmpty(userHeadUrl)){
                    click_imageview_userhead.setImageResource(R.drawable.nim_avatar_default);
                }else{
                    Glide.with(AppApplication.getInstance())
                            .load(userHeadUrl)
                            .placeholder(R.drawable.nim_avatar_default)
                            .into(click_imageview_userhead);
                }
                break;
            default:
                break;
        }
    }

    //收到切换文书的消息时切到文书页
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void mainEventBusActionF(String tag) {
        // Because the subscription is sticky, a String posted as sticky before this fragment
        // registered is delivered on registration. It also receives plain String posts such as
        // "change_main_left_menu", which fall to the default branch.
        LogUtils.tag(LogTag.SYS).i("接收到消息");
        switch (tag) {
            case "change_main_wenshu":
                mViewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefresh(UserInfoEventBean userInfoEventBean) {
        // Only events flagged as refresh change the avatar. The URL is read from the event's
        // avatar field.
        if (null != userInfoEventBean && userInfoEventBean.isRefresh()) {
            String userHeadUrl = userInfoEventBean.avatar;
            if(StringUtil.isEmpty(userHeadUrl)){
                click_imageview_userhead.setImageResource(R.drawable.nim_avatar_default);
            }else{
                Glide.with(AppApplication.getInstance())
                        .load(userHeadUrl)
                        .placeholder(R.drawable.nim_avatar_default)
                        .into(click_imageview_userhead);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTagAndCase(RefreshTagAndCaseEvent event) {
        // Refetches both filter lists. It is skipped once destroyObj has cleared the presenter.
        if (mPresenter != null) {
            mPresenter.getTODOLabelFilterLabels(contractGetTODOFiltersReqBean());
            mPresenter.getTODOCaseFilterLabels(contractGetCaseFiltersReqBean());
        }
    }

    //region 处理案件部分搜索
    @BindView(R.id.caseMenuLayout) View caseMenuLayout;
    @BindView(R.id.todoMenuLayout) View todoMenuLayout;
    @BindView(R.id.case_search_et) TextView case_search_et; //搜索框
    @BindView(R.id.case_fitler_list_view) RecyclerView case_fitler_list_view;


    /**
     * Header rows use the section head layout passed to the superclass, and child rows use the
     * normal layout set afterwards. Rows whose payload is not a FilterData render nothing.
     */
    public class CaseFiltersAdapter extends BaseSectionQuickAdapter<CaseFiltersSection, BaseViewHolder> {
        public CaseFiltersAdapter(int layoutResId, int sectionHeadResId, List<CaseFiltersSection> data) {
            super(sectionHeadResId,data);
            setNormalLayout(layoutResId);
        }

        @Override
        protected void convertHeader(BaseViewHolder holder, final CaseFiltersSection item) {
            if (item != null && item.getObject() instanceof CaseFilterResBean.FilterData) {
                holder.setText(R.id.text, ((CaseFilterResBean.FilterData)item.getObject()).value);
                // The arrow points right when the section's children are hidden and down when they
                // are shown, following the header's isHide flag.
                if (item.isHide) {
                    holder.setImageResource(R.id.expandImage, R.drawable.expand_arrow_right);
                } else {
                    holder.setImageResource(R.id.expandImage, R.drawable.expand_arrow_down);
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, final CaseFiltersSection item) {
            if (item != null && item.getObject() instanceof CaseFilterResBean.FilterData) {
                holder.setText(R.id.menu_text, ((CaseFilterResBean.FilterData)item.getObject()).value);
                // The selection mark is hidden for unselected children and shown for the selected
                // one.
                holder.setGone(R.id.imageSelect, !item.isSelect);

            }
        }
    }

    /**
     * A row in the case filter list. Headers carry a FilterData whose key ("1" to "5") names the
     * section. Children carry the FilterData whose key is sent in the search. The isSelect and
     * isHide flags are mutated directly by the click handlers.
     */
    public class CaseFiltersSection extends JSectionEntity {
        private boolean isHeader;
        private Object menu;
        public boolean isSelect;
        public boolean isHide;

        /**
         * Header constructor. isSelect starts false, and isHide defaults to false, so sections
         * start expanded.
         */
        public CaseFiltersSection(boolean isHeader, Object menu) {
            this.isHeader = isHeader;
            this.isSelect = false;
            this.menu = menu;
        }

        public CaseFiltersSection(boolean isHeader, boolean isSelect, Object menu) {
            this.isHeader = isHeader;
            this.isSelect = isSelect;
            this.menu = menu;
        }

        public Object getObject() {
            return menu;
        }

        @Override
        public boolean isHeader() {
            return isHeader;
        }
    }

    /**
     * Rebuilt by every resetCaseFilterView call, and always bound to caseFiltersList.
     */
    private CaseFiltersAdapter caseFiltersAdapter;
    /**
     * Every header and child in section order, hidden or not. filterResult and header collapsing
     * scan this list.
     */
    private List<CaseFiltersSection> caseFiltersFullList = new ArrayList<>();
    /**
     * What the adapter shows: all headers plus children that are not hidden. Click positions index
     * into this list, not the full one.
     */
    private List<CaseFiltersSection> caseFiltersList = new ArrayList<>();

    /**
     * Search text from the case search box. It stays null until the first text change.
     */
    private String caseSearchKey = null;

    /**
     * Gathers the selected key under headers "1" to "5" and passes them in that order, after the
     * search key, to the case page. For example, with only 一周内 selected under the date header, the
     * first four are "" and the last is "7".
     */
    private void do_search() {
        String nodeId = filterResult("1");
        String kindId = filterResult("2");
        String leaderId = filterResult("3");
        String resultId = filterResult("4");
        String dayType = filterResult("5");

        // The search goes straight to page 1, cast to WorkCaseV2Fragment, instead of through an
        // event.
        WorkCaseV2Fragment f  = (WorkCaseV2Fragment) adapter.getPage(1);
        f.doSearch(caseSearchKey, nodeId, kindId, leaderId, resultId, dayType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCase(RefreshCaseEvent event) {
        loadCaseFitler();
    }

    private void initCaseSearchView() {
        // The watcher is created only once. Each text change stores the new text and reruns the
        // search with the current section selections.
        if (case_textWatcher == null)
            case_textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    caseSearchKey = s.toString();
                    do_search();
                }
            };
        case_search_et.addTextChangedListener(case_textWatcher);
    }

    private TextWatcher case_textWatcher;

    /**
     * On success it rebuilds the sections and recreates the adapter. On failure the existing list,
     * at least the date section from UpdateUIInitializeState, stays in place.
     */
    private void loadCaseFitler() {
        //获取案件筛选条件数据
        AppModel.getInstance().getCaseFilter(mActivity, AppApplication.getInstance().getAccountId(),
                new AppModel.AppModelCallback.apiCallback<CaseFilterResBean>() {
                    @Override
                    public void onSuccess(CaseFilterResBean ret) {

                        convertToSections(ret);
                        resetCaseFilterView();
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * Clears both lists. Then, for each non-empty server group, it adds a header and its children
     * in a fixed order: 按类型 (key "1"), 按节点 ("2"), 按协作人 ("3"), 按审级 ("4"). A null response skips all
     * four, leaving just the date section.
     */
    private void convertToSections(CaseFilterResBean ret) {
        CaseFiltersSection caseFiltersSection;

        caseFiltersFullList.clear();
        caseFiltersList.clear();

        if (ret != null) {
            if (ret.firstcaseReasonValue != null && ret.firstcaseReasonValue.size() > 0) {
                caseFiltersSection = new CaseFiltersSection(true, new CaseFilterResBean.FilterData("1", "按类型"));
                caseFiltersList.add(caseFiltersSection);

                for (int i = 0; i < ret.firstcaseReasonValue.size(); ++i) {
                    caseFiltersSection = new CaseFiltersSection(false, false, ret.firstcaseReasonValue.get(i));
                    caseFiltersList.add(caseFiltersSection);
                }
            }

            if (ret.node != null && ret.node.size() > 0) {
                caseFiltersSection = new CaseFiltersSection(true, new CaseFilterResBean.FilterData("2", "按节点"));
                caseFiltersList.add(caseFiltersSection);

                for (int i = 0; i < ret.node.size(); ++i) {
                    caseFiltersSection = new CaseFiltersSection(false, false, ret.node.get(i));
                    caseFiltersList.add(caseFiltersSection);
                }
            }

            if (ret.shareUser != null && ret.shareUser.size() > 0) {
                caseFiltersSection = new CaseFiltersSection(true, new CaseFilterResBean.FilterData("3", "按协作人"));
                caseFiltersList.add(caseFiltersSection);

                for (int i = 0; i < ret.shareUser.size(); ++i) {
                    // Collaborators arrive as user records, so each one is turned into a
                    // FilterData, with the id as key and the nickname as the displayed value.
                    CaseFilterResBean.FilterData fd = new CaseFilterResBean.FilterData();
                    fd.key = ret.shareUser.get(i).id;
                    fd.value = ret.shareUser.get(i).nickname;

                    caseFiltersSection = new CaseFiltersSection(false, false, fd);
                    caseFiltersList.add(caseFiltersSection);
                }
            }

            if (ret.trialGradeValue != null && ret.trialGradeValue.size() > 0) {
                caseFiltersSection = new CaseFiltersSection(true, new CaseFilterResBean.FilterData("4", "按审级"));
                caseFiltersList.add(caseFiltersSection);

                for (int i = 0; i < ret.trialGradeValue.size(); ++i) {
                    caseFiltersSection = new CaseFiltersSection(false, false, ret.trialGradeValue.get(i));
                    caseFiltersList.add(caseFiltersSection);
                }
            }
        }

        // The date section is always added last, even with no response. Its children 3天内, 一周内 and
        // 一个月 send keys "3", "7" and "30".
        caseFiltersSection = new CaseFiltersSection(true, new CaseFilterResBean.FilterData("5", "按日期"));
        caseFiltersList.add(caseFiltersSection);

        caseFiltersSection = new CaseFiltersSection(false, false, new CaseFilterResBean.FilterData("3", "3天内"));
        caseFiltersList.add(caseFiltersSection);

        caseFiltersSection = new CaseFiltersSection(false, false, new CaseFilterResBean.FilterData("7", "一周内"));
        caseFiltersList.add(caseFiltersSection);

        caseFiltersSection = new CaseFiltersSection(false, false, new CaseFilterResBean.FilterData("30", "一个月"));
        caseFiltersList.add(caseFiltersSection);

        // Both lists now hold the same section objects, so flags changed through one list are seen
        // through the other.
        caseFiltersFullList.addAll(caseFiltersList);
    }

    /**
     * Creates a fresh layout manager and adapter on every call, so a reload replaces the list
     * view's adapter instead of updating the old one.
     */
    private void resetCaseFilterView() {
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        case_fitler_list_view.setLayoutManager(layoutManager2);
        caseFiltersAdapter = new CaseFiltersAdapter(R.layout.item_case_filter_content, R.layout.item_case_filter_title, caseFiltersList);

        caseFiltersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions outside the visible list are ignored. A child click changes the
                // selection and reruns the search. A header click only collapses or expands its
                // section, with no search.
                if (caseFiltersList != null && caseFiltersList.size() > 0 && position >= 0 && position < caseFiltersList.size()) {
                    CaseFiltersSection item = caseFiltersList.get(position);
                    if (!item.isHeader()) {
                        clickCaseFilterItem(position, item);
                        do_search();
                    } else {
                        clickHeaderCaseFilterItem(position, item);
                    }
                }

            }
        });

        case_fitler_list_view.setAdapter(caseFiltersAdapter);
    }

    /**
     * Toggles the header, copies its new hidden state to every child up to the next header in the
     * full list, then rebuilds the visible list. For example, the full list [H1, a, b, H5, x, y,
     * z] shows [H1, H5, x, y, z] after H1 is collapsed.
     */
    private void clickHeaderCaseFilterItem(int position, CaseFiltersSection section) {
        section.isHide = !section.isHide;

        int i = caseFiltersFullList.indexOf(section);
        if (i != -1 && caseFiltersFullList.size() > (i + 1)) {
            ++i;
            while (i < caseFiltersFullList.size() && !caseFiltersFullList.get(i).isHeader) {
                caseFiltersFullList.get(i).isHide = section.isHide;
                ++i;
            }
        }

        // Headers always stay visible, so a collapsed section can be expanded again.
        caseFiltersList.clear();
        for (CaseFiltersSection item : caseFiltersFullList) {
            if (item.isHeader) {
                caseFiltersList.add(item);
            } else if (!item.isHide) {
                caseFiltersList.add(item);
            }
        }

        caseFiltersAdapter.notifyDataSetChanged();
    }

    /**
     * Single selection within a section. Clicking the selected child clears it. Clicking another
     * child selects it and clears its siblings by scanning forward and backward to the nearest
     * headers. Collapsing hides a whole section at once, so the siblings of a clickable child are
     * all in the visible list.
     */
    private void clickCaseFilterItem(int position, CaseFiltersSection item) {
        if (item.isSelect) {
            item.isSelect = false;
            caseFiltersAdapter.notifyDataSetChanged();
        } else {
            item.isSelect = true;

            // Forward scan from the clicked row to the next header or the end of the list.
            if (caseFiltersList.size() > (position + 1)) {
                int i = position + 1;
                while (i < caseFiltersList.size() && !caseFiltersList.get(i).isHeader) {
                    caseFiltersList.get(i).isSelect = false;
                    ++i;
                }
            }

            // Backward scan to the section's own header. Position 0 is always a header, so the
            // scan stops there.
            if (position > 0) {
                int i = position - 1;
                while (i >= 0 && !caseFiltersList.get(i).isHeader) {
                    caseFiltersList.get(i).isSelect = false;
                    --i;
                }
            }

            caseFiltersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the key of the first selected child under the header with the given key, or "" if
     * the section is missing or nothing is selected. It scans the full list, so a selection in a
     * collapsed section still counts.
     */
    private String filterResult(String key) {
        int i = findSection(key);
        if (i != -1 && caseFiltersFullList.size() > (i + 1)) {
            ++i;
            while (i < caseFiltersFullList.size() && !caseFiltersFullList.get(i).isHeader) {
                if (caseFiltersFullList.get(i).isSelect) {
                    return ((CaseFilterResBean.FilterData) caseFiltersFullList.get(i).getObject()).key;
                }
                ++i;
            }
        }

        return "";
    }

    /**
     * Linear scan over headers only. Child keys can repeat header keys, such as "3", without being
     * matched.
     */
    private int findSection(String key) {
        for (int i = 0; i < caseFiltersFullList.size(); ++i) {
            CaseFiltersSection csFilter = caseFiltersFullList.get(i);
            if (csFilter.isHeader) {
                if (key.equals(((CaseFilterResBean.FilterData) csFilter.getObject()).key)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Chooses which end of the range the picker wheel edits. The begin and end labels switch it,
     * and each new picker starts in begin mode.
     */
    private boolean currentModeIsBeginSelect = true;
    private TimePickerView timerRangePickerView = null;

    /**
     * Shows a begin/end range picker over the first child of the activity's content view, and
     * returns without showing anything if that child is missing. Each call resets the range to
     * begin = TimeFormatter.nowDayTime() and no end.
     */
    private void showTimeRagePickerView() {
        final ViewGroup decorView = (ViewGroup) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (decorView == null) {
            return;
        }

        tmpBeginDate = TimeFormatter.nowDayTime();
        tmpEndDate = null;

        Calendar selectedDate;

        selectedDate = Calendar.getInstance();
        selectedDate.setTime(tmpBeginDate);

        // 时间选择器
        currentModeIsBeginSelect = true;
        timerRangePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Wheel changes are written into whichever end is active, and that end's
                        // label is updated to match.
                        if (currentModeIsBeginSelect) {
                            tmpBeginDate = date;
                            tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                        } else {
                            tmpEndDate = date;
                            tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                        }
                    }
                })
                .setLayoutRes(R.layout.view_picker_range_time_for_home, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.timePickerToolBar).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        // The begin label starts highlighted because the picker opens in begin
                        // mode.
                        tmpBeginDateText = (TextView) v.findViewById(R.id.tv_begin);
                        tmpBeginDateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        if (tmpBeginDate != null) {
                            tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                        } else {
                            tmpBeginDateText.setText("开始：");
                        }
                        tmpBeginDateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tmpBeginDateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                                tmpEndDateText.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                                currentModeIsBeginSelect = true;
                                // Switching to begin mode fills an empty begin with nowDayTime and
                                // moves the wheel to it.
                                if (tmpBeginDate == null) {
                                    tmpBeginDate = TimeFormatter.nowDayTime();
                                }
                                tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));

                                Calendar c = Calendar.getInstance();
                                c.setTime(tmpBeginDate);
                                timerRangePickerView.setDate(c);
                            }
                        });

                        tmpEndDateText = (TextView) v.findViewById(R.id.tv_end);
                        tmpEndDateText.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                        if (tmpEndDate != null) {
                            tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                        } else {
                            tmpEndDateText.setText("结束：");
                        }
                        tmpEndDateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                currentModeIsBeginSelect = false;
                                tmpBeginDateText.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                                tmpEndDateText.setTextColor(getResources().getColor(R.color.colorPrimary));

                                // Switching to end mode seeds an empty end with the begin time, or
                                // with nowDayTime if there is no begin, and moves the wheel to it.
                                if (tmpEndDate == null) {
                                    if (tmpBeginDate != null) {
                                        tmpEndDate = tmpBeginDate;
                                    } else {
                                        tmpEndDate = TimeFormatter.nowDayTime();
                                    }
                                }
                                tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));

                                Calendar c = Calendar.getInstance();
                                c.setTime(tmpEndDate);
                                timerRangePickerView.setDate(c);
                            }
                        });



                        v.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timerRangePickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no end chosen, only the begin is sent. An end at or before
                                // the begin is rejected with a toast and the picker stays open, so
                                // equal times also count as invalid. Otherwise the range is sent.
                                if (tmpEndDate == null) {
                                    timerRangePickerView.dismiss();
                                    onResetTime(mRemindPanel.getSelectedTODOIds(),tmpBeginDate ,tmpEndDate);
                                } else if (tmpEndDate.getTime() <= tmpBeginDate.getTime()) {
                                    showToast("结束时间必须大于开始时间");
                                } else {
                                    timerRangePickerView.dismiss();
                                    onResetTime(mRemindPanel.getSelectedTODOIds(),tmpBeginDate ,tmpEndDate);
                                }
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false}) // 不显示秒
                .setDate(selectedDate)
                .setDecorView(decorView)
                .build();

        timerRangePickerView.show();
    }

    private Date tmpBeginDate;
    private Date tmpEndDate;
    private TextView tmpBeginDateText;
    private TextView tmpEndDateText;

    /**
     * Every time change goes through this confirm dialog. Only a positive answer sends the
     * request.
     */
    private void onResetTime(ArrayList<String> todoIds, Date beginDate, Date endDate) {
        new MaterialDialog.Builder(mContext).title("确认修改待办时间吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        commitResetTimeReqeust(todoIds, beginDate, endDate); // 更改时间
                    }
                }).show();
    }

    /**
     * Picks the duration type from the dates. No begin means undated, with both timestamps 0. A
     * begin plus an end means a period. A begin at the start of a day means a whole day, with both
     * timestamps equal. Any other begin means a moment. For example, a begin of 14:30 with no end
     * is a moment, with begin and end both at 14:30.
     */
    private void commitResetTimeReqeust(ArrayList<String> todoIds, Date beginDate, Date endDate) {
        // Any non-null begin is recorded as the most recently set day.
        if (beginDate != null) {
            ////////保存最近设置的时间
            RecentSetDay.saveLastSetDay(mContext , beginDate);
        }

        String dateType;
        long beginTimestamp = 0;
        long endTimestamp = 0;

        // 未选择开始日期
        if (beginDate == null) {
            // 未定日期
            dateType = AppVariable.TODO_DURATION_UNDATED;
            beginTimestamp = 0;
            endTimestamp = 0;
        } else {
            // 若有日期，则包含日期的所有情况，包括0点(区分整天和某一时刻)，结束时间
            // 范围设定（已定日期）
            if (endDate != null) {
                dateType = AppVariable.TODO_DURATION_PERIOD;
                beginTimestamp = beginDate.getTime();
                endTimestamp = endDate.getTime();
            } else {
                // 整天
                if (TimeFormatter.isDayStart(beginDate)) {
                    dateType = AppVariable.TODO_DURATION_DAY;
                    beginTimestamp = beginDate.getTime();
                    endTimestamp = beginDate.getTime(); //有日期,但结束时间和开始时间一样
                } else {
                    // 某个时刻
                    dateType = AppVariable.TODO_DURATION_MOMENT;
                    beginTimestamp = beginDate.getTime();
                    endTimestamp = beginDate.getTime();
                }
            }
        }

        // One request entry per id, all sharing the same type and timestamps. An empty id list
        // produces an empty request list.
        List<UpdateTODOTimeReqBean> todoIdsReq = new ArrayList<>();
        for (String todoId : todoIds) {
            UpdateTODOTimeReqBean todoReq = new UpdateTODOTimeReqBean();
            todoReq.id = todoId;
            todoReq.duration = dateType;
            todoReq.startTime = beginTimestamp;
            todoReq.endTime = endTimestamp;
            todoIdsReq.add(todoReq);
        }

        // 调重新设置待办时间接口
        List<String> strIds = new ArrayList<String>(todoIds);
        // This request is keyed by the cached login user id, unlike the status and delete
        // requests, which use the application's account id.
        AppModel.getInstance().updateTODOTime_V2(mContext, AppCache.getInstance().getLoginUserId(),
                todoIdsReq, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        // The success path matches status updates: leave select mode, refetch,
                        // broadcast a refresh, then cancel the local reminders of the changed
                        // to-dos.
                        disableSelectMode();

                        // 拉取待办事宜队列， 参数为当前日历视图
                        mPresenter.getDailyRemindTODOs(mCalendarView);
                        EventBusUtils.post(new TODORefreshEventBean()); // 通知刷新待办

                        // 若修改时间后，取消提醒
                        TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(),
                                AppApplication.getInstance().getAccountId(), strIds);
                    }

                    @Override
                    public void onFail(String message) {
                        showInfoSnackBar("修改时间失败", -1);
                    }
                });
    }

    //endregion
}
