package com.renrilio.fb.module.work.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.lujun.androidtagview.TagContainerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.common.network.ResponseInfo;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.brirofen.widget.image.CircleImageView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseFragment;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.contract.WorkScheduleFragmentContract;
import com.renrilio.fb.module.work.entity.BackToTodayEventBean;
import com.renrilio.fb.module.work.entity.CalendarSelectChangeEventBean;
import com.renrilio.fb.module.work.entity.RemindTODORefreshEventBean;
import com.renrilio.fb.module.work.entity.SelectedStatusEventBean;
import com.renrilio.fb.module.work.entity.SpinnerMonthChangeEventBean;
import com.renrilio.fb.module.work.entity.TODOFilterEventBean;
import com.renrilio.fb.module.work.entity.WorkScheduleDayEntity;
import com.renrilio.fb.module.work.presenter.WorkScheduleFragmentPresenter;
import com.renrilio.fb.v2.activity.todo.AudioTodoListActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.view.dialog.RecentSetDay;
import com.renrilio.fb.v2.view.dialog.ResetTodoTimeDialog;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.todo.DeleteTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoReqBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoResBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOResBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOStatusReqBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOTimeReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.renrilio.lib.event.TODORefreshEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.nineoldandroids.view.ViewHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter contract's view and as the calendar's day-selection and month-change
 * listener. The subscriber methods below run on the main thread, so they touch adapters and views
 * directly.
 */
