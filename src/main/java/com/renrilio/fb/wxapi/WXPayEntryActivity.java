/*
 * Handles the WeChat SDK's payment callback. On creation or a new intent, the intent goes to the
 * shared WeChat API object, which calls onResp. A pay result is mapped to a WxPayResponseEvent
 * code and posted through EventBusUtils, after which the activity finishes.
 */
package com.renrilio.fb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.lib.utils.EventBusUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wx);
        AppApplication.getInstance().getWxApi().handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        AppApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay results, type 5 in the SDK, are handled; other response types are ignored.
        if (resp !=null && resp.getType()==5) {

            switch(resp.errCode){
                // 0 is the SDK's ERR_OK. Success posts code 1 with the PayResp extData as the
                // order id, but a success that is not a PayResp is reported as error 4.
                case 0:

                    if (resp instanceof PayResp) {
                        PayResp payResp = (PayResp) resp;
                        //成功
                        EventBusUtils.post(new WxPayResponseEvent(1, payResp.extData));
                    } else {
                        EventBusUtils.post(new WxPayResponseEvent(4));
                    }
                    break;
                case -2://用户取消
                    EventBusUtils.post(new WxPayResponseEvent(2));
                    break;
                case -4:
                    //用户拒绝授权
                    EventBusUtils.post(new WxPayResponseEvent(3));

                    break;
                // Any error code other than 0, -2 or -4 is reported as error 4.
                default:
                    EventBusUtils.post(new WxPayResponseEvent(4));

                    break;
            }
            // The activity closes after every pay outcome.
            finish();

        }
    }
}
