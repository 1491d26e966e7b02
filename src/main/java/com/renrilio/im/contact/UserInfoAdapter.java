/*
 * Shows one row per entry in the user detail object's bean list. Each row pairs that entry's name
 * with a CustomView fed its color, value, rate and label lists plus its percent. The RecyclerView
 * asks getItemCount for the row count, inflates rows through onCreateViewHolder, then fills each
 * through onBindViewHolder.
 */
package com.renrilio.im.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.im.R;
import com.renrilio.imkit.common.http.bean.IMMyUserDetailInfo;

/**
 * 用户详细信息适配器
 */

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Both the row count and each row's content are read from this object's bean list, so it must
     * be non-null before the list is shown.
     */
    private IMMyUserDetailInfo mDatasBeans;

    public UserInfoAdapter(Context context, IMMyUserDetailInfo myUserDetailInfo) {
        mContext = context;
        mDatasBeans = myUserDetailInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The adapter position indexes straight into the bean list, so the list must not shrink
        // without a matching notify call.
        IMMyUserDetailInfo.Bean datasBean = mDatasBeans.getBeans().get(position);
        holder.mCaseType.setText(datasBean.getName());
        holder.mCustomView.setShow(datasBean.getColorList(), datasBean.getValueList(),
                datasBean.getRateList(), datasBean.getLabelList(),
                datasBean.getPercent(),
                true, true);

    }

    @Override
    public int getItemCount() {
        return mDatasBeans.getBeans().size();
    }

    /**
     * Looks up the two child views once per inflated row, so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCaseType;
        private final CustomView mCustomView;

        public MyViewHolder(View view) {
            super(view);
            mCaseType = (TextView) view.findViewById(R.id.case_type);
            mCustomView = (CustomView) view.findViewById(R.id.custom);
        }

    }

}
