/*
 * Handles a tap on a system notification by reading an int "type" and a JSON "msg" from the
 * intent, then either opening a web page or closing. Types 1, 2 and 7 parse msg as NoticeMessage,
 * OaMessage and CbMessage. When the parsed link field is non-empty, the activity finishes and
 * starts GlobalWebViewActivity with that link. Every other path finishes with no screen shown: any
 * other type, a null intent, a parse failure or an empty link.
 */
package com.renrilio.fb.v2.activity.system_message;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.manager.system_receiver.NoticeMessage;
import com.renrilio.lib.data.http.bean.v2.CbMessage;
import com.renrilio.lib.data.http.bean.v2.OaMessage;

/**
 * 处理通过系统通知信息,进入到handler中
 */

public class ShowSystemMessageActivity  extends BaseActivity {



    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        if(getIntent()!=null){
            // The default of -1 matches none of the handled types, so a missing extra falls
            // through to finish.
            int type=getIntent().getIntExtra("type",-1);
            if(type==1){
                doNotice(getIntent().getStringExtra("msg"));
            }else if(type==2){
                doOa(getIntent().getStringExtra("msg"));
            }else if(type==7){
                doCb(getIntent().getStringExtra("msg"));
            } else {
                finish();
            }
        }else {
            finish();
        }


    }

    private void doNotice(String msgJson){
        // Any exception thrown while parsing msg or reading its link is swallowed, so control
        // still reaches the finish below.
        try {
            NoticeMessage mag=JSON.parseObject(msgJson,NoticeMessage.class);
            if(mag.url!=null&&mag.url.length()>0){
                // finish only schedules the close, so this activity is still a usable context for
                // starting the web page.
                finish();
                GlobalWebViewActivity.start(this,mag.url);
                return;
            }
        }catch (Exception e){
        }
        finish();
    }

    private void doOa(String msgJson){
        try {
            OaMessage mag=JSON.parseObject(msgJson,OaMessage.class);
            // OA and CB messages carry their link in mobileUrl, while notices use url.
            if(mag.mobileUrl!=null&&mag.mobileUrl.length()>0){
                finish();
                GlobalWebViewActivity.start(this,mag.mobileUrl);
                return;
            }
        }catch (Exception e){
        }
        finish();
    }

    private void doCb(String msgJson){
        try {
            CbMessage msg=JSON.parseObject(msgJson,CbMessage.class);
            if(msg.mobileUrl!=null&&msg.mobileUrl.length()>0){
                finish();
                GlobalWebViewActivity.start(this,msg.mobileUrl);
                return;
            }
        }catch (Exception e){
        }
        finish();
    }


    @Override
    public int getActivityLayout() {
        // No views are used, so an empty layout is enough and ButterKnife binding is switched off.
        return R.layout.activity_empty;
    }

    @Override
    public boolean isHaveButterKnife() {
        return false;
    }
}
