/*
 * Keeps the register case records in the app's shared-preferences store as one JSON array under
 * the key "local_online_cases". Saving turns the request bean into a record and reads and parses
 * the whole stored list. It then replaces or appends the record by its local id and writes the
 * whole list back. Reading only parses the stored text. Both methods share one Gson instance that
 * is created on first use.
 */
package com.renrilio.fb.module.tools.presenter.base;

import android.app.Activity;
import android.content.Context;

import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.lib.data.http.bean.GetOnlineRegisterRecordResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppRegisterBasePresenter extends AppBasePresenter implements AppRegisterBasePresent {

    /**
     * Created by whichever method runs first, then reused by both.
     */
    private Gson mGson;

    public AppRegisterBasePresenter(Activity hostActivity, Context context) {
        super(hostActivity, context);
    }

    @Override
    public void saveRegisterInfo2Local(RegisterCaseReqBean registerCaseReqBean) {
        // Copies the request into a record by serialising it to JSON and parsing it back, so only
        // fields whose JSON names match carry over.
        GetOnlineRegisterRecordResBean.RecordsBean cp = GsonUtil.GsonToBean(
                GsonUtil.GsonString(registerCaseReqBean), GetOnlineRegisterRecordResBean.RecordsBean.class);
        // An empty string is the default when nothing has been saved yet.
        String localRegisters = (String) AppApplication.getInstance().getSPUtils().get("local_online_cases", "");
        if(mGson == null){
            mGson = new Gson();
        }
        List<GetOnlineRegisterRecordResBean.RecordsBean> list = mGson.fromJson(localRegisters,
                new TypeToken<List<GetOnlineRegisterRecordResBean.RecordsBean>>() {
                }.getType());
        // Gson yields null for the empty default, so the first save starts from an empty list.
        if(list == null){
            list = new ArrayList<>();
        }
        int foot = -1;
        // A nonzero local id marks a record saved before, so the first stored record with the same
        // id is located to be replaced.
        if(cp.getLocalOnlineId() != 0){
            for(int i=0;i<list.size();i++){
                if(cp.getLocalOnlineId() == list.get(i).getLocalOnlineId()){
                    foot = i;
                    break;
                }
            }
        } else {
            // A new record gets the current time in milliseconds as its local id, so the search is
            // skipped and it is appended below.
            cp.setLocalOnlineId(TimeFormatter.currentTimeMillis());
        }

        // Replacing keeps the record's position. With stored ids [5, 7] and an incoming id 5, foot
        // is 0; adding at 1 gives [5, new 5, 7] and removing index 0 leaves [new 5, 7]. A nonzero
        // id that is not found is appended like a new record.
        if(foot != -1){
            list.add(foot+1, cp);
            list.remove(foot);
        } else {
            list.add(cp);
        }
        // The whole list is serialised and rewritten, so the stored value holds every record, not
        // just the changed one.
        String strBeans = GsonUtil.GsonString(list);
        AppApplication.getInstance().getSPUtils().put("local_online_cases", strBeans);
    }

    @Override
    public List<GetOnlineRegisterRecordResBean.RecordsBean> getLocalRegisterInfos() {
        String localRegisters = (String) AppApplication.getInstance().getSPUtils().get("local_online_cases", "");
        if(mGson == null){
            mGson = new Gson();
        }
        // Returns null, not an empty list, when nothing has been stored yet, so callers must check
        // for it.
        List<GetOnlineRegisterRecordResBean.RecordsBean> list = mGson.fromJson(localRegisters,
                new TypeToken<List<GetOnlineRegisterRecordResBean.RecordsBean>>() {
                }.getType());
        return list;
    }
}
