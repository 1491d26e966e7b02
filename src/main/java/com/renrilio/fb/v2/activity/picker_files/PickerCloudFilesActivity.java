/*
 * Lets the user browse their cloud drive one folder and one page at a time, pick up to
 * maxSelectFile files, and return them to the caller as FileBean objects. mFolderPath is a
 * breadcrumb stack whose first entry is a home folder with id 0. Its last entry and its depth set
 * the folder id and level of each requestData call, while page picks which page is fetched. A
 * reply is dropped if the folder or page changed while it was in flight. Selections live in
 * mSelFiles, are matched by id, and show as a check mark on each row and as a count on the toolbar
 * button.
 */
package com.renrilio.fb.v2.activity.picker_files;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;

import java.util.ArrayList;
import java.util.List;

public class PickerCloudFilesActivity extends BaseActivity {

    /**
     * The caller gets the picked files back in onActivityResult under this request code.
     */
    public static int REQUEST_CODE_PICKER_CLOUD_FILE = 10002;

    /**
     * The selection limit goes in as an intent extra; onDidCreate reads it back and falls back to
     * 3 when it is absent.
     */
    public static void start(Activity activity,int maxSelectFile) {
        Intent intent = new Intent();
        intent.putExtra("maxSelectFile",maxSelectFile);
        intent.setClass(activity,PickerCloudFilesActivity.class);
        activity.startActivityForResult(intent,REQUEST_CODE_PICKER_CLOUD_FILE);
    }

