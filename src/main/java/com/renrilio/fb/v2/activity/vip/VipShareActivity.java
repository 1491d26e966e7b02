/*
 * Shows a group-buy status screen: a header built from the RechargeProductGroupBuyInfo passed in
 * the intent, one featured video, and a non-scrolling list of more videos with play and share
 * actions. onDidCreate reads the extra, draws the header once, then starts two separate
 * getVideoList_V2 requests, one for "payShare" and one for "help". The first stores the first
 * returned video in videoInfo and redraws the header through resetUI, and the second fills
 * VideoAdapter. Clicks on the featured video and share areas use videoInfo once it has arrived and
 * fall back to FirstGuideVideoActivity before that.
 */
package com.renrilio.fb.v2.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.help.VideoPlayActivity;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;

import java.util.List;

public class VipShareActivity extends BaseActivity {

    @BindView(R.id.videoImageView)
    ImageView videoImageView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private VideoAdapter videoAdapter;

    /**
     * Group-buy progress from the intent; it is null when start got no buyInfo, and then both
     * header texts stay empty.
     */
    private RechargeProductGroupBuyInfo buyInfo = null;

    /**
     * First video of the "payShare" list; it stays null until that request succeeds with a
     * non-empty list, and every reader falls back to defaults while it is null.
     */
    private VideoInfo videoInfo;

    /**
     * Puts buyInfo under the "buy" key that onDidCreate reads back; a null buyInfo is not put at
     * all, so getParcelableExtra returns null there.
     */
    public static void start(Activity activity, RechargeProductGroupBuyInfo buyInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, VipShareActivity.class);
        if (buyInfo != null) {
            intent.putExtra("buy", buyInfo);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("");
        buyInfo = getIntent().getParcelableExtra("buy");
        // Draws the header before any request returns; videoInfo is still null here, so the
        // default help image shows until requestData succeeds.
        resetUI();
        requestData();
        // The layout manager turns vertical scrolling off, so this list never scrolls by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setHasFixedSize(true);
        videoAdapter = new VideoAdapter(R.layout.item_video, null);
        recyclerView.setAdapter(videoAdapter);
        requestCaozuoData();
    }

    private void requestData() {
        // Only the first video of the "payShare" list is used; an empty or null list, or a
        // failure, keeps the current videoInfo and header.
        AppModel.getInstance().getVideoList_V2(VipShareActivity.this, "payShare", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(@Nullable List<VideoInfo> data) {
                if (data != null && data.size() > 0) {
                    videoInfo = data.get(0);
                    resetUI();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void requestCaozuoData() {
        // Hands the "help" video list to the adapter as received; a failure is ignored, so the
        // list keeps what it had.
        AppModel.getInstance().getVideoList_V2(VipShareActivity.this, "help", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(@Nullable List<VideoInfo> data) {
                videoAdapter.setNewInstance(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Sets the header texts and featured image from buyInfo and videoInfo. It runs once from
     * onDidCreate and again after videoInfo arrives, so each branch must set every view.
     */
    private void resetUI() {
        if (buyInfo != null) {
            // Concatenating with the empty string turns paidNum into its decimal text, which is
            // then found in the sentence so it can be styled.
            String n = "" + buyInfo.paidNum;
            String temp = "您发起的团购已有" + n + "人付款。";
            Spannable numStr = new SpannableString(temp);
            // indexOf returns the first match, and the prefix holds no digits, so the match is the
            // number. Example: paidNum 12 gives n "12" and index 8 (eight prefix characters), so
            // the spans cover 8 to 10.
            int index = temp.indexOf(n);
            if (index != -1) {
                numStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), index, index + n.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // true makes the 20 a size in dip, so the number scales with screen density.
                numStr.setSpan(new AbsoluteSizeSpan(20, true), index, index + n.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text1.setText(numStr);
            text2.setText("满" + buyInfo.totalNum + "人后才能开通，赶快分享给其他人。");

        } else {
            text1.setText("");
            text2.setText("");
        }
        if (videoInfo != null) {
            // A missing thumbnail URL uses the bundled help image instead of asking Glide to load
            // an empty address.
            if (StringUtil.isEmpty(videoInfo.vphotoUrl)) {
                videoImageView.setImageResource(R.drawable.system_help_1);
            } else {
                // Glide is bound to the application context, so the load follows the application's
                // lifecycle, not this activity's.
                Glide.with(AppApplication.getInstance())
                        .load(videoInfo.vphotoUrl)
                        .placeholder(R.drawable.nim_avatar_default)
                        .into(videoImageView);
            }
        } else {
            videoImageView.setImageResource(R.drawable.system_help_1);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_vip_share;
    }

    /**
     * Both areas are bound in VipShareActivity_ViewBinding and told apart here by view id.
     */
    @OnClick({R.id.videoLayout, R.id.shareLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.videoLayout:
                // Plays the fetched video when there is one; before the request succeeds, the
                // click opens FirstGuideVideoActivity instead.
                if (videoInfo != null) {
                    VideoPlayActivity.start(this, videoInfo);
                } else {
                    FirstGuideVideoActivity.start(VipShareActivity.this, false);
                }
                break;
            case R.id.shareLayout:
                // Shares the fetched video's title, thumbnail and URL when known, otherwise calls
                // the shareApp variant that takes only the activity.
                if (videoInfo != null)
                    FirstGuideVideoActivity.shareApp(VipShareActivity.this, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                else
                    FirstGuideVideoActivity.shareApp(VipShareActivity.this);
                break;
        }
    }

    /**
     * An inner (non-static) class, so its click listeners can start activities with
     * VipShareActivity.this.
     */
    public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

        public VideoAdapter(int layoutResId, @Nullable List<VideoInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, VideoInfo info) {
            // Same thumbnail rule as resetUI: an empty URL uses the bundled image, otherwise Glide
            // loads it with a placeholder.
            ImageView imageView = holder.getView(R.id.videoImageView);
            if (StringUtil.isEmpty(info.vphotoUrl)) {
                imageView.setImageResource(R.drawable.system_help_1);
            } else {
                Glide.with(AppApplication.getInstance())
                        .load(info.vphotoUrl)
                        .placeholder(R.drawable.nim_avatar_default)
                        .into(imageView);
            }
            holder.setText(R.id.title, info.vtitle);
            // Listeners are set again on every bind and replace the old ones, so a recycled row
            // always acts on the item it shows now.
            holder.getView(R.id.videoLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayActivity.start(VipShareActivity.this, info);
                }
            });

            holder.getView(R.id.shareLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FirstGuideVideoActivity.shareApp(VipShareActivity.this, info.vtitle, info.vphotoUrl, info.videoUrl);
                }
            });
        }
    }
}
