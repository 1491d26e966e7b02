/*
 * Shows the VIP membership screen. It has a horizontal list of recharge products, a vertical list
 * of at most two open group-buy offers with live countdowns, the share-earnings text and a share
 * action. onDidCreate builds the views and adapters first, then fires four independent requests
 * whose callbacks fill the adapters and fields in whatever order they arrive. Tapping a product
 * goes straight to the payment screen, while a group's join button first fetches the product by
 * commodity id, checks the group is not full and asks for confirmation. A one-second Timer posts
 * ticks to the UI thread that decrement each shown group's remaining seconds, and onDestroy
 * cancels it.
 */
package com.renrilio.fb.v2.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.Common;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.data.http.bean.v2.VipGroupInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述:
 * 会员充值
 */
public class VipRechargeActivity extends BaseActivity {

    /**
     * All four bound views are assigned by VipRechargeActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.productsListLayout)
    RecyclerView recyclerView;
    @BindView(R.id.groupsListLayout)
    RecyclerView groupsListLayout;
    @BindView(R.id.groupDesText)
    TextView groupDesText;
    @BindView(R.id.getMoneyText)
    TextView getMoneyText;

    private ProductAdapter productAdapter;
    private GroupAdapter groupAdapter;

    /**
     * First video from the share request; it stays null until that request succeeds with a
     * non-empty list, and while null the share button falls back to the plain share call.
     */
    private VideoInfo videoInfo;

    /**
     * Latest positive balance from requestMyAmount; it stays 0 when the request fails or returns
     * zero or less.
     */
    private float curAmount = 0;

    /**
     * Non-null only while a countdown is running, which is how startCounterTimer avoids creating a
     * second timer.
     */
    private Timer counterTimerTask = null;


