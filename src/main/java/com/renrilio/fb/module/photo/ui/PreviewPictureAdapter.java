/*
 * Drives a strip of picture thumbnails followed by one extra add slot, and marks the picture at
 * mCurrentIndex with a border. Tapping a picture reports its path with isAdd false and moves the
 * border there through chargeChoice. Tapping the add slot reports an empty path with isAdd true
 * and leaves the border where it is.
 */
package com.renrilio.fb.module.photo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrilio.fb.R;

import java.util.List;

public class PreviewPictureAdapter extends RecyclerView.Adapter<PreviewPictureAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mPicPathList;
    /**
     * Scratch value for the row being bound, overwritten on each bind; the click handler reads the
     * list again instead of using it.
     */
    private String mPicPath;
    /**
     * Starts on the first picture, so the first row has the border until another is chosen.
     */
    private int mCurrentIndex = 0;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(String imgUrl, int position,boolean isAdd);
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public PreviewPictureAdapter(Context context, List<String> picPathList) {
        this.mContext = context;
        this.mPicPathList = picPathList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_preview_picture, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Positions past the end of the list are the add slot: with 3 paths there are 4 rows, and
        // row 3 gets "".
        if (mPicPathList.size() > position) {
            mPicPath = mPicPathList.get(position);
        } else {
            mPicPath = "";
        }
        if (position == mCurrentIndex && mCurrentIndex >= 0 && !TextUtils.isEmpty(mPicPath)) {
            holder.mBorderView.setVisibility(View.VISIBLE);
        } else {
            holder.mBorderView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mPicPath)) {
            // Clears the add icon that a recycled view may still carry as its background before
            // drawing the picture.
            holder.mIbPreviewPic.setBackground(null);
            Glide.with(mContext).load(mPicPath).into(holder.mIbPreviewPic);
        } else {
            holder.mIbPreviewPic.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_preview_add));
            // Loading an empty path replaces any picture a recycled view still shows, so the add
            // icon background becomes visible.
            Glide.with(mContext).load("").into(holder.mIbPreviewPic);
        }
        holder.mIbPreviewPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (mPicPathList.size() > position) {
                        mListener.onItemClick(mPicPathList.get(position), position,false);
                    } else {
                        mListener.onItemClick("", position,true);
                    }
                }
                if (mPicPathList.size() > position) {
                    chargeChoice(position);
                }
            }
        });
    }

    public void chargeChoice(int position) {
        // Redraws only the old and new rows; choosing the row that already has the border does
        // nothing.
        if (position != mCurrentIndex) {
            notifyItemChanged(mCurrentIndex);
            mCurrentIndex = position;
            notifyItemChanged(mCurrentIndex);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the path count, to make room for the add slot; with a null list the count
        // is 0, so binding never reads a null list.
        return mPicPathList != null ? mPicPathList.size() + 1 : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageButton mIbPreviewPic;
        private ImageView mBorderView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIbPreviewPic = itemView.findViewById(R.id.ib_preview_pic);
            mBorderView = itemView.findViewById(R.id.iv_border);
        }
    }
}
