/*
 * Shows one row per law-firm entry with the firm's name and tracks a single selection by position.
 * The selected row shows the check image and primary-colour text, and every other row hides the
 * image and uses the grey text colour. A tap on an unselected row rebinds the old and new rows and
 * passes the firm's id and name to the listener given through setListener. The adapter stores the
 * list it is given, so the caller must notify it after changing that list.
 */
package com.renrilio.fb.module.mine.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.lib.data.http.bean.LawyerOfficeBean;

import java.util.List;

public class OperationOrganizationAdapter extends RecyclerView.Adapter<OperationOrganizationAdapter.MyViewHolder> {
    private List<LawyerOfficeBean.LawFirmsBean> mLawFirms;
    /**
     * -1 means no row is selected, so the first bind shows every row unchecked.
     */
    private int mCurrentPosition = -1;    //默认未选择
    private Context mContext;
    private ChoiceItemListener mListener;

    public OperationOrganizationAdapter(Context context, List<LawyerOfficeBean.LawFirmsBean> list) {
        this.mLawFirms = list;
        this.mContext = context;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mRlChocie;
        private final TextView mTvLawyerOffice;
        private final ImageView mIvChoice;

        public MyViewHolder(View view) {
            super(view);
            mRlChocie = (RelativeLayout) view.findViewById(R.id.rl_choice);
            mTvLawyerOffice = (TextView) view.findViewById(R.id.tv_lawyer_office);
            mIvChoice = (ImageView) view.findViewById(R.id.iv_choice);
        }
    }

    public void setListener(ChoiceItemListener listener) {
        mListener = listener;
    }

    @Override
    public OperationOrganizationAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.operation_organization_item_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperationOrganizationAdapter.MyViewHolder myViewHolder, int i) {

        // The position is captured at bind time for the click listener, so rows must be rebound if
        // items are inserted or removed.
        final int position = i;
        myViewHolder.mTvLawyerOffice.setText(mLawFirms.get(position).getName());
        //刷新默认已选的item
        if (mCurrentPosition >= 0) {
            // Every branch sets both visibility and colour, because recycled holders keep whatever
            // the previous row left on them.
            if (position == mCurrentPosition) {
                myViewHolder.mIvChoice.setVisibility(View.VISIBLE);
                myViewHolder.mTvLawyerOffice.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                myViewHolder.mIvChoice.setVisibility(View.GONE);
                myViewHolder.mTvLawyerOffice.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            }
        } else {
            myViewHolder.mIvChoice.setVisibility(View.GONE);
            myViewHolder.mTvLawyerOffice.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so a selection can be
                // moved but never cleared.
                if (mCurrentPosition != position) {
                    // Both the old and new positions are rebound, for example moving from 2 to 5
                    // repaints row 2 grey and gives row 5 the check.
                    notifyItemChanged(mCurrentPosition);
                    mCurrentPosition = position;
                    notifyItemChanged(mCurrentPosition);

                    // The listener is optional; without it the selection only changes how the rows
                    // look.
                    if (null != mListener) {
                        mListener.setChoiceItem(mLawFirms.get(position).getId(), mLawFirms.get(position).getName());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mLawFirms == null ? 0 : mLawFirms.size();
    }

    /**
     * Receives the chosen firm's id and display name each time the selection moves to a new row.
     */
    public interface ChoiceItemListener {
        void setChoiceItem(String choiceId, String choiceItem);
    }

}
