/*
 * MVP contract for querying works: the view builds the request through
 * contractGetWritActivityReqBean, the presenter's onWrit sends it, and the result returns through
 * onWritSuccess or onWritFail.
 */
package com.renrilio.fb.module.mine.contract;

import com.renrilio.lib.data.http.bean.writ.GetWritActivityReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityResBean;

/**
 * @description: 作品界面Contract
 **/
public interface WritActivityContract {

    interface Model {


    }

    interface View {

        //查询作品结果成功
        void onWritSuccess(GetWritActivityResBean getWritActivityResBean);

        //查询作品结果失败
        void onWritFail(String error);

        //查询作品参数
        GetWritActivityReqBean contractGetWritActivityReqBean();
    }


    /**
     * Despite its on prefix, onWrit is the presenter's request method, not a callback.
     */
    interface Presenter {

        //查询作品结果
        void onWrit(GetWritActivityReqBean getWritActivityReqBean);

    }
}
