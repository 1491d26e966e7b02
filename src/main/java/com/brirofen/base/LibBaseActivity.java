/*
 * Serves as the abstract base that screens extend, turning the Android lifecycle into a fixed
 * sequence of subclass hooks and offering shared toast, snackbar, dialog, toolbar, keyboard and
 * list helpers. onCreate first rescales the display metrics so that 360 dp spans the screen width.
 * It then sets the layout, binds ButterKnife views, runs customOnCreate (UI setup, intent parsing
 * and data, objects, callbacks, initial UI state) and registers with EventBus. onDestroy works
 * back through removeCallBack, destroyObj, dialog dismissal, unbinding and unregistering. The
 * static context, handler and original densities are shared by every subclass instance, so
 * whichever activity resumed last decides the context that toasts use.
 */
package com.brirofen.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.R;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.SPUtils;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.SoftKeyBoardListener;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.fragment.BackHandlerHelper;
import com.brirofen.variable.LibVariable;
import com.brirofen.widget.recycleview.RecyclerViewSpacesItemDecoration;
import com.brirofen.widget.snackbar.bottom.Snacky;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.apkfuns.logutils.LogUtils;
import com.mingle.entity.MenuEntity;
import com.mingle.sweetpick.CustomDelegate;
import com.mingle.sweetpick.DimEffect;
import com.mingle.sweetpick.RecyclerViewDelegate;
import com.mingle.sweetpick.SweetSheet;
import com.mingle.sweetpick.ViewPagerDelegate;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements LibBaseView with the toast, snackbar, navigation, keyboard and sheet helpers below,
 * and the EasyPermissions callbacks, which here only log. Subclasses supply the layout and menu
 * resources and the abstract lifecycle hooks.
 */
public abstract class LibBaseActivity extends AppCompatActivity implements View.OnClickListener,LibBaseView, EasyPermissions.PermissionCallbacks {

    /**
     * This field is static and shared by all subclasses. Every onCreate and onResume overwrites it
     * with the activity in front, so toasts use that activity's context; when that activity is
     * destroyed it falls back to the application context.
     */
    protected static Context mContext;
    /**
     * Static, so one main-thread Handler is created lazily by getHandler and shared by every
     * activity that extends this class.
     */
    private static Handler handler;
    /**
     * The application's density and scaledDensity as they were before the first rescale. A value
     * of 0 means setCustomDensity has not run yet.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected Unbinder unbinder;
    protected Toolbar toolbar;
    protected Intent intent;
    protected StyleableToast mToast;
    /**
     * Log prefix built from the runtime subclass name, so each screen logs under its own name plus
     * the shared suffix.
     */
    protected String TAG =  this.getClass().getSimpleName() + LogTag.TAG_SUFFIX;
    /**
     * Simple class name of the runtime subclass. onClickNavigationBack_V2 compares it with the
     * literal "MainActivity" and passes it to the top-activity check.
     */
    protected String mCurrentPageName = getClass().getSimpleName();
    protected SPUtils mSPUtils = null;
    /**
     * Timestamps in milliseconds used by back2KillApp. lastBackTime starts at 0, so the first back
     * press is always far enough from it to show the exit hint rather than finish.
     */
    private long currentBackTime = 0;
    private long lastBackTime = 0;
    /**
     * The single progress dialog managed by showProgressBar_Lib and hideProgressBar_Lib. It is
     * null whenever no such dialog has been built, or after it has been dismissed.
     */
    private com.afollestad.materialdialogs.MaterialDialog mLib_MaterialDialog;

