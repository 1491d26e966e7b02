/*
 * Base fragment that inflates its layout once, keeps it, and runs a fixed chain of abstract setup
 * hooks. The hooks run either as soon as the view exists or, when lazy loading is on, once the
 * fragment is both prepared and visible. Lifecycle callbacks log through LogUtils and move three
 * flags, isPrepared, isVisible and hasInit, which startLazyLoad checks together so setup runs
 * once. EventBus is registered in onCreateView and unregistered in onDestroyView, while
 * ButterKnife bindings last until onDestroy because the view is reused. The rest are helpers for
 * toasts, snackbars, dialogs, bottom sheets, the keyboard, the toolbar, RecyclerViews, and
 * runnables that are dropped if the fragment is no longer added.
 */
package com.brirofen.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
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
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.SoftKeyBoardListener;
import com.brirofen.utils.ui.UIHelper;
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

public abstract class LibBaseFragment extends Fragment implements View.OnClickListener, LibBaseView, EasyPermissions.PermissionCallbacks {
    // 定义TAG
    protected String TAG = getClass().getSimpleName() + LogTag.TAG_SUFFIX;

    /**
     * Both this and mContext come from getActivity() in onAttach, so they are null before attach
     * and refer to the same host object afterwards.
     */
    protected Activity mActivity;
    /**
     * Created lazily by getHandler; go through that method rather than reading the field.
     */
    protected Handler handler;
    protected Intent intent;

    protected Context mContext;
    /**
     * Replaced by a new instance on every showToast call, so it only holds the most recent toast.
     */
    protected StyleableToast mToast;
    /**
     * Set by setToolBar and null otherwise, which getToolBarHeight reports as 0.
     */
    protected Toolbar toolbar;

    protected SPUtils mSPUtils = null;

    // 相关变量
    private Unbinder unbinder;
    protected LayoutInflater mInflater;
    /**
     * Kept across onDestroyView/onCreateView cycles, so later onCreateView calls return this same
     * view instead of inflating again.
     */
    protected View mContentView;

    /**
     * Mirrors getUserVisibleHint() and stays false unless setUserVisibleHint(true) is called; it
     * only matters on the lazy-load path.
     */
    protected boolean isVisible;
    /**
     * True between onCreateView and onDestroyView, i.e. while mContentView is inflated and bound.
     */
    protected boolean isPrepared;
    /**
     * Set at the end of customInitialize and never cleared in this class, so the setup hooks run
     * at most once per instance even when the view is recreated.
     */
    protected boolean hasInit = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.tag(LogTag.SYS).i(TAG + "onAttach");
        // These must be set here because onCreate passes mActivity to the keyboard listener and
        // the UI helpers all use mContext.
        mActivity = getActivity();
        mContext = getActivity();

        mSPUtils = SPUtils.getInstance(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.tag(LogTag.SYS).i(TAG + "onCreate");
        // Runs before any view exists; the bundle is null on a fresh creation, so implementations
        // must accept null.
        restoreInstanceState(savedInstanceState);

        // Stores the keyboard height in application-wide preferences whenever a positive height is
        // reported; a height of 0 is ignored so the last stored value survives, and hiding does
        // nothing.
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (height > 0) {
                    // 获取键盘高度
                    LibBaseApplication.getInstance().getSPUtils().put("KeyBoardHeight", height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });

    }

