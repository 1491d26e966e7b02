package com.renrilio.fb.module.work.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.fb.R;
import com.renrilio.fb.v2.activity.todo.AudioTodoListActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class DailyTODOAdapter extends CommonAdapter<TODOBean> {


    public DailyTODOAdapter(Context context, int layoutId, List<TODOBean> datas) {
        super(context, R.layout.fb_main_work_schedule_daily_todo_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TODOBean data, final int position) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (data == null) {
            return;
        }

        final TextView tv_headline = holder.getView(R.id.TODOTitle_tv);//标题
        final TextView tvcaseNode = holder.getView(R.id.caseNode_tv);//案件环节
        final TextView tvIdentityTag = holder.getView(R.id.identityTag_tv);//案件身份
        final TextView tvcaseName = holder.getView(R.id.caseName_tv);//案件名称
        final TagGroup todoTag = holder.getView(R.id.todoTag_tg);//标签列表
        final TextView tv_createTime = holder.getView(R.id.createTime_tv);//创建时间

        // These four views are reset to GONE on every bind, because only the legal case branch
        // below turns them back on.
        tvcaseNode.setVisibility(View.GONE);
        tvIdentityTag.setVisibility(View.GONE);
        tvcaseName.setVisibility(View.GONE);
        todoTag.setVisibility(View.GONE);
        tv_headline.setText(AudioTodoListActivity.getDisplayTodoTitle(data.getHeadline()));

        long startTime = data.getStartTime();
        long endTime = data.getEndTime();
        // Equal start and end values, including both being -1, are shown as all day.
        if (startTime == endTime) {
            tv_createTime.setText("全天");
        } else {
            // -1 marks a missing time, so a start with no end shows only the start's time bucket.
            if (startTime != -1 && endTime == -1) {
                tv_createTime.setText(TimeFormatter.getTodayTimeBucket(new Date(startTime)));
            } else {
                // An end that is still in the future shows only the start bucket, while an end
                // that has already passed shows "start - end".
                if (new Date(endTime).after(new Date())) {
                    tv_createTime.setText(TimeFormatter.getTodayTimeBucket(new Date(startTime)));
                } else {
                    tv_createTime.setText(TimeFormatter.getTodayTimeBucket(new Date(startTime)) + " - " + TimeFormatter.getTodayTimeBucket(new Date(endTime)));
                }
            }
        }


          /*待办类型*/
        if (data.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE)
                || data.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_NODE)
                || data.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_DOCUMENT)) {

            // The node line appears only when the node exists and its name is non-empty.
            if (data.getNode() != null && StringUtils.noEmpty(data.getNode().getNodeName())) {
                tvcaseNode.setVisibility(View.VISIBLE);
                tvcaseNode.setText(data.getNode().getNodeName());//案件环节
            }
            //律师&当事人身份
            String ownership = "";
            // The identity tag comes from the legal case abbreviation; a missing case or an empty
            // abbreviation keeps the tag hidden.
            if (data.getLegalCase() != null && StringUtils.noEmpty(data.getLegalCase().getAbbreviation())) {
                ownership = data.getLegalCase().getAbbreviation();
            }
            if (StringUtils.noEmpty(ownership)) {
                tvIdentityTag.setVisibility(View.VISIBLE);
                tvIdentityTag.setText(ownership);//案件身份
            }
            String caseName = "";
            // The case name follows the same rule: it is shown only when the legal case exists and
            // the name is non-empty.
            if (data.getLegalCase() != null && StringUtils.noEmpty(data.getLegalCase().getCaseName())) {
                caseName = data.getLegalCase().getCaseName();
            }
            if (StringUtils.noEmpty(caseName)) {
                tvcaseName.setVisibility(View.VISIBLE);
                tvcaseName.setText(caseName);//案件名称
            }

            // Each label's name is added in list order without checking its value, and the tag
            // group is shown only when at least one label exists.
            List<String> tags = new ArrayList<>();
            if (data.getLabel() != null) {
                for (TODOBean.LabelsBean label : data.getLabel()) {
                    String labelName = label.getName();
                    tags.add(labelName);
                }
            }
            if (tags.size() > 0) {
                todoTag.setVisibility(View.VISIBLE);
                todoTag.setTags(tags);
            }
        }

        final SmoothCheckBox smoothCheckBox = holder.getView(R.id.checkbox);

        //ItemLayout点击
        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click does only what BaseOnClickListener does.
                super.onClick(v);
            }
        });

        //ItemLayout长按
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as consumed, so no click is delivered after
                // it.
                return true;
            }
        });
    }

    /**
     * Lets a host report whether the list is in select mode.
     */
    public interface OnDailyTODOActionListener {
        boolean isSelectMode();
    }
}
