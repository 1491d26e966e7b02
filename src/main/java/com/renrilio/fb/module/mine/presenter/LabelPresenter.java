/*
 * Adds and removes tags for the logged-in user. Each call hands the request to an AppModel that
 * the presenter owns, then relays success or failure to the view through an anonymous listener.
 * Both calls read the user id from AppCache at call time and do nothing when the view is null.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.LabelContract;
import com.renrilio.lib.data.http.bean.AddTagResBean;
import com.renrilio.lib.data.http.bean.DeleteTagResBean;

/**
 * 标签相关业务实现
 */
public class LabelPresenter implements LabelContract.Presenter {


    /**
     * Created once in the constructor and used for every tag request this presenter makes.
     */
    private final AppModel mModel;
    private LabelContract.View mView;
    private Activity mActivity;
    /**
     * Passed to the model on each call, together with a loading message string.
     */
    private Context mContext;


    public LabelPresenter(Activity activity, Context context, LabelContract.View view) {
        mActivity = activity;
        mContext = context;
        mView = view;
        mModel = new AppModel();
    }

    @Override
    public void addTag(String tagName) {
        if (null == mView) {
            return;
        }
        String loginUserId = AppCache.getInstance().getLoginUserId();
        // The model receives the context, the loading text, the tag name and the user id, and the
        // listener maps its two outcomes onto the view.
        mModel.addTag(mContext, "添加中...", tagName, loginUserId, new AppModel.AppModelCallback.AddTagListener() {
            @Override
            public void onAddTagSuccess(AddTagResBean resBean) {
                // The tagName captured from the outer call goes back with the response bean, so
                // the view knows which name the result belongs to.
                mView.onAddTagSuccess(tagName, resBean);

            }

            @Override
            public void onAddTagsFail(String errorMsg) {
                mView.onAddTagFail(errorMsg);
            }
        });

    }

    @Override
    public void deleteTag(String tagId) {
        if (null == mView) {
            return;
        }
        String loginUserId = AppCache.getInstance().getLoginUserId();
        // A tag id, not a name, picks the tag to remove, and on success only the response bean is
        // passed back.
        mModel.deleteTag(mContext, "删除中...", tagId, loginUserId, new AppModel.AppModelCallback.DeleteTagListener() {
            @Override
            public void onDeleteTagSuccess(DeleteTagResBean resBean) {
                mView.onDeleteTagSuccess(resBean);
            }

            @Override
            public void onDeleteTagFail(String errorMsg) {
                mView.onDeleteTagFail(errorMsg);
            }
        });
    }
}
