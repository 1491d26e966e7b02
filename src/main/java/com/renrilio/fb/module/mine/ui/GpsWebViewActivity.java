/*
 * Shows the same kind of URL-plus-OCR web page as the general web view. It also takes one location
 * fix and saves the province and city as JSON under "MapLocationJson" in the app's shared
 * preferences. initData reads the extras, applies AndroidBug5497Workaround and calls initLocation.
 * initLocation either starts the location client or requests both location permissions with code
 * 50005. onRequestPermissionsResult calls initLocation again when both are granted. The first
 * successful fix releases the client before saving, and destroyObj releases it too. OCR text
 * reaches the page's ocrCaseResult on page finish or from a 5001 activity result.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brirofen.base.webview.widget.AndroidBug5497Workaround;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.base.webview.LibWebBaseUtils;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class GpsWebViewActivity extends AppBaseX5WebViewWithLoadingActivity {
    public static String loadUrl = "";

    /**
     * Intent extra key shared by both start overloads and by initData.
     */
    private static String LOAD_URL = "LOAD_URL";// url

    /**
     * Static, so the last script URL built here is shared by every instance of this activity.
     */
    private static String loadurl_ocr = "";// 相机拍照 获取OCRurl

    // 相机扫描OCR值
    String strRes="";
    // 获取地址信息获取GPS定位
    // 声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    /**
     * onRequestPermissionsResult compares against the literal 50005, so this value and that check
     * must stay equal.
     */
    int LOCATION_CODE=50005;

    public static void start(Activity mActivity, String loadUrl) {
        Intent intent = new Intent(mActivity, GpsWebViewActivity.class);
        intent.putExtra(LOAD_URL,loadUrl);
        mActivity.startActivity(intent);
    }
    public static void start(Activity mActivity, String loadUrl,String resOcr) {
        Intent intent = new Intent(mActivity, GpsWebViewActivity.class);
        intent.putExtra(LOAD_URL,loadUrl);
        intent.putExtra("resOcr",resOcr);
        mActivity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Result entries follow the order of the request: index 0 is fine location and index 1 is
        // coarse location. If either is denied and the system will no longer show a rationale for
        // one of them, a toast points to settings. If a rationale can still be shown, nothing
        // happens.
        if(requestCode == 50005) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
                //用户勾选了不在提示且拒绝了权限
                Toast.makeText(this, "请前往设置界面打开权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        previewUrl = getIntent().getStringExtra(LOAD_URL);
        strRes=getIntent().getStringExtra("resOcr");
        AndroidBug5497Workaround.assistActivity(this);
        // Location starts during initData, so a permission prompt can appear while the page is
        // still loading.
        initLocation();
    }

    private void initLocation() {
        // Both fine and coarse location must already be granted; otherwise both are requested
        // together.
        if (
                ContextCompat.checkSelfPermission(this, Manifest.permission. ACCESS_FINE_LOCATION)== PackageManager. PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission. ACCESS_COARSE_LOCATION)== PackageManager. PERMISSION_GRANTED){
            // The client is non-null only between its creation and releaseLocation, so a live
            // client is simply started again.
            if(mLocationClient !=null){
                mLocationClient.startLocation();
            }else{
                mLocationClient = new AMapLocationClient(getApplicationContext());
                mLocationListener=new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // Error code 0 is treated as success. The client is released at once, so
                        // each client saves at most one fix, and a later initLocation builds a new
                        // client.
                        if (amapLocation.getErrorCode() == 0) {
                            // releaseLocation nulls the fields, but amapLocation is a parameter,
                            // so reading it afterwards still works.
                            releaseLocation();
                            ProvinceCity entity=new ProvinceCity();
                            entity.province=amapLocation.getProvince();
                            entity.city=amapLocation.getCity();
                            // Serialises the two fields of the holder, province and city, to a
                            // JSON string before storing it.
                            String data= GsonUtil.GsonString(entity);
                            AppApplication.getInstance().getSPUtils().put("MapLocationJson",data);
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                            Log.e("AmapError","location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    }
                };
                // The listener is attached before options are set and before startLocation, so the
                // first fix has somewhere to go.
                mLocationClient.setLocationListener(mLocationListener);
                //初始化AMapLocationClientOption对象
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //给定位客户端对象设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            }
        } else {
            // The answer arrives in onRequestPermissionsResult under LOCATION_CODE.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_CODE);
        }

    }

    @Override
    protected void setCallBack() {
        super.setCallBack();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                // Same-host links stay in this view and others open outside. Returning true marks
                // the navigation as handled here.
                if (LibWebBaseUtils.isSameHost(previewUrl, url)) {
                    webView.loadUrl(url);
                } else {
                    LibWebBaseUtils.openOutside(GpsWebViewActivity.this, url);
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                LogUtils.tag("WebView").w( "WebView加载失败");
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtils.tag("WebView").i( "WebView加载完成");
                // This class uses the empty string as its "nothing pending" value, and resetting
                // to "" means only the first finished page receives the extra's OCR text.
                if(strRes != null && !strRes.equals("")){
                    // JSONObject.quote turns the text into a quoted, escaped JavaScript string
                    // literal; for example a"b becomes "a\"b".
                    loadurl_ocr = "javascript:ocrCaseResult(" + JSONObject.quote(strRes) + ")";
                    strRes = "";
                    mWebView.loadUrl(loadurl_ocr);
                }
                super.onPageFinished(webView, s);
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_common_webview_activity;
    }

    @Override
    protected void initActionBar() {

    }


    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void destroyObj() {
        // Stops location updates when the activity is torn down. releaseLocation does nothing if a
        // fix already released the client.
        releaseLocation();
    }

    private void releaseLocation() {
        // Order: unregister the listener, stop, destroy the client, then null both fields so
        // initLocation creates a fresh client next time.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationListener = null;
            mLocationClient = null;
        }
    }


    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();

        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initJSObj() {
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    @Override
    protected String getWebViewUserAgent() {
        return "fb-Android-Webview";
    }

    @Override
    protected boolean enableJS() {
        return true;
    }
    //相机OCR2.0，回调给js的ocrCaseResult方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the OCR text straight to the current page and does not keep it for later page
        // loads.
        if(resultCode == 5001){
            String ocrResult = data.getStringExtra("createcaseOcrRes");
            mWebView.loadUrl("javascript:ocrCaseResult(" + JSONObject.quote(ocrResult) + ")");
        }
    }

    /**
     * Holder with just province and city; it exists only to be serialised into the stored location
     * JSON.
     */
    private class ProvinceCity {
        public String province;
        public String city;
    }
}
