/*
 * Binds file entries of the picker list, the entries whose isFile is true: name, an icon chosen
 * from the file name, and a check box reflecting the host's selection. Checking or unchecking the
 * box reports the file to the host as added or removed, and tapping the row flips the box.
 */
package com.renrilio.imkit.session.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.session.IMSessionUtils;
import com.renrilio.lib.utils.QiNiuUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class IMBaseSelectFileItemDelagate implements ItemViewDelegate<IMDirInfo> {

    private IMBaseSelectFileFragment.FileClickListener mFileClickListener;
    private Context mCtx;

    public IMBaseSelectFileItemDelagate(Context mCtx,IMBaseSelectFileFragment.FileClickListener mFileClickListener) {
        this.mCtx = mCtx;
        this.mFileClickListener = mFileClickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.nim_p2p_select_file_item;
    }

    @Override
    public boolean isForViewType(IMDirInfo item, int position) {
        return item.isFile();
    }

    @Override
    public void convert(final ViewHolder holder, final IMDirInfo mDir, int position) {
        holder.setText(R.id.fileName_v, mDir.getName());
        ImageView fileIcon_v = holder.getView(R.id.fileIcon_v);
        final SmoothCheckBox mCheck = holder.getView(R.id.checkbox);

        // The checked state is worked out again on every bind because row views are reused. The
        // host is asked about this id only when its selection is non-empty; otherwise the box is
        // cleared.
        if(mFileClickListener!=null&&mFileClickListener.getSelectedEvidences().size()>0){
            if(mFileClickListener.isChecked(mDir.getId())){
                mCheck.setChecked(true);
            }else {
                mCheck.setChecked(false);
            }
        }else {
            mCheck.setChecked(false);
        }

        // Names recognised as images get a remote preview thumbnail, with the photo drawable as
        // both placeholder and error image. Other names get an icon looked up from the file name,
        // and a null name gets the default file icon.
        if (mDir.getName()!=null){
            if (FileCommonUtil.checkIsImageFile(mDir.getName())) {
                IMSessionUtils.loadImg(mCtx, fileIcon_v, QiNiuUtils.getImgPreviewUrl(mDir.getRemotePath()),R.drawable.ic_renrilio_photo,R.drawable.ic_renrilio_photo);
            } else {
                fileIcon_v.setImageResource(LibBaseUtils.getFileIconByFileName(mDir.getName()));
            }
        }else {
            fileIcon_v.setImageResource(R.drawable.lib_file_default_ic);
        }

        mCheck.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // Reads the box's own state to decide between reporting an addition and reporting
                // a removal.
                if (checkBox.isChecked()){
                    mFileClickListener.onFileAdded(mDir);
                }else {
                    mFileClickListener.onFileRemoved(mDir);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The row tap only flips the check box. Add and remove reporting stays in the
                // checked-change listener above.
                mCheck.setChecked(!mCheck.isChecked(),true);
            }
        });
    }
}