public class WorkScheduleFragment extends AppBaseFragment implements WorkScheduleFragmentContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    @BindView(R.id.recyclerView_rcv)
    RecyclerView recyclerViewRcv;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;

    /**
     * Created once in initObj and set to null in destroyObj. Of the callers, only onTODORefresh
     * checks it for null before use.
     */
    private WorkScheduleFragmentPresenter mPresenter;
    /**
     * Page size and page index sent with every daily request. This class only reads them, so each
     * request asks for page index 0 with 20 items.
     */
    private int mPageSize = 20;//每页请求的数量
    private int mCurrentPage = 0;//当前第几页
    /**
     * Case filter taken from the last filter event. contractGetDailyTODOReqBean adds it to the
     * request only when it is non-empty.
     */
    private String mTODOFilterCaseId = "";//待办列表筛选caseId
    /**
     * Label filter taken from the last filter event, replaced as a whole each time. Each request
     * copies it into an array.
     */
    private List<String> mTODOFilterLabelIds = new ArrayList<>();//待办列表标签筛选
    /**
     * Progress filter sent with the daily request. When it equals the ready status,
     * refreshDailyTodosView puts every result in the unfinished list; any other value makes it
     * split the items by their own progress. setShowDoneList switches it.
     */
    private String mTODOProgress = AppVariable.TODO_STATUS_FINISHED;//待办状态查询条件
    /**
     * Backing lists of the two adapters. They are cleared and refilled in place, so the adapters
     * keep working on the same list objects.
     */
    private List<TODOBean> mTODOs = new ArrayList<>();
    private List<TODOBean> mDoneTODOs = new ArrayList<>();
    /**
     * Side of the current selection. A long press or a row checkbox sets 0 or 1 before the
     * selection is built, and disableSelectMode puts it back to -1. The bulk request builders, the
     * delete check and the success callbacks all branch on it.
     */
    private int mTODOSelectType = -1;//当前选择的类型 -1：默认 0：待办 1：已办;
    /**
     * Each side keeps selected beans and their ids as parallel lists: the ids go to the server,
     * and the beans are removed from or added to the lists on success. Ids are stored as
     * String.valueOf of the bean id, and each add first checks contains with the same string, so
     * an item is selected at most once.
     */
    private List<TODOBean> mSelectedTODOs = new ArrayList<>();//待办
    private ArrayList<String> mSelectedTODOIds = new ArrayList<>();//待办
    private List<TODOBean> mSelectedDoneTODOs = new ArrayList<>();//已办
    private ArrayList<String> mSelectedDoneTODOIds = new ArrayList<>();//已办
    private List<WorkScheduleDayEntity> mCalendarDays = new ArrayList<>();
    private Calendar mSelectedCalendar;
    private CommonAdapter<WorkScheduleDayEntity> mCalendarDayAdapter;
    /**
     * Wraps the unfinished-list adapter so that the finished list can sit in its footer.
     */
    private HeaderAndFooterWrapper mTODOAdapter;
    /**
     * Adapter of finished rows, attached in setCallBack to mDoneTODOs_rcy, the recycler inside the
     * footer view mTODOFooter. The footer's visibility follows isShowDoneTODO.
     */
    private CommonAdapter mDoneTODOAdapter;
    private View mTODOFooter = null;
    private RecyclerView mDoneTODOs_rcy;
    private boolean isShowDoneTODO = false;//底部已完成待办是否显示
    /**
     * When true, rows show avatars and label tags and titles may wrap. setShowDetail flips it and
     * rebinds both lists.
     */
    private boolean isShowDetailTodo = false;//是否展开全部显示
    /**
     * True between enableSelectMode and disableSelectMode. While set, a row tap toggles selection
     * instead of opening the editor, the status checkboxes are hidden, and case-name taps are
     * ignored.
     */
    private boolean isSelectedModel = false;//是否是多选模式

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_main_work_schedule_fragment;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void decodeArguments() {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj() {
        // Each object is built only while still null, so a repeated call keeps the existing
        // presenter, adapters and footer.
        if (null == mPresenter) {
            mPresenter = new WorkScheduleFragmentPresenter(mActivity, mContext, this);
        }
        if (mTODOAdapter == null) {
            mTODOAdapter = new HeaderAndFooterWrapper(new CommonAdapter<TODOBean>(mContext, R.layout.fb_main_work_schedule_daily_todo_item2, mTODOs) {
                @Override
                protected void convert(ViewHolder holder, final TODOBean contentBean, int position) {
                    if (contentBean != null) {
                        //控件
                        final AppCompatCheckBox statusCheck = holder.getView(R.id.statusCheck_cbx);
                        final TextView titleView = holder.getView(R.id.TODOTitle_tv);
                        final TextView identityTagView = holder.getView(R.id.identityTag_tv);
                        final TextView caseNameView = holder.getView(R.id.caseName_tv);
                        final TagContainerLayout tagContainer = holder.getView(R.id.todoTag_tg);
                        final TextView createTimeView = holder.getView(R.id.createTime_tv);
                        final TextView willDayView = holder.getView(R.id.willDay_tv);
                        final SmoothCheckBox mCheck = holder.getView(R.id.checkbox);
                        final CircleImageView picture1 = holder.getView(R.id.schedule_picture1);
                        final CircleImageView picture2 = holder.getView(R.id.schedule_picture2);
                        final CircleImageView picture3 = holder.getView(R.id.schedule_picture3);
                        //数据
                        final List<String> tags = new ArrayList<>();
                        String caseName = "";
                        String identity = "";
                        Date recentDate = null;

                        // In detail mode up to three participant avatars are loaded. For example,
                        // two users fill the first two slots and hide the third, and an empty user
                        // list hides all three. Outside detail mode all three are hidden.
                        if (isShowDetailTodo) {
                            picture1.setVisibility(View.VISIBLE);
                            picture2.setVisibility(View.VISIBLE);
                            picture3.setVisibility(View.VISIBLE);
                            if (contentBean.getUser().size() >= 3) {
                                Glide.with(mContext).load(contentBean.getUser().get(0).getAvatarUrl()).into(picture1);
                                Glide.with(mContext).load(contentBean.getUser().get(1).getAvatarUrl()).into(picture2);
                                Glide.with(mContext).load(contentBean.getUser().get(2).getAvatarUrl()).into(picture3);
                            } else if (contentBean.getUser().size() == 2) {
                                Glide.with(mContext).load(contentBean.getUser().get(0).getAvatarUrl()).into(picture1);
                                Glide.with(mContext).load(contentBean.getUser().get(1).getAvatarUrl()).into(picture2);
                                picture3.setVisibility(View.GONE);
                            } else if (contentBean.getUser().size() == 1) {
                                Glide.with(mContext).load(contentBean.getUser().get(0).getAvatarUrl()).into(picture1);
                                picture2.setVisibility(View.GONE);
                                picture3.setVisibility(View.GONE);
                            } else {
                                picture1.setVisibility(View.GONE);
                                picture2.setVisibility(View.GONE);
                                picture3.setVisibility(View.GONE);
                            }
                        } else {
                            picture1.setVisibility(View.GONE);
                            picture2.setVisibility(View.GONE);
                            picture3.setVisibility(View.GONE);
                        }

                        //初始化
                        identityTagView.setVisibility(View.GONE);
                        // Optional views start hidden here and are shown again only when this item
                        // has the data for them.
                        caseNameView.setVisibility(View.GONE);
                        tagContainer.setVisibility(View.GONE);
                        createTimeView.setVisibility(View.VISIBLE);
                        // The box is unchecked while the listener from the previously bound item
                        // is still attached. That listener acts only on a check, so this reset
                        // sends no request.
                        statusCheck.setChecked(false);
                        if (isSelectedModel) {
                            statusCheck.setVisibility(View.GONE);
                        } else {
                            statusCheck.setVisibility(View.VISIBLE);
                        }
                        titleView.setText(AudioTodoListActivity.getDisplayTodoTitle(contentBean.getHeadline()));
                        long dueDate = contentBean.getStartTime();
                        long endTime = contentBean.getEndTime();
                        String duration = contentBean.getDuration();
                        // Time text depends on the duration kind. A moment at the start of a day
                        // shows the all-day text, otherwise its time. A whole-day item shows the
                        // all-day text. A period shows full times when TimeFormatter.getDays
                        // between its ends is above zero, and time of day only otherwise.
                        // recentDate keeps the start for moments and days and the end for periods.
                        // Any other kind hides the text and leaves recentDate null.
                        if (duration.equals(AppVariable.TODO_DURATION_MOMENT)) {
                            createTimeView.setText(TimeFormatter.isDayStart(new Date(dueDate)) ? "全天" : TimeFormatter.getTodayTimeBucket(new Date(dueDate)));
                            recentDate = new Date(dueDate);
                        } else if (duration.equals(AppVariable.TODO_DURATION_DAY)) {
                            createTimeView.setText("全天");
                            recentDate = new Date(dueDate);
                        } else if (duration.equals(AppVariable.TODO_DURATION_PERIOD)) {
                            int days = TimeFormatter.getDays(new Date(dueDate), new Date(endTime));
                            if (days > 0)
                                createTimeView.setText(TimeFormatter.FormatTime(new Date(dueDate)) + " - " + TimeFormatter.FormatTime(new Date(endTime)));
                            else
                                createTimeView.setText(TimeFormatter.getTodayTimeBucket(new Date(dueDate)) + " - " + TimeFormatter.getTodayTimeBucket(new Date(endTime)));
                            recentDate = new Date(endTime);
                        } else {
                            createTimeView.setVisibility(View.GONE);
                        }
                        //设置剩余天数
                        if (recentDate != null) {
                            // Days from now to recentDate. Zero or a negative count hides the
                            // text.
                            int willDays = TimeFormatter.getDays(new Date(), recentDate);
                            if (willDays > 0) {
                                willDayView.setText("剩余" + willDays + "天");
                                SpannableString styledText = new SpannableString(willDayView.getText());
                                // The fixed prefix is two characters long, so the digits start at
                                // index 2. For willDays 12, both spans cover [2, 4), which colors
                                // the number with the R.color.red resource and sizes it to 13dp.
                                styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 2, 2 + String.valueOf(willDays).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                styledText.setSpan(new AbsoluteSizeSpan(13, true), 2, 2 + String.valueOf(willDays).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                willDayView.setText(styledText);
                                willDayView.setVisibility(View.VISIBLE);
                            } else {
                                willDayView.setVisibility(View.GONE);
                            }
                        } else {
                            willDayView.setVisibility(View.GONE);
                        }

                        //设置节点
                        if (contentBean.getNode() != null && StringUtils.noEmpty(contentBean.getNode().getNodeName())) {
                            // A node name is put in front of the title. Only that prefix,
                            // node.length() characters long, gets the primary color and bold
                            // style; the separating space stays plain.
                            String node = contentBean.getNode().getNodeName();
                            titleView.setText(node + " " + titleView.getText().toString());
                            SpannableString styledText = new SpannableString(titleView.getText());
                            styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), 0, node.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styledText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, node.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleView.setText(styledText);
                        }
                        //设置标题单行或多行
                        if (isShowDetailTodo) {
                            titleView.setSingleLine(false);
                        } else {
                            titleView.setSingleLine(true);
                        }
                        //设置身份标签
                        if (contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getAbbreviation())) {
                            identity = contentBean.getLegalCase().getAbbreviation();
                        }
                        // The case abbreviation and case name come from the legal case. Each view
                        // is shown only for a non-empty value.
                        if (StringUtils.noEmpty(identity)) {
                            identityTagView.setVisibility(View.VISIBLE);
                            identityTagView.setText(identity);
                        }
                        //设置案件
                        if (contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getCaseName())) {
                            caseName = contentBean.getLegalCase().getCaseName();
                        }
                        if (StringUtils.noEmpty(caseName)) {
                            caseNameView.setVisibility(View.VISIBLE);
                            caseNameView.setText(caseName);
                        }
                        //设置标签
                        if (isShowDetailTodo) {
                            // Label names become tags only in detail mode. With no labels the
                            // container stays hidden from the reset above.
                            if (contentBean.getLabel() != null) {
                                for (TODOBean.LabelsBean label : contentBean.getLabel()) {
                                    tags.add(label.getName());
                                }
                            }
                            if (tags.size() > 0) {
                                tagContainer.setVisibility(View.VISIBLE);
                                tagContainer.setTags(tags);
                            }
                        }
                        // Checking the box completes this one item. It joins the unfinished-side
                        // selection as type 0, and a one-id status request is sent. On success
                        // updateTodoStatus moves every selected unfinished bean to the finished
                        // list. Unchecking does nothing here.
                        statusCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mTODOSelectType = 0;
                                    if (!mSelectedTODOIds.contains(contentBean.getId().longValue() + "")) {
                                        mSelectedTODOs.add(contentBean);
                                        mSelectedTODOIds.add(String.valueOf(contentBean.getId()));
                                    }
                                    updateTodoStatus(contractUpdateTODOStatueReqBean(AppVariable.TODO_STATUS_FINISHED, String.valueOf(contentBean.getId())));
                                }
                            }
                        });

                        // The selection box is shown only while the selection belongs to this
                        // list. It is checked when this item's id is in the selection.
                        if (mTODOSelectType == 0) {
                            mCheck.setVisibility(View.VISIBLE);
                        } else {
                            mCheck.setVisibility(View.GONE);
                        }
                        if (mSelectedTODOIds.size() > 0) {
                            if (mSelectedTODOIds.contains(String.valueOf(contentBean.getId()))) {
                                mCheck.setChecked(true);
                            } else {
                                mCheck.setChecked(false);
                            }
                        } else {
                            mCheck.setChecked(false);
                        }
                        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                if (isSelectedModel) {
                                    if (mTODOSelectType == 0) {
                                        onTODOListItemChecked(contentBean, mCheck);
                                    }
                                } else {
                                    UpdateTODOReqBean mUpdate = new UpdateTODOReqBean();
                                    mUpdate.setId(String.valueOf(contentBean.getId()));
                                    mUpdate.setCaseId(contentBean.getCaseId());
                                    mUpdate.setHeadline(contentBean.getHeadline());
                                    mUpdate.setNodeId(contentBean.getNodeId());
                                    if (contentBean.getNode() != null && StringUtils.noEmpty(contentBean.getNode().getNodeName())) {
                                        mUpdate.setNodeName(contentBean.getNode().getNodeName());
                                    } else {
                                        mUpdate.setNodeName("");
                                    }
                                    mUpdate.setType(contentBean.getType());
                                    // When subtasks exist, the description is sent empty and the
                                    // subtasks are copied with headline and id. Without subtasks
                                    // the description is copied.
                                    if (contentBean.getSubtask() != null && contentBean.getSubtask().size() > 0) {
                                        mUpdate.setDescription("");
                                        List<CreateTODOReqBean.SubtaskBean> mSubtasks = new ArrayList<>();
                                        for (TODOBean.SubtasksBean subtask : contentBean.getSubtask()) {
                                            CreateTODOReqBean.SubtaskBean mSubtask = new CreateTODOReqBean.SubtaskBean();
                                            mSubtask.setHeadline(subtask.getHeadline());
                                            mSubtask.setId(subtask.getId());
                                            mSubtasks.add(mSubtask);
                                        }
                                        mUpdate.setSubtask(mSubtasks);
                                    } else {
                                        mUpdate.setDescription(contentBean.getDescription());
                                    }
                                    mUpdate.setStartTime(contentBean.getStartTime());
                                    mUpdate.setEndTime(contentBean.getEndTime());
                                    mUpdate.setDuration(contentBean.getDuration());
                                    // Case details are attached only for a non-zero case id that
                                    // has a case name. Otherwise the request keeps just the bare
                                    // case id set above.
                                    if (contentBean.getCaseId() != 0 && contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getCaseName())) {
                                        mUpdate.setCaseId(contentBean.getCaseId());
                                        CreateTODOReqBean.LegalCaseBean mLegalCase = new CreateTODOReqBean.LegalCaseBean();
                                        mLegalCase.setCaseName(contentBean.getLegalCase().getCaseName());
                                        mLegalCase.setCaseId(contentBean.getLegalCase().getCaseId());
                                        mUpdate.setLegalCase(mLegalCase);
                                    }
                                    if (contentBean.getLabel() != null && contentBean.getLabel().size() > 0) {
                                        List<CreateTODOReqBean.LabelBean> mLabels = new ArrayList<>();
                                        for (TODOBean.LabelsBean label : contentBean.getLabel()) {
                                            CreateTODOReqBean.LabelBean mLabel = new CreateTODOReqBean.LabelBean();
                                            mLabel.setId(label.getId());
                                            mLabel.setName(label.getName());
                                            mLabels.add(mLabel);
                                        }
                                        mUpdate.setLabel(mLabels);
                                    }
                                    if (contentBean.getUser() != null && contentBean.getUser().size() > 0) {
                                        List<CreateTODOReqBean.UserBean> mUsers = new ArrayList<>();
                                        for (TODOBean.UsersBean user : contentBean.getUser()) {
                                            CreateTODOReqBean.UserBean mUser = new CreateTODOReqBean.UserBean();
                                            mUser.setNickName(user.getNickName());
                                            mUser.setAccid(user.getAccid());
                                            mUsers.add(mUser);
                                        }
                                        mUpdate.setUser(mUsers);
                                    }
                                    if (contentBean.getFile() != null && contentBean.getFile().size() > 0) {
                                        List<CreateTODOReqBean.FileBean> mFiles = new ArrayList<>();
                                        for (TODOBean.FileBean file : contentBean.getFile()) {
                                            CreateTODOReqBean.FileBean mFile = new CreateTODOReqBean.FileBean();
                                            mFile.id = file.id;
                                            mFile.name = file.name;
                                            mFile.url = file.url;
                                            mFile.type = file.type;
                                            mFile.size = file.size;
                                            mFile.audioLength = file.audioLength;
                                            mFile.volumes = file.volumes;
                                            mFiles.add(mFile);
                                        }
                                        mUpdate.setFiles(mFiles);
                                    }
                                    mUpdate.setStartTime(contentBean.getStartTime());
                                    mUpdate.setEndTime(contentBean.getEndTime());
                                    mUpdate.setAheadDisplay(contentBean.isAheadDisplay());
                                    TODOEditV2Activity.start(mContext, mUpdate);
                                }
                            }
                        });
                        // A long press starts select mode with this list as the selection side.
                        // enableSelectMode clears any earlier selection on this side.
                        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                mTODOSelectType = 0;
                                enableSelectMode();
                                return true;
                            }
                        });

                        // Opens the case detail unless select mode is on. mContext is cast to
                        // Activity, so the adapter's context must be one.
                        caseNameView.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                if (isSelectedModel)
                                    return;
                                CaseDetailActivity.start((Activity) mContext, contentBean.getCaseId());
                            }
                        });
                    }
                }
            });
            // The footer is inflated without a parent, so it gets explicit match-parent width and
            // wrap-content height. Its recycler is kept so setCallBack can attach mDoneTODOAdapter
            // to it.
            View mView = mInflater.inflate(R.layout.fb_main_work_schedule_todo_footer, null);
            mDoneTODOs_rcy = mView.findViewById(R.id.doneTODOs_rcy);
            mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTODOAdapter.addFootView(mView);
            mTODOFooter = mView;
            if (isShowDoneTODO) {
                mView.setVisibility(View.VISIBLE);
            } else {
                mView.setVisibility(View.GONE);
            }
        }
        if (mDoneTODOAdapter == null) {
            mDoneTODOAdapter = new CommonAdapter<TODOBean>(mContext, R.layout.fb_main_work_schedule_daily_done_todo_item, mDoneTODOs) {
                @Override
                protected void convert(ViewHolder holder, final TODOBean contentBean, int position) {
                    if (contentBean != null) {
                        final SwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
                        // On every bind, the child tagged actionDelete is registered as the view
                        // revealed from the top edge.
                        swipeLayout.addDrag(SwipeLayout.DragEdge.Top, swipeLayout.findViewWithTag("actionDelete"));
                        // A recycled row still holds the listener of the item it showed before,
                        // so that listener is dropped before the new one is added.
                        Object oldRevealListener = swipeLayout.getTag(R.id.bottom_wrapper_child1);
                        if (oldRevealListener instanceof SwipeLayout.OnRevealListener) {
                            swipeLayout.removeRevealListener(R.id.bottom_wrapper_child1, (SwipeLayout.OnRevealListener) oldRevealListener);
                        }
                        // Drives the reveal animation, and deletes the item once the reveal is
                        // complete.
                        SwipeLayout.OnRevealListener revealListener = new SwipeLayout.OnRevealListener() {
                            @Override
                            public void onReveal(View view, SwipeLayout.DragEdge dragEdge, float fraction, int l) {
                                View star = view.findViewById(R.id.delete);
                                // The delete icon is centred vertically in the revealed view: a
                                // 100px view and a 40px icon give an offset of 30px. Its scale
                                // grows from 0.6 to 1.6 as fraction goes from 0 to 1, and the
                                // background moves between the two colors through evaluate.
                                ViewHelper.setTranslationY(star, view.getHeight() / 2 - star.getHeight() / 2);
                                ViewHelper.setScaleX(star, fraction + 0.6f);
                                ViewHelper.setScaleY(star, fraction + 0.6f);
                                view.setBackgroundColor((Integer) evaluate(fraction, Color.parseColor("#f0837f"), Color.parseColor("#f03c41")));
                                // Delete fires when the reported distance equals the revealed
                                // view's width. onReveal keeps firing while the drag goes on, and
                                // isFastSwipe blocks a second trigger within 500 ms. The row is
                                // removed locally at once, at the holder's current layout
                                // position, without waiting for the server's answer.
                                if (l == view.getWidth() && !isFastSwipe()) {
                                    delTodos(contractDeleteTODOsReqBean(contentBean.getId() + ""));
                                    int position = holder.getLayoutPosition();
                                    mDoneTODOs.remove(position);
                                    mDoneTODOAdapter.notifyItemRemoved(position);
                                    mDoneTODOAdapter.notifyItemRangeChanged(position, mDoneTODOs.size());
                                }
                            }
                        };
                        swipeLayout.addRevealListener(R.id.bottom_wrapper_child1, revealListener);
                        swipeLayout.setTag(R.id.bottom_wrapper_child1, revealListener);
                        //控件
                        final AppCompatCheckBox statusCheck = holder.getView(R.id.statusCheck_cbx);
                        final TextView titleView = holder.getView(R.id.TODOTitle_tv);
                        final TextView identityTagView = holder.getView(R.id.identityTag_tv);
                        final TextView caseNameView = holder.getView(R.id.caseName_tv);
                        final TagContainerLayout tagContainer = holder.getView(R.id.todoTag_tg);
                        final TextView createTimeView = holder.getView(R.id.createTime_tv);
                        final SmoothCheckBox mCheck = holder.getView(R.id.checkbox);
                        //数据
                        final List<String> tags = new ArrayList<>();
                        String caseName = "";
                        String identity = "";
                        //初始化
                        identityTagView.setVisibility(View.GONE);
                        caseNameView.setVisibility(View.GONE);
                        tagContainer.setVisibility(View.GONE);
                        createTimeView.setVisibility(View.VISIBLE);
                        // Finished rows start checked. The listener from the previous bind acts
                        // only on an uncheck, so this reset sends nothing.
                        statusCheck.setChecked(true);
                        if (isSelectedModel) {
                            statusCheck.setVisibility(View.GONE);
                        } else {
                            statusCheck.setVisibility(View.VISIBLE);
                        }
                        titleView.setText(AudioTodoListActivity.getDisplayTodoTitle(contentBean.getHeadline()));
                        // The strike-through flag is OR-ed into the title's existing paint flags.
                        titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//已完成添加删除线
                        long dueDate = contentBean.getStartTime();
                        long endTime = contentBean.getEndTime();
                        String duration = contentBean.getDuration();
                        if (duration.equals(AppVariable.TODO_DURATION_MOMENT)) {
                            createTimeView.setText(TimeFormatter.isDayStart(new Date(dueDate)) ? "全天" : TimeFormatter.getTodayTimeBucket(new Date(dueDate)));
                        } else if (duration.equals(AppVariable.TODO_DURATION_DAY)) {
                            createTimeView.setText("全天");
                        } else if (duration.equals(AppVariable.TODO_DURATION_PERIOD)) {
                            int days = TimeFormatter.getDays(new Date(dueDate), new Date(endTime));
                            if (days > 0)
                                createTimeView.setText(TimeFormatter.FormatTime(new Date(dueDate)) + " - " + TimeFormatter.FormatTime(new Date(endTime)));
                            else
                                createTimeView.setText(TimeFormatter.getTodayTimeBucket(new Date(dueDate)) + " - " + TimeFormatter.getTodayTimeBucket(new Date(endTime)));
                        } else {
                            createTimeView.setVisibility(View.GONE);
                        }

                        //设置节点
                        if (contentBean.getNode() != null && StringUtils.noEmpty(contentBean.getNode().getNodeName())) {
                            // Unlike in the unfinished list, the node prefix here gets no color or
                            // bold style.
                            String node = contentBean.getNode().getNodeName();
                            titleView.setText(node + " " + titleView.getText().toString());
                        }
                        //设置标题单行或多行
                        if (isShowDetailTodo) {
                            titleView.setSingleLine(false);
                        } else {
                            titleView.setSingleLine(true);
                        }
                        //设置身份标签
                        if (contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getAbbreviation())) {
                            identity = contentBean.getLegalCase().getAbbreviation();
                        }
                        if (StringUtils.noEmpty(identity)) {
                            identityTagView.setVisibility(View.VISIBLE);
                            identityTagView.setText(identity);
                        }
                        //设置案件
                        if (contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getCaseName())) {
                            caseName = contentBean.getLegalCase().getCaseName();
                        }
                        if (StringUtils.noEmpty(caseName)) {
                            caseNameView.setVisibility(View.VISIBLE);
                            caseNameView.setText(caseName);
                        }
                        //设置标签
                        if (isShowDetailTodo) {
                            if (contentBean.getLabel() != null) {
                                for (TODOBean.LabelsBean label : contentBean.getLabel()) {
                                    tags.add(label.getName());
                                }
                            }
                            if (tags.size() > 0) {
                                tagContainer.setVisibility(View.VISIBLE);
                                tagContainer.setTags(tags);
                            }
                        }
                        // Unchecking reopens this one item. It joins the finished-side selection
                        // as type 1, and a one-id request sets the ready status. On success
                        // updateTodoStatus moves the selected finished beans back to the
                        // unfinished list.
                        statusCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (!isChecked) {
                                    mTODOSelectType = 1;
                                    if (!mSelectedDoneTODOIds.contains(contentBean.getId().longValue() + "")) {
                                        mSelectedDoneTODOs.add(contentBean);
                                        mSelectedDoneTODOIds.add(String.valueOf(contentBean.getId()));
                                    }
                                    updateTodoStatus(contractUpdateTODOStatueReqBean(AppVariable.TODO_STATUS_READY, String.valueOf(contentBean.getId())));
                                }
                            }
                        });

                        // The selection box is shown only while the selection side is the finished
                        // list (1).
                        if (mTODOSelectType == 1) {
                            mCheck.setVisibility(View.VISIBLE);
                        } else {
                            mCheck.setVisibility(View.GONE);
                        }
                        if (mSelectedDoneTODOIds.size() > 0) {
                            if (mSelectedDoneTODOIds.contains(String.valueOf(contentBean.getId()))) {
                                mCheck.setChecked(true);
                            } else {
                                mCheck.setChecked(false);
                            }
                        } else {
                            mCheck.setChecked(false);
                        }
                        // Same tap handling as the unfinished list, but a selection toggle happens
                        // only when the selection side is 1.
                        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                if (isSelectedModel) {
                                    if (mTODOSelectType == 1) {
                                        onDoneTODOListItemChecked(contentBean, mCheck);
                                    }
                                } else {
                                    UpdateTODOReqBean mUpdate = new UpdateTODOReqBean();
                                    mUpdate.setId(String.valueOf(contentBean.getId()));
                                    mUpdate.setCaseId(contentBean.getCaseId());
                                    mUpdate.setHeadline(contentBean.getHeadline());
                                    mUpdate.setNodeId(contentBean.getNodeId());
                                    if (contentBean.getNode() != null && StringUtils.noEmpty(contentBean.getNode().getNodeName())) {
                                        mUpdate.setNodeName(contentBean.getNode().getNodeName());
                                    } else {
                                        mUpdate.setNodeName("");
                                    }
                                    mUpdate.setType(contentBean.getType());
                                    if (contentBean.getSubtask() != null && contentBean.getSubtask().size() > 0) {
                                        mUpdate.setDescription("");
                                        List<CreateTODOReqBean.SubtaskBean> mSubtasks = new ArrayList<>();
                                        for (TODOBean.SubtasksBean subtask : contentBean.getSubtask()) {
                                            CreateTODOReqBean.SubtaskBean mSubtask = new CreateTODOReqBean.SubtaskBean();
                                            mSubtask.setHeadline(subtask.getHeadline());
                                            mSubtask.setId(subtask.getId());
                                            mSubtasks.add(mSubtask);
                                        }
                                        mUpdate.setSubtask(mSubtasks);
                                    } else {
                                        mUpdate.setDescription(contentBean.getDescription());
                                    }
                                    mUpdate.setStartTime(contentBean.getStartTime());
                                    mUpdate.setEndTime(contentBean.getEndTime());
                                    mUpdate.setDuration(contentBean.getDuration());
                                    if (contentBean.getCaseId() != 0 && contentBean.getLegalCase() != null && StringUtils.noEmpty(contentBean.getLegalCase().getCaseName())) {
                                        mUpdate.setCaseId(contentBean.getCaseId());
                                        CreateTODOReqBean.LegalCaseBean mLegalCase = new CreateTODOReqBean.LegalCaseBean();
                                        mLegalCase.setCaseName(contentBean.getLegalCase().getCaseName());
                                        mLegalCase.setCaseId(contentBean.getLegalCase().getCaseId());
                                        mUpdate.setLegalCase(mLegalCase);
                                    }
                                    if (contentBean.getLabel() != null && contentBean.getLabel().size() > 0) {
                                        List<CreateTODOReqBean.LabelBean> mLabels = new ArrayList<>();
                                        for (TODOBean.LabelsBean label : contentBean.getLabel()) {
                                            CreateTODOReqBean.LabelBean mLabel = new CreateTODOReqBean.LabelBean();
                                            mLabel.setId(label.getId());
                                            mLabel.setName(label.getName());
                                            mLabels.add(mLabel);
                                        }
                                        mUpdate.setLabel(mLabels);
                                    }
                                    if (contentBean.getUser() != null && contentBean.getUser().size() > 0) {
                                        List<CreateTODOReqBean.UserBean> mUsers = new ArrayList<>();
                                        for (TODOBean.UsersBean user : contentBean.getUser()) {
                                            CreateTODOReqBean.UserBean mUser = new CreateTODOReqBean.UserBean();
                                            mUser.setNickName(user.getNickName());
                                            mUser.setAccid(user.getAccid());
                                            mUsers.add(mUser);
                                        }
                                        mUpdate.setUser(mUsers);
                                    }
                                    if (contentBean.getFile() != null && contentBean.getFile().size() > 0) {
                                        List<CreateTODOReqBean.FileBean> mFiles = new ArrayList<>();
                                        for (TODOBean.FileBean file : contentBean.getFile()) {
                                            CreateTODOReqBean.FileBean mFile = new CreateTODOReqBean.FileBean();
                                            mFile.id = file.id;
                                            mFile.name = file.name;
                                            mFile.url = file.url;
                                            mFile.type = file.type;
                                            mFile.size = file.size;
                                            mFile.audioLength = file.audioLength;
                                            mFile.volumes = file.volumes;
                                            mFiles.add(mFile);
                                        }
                                        mUpdate.setFiles(mFiles);
                                    }
                                    mUpdate.setStartTime(contentBean.getStartTime());
                                    mUpdate.setEndTime(contentBean.getEndTime());
                                    mUpdate.setAheadDisplay(contentBean.isAheadDisplay());
                                    TODOEditV2Activity.start(mContext, mUpdate);
                                }
                            }
                        });
                        // A long press starts select mode with the finished list as the selection
                        // side.
                        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                mTODOSelectType = 1;
                                enableSelectMode();
                                return true;
                            }
                        });
                        caseNameView.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                if (isSelectedModel)
                                    return;
                                CaseDetailActivity.start((Activity) mContext, contentBean.getCaseId());
                            }
                        });
                    }
                }
            };

        }
    }

    @Override
    protected void initView() {

    }

    /**
     * Only drops the presenter reference.
     */
    @Override
    protected void destroyObj() {
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    /**
     * Selects today before any request is built. java.util.Calendar months are 0-based, so 1 is
     * added to match the 1-based months that currentDate later converts back.
     */
    @Override
    protected void initData() {
        //默认选中今天
        mSelectedCalendar = new Calendar();
        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelectedCalendar.setYear(today.get(java.util.Calendar.YEAR));
        mSelectedCalendar.setMonth(today.get(java.util.Calendar.MONTH) + 1);
        mSelectedCalendar.setDay(today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void initActionBar() {

    }

    /**
     * Attaches the listeners and both adapters. It relies on initObj having already created the
     * adapters and the footer recycler.
     */
    @Override
    protected void setCallBack() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        recyclerViewRcv.setAdapter(mTODOAdapter);
        mDoneTODOs_rcy.setAdapter(mDoneTODOAdapter);
    }

    @Override
    protected void removeCallBack() {

    }

    /**
     * Applies the default recycler setup to both lists, then loads the selected day.
     */
    @Override
    protected void UpdateUIInitializeState() {
        setRecyclerViewDefaultItem(mContext, recyclerViewRcv);
        setRecyclerViewDefaultItem(mContext, mDoneTODOs_rcy);
        requestTodoData();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    /**
     * Posts the select-mode state, then clears the selection of the side named by mTODOSelectType
     * and rebinds that list so its selection boxes appear. Finally it opens the action mode. With
     * type -1 no list is cleared or rebound.
     */
    @Override
    public void enableSelectMode() {
        isSelectedModel = true;
        EventBusUtils.post(new SelectedStatusEventBean(true));
        if (mTODOSelectType == 0) {
            mSelectedTODOIds.clear();
            mSelectedTODOs.clear();
            mTODOAdapter.notifyDataSetChanged();
        } else if (mTODOSelectType == 1) {
            mSelectedDoneTODOIds.clear();
            mSelectedDoneTODOs.clear();
            mDoneTODOAdapter.notifyDataSetChanged();
        }
        enableActionMode();
    }

    /**
     * Reverse of enableSelectMode: the active side's selection is cleared and the type is reset to
     * -1 before the rebind, so rows hide their selection boxes. It is reached from
     * onDestroyActionMode, onDestroyView and each successful request.
     */
    @Override
    public void disableSelectMode() {
        isSelectedModel = false;
        EventBusUtils.post(new SelectedStatusEventBean(false));
        if (mTODOSelectType == 0) {
            mSelectedTODOIds.clear();
            mSelectedTODOs.clear();
            mTODOSelectType = -1;
            mTODOAdapter.notifyDataSetChanged();
        } else if (mTODOSelectType == 1) {
            mSelectedDoneTODOIds.clear();
            mSelectedDoneTODOs.clear();
            mTODOSelectType = -1;
            mDoneTODOAdapter.notifyDataSetChanged();
        }
        dismissActionMode();
    }

    /**
     * Non-null while an action mode started by enableActionMode is open.
     */
    protected ActionMode actionMode;

    /**
     * 开启自己实现的多选actionMode
     */
    @Override
    public void enableActionMode() {
        // Starts the action mode only when none is open. The host activity must be a MainActivity
        // for the cast.
        if (actionMode == null) {
            actionMode = ((MainActivity) mActivity).startSupportActionMode(mActionModeCallback);
        }
    }

    /**
     * Finishes and forgets the action mode. Finishing an ActionMode calls the callback's
     * onDestroyActionMode, which leads to disableSelectMode.
     */
    @Override
    public void dismissActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * Callback of the select-mode action bar. Its items act on the selection lists and on
     * mTODOSelectType.
     */
    protected ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        /**
         * called when creating the menu while creating the action mode
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflates the action menu and sets a custom view, which is stored in actionModeView.
            mode.getMenuInflater().inflate(R.menu.fb_schedule_action_menu, menu);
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
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Each handled item returns true, including when it only shows a snack bar. Any other
            // id returns false.
            switch (item.getItemId()) {
                case R.id.action_set_time: {//设置时间
                    // Rescheduling works only on the unfinished selection, so it needs at least
                    // one selected unfinished id. The dialog offers a range picker, a single date
                    // or clearing the time; each choice ends in onResetTime with that selection.
                    if (mSelectedTODOIds.size() == 0) {
                        showInfoSnackBar("至少选择一个日程！", -1);
                        return true;
                    }
                    ResetTodoTimeDialog mRtt = new ResetTodoTimeDialog(mContext, "设置日程时间");
                    mRtt.setOnResetTimeInterface(new ResetTodoTimeDialog.OnResetTimeInterface() {
                        @Override
                        public void onChooseTime() {
                            showTimeRagePickerView();
                        }

                        @Override
                        public void onChangeToTime(Date chooseDate) {
                            onResetTime(mSelectedTODOIds, chooseDate, null);
                        }

                        @Override
                        public void onClearTime() {
                            onResetTime(mSelectedTODOIds, null, null);
                        }
                    });
                    mRtt.show();
                    return true;
                }
                case R.id.action_status_complete: {//设置日程完成
                    // Completing checks the unfinished selection, and reopening checks the
                    // finished one. Both use the no-argument request builder, which picks the
                    // status and ids from mTODOSelectType.
                    if (mSelectedTODOIds.size() == 0) {
                        showInfoSnackBar("至少选择一个未完成日程！", -1);
                        return true;
                    }
                    new MaterialDialog.Builder(mContext)
                            .title("确认设置日程状态为完成？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    updateTodoStatus(contractUpdateTODOStatueReqBean());
                                }
                            }).show();
                    return true;
                }
                case R.id.action_status_uncomplete: {//设置日程为未完成
                    if (mSelectedDoneTODOIds.size() == 0) {
                        showInfoSnackBar("至少选择一个已完成日程！", -1);
                        return true;
                    }
                    new MaterialDialog.Builder(mContext)
                            .title("确认设置日程状态为未完成？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    updateTodoStatus(contractUpdateTODOStatueReqBean());
                                }
                            }).show();
                    return true;
                }
                case R.id.action_delete: {//删除
                    // Delete is refused when the active side has nothing selected.
                    if ((mTODOSelectType == 0 && mSelectedTODOIds.size() == 0) || (mTODOSelectType == 1 && mSelectedDoneTODOIds.size() == 0)) {
                        showInfoSnackBar("至少选择一个要删除的日程！", -1);
                        return true;
                    }
                    new MaterialDialog.Builder(mContext)
                            .title("确认删除日程？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    delTodos(contractDeleteTODOsReqBean());
                                }
                            }).show();
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            disableSelectMode();
        }

        private void showOption(int option, Menu menu) {
            menu.findItem(option).setVisible(true);
        }

        private void hideOption(int option, Menu menu) {
            menu.findItem(option).setVisible(false);
        }
    };
    private View actionModeView;
    /**
     * State of the range picker: the picker itself, the chosen begin and end dates, which end is
     * being edited, and the two labels that show them. showTimeRagePickerView resets them on each
     * opening.
     */
    private TimePickerView timerRangePickerView = null;
    private Date tmpBeginDate;//记录起始时间
    private Date tmpEndDate;//记录结束时间
    private boolean currentModeIsBeginSelect = true;//当前是否在选择开始时间
    private TextView tmpBeginDateText;//记录起始时间
    private TextView tmpEndDateText;//记录结束时间

    /**
     * 获取当前选中的日期
     *
     * @return yyyy-MM-dd
     */
    private String curDayLag() {
        // Month and day are zero-padded to two digits, so month 3 and day 7 give 03 and 07, and a
        // four-digit year prints in full. The string is the request day, the cache key and the
        // check in requestTodoData that the day is still selected.
        return String.format("%02d-%02d-%02d", mSelectedCalendar.getYear(),
                mSelectedCalendar.getMonth(), mSelectedCalendar.getDay());
    }

    /**
     * Builds the daily query from the selected day and the current filters. The case id is added
     * only when non-empty, and the label ids only when there are any, copied in order into an
     * array.
     */
    @Override
    public GetDailyTODOReqBean contractGetDailyTODOReqBean() {
        GetDailyTODOReqBean mReq = new GetDailyTODOReqBean();
        mReq.setUserId(AppApplication.getInstance().getAccountId());
        mReq.setTimestamp(String.valueOf(mSelectedCalendar.getTimeInMillis()));
        mReq.setDay(curDayLag());
        mReq.setView(AppVariable.TODO_Calendar_View_Day);
        mReq.setPage(String.valueOf(mCurrentPage));
        mReq.setSize(String.valueOf(mPageSize));
        mReq.setProgress(mTODOProgress);
        if (StringUtils.noEmpty(mTODOFilterCaseId)) {
            mReq.setCaseId(String.valueOf(mTODOFilterCaseId));
        }
        if (mTODOFilterLabelIds.size() > 0) {
            String[] tmp = new String[mTODOFilterLabelIds.size()];
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = mTODOFilterLabelIds.get(i);
            }
            mReq.setLabelId(tmp);
        }
        return mReq;
    }

    /**
     * Bulk status request for the active side: the unfinished selection is set to finished, and
     * the finished selection back to ready. With type -1 only the user id is set.
     */
    @Override
    public UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean() {
        UpdateTODOStatusReqBean mReq = new UpdateTODOStatusReqBean();
        mReq.setUserId(AppApplication.getInstance().getAccountId());
        if (mTODOSelectType == 0) {
            mReq.setProgress(AppVariable.TODO_STATUS_FINISHED);
            ArrayList<String> mTmp = mSelectedTODOIds;
            mReq.setIds(mTmp.toArray(new String[mTmp.size()]));
        } else if (mTODOSelectType == 1) {
            mReq.setProgress(AppVariable.TODO_STATUS_READY);
            ArrayList<String> mTmp = mSelectedDoneTODOIds;
            mReq.setIds(mTmp.toArray(new String[mTmp.size()]));
        }
        return mReq;
    }

    /**
     * Single-item status request, used by the row checkboxes.
     */
    @Override
    public UpdateTODOStatusReqBean contractUpdateTODOStatueReqBean(String progress, String id) {
        UpdateTODOStatusReqBean mReq = new UpdateTODOStatusReqBean();
        mReq.setUserId(AppApplication.getInstance().getAccountId());
        mReq.setProgress(progress);
        mReq.setIds(new String[]{id});
        return mReq;
    }

    /**
     * Bulk delete of the active side's selected ids. With type -1 no ids are set.
     */
    @Override
    public DeleteTODOReqBean contractDeleteTODOsReqBean() {
        DeleteTODOReqBean mReq = new DeleteTODOReqBean();
        mReq.setUserId(AppApplication.getInstance().getAccountId());
        if (mTODOSelectType == 0) {
            ArrayList<String> mTmp = mSelectedTODOIds;
            mReq.setIds(mTmp.toArray(new String[mTmp.size()]));
        } else if (mTODOSelectType == 1) {
            ArrayList<String> mTmp = mSelectedDoneTODOIds;
            mReq.setIds(mTmp.toArray(new String[mTmp.size()]));
        }
        return mReq;
    }

    /**
     * Single-id delete, used by the swipe action.
     */
    @Override
    public DeleteTODOReqBean contractDeleteTODOsReqBean(String id) {
        DeleteTODOReqBean mReq = new DeleteTODOReqBean();
        mReq.setUserId(AppApplication.getInstance().getAccountId());
        mReq.setIds(new String[]{id});
        return mReq;
    }

    /**
     * Sends the delete request. A null bean does nothing.
     */
    private void delTodos(final DeleteTODOReqBean bean) {
        if (bean != null) {
            AppModel.getInstance().deleteTODOs_V2(mContext, bean, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
                // On failure outside select mode, the selection side is reset to -1. Inside select
                // mode the selection is kept.
                @Override
                public void onFail(String error) {
                    showInfoSnackBar("删除日程失败", -1);
                    if (!isSelectedModel)
                        mTODOSelectType = -1;
                }

                @Override
                public void onSuccess(ResponseInfo data) {
                    // Selected beans are removed by equality with the list entries, but only when
                    // the sent ids are the selection (a swipe sends its own row's id). After that,
                    // select mode ends and the reminders for the sent ids are dropped.
                    List<String> sentIds = Arrays.asList(bean.getIds());
                    if (mTODOSelectType == 0 && sentIds.size() == mSelectedTODOIds.size() && sentIds.containsAll(mSelectedTODOIds)) {
                        mTODOs.removeAll(mSelectedTODOs);
                        mTODOAdapter.notifyDataSetChanged();
                    } else if (mTODOSelectType == 1 && sentIds.size() == mSelectedDoneTODOIds.size() && sentIds.containsAll(mSelectedDoneTODOIds)) {
                        mDoneTODOs.removeAll(mSelectedDoneTODOs);
                        mDoneTODOAdapter.notifyDataSetChanged();
                    }
                    disableSelectMode();
                    EventBusUtils.post(new RemindTODORefreshEventBean());
                    TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(),
                            AppApplication.getInstance().getAccountId(), bean.getIds());
                }
            });
        }
    }

    /**
     * Sends a status change. Beans move between the two lists only after the server reports
     * success.
     */
    private void updateTodoStatus(final UpdateTODOStatusReqBean bean) {
        if (bean != null) {
            AppModel.getInstance().updateTODOStatue_V2(mContext, bean, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
                @Override
                public void onFail(String error) {
                    showInfoSnackBar("设置日程状态失败", -1);
                    // A failed row-checkbox change outside select mode drops the one-item
                    // selection it created, so that item is not carried into later requests. In
                    // select mode the selection stays.
                    if (!isSelectedModel) {
                        mSelectedTODOs.clear();
                        mSelectedTODOIds.clear();
                        mSelectedDoneTODOs.clear();
                        mSelectedDoneTODOIds.clear();
                        mTODOSelectType = -1;
                    }
                }

                @Override
                public void onSuccess(ResponseInfo data) {
                    // Moves the active side's selected beans to the other list by appending them
                    // there and removing them here, then ends select mode. Reminders for the sent
                    // ids are removed whichever way the status changed.
                    if (mTODOSelectType == 0) {
                        mDoneTODOs.addAll(mSelectedTODOs);
                        mDoneTODOAdapter.notifyDataSetChanged();
                        mTODOs.removeAll(mSelectedTODOs);
                        mTODOAdapter.notifyDataSetChanged();
                    } else if (mTODOSelectType == 1) {
                        mTODOs.addAll(mSelectedDoneTODOs);
                        mTODOAdapter.notifyDataSetChanged();
                        mDoneTODOs.removeAll(mSelectedDoneTODOs);
                        mDoneTODOAdapter.notifyDataSetChanged();
                    }
                    disableSelectMode();
                    EventBusUtils.post(new RemindTODORefreshEventBean());
                    TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(),
                            AppApplication.getInstance().getAccountId(), bean.getIds());
                }
            });
        }
    }

    /**
     * Ends select mode, and any open action mode, when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disableSelectMode();
    }

    /**
     * Toggles the box with animation, then brings the selection in line with the new state.
     * Checked adds the bean and its id once, and unchecked removes both. Nothing changes while the
     * box is hidden.
     */
    @Override
    public void onTODOListItemChecked(TODOBean contentBean, SmoothCheckBox mCheck) {
        mCheck.setChecked(!mCheck.isChecked(), true);
        if (mCheck.getVisibility() == View.VISIBLE && mCheck.isChecked() && !mSelectedTODOIds.contains(contentBean.getId().longValue() + "")) {
            mSelectedTODOs.add(contentBean);
            mSelectedTODOIds.add(String.valueOf(contentBean.getId()));
        }
        if (mCheck.getVisibility() == View.VISIBLE && !mCheck.isChecked() && mSelectedTODOIds.contains(contentBean.getId().longValue() + "")) {
            mSelectedTODOIds.remove(String.valueOf(contentBean.getId()));
            mSelectedTODOs.remove(contentBean);
        }
    }

    /**
     * Same as onTODOListItemChecked, but for the finished selection.
     */
    @Override
    public void onDoneTODOListItemChecked(TODOBean contentBean, SmoothCheckBox mCheck) {
        mCheck.setChecked(!mCheck.isChecked(), true);
        if (mCheck.getVisibility() == View.VISIBLE && mCheck.isChecked() && !mSelectedDoneTODOIds.contains(contentBean.getId().longValue() + "")) {
            mSelectedDoneTODOs.add(contentBean);
            mSelectedDoneTODOIds.add(String.valueOf(contentBean.getId()));
        }
        if (mCheck.getVisibility() == View.VISIBLE && !mCheck.isChecked() && mSelectedDoneTODOIds.contains(contentBean.getId().longValue() + "")) {
            mSelectedDoneTODOIds.remove(String.valueOf(contentBean.getId()));
            mSelectedDoneTODOs.remove(contentBean);
        }
    }

    /**
     * Interpolates two ARGB colors one channel at a time. Fraction 0 gives the start color and
     * fraction 1 the end color.
     */
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel is start + (int)(fraction × (end − start)), shifted back into place. With
        // fraction 0.25, start 64 and end 192, a channel becomes 64 + 32 = 96. An alpha of 128 or
        // more sets the sign bit, which is still a valid color int.
        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }

    /**
     * Static, so the 500 ms window is shared by every instance of this fragment.
     */
    private static long lastClickTime;

    /**
     * Returns true when called within 500 ms of the last accepted call, and only a false result
     * updates the stored time. With the last accepted call at 1000 ms, a call at 1300 returns
     * true, while one at 1600 returns false and becomes the new reference.
     */
    public synchronized static boolean isFastSwipe() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Calendar marks are requested one month at a time, keyed by the timestamp of the month's
     * first day.
     */
    @Override
    public GetCalendarInfoReqBean contractGetCalendarInfoReqBean(int year, int month) {
        GetCalendarInfoReqBean req = new GetCalendarInfoReqBean();
        req.setUseId(AppApplication.getInstance().getAccountId());
        //当前月的第一天
        req.setTimestamp(TimeFormatter.getMonthFistDayTimestamp(year, month));
        return req;
    }

    /**
     * Caches the month's marks under the user id and that timestamp, then draws them. A null
     * response changes nothing.
     */
    public void queryCalendarInfoSuccess(GetCalendarInfoResBean response, String uId, long calendarDateStamp) {
        if (null != response) {
            GetCalendarInfoResBean.DataBean.saveLastCalendarData(mActivity, uId, calendarDateStamp, response.getData());
            refreshCalendarView(response.getData());
        }
    }

    /**
     * Each day from the server becomes a scheme calendar keyed by its toString. Days with disType
     * 1 get a fixed color and text; all others get an empty scheme. A null or empty list leaves
     * the current marks untouched.
     */
    private void refreshCalendarView(List<GetCalendarInfoResBean.DataBean> datas) {
        Map<String, Calendar> map = new HashMap<>();
        if (null != datas && datas.size() > 0) {
            for (GetCalendarInfoResBean.DataBean iterator : datas) {
                //展示
                if (iterator.getDisType() == 1) {
                    map.put(mPresenter.getSchemeCalendar(iterator.getYear(), iterator.getMonth(), iterator.getDay(), 0xFFFF0000, "开").toString(),
                            mPresenter.getSchemeCalendar(iterator.getYear(), iterator.getMonth(), iterator.getDay(), 0xFFFF0000, "开"));
                } else {
                    map.put(mPresenter.getSchemeCalendar(iterator.getYear(), iterator.getMonth(), iterator.getDay(), 0, "").toString(),
                            mPresenter.getSchemeCalendar(iterator.getYear(), iterator.getMonth(), iterator.getDay(), 0, ""));
                }
            }
        }
        if (map.size() > 0) {
            mCalendarView.setSchemeDate(map);
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mSelectedCalendar = calendar;
        requestTodoData();
        final GetCalendarInfoReqBean calendarInfoReqBean = contractGetCalendarInfoReqBean(calendar.getYear(), calendar.getMonth());
        //优先从缓存中返回结果
        final List<GetCalendarInfoResBean.DataBean> dataList = GetCalendarInfoResBean.DataBean.getLastCalendarData(mActivity, AppCache.getInstance().getLoginUserId(), calendarInfoReqBean.getTimestamp());
        refreshCalendarView(dataList);
        //再从网络端返回结果
        mPresenter.getCalendarInfo(calendarInfoReqBean, new AppModel.AppModelCallback.getCalendarInfoListener() {
            @Override
            public void onGetCalendarInfoFail(String error) {

            }

            @Override
            public void onGetCalendarInfoSuccess(GetCalendarInfoResBean response) {
                // The result is dropped once the activity is gone or destroyed.
                if (null != mActivity && !mActivity.isDestroyed()) {
                    queryCalendarInfoSuccess(response, AppCache.getInstance().getLoginUserId(), calendarInfoReqBean.getTimestamp());
                }
            }
        });
        EventBusUtils.post(new CalendarSelectChangeEventBean(calendar));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * True when the selected day matches the calendar view's current day.
     */
    public boolean isTodaySelected() {
        return mSelectedCalendar.getDay() == mCalendarView.getCurDay()
                && mSelectedCalendar.getMonth() == mCalendarView.getCurMonth()
                && mSelectedCalendar.getYear() == mCalendarView.getCurYear();
    }

    /**
     * Returns midnight of the selected day in the default time zone. The 1-based month is turned
     * into the 0-based month that java.util.Calendar uses.
     */
    public Date currentDate() {
        // 设置时间
        java.util.Calendar gCal = GregorianCalendar.getInstance();
        gCal.set(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth() - 1, mSelectedCalendar.getDay()
                , 0, 0, 0);
        // getInstance carries the current time's milliseconds, so without this the same day would
        // give different Date values.
        gCal.set(java.util.Calendar.MILLISECOND, 0);// 把毫秒一定要设为0
        Date date_date = gCal.getTime();

        return date_date;
    }

    /**
     * Renders the calendar view into a new bitmap of its measured size. The view must already be
     * measured, because createBitmap rejects a zero width or height. Calling layout first places
     * the view at 0,0 before it is drawn.
     */
    public Bitmap currentBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mCalendarView.getMeasuredWidth(), mCalendarView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mCalendarView.layout(0, 0, mCalendarView.getMeasuredWidth(), mCalendarView.getMeasuredHeight());
        mCalendarView.draw(canvas);
        return bitmap;
    }

    @Override
    public void onMonthChange(int year, int month) {
    }

    /**
     * 是否显示已完成日程
     *
     * @param isShow
     */
    public void setShowDoneList(boolean isShow) {
        // Shows or hides the finished footer, sets the progress filter to match, then reloads. It
        // needs the footer built in initObj.
        isShowDoneTODO = isShow;
        if (isShowDoneTODO) {
            mTODOFooter.setVisibility(View.VISIBLE);
        } else {
            mTODOFooter.setVisibility(View.GONE);
        }
        mTODOProgress = isShowDoneTODO ? AppVariable.TODO_STATUS_FINISHED : AppVariable.TODO_STATUS_READY;
        requestTodoData();
    }

    /**
     * 是否展开日程详情显示
     */
    public void setShowDetail(boolean isShow) {
        // Rebinds both lists so that every row picks up the new detail flag.
        isShowDetailTodo = isShow;
        mTODOAdapter.notifyDataSetChanged();
        mDoneTODOAdapter.notifyDataSetChanged();
    }

    /**
     * 左侧月份选择改变监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpinnerMonthChange(SpinnerMonthChangeEventBean event) {
        if (event != null) {
            // The same month does nothing. Otherwise the day is clamped to the new month's length
            // before the move: a selected day of 31 and a 30-day target month give day 30. The
            // year stays that of the current selection.
            if (mSelectedCalendar.getMonth() == event.getMonth()) {
                return;
            }
            // clear() removes the current time fields, so only the year, month and day set next
            // define the month measured by getActualMaximum.
            java.util.Calendar monthCal = java.util.Calendar.getInstance();
            monthCal.clear();
            monthCal.set(mSelectedCalendar.getYear(), event.getMonth() - 1, 1);
            int maxDay = monthCal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            if (mSelectedCalendar.getDay() > maxDay) {
                mSelectedCalendar.setDay(maxDay);
            }
            mSelectedCalendar.setMonth(event.getMonth());
            mCalendarView.scrollToCalendar(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth(), mSelectedCalendar.getDay(), true);
            requestTodoData();
        }
    }

    /**
     * 回到今天按钮事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToTodayEventBean(BackToTodayEventBean event) {
        if (event != null) {
            // Scrolls the calendar to today with animation.
            mCalendarView.scrollToCurrent(true);
        }
    }

    /**
     * 刷新页面事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTODORefresh(TODORefreshEventBean event) {
        if (event != null && mPresenter != null) {
            requestTodoData();

            final GetCalendarInfoReqBean calendarInfoReqBean = contractGetCalendarInfoReqBean(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth());
            //优先从缓存中返回结果
            final List<GetCalendarInfoResBean.DataBean> dataList = GetCalendarInfoResBean.DataBean.getLastCalendarData(mActivity, AppCache.getInstance().getLoginUserId(), calendarInfoReqBean.getTimestamp());
            refreshCalendarView(dataList);
            //再从网络端返回结果
            mPresenter.getCalendarInfo(calendarInfoReqBean, new AppModel.AppModelCallback.getCalendarInfoListener() {
                @Override
                public void onGetCalendarInfoFail(String error) {

                }

                @Override
                public void onGetCalendarInfoSuccess(GetCalendarInfoResBean response) {
                    if (null != mActivity && !mActivity.isDestroyed()) {
                        queryCalendarInfoSuccess(response, AppCache.getInstance().getLoginUserId(), calendarInfoReqBean.getTimestamp());
                    }
                }
            });
        }
    }

    /**
     * 待办列表筛选事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTODOFilter(TODOFilterEventBean event) {
        if (event != null) {
            mTODOFilterCaseId = event.getCaseId();
            // The list from the event is stored as it is and read again on each later request.
            mTODOFilterLabelIds = event.getLabelIds();
            requestTodoData();
        }
    }

    /**
     * Cache first, network second: the cached list for the day is drawn at once, then replaced by
     * the server result. A failed request keeps the cached view.
     */
    private void requestTodoData() {
        final GetDailyTODOReqBean dailyTODOReqBean = contractGetDailyTODOReqBean();
        //优先从缓存中返回结果
        final List<TODOBean> todoBeans = TODOBean.getLastTodoData(mActivity, AppCache.getInstance().getLoginUserId(), dailyTODOReqBean.getDay());
        refreshDailyTodosView(todoBeans);
        //再从网络端返回结果
        mPresenter.getDailyTODOs(dailyTODOReqBean, new AppModel.AppModelCallback.getDailyTODOsListener() {
            @Override
            public void onGetDailyTODOsSuccess(GetDailyTODOResBean response) {
                // A response is used only if the same day is still selected, so a late answer for
                // a day the user has left does not overwrite the list.
                if (null != mActivity && !mActivity.isDestroyed() && curDayLag().equals(dailyTODOReqBean.getDay())) {
                    QueryDailyTODOsSuccess(response, AppCache.getInstance().getLoginUserId(), dailyTODOReqBean.getDay());
                }
            }

            @Override
            public void onGetDailyTODOsFail(String error) {

            }
        });
    }

    /**
     * The response list, possibly null, is saved as the day's cache before it is drawn, so the
     * next request for that day can show it at once.
     */
    private void QueryDailyTODOsSuccess(GetDailyTODOResBean response, String loginUserId, String day) {
        List<TODOBean> todoBeans = null == response ? null : response.getData();
        TODOBean.saveLastTodoData(mActivity, loginUserId, day, todoBeans);
        refreshDailyTodosView(todoBeans);
    }

    /**
     * Rebuilds both lists from one result. With the ready filter, every item goes to the
     * unfinished list. Otherwise items are split by their own progress, and items with neither
     * status are left out. Null input leaves both lists empty.
     */
    private void refreshDailyTodosView(List<TODOBean> todoBeans) {
        mTODOs.clear();
        mDoneTODOs.clear();
        if (null != todoBeans) {
            if (mTODOProgress.equals(AppVariable.TODO_STATUS_READY)) {
                mTODOs.addAll(todoBeans);
            } else {
                for (TODOBean iterator : todoBeans) {
                    if (iterator.getProgress().equals(AppVariable.TODO_STATUS_READY)) {
                        mTODOs.add(iterator);
                    } else if (iterator.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)) {
                        mDoneTODOs.add(iterator);
                    }
                }
            }
        }
        mTODOAdapter.notifyDataSetChanged();
        mDoneTODOAdapter.notifyDataSetChanged();
    }

    /**
     * 显示时间区间选择
     */
    private void showTimeRagePickerView() {
        // The picker is attached to the first child of the content view. Without such a child,
        // nothing is shown.
        ViewGroup mDecorView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        ViewGroup mContainerLayout = (ViewGroup) mDecorView.getChildAt(0);
        if (mContainerLayout == null) {
            return;
        }

        // Each opening starts from the current day time as the begin date, with no end date,
        // editing the begin.
        tmpBeginDate = TimeFormatter.nowDayTime();
        tmpEndDate = null;
        java.util.Calendar selectedDate = java.util.Calendar.getInstance();
        selectedDate.setTime(tmpBeginDate);
        currentModeIsBeginSelect = true;
        // Values are read live through the change listener into whichever end is being edited. The
        // type array enables five picker columns and hides the sixth.
        timerRangePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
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
                        tmpBeginDateText = v.findViewById(R.id.tv_begin);
                        tmpBeginDateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        if (tmpBeginDate != null) {
                            tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                        } else {
                            tmpBeginDateText.setText("开始：");
                        }
                        // Tapping the begin label switches editing to the begin date, highlights
                        // that label, and moves the wheel to the begin date.
                        tmpBeginDateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tmpBeginDateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                                tmpEndDateText.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                                currentModeIsBeginSelect = true;
                                if (tmpBeginDate == null) {
                                    tmpBeginDate = TimeFormatter.nowDayTime();
                                }
                                tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                                java.util.Calendar selectedDate = java.util.Calendar.getInstance();
                                selectedDate.setTime(tmpBeginDate);
                                timerRangePickerView.setDate(selectedDate);
                            }
                        });

                        tmpEndDateText = v.findViewById(R.id.tv_end);
                        tmpEndDateText.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                        if (tmpEndDate != null) {
                            tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                        } else {
                            tmpEndDateText.setText("结束：");
                        }
                        // Tapping the end label switches editing to the end date. An unset end
                        // starts at the begin date, or at the current day time when there is no
                        // begin date.
                        tmpEndDateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentModeIsBeginSelect = false;
                                tmpBeginDateText.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                                tmpEndDateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                                if (tmpEndDate == null) {
                                    if (tmpBeginDate != null) {
                                        tmpEndDate = tmpBeginDate;
                                    } else {
                                        tmpEndDate = TimeFormatter.nowDayTime();
                                    }
                                }
                                tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                                java.util.Calendar selectedDate = java.util.Calendar.getInstance();
                                selectedDate.setTime(tmpEndDate);
                                timerRangePickerView.setDate(selectedDate);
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
                                // Confirming without an end applies the begin date alone, which
                                // commitResetTimeReqeust turns into a whole-day or moment item.
                                // With an end, the end must be strictly later than the begin; an
                                // equal or earlier end keeps the picker open and shows a toast.
                                if (tmpEndDate == null) {
                                    //结束时间，设置成起始时间
                                    timerRangePickerView.dismiss();
                                    onResetTime(mSelectedTODOIds, tmpBeginDate, tmpEndDate);
                                } else {
                                    //结束日期必须大于起始日期
                                    if (tmpEndDate.getTime() <= tmpBeginDate.getTime()) {
                                        showToast("结束时间必须大于开始时间");
                                    } else {
                                        timerRangePickerView.dismiss();
                                        onResetTime(mSelectedTODOIds, tmpBeginDate, tmpEndDate);
                                    }
                                }
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setDate(selectedDate)
                .setDecorView(mContainerLayout)
                .build();
        timerRangePickerView.show();
    }

    /**
     * Asks for confirmation before sending. Ids is the live selection list, and it is read only
     * when the user confirms.
     */
    private void onResetTime(ArrayList<String> Ids, Date setTime, Date endTime) {
        new MaterialDialog.Builder(mContext)
                .title("确认修改日程时间吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        commitResetTimeReqeust(Ids, setTime, endTime);
                    }
                }).show();
    }

    private void commitResetTimeReqeust(final ArrayList<String> Ids, final Date setTime, final Date endTime) {
        //保存设置的日期
        if (setTime != null) {
            // Only a non-null start time is remembered as the last set day.
            RecentSetDay.saveLastSetDay(mContext, setTime);
        }

        // The duration kind follows the inputs. No start gives undated, with both times 0. A start
        // and an end give a period. A start alone gives a whole day when it is the start of a day
        // and a moment otherwise, with the end equal to the start.
        String duration = AppVariable.TODO_DURATION_UNDATED;
        long tmpSetTime = 0;
        long tmpEndTime = 0;
        if (setTime == null) {
            duration = AppVariable.TODO_DURATION_UNDATED;
            tmpSetTime = 0;
            tmpEndTime = 0;
        } else {
            //开始时间 结束时间都存在,为间隔日程
            if (endTime != null) {
                duration = AppVariable.TODO_DURATION_PERIOD;
                tmpSetTime = setTime.getTime();
                tmpEndTime = endTime.getTime();
            } else {
                if (TimeFormatter.isDayStart(setTime)) {
                    duration = AppVariable.TODO_DURATION_DAY;
                    tmpSetTime = setTime.getTime();
                    tmpEndTime = setTime.getTime();
                } else {
                    duration = AppVariable.TODO_DURATION_MOMENT;
                    tmpSetTime = setTime.getTime();
                    tmpEndTime = setTime.getTime();
                }
            }
        }
        // Builds one time-update entry per id, each with the same duration and times.
        List<UpdateTODOTimeReqBean> tmpReqBeans = new ArrayList<>();
        for (String id : Ids) {
            UpdateTODOTimeReqBean tmpBean = new UpdateTODOTimeReqBean();
            tmpBean.id = id;
            tmpBean.duration = duration;
            tmpBean.startTime = tmpSetTime;
            tmpBean.endTime = tmpEndTime;
            tmpReqBeans.add(tmpBean);
        }
        // The ids are copied now because Ids is the live selection, and disableSelectMode clears
        // it in onSuccess before the reminders are removed.
        final List<String> tmpNeedUpdatedIds = new ArrayList<String>(Ids);
        AppModel.getInstance().updateTODOTime_V2(mContext, AppCache.getInstance().getLoginUserId(), tmpReqBeans, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
            @Override
            public void onFail(String error) {
                showInfoSnackBar("修改时间失败", -1);
            }

            @Override
            public void onSuccess(ResponseInfo data) {
                // Success ends select mode and posts a refresh instead of moving items locally.
                // onTODORefresh in this class reloads the day's list and the month marks in
                // response.
                disableSelectMode();
                EventBusUtils.post(new TODORefreshEventBean());
                EventBusUtils.post(new RemindTODORefreshEventBean());
                TodoRemindersManager.getInstance().delTaskReminder(AppApplication.getInstance(),
                        AppApplication.getInstance().getAccountId(), tmpNeedUpdatedIds);
            }
        });
    }
}