    static {
        // Runs once, when the class loads, before any subclass is created, so that AppCompat can
        // use vector drawables referenced from resources on every activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The density rescale runs before setContentView so that the layout is inflated with the
        // adjusted metrics.
        super.onCreate(savedInstanceState);
        //设置屏幕适配方案
        setCustomDensity(this,getApplication());

        LogUtils.tag(LogTag.SYS).i(TAG +"onCreate");
        Log.e("delete",this.getLocalClassName().toString());
        // Both fields point at this instance. mContext is static and is overwritten by each new
        // activity.
        mContext = mActivity = this;
        mInflater = LayoutInflater.from(this);
        mSPUtils = SPUtils.getInstance(mContext);
        // ButterKnife.bind on the next line needs this content view in place, because it looks up
        // the annotated views in it.
        setContentView(getContentViewRes());

        unbinder= ButterKnife.bind(this);

        // Subclass setup runs after binding, so bound view fields are usable inside initView and
        // the other hooks.
        customOnCreate(savedInstanceState);

        // Registration is repeated in onStart. registerEventBus checks isRegistered, so the second
        // call is a no-op.
        if(isRegisterEventBusInDefaultPosition())  registerEventBus();

        //监听软键盘变化，记录软键盘高度
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Only a positive height is saved, so the stored "KeyBoardHeight" keeps the last
                // real keyboard height in the application's preferences.
                if(height > 0)
                    LibBaseApplication.getInstance().getSPUtils().put("KeyBoardHeight", height);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });


    }

    //-----------------设置densityDpi最佳适配区间----------------------------
    /*
     * 以 360 为设计稿宽度，按屏幕宽度等比缩放 density
     */
    public static void setCustomDensity(Activity activity, final Application application){
        // These are the application-wide metrics. The method changes them in place, so the change
        // reaches every activity and every later resource lookup through the application.
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The pristine densities are captured only on the first call. After that the application
        // metrics already hold rescaled values, which must not be mistaken for the originals.
        if(sNoncompatDensity == 0){
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            /**
             * 系统字体大小变化时更新 scaledDensity
             */
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {                    //调整字体大小
                    // Refreshes the saved font density when the configuration changes, so the next
                    // setCustomDensity call applies the new user font scale through the ratio
                    // below.
                    if(newConfig != null && newConfig.fontScale > 0){   //防空处理
                        sNoncompatScaledDensity  = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        //等比缩放
        float targetDensity      = appDisplayMetrics.widthPixels / 360f;
        // Keeps the user's font scale. For example, original density 2.75 and scaledDensity 3.025
        // give a ratio of 1.1, so on a 1080 px wide screen targetDensity 3.0 becomes a
        // scaledDensity of 3.3.
        float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        // 160 dpi is Android's baseline at which density is 1.0. A target density of 3.0 therefore
        // gives densityDpi 480.
        int targetDensityDpi     = (int)(160 * targetDensity);


        appDisplayMetrics.density  = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi  = targetDensityDpi;

        // The activity's own Resources hold a separate DisplayMetrics object, so it must be set
        // too, or views inflated through this activity would keep the old density.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density  = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi  = targetDensityDpi;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /*
        * 子类 Activity 继承 Base Activity 时，权限回调需要在这里转发给 EasyPermissions
        * */
        LogUtils.tag(LogTag.SYS).i(TAG +"onRequestPermissionsResult");
        // Hands the result to EasyPermissions with this activity as the callback target, which is
        // how onPermissionsGranted and onPermissionsDenied below get invoked.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LibBaseActivity.this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.tag(LogTag.SYS).i(TAG +"onPermissionsDenied:" + requestCode +":" + perms.size());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.tag(LogTag.SYS).i(TAG +"onPermissionsGranted:" + requestCode +":" + perms.size());
    }

    // 是否需要单独在onCreat里面执行 这个方法
    protected boolean isExecuteOnParseIntentInDefaultPosition(){
        // Returning false stops customDataInitialize from calling onParseIntent during onCreate.
        // onNewIntent still calls it through customOnNewIntent.
        return true;
    }
    // 是否需要EventBus
    protected boolean isRegisterEventBusInDefaultPosition(){
        // Returning false skips registration in both onCreate and onStart. onDestroy still calls
        // unregister.
        return true;
    }

    // 已有实例收到新的 intent 时调用
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //makes getIntent() 返回 新的intent
        setIntent(intent);
        // setIntent must come first, because onParseIntent, reached through customOnNewIntent,
        // would otherwise read the original launch intent from getIntent().
        customOnNewIntent();
        LogUtils.tag(LogTag.SYS).i(TAG +"onNewIntent");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.tag(LogTag.SYS).i(TAG +"onRestart");
    }

    // 很少用
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        LogUtils.tag(LogTag.SYS).i(TAG +"onContentChanged");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.tag(LogTag.SYS).i(TAG +"onStart");
        if(isRegisterEventBusInDefaultPosition())  registerEventBus();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LogUtils.tag(LogTag.SYS).i(TAG +"onPostCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The foreground activity takes over the shared context, so toasts raised later from any
        // instance use this activity. The subclass resume hook then runs after that assignment.
        mContext = this;
        UpdateUIResumeState();
        LogUtils.tag(LogTag.SYS).i(TAG +"onResume");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtils.tag(LogTag.SYS).i(TAG +"onPostResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.tag(LogTag.SYS).i(TAG +"onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtils.tag(LogTag.SYS).i(TAG +"onStop");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.tag(LogTag.SYS).i(TAG +"onDestroy");
        // Subclass cleanup runs first, then the managed progress dialog is dismissed, so that it
        // does not outlive its window.
        removeCallBack();
        destroyObj();
        hideProgressBar_Lib();
        if (mContext == this) mContext = getApplicationContext();
        // 没有 butterknife 绑定时 unbinder 为 Unbinder.EMPTY，不能解绑
        if(unbinder != Unbinder.EMPTY)
            unbinder.unbind();
        // Runs even when isRegisterEventBusInDefaultPosition returned false.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.tag(LogTag.SYS).i(TAG +"onLowMemory");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.tag(LogTag.SYS).i(TAG +"onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.tag(LogTag.SYS).i(TAG +"onRestoreInstanceState");
    }


   // ----------------点击菜单--------

    // 菜单资源为 0 时使用默认菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtils.tag(LogTag.SYS).i(TAG +"onCreateOptionsMenu");
        // A resource of 0 means the subclass has no menu, so the platform default result is used
        // and onOptionsMenuCreate never inflates.
        if(getOptionsMenuViewRes() == 0) return super.onCreateOptionsMenu(menu);
        super.onCreateOptionsMenu(menu);
        // 正在 finish 时不创建菜单
        if(isFinishing()) return false;
        // Inflates getOptionsMenuViewRes into the menu. Returning true is what makes the menu
        // show.
        onOptionsMenuCreate(menu);
        return true;
    }
    @Override
    public void goBack() {
        // Every navigation helper goes through LibBaseUtils with the shared enter or exit
        // animation from LibVariable, so transitions stay uniform across screens.
        LibBaseUtils.finishActivity(mActivity, LibVariable.ActivityExitAnimation);
    }
    @Override
    public void toNext(Intent intent) {
        LibBaseUtils.startActivity(mActivity, intent, LibVariable.ActivityEnterAnimation);
    }
    @Override
    public void toNextForResult(Intent intent, int requestCode) {
        LibBaseUtils.startActivityForResult(mActivity, intent, requestCode, LibVariable.ActivityEnterAnimation);
    }



    /*
     *本方法展示一个实时加载圈
     * */
    @Override
    public void showIndeterminateProgressDialog(String title , String content , boolean isCircle) {
        // progress(true, 0) makes the dialog indeterminate. The dialog is not stored in
        // mLib_MaterialDialog, so hideProgressBar_Lib and onDestroy do not touch it.
        new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(isCircle).show();
    }

    /*
    *short toast事件
    * */
    @Override
    public void showToast(String toast) {
        // Each call builds a fresh toast and replaces mToast, so back2KillApp can cancel only the
        // most recent one. The toast is built with the static mContext, not necessarily this
        // instance.
        mToast = new StyleableToast(mContext, toast, Toast.LENGTH_SHORT);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();

    }


    /*
    *long toast事件
    * */
    public void showLongToast(String toast) {
        // Same styling as the short variant, differing only in Toast.LENGTH_LONG.
        mToast = new StyleableToast(mContext, toast, Toast.LENGTH_LONG);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();

    }


    /*
   *字符串资源的short toast事件
   * */
    @Override
    public void showToast(int toastId) {
        // The string resource is resolved through this activity's getString before the toast is
        // built on the shared context.
        mToast = new StyleableToast(mContext, getString(toastId), Toast.LENGTH_SHORT);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }
    /*
    *指定时长的toast事件
    * */
    @Override
    public void showToast(String toast, int duration){
        // duration is passed straight to StyleableToast, so callers give Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        mToast = new StyleableToast(mContext, toast, duration);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();


    }


    /*
    *字符串资源、指定时长的toast事件
    * */
    @Override
    public void showToast(int toastId, int duration){
        mToast = new StyleableToast(mContext, getString(toastId), duration);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }

    @Override
    public void showToast(String toast, int duration, int iconId, int textColor, Typeface typeface, int backgroundAlpha, int backgroundColor) {
        //不一定要提供图标icon和typeface，可以为0
        mToast = new StyleableToast(mContext, toast, duration);
        // Unlike the other overloads, every style value here comes from the caller, and none of
        // the primary-colour defaults are applied.
        mToast.setIcon(iconId);

        mToast.setTextColor(textColor);
        mToast.setTextFont(typeface);

        mToast.setCornerRadius(backgroundAlpha);
        mToast.setBackgroundColor(backgroundColor);

        mToast.setMaxAlpha();

        mToast.show();

    }


    @Override
    public void showToast(int toast, int duration, int iconId, int textColor, Typeface typeface, int backgroundAlpha, int backgroundColor) {
        //不一定要提供图标icon和typeface，可以为0
        mToast = new StyleableToast(mContext, getString(toast), duration);
        // Mirrors the string overload above after resolving the resource id.
        mToast.setIcon(iconId);
        mToast.setTextColor(textColor);
        mToast.setTextFont(typeface);
        mToast.setCornerRadius(backgroundAlpha);
        mToast.setBackgroundColor(backgroundColor);
        mToast.setMaxAlpha();
        mToast.show();
    }

    /*
   *short snackbar事件
   * */
    @Override
    public void showSuccessSnackBar(String snackBar, int duration) {
        // The keyboard is hidden first so the snackbar, attached to this activity, is not covered
        // by it. All eight snackbar helpers follow this order and differ only in the text source
        // and the style call before show().
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBar)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();

    }

    /*
 *short snackbar事件
 * */
    @Override
    public void showSuccessSnackBar(int snackBarId, int duration) {
        // The resource-id form of the success snackbar, otherwise identical to the one above.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBarId)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();

    }

    @Override
    public void showErrorSnackBar(String snackBar, int duration) {
        // Same pipeline as the success snackbars, with error() choosing the style.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBar)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();

    }

    @Override
    public void showErrorSnackBar(int snackBarId, int duration) {
        // The resource-id form of the error snackbar.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBarId)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();
    }

    @Override
    public void showInfoSnackBar(String snackBar, int duration) {
        // Same pipeline, with info() choosing the style.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBar)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    @Override
    public void showInfoSnackBar(int snackBarId, int duration) {
        // The resource-id form of the info snackbar.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBarId)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    @Override
    public void showWarningSnackBar(String snackBar, int duration) {
        // Same pipeline, with warning() choosing the style.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBar)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }

    @Override
    public void showWarningSnackBar(int snackBarId, int duration) {
        // The resource-id form of the warning snackbar.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(snackBarId)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }

    /**
     * set toolbar title
     */
    protected void setToolbarTitle(String title){
        ((AppCompatActivity)mActivity).getSupportActionBar().setTitle(title);
    }
    /**
     * Title priority is: isNeedTitle false gives an empty title, otherwise a non-zero titleId,
     * then a non-empty titleString, then empty. For example, titleId 0 with titleString "Home"
     * shows "Home". For logoId, backgroundColor and titleTextColor, 0 means leave unchanged, so a
     * colour value of 0 cannot be applied through these options.
     */
    protected void setToolBar(int id , final ToolBarOptions options){

        toolbar = (Toolbar) findViewById(id);
        // 添加标题
        if(!options.isNeedTitle){
            toolbar.setTitle(""); // not title
        }else if(options.titleId != 0) {
            toolbar.setTitle(options.titleId); // 使用 id 从string.xml 设置 title
        }
        else if(StringUtils.noEmpty(options.titleString)){
            toolbar.setTitle(options.titleString); // 使用string设置
        }else{
            toolbar.setTitle(""); // not title
        }

        // 添加 logo
        if(options.logoId != 0){
            toolbar.setLogo(options.logoId);
        }
        // 添加toolbar的背景色
        if(options.backgroundColor != 0) {
            toolbar.setBackgroundColor(options.backgroundColor);
        }
        // 添加标题颜色
        if(options.titleTextColor != 0) {
            toolbar.setTitleTextColor(options.titleTextColor);
        }
        // After this call getSupportActionBar returns this toolbar, which setToolbarTitle relies
        // on.
        setSupportActionBar(toolbar);
        // 添加 navigate back button
        if(options.isNeedNavigate){
            toolbar.setNavigationIcon(options.navigateId);
            // Clicks are routed to onClickNavigationBack, so subclasses change back behaviour by
            // overriding that method rather than resetting the listener.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickNavigationBack();
                }
            });
        }
    }

    public Toolbar getToolBar(){

        return toolbar;
    }

    /**
     * toolbar 返回键的点击事件，子类可重写
     */
    protected void onClickNavigationBack(){
        // By default the navigation arrow finishes the activity with the shared exit animation.
        goBack();
    }

    /**
     * get current activity toolbar height (px)
     */
    public int getToolBarHeight(){

        // Returns 0 when setToolBar has not run, and also before the first layout pass, since a
        // view's height is 0 until it is measured.
        if(toolbar != null){
            return  toolbar.getHeight();
        }
        return 0;
    }

    /**
     * get handler
     *
     * @return the handler
     */
    protected final Handler getHandler() {
        // Bound to the main looper, so runnables posted through it run on the UI thread whichever
        // thread posts them.
        if (handler == null)
            handler = new Handler(getMainLooper());
        return handler;
    }


    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgress(){

    }

    /**
     * 隐藏软件盘
     */
    @Override
    public void hideSoftInput(View v) {

    }

    @Override
    public void showSoftInput(boolean shown) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // With no focused view there is nothing to attach the keyboard to, so it is forced open
        // with toggleSoftInput. Hiding happens only when some view has focus, because its window
        // token is required.
        if(shown)
            if (getCurrentFocus() == null)
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            else
                manager.showSoftInput(getCurrentFocus(), 0);
        else if(getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //-------------自定义控件-----
    @Override
    public SweetSheet getSweetSheet(SweetSheetType type, ViewGroup vg, List<MenuEntity> menuEntityList, SweetSheet.OnMenuItemClickListener onMenuItemClickListener) {
        // Both built-in sheet styles share the menu list, a half-strength dim behind the sheet and
        // the click listener. The ViewPager case falls into an empty default, and any other type
        // leaves the sheet without a delegate.
        SweetSheet mSweetSheet = new SweetSheet(vg);
        switch (type){
            case RecyclerView:
                RecyclerViewDelegate recyclerViewDelegate = new RecyclerViewDelegate(true);
                mSweetSheet.setDelegate(recyclerViewDelegate);
                break;
            case ViewPager:
                ViewPagerDelegate mViewpagerDelegate = new ViewPagerDelegate();
                mSweetSheet.setDelegate(mViewpagerDelegate);
            default:
        }

        mSweetSheet.setMenuList(menuEntityList);
        mSweetSheet.setBackgroundEffect(new DimEffect(0.5f));
        mSweetSheet.setOnMenuItemClickListener(onMenuItemClickListener);

        return mSweetSheet;
    }

    @Override
    public SweetSheet getCustomSweetSheet(ViewGroup vg, View view) {
        // Wraps an arbitrary view in a CustomDelegate with the same dim effect as getSweetSheet.
        // No menu list or click listener is set.
        SweetSheet mSweetSheet_2 = new SweetSheet(vg);
        CustomDelegate customSweetSheet = new CustomDelegate(true,CustomDelegate.AnimationType.DuangLayoutAnimation);
        customSweetSheet.setCustomView(view);
        mSweetSheet_2.setDelegate(customSweetSheet);
        mSweetSheet_2.setBackgroundEffect(new DimEffect(0.5f));

        return mSweetSheet_2;
    }

    // 聚焦输入框，延迟后若仍有焦点则弹出软键盘
    protected void showSoftInputDelayed(final View viewToFocus) {

        // Focus is requested now, but the keyboard is deferred 200 ms so that the view can take
        // focus first.
        if(viewToFocus != null) viewToFocus.requestFocus();

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null view still opens the keyboard, through the forced toggle in
                // showSoftInput. A view that lost focus in the meantime gets none.
                if (viewToFocus == null || viewToFocus.isFocused())
                    showSoftInput(true);
            }
        }, 200);

    }

    /*
    * 快速找到控件
    * */
    protected <T extends View> T findView(int id){
        // The cast is unchecked, so a wrong type parameter surfaces as a ClassCastException where
        // the result is assigned, not here.
        return (T)findViewById(id);
    }

    protected <T extends RecyclerView> void setRecyclerViewDefaultItem(Context context, T recyclerView) {
        // Vertical linear list with the standard add, remove and move animations.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    protected <T extends RecyclerView> void setRecyclerViewDefaultItem(Context context, T recyclerView, int orientation) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // orientation takes LinearLayoutManager.HORIZONTAL or VERTICAL.
        mLayoutManager.setOrientation(orientation);//设置布局管理器方向：HORIZONTAL 水平 VERTICAL垂直
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    //recycler view 分割线
    protected <T extends RecyclerView> void setRecyclerViewItemDecoration(Context context, T recyclerView, int left, int top, int right, int bottom) {
        // The four spacings are passed under fixed string keys to
        // RecyclerViewSpacesItemDecoration. Each call adds another decoration rather than
        // replacing one.
        HashMap<String, Integer> decorationProperty = new HashMap<>();
        decorationProperty.put("top_decoration", top);
        decorationProperty.put("bottom_decoration", bottom);
        decorationProperty.put("left_decoration", left);
        decorationProperty.put("right_decoration", right);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationProperty));
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        // Below API 16 the window feature route is used. requestWindowFeature only works before
        // content is set, so on those versions this must run before setContentView.
        if (Build.VERSION.SDK_INT < 16) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // From API 16 the decor view hides the status bar. The framework action bar, not the
            // support toolbar, is hidden too if present.
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (getActionBar() != null)
                getActionBar().hide();
        }

    }

    //----------------------------点击菜单-----------------------------------------------
    protected void onOptionsMenuCreate(final Menu menu){
        // Called only when getOptionsMenuViewRes is non-zero, so the resource id passed here is
        // never 0.
        getMenuInflater().inflate(getOptionsMenuViewRes(), menu);
    }
    //----------------------------对应activity初始化状态--------------------------------
    protected abstract int getContentViewRes();
    protected abstract void initActionBar();
    //----------------------------初始化资源 ----important --------------------------------------------------
    protected void customUIInitialize(Bundle savedInstanceState){
        // Toolbar setup comes before initView, so views set up there can rely on the action bar
        // already being in place.
        initActionBar();  // init toolbar
        initView(); // init view
    }
    //----------------------------初始化数据 ----important --------------------------------------------------
    protected void customDataInitialize(Bundle savedInstanceState){
        // Intent parsing comes before initData, so data loading can use the parsed values.
        if(isExecuteOnParseIntentInDefaultPosition()) onParseIntent();//parse intent key value
        initData(savedInstanceState);
    }

    //----------------------------------------oncreate 在 baseActivity 初始化标准流程-------------------------------------
    protected  void customOnCreate(Bundle savedInstanceState){
        // Fixed order: UI first, then intent and data, then objects, then listeners, then the
        // initial UI state. Listeners are attached only after the views and objects they use
        // exist.
        customUIInitialize(savedInstanceState);
        customDataInitialize(savedInstanceState);
        //init 对象
        initObj(savedInstanceState);
        setCallBack();
        UpdateUIInitializeState();
    }
    //---------------------------------------newIntent 在 baseActivity 初始化标准流程 -------------------------
    protected void customOnNewIntent(){
        // when onNewIntent will call onParseIntent again
        onParseIntent();

    };
    //----------------------------资源回收---------------------------------------------------------------------------
    protected abstract void removeCallBack();
    protected abstract void destroyObj();
    protected abstract void UpdateUIResumeState();
    protected abstract int getOptionsMenuViewRes();
    protected abstract void  onParseIntent();
    protected abstract void setOnNewIntentAction();
    protected abstract void initView();
    protected abstract void initData(Bundle savedInstanceState);
    protected abstract void UpdateUIInitializeState();
    protected abstract void initObj(Bundle savedInstanceState);
    protected abstract void setCallBack();


    // --------------------------------------------会和其他生命周期重叠---------------------------------------------
    @Override
    public void      showProgress(){}
    @Override
    public boolean      dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    //------------------------------设置监听事件----------------------------------------------

    @Override
    public void onClick(View v) {                // 回调处理
    }
    //--------------------------------------------------激活EventBus---------------------------------------------------
    //订阅者
    // 1 eventbus 注册事件： this 是代表这个消息 的订阅者 activity
    protected void registerEventBus(){
        // The isRegistered check keeps the repeated calls from onCreate and onStart from
        // registering twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    @Subscribe
    public void onEvent(LibBaseActivity activity) {

    }
    @Override
    public void onBackPressed() {
        // BackHandlerHelper gets the first chance to consume the press. Only when it returns false
        // does the default back run.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    protected boolean isCompatible( int ApiLevel){
        // isCompatible(21) is true on API 21 and newer.
        return Build.VERSION.SDK_INT >= ApiLevel;
    }

    // 双击kill app
    protected void back2KillApp(){
        currentBackTime = System.currentTimeMillis();
        // First press at time t shows the hint and stores t. A second press within
        // LibVariable.defaultBackTime ms cancels the hint toast and finishes this activity. A
        // later press restarts the cycle.
        if((currentBackTime - lastBackTime) > LibVariable.defaultBackTime){
            showToast("再按一次返回键退出");
            lastBackTime = currentBackTime;
        }else{
            if(mToast != null){
                mToast.cancel();
            }
            finish();
        }
    }
    /*
    * 栈顶的 MainActivity 双击退出，其余页面返回上一页
    * */
    public void onClickNavigationBack_V2(){
        // Only the screen named exactly "MainActivity", and only while it is at the top of the
        // stack, uses the double-press exit. Every other case finishes normally.
        if(LibBaseUtils.isTopActivity(mContext,mCurrentPageName)
                  &&
                mCurrentPageName.equals("MainActivity")){
            back2KillApp();
        }else {
            goBack();
        }
    }

    public void showProgressBar_Lib(String ContextInfo, boolean cancelable){
        // The first call builds and shows the dialog. Later calls reuse it, re-show it if hidden
        // and update its text, so the cancelable flag applies only when it is built.
        if(mLib_MaterialDialog == null){
            mLib_MaterialDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .content(ContextInfo)
                    .cancelable(cancelable)
                    .canceledOnTouchOutside(false)
                    .progress(true,0)
                    .progressIndeterminateStyle(false).show();
        }else{
            // Re-shows the dialog if it was dismissed without hideProgressBar_Lib, for example by
            // a user cancel, since the field is still set then.
            if(!mLib_MaterialDialog.isShowing()) mLib_MaterialDialog.show();
            mLib_MaterialDialog.setContent(ContextInfo);
        }

    }
    public void showProgressBar_Lib(String ContextInfo){
        boolean cancelable = true;
        // Defaults to a cancelable dialog, still not closable by touching outside it.
        showProgressBar_Lib(ContextInfo,cancelable);
    }
    public void hideProgressBar_Lib(){
        if(mLib_MaterialDialog != null){
            mLib_MaterialDialog.dismiss();
            // Clearing the field makes the next showProgressBar_Lib build a fresh dialog, which
            // picks up a new cancelable setting.
            mLib_MaterialDialog=null;
        }
    }
}
