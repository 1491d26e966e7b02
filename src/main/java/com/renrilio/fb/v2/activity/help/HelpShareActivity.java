/*
 * Shows a share screen with a single button. On creation it fetches the "shareCenter" video list
 * with the "first" selector and keeps only the first entry. A tap on shareBtn shares that video's
 * title, image and link once it has arrived, and otherwise falls back to the no-argument shareApp.
 */
package com.renrilio.fb.v2.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.renrilio.fb.R;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;

import java.util.List;

public class HelpShareActivity extends BaseActivity {


    @Override
    public int getActivityLayout() {
        return R.layout.activity_help_share;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HelpShareActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        setTitle("");
        requestData();
    }

    /**
     * Null until requestData succeeds with a non-empty list. A null, empty or failed response
     * leaves it null, which selects the generic share.
     */
    private VideoInfo videoInfo;
    private void requestData() {
        AppModel.getInstance().getVideoList_V2(this, "shareCenter", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> param) {
                // Example: a response of three videos keeps only index 0 and ignores the rest.
                if (param!=null && param.size()>0){
                    videoInfo = param.get(0);
                }

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * videoInfo is checked at click time, so a tap made before the request returns still shares,
     * just generically.
     */
    @OnClick({R.id.shareBtn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.shareBtn:{
                if(videoInfo!=null){
                    FirstGuideVideoActivity.shareApp(this, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                }else {
                    FirstGuideVideoActivity.shareApp(this);
                }

            }default: break;
        }
    }

}
