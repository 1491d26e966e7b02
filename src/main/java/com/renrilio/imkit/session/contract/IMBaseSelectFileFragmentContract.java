package com.renrilio.imkit.session.contract;

import android.content.Context;

import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMCaseReqBean;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.common.http.bean.IMWritReqBean;
import com.renrilio.imkit.session.model.IMBaseSelectFileFragmentModel;

import java.util.List;

/**
 * 获取文件的fragment合同
 */
public interface IMBaseSelectFileFragmentContract {
    /**
     * Every Model call reports asynchronously through onGetDirsListener rather than a return
     * value.
     */
    interface Model {
        /**
         * 获取所有的书状
         * @param context
         * @param requestBean
         * @param onGetDirsListener
         */
        void getWrits(Context context, IMWritReqBean requestBean, IMBaseSelectFileFragmentModel.onGetDirsListener onGetDirsListener);

        /**
         * 获取所有的常规文件夹
         * @param context
         * @param requestBean
         * @param onGetDirsListener
         */
        void getNormalDirs(Context context, IMDirsReqBean requestBean, IMBaseSelectFileFragmentModel.onGetDirsListener onGetDirsListener);

        /**
         * 获取与我相关的案件
         *
         * @param context
         * @param requestBean       请求参数
         * @param onGetDirsListener 请求回调
         */
        void getCases(Context context, IMCaseReqBean requestBean, IMBaseSelectFileFragmentModel.onGetDirsListener onGetDirsListener);

        /**
         * Loads a case's evidence directories by caseId. Sub-folders need another request with a
         * folder id.
         */
        void getCaseEvidencesByCaseId(Context context, long caseId, IMDirsReqBean requestBean, IMBaseSelectFileFragmentModel.onGetDirsListener onGetDirsListener);

        /**
         * 点击“我的证据”，直接请求返回的数据，此时获得的是证据目录和所有证据数据的集合
         *
         * @param context
         * @param caseId
         * @param requestBean
         * @param onGetDirsListener
         */
        void getMyEvidences(Context context, long caseId, IMDirsReqBean requestBean, IMBaseSelectFileFragmentModel.onGetDirsListener onGetDirsListener);

        void getTempDirs(Context context, IMDirsReqBean requestBean, IMBaseSelectFileFragmentModel.onGetDirsListener onGetDirsListener);

        /**
         * The evidence folder id travels inside requestBean, because this method takes no separate
         * id.
         */
        void getCaseEvidencesByEvidenceFolderId(Context context, IMDirsReqBean requestBean, IMBaseSelectFileFragmentModel.onGetDirsListener onGetDirsListener);
    }

    /**
     * The presenter reads request parameters from the construct methods. It then answers through
     * one of the four onGetDirs callbacks, and the view toggles the empty layout and loading view.
     */
    interface View {
        /**
         * 请求文件夹或者书状记录之后，根据keyword的内容来构建地址栏
         */
        void requestDirs();

        /**
         * 注意：请求的书状、文件夹或者文件夹下面的证据或者常规文件的时候，必须设置有incCaseInfoMark=true
         *
         * @return 拼装好的请求dir的请求参数信心
         */
        IMDirsReqBean constructGetDirsReqBean();

        /**
         * 确定请求的书状标签，是请求我的书状还是默认文件夹的书状
         * 注意：请求的书状、文件夹或者文件夹下面的证据或者常规文件的时候，必须设置有incCaseInfoMark=true
         *
         * @return 拼装好的获取书状的请求参数
         */
        IMWritReqBean constructGetWritReqBean();

        /**
         * 构建获取我的案件的请求参数
         * @return 拼装好的获取案件的请求参数
         */
        IMCaseReqBean constructGetCasesReqBean();

        /**
         * 进行数据列表集合的相关操作，比如更新选择框或者标题
         * @param list
         */
        void onGetDirsSuccess(List<IMDirInfo> list);

        /**
         * 请求数据成功，然而没有数据
         */
        void onGetDirsSuccessWithNoData();

        /**
         * 请求数据成功，然而请求到的数据却是空的
         */
        void onGetDirsSuccessWithNoMoreData();

        /**
         * 请求dir的时候发生异常，调用此方法进行异常处理
         * @param msg
         */
        void onGetDirsFail(String msg);

        /**
         * 显示或者隐藏无数据的界面
         * @param visible 是否显示
         */
        void visibleNoDataView(boolean visible);

        /**
         * 当获取文件夹或者证据信息之后，需要关闭loading界面
         */
        void dismissLoading();
    }

    /**
     * Presenter calls return nothing. Results and errors reach the View only through its
     * callbacks. Evidence comes in two steps: first getCaseEvidence for the block directories,
     * then getMyEvidences with the chosen directory id.
     */
    interface Presenter {
        /**
         * 请求案件集合
         * @param context
         * @param requestBean
         */
        void getMyCases(Context context, IMCaseReqBean requestBean);
        /**
         * 请求书状
         *
         * @param context
         * @param requestBean
         */
        void getWrits(Context context, IMWritReqBean requestBean);

        /**
         * 获取常规文件夹
         *
         * @param context
         * @param requestBean
         */
        void getNormalDirs(Context context, IMDirsReqBean requestBean);

        /**
         * 调用此方法的时候，根据案件id获取证据块目录，而证据子目录则需要依赖于证据块的id再次请求一次
         * 点击我的证据进入的时候，调用此方法
         * @param context
         * @param requestBean
         */
        void getCaseEvidence(Context context, IMDirsReqBean requestBean);

        /**
         * 进入证据文件夹，获得证据的集合
         * @param context
         * @param dirId
         * @param requestBean
         */
        void getMyEvidences(Context context, long dirId, IMDirsReqBean requestBean);

        /**
         * 获取临时文件夹集合
         * @param context
         * @param requestBean
         */
        void getTempDirs(Context context, IMDirsReqBean requestBean);
    }
}
