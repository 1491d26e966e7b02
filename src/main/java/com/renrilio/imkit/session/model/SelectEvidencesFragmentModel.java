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

/**
 * Lists evidence entries through the inherited getDirs request.
 */
public class SelectEvidencesFragmentModel extends IMModel implements SelectEvidencesFragmentContract.Model {

    @Override
    public void getEvidences(Context context, IMDirsReqBean bean, final onGetEvidencesListener mListener) {
        getDirs(context, bean, new IIMModel.getDirsListener() {
            @Override
            public void onGetDirsSuccess(IMDirsResBean result) {
                // Success fires only for a non-empty list. An empty or null result triggers no
                // callback at all, unlike the listings in IMBaseSelectFileFragmentModel.
                if (LibBaseUtils.noNull(mListener) && result != null && result.getFile() != null && result.getFile().size() > 0) {
                    List<IMDirInfo> list = new ArrayList<>();
                    list.addAll(result.getFile());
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

    public interface onGetEvidencesListener {
        void onGetEvidencesSuccess(List<IMDirInfo> evidences);

        void onGetEvidencesFail(String message);
    }
}
