/*
 * Declares the roles for loading evidences: the View builds an IMDirsReqBean, the Presenter's
 * getCurrentSelectPreviewEvidences takes it, and the Model fetches with it. The Model reports
 * through SelectEvidencesFragmentModel.onGetEvidencesListener. The View has callbacks for the
 * resulting list or an error message, for toggling its empty layout and for hiding loading.
 */
package com.renrilio.imkit.session.contract;

import android.content.Context;

import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.session.model.SelectEvidencesFragmentModel;

import java.util.List;

/**
 * 获取证据的fragment合同
 */
public interface SelectEvidencesFragmentContract {
    /**
     * The single fetch returns nothing directly; results arrive only through the listener type
     * defined on SelectEvidencesFragmentModel.
     */
    interface Model {
        /**
         * 获取证据详情，主要包括填写的详情内容、证据的各种文件以及问题的关联数据
         *
         * @param context
         * @param requestBean
         * @param onGetEvidencesListener
         */
        void getEvidences(Context context, IMDirsReqBean requestBean, SelectEvidencesFragmentModel.onGetEvidencesListener onGetEvidencesListener);
    }

    /**
     * dismissLoading is separate from both result callbacks, so it must be called after either
     * outcome.
     */
    interface View {
        /**
         * 注意：请求的书状、文件夹或者文件夹下面的证据或者常规文件的时候，必须设置有incCaseInfoMark=true
         *
         * @return 拼装好的请求dir的请求参数信心
         */
        IMDirsReqBean constructGetEvidencesReqBean();

        /**
         * 请求成功，继续进行状态的处理
         *
         * @param list
         */
        void onGetCurrentSelectPreviewEvidencesSuccess(List<IMDirInfo> list);

        /**
         * 请求数据失败
         *
         * @param msg
         */
        void onGetCurrentSelectPreviewEvidencesFail(String msg);

        /**
         * 显示隐藏为空的布局
         *
         * @param visible
         */
        void visibleNoDataView(boolean visible);

        /**
         * 当获取证据相关数据之后，需要关闭loading界面
         */
        void dismissLoading();
    }

    interface Presenter {
        /**
         * 获取证据的详情
         *
         * @param context
         * @param requestBean
         */
        void getCurrentSelectPreviewEvidences(Context context, IMDirsReqBean requestBean);
    }
}
