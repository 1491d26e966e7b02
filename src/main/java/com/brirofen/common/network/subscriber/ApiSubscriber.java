/*
 * Base RxJava 2 subscriber that wraps network requests with an optional progress dialog and turns
 * failures into messages for the user. Configure it before subscribing: setmCtx supplies the
 * Context used for dialogs, tips and network checks, setShowWaitDialog decides whether onStart
 * opens a MaterialDialog, and setHttpError installs a hook for HTTP errors. onComplete and onError
 * both close the dialog. onError then sorts the exception and shows a Snacky bar on an Activity or
 * a toast otherwise. ApiException failures go to onResultError, which subclasses override.
 */
package com.brirofen.common.network.subscriber;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.R;
import com.brirofen.base.LibBaseApplication;
import com.brirofen.common.network.Exception.ApiException;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.sys.NetworkUtil;
import com.brirofen.utils.ui.ToastUtils;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.snackbar.bottom.Snacky;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonParseException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {
    private Context mCtx;
    private boolean isShowWaitDialog;
    private MaterialDialog mMaterialDialog;
    /**
     * Optional hook. When null, every HttpException gets the default tip.
     */
    private onError mApiError;
    /**
     * Custom dialog text. When it is null or empty, the dialog shows "加载中..." instead.
     */
    private String mRemind;

    public void setShowWaitDialog(boolean isShowWaitDialog, String remind) {
        this.isShowWaitDialog = isShowWaitDialog;
        mRemind = remind;
    }

    /**
     * Leaves any earlier mRemind in place, so a custom text set before still applies.
     */
    public void setShowWaitDialog(boolean isShowWaitDialog) {
        this.isShowWaitDialog = isShowWaitDialog;
    }

    public void setHttpError(onError apiError) {
        mApiError = apiError;
    }

    @Override
    public void onStart() {
        // Keeps ResourceSubscriber's default unbounded request to upstream.
        super.onStart();
        if (isShowWaitDialog) {
            if (TextUtils.isEmpty(mRemind)) {
                showWaitDialog();
            } else {
                showWaitDialog(mRemind);
            }
        }
    }

    /**
     * Needed before subscribing when the dialog is on, because the dialog builder, the network
     * checks and showErrorTip all read it.
     */
    public void setmCtx(Context ctx) {
        mCtx = ctx;
    }

    @Override
    public void onComplete() {
        if (isShowWaitDialog) {
            dismissDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isShowWaitDialog) {
            dismissDialog();
        }

        LogUtils.tag("Http").e(e.getMessage());

        // The loop stops at the cause just above the root. For A caused by B caused by C,
        // throwable ends as B. For A caused by B, it ends as A. With no cause it stays the
        // original.
        Throwable throwable = e;
        //获取最根源异常的上一层异常
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }

        if (throwable instanceof UnknownHostException) {
            if (!NetworkUtil.isNetAvailable(mCtx)) {
                // Shows the tip only when the current epoch seconds exceed the stored
                // NO_NetWork_Tip_Show_Time by more than 2. The stored value defaults to 0, so the
                // first tip always shows.
                if((new Date().getTime() / 1000) - LibBaseApplication.getInstance()
                        .getSPUtils().get("NO_NetWork_Tip_Show_Time", 0) > 2) {
                    showErrorTip("好像没网络啊！请检查网络...");
                    LibBaseApplication.getInstance()
                            .getSPUtils()
                            .put("NO_NetWork_Tip_Show_Time", TimeFormatter.getNow());
                }
            } else {
                showErrorTip("服务器开小差,请稍后重试！");
            }
        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof SocketException) {
            showErrorTip("网络连接超时，请检查您的网络状态！");
        } else if (throwable instanceof HttpException) {
            HttpException httpExc = (HttpException)throwable;
            // The default tip is used when no hook is set, when the hook returns false, or for a
            // 504 while offline, which skips the hook.
            if (mApiError == null || (httpExc.code() == 504 && !NetworkUtil.isNetAvailable(mCtx)) || !mApiError.onHttpException(httpExc)) {
                String msg = httpExc.getMessage();
                // 504 and 404 get their own texts, and any other status gets the generic failure
                // text.
                if (httpExc.code() == 504) {
                    msg = "暂时无法连接到服务器，请稍后再试";
                }else if (httpExc.code() == 404) {
                    msg = "未找到资源，请稍后再试";
                } else {
                    msg = "请求失败，可能服务器异常或者您的网络异常，请稍后再试";
                }
                String errMsg = "网络错误...";
                if (StringUtils.noEmpty(msg))
                    errMsg = msg;
                // A 504 while offline uses the same throttled no-network tip as an
                // UnknownHostException, not errMsg.
                if (httpExc.code() == 504 && !NetworkUtil.isNetAvailable(mCtx)) {
                    if((new Date().getTime() / 1000) - LibBaseApplication.getInstance()
                            .getSPUtils().get("NO_NetWork_Tip_Show_Time", 0) > 2) {
                        showErrorTip("好像没网络啊！请检查网络...");
                        LibBaseApplication.getInstance()
                                .getSPUtils()
                                .put("NO_NetWork_Tip_Show_Time", TimeFormatter.getNow());
                    }
                } else {
                    showErrorTip(errMsg);
                }
            }
        } else if (throwable instanceof ApiException) {
            //api code exception
            onResultError((ApiException) throwable);
        } else if (throwable instanceof NumberFormatException
                || throwable instanceof IllegalArgumentException
                || throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            showErrorTip("未能请求到数据，攻城狮正在修复!");
        } else if (throwable instanceof NullPointerException) {
            //不处理
        } else {
            // Anything not matched above gets a stack trace and the generic tip. The one exception
            // is NullPointerException, which shows nothing.
            throwable.printStackTrace();
            showErrorTip("网络错误...");
        }
    }
    /**
     * The default only reads the code and shows nothing. Override it to react to API error codes.
     */
    protected void onResultError(ApiException e) {
        e.getCode();
    }

    private void showErrorTip(String errMsg) {
        // An Activity context gets a Snacky bar in the primary colour with an OK action. Any other
        // context, such as the application, gets a toast.
        if (mCtx instanceof Activity) {
            Snacky.builder().setBackgroundColor(mCtx.getResources().getColor(R.color.colorPrimary))
                    .setActivty((Activity) mCtx)
                    .setText(errMsg)
                    .setDuration(-1)
                    .setActionText(android.R.string.ok)
                    .error()
                    .show();
        } else {
            ToastUtils.show(errMsg);
        }
    }

    private void showWaitDialog() {
        try {
            // The dialog is built only the first time. After a dismiss the field stays set, so a
            // later call on the same subscriber shows nothing.
            if (mMaterialDialog == null)
                mMaterialDialog = new MaterialDialog.Builder(mCtx)
                        .content("加载中...")
                        .progress(true, 0)
                        .canceledOnTouchOutside(false)
                        .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWaitDialog(String content) {
        try {
            if (mMaterialDialog == null)
                mMaterialDialog = new MaterialDialog.Builder(mCtx).content(content).progress(true, 0).canceledOnTouchOutside(false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        try {
            // Dismisses only a dialog that is showing. Any exception from dismiss is caught and
            // printed.
            if (mMaterialDialog != null && mMaterialDialog.isShowing())
                mMaterialDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only for HttpException failures, and never for a 504 while the network is
     * unavailable.
     */
    public interface onError {
        boolean onHttpException(HttpException e);//返回true表示已处理，不再显示默认提示
    }
}