    /**
     * 界面跳转
     */
    public static void start(final Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, VipRechargeActivity.class);
        // Request code 2815 is matched in onActivityResult, which finishes this screen with result
        // 2816 when a child screen returns 2816.
        context.startActivityForResult(intent, 2815);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_vip_recharge;
    }

    @Override
    public void onDidCreate(final Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        setTitle("成为会员");

        // The adapters must exist before the requests below, because the request callbacks call
        // setNewInstance on them.
        initView();

        requestProductInfo();

        requestGroupInfo();

        requestMyAmount();

        requestShareData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Makes the toolbar service button visible; its click opens the dialer in onViewClicked.
        findViewById(R.id.toolbar_service).setVisibility(View.VISIBLE);

        // These zero-count texts stay in place if the group or balance request fails or returns
        // nothing.
        groupDesText.setText("0人在拼单，可直接参与");

        getMoneyText.setText("分享已获0元");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with null data and the product request callback replaces it.
        this.productAdapter = new ProductAdapter(R.layout.item_payment_product, null);
        recyclerView.setAdapter(productAdapter);

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<RechargeProductBean> datas = productAdapter.getData();
                // An empty list or an out-of-range position is ignored, e.g. position 3 on a
                // three-item list opens nothing.
                if (datas != null && datas.size() > 0) {
                    if (position >= 0 && position < datas.size()) {
                        RechargeProductBean data = datas.get(position);
                        // Passing null as the group starts a plain purchase, unlike the group path
                        // through showConfirmDlg.
                        VipRechargePaymentActivity.start(VipRechargeActivity.this, data, null);
                    }
                }
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        groupsListLayout.setLayoutManager(layoutManager2);
        this.groupAdapter = new GroupAdapter(R.layout.item_vip_group, null);
        groupsListLayout.setAdapter(groupAdapter);
    }

    /**
     * 请求vip列表
     */
    private void requestGroupInfo() {
        AppModel.getInstance().getVipGroupList(this, new AppModel.AppModelCallback.apiCallback<List<VipGroupInfo>>() {
            @Override
            public void onSuccess(final List<VipGroupInfo> bean) {
                // A null or empty result leaves the previous list, text and timer untouched.
                if (bean != null && bean.size() > 0) {
                    // The count uses the full list size while at most two rows are shown: 5 groups
                    // give the text with 5 and rows for the first two.
                    groupDesText.setText(bean.size() + "人在拼单，可直接参与");
                    List<VipGroupInfo> datas = new ArrayList<>();
                    if (bean.size() > 2) {
                        for (int i = 0; i < 2; i++) {
                            datas.add(bean.get(i));
                        }
                    } else {
                        datas.addAll(bean);
                    }
                    groupAdapter.setNewInstance(datas);

                    // Stopping first makes this a restart, since startCounterTimer does nothing
                    // while a timer already exists.
                    stopCounterTimer();
                    startCounterTimer();
                }
            }

            @Override
            public void onFail(final String errMsg) {
            }
        });
    }

    /**
     * 充值产品信息列表
     */
    private void requestProductInfo() {
        AppModel.getInstance().getVipRechargeProductList_V2(this, new AppModel.AppModelCallback.apiCallback<List<RechargeProductBean>>() {
            @Override
            public void onSuccess(final List<RechargeProductBean> bean) {
                // Empty results keep the current list rather than clearing it.
                if (bean != null && bean.size() > 0) {
                    productAdapter.setNewInstance(bean);
                }
            }

            @Override
            public void onFail(final String errMsg) {
            }
        });
    }

    /**
     * 我的余额
     */
    private void requestMyAmount() {
        AppModel.getInstance().getMyAccountAmount_V2(this, AppApplication.getInstance().getAccountId(),
                new AppModel.AppModelCallback.apiCallback<Float>() {
                    @Override
                    public void onSuccess(final Float amount) {
                        // Only positive amounts update the text and curAmount, so a balance of 0
                        // keeps the initial zero text.
                        if (amount != null && amount > 0) {
                            getMoneyText.setText("分享已获" + amount + "元");
                            curAmount = amount;
                        }
                    }

                    @Override
                    public void onFail(final String errMsg) {
                    }
                });
    }

    /**
     * 分享数据
     */
    private void requestShareData() {
        AppModel.getInstance().getVideoList_V2(this, "payShare", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(final List<VideoInfo> bean) {
                if (bean != null && bean.size() > 0) {
                    // Only the first video is kept; it supplies the title, cover and link for
                    // sharing.
                    videoInfo = bean.get(0);
                }
            }

            @Override
            public void onFail(final String errMsg) {
            }
        });
    }

    @OnClick({R.id.moreBtn, R.id.btn_share, R.id.toolbar_service})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.toolbar_service: {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call,
                // and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01234567890"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.moreBtn: {
                VipGroupListActivity.start(VipRechargeActivity.this);
                break;
            }
            // Shares the video's title, cover and link once the share request has returned one;
            // otherwise uses the default share.
            case R.id.btn_share:
                if (videoInfo != null) {
                    FirstGuideVideoActivity.shareApp(this, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                } else {
                    FirstGuideVideoActivity.shareApp(this);
                }
                break;
        }
    }

    /**
     * 点击进行支付 包含确认弹框显示
     */
    private void onConfirm(final VipGroupInfo vipGroupInfo) {
        // The progress bar is hidden in both callbacks, so every outcome of the request clears it.
        showProgressBar("请求产品信息...");
        AppModel.getInstance().getRechargeProductInfo(this, "" + vipGroupInfo.commodityId, new AppModel.AppModelCallback.apiCallback<RechargeProductBean>() {
            @Override
            public void onSuccess(final RechargeProductBean bean) {
                hideProgressBar();

                // A successful call that yields a null product gets the same toast as a network
                // failure.
                if (bean != null) {
                    showConfirmDlg(bean, vipGroupInfo);
                } else {
                    showToast("请求产品信息失败，请检查网络是否正常");
                }
            }

            @Override
            public void onFail(final String errMsg) {
                hideProgressBar();
                showToast("请求产品信息失败，请检查网络是否正常");
            }
        });
    }

    /**
     * 显示确认弹框
     */
    private void showConfirmDlg(final RechargeProductBean product, final VipGroupInfo vipGroupInfo) {
        if (vipGroupInfo != null) {
            // Only an exact match blocks joining: hasNum 5 of totalNum 5 shows a toast and no
            // dialog.
            if (vipGroupInfo.hasNum == vipGroupInfo.totalNum) {
                showToast("该团购人员已满，请选择其他团购");
                return;
            }
        }

        VipGroupConfirmDialog dialog = new VipGroupConfirmDialog(this, vipGroupInfo);
        dialog.setOnInterface(new VipGroupConfirmDialog.OnInterface() {
            @Override
            public void onConfirm() {
                // Confirming passes both the fetched product and the group to the payment screen.
                VipRechargePaymentActivity.start(VipRechargeActivity.this, product, vipGroupInfo);
            }
        });
        dialog.show();
    }

    /**
     * 产品列表视图Item适配器
     */
    public class ProductAdapter extends BaseQuickAdapter<RechargeProductBean, BaseViewHolder> implements LoadMoreModule {

        public ProductAdapter(final int layoutResId, final List<RechargeProductBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final RechargeProductBean item) {
            // Every item gets the same background and title colour; no selection state is tracked
            // here.
            helper.setBackgroundResource(R.id.itemLayout, R.drawable.recharge_product_sel_background);
            helper.setBackgroundColor(R.id.titleText, Color.parseColor("#4CBBF3"));

            TextView priceView = helper.getView(R.id.price_text);
            priceView.getPaint().setAntiAlias(true);
            // ORs the strike-through flag into the existing paint flags so the bid price shows
            // crossed out beside the real price.
            priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            helper.setText(R.id.titleText, item.name);
            // The product description is appended directly after the formatted bid price in the
            // same struck-through view.
            helper.setText(R.id.price_text, "￥" + Common.subZeroAndDot(item.bidPrice) + item.description);
            helper.setText(R.id.discount_price_text, Common.subZeroAndDot(item.realPrice));
        }
    }

    /**
     * 拼单列表
     */
    public class GroupAdapter extends BaseQuickAdapter<VipGroupInfo, BaseViewHolder> implements LoadMoreModule {

        public GroupAdapter(final int layoutResId, final List<VipGroupInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final VipGroupInfo item) {
            ImageView headImage = helper.getView(R.id.image);
            String imgUrl = item.url;
            // An empty URL sets the default avatar directly; otherwise Glide loads the URL with
            // that avatar as its placeholder.
            if (StringUtil.isEmpty(imgUrl)) {
                headImage.setImageResource(R.drawable.nim_avatar_default);
            } else {
                Glide.with(AppApplication.getInstance())
                        .load(imgUrl)
                        .placeholder(R.drawable.nim_avatar_default).into(headImage);
            }

            // 用户名只显示首字，其余以*代替
            String userName = item.userName;
            if (!StringUtil.isEmpty(userName)) {
                // Keeps the first character and replaces each remaining one with an asterisk: a
                // five-character name becomes its first character plus "****", and a one-character
                // name is shown unchanged.
                String firstStr = userName.substring(0, 1);
                String endStr = userName.substring(1);
                if (!StringUtil.isEmpty(endStr)) {
                    for (int i = 0; i < endStr.length(); i++) {
                        firstStr += "*";
                    }
                }
                helper.setText(R.id.text1, firstStr);
            } else {
                // Null or empty names are set as they are.
                helper.setText(R.id.text1, userName);
            }

            // Remaining slots are totalNum minus hasNum: totalNum 5 and hasNum 3 give "2人".
            String cjString = item.totalNum - item.hasNum + "人";
            String desText = StringUtil.isEmpty(item.commodityName) ? "" : item.commodityName + "，";
            desText += "还差" + cjString + "成交";
            Spannable WordtoSpan = new SpannableString(desText);
            // Only the first occurrence of the remaining-count text is coloured red; if it is not
            // found no span is added.
            int index = desText.indexOf(cjString);
            if (index != -1) {
                WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                        index, index + cjString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.text2, WordtoSpan);

            // totalSeconds is decremented each second by listCounter, so this text counts down as
            // rows rebind.
            helper.setText(R.id.text3, "剩余" + TimeFormatter.secToTime(item.totalSeconds));

            TextView btn = helper.getView(R.id.goGroupBtn);
            // The listener is replaced on every bind, so a recycled row calls onConfirm with its
            // current item.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onConfirm(item);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes result 2816 up to this screen's caller and closes it, matching the request code
        // sent in start.
        if (requestCode == 2815 && resultCode == 2816) {
            setResult(2816);
            finish();
        }
    }


    /**
     * 倒计时
     */
    private void listCounter() {
        // Mutates the adapter's items in place; values stop at 0 rather than going negative.
        List<VipGroupInfo> list = groupAdapter.getData();
        if(list!=null&&list.size()>0){
            for (VipGroupInfo info :list){
                if(info.totalSeconds>0){
                    info.totalSeconds--;
                }
            }

            // notifyDataSetChanged rebinds every row, re-running convert so the remaining-time
            // texts refresh.
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 启动倒计时定时器
     */
    private void startCounterTimer() {
        if (counterTimerTask == null) {
            counterTimerTask = new Timer();
            // Timer runs its task on a background thread, so each tick is posted to the list's UI
            // thread before touching the adapter; the first tick comes after 1 ms, then every 1000
            // ms.
            counterTimerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    groupsListLayout.post(new Runnable() {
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
     * 停止倒计时定时器
     */
    private void stopCounterTimer() {
        if (counterTimerTask != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and
            // startCounterTimer creates a new one.
            counterTimerTask.cancel();
            counterTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the timer so no new ticks are scheduled after the screen is destroyed.
        stopCounterTimer();
    }
}
