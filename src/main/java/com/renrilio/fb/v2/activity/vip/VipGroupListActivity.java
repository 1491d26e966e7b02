/*
 * Lists open group purchases in a pull-to-refresh list and counts each entry's remaining seconds
 * down once a second. Tapping an entry runs a product lookup and then a confirmation dialog on the
 * way to payment. requestData fills the adapter and restarts the shared per-second Timer. The
 * Timer posts to the UI thread so listCounter can change the adapter's items and redraw. The
 * screen opens for a result with request code 2815 and can return result 2816 to its caller.
 */
package com.renrilio.fb.v2.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VipGroupInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VipGroupListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    private GroupAdapter groupAdapter;

    /**
     * Callers receive this screen's result in their own onActivityResult under request code 2815.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VipGroupListActivity.class);
        activity.startActivityForResult(intent, 2815);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_vip_group_list;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("更多团购");
        // 布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with no data; the first request fills it.
        groupAdapter = new GroupAdapter(R.layout.item_vip_group, null);
        recyclerView.setAdapter(groupAdapter);
        requestData();

        // Swipe refresh reruns the same request, which replaces the whole list and resets the
        // timer.
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    private void requestData() {
        AppModel.getInstance().getVipGroupList(this, new AppModel.AppModelCallback.apiCallback<List<VipGroupInfo>>() {
            @Override
            public void onSuccess(List<VipGroupInfo> vipGroupInfoList) {
                // Both callbacks stop the refresh spinner, so a failed pull does not leave it
                // spinning.
                refreshUi.setRefreshing(false);
                groupAdapter.setNewInstance(vipGroupInfoList);
                // Stopping first keeps exactly one Timer decrementing the new items; two timers
                // would count down twice per second.
                stopCounterTimer();
                startCounterTimer();
            }

            @Override
            public void onFail(String errorMessage) {
                refreshUi.setRefreshing(false);
            }
        });
    }

    private void onConfirm(VipGroupInfo groupInfo) {
        showProgressBar("请求产品信息...");
        String buyJson = "" + groupInfo.commodityId;
        AppModel.getInstance().getRechargeProductInfo(this, buyJson, new AppModel.AppModelCallback.apiCallback<RechargeProductBean>() {
            @Override
            public void onSuccess(RechargeProductBean product) {
                hideProgressBar();
                // A successful call with a null product is treated like a failure and shows the
                // same message.
                if (product != null) {
                    showConfirmDlg(product, groupInfo);
                } else {
                    showToast("请求产品信息失败，请检查网络是否正常");
                }
            }

            @Override
            public void onFail(String errorMessage) {
                hideProgressBar();
                showToast("请求产品信息失败，请检查网络是否正常");
            }
        });
    }

    private void showConfirmDlg(RechargeProductBean product, VipGroupInfo groupInfo) {

        // An entry whose joined count equals its total has no seats left, so no dialog opens.
        if (groupInfo != null && groupInfo.hasNum == groupInfo.totalNum) {
            showToast("该团购人员已满，请选择其他团购");
            return;
        }
        // The dialog copies groupInfo at this moment, so its countdown starts from the seconds the
        // list shows now and then runs on its own.
        VipGroupConfirmDialog orderConfirmDlg = new VipGroupConfirmDialog(VipGroupListActivity.this, groupInfo);
        orderConfirmDlg.setOnInterface(new VipGroupConfirmDialog.OnInterface() {
            @Override
            public void onConfirm() {
                VipRechargePaymentActivity.start(VipGroupListActivity.this, product, groupInfo);
            }
        });
        orderConfirmDlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 2815 returns 2816, this activity sets the same
        // result for its own caller and finishes.
        if (requestCode == 2815 && resultCode == 2816) {
            setResult(2816);
            finish();
        }
    }

    public class GroupAdapter extends BaseQuickAdapter<VipGroupInfo, BaseViewHolder> implements LoadMoreModule {
        public GroupAdapter(int layoutResId, List<VipGroupInfo> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row with the avatar or default image, the masked user name and the product
         * name. It also shows the missing-member count in red, the remaining time and a join
         * button that runs onConfirm for this item.
         */
        @Override
        protected void convert(BaseViewHolder helper, final VipGroupInfo item) {
            ImageView imageView = helper.getView(R.id.image);
            String fileUrl = item.url;
            if (StringUtil.isEmpty(fileUrl)) {
                imageView.setImageResource(R.drawable.nim_avatar_default);
            } else {
                Glide.with(AppApplication.getInstance())
                        .load(fileUrl)
                        .placeholder(R.drawable.nim_avatar_default)
                        .into(imageView);
            }
            // Same masking as the dialog: the first character plus one asterisk for each further
            // character.
            String userName=item.userName;
            if (!StringUtil.isEmpty(userName)){
                String first=userName.substring(0,1);
                String last=userName.substring(1);
                if (!StringUtil.isEmpty(last)){
                    for (int i = 0; i < last.length(); i++){
                        first+="*";
                    }
                }
                userName=first;
            }
            helper.setText(R.id.text1,userName);

            // e.g. totalNum 5 and hasNum 3 give "2" followed by the unit suffix; the product name
            // and its comma are left out when the name is empty.
            String num= (item.totalNum-item.hasNum)+"人";
            String text2=StringUtil.isEmpty(item.commodityName)?"":item.commodityName+"，";
            text2+="还差"+num+"成交";
            Spannable wordtoSpan = new SpannableString(text2);
            int index=text2.indexOf(num);
            if (index != -1){
                wordtoSpan.setSpan(new ForegroundColorSpan(VipGroupListActivity.this.getResources().getColor(R.color.red)), index,index+num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.text2,wordtoSpan);

            // Reads the totalSeconds that listCounter lowers each second, so every redraw shows
            // the new value.
            String time=TimeFormatter.secToTime(item.totalSeconds);
            helper.setText(R.id.text3,"剩余"+time);
            TextView textView = helper.getView(R.id.goGroupBtn);
            // A new listener is set on every bind, so a recycled row acts on the item it now
            // shows.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm(item);
                }
            });
        }
    }
    /**
     * Runs on the UI thread once a second and lowers every positive totalSeconds by one, stopping
     * at zero, then redraws the whole list. It does nothing when the list is empty.
     */
    private void listCounter() {
        List<VipGroupInfo> entities = groupAdapter.getData();
        if (entities != null && entities.size() > 0) {
            for (VipGroupInfo item : entities) {
                if (item.totalSeconds > 0) {
                    item.totalSeconds-=1;
                }
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    private Timer counterTimerTask = null;

    private void startCounterTimer() {
        if (counterTimerTask == null) {
            counterTimerTask = new Timer();
            // java.util.Timer runs the task on its own thread after 1 ms and then every 1000 ms.
            // Posting through recyclerView moves the list changes onto the UI thread.
            counterTimerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            listCounter();
                        }
                    });
                }
            }, 1, 1000);
        }
    }

    /**
     * Cancelling drops the Timer's pending runs, and nulling it lets startCounterTimer create a
     * new one.
     */
    private void stopCounterTimer() {
        if (counterTimerTask != null) {
            counterTimerTask.cancel();
            counterTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticking when the screen is destroyed.
        stopCounterTimer();
    }
}
