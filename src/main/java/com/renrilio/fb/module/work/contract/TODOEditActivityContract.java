/*
 * Contract between the to-do edit screen's View and Presenter: the Presenter takes a request bean
 * for each server call and the View gets each result through a matching success callback or a fail
 * callback with a reason string. The calls cover templates, case or document search, label search,
 * case nodes, and updating and creating to-dos. Case info is the exception, because its result
 * goes to a GetCaseInfoListener passed in with each call instead of to the View. The View also
 * shows and hides a progress bar, and two nested enums describe input modes and template follow
 * rules.
 */
package com.renrilio.fb.module.work.contract;

import com.renrilio.fb.module.work.entity.TODOEditAttachmentBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoReqBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoResBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeReqBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeResBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelResBean;

import java.util.List;

public interface TODOEditActivityContract {
    interface View {
        void showProgressBar();

        void hideProgressBar();

        //得到新建TODO事项的模板
        void onGetCreateTODOTemplatesSuccess(GetEidtTODOTemplateResBean resBean);

        /**
         * Failure comes back as a plain reason string, the same shape every fail callback in this
         * View uses.
         */
        void onGetCreateTODOTemplatesFail(String reason);

        //搜索案件或者文书
        void onSearchCaseSuccess(List<SearchCaseResBean> resBeanList);

        void onSearchCaseFail(String reason);

        //搜索标签
        void onSearchLabelSuccess(SearchLabelResBean resBean);

        void onSearchLabelFail(String reason);

        //得到案件节点
        void onGetCaseNodesSuccess(GetCaseNodeResBean resBean);

        void onGetCaseNodesFail(String reason);

        //更新待办事项
        void onUpdateTODOSuccess(CreateTODOResBean resBean);

        void onUpdateTODOFail(String reason);

        //新建代办事项
        void onCreateTODOSuccess(CreateTODOResBean resBean);

        void onCreateTODOFail(String reason);

        /**
         * Input modes for the editor's text field, each carrying its own hint string.
         */
        enum InputShowType {
            NONE(""),
            LABEL("\u8F93\u5165\u6807\u7B7E"),
            PROJECT("\u8F93\u5165\u6848\u4EF6\u6216\u6587\u4E66\u540D\u79F0"),
            CONTACT("@ \u8F93\u5165\u8054\u7CFB\u4EBA");
            /**
             * Public and non-final, so code that assigns it changes the hint for every user of
             * that shared enum constant.
             */
            public String inputHintStr;

            /**
             * Runs once per constant when the enum class initialises, copying the literal into
             * inputHintStr.
             */
            InputShowType(String inputHiintStr) {
                this.inputHintStr = inputHiintStr;
            }

        }

        /**
         * Four follow kinds for a template action; they carry no values, so callers tell them
         * apart only by identity or ordinal.
         */
        enum TempleteActionFollow {
            TIME, //追随时间
            DATE, //追随日期
            CASE, //追随案件
            NODE_LABEL, //追随节点事项
        }

    }

    /**
     * Declares no methods, so nothing about the model side is fixed here.
     */
    interface Model {

    }

    /**
     * Handed in with each getCaseInfo call, so the answer goes back to whichever caller asked and
     * not through the View.
     */
    interface GetCaseInfoListener {
        void onGetCaseInfoSuccess(GetCaseInfoResBean resBean);
        void onGetCaseInfoFail(String reason);
    }

    /**
     * None of these methods return a value: getCaseInfo answers through its listener and every
     * other method through the View's matching success or fail pair.
     */
    interface Presenter {
        //获取选择的案件信息的接口
        void getCaseInfo(final GetCaseInfoReqBean reqBean, final GetCaseInfoListener listener);

        //查询待办初始化的模板
        void getCreateTODOTemplates(GetEidtTODOTemplateReqBean reqBean);

        //查询待办案件或文书
        void searchCase(SearchCaseReqBean reqBean);

        //查询待办标签
        void searchLabel(SearchLabelReqBean reqBean);

        //查询案件节点
        void getCaseNodes(final GetCaseNodeReqBean reqBean);

        //更新待办事项列表
        void updateTODO(List<TODOEditAttachmentBean> attachmentBeans,CreateTODOReqBean reqBean);

        //新建待办事项列表
        void createTODO(List<TODOEditAttachmentBean> attachmentBeans,CreateTODOReqBean reqBean);
    }

}
