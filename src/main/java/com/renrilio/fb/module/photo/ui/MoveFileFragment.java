/*
 * Shows one level of the target-folder tree in a two-column grid and performs the move. It reads
 * the moved ids, their names and the folder id from its arguments, then asks MoveFilePresenter for
 * that folder's contents and keeps only directory entries. Tapping a folder reports it to the host
 * through Listener, unless that folder is itself being moved. The move button sends every chosen
 * item into the current folder. Creating a folder first creates it under the current folder, then
 * moves the items into it, and a successful move asks the host to close.
 */
package com.renrilio.fb.module.photo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.LibBaseFragment;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.contract.MoveFileContract;
import com.renrilio.fb.module.photo.presenter.MoveFilePresenter;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.utils.FileUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoveFileFragment extends LibBaseFragment implements MoveFileContract.View {

    @BindView(R.id.recyclerView_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_create_file)
    TextView mTvCreateFile;
    @BindView(R.id.tv_move_file)
    TextView mTvMoveFile;


    /**
     * Directories shown in the grid. onGetDirsSuccess appends to it, and the adapter reads it
     * directly.
     */
    private List<RenrilioDirInfo> mDirs = new ArrayList<>();
    private CommonAdapter<RenrilioDirInfo> mCommonAdapter;
    private MoveFilePresenter mPresenter;

    private Listener mListener;
    public static final String CREATE_DIALOG_TAG = "CREATE_DIALOG_TAG";
    public static final int FILE_TAG = 1;
    private List<String> mChoiceIdList;
    private List<String> mFileNameList;

    private long mId;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Target folder id per chosen item, index-aligned with mChoiceIdList. It is rebuilt before
     * every moveDir call.
     */
    private List<Long> mToDoMoveFileIdList = new ArrayList<>();

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void decodeArguments() {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if (getArguments()!=null){
            mChoiceIdList = getArguments().getStringArrayList("choiceId");
            mFileNameList = getArguments().getStringArrayList("fileName");
            // getLong yields 0 when no id argument is present.
            mId = getArguments().getLong("id");
        }
    }

    @Override
    protected void initObj() {
        if (mPresenter==null){
            mPresenter = new MoveFilePresenter(getContext(),this);
        }
        // Results arrive through onGetDirsSuccess or onGetDirsFail.
        mPresenter.getDirs(mId);
        if (mCommonAdapter==null){
            mCommonAdapter = new CommonAdapter<RenrilioDirInfo>(getContext(),R.layout.item_file_photo,mDirs) {
                @Override
                protected void convert(ViewHolder holder, final RenrilioDirInfo dirsBean, int position) {
                    if (dirsBean!=null){
                     // Only the file-name part of the stored name is shown, and the same text
                     // becomes the breadcrumb title.
                     holder.setText(R.id.tv_file_name, FileUtil.getFileName(dirsBean.getName()));
                     ((ImageView)holder.getView(R.id.iv_pic)).setImageDrawable(UIHelper.getResourcesDrawable(R.mipmap.ic_type_file,null));
                     holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             if (mListener!=null){
                                 // mChoiceIdList holds ids as strings, so the id is compared as a
                                 // string. A folder that is itself being moved cannot be opened as
                                 // a target; a reminder toast is shown instead.
                                 if (mChoiceIdList.contains(String.valueOf(dirsBean.getId()))){
                                     showToast(R.string.text_move_remind);
                                 }else {
                                     mListener.onClickItem(dirsBean.getId(),FileUtil.getFileName(dirsBean.getName()));
                                 }
                             }
                         }
                     });
                    }
                }
            };
        }
    }



    @Override
    protected void destroyObj() {
        // Once the presenter is null, later create and move callbacks skip their presenter calls.
        mPresenter =null;
    }

    @Override
    protected void setCallBack() {
    mRecyclerView.setAdapter(mCommonAdapter);

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fragment_move_file;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @OnClick({R.id.tv_create_file,R.id.tv_move_file})
    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.tv_create_file:
            createFileRemind();
              break;
          case R.id.tv_move_file:
              moveFile();
              break;
      }
    }

    private void moveFile() {
        // Example: three chosen items viewed in folder 42 give the target list [42, 42, 42].
        mToDoMoveFileIdList.clear();
        for(int i=0;i<mChoiceIdList.size();i++){
            mToDoMoveFileIdList.add(mId);
        }

        if (mPresenter != null) {
                mPresenter.moveDir(mChoiceIdList,mToDoMoveFileIdList);
        }
    }

    private void createFileRemind() {
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            CreateFolderDialog dialogFragment = new CreateFolderDialog();
            dialogFragment.initUI(mFileNameList);
            dialogFragment.show(transaction, CREATE_DIALOG_TAG);
            // show only commits a transaction, so the listener is in place before the user can
            // confirm.
            dialogFragment.setListener(new CreateFolderDialog.CreateFolderListener() {
                @Override
                public void onCreateFolderSuccess(String folderName) {
                    if (mPresenter!=null){
                        // The folder is created under the current folder mId, with isDir 1; the
                        // move follows in onCreateFolderSuccess.
                        mPresenter.createFolder(constructCreateFolderReqBean(mId,folderName,1));
                    }

                }

                @Override
                public void onCreateFolderFail(String errorMessage) {
                    showErrorSnackBar(errorMessage, -1);
                }
            });
        }
    }


    /**
     * 构建创建文件夹请求对象
     *
     * @param pId：父Id
     * @param name：文件名
     * @param isDir：是否是文件夹
     */
    @Override
    public CreateFolderReqBean constructCreateFolderReqBean(long pId, String name, int isDir) {
        CreateFolderReqBean fileReqBean = new CreateFolderReqBean();
        fileReqBean.setpId(pId);
        fileReqBean.setIsDir(isDir);
        fileReqBean.setFolderName(name);
        // The cached login user id is parsed with Long.valueOf, which throws NumberFormatException
        // for non-numeric text.
        fileReqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        return fileReqBean;
    }

    @Override
    public void onGetDirsSuccess(GetDirsResBean dirsResBean) {

        // Only entries whose isDir is 1 are added; a null isDir or any other value is skipped.
        // Entries are appended, never replacing earlier ones.
        if (dirsResBean!=null&&dirsResBean.getFile()!=null){
            List<GetDirsResBean.CatalogsBean> catalogsBeans = dirsResBean.getFile();
            for (int i=0;i<catalogsBeans.size();i++){
                if (catalogsBeans.get(i).getIsDir()!=null&&catalogsBeans.get(i).getIsDir().intValue()==1){
                    mDirs.add(catalogsBeans.get(i));
                }
            }
        }
        // The grid refreshes even when the response or its file list is null.
        mCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDirsFail(String errorMsg) {
        showErrorSnackBar(errorMsg, -1);

    }

    @Override
    public void onCreateFolderSuccess(CreateFolderResBean createFolderResBean) {
        if (createFolderResBean!=null&&createFolderResBean.getFile()!=null){
            // The items are moved only when the new folder id is positive, each one going into
            // that new folder, as in moveFile.
            if (createFolderResBean.getFile().getId()>0){
                Long id = createFolderResBean.getFile().getId();
                mToDoMoveFileIdList.clear();
                for(int i=0;i<mChoiceIdList.size();i++){
                    mToDoMoveFileIdList.add(id);
                }

                if (mPresenter != null) {
                   mPresenter.moveDir(mChoiceIdList,mToDoMoveFileIdList);
                }
            }
        }

    }

    @Override
    public void onCreateFolderFail(String errorMessage) {
        showErrorSnackBar(errorMessage, -1);

    }

    @Override
    protected void UpdateUIInitializeState() {
        setRecyclerViewGridItem(mContext, mRecyclerView, 2);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public void onMoveDirSuccess() {
        // MoveFileActivity's closeActivity finishes the flow and may post a MoveDirEvent.
        if (mListener!=null){
            mListener.closeActivity();
        }
    }

    @Override
    public void onMoveDirFail(String errorMessage) {
        showErrorSnackBar(errorMessage, -1);

    }

    /**
     * Host callbacks: onClickItem opens a subfolder by id and display title, and closeActivity
     * ends the move flow.
     */
    public interface Listener {
          void onClickItem(long id,String title);
          void closeActivity();
    }
}
