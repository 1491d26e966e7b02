/*
 * Shows the help screen: a list of videos fetched from AppModel for the "help" group with the
 * "first" selector, plus fixed entries that open web pages or the full video list. onDidCreate
 * attaches a VideoAdapter with no data to the RecyclerView and calls requestData, which fills the
 * adapter through setNewInstance when the call succeeds. Each row either opens VideoPlayActivity
 * with its VideoInfo or shares it through FirstGuideVideoActivity.shareApp. Taps on the fixed
 * entries, which HelpCenterActivity_ViewBinding wires up, arrive in onViewClicked.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;

import java.util.List;

public class HelpCenterActivity extends BaseActivity {

    /**
     * Assigned by HelpCenterActivity_ViewBinding from R.id.list_view and set back to null by its
     * unbind.
     */
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_help_center;
    }

    /**
     * Launches this screen from any activity with an explicit Intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HelpCenterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Created in onDidCreate and filled only by requestData's success callback.
     */
    private VideoAdapter videoAdapter;

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        setTitle("帮助中心");

        // Vertical scrolling is switched off so the list does not scroll on its own inside the
        // page, and setHasFixedSize tells RecyclerView that adapter changes do not alter its own
        // size.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }});
        recyclerView.setHasFixedSize(true);
        // Starts with a null list, so the list is empty until requestData succeeds.
        videoAdapter = new VideoAdapter(R.layout.item_video, null);
        recyclerView.setAdapter(videoAdapter);

        requestData();
    }

    /**
     * On success the returned list replaces the adapter's data as a whole. On failure nothing
     * changes and the list keeps whatever it showed before.
     */
    private void requestData() {
        AppModel.getInstance().getVideoList_V2(this, "help", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> param) {
                videoAdapter.setNewInstance(param);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    /**
     * Binds one VideoInfo per item_video row: a thumbnail, the title and two click targets.
     */
    public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

        public VideoAdapter(int layoutResId, @Nullable List<VideoInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoInfo item) {
            final VideoInfo videoInfo = item;
            ImageView videoImageView = helper.getView(R.id.videoImageView);
            // An empty vphotoUrl shows a bundled drawable. Otherwise Glide loads the URL with the
            // application context and shows a placeholder until the image arrives.
            if (StringUtil.isEmpty(item.vphotoUrl)){
                videoImageView.setImageResource(R.drawable.system_help_1);
            }else {
                Glide.with(AppApplication.getInstance()).load(item.vphotoUrl).placeholder(R.drawable.nim_avatar_default).into(videoImageView);
            }
            helper.setText(R.id.title, item.vtitle);
            // Listeners are set again on each bind, so a recycled row always acts on the video it
            // now shows.
            helper.getView(R.id.videoLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.start(HelpCenterActivity.this, videoInfo);
                }
            });
            helper.getView(R.id.shareLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirstGuideVideoActivity.shareApp(HelpCenterActivity.this, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                }
            });
        }
    }



    /**
     * Each listed id must exist in activity_help_center because the binding looks every one up as
     * required. vipLayout and fovVipText lead to the same page, and videoLayout opens the full
     * video list rather than playing a video.
     */
    @OnClick({R.id.videoLayout, R.id.optLayout, R.id.userLayout, R.id.questionLayout, R.id.vipLayout, R.id.fovVipText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.optLayout:
                GlobalWebViewActivity.start(this, "https://mobile.app.example/helpcenter");
                break;
            case R.id.userLayout:
                GlobalWebViewActivity.start(this, "https://mobile.app.example/userManuals");
                break;
            case R.id.questionLayout:
                GlobalWebViewActivity.start(this, "https://mobile.app.example/commonProblem");
                break;
            case R.id.vipLayout:
            case R.id.fovVipText:
                GlobalWebViewActivity.start(this, "https://mobile.app.example/member");
                break;
            case R.id.videoLayout:
                HelpVideoListActivity.start(this);
                break;
            default:
                break;
        }
    }
}
