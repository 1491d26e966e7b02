/*
 * Passes court and identity lookups from the litigant view to a plain AppModel and returns the
 * results to the view. Identity lookups also hand back the caller's context values. It can also
 * measure an EditText to tell whether its text can scroll vertically.
 */
package com.renrilio.fb.module.tools.presenter;

import android.content.Context;
import android.widget.EditText;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterLitigantInfoActivityContract;
import com.renrilio.lib.data.http.bean.IdentityInfoResBean;
import com.renrilio.lib.data.http.bean.MatchCourtNameResBean;

public class RegisterLitigantInfoActivityPresenter implements RegisterLitigantInfoActivityContract.Presenter {

    private RegisterLitigantInfoActivityContract.View mView;
    private Context mContext;
    /**
     * A base AppModel is used directly here, because no screen-specific model exists for this
     * presenter.
     */
    private final AppModel mModel;

    public RegisterLitigantInfoActivityPresenter(Context context, RegisterLitigantInfoActivityContract.View view) {
        this.mContext = context;
        this.mView = view;

        mModel = new AppModel();
    }


    /**
     * The province and name go to courtList unchanged, and the result or error message is passed
     * straight to the view.
     */
    @Override
    public void matchCourtName(String province, String name) {
        mModel.courtList(mContext, province, name, new AppModel.AppModelCallback.courtListListener() {
            @Override
            public void onGetCourtSuccess(MatchCourtNameResBean resBean) {
                mView.onMatchCourNameSuccess(resBean);
            }

            @Override
            public void onGetCourtFail(String errorMsg) {
                mView.onMatchCourNameFail(errorMsg);
            }
        });
    }

    /**
     * Compares the text layout height with the box height inside the compound paddings.
     * getLayout() is null until the view has been laid out, so call this only after layout.
     */
    @Override
    public boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //文本布局的高度
        int scrollRange = editText.getLayout().getHeight();
        // Example: height 320 with paddings 10 and 10 gives a content height of 300.
        int contentHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        // Positive when the text is taller than the box, for example layout 500 minus content 300
        // gives 200.
        int scrollDifference = scrollRange - contentHeight;
        // The text fits exactly, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // With a difference of 200, scrollY 0 gives 0 < 199, which is true. With a negative
        // difference such as -50, scrollY 0 fails both tests and returns false.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * procedureSubject, type and position are captured and returned unchanged with a successful
     * result. A failure passes only the message.
     */
    @Override
    public void identityInfo(String idCard, final String procedureSubject, final int type, final int position) {
        mModel.identityInfo(mContext, idCard, new AppModel.AppModelCallback.identityInfoListener() {
            @Override
            public void onIdentityInfoSuccess(IdentityInfoResBean resBean) {
                mView.identityInfoSuccess(resBean, procedureSubject, type, position);
            }

            @Override
            public void onIdentityInfoFail(String msg) {
                mView.identityInfoFail(msg);
            }
        });
    }
}
