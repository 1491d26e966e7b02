/*
 * Lets the user view, add and delete their tags, starting from a list passed in the intent.
 * onParseIntent reads that list or creates an empty one. initData creates the presenter, initObj
 * builds an adapter over the same list object and setCallBack attaches it. Presenter success
 * callbacks change mTagsBeans and call notifyDataSetChanged, so the screen follows the list. The
 * add dialog refuses a new tag once ten exist. Leaving by the toolbar arrow or the back key posts
 * an AddTagEvent.
 */
package com.renrilio.fb.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.ToolBarOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.mine.contract.LabelContract;
import com.renrilio.fb.module.mine.presenter.LabelPresenter;
import com.renrilio.fb.module.mine.widget.CustomLabelDialog;
import com.renrilio.lib.data.http.bean.AddTagResBean;
import com.renrilio.lib.data.http.bean.DeleteTagResBean;
import com.renrilio.lib.data.http.bean.GetUserInfoResBean;
import com.renrilio.lib.event.AddTagEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 标签
 */
public class LabelActivity extends AppBaseActivity implements LabelContract.View {

    /**
     * Tag under which the custom-label dialog fragment is shown.
     */
    public static final String LABEL_ACTIVITY = "label_activity";
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_custom_label)
    TextView tvCustomLabel;

    /**
     * Shared by the adapter and the presenter callbacks, so it must stay the same list object
     * after the adapter is built.
     */
    private List<GetUserInfoResBean.TagsBean> mTagsBeans;
    private CommonAdapter<GetUserInfoResBean.TagsBean> mAdapter;

    private LabelPresenter mPresenter;

    /**
     * Counts the tags already in the list, so with 10 tags no add request is sent.
     */
    private final int mMaxLabelCount = 10;// 标签最多添加10个

    /**
     * The list is stored as a Serializable extra, so its implementation must be serialisable. A
     * null list adds no extra, and the screen then starts with an empty list.
     */
    public static void start(Activity activity, List<GetUserInfoResBean.TagsBean> tagsBeans) {
        Intent intent = new Intent(activity, LabelActivity.class);
        Bundle bundle = new Bundle();
        if (tagsBeans != null) {
            bundle.putSerializable("tags", (Serializable) tagsBeans);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_sys_label_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
        toolbarOptions.titleString = "标签";
        toolbarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolbarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, toolbarOptions);
        // 导航
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new AddTagEvent());
                finish();
            }
        });
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The adapter wraps the list reference held at this moment; if mTagsBeans were replaced
        // later, adds and deletes would not show.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<GetUserInfoResBean.TagsBean>(mContext, R.layout.item_custom_label, mTagsBeans) {

                @Override
                protected void convert(ViewHolder holder, final GetUserInfoResBean.TagsBean tagsBean, int position) {
                    // 标签名称
                    holder.setText(R.id.tv_label_name, tagsBean.getTagName());
                    // 删除标签
                    holder.getView(R.id.iv_label_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPresenter != null) {
                                // The tag id is sent as a string; the matching entry is removed
                                // only in onDeleteTagSuccess.
                                mPresenter.deleteTag(String.valueOf(tagsBean.getId()));
                            }
                        }
                    });
                }
            };
        }
    }

    @Override
    protected void destroyObj() {
        // Click handlers check mPresenter for null, so taps after this point send no request.
        mPresenter = null;
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initView()
    {

    }

    @OnClick(R.id.tv_custom_label)
    public void onClickViewed(View view) {
        if (view.getId() == R.id.tv_custom_label) {
            // 添加标签
            CustomLabelDialog customLabelDialog = new CustomLabelDialog();
            customLabelDialog.show(getSupportFragmentManager().beginTransaction(), LABEL_ACTIVITY);
            customLabelDialog.setListener(new CustomLabelDialog.CustomLabelListener() {
                @Override
                public void confirmContent(String newLabel) {
                    // Example: with 9 tags the request is sent; with 10 a toast is shown and the
                    // method returns.
                    if (mTagsBeans.size() >= mMaxLabelCount) {
                        showToast("标签不能多于10个");
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.addTag(newLabel);
                    }
                }
            });
        }
    }

    @Override
    protected void onParseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Unchecked cast of the extra written by start.
            mTagsBeans = (List<GetUserInfoResBean.TagsBean>) getIntent().getSerializableExtra("tags");

        }
        // Ensures a non-null list, so the size check and add in the callbacks work even without an
        // extra.
        if (mTagsBeans == null) {
            mTagsBeans = new ArrayList<>();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = new LabelPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        setRecyclerViewDefaultItem(mContext,mRecyclerView,1);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the event and still returns the base result, so normal back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusUtils.post(new AddTagEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAddTagSuccess(String name, AddTagResBean resBean) {
        // Builds the local entry from the name the user typed and the id returned by the server.
        GetUserInfoResBean.TagsBean tagsBean = new GetUserInfoResBean.TagsBean();
        tagsBean.setId(resBean.getId());
        tagsBean.setTagName(name);
        mTagsBeans.add(tagsBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddTagFail(String failMsg) {

    }

    @Override
    public void onDeleteTagSuccess(DeleteTagResBean resBean) {
        // Removes entries whose id equals the tag id in the response, then refreshes the whole
        // list.
        for (int i = 0; i < mTagsBeans.size(); i++) {
            if (mTagsBeans.get(i).getId() == resBean.getTagId()) {
                mTagsBeans.remove(i);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteTagFail(String failMsg) {

    }
}
