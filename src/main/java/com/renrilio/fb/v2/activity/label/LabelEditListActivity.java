/*
 * Shows the current account's labels as tags that can be deleted, and lets the user search for
 * labels and add new ones. Every path ends in requestData, which asks AppModel.searchLabel for
 * labels matching searchKey and, on success, rebuilds the tags in resetTagView. resetTagView also
 * stores the list in curLabelsList so that a cross-click position can be mapped back to a label
 * id. Adding goes through a dialog opened by the toolbar add icon, which is hidden while the
 * search bar is showing. After a successful add or delete, the list is reloaded and a
 * RefreshTagAndCaseEvent is posted on the event bus.
 */
package com.renrilio.fb.v2.activity.label;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.brirofen.common.network.ResponseInfo;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.ui.RefreshTagAndCaseEvent;
import com.renrilio.fb.v2.SupportSearchBarActivity;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelResBean;
import com.renrilio.lib.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelEditListActivity extends SupportSearchBarActivity {

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent in = new Intent();
        in.setClass(context, LabelEditListActivity.class);
        context.startActivity(in);
    }

    @BindView(R.id.tagListView)
    TagContainerLayout tagListView;

    /*
     * 下拉刷新
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;


    /**
     * Null means no filter; do_search turns an empty query into null, so an empty search and the
     * first load send the same request.
     */
    private String searchKey;//搜索的关键词

    @Override
    public int getActivityLayout() {
        return R.layout.activity_label_edit_list;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("标签");

        // The add icon starts visible; showSearchBar and hideSearchBar hide it while the search
        // bar is open and show it again when it closes.
        findViewById(R.id.toolbar_add_iv).setVisibility(View.VISIBLE);

        // Pull-to-refresh reuses the last searchKey, so refreshing while a filter is set reloads
        // the filtered list.
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        requestData();
    }

    @Override
    protected void showSearchBar() {
        super.showSearchBar();
        findViewById(R.id.toolbar_add_iv).setVisibility(View.GONE);
    }

    @Override
    protected void hideSearchBar() {
        super.hideSearchBar();
        findViewById(R.id.toolbar_add_iv).setVisibility(View.VISIBLE);
    }

    @Override
    public void do_search(String key) {
        searchKey = key;
        // Only a zero-length key is cleared: "" becomes null, while a single space is kept and
        // sent as the search key.
        if(searchKey != null && searchKey.length()==0) {
            searchKey = null;
        }
        requestData();
    }

    private void requestData() {
        // Both callbacks stop the refresh spinner; on failure the tags already shown stay as they
        // were and the message is not displayed.
        AppModel.getInstance().searchLabel(this, AppApplication.getInstance().getAccountId(),
                searchKey, new AppModel.AppModelCallback.apiCallback<List<SearchLabelResBean.DataBean>>() {
                    @Override
                    public void onSuccess(List<SearchLabelResBean.DataBean> data) {
                        refreshUi.setRefreshing(false);
                        resetTagView(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        refreshUi.setRefreshing(false);
                    }
                });
    }

    private int[] tagColor() {
        // Builds a new four-colour array for each tag; the border value 0 is the colour int for
        // fully transparent.
        int[] colors = new int[4];
        colors[0] = getResources().getColor(R.color.bg_editText);   //tag背景色
        colors[1] = 0;                                              //tag边框色
        colors[2] = getResources().getColor(R.color.color_black_333333);    //tag文字色
        colors[3] = getResources().getColor(R.color.color_black_333333);    //tag叉号颜色
        return colors;
    }

    private List<SearchLabelResBean.DataBean> curLabelsList;

    private void resetTagView(List<SearchLabelResBean.DataBean> data) {
        // Cross-click positions index the same order as labels, so this list must be replaced
        // together with the tags or a position would pick the wrong label.
        curLabelsList = data;
        List<String> labels = new ArrayList<>();
        List<int[]> colorList = new ArrayList<>();
        for(SearchLabelResBean.DataBean str: data) {
            labels.add(str.getName());
            colorList.add(tagColor());
        }

        // The cross gives each tag a delete mark, whose clicks reach removeTagClick; the listener
        // is set again on every reload.
        tagListView.setEnableCross(true);
        tagListView.setTags(labels, colorList);
        tagListView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                removeTagClick(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }
        });
    }

    private void removeTagClick(int position) {
        // Ignores a cross click that arrives before any data is loaded or whose position is
        // outside the current list.
        if(curLabelsList==null || curLabelsList.size()<=0) return;
        if(position <0 || position >= curLabelsList.size()) return;

        final SearchLabelResBean.DataBean label = curLabelsList.get(position);
        showProgressBar("正在请求...");
        // The numeric id is turned into text by string concatenation before it is passed to
        // deleteLabel.
        AppModel.getInstance().deleteLabel(this, label.getId()+"", new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo info) {
                hideProgressBar();

                // The request counts as done only when the response code is 200; any other code
                // shows a failure toast and does not reload the list.
                if(info.getCode() == 200) {
                    showToast("删除成功");
                    requestData();
                    EventBusUtils.post(new RefreshTagAndCaseEvent());
                } else {
                    showToast("删除失败，请稍后重试");
                }
            }

            @Override
            public void onFail(String msg) {
                hideProgressBar();
                // On a request failure, the message returned by AppModel is shown as is.
                showToast(msg);
            }
        });
    }

    private void addLabelClick(String labelName) {
        showProgressBar("正在请求...");
        AppModel.getInstance().addLabel(this,
                AppApplication.getInstance().getAccountId(),
                labelName, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo info) {
                        hideProgressBar();

                        if(info.getCode() == 200) {
                            showToast("增加成功");
                            requestData();
                            EventBusUtils.post(new RefreshTagAndCaseEvent());
                        } else {
                            showToast("增加失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        hideProgressBar();
                        showToast(msg);
                    }
                });
    }

    private void inputLabelNameDlg() {
        // The root of view_input must be an EditText, because the inflated view is cast directly.
        final EditText et = (EditText)getLayoutInflater().inflate(R.layout.view_input, null);
        et.setHint("输入标签名称");
        new AlertDialog.Builder(this).setTitle("新增标签")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final String labelName = et.getText().toString();

                        // Only a completely empty name is rejected; a name made only of spaces is
                        // still sent to addLabelClick.
                        if (labelName.equals("")) {
                            showToast("请输入标签名称");
                        } else {
                            addLabelClick(labelName);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    //--------------------------------------------
    //各种事件注册
    @OnClick({R.id.toolbar_add_iv})
    public void onViewClicked(View view) {
        // The @OnClick binding routes only the add icon here; any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.toolbar_add_iv:
            {
                //页面注册新增按钮
                inputLabelNameDlg();
            } break;
        }
    }
}
