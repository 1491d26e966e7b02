/*
 * Shows case names from a caller's list and marks at most one row as selected with a check icon
 * and the primary colour. The selected position is kept in currentIndex and starts at -1, meaning
 * none. A row tap moves the selection through chargeSelect and then passes the case name and id to
 * an optional ItemClickListener. The list is used as it was passed in, so the caller changes it
 * and calls notify.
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
import com.renrilio.lib.data.http.bean.RelevanceCaseBean;

import java.util.List;

public class RelevanceAdapter extends RecyclerView.Adapter<RelevanceAdapter.MyViewHolder>
{
    private Context                           mContext;
    private List<RelevanceCaseBean.CaseAttrListBean> mBeans;
    /**
     * Any value below 0 means no selection, and every row is drawn unselected.
     */
    private int currentIndex = -1;

    public interface ItemClickListener {
        void onItemClick(String caseName, long caseId);
    }

    private ItemClickListener mListener;

    public RelevanceAdapter(Context context, List<RelevanceCaseBean.CaseAttrListBean> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recent_case, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mTvChoice.setText(mBeans.get(position).getCaseName());
        // Example: with currentIndex 2, only row 2 shows the icon. Every other row is set
        // INVISIBLE rather than GONE, so it keeps the icon's space and the text stays aligned.
        if (currentIndex >=0 && currentIndex == position) {
            holder.mIvChoice.setVisibility(View.VISIBLE);
            holder.mTvChoice.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mIvChoice.setVisibility(View.INVISIBLE);
            holder.mTvChoice.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
        }
        // The click handler keeps the position it was bound with, so it reports the item that was
        // at that index when the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected keeps the selection but still reports
                // it to the listener.
                if (position != currentIndex) {
                    chargeSelect(position);
                }
                if (mListener != null) {
                    mListener.onItemClick(mBeans.get(position).getCaseName(), mBeans.get(position).getCaseId());
                }
            }
        });
    }

    // Moves the selection mark and redraws both the old and the new item
    private void chargeSelect(final int position) {
        int lastIndex = currentIndex;
        currentIndex = position;
        // Both rows are rebound, so the old row loses its mark and the new row gets it. For
        // example, a move from 1 to 4 redraws rows 1 and 4.
        notifyItemChanged(lastIndex);
        notifyItemChanged(currentIndex);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mBeans != null ? mBeans.size() : 0;
    }

    /**
     * Finds the text and the icon once for each row view, so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView mTvChoice;
        private final ImageView mIvChoice;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvChoice = itemView.findViewById(R.id.tv_choice);
            mIvChoice = itemView.findViewById(R.id.iv_choice);
        }
    }
}
