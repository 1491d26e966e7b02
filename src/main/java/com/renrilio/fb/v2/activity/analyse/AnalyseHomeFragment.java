/*
 * Offers a text box for analysis input and a paged list of the logged-in user's past analyses.
 * Each edit refreshes the clear button and character counter. The search button opens
 * AnalyseActivity with the text, and the image button opens the photo activity, whose OCR result
 * (result code 6002) fills the box. requestData loads history pages: page is reset to 1 on resume,
 * on pull-to-refresh and after a successful delete-all, and advanced by the adapter's load-more.
 * The shared page field lets each response check whether it still belongs to the latest request.
 * Tapping a row's text toggles single-line display, and tapping its flag copies the text into the
 * box.
 */
package com.renrilio.fb.v2.activity.analyse;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.analyse.ui.AnalyseActivity;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.v2.BaseFragment;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AnalyseHistoryBean;
import com.renrilio.lib.event.ShowTabHostEvent;
import com.renrilio.lib.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AnalyseHomeFragment extends BaseFragment {
    private View contentView;
    /**
     * Request code passed to EasyPermissions when the camera or storage permission is missing.
     */
    private static final int PERMISSION_CAMERA = 1;

    private Unbinder unbinder;

    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.imageBtn)
    ImageView imageBtn;
    @BindView(R.id.cleanBtn)
    TextView cleanBtn;
    @BindView(R.id.counterText)
    TextView counterText;
    @BindView(R.id.searchBtn)
    TextView searchBtn;
    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private HistoryAdapter historyAdapter;
    /**
     * A response with fewer than pageSize items marks the end of the list; page counts from 1.
     */
    private int pageSize = 10;
    private int page = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_analyse_home, container, false);
        // The Unbinder is kept so that onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so every field used in initView is already
        // set.
        initView();
    }

    private void initView() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also runs when cleanBtn empties the box, which hides the clear button and the
                // counter again.
                refreshEditUI();
            }
        });
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText(null);
            }
        });
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoImageChar();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSearch(searchText.getText().toString());
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteList();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with no data; the list stays empty until the first requestData response.
        historyAdapter = new HistoryAdapter(R.layout.item_analyse_history, null);
        historyAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(historyAdapter);

        historyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fewer items than one page means the last page has already arrived. For example,
                // 7 items end loading without a request.
                if (historyAdapter.getData() == null ||
                        !(historyAdapter.getData().size() > 0) ||
                        historyAdapter.getData().size() < pageSize) {
                    historyAdapter.getLoadMoreModule().loadMoreEnd(true);
                    return;
                }

                // page is advanced before the request, and onFail steps it back if that request
                // fails.
                page++;
                requestData();
            }
        });

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusUtils.post(new ShowTabHostEvent(true));//显示tab
        // The list is reloaded from the first page each time the fragment resumes.
        page = 1;
        requestData();
    }

    private void requestData() {
        // The page number is captured now so that callbacks can tell whether page has moved on
        // since the request was sent.
        final int requestPage = page;
        AppModel.getInstance().requestHistoryAnalyse(mActivity, AppCache.getInstance().getLoginUserId(),
                page, new AppModel.AppModelCallback.apiCallback<List<AnalyseHistoryBean>>() {
                    @Override
                    public void onSuccess(List<AnalyseHistoryBean> data) {
                        //刷新ui
                        refreshUi.setRefreshing(false);
                        // A response for a page other than the current one is outdated.
                        if (requestPage != page) {
                            return;
                        }
                        // A null response counts as empty: on page 1 it clears the list, and on a
                        // later page it adds nothing and ends loading.
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        // Page 1 replaces the whole list; later pages append to it and finish the
                        // load-more state.
                        if (page == 1) {
                            historyAdapter.setNewInstance(data);
                        } else {
                            historyAdapter.addData(data);
                            historyAdapter.getLoadMoreModule().loadMoreComplete();
                        }

                        // For example, a page of 10 keeps load-more active, while a page of 4 ends
                        // it.
                        if (data.size() < pageSize) {
                            historyAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }

                        // Visibility depends on the whole adapter list, not only on this page's
                        // data.
                        if (historyAdapter.getData().size() > 0) {
                            deleteBtn.setVisibility(View.VISIBLE);
                        } else {
                            deleteBtn.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        refreshUi.setRefreshing(false);
                        // Only a failure of the current page beyond the first is rolled back. If
                        // page 3 fails, page returns to 2, and the next load-more asks for page 3
                        // again.
                        if (requestPage == page && page > 1) {
                            page--;
                            historyAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    private void refreshEditUI() {
        String key = searchText.getText().toString();
        // The counter shows the raw length, so "abc" is shown as "3字".
        if (key == null || key.length() <= 0) {
            cleanBtn.setVisibility(View.GONE);
            counterText.setVisibility(View.GONE);
        } else {
            cleanBtn.setVisibility(View.VISIBLE);
            counterText.setVisibility(View.VISIBLE);
            counterText.setText(key.length() + "字");
        }
    }

    private void gotoImageChar() {
        // Both camera and storage permissions are needed. When either is missing, this call only
        // asks for them and does not open the photo screen.
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            TakePhotoActivityEnterBean entryBean = new TakePhotoActivityEnterBean();
            entryBean.setEnterInFolderId(0L);
            entryBean.setEnterInFolderType(AppVariable.FolderType.Root);
            entryBean.setRefreshTag(2);
            TakePhotoMainNewActivity.start(mActivity, this, entryBean, "AnalyseHomeFragment");
        } else {
            EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image), PERMISSION_CAMERA,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }


    private void gotoSearch(String content) {
        // Only an empty string is rejected; text made of spaces alone is still sent, because
        // nothing is trimmed.
        if (content == null || content.length() <= 0) {
            showInfoSnackBar("分析内容不能为空，请输入分析内容...", -1);
            return;
        }
        AnalyseActivity.start(mActivity, content);
    }

    private void deleteList() {
        showProgressBar("正在请求...");
        AppModel.getInstance().getDeleteAllAnalyseHistory(mActivity, AppCache.getInstance().getLoginUserId(), new AppModel.AppModelCallback.apiCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                hideProgressBar();
                // Only a returned value of 200 counts as success and reloads the list from page 1;
                // any other value shows the failure toast.
                if (data == 200) {
                    showToast("清除分析历史记录成功");
                    page = 1;
                    requestData();
                } else {
                    showToast("清除分析历史记录失败");
                }
            }

            @Override
            public void onFail(String msg) {
                hideProgressBar();
                showToast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Setting the text fires the watcher, so the counter and
        // clear button update as well.
        if (resultCode == 6002) {
            String str = data.getStringExtra("OcrRes");
            searchText.setText(str);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when binding produced a real Unbinder, not the EMPTY one.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }


    /**
     * As an inner class it reaches the fragment's searchText and historyAdapter; implementing
     * LoadMoreModule is what gives getLoadMoreModule a module to use.
     */
    public class HistoryAdapter extends BaseQuickAdapter<AnalyseHistoryBean, BaseViewHolder> implements LoadMoreModule {
        public HistoryAdapter(int layoutResId, List<AnalyseHistoryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AnalyseHistoryBean item) {
            holder.setText(R.id.dateText, item.date);
            holder.setText(R.id.desText, item.text);
            TextView textView = holder.getView(R.id.desText);
            // The single-line state is kept on the item itself, so it is applied again whenever
            // the row is rebound.
            textView.setSingleLine(item.isSingleLine);

            holder.getView(R.id.flagImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchText.setText(item.text);
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the flag and notifying the whole adapter makes convert run again,
                    // which reapplies setSingleLine with the new value.
                    item.isSingleLine = !item.isSingleLine;
                    historyAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
