/*
 * Lets the user name a file, choose PDF or spreadsheet format, browse the cloud-drive folder tree
 * and pick a destination folder. It then exports the OCR text lines passed in the intent to that
 * folder. mFolderPath is the breadcrumb stack shown horizontally by FolderPathAdapter, and its
 * last entry decides which folder's children requestData loads into FolderAdapter. Each navigation
 * (breadcrumb tap, folder icon tap, back button) and each refresh resets page and curSelectedIndex
 * to 0 and reloads; replies are dropped when the folder or page changed in between. commit sends
 * the selected row's id to ExportOCRResult_V2, sets result 2001 and opens a preview of the
 * returned path.
 */
package com.renrilio.fb.v2.activity.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.imkit.common.ui.widget.ClearableEditTextWithIcon;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.GetUserCollection;
import com.renrilio.lib.event.ExportFileEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoOcrSaveToFileActivity extends BaseActivity {

    @BindView(R.id.editFileName)
    ClearableEditTextWithIcon editFileName;
    @BindView(R.id.fileFlagImageView)
    ImageView fileFlagImageView;
    @BindView(R.id.folderReturnBtn)
    ImageView folderReturnBtn;

    @BindView(R.id.pathListView)
    RecyclerView path_recyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    /**
     * OCR text lines from the intent. The first line of the first entry becomes the default file
     * name, and the whole list is sent on export.
     */
    private List<String> mAnalysisData = new ArrayList<>();
    /**
     * Suffix appended to the file name on export; only the exact value ".pdf" shows the PDF icon.
     */
    private String saveFileType = ".pdf";
    private FolderAdapter folderAdapter;

    private FolderPathAdapter folderPathAdapter;
    private int pageSize = 20;
    /**
     * Page numbers start at 0 here; page 0 means the reply replaces the folder rows.
     */
    private int page = 0;
    /**
     * Position in FolderAdapter of the chosen destination. Every reload resets it to 0, so the
     * first listed folder is preselected.
     */
    private int curSelectedIndex = 0;


    private static final String INTENT_FLAG_STR_SAVE_TYPE = "saveFileType";
    private static final String INTENT_CONTENT_OCR_RESULTS = "intent_content_ocr_results";

    /**
     * Breadcrumb stack: the root entry with id 0 at index 0, followed by each folder entered; its
     * size minus one is the level sent to the server.
     */
    private List<RenrilioDirInfo> mFolderPath = new ArrayList<>();



    /**
     * Starts for a result with request code 0; a successful save sets result code 2001.
     */
    public static void start(Activity activity, String saveFileType, ArrayList<String> analysisData) {
        Intent intent = new Intent();
        intent.setClass(activity, PhotoOcrSaveToFileActivity.class);
        intent.putExtra(INTENT_FLAG_STR_SAVE_TYPE, saveFileType);
        intent.putStringArrayListExtra(INTENT_CONTENT_OCR_RESULTS, analysisData);
        activity.startActivityForResult(intent,0);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_photo_ocr_save_to_file;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        setTitle("保存至网盘");
        editFileName.setDeleteImage(R.drawable.nim_grey_delete_icon);

        //初始化识别出来的文字
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_CONTENT_OCR_RESULTS)) {
                List<String> tmpData = getIntent().getStringArrayListExtra(INTENT_CONTENT_OCR_RESULTS);
                // A missing or empty list leaves the file name field untouched.
                if (tmpData != null && tmpData.size() > 0) {
                    mAnalysisData.addAll(tmpData);
                    pickTitle();
                }
            }
        }
        //初始化保存类型
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_FLAG_STR_SAVE_TYPE)) {
                saveFileType = getIntent().getStringExtra(INTENT_FLAG_STR_SAVE_TYPE);
            }
        }
        resetFileTypeUI();
        //初始时不显示返回按钮
        folderReturnBtn.setVisibility(View.GONE);

        // The root crumb has id 0, so at the root getLastFolderId returns 0 and getCurrentLevel
        // returns 0.
        GetUserCollection.Content content = new GetUserCollection.Content();
        content.setName("首页");
        content.setId(0L);
        mFolderPath.add(content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        path_recyclerView.setLayoutManager(linearLayoutManager);
        // mFolderPath is given as the adapter's data. Every path change edits mFolderPath and then
        // calls notifyDataSetChanged to redraw the breadcrumb.
        folderPathAdapter = new FolderPathAdapter(R.layout.item_folder_for_path, mFolderPath);
        folderPathAdapter.setAnimationEnable(true);

        path_recyclerView.setAdapter(folderPathAdapter);
        folderPathAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position < mFolderPath.size()) {
                    // Tapping the last crumb does nothing. Tapping an earlier one pops entries
                    // until it is last: with [root, A, B], tapping index 0 removes B, then A,
                    // leaving [root] and hiding the back button.
                    if (position != mFolderPath.size() - 1) {
                        while (position < mFolderPath.size() &&
                                position != mFolderPath.size() - 1) {
                            mFolderPath.remove(mFolderPath.size() - 1);
                        }
                        folderPathAdapter.notifyDataSetChanged();
                        // Clears the old folder's rows before the reload, so its children cannot
                        // be shown or selected while the request is in flight.
                        folderAdapter.setNewInstance(null);
                        page = 0;
                        curSelectedIndex = 0;
                        requestData();
                        if (mFolderPath.size() > 1) {
                            folderReturnBtn.setVisibility(View.VISIBLE);
                        } else {
                            folderReturnBtn.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager1);
        folderAdapter = new FolderAdapter(R.layout.item_folder_for_select, null);
        folderAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same rule as the total-count check: load more only once the shown rows reach
                // pageSize.
                if (folderAdapter.getData() != null && folderAdapter.getData().size() > 0 && folderAdapter.getData().size() >= pageSize) {
                    page++;
                    requestData();
                } else {
                    folderAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        });
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                curSelectedIndex = 0;
                requestData();
            }
        });
        page = 0;
        curSelectedIndex = 0;

        requestData();

    }
    /**
     * Id of the deepest crumb, which is the folder whose children are listed; 0 if the stack is
     * empty.
     */
    private long getLastFolderId() {
        if (mFolderPath.size() > 0) {
            return mFolderPath.get(mFolderPath.size() - 1).getId();
        }
        return 0;
    }
    //获取当前层级
    private int getCurrentLevel() {
        if (mFolderPath.size() > 0) {
            return mFolderPath.size() - 1;
        }
        return 0;
    }
    /**
     * Asks for FOLDER entries under the deepest crumb at its level, for the current page. lastId
     * and requestPage are captured so that replies can be matched against the state current when
     * they arrive.
     */
    private void requestData() {
        long lastId = getLastFolderId();
        final int requestPage = page;

        AppModel.getInstance().getDirs_V2(this, AppCache.getInstance().getLoginUserId(), "FOLDER",
                lastId, getCurrentLevel(), page, pageSize, new AppModel.AppModelCallback.apiCallback<GetUserCollection>() {
                    @Override
                    public void onSuccess(GetUserCollection result) {
                        // The spinner is stopped even for replies that are then dropped.
                        refreshUi.setRefreshing(false);
                        //目录已切换时丢弃旧请求的结果
                        // A response for a page other than the current one is outdated too.
                        if (lastId != getLastFolderId() || requestPage != page) {
                            return;
                        }

                        // Each returned Content is added as a RenrilioDirInfo. A null or empty
                        // reply yields an empty list, which on page 0 clears the rows.
                        List<RenrilioDirInfo> data = new ArrayList<>();

                        if (result != null && result.content != null && result.content.size() > 0) {
                            List<GetUserCollection.Content> tmp = result.content;

                            for (int i = 0; i < tmp.size(); i++) {
                                data.add(tmp.get(i));
                            }
                        }

                        if (page == 0) {
                            folderAdapter.setNewInstance(data);
                        } else {
                            folderAdapter.addData(data);

                            folderAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Fewer rows than pageSize, e.g. 5 of 20, marks the end of this folder's
                        // children.
                        if (data.size() < pageSize) {
                            folderAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        refreshUi.setRefreshing(false);
                        // Only a failed later page of the still-current folder is rolled back:
                        // page 2 fails, page becomes 1, and the load-more retry asks for page 2
                        // again.
                        if (lastId == getLastFolderId() && requestPage == page && page > 0) {
                            page--;
                            folderAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
    public class FolderPathAdapter extends BaseQuickAdapter<RenrilioDirInfo, BaseViewHolder> implements LoadMoreModule {


        public FolderPathAdapter(int layoutResId, List<RenrilioDirInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RenrilioDirInfo item) {
            // Crumbs after the first get a "/" prefix, so [root, A] renders as the root name
            // followed by "/A".
            holder.setText(R.id.text, holder.getAdapterPosition() > 0 ? "/" + item.getName() : item.getName());
        }
    }

    /**
     * 文件夹
     */
    public class FolderAdapter extends BaseQuickAdapter<RenrilioDirInfo, BaseViewHolder> implements LoadMoreModule {

        public FolderAdapter(int layoutResId, List<RenrilioDirInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RenrilioDirInfo item) {
            // Position captured at bind time; a name click stores it as the selection.
            final int curPosition = holder.getAdapterPosition();
            // The check mark shows only on the row whose position equals curSelectedIndex.
            holder.setGone(R.id.imageSelect, curPosition != curSelectedIndex);
            holder.setText(R.id.name, item.getName());
            // Tapping the folder icon enters that folder: it pushes the folder onto the
            // breadcrumb, clears the rows, resets paging and selection, and reloads.
            holder.getView(R.id.floderImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mFolderPath.add(item);
                    folderPathAdapter.notifyDataSetChanged();

                    if (mFolderPath.size() > 1) {
                        folderReturnBtn.setVisibility(View.VISIBLE);
                    }
                    folderAdapter.setNewInstance(null);
                    page = 0;
                    curSelectedIndex = 0;
                    requestData();
                }
            });
            // Tapping the name only selects the row; rebinding all rows moves the check mark.
            holder.getView(R.id.name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curSelectedIndex = curPosition;
                    folderAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Uses the first line of the first OCR entry, e.g. "Invoice\nTotal 5" gives "Invoice", with
     * the cursor placed at its end.
     */
    private void pickTitle() {
        if (mAnalysisData.size() > 0) {
            String[] s = mAnalysisData.get(0).split("\n");
            String title = s[0];
            editFileName.setText(title);
            editFileName.setSelection(title.length());
        } else {
            editFileName.setText(null);
        }
    }

    private void resetFileTypeUI() {
        // Any value other than ".pdf", including ".xls", shows the spreadsheet icon.
        if (".pdf".equals(saveFileType)) {
            fileFlagImageView.setImageResource(R.drawable.icon_pdf);
        } else {
            fileFlagImageView.setImageResource(R.drawable.icon_excel);
        }
    }

    private void showChooseFileTypeView() {

        new MaterialDialog.Builder(this)
                .title("请选择文件格式")
                .items("表格", "PDF")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Item 0 is the spreadsheet format (".xls") and item 1 is PDF, matching
                        // the items order.
                        if (which == 0) {
                            saveFileType = ".xls";
                            resetFileTypeUI();
                        } else if (which == 1) {
                            saveFileType = ".pdf";
                            resetFileTypeUI();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick({R.id.fileFlagImageView, R.id.okBtn, R.id.folderReturnBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fileFlagImageView: {
                showChooseFileTypeView();
                break;
            }
            case R.id.folderReturnBtn: {
                // Back pops one crumb and reloads unless already at the root; the button's
                // visibility is then recomputed from the new depth.
                if (mFolderPath.size() > 1) {
                    mFolderPath.remove(mFolderPath.size() - 1);
                    folderPathAdapter.notifyDataSetChanged();

                    folderAdapter.setNewInstance(null);
                    page = 0;
                    curSelectedIndex = 0;
                    requestData();
                }
                if (mFolderPath.size() > 1) {
                    folderReturnBtn.setVisibility(View.VISIBLE);
                } else {
                    folderReturnBtn.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.okBtn: {
                commit();
                break;
            }
        }
    }

    private void commit() {
        // Without both storage permissions this only requests them, with request code 1, and saves
        // nothing.
        if (!EasyPermissions.hasPermissions(this,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")) {
            EasyPermissions.requestPermissions(this, "需要开启必要权限才能预览文件！",
                    1,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"});
        } else {
            String fileName = editFileName.getText().toString();
            if (fileName.isEmpty()) {
                ToastUtil.showToast(this, "请输入待保存的文件名");
                return;
            }
            // An empty folder list fails here: index 0 is not below size 0, so the user is asked
            // to pick a folder.
            if (curSelectedIndex == -1 || (curSelectedIndex >= 0 && curSelectedIndex >= folderAdapter.getData().size())) {
                ToastUtil.showToast(this, "请选择文件夹");
                return;
            }
            // The destination is the selected child row's id, not the folder currently open; it is
            // sent as a string.
            long filePID = folderAdapter.getData().get(curSelectedIndex).getId();
            showProgressBar("保存文件中...");
            // The uploaded name is the field text plus the suffix, e.g. "Invoice" + ".pdf".
            AppModel.getInstance().ExportOCRResult_V2(this, AppCache.getInstance().getLoginUserId(), fileName + saveFileType,
                    mAnalysisData, "" + filePID, new AppModel.AppModelCallback.apiCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            hideProgressBar();
                            ToastUtil.showToast(PhotoOcrSaveToFileActivity.this, "保存成功");
                            EventBusUtils.post(new ExportFileEvent());
                            setResult(2001);
                            finish();
                            Object jsonData = JSON.toJSON(result);
                            // The reply is converted to a JSONObject, and its "path" value is the
                            // file location to preview.
                            String fileUrl = ((JSONObject) jsonData).getString("path");
                            // A path without an http or https scheme gets "https:" prepended, so
                            // one starting with "//" becomes an https URL.
                            if (!fileUrl.startsWith("http:") && !fileUrl.startsWith("https:")) {
                                fileUrl = "https:" + fileUrl;
                            }
                            X5FilePreviewActivity.start(PhotoOcrSaveToFileActivity.this, fileUrl, FileUtil.getFileNameAndSuffix(fileUrl));
                        }

                        @Override
                        public void onFail(String errMsg) {
                            hideProgressBar();
                            // On failure the activity stays open and shows the server's message.
                            ToastUtil.showToast(PhotoOcrSaveToFileActivity.this, "服务器繁忙:" + errMsg);
                        }
                    });
        }
    }
}
