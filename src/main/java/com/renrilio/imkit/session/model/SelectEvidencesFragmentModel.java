/*
 * Fetches evidence entries by passing the request to the inherited directory listing and repacking
 * the response as a List<IMDirInfo> for an onGetEvidencesListener. Failure messages pass through
 * unchanged.
 */
package com.renrilio.imkit.session.model;

import android.content.Context;

import com.brirofen.utils.LibBaseUtils;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.common.http.bean.IMDirsResBean;
import com.renrilio.imkit.common.http.model.IIMModel;
import com.renrilio.imkit.common.http.model.IMModel;
import com.renrilio.imkit.session.contract.SelectEvidencesFragmentContract;

import java.util.ArrayList;
import java.util.List;

public class SelectEvidencesFragmentModel extends IMModel implements SelectEvidencesFragmentContract.Model {

    @Override
    public void getEvidences(Context context, IMDirsReqBean bean, final onGetEvidencesListener mListener) {
        // The request bean is sent as given; its pid is neither set nor checked here, so the
        // caller decides which folder is listed.
        getDirs(context, bean, new IIMModel.getDirsListener() {
            @Override
            public void onGetDirsSuccess(IMDirsResBean result) {
                // Success always fires. An empty or null result is reported as an empty list.
                if (LibBaseUtils.noNull(mListener)) {
                    List<IMDirInfo> list = new ArrayList<>();
                    if (result != null && result.getFile() != null) {
                        list.addAll(result.getFile());
                    }
                    // The list is a fresh copy, so the receiver can modify it without changing the
                    // response.
                    mListener.onGetEvidencesSuccess(list);
                }
            }

            @Override
            public void onGetDirsFail(String message) {
                if (LibBaseUtils.noNull(mListener)) {
                    mListener.onGetEvidencesFail(message);
                }
            }
        });
    }

    /**
     * Callers receive either a copied entry list or the failure message; with a null listener both
     * are dropped.
     */
    public interface onGetEvidencesListener {
        void onGetEvidencesSuccess(List<IMDirInfo> evidences);

        void onGetEvidencesFail(String message);
    }
}
