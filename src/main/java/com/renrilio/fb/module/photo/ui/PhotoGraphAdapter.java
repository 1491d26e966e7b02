/*
 * Shows a grid of folders, each row with a thumbnail taken from one of its files, the number of
 * entries inside and the folder name. In browse mode, tapping a folder that has files sends the
 * listener its absolute path and its path relative to FileUtil.getFilePath(). In edit mode taps
 * are ignored and every row after the first gets a checkbox. Checked rows are kept as positions in
 * mChoiceList, which getFilePath turns into folder paths.
 */
package com.renrilio.fb.module.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.lib.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGraphAdapter extends RecyclerView.Adapter<PhotoGraphAdapter.MyViewHolder> {
    /**
     * Scratch state for a single bind: the loop counts into picCount and leaves the last listed
     * path in mPath. Both are reset before the bind ends, so each row starts from zero and null.
     */
    private int picCount = 0;
    private String mPath;
    private Context mContext;
    /**
     * Each element is a folder; a null element renders as a row with empty name and count text.
     */
    private List<File> mListData;
    private boolean mIsEditFile;
    /**
     * Adapter positions of checked rows, in the order they were checked, without duplicates.
     */
    private List<Integer> mChoiceList = new ArrayList<>();
    private List<String> mChoicePathList = new ArrayList<>();
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onItemClick(String path, String fileName);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PhotoGraphAdapter(Context context, List<File> list, boolean isEditFile) {
        this.mContext = context;
        this.mListData = list;
        this.mIsEditFile = isEditFile;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_photo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        File file = mListData.get(position);
        if (file != null) {
            // listFiles returns null for a non-directory or on an I/O error, and the loop then
            // treats the folder as empty. The count includes subfolders. The thumbnail is the last
            // entry in whatever order the platform lists them; for example, three entries give "3"
            // and the third entry's image.
            File[] mFiles = file.listFiles();
            for (File mFile : mFiles != null ? mFiles : new File[0]) {
                picCount++;  //图片数
                mPath = mFile.getPath();
            }
            if (mPath != null) {
                Glide.with(mContext).load(mPath).apply(new RequestOptions().placeholder(R.mipmap.ic_loading))
                        .into(holder.mIvPic);
                mPath = null;
            } else {
                Glide.with(mContext).load("").apply(new RequestOptions().placeholder(R.mipmap.ic_loading)
                        .error(R.mipmap.ic_album_btn)).into(holder.mIvPic);
            }
            holder.mTvPicNumber.setText(picCount + "");
            picCount = 0;
        } else {
            holder.mTvPicNumber.setText("");
        }

        // Position 0 never gets a checkbox, so the first folder cannot be selected even in edit
        // mode.
        if (mIsEditFile && position != 0) { //是否允许编辑
            holder.mCbChoice.setVisibility(View.VISIBLE);
        } else {
            holder.mCbChoice.setVisibility(View.GONE);
        }
        holder.mTvFileName.setText(file != null ? file.getName() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing in edit mode or when no listener is set; a folder without
                // entries only raises a toast.
                if (mOnItemClickListener != null && !mIsEditFile) {
                    File[] files = file != null ? file.listFiles() : null;
                    if (files != null && files.length > 0) {
                        String absolutePath = file.getAbsolutePath();
                        String filePath = FileUtil.getFilePath();
                        // Strips the base path and the one separator after it, which assumes the
                        // folder lies under that base: with base "/x/base" (7 chars) and folder
                        // "/x/base/doc1", substring(8) gives "doc1".
                        String substring = absolutePath.substring(filePath.length() + 1);
                        mOnItemClickListener.onItemClick(absolutePath, substring);
                    } else {
                        ToastUtil.showToast(mContext, "当前选中文档为空");
                    }
                }
            }
        });
        holder.mCbChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (!mChoiceList.contains(position)) {
                        mChoiceList.add(position);
                    }
                } else {
                    if (mChoiceList.contains(position)) {
                        // Removes by the index found through indexOf, because calling remove(int)
                        // with the position itself would drop the element at that index instead of
                        // the value.
                        mChoiceList.remove(mChoiceList.indexOf(position));
                    }
                }
            }
        });
        // If this changes the box it fires the listener just attached, which only confirms what
        // mChoiceList already holds for this position.
        holder.mCbChoice.setChecked(mChoiceList.contains(position));  //防止选中复用上一条item的值
    }

    /**
     * Rebuilds the shared mChoicePathList from the checked positions, in check order and without
     * duplicate paths, and returns that same list, so the next call clears what an earlier caller
     * still holds. Each stored position must still index mListData.
     */
    public List<String> getFilePath() {
        mChoicePathList.clear();
        if (mListData != null && mChoiceList != null) {
            for (Integer mChoice : mChoiceList) {
                File file = mListData.get(mChoice);
                String path = file.getPath();
                if (!mChoicePathList.contains(path)) {
                    mChoicePathList.add(file.getPath());
                }
            }
        }
        return mChoicePathList;
    }

    @Override
    public int getItemCount() {
        return mListData != null ? mListData.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvPic;
        private final TextView mTvFileName;
        private final TextView mTvPicNumber;
        private final CheckBox mCbChoice;

        private MyViewHolder(View itemView) {
            super(itemView);
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mTvFileName = itemView.findViewById(R.id.tv_file_name);
            mTvPicNumber = itemView.findViewById(R.id.tv_pic_number);
            mCbChoice = itemView.findViewById(R.id.cb_choice);
        }
    }

}
