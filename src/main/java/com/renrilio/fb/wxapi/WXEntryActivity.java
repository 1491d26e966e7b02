/*
 * Handles WeChat SDK callbacks for login and share. On creation, or when a new intent arrives, it
 * passes the intent to the shared WeChat API object, which calls back onResp. Login results are
 * posted through EventBusUtils as a WxLoginResponseEvent. Share results post nothing. The activity
 * finishes after a login result or a share result.
 */
package com.renrilio.fb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.utils.EventBusUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录回调界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    /**
     * Holds the toast most recently built by showToast; each call replaces it.
     */
    protected StyleableToast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before handleIntent because handleIntent can call onResp, which may
        // finish the activity straight away.
        setContentView(R.layout.activity_wx);
        //参数传 WXEntryActivity.this
        AppApplication.getInstance().getWxApi().handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one the
        // activity was created with.
        setIntent(intent);
        AppApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //登录回调
        if (resp !=null ) {
            // Type 1 is the SDK's send-auth command, so only login results enter here.
            if (resp instanceof SendAuth.Resp && resp.getType()==1) {
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
                        EventBusUtils.post(new WxLoginResponseEvent(3, null));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                        EventBusUtils.post(new WxLoginResponseEvent(2, null));
                        break;
                    case BaseResp.ErrCode.ERR_OK://发送成功
                        SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                        String _result_state = sendAuthResp.state;
                        String _authcode = sendAuthResp.code;
                        // A successful login also needs the returned state to equal
                        // "wechat_login". For example, state "wechat_login" with code "abc" posts
                        // (1, "abc"), while an empty or different state posts error 4 with no
                        // code.
                        if (!StringUtil.isEmpty(_result_state)) {
                            if (_result_state.equals("wechat_login")) {
                                EventBusUtils.post(new WxLoginResponseEvent(1, _authcode));
                            } else {
                                EventBusUtils.post(new WxLoginResponseEvent(4, null));
                            }
                        } else {
                            EventBusUtils.post(new WxLoginResponseEvent(4, null));
                        }
                        break;
                    default:
                        EventBusUtils.post(new WxLoginResponseEvent(4, null));
                        break;
                }
                finish();
            }



            //分享回调
            if(resp instanceof SendMessageToWX.Resp&&resp.getType()==2) {
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK://发送成功
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://取消分享
                        finish();
                        break;
                    default://发送失败
                        finish();
                        break;
                }
            }
        }
    }


    /**
     * 显示提示框
     */
    public void showToast(String msg) {
        // Each call builds a new toast with the primary colour as background and white text.
        mToast = new StyleableToast(this, msg, 0);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }
}
