/*
 * Shows the full help video list in a scrollable, pull-to-refresh RecyclerView. onDidCreate builds
 * the list with an empty VideoAdapter and calls requestData, which fetches the "help" group with
 * the "more" selector and replaces the whole list on each successful reply. The same request runs
 * again on every swipe refresh, and both the success and the failure callback stop the refresh
 * spinner. Rows show a thumbnail and a title, and each one either opens VideoPlayActivity or
 * shares the video.
 */
package com.renrilio.fb.v2.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;

import java.util.List;

public class HelpVideoListActivity extends BaseActivity {

    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    /**
     * Assigned by the binding. Its spinner is turned off from both request callbacks.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_help_video_list;
    }

    /**
     * Opened from the help center's video entry and from the player's more button.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HelpVideoListActivity.class);
        activity.startActivity(intent);
    }

    private VideoAdapter videoAdapter;

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        setTitle("视频");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Null data means an empty list until the first reply.
        videoAdapter = new VideoAdapter(R.layout.item_video, null);
        recyclerView.setAdapter(videoAdapter);

        // The first load does not show the spinner. Only a user swipe shows it, and requestData
        // turns it off either way.
        requestData();
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    /**
     * Overlapping refreshes each replace the list when they return, so the reply that arrives last
     * decides what is shown.
     */
    private void requestData() {
        AppModel.getInstance().getVideoList_V2(this, "help", "more", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> param) {
                // The spinner is stopped before the data is set, so a null or empty reply still
                // ends the refresh.
                refreshUi.setRefreshing(false);
                videoAdapter.setNewInstance(param);
            }

            @Override
            public void onFail(String msg) {
                refreshUi.setRefreshing(false);
            }
        });
    }

    /**
     * Binds rows the same way as the help center's adapter, but launches its screens from this
     * activity.
     */
    public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

        public VideoAdapter(int layoutResId, @Nullable List<VideoInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoInfo item) {
            final VideoInfo videoInfo = item;
            ImageView videoImageView = helper.getView(R.id.videoImageView);
            // An empty vphotoUrl falls back to a bundled image. Otherwise Glide loads the URL with
            // the application context and shows a placeholder.
            if (StringUtil.isEmpty(item.vphotoUrl)){
                videoImageView.setImageResource(R.drawable.system_help_1);
            }else {
                Glide.with(AppApplication.getInstance()).load(item.vphotoUrl).placeholder(R.drawable.nim_avatar_default).into(videoImageView);
            }
            helper.setText(R.id.title, item.vtitle);
            // Listeners are replaced on each bind, so a recycled row acts on the video it now
            // shows.
            helper.getView(R.id.videoLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.start(HelpVideoListActivity.this, videoInfo);
                }
            });
            helper.getView(R.id.shareLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirstGuideVideoActivity.shareApp(HelpVideoListActivity.this, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                }
            });
        }
    }
}