    // 必须，系统会在权限申请的弹出框关闭和权限通过或被拒绝的时候调用onRequestPermissionsResult
    // 否则EasyPermissions.PermissionCallbacks不会被回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.tag(LogTag.SYS).i(TAG + "onRequestPermissionsResult");

        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The default only logs the request code and how many permissions were granted; override
        // to act on them.
        LogUtils.tag(LogTag.SYS).i(TAG + "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.tag(LogTag.SYS).i(TAG + "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.tag(LogTag.SYS).i(TAG + "onCreateView");

        Log.e("delete", LibBaseFragment.this.getClass().getName());
        // 是否注册EventBus
        if (isRegisterEventBusInDefaultPosition()) {
            registerEventBus();
        }

        if (mContentView == null) {
            mInflater = inflater;
            // 视图只创建一次, 之后复用缓存的mContentView
            mContentView = inflater.inflate(getContentViewRes(), container, false);
            // The view is inflated without attaching because the container adds it; binding
            // happens once here and is reused with the cached view.
            unbinder = ButterKnife.bind(this, mContentView);
            isPrepared = true;
            // On the lazy path startLazyLoad only proceeds if setUserVisibleHint(true) has already
            // arrived; otherwise setup waits for onVisible.
            if (isCurrentFragmentNeedLazyLoad()) {
                startLazyLoad();
            } else {
                customInitialize();
            }
        } else {
            // For a reused view the non-lazy path does not repeat customInitialize; the lazy path
            // retries startLazyLoad, which only does work if setup never ran, e.g. the view was
            // destroyed before the page became visible.
            isPrepared = true;
            if (isCurrentFragmentNeedLazyLoad()) {
                startLazyLoad();
            }
        }

        /* 缓存的mContentView需要判断是否已经被加过parent, 如果有parent需要从parent删除, 要不然会发生这个mContentView已经有parent的错误。 */
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.tag(LogTag.SYS).i(TAG + "onViewCreated");

        // Without this, onCreateOptionsMenu is never called and the menu from
        // getOptionsMenuViewRes is never inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.tag(LogTag.SYS).i(TAG + "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.tag(LogTag.SYS).i(TAG + "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including the first; with lazy loading this can run before
        // initObj and initData, so implementations must handle that state.
        UpdateUIResumeState();
        LogUtils.tag(LogTag.SYS).i(TAG + "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.tag(LogTag.SYS).i(TAG + "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.tag(LogTag.SYS).i(TAG + "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.tag(LogTag.SYS).i(TAG + "onDestroyView");
        // Matches the registration in onCreateView so a fragment without a view receives no
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing this stops startLazyLoad from running setup while no view exists.
        isPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁回调对象,避免内存泄露
        removeCallBack();
        //销毁对象
        this.destroyObj();
        // Unbinding waits until onDestroy because the cached view and its bindings are reused
        // across view recreation; Unbinder.EMPTY needs no unbind.
        if (null != unbinder && (unbinder != Unbinder.EMPTY)) {
            unbinder.unbind();
        }

        LogUtils.tag(LogTag.SYS).i(TAG + "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.tag(LogTag.SYS).i(TAG + "onDetach");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.tag(LogTag.SYS).i(TAG + "onLowMemory");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.tag(LogTag.SYS).i(TAG + "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtils.tag(LogTag.SYS).i(TAG + "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is read back after super instead of using the parameter. Example on the lazy
        // path: if setUserVisibleHint(true) comes before onCreateView, isPrepared is false and
        // startLazyLoad returns; onCreateView then sets isPrepared and calls startLazyLoad, which
        // now runs customInitialize.
        if (getUserVisibleHint()) {
            LogUtils.tag(LogTag.SYS).i(TAG + "setUserVisibleHint:true");
            isVisible = true;
            onVisible();
        } else {
            LogUtils.tag(LogTag.SYS).i(TAG + "setUserVisibleHint:false");
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is inflated only when it is non-zero and the host activity is present
        // and not finishing; super is called afterwards either way.
        LogUtils.tag(LogTag.SYS).i(TAG + "onCreateOptionsMenu");
        //不为0 代表有menu
        if (getOptionsMenuViewRes() != 0 && null != mActivity && !mActivity.isFinishing())
            inflater.inflate(getOptionsMenuViewRes(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Finishes the host activity with the shared exit animation from LibVariable.
     */
    public void goBack() {
        /*返回*/
        LibBaseUtils.finishActivity(mActivity, LibVariable.ActivityExitAnimation);
    }

    /**
     * Navigation goes through LibBaseUtils with the host activity and the shared enter animation;
     * toNextForResult passes requestCode through unchanged.
     */
    public void toNext(Intent intent) {
        /*跳转*/
        LibBaseUtils.startActivity(mActivity, intent, LibVariable.ActivityEnterAnimation);
    }

    public void toNextForResult(Intent intent, int requestCode) {
        /*跳转有返回值*/
        LibBaseUtils.startActivityForResult(mActivity, intent, requestCode, LibVariable.ActivityEnterAnimation);
    }

    /**
     * Empty defaults; subclasses override these to show and hide their own progress UI.
     */
    public void showProgress() {
    }

    public void hideProgress() {
    }

    /**
     * Builds an indeterminate dialog (progress(true, 0)) and shows it; no reference is returned or
     * stored.
     */
    public void showIndeterminateProgressDialog(String title, String content, boolean isCircle) {
        // 设置是否圆形
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(isCircle)
                .show();
    }

    /**
     * Each short toast overload builds a fresh StyleableToast with a colorPrimary background,
     * white text and full opacity; int overloads resolve the text with getString, and the
     * one-argument forms use Toast.LENGTH_SHORT.
     */
    public void showToast(String message) {
        mToast = new StyleableToast(mContext, message, Toast.LENGTH_SHORT);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }

    public void showToast(int message) {
        mToast = new StyleableToast(mContext, getString(message), Toast.LENGTH_SHORT);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }

    public void showToast(String message, int duration) {
        mToast = new StyleableToast(mContext, message, duration);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }

    public void showToast(int message, int duration) {
        mToast = new StyleableToast(mContext, getString(message), duration);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }

    /**
     * A zero icon, text colour or radius, or a null typeface, keeps the toast's own default; the
     * background uses colorPrimary only when that colour resolves to non-zero. Example:
     * showToast("Saved", Toast.LENGTH_LONG, 0, Color.RED, null, 12, 0) sets red text and a radius
     * of 12 but no icon or font.
     */
    public void showToast(String message, int duration, int icon, int textColor, Typeface typefact, int radius, int leng) {
        mToast = new StyleableToast(mContext, message, duration);
        if (0 != icon)
            mToast.setIcon(icon);
        if (0 != textColor)
            mToast.setTextColor(textColor);
        if (null != typefact)
            mToast.setTextFont(typefact);
        if (0 != radius)
            mToast.setCornerRadius(radius);
        if (0 != UIHelper.getResourceColor(R.color.colorPrimary))
            mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setMaxAlpha();
        mToast.show();
    }

    /**
     * Same as the String version above, with the text taken from a string resource.
     */
    public void showToast(int message, int duration, int icon, int textColor, Typeface typefact, int radius, int leng) {
        mToast = new StyleableToast(mContext, getString(message), duration);
        if (0 != icon)
            mToast.setIcon(icon);
        if (0 != textColor)
            mToast.setTextColor(textColor);
        if (null != typefact)
            mToast.setTextFont(typefact);
        if (0 != radius)
            mToast.setCornerRadius(radius);
        if (0 != UIHelper.getResourceColor(R.color.colorPrimary))
            mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setMaxAlpha();
        mToast.show();
    }

    /**
     * Every snackbar helper attaches to the host activity, sets a colorPrimary background and the
     * system OK action text, and differs only in the final style call: success, error, info or
     * warning. Int overloads pass a string resource id.
     */
    public void showSuccessSnackBar(String message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();
    }

    public void showSuccessSnackBar(int message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();
    }

    public void showErrorSnackBar(String message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();
    }

    public void showErrorSnackBar(int message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();
    }


    public void showInfoSnackBar(String message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    public void showInfoSnackBar(int message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    public void showWarningSnackBar(String message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }

    public void showWarningSnackBar(int message, int duration) {
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }


    /**
     * Showing with no focused view toggles the keyboard with SHOW_FORCED; with a focused view it
     * is shown for that view. Hiding only happens when some view holds focus. Nothing happens when
     * detached or when the input service is unavailable.
     */
    public void showSoftInput(boolean show) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            if (activity.getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else {
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Uses the given view's window token, so any view attached to the same window works; the view
     * must not be null.
     */
    public void hideSoftInput(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * RecyclerView and ViewPager get their delegates here, while Custom sets none. Every type gets
     * the menu list, a 0.5 dim background and the click listener. The sheet is returned without
     * being shown.
     */
    public SweetSheet getSweetSheet(SweetSheetType sweetSheetType, ViewGroup vg, List<MenuEntity> menuEntityList, SweetSheet.OnMenuItemClickListener listener) {
        SweetSheet sweetSheet = new SweetSheet(vg);
        switch (sweetSheetType) {
            case RecyclerView:
                //设置竖向RecyclerView代理
                sweetSheet.setDelegate(new RecyclerViewDelegate(true));
                break;
            case ViewPager:
                //ViewPager代理
                sweetSheet.setDelegate(new ViewPagerDelegate());
                break;
            case Custom:
                break;
        }
        //设置数据源
        sweetSheet.setMenuList(menuEntityList);
        //设置背景效果
        sweetSheet.setBackgroundEffect(new DimEffect(0.5f));
        //设置点击事件
        sweetSheet.setOnMenuItemClickListener(listener);
        return sweetSheet;
    }


    /**
     * Unlike getSweetSheet, this sets no menu list, dim effect or listener; it only installs the
     * custom view through a delegate with the Duang layout animation.
     */
    public SweetSheet getCustomSweetSheet(ViewGroup vg, View customView) {
        //创建SweetSheet 并绑定控件
        SweetSheet sweetSheet = new SweetSheet(vg);
        //创建自定义的CustomDelegate
        CustomDelegate customDelegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);
        //绑定view
        customDelegate.setCustomView(customView);
        //设置delegate
        sweetSheet.setDelegate(customDelegate);
        return sweetSheet;
    }


    /**
     * Setup runs only when the view is prepared, the fragment is visible and setup has not run.
     * Example: isPrepared true and isVisible false returns here; after setUserVisibleHint(true),
     * onVisible calls again and customInitialize runs, setting hasInit so later calls return at
     * once.
     */
    protected void startLazyLoad() {
        if (!isPrepared || !isVisible || hasInit) {
            return;
        }
        LogUtils.tag(LogTag.SYS).i(TAG + "startLazyLoad");
        customInitialize();
    }

    /**
     * Only logs; override this or onInvisible to pause work while the page is hidden.
     */
    protected void stopLazyLoad() {
        LogUtils.tag(LogTag.SYS).i(TAG + "stopLazyLoad");
    }

    protected void onVisible() {
        startLazyLoad();
    }

    protected void onInvisible() {
        stopLazyLoad();
    }
    // 初始化控制
    protected void customInitialize() {
        // The hooks run in this fixed order, and hasInit is set only after UpdateUIInitializeState
        // returns. If any hook throws, hasInit stays false and a later startLazyLoad may run every
        // hook again.
        initActionBar();
        initView();
        initObj();
        decodeArguments();
        initData();
        setCallBack();
        UpdateUIInitializeState();
        hasInit = true;
    }

    /**
     * Layout resource inflated once, in the first onCreateView.
     */
    protected abstract int getContentViewRes();

    /**
     * Return true to defer setup until the fragment is visible; the default runs setup inside
     * onCreateView.
     */
    protected boolean isCurrentFragmentNeedLazyLoad() {
        return false;
    }

    /**
     * Return false to skip the automatic registration in onCreateView; onDestroyView still
     * unregisters if registered.
     */
    protected boolean isRegisterEventBusInDefaultPosition() {
        return true;
    }

    /**
     * Return 0 for no options menu.
     */
    protected abstract int getOptionsMenuViewRes();

    protected abstract void initActionBar();

    protected abstract void initView();

    protected abstract void decodeArguments();

    protected abstract void initObj();

    protected abstract void initData();

    protected abstract void setCallBack();

    /**
     * This and destroyObj are both called from onDestroy, in that order, before ButterKnife
     * unbinds.
     */
    protected abstract void removeCallBack();

    protected abstract void UpdateUIInitializeState();

    /**
     * Called from every onResume.
     */
    protected abstract void UpdateUIResumeState();

    protected abstract void destroyObj();

    /**
     * Called from onCreate with the saved bundle, which is null on first creation.
     */
    protected abstract void restoreInstanceState(Bundle savedInstanceState);

    /**
     * Requires the host to be an AppCompatActivity with a support action bar already set, for
     * example by setToolBar; otherwise the cast or the getSupportActionBar() call fails.
     */
    protected void setToolbarTitle(String title) {
        ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(title);
    }

    /**
     * Looks the toolbar up in mContentView, so call it after inflation, e.g. from initActionBar.
     * The title is blanked when isNeedTitle is false; otherwise titleId wins over titleString, and
     * an empty string leaves the title unchanged. A zero logo or colour is skipped, the navigation
     * icon calls goBack, and the toolbar then becomes the activity's support action bar.
     */
    protected void setToolBar(@IdRes int toolbarId, ToolBarOptions toolbarOptions) {
        toolbar = findView(toolbarId);

        if (!toolbarOptions.isNeedTitle) {
            toolbar.setTitle("");
        } else {
            if (toolbarOptions.titleId != 0) {
                toolbar.setTitle(toolbarOptions.titleId);
            } else {
                if (StringUtils.noEmpty(toolbarOptions.titleString)) {
                    toolbar.setTitle(toolbarOptions.titleString);
                }
            }
        }

        if (toolbarOptions.logoId != 0) {
            toolbar.setLogo(toolbarOptions.logoId);
        }
        if (toolbarOptions.backgroundColor != 0) {
            toolbar.setBackgroundColor(toolbarOptions.backgroundColor);
        }
        if (toolbarOptions.isNeedNavigate) {
            toolbar.setNavigationIcon(toolbarOptions.navigateId);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        ((AppCompatActivity) mActivity).setSupportActionBar(toolbar);
    }

    public Toolbar getToolBar() {
        return this.toolbar;
    }

    /**
     * Also 0 before the toolbar has been laid out, since getHeight() is 0 until layout.
     */
    public int getToolBarHeight() {
        if (toolbar != null) {
            return this.toolbar.getHeight();
        }
        return 0;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls this, so the
     * first call should come from the main thread.
     */
    protected final Handler getHandler() {
        if (handler == null)
            handler = new Handler();
        return handler;
    }

    /**
     * The wrapper checks isAdded() when the runnable actually runs, so work queued before the
     * fragment was removed is dropped.
     */
    protected final void postRunnable(final Runnable runnable) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * Same isAdded() check as postRunnable, applied after delay milliseconds.
     */
    protected final void postDelayed(final Runnable runnable, long delay) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                runnable.run();
            }
        }, delay);
    }

    // 更加易于操作
    protected <T extends View> T findView(@IdRes int id) {
        // Searches the cached content view, so this only works after onCreateView has inflated it;
        // the result is cast to whatever type the caller assigns.
        return mContentView.findViewById(id);
    }

    /**
     * Vertical linear list with default item animations.
     */
    protected <T extends RecyclerView> void setRecyclerViewDefaultItem(Context context, T recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * columns is the span count per row and must be at least 1, or GridLayoutManager rejects it.
     */
    protected <T extends RecyclerView> void setRecyclerViewGridItem(Context context, T recyclerView, int columns) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Treats padding as dp and puts the same converted value on all four sides; each call adds
     * another decoration on top of any existing one.
     */
    protected <T extends RecyclerView> void setRecyclerViewGridItem(Context context, T recyclerView, int columns, int padding) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 设置间隔
        HashMap<String, Integer> decorationProperty = new HashMap<>();
        decorationProperty.put("left_decoration", ScreenUtil.dip2px(padding));
        decorationProperty.put("top_decoration", ScreenUtil.dip2px(padding));
        decorationProperty.put("right_decoration", ScreenUtil.dip2px(padding));
        decorationProperty.put("bottom_decoration", ScreenUtil.dip2px(padding));
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationProperty));

    }

    /**
     * orientation takes LinearLayoutManager.HORIZONTAL or LinearLayoutManager.VERTICAL.
     */
    protected <T extends RecyclerView> void setRecyclerViewDefaultItem(Context context, T recyclerView, int orientation) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(orientation);//设置布局管理器方向：HORIZONTAL 水平 VERTICAL垂直

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    //recycler view 分割线
    protected <T extends RecyclerView> void setRecyclerViewItemDecoration(Context context, T recyclerView, int left, int top, int right, int bottom) {
        // Unlike the padding overload, these four values are passed as given, with no dp
        // conversion.
        HashMap<String, Integer> decorationProperty = new HashMap<>();
        decorationProperty.put("top_decoration", top);
        decorationProperty.put("bottom_decoration", bottom);
        decorationProperty.put("left_decoration", left);
        decorationProperty.put("right_decoration", right);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationProperty));
    }

    protected void registerEventBus() {
        // EventBus throws when the same subscriber registers twice, so this check lets
        // onCreateView call it on every view creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Does nothing by default; subclasses override it and pass this fragment as the listener.
     */
    @Override
    public void onClick(View view) {
    }

    @Subscribe
    public void onEvent(LibBaseFragment aFragment) {
        //do nothing
    }

}
