/*
 * Gives screens a shared setup. onCreate applies a light status bar, inflates the layout a
 * subclass names in getActivityLayout, sets up a custom toolbar with a back arrow and binds
 * ButterKnife, then hands off to onDidCreate, which subclasses override instead of onCreate. Any
 * recreation from saved state becomes a fresh launch of the same screen, because
 * onSaveInstanceState always marks the bundle. Helpers cover styled snackbars, one reusable
 * progress dialog and a styled toast, all coloured with colorPrimary.
 */
package com.renrilio.fb.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.snackbar.bottom.Snacky;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.renrilio.fb.R;

public class BaseActivity extends AppCompatActivity {

    private MaterialDialog mMaterialDialog;
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag exists from API 23. Setting it this way replaces any other
            // system UI visibility flags on the decor view.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //1、曾经被GC回收的，就是再create一次
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("isGcKilled")) {
            // onSaveInstanceState always writes isGcKilled as true, so every restore takes this
            // branch, whether after process death or a configuration change such as rotation. The
            // original intent is relaunched and the saved state is dropped, so onDidCreate never
            // runs on the restored instance.
            Intent intent = getIntent();
            intent.setClass(this, getClass());
            // Hands any pending result target over to the relaunched screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // Finishing after startActivity removes this instance, leaving only the relaunched
            // copy on the back stack.
            finish();
        } else {
            //2、界面id，在xml文件中指定
            //没有的话就是指定的值为0，也就是不会设置布局
            int layoutId = getActivityLayout();
            // With the default of 0 no content view, toolbar or ButterKnife binding is set up, yet
            // onDidCreate still runs, so a subclass may call setContentView itself there.
            if (layoutId != 0) {
                // initToolBar and ButterKnife.bind must follow this call, since both look up views
                // in the inflated layout.
                setContentView(layoutId);
                //初始化标题栏
                initToolBar();
                //是否启用黄油刀
                if (isHaveButterKnife()) {
                    // The unbinder stays null when binding is skipped, and onDestroy checks for
                    // that.
                    unbinder = ButterKnife.bind(this);
                }
            }
            //初始化
            onDidCreate(savedInstanceState);
        }
    }

    /**
     * 默认继承的AppCompatActivity的，是否有返回按钮
     *
     * @return 返回按钮
     */
    public boolean isHaveBackButton() {
        // Override to return false to keep the toolbar without a back arrow.
        return true;
    }


    /**
     * 默认是否启用黄油刀
     *
     * @return 是否启用黄油刀
     */
    public boolean isHaveButterKnife() {
        return true;
    }


    /**
     * 界面id，在xml文件中指定
     *
     * @return 界面id，在xml文件中指定
     */
    public int getActivityLayout() {
        // Subclasses return a layout resource id; 0 means no layout is set here.
        return 0;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState 保存的参数
     */
    public void onDidCreate(Bundle savedInstanceState) {
    }

    /**
     * 如果有左上角返回按钮的话
     * 点击会回调这个
     */
    public void onClickNavigationBack() {
        finish();
    }

    /**
     * 可供子类调用的方法
     * 用于设置标题
     *
     * @param text 标题
     */
    public void setTitle(String text) {
        // Overloads Activity.setTitle with a String form that writes into the toolbar's own title
        // TextView. If the layout lacks toolbar_titleText the call does nothing.
        TextView titleText = (TextView) findViewById(R.id.toolbar_titleText);
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * 设置标题栏及左上角的返回按钮
     * 在设置内容视图setContentView之后调用
     */
    private void initToolBar() {
        View view = findViewById(R.id.toolbar);
        if (view != null) {
            Toolbar toolbar = (Toolbar) view;
            // Blanking the built-in title keeps it from showing next to the custom
            // toolbar_titleText view once the toolbar becomes the action bar.
            toolbar.setTitle("");
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setTitleTextColor(getResources().getColor(R.color.grey));
            setSupportActionBar(toolbar);
            if (isHaveBackButton()) {
                // The arrow appears only when the layout has an R.id.toolbar view and
                // isHaveBackButton returns true.
                toolbar.setNavigationIcon(R.drawable.lib_arrow_back_dark_ic);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置左上角的返回按钮
                        //点击会回调这个
                        //会回调：onClickNavigationBack
                        onClickNavigationBack();
                    }
                });
            }
        }
    }


    /**
     * 保存状态时做标记，重建时据此重新启动界面
     *
     * @param outState 键值对
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This flag is written on every save, and it is what sends any restored instance down the
        // relaunch branch in onCreate.
        outState.putBoolean("isGcKilled", true);
    }


    /**
     * 释放黄油刀
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed and released before teardown so it is not left attached to the
        // window of a destroyed activity.
        hideProgressBar();
        super.onDestroy();
        // Skips the unbind when binding never ran (null) or when ButterKnife returned its no-op
        // EMPTY unbinder.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

    //改变toast颜色
    protected StyleableToast mToast;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 如果子类想要使用onActivityResult
     * 请重写
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //////////////////////////////////////Snackbar//////////////////////////////////////////////
    public void showSuccessSnackBar(String message, int duration) {
        // Hides the soft keyboard first so it does not cover the snackbar; the duration is passed
        // through unchanged and the action button reads OK. The other snackbar helpers follow the
        // same steps and differ only in the style call (success, error, info, warning) and in
        // taking the text as a String or a string resource id.
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();
    }

    public void showSuccessSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();
    }

    public void showErrorSnackBar(String message, int duration) {
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();
    }

    public void showErrorSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();
    }

    public void showInfoSnackBar(String message, int duration) {
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    public void showInfoSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    public void showWarningSnackBar(String message, int duration) {
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }

    public void showWarningSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(this);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(this)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }

    //////////////////////////////////////LoadDialog//////////////////////////////////////////////

    public void showProgressBar(String message, boolean cancelAble) {
        // Keeps one dialog per activity: the first call builds and shows it, and later calls only
        // re-show it if hidden and swap the text. cancelAble is fixed at build time, so
        // showProgressBar("a", false) followed by showProgressBar("b", true) leaves the dialog
        // non-cancelable until hideProgressBar clears it.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .cancelable(cancelAble)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            // A cancelable dialog closed with the back key is still held here, so it is shown
            // again rather than rebuilt.
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }
            mMaterialDialog.setContent(message);
        }
    }

    public void showProgressBar(String message) {
        // Defaults to a dialog the back key can cancel.
        showProgressBar(message, true);
    }

    public void hideProgressBar() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            // Clearing the reference makes the next showProgressBar build a new dialog with the
            // new cancel setting.
            mMaterialDialog = null;
        }
    }

    //////////////////////////////////////Toast//////////////////////////////////////////////

    public void showToast(String message) {
        // Each call builds a new toast and keeps it in mToast, replacing the previous reference.
        mToast = new StyleableToast(this, message, Toast.LENGTH_SHORT);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }

}
