/*
 * MVP contract for adding and deleting tags: the presenter's addTag and deleteTag each report back
 * through a success or fail callback on the view, and Model declares nothing.
 */
package com.renrilio.fb.module.mine.contract;

import com.renrilio.lib.data.http.bean.AddTagResBean;
import com.renrilio.lib.data.http.bean.DeleteTagResBean;

/**
 * @description: 添加标签界面Contract
 **/
public interface LabelContract {
    interface Model {
    }

    interface View {

        //插入标签成功回调
        void onAddTagSuccess(String orgTag, AddTagResBean addTagResBean);

        //插入标签失败回调
        void onAddTagFail(String error);

        //删除标签成功回调
        void onDeleteTagSuccess(DeleteTagResBean deleteTagResBean);

        //删除标签失败回调
        void onDeleteTagFail(String error);

    }

    interface Presenter {
        /**
         * addTag takes the tag text and deleteTag a tag id; the add success callback hands the
         * original text back with the response.
         */
        void addTag(String tag);
        void deleteTag(String tagId);
    }
}
