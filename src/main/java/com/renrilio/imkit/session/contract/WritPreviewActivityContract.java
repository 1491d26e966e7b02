/*
 * Writ preview roles: the View builds an IMWritPreviewReqBean, the Presenter's getWritPreviewHtml
 * takes it, and the View is told of the HTML string or a failure message, then shows either the
 * preview page or an error page.
 */
package com.renrilio.imkit.session.contract;

import com.renrilio.imkit.common.http.bean.IMWritPreviewReqBean;

public interface WritPreviewActivityContract {
    interface Model {

    }

    interface View {
        /**
         * 构建预览书状的请求参数
         * @return
         */
        IMWritPreviewReqBean constructGetWritPreviewHtmlReqBean();

        /**
         * 当请求预览html代码成功
         * @param msg
         */
        void onGetWritPreviewHtmlSuccess(String msg);

        /**
         * 当请求预览html代码失败
         * @param msg
         */
        void onGetWritPreviewHtmlFail(String msg);

        /**
         * 显示预览
         */
        void onShowPreviewPage();

        /**
         * 显示无法预览的错误界面
         */
        void onShowErrorPage();

    }

    interface Presenter {
        /**
         * 获取预览的书状html
         * @param requestBean
         */
        void getWritPreviewHtml(IMWritPreviewReqBean requestBean);
    }
}
