/*
 * Declares the litigant-info contract. The presenter looks up courts by province and name, looks
 * up identity info for an ID number, and tests whether an EditText can scroll vertically. The view
 * receives the results, checks its own input and copies it into the request bean.
 */
package com.renrilio.fb.module.tools.contract;

import android.widget.EditText;

import com.renrilio.lib.data.http.bean.IdentityInfoResBean;
import com.renrilio.lib.data.http.bean.MatchCourtNameResBean;

public interface RegisterLitigantInfoActivityContract {
    interface View {
        void onMatchCourNameSuccess(MatchCourtNameResBean resBean);

        void onMatchCourNameFail(String message);

        /**
         * procedureSubject, type and position go out with the identity request and come back
         * unchanged, so the view can match the result to the entry that asked for it.
         */
        void identityInfoSuccess(IdentityInfoResBean resBean, String procedureSubject, int type, int position);

        void identityInfoFail(String message);

        boolean checkSubmitInfo();

        void updateReqBeanInfo();

        void stepProgress(int step);
    }

    interface Presenter {
        void matchCourtName(String str, String str2);

        boolean canVerticalScroll(EditText editText);

        void identityInfo(String inputText, String procedureSubject, int type, int position);
    }
}
