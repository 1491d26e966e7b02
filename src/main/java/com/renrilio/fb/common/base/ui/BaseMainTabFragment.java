package com.renrilio.fb.common.base.ui;

/**
 * 首页标签页的基类
 */


public abstract class BaseMainTabFragment extends AppBaseFragment {


}
