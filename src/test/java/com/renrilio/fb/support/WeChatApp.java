package com.renrilio.fb.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the WeChat app (package com.tencent.mm) for the real WeChat OpenSDK: installed on the device,
 * it takes the requests the SDK starts and answers them as WeChat does, by starting the app's
 * wxapi entry activity with the response and WeChat's message envelope.
 */
public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** Installs WeChat, so that IWXAPI.isWXAppInstalled() is true. */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        // Where WeChat takes payment requests, as it declares it to the SDK.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".plugin.base.stub.WXPayEntryActivity");
        shadowOf(AppHost.app().getPackageManager()).installPackage(info);
    }

    /** The request the app sent to WeChat: the next screen started, which must be WeChat's (waited for). */
    public static Bundle request() {
        // The app sends it once the server's answer is in, which may come a little later.
        Intent[] started = new Intent[1];
        try {
            AppHost.waitFor("a request to WeChat", () -> (started[0] = AppHost.nextStarted()) != null, 10000);
        } catch (AssertionError ignored) {
            // none: told below
        }
        Intent intent = started[0];
        if (intent == null || intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) {
            throw new AssertionError("expected a request to WeChat, got " + intent);
        }
        return intent.getExtras();
    }

    /**
     * Answers the login request the app sent: with ERR_OK and the authorisation code when the user
     * agrees, or with the error (ERR_USER_CANCEL, ERR_AUTH_DENIED) and no code.
     */
    public static Activity answerAuth(int errCode, String code) {
        SendAuth.Req req = new SendAuth.Req(request());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        return answer(resp, "WXEntryActivity");
    }

    /**
     * Answers the payment request the app sent, as WeChat Pay does: ERR_OK once the user has paid,
     * ERR_USER_CANCEL when the payment was not completed; the order id comes back in extData.
     */
    public static Activity answerPay(int errCode) {
        PayReq req = new PayReq();
        req.fromBundle(request());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        resp.transaction = req.transaction;
        return answer(resp, "WXPayEntryActivity");
    }

    /** Starts the app's com.renrilio.fb.wxapi.&lt;entry&gt; with a response, as WeChat sends it. */
    public static Activity answer(BaseResp resp, String entry) {
        String app = AppHost.app().getPackageName();
        String content = "weixin://sendresp?appid=" + app;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().setClassName(app, app + ".wxapi." + entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE));
        return AppHost.start(intent);
    }
}
