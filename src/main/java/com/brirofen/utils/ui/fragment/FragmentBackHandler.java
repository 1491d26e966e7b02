package com.brirofen.utils.ui.fragment;

/**
 * 需要自己处理返回键的 Fragment 实现该接口
 */
public interface FragmentBackHandler {

    /**
     * @return true 表示已处理返回键
     */
    boolean onBackPressed();
}
