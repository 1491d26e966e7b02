/*
 * Lists single images by path, each row showing the picture, its file name, a count of 1 and an
 * optional selection checkbox. Selection is kept as paths in mChoicePathList rather than
 * positions. It is pre-filled when the adapter is built in select-all mode and read through
 * getPicFilePath; moveItem then deletes the chosen paths from the path list. Taps on a row report
 * the bound position to the listener.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mPicPath; //图片路径
    /**
     * Selected paths, each at most once, in selection order.
     */
    private List<String> mChoicePathList = new ArrayList<>();
    private boolean mAbleEdit;  //是是否可编辑
    private boolean mAllChoice;  //是否全选
    private onItemClickListener mListener;

    public PictureAdapter(Context context, List<String> picPath, boolean ableEdit, boolean allChoice) {
        this.mContext = context;
        this.mPicPath = picPath;
        this.mAbleEdit = ableEdit;
        this.mAllChoice = allChoice;
        // Duplicates in picPath are selected only once; for example, [a, b, a] selects [a, b].
        if (allChoice && picPath != null) { //全选
            for (String path : picPath) {
                if (!mChoicePathList.contains(path)) {
                    mChoicePathList.add(path);
                }
            }
        }
    }

    public interface onItemClickListener {
        void onItemClick(int pos);
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_photo, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mPicPath == null) {
            return;
        }
        final String picPath = mPicPath.get(position);
        File file = new File(picPath);
        String absolutePath = file.getPath();
        Glide.with(mContext).load(absolutePath).apply(new RequestOptions().placeholder(R.mipmap.ic_loading))
                .into(holder.mIvPic);
        holder.mTvFileName.setText(file.getName());
        holder.mTvPicNumber.setText("1");  //选中图片的数量

        if (mAbleEdit) {  //是否允许编辑
            holder.mCbChoice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows line up whether or
            // not editing is allowed.
            holder.mCbChoice.setVisibility(View.INVISIBLE);
        }
        // In select-all mode every path is added to the selection when the adapter is created.
        holder.mCbChoice.setOnCheckedChangeListener(null);
        holder.mCbChoice.setChecked(mChoicePathList.contains(picPath));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the position captured at bind time, not the holder's current adapter
                    // position.
                    mListener.onItemClick(position);
                }
            }
        });

        holder.mCbChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {  //选中
                    if (!mChoicePathList.contains(picPath)) {
                        mChoicePathList.add(picPath);
                    }
                } else { //取消选中
                    // remove(Object) drops one occurrence of the path, and the list never holds
                    // two.
                    mChoicePathList.remove(picPath);
                }
            }
        });
    }

    /**
     * 获取当前选中的图片路径
     */
    protected List<String> getPicFilePath() {
        // Returns the live selection list rather than a copy, so later checks change what the
        // caller holds; the result is null only when there is no path list.
        if (mPicPath != null && mChoicePathList != null) {
            return mChoicePathList;
        }
        return null;
    }

    /**
     * 移除选中条目，并修改当前数据
     */
    protected void moveItem() {
        // Removes every occurrence of each selected path from the same list object passed to the
        // constructor, so the caller's list changes too. The selection itself is kept and no
        // notify is sent, so the caller refreshes the view, for example with notifyDataSetChanged.
        if (mChoicePathList != null) {
            mPicPath.removeAll(mChoicePathList);
        }
    }

    @Override
    public int getItemCount() {
        return mPicPath != null ? mPicPath.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvPic;
        private final TextView mTvFileName;
        private final TextView mTvPicNumber;
        private final CheckBox mCbChoice;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mTvFileName = itemView.findViewById(R.id.tv_file_name);
            mTvPicNumber = itemView.findViewById(R.id.tv_pic_number);
            mCbChoice = itemView.findViewById(R.id.cb_choice);

        }
    }
}
