/*
 * Holds library-wide static values: the screen size and status bar height set by ScreenUtil,
 * activity transition animation pairs, the double-back-press interval and a re-login switch.
 */
package com.brirofen.variable;

/**
 * 库全局变量
 */
public class LibVariable {

    /**
     * 屏幕宽高（px）与状态栏高度（px），由 ScreenUtil.initScreenProperties 赋值
     */
    public static int WIDTH;
    public static int HEIGHT;
    public static int statusBarHeight;

    /**
     * 页面进入、退出动画：{进入动画, 退出动画}
     */
    public static final int[] ActivityEnterAnimation = {android.R.anim.fade_in, android.R.anim.fade_out};
    public static final int[] ActivityExitAnimation = {android.R.anim.fade_in, android.R.anim.fade_out};

    /**
     * 双击返回键退出的间隔时间（毫秒）
     */
    public static final long defaultBackTime = 2000;

    /**
     * 为 true 时，每次启动应用都要重新登录（只认内存中的账号）
     */
    public static boolean appLifecycleNeedReLogin = false;
}
