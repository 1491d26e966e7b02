/*
 * Binds folder entries of the picker list, the entries whose isFile is false, showing the name. A
 * tap on the row sends the host one of three navigation callbacks, depending on the folder's case
 * id and parent id.
 */
package com.renrilio.imkit.session.activity;

import android.content.Context;
import android.view.View;

import com.brirofen.base.BaseOnClickListener;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class IMBaseSelectFolderItemDelagate implements ItemViewDelegate<IMDirInfo> {

    private IMBaseSelectFileFragment.FileClickListener mFileClickListener;
    private Context mCtx;

    public IMBaseSelectFolderItemDelagate(Context mCtx,IMBaseSelectFileFragment.FileClickListener mFileClickListener) {
        this.mCtx = mCtx;
        this.mFileClickListener = mFileClickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.nim_p2p_select_folder_item;
    }

    @Override
    public boolean isForViewType(IMDirInfo item, int position) {
        return !item.isFile();
    }

    @Override
    public void convert(final ViewHolder holder, final IMDirInfo mDir, int position) {

        holder.setText(R.id.fileName_v, mDir.getName());
        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // A folder counts as a case folder only when its case id is non-null and non-zero
                // and its parent id is 0 or -1. Parent 0 opens an evidence case folder with the
                // folder id and case id. Parent -1 opens a writ case folder by case id alone, e.g.
                // caseId 7 and pid -1 give onWritCaseFolderClicked(7, name). Any other folder
                // opens by its own id.
                if (!mDir.isFile()&&mDir.getCaseId()!=null&&mDir.getCaseId()!=0
                        &&(mDir.getPid()==0||mDir.getPid()==-1)){
                    if (mDir.getPid() == 0) {
                        mFileClickListener.onEvidenceCaseFolderClicked(mDir.getId(),mDir.getName(),mDir.getCaseId());
                    } else {
                        mFileClickListener.onWritCaseFolderClicked(mDir.getCaseId(),mDir.getName());
                    }
                } else {
                    mFileClickListener.onFolderClicked(mDir.getId(),mDir.getName());
                }
            }
        });
    }
}
