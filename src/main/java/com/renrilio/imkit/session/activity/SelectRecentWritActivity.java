/*
 * Opens the file-selection screen for writs, either scoped to one case or unscoped, depending on
 * the id given to start. The lifecycle overrides are empty hooks.
 */
package com.renrilio.imkit.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrilio.imkit.session.contract.SelectWritActivityContract;

public class SelectRecentWritActivity extends IMBaseSelectFileActivity implements SelectWritActivityContract.View {




    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void destroyObj() {

    }



    @Override
    protected void removeCallBack() {

    }




    public static void start(Activity activity , long writId,int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, SelectRecentWritActivity.class);
        // -1 is the only unscoped value here, unlike the zero check in SelectEvidencesActivity.
        // start(a, -1, 3) sends ActionPage.Writ with no id, while start(a, 15, 3) stores 15 under
        // extra_case_id and sends CaseWrit.
        if(writId!=-1){
            intent.putExtra("extra_case_id",writId);
            intent.putExtra("extra_action_page",IMBaseSelectFileActivity.ActionPage.CaseWrit);
            intent.putExtra("extra_parent_directory_name","文书");
        }else{
            intent.putExtra("extra_action_page",IMBaseSelectFileActivity.ActionPage.Writ);
            intent.putExtra("extra_parent_directory_name","案件");
        }

        activity.startActivityForResult(intent,requestCode);
    }
}
