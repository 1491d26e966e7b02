/*
 * Lists folder names for a move-target picker and tracks a single selected row. The name and id
 * lists are parallel by index: the name at a position is shown, and the id at the same position is
 * reported to ItemClickListener when that row is tapped. Only a change of selection redraws rows,
 * and then only the old and new ones.
 */
package com.renrilio.fb.module.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;

import java.util.List;

/**
 * 案件移动适配器
 */
public class MoveAdapter extends RecyclerView.Adapter<MoveAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mFileNameList;
    /**
     * This list must be at least as long as the name list, since a tap reads the id at the tapped
     * row's position.
     */
    private List<String> mFileIdList;
    /**
     * Index of the selected row, or -1 before any tap, in which case every row is drawn
     * unselected.
     */
    private int currentIndex = -1;
    private ItemClickListener mListener;

    public MoveAdapter(Context context, List<String> list, List<String> list2) {
        mContext = context;
        mFileNameList = list;
        mFileIdList = list2;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recent_case, parent, false);
        return new MyViewHolder(inflate);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvChoice;
        private final ImageView mIvChoice;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvChoice = itemView.findViewById(R.id.tv_choice);
            mIvChoice = itemView.findViewById(R.id.iv_choice);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.mTvChoice.setText(mFileNameList.get(position));

        // Each branch sets the check icon and text colour explicitly, because recycled holders
        // keep the state of the row they last showed.
        if (currentIndex >= 0) {
            if (currentIndex == position) {
                holder.mIvChoice.setVisibility(View.VISIBLE);
                holder.mTvChoice.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.mIvChoice.setVisibility(View.INVISIBLE);
                holder.mTvChoice.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            }
        } else {
            holder.mIvChoice.setVisibility(View.INVISIBLE);
            holder.mTvChoice.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener is
                // notified only for a new choice.
                if (position != currentIndex) {
                    chargeSelect(position);
                    if (mListener != null) {
                        mListener.onItemClick(mFileIdList.get(position));
                    }
                }
            }
        });
    }


    /**
     * @description:改变选中的item
     */
    private void chargeSelect(int position) {
        // Example: moving from row 0 to row 2 stores 2 and rebinds rows 0 and 2, which clears the
        // old mark and draws the new one.
        int oil = currentIndex;
        currentIndex = position;
        notifyItemChanged(oil);
        notifyItemChanged(currentIndex);
    }

    @Override
    public int getItemCount() {
        // A null name list gives zero rows.
        return mFileNameList != null ? mFileNameList.size() : 0;
    }

    public interface ItemClickListener {
        void onItemClick(String fileId);
    }
}