    @BindView(R.id.folderReturnBtn)
    ImageView folderReturnBtn;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.pathListView)
    RecyclerView path_recyclerView;
    @BindView(R.id.toolbar_ok)
    TextView toolbar_ok;

    private FileAdapter fileAdapter;
    private FolderPathAdapter folderPathAdapter;

    /**
     * Also the end-of-list threshold: any page shorter than this means the folder has no more
     * pages.
     */
    private int pageSize = 20;
    /**
     * Zero-based page index. Page 0 replaces the list, and higher pages are appended to it.
     */
    private int page = 0;
    private int maxSelectFile = 3;
    /**
     * Breadcrumb stack. Index 0 is always home, and size minus 1 is the current depth.
     */
    private List<GetUserCollection.Content> mFolderPath = new ArrayList<>();
    /**
     * Holds the picked files in the order they were picked; its size never goes past
     * maxSelectFile.
     */
    private List<GetUserCollection.Content> mSelFiles = new ArrayList<>();

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        setTitle("我的网盘");
        maxSelectFile = getIntent().getIntExtra("maxSelectFile",3);

        toolbar_ok.setVisibility(View.VISIBLE);
        folderReturnBtn.setVisibility(View.GONE);

        // Runs after maxSelectFile is read, so the label shows the real limit, for example "(0/5)"
        // rather than the default "(0/3)".
        resetOkView();
        // Home has id 0, so the first request asks for folder 0 at level 0. No path in this class
        // removes it.
        GetUserCollection.Content home = new GetUserCollection.Content();
        home.setName("首页");
        home.setId(0L);

        mFolderPath.add(home);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        path_recyclerView.setLayoutManager(layoutManager);
        folderPathAdapter = new FolderPathAdapter(R.layout.item_folder_for_path, mFolderPath);
        folderPathAdapter.setAnimationEnable(true);
        path_recyclerView.setAdapter(folderPathAdapter);
        //添加监听
        folderPathAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // Tapping the current (last) crumb does nothing. With path [home, A, B], tapping
                // index 0 pops B and then A, and stops when index 0 is the last entry.
                if (i < mFolderPath.size() && i!=mFolderPath.size()-1){
                    while (i < mFolderPath.size() && i!=mFolderPath.size()-1) {
                        mFolderPath.remove(mFolderPath.size() - 1);
                    }
                    folderPathAdapter.notifyDataSetChanged();

                    // Clears the old folder's rows before page 0 of the new folder loads, so they
                    // never mix.
                    fileAdapter.setNewInstance(null);
                    page = 0;
                    requestData();
                    
                    if (mFolderPath.size()>1){
                        folderReturnBtn.setVisibility(View.VISIBLE);
                    } else {
                        folderReturnBtn.setVisibility(View.GONE);
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        fileAdapter = new FileAdapter(R.layout.item_files_for_select,null);
        fileAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // If fewer than pageSize rows are loaded in total, there is no further page. For
                // example, 15 rows end loading, while 40 rows go on to request page 2.
                if (fileAdapter.getData() == null || fileAdapter.getData().size() <=0 ||
                        fileAdapter.getData().size() < pageSize){
                    fileAdapter.getLoadMoreModule().loadMoreEnd(true);
                    return;
                }

                // The page number moves ahead before the request; onFail moves it back if that
                // page fails to load.
                page++;
                requestData();
            }
        });
        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {

                List<GetUserCollection.Content> data = fileAdapter.getData();
                // Guards against a tap position that no longer matches the current data.
                if (data == null || data.size()<=0 || i<0 || i>=data.size()){
                    return;// error
                }
                GetUserCollection.Content item = data.get(i);
                // A folder tap descends one level and reloads from page 0. A file tap toggles its
                // selection, and notifyDataSetChanged re-runs convert so the check marks update.
                if (item.isFolder()){
                    mFolderPath.add(item);
                    folderPathAdapter.notifyDataSetChanged();

                    if (mFolderPath.size()>1){
                        folderReturnBtn.setVisibility(View.VISIBLE);
                    }
                    fileAdapter.setNewInstance(null);
                    page = 0;
                    requestData();
                    
                }else {
                    selectFile(item);
                    fileAdapter.notifyDataSetChanged();
                }
            }
        });

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 0 of the current folder, and the success callback
                // then replaces the whole list.
                page=0;
                requestData();
            }
        });
        page = 0;
        requestData();
    }

    /**
     * Gives the id of the current folder, or 0 when the path is empty.
     */
    private long getLastFolderId(){
        long parentId = 0;
        if (mFolderPath.size()>0){
            parentId = mFolderPath.get(mFolderPath.size()-1).getId();
        }
        return parentId;
    }

    /**
     * Depth below home: [home] gives 0 and [home, A] gives 1.
     */
    private int getCurrentLevel(){
        int level = 0;
        if (mFolderPath.size()>0){
            level = mFolderPath.size()-1;
        }
        return level;
    }

    private void resetOkView(){
        toolbar_ok.setText("完成("+mSelFiles.size() +"/"+maxSelectFile+")");
    }

    /**
     * Toggles the file's selection. At the limit it shows a toast and leaves the selection as it
     * was. The toolbar count is refreshed in every case.
     */
    private void selectFile(GetUserCollection.Content item){
        if (isSelect(item)){
            unSelectFile(item);
        }else {
            if (mSelFiles.size()<maxSelectFile){
                mSelFiles.add(item);
            }else {
                showToast("文件数量达到上限，无法选择");
            }
        }
        resetOkView();
    }

    /**
     * Returns right after the removal, so the for-each loop never steps on and throws
     * ConcurrentModificationException.
     */
    private void unSelectFile(GetUserCollection.Content item){
        for (GetUserCollection.Content selItem : mSelFiles) {
            if (selItem.id == item.id){
                mSelFiles.remove(selItem);
                return;
            }
        }
    }

    private boolean isSelect(GetUserCollection.Content item){
        for (GetUserCollection.Content selItem : mSelFiles) {
            if (selItem.id == item.id){
                return true;
            }
        }
        return false;
    }

    private void requestData(){

        // Records the folder id and page at send time so the reply can be checked against the
        // state when it arrives.
        long lastId = getLastFolderId();
        final int requestPage = page;
        int level = getCurrentLevel();
        AppModel.getInstance().getDirs_V2(this,
                AppCache.getInstance().getLoginUserId(),
                "",
                lastId,
                level,
                page,
                pageSize, new AppModel.AppModelCallback.apiCallback<GetUserCollection>() {
                    @Override
                    public void onSuccess(GetUserCollection collection) {
                        // The spinner stops even for replies that are then dropped as stale.
                        refreshUi.setRefreshing(false);
                        // Drops a reply for a folder the user has already left, or for a page other
                        // than the current one, so it can't overwrite the newer listing.
                        if (lastId != getLastFolderId() || requestPage != page) {
                            return;
                        }

                        // A null or empty reply gives an empty list. On page 0 that clears the
                        // screen.
                        List<GetUserCollection.Content> aList = new ArrayList<>();
                        if (collection != null  && collection.content != null && collection.content.size() > 0) {
                            for (int i = 0; i < collection.content.size(); i++) {
                                GetUserCollection.Content model = collection.content.get(i);
                                aList.add(model);
                            }
                        }

                        if (page == 0) {
                            fileAdapter.setNewInstance(aList);
                        } else {
                            fileAdapter.addData(aList);
                            fileAdapter.getLoadMoreModule().loadMoreComplete();
                        }

                        // A short page ends loading. For example, a page of 20 rows followed by a
                        // page of 7 stops further requests.
                        if (aList.size() < pageSize)
                            fileAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }

                    @Override
                    public void onFail(String reason) {
                        refreshUi.setRefreshing(false);
                        // Only a failed load-more for the current page rolls the page back, so the
                        // next scroll retries the same page. A failed page-0 load leaves the list
                        // unchanged.
                        if (requestPage == page && page > 0) {
                            page--;
                            fileAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @OnClick({R.id.folderReturnBtn,R.id.toolbar_ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.folderReturnBtn) {
            // Home is never popped, so the back button does nothing at the top level.
            if (mFolderPath.size()>1){
                mFolderPath.remove(mFolderPath.size()-1);
                folderPathAdapter.notifyDataSetChanged();

                fileAdapter.setNewInstance(null);
                page = 0;
                requestData();
            }

            // The back button shows only while the user is below home.
            if (mFolderPath.size()>1){
                folderReturnBtn.setVisibility(View.VISIBLE);
            } else {
                folderReturnBtn.setVisibility(View.GONE);
            }

        } else if (id == R.id.toolbar_ok) {
            onClickOk();
        }
    }

    private void onClickOk(){
        // With nothing selected, the picker shows a toast and stays open.
        if (mSelFiles.size()<=0){
            showToast("请选择文件");
            return;
        }

        ArrayList<FileBean> selectFiles = new ArrayList<>();
        for (GetUserCollection.Content item : mSelFiles) {
            selectFiles.add(FileBean.fileWithCollection(item));
        }

        Intent intent = new Intent();
        // Uses PickerFilesActivity's key, so the caller reads results from both pickers the same
        // way.
        intent.putParcelableArrayListExtra(PickerFilesActivity.KEY_FILES, selectFiles);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public class FileAdapter extends BaseQuickAdapter<GetUserCollection.Content, BaseViewHolder>
            implements LoadMoreModule {

        public FileAdapter(int layoutResId, List<GetUserCollection.Content> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GetUserCollection.Content bean) {
            // Hides the check mark on unselected rows; isSelect scans at most maxSelectFile
            // entries.
            holder.setGone(R.id.imageSelect, !isSelect(bean));
            holder.setText(R.id.name, bean.getName());
            holder.setImageResource(R.id.fileImage, FileBean.fileIcon(bean.type));
        }
    }

    public class FolderPathAdapter extends BaseQuickAdapter<GetUserCollection.Content, BaseViewHolder>
            implements LoadMoreModule {

        public FolderPathAdapter(int layoutResId, List<GetUserCollection.Content> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GetUserCollection.Content bean) {
            String name = bean.getName();
            // Crumbs after the first get a leading "/", so folders Docs and Work at positions 1
            // and 2 show as "/Docs" and "/Work" after home, like a path.
            int pos = holder.getAdapterPosition();
            if (pos > 0){
                name = "/"+name;
            }
            holder.setText(R.id.text, name);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_picker_cloud_files;
    }
}
