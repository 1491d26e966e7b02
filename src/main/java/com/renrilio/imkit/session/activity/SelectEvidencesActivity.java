/*
 * Opens the file-selection screen for evidence. The directory id given to start picks either a
 * case-scoped or a personal evidence page. Its own lifecycle overrides are empty.
 */
package com.renrilio.imkit.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrilio.imkit.session.contract.SelectEvidencesActivityContract;

public class SelectEvidencesActivity extends IMBaseSelectFileActivity implements SelectEvidencesActivityContract.View {





    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void destroyObj() {

    }



    @Override
    protected void removeCallBack() {

    }








    public static void start(Activity activity , long targetDirectoryID,int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, SelectEvidencesActivity.class);
        // The id goes in on both branches, so the started screen always finds extra_directory_id,
        // even when it is 0.
        intent.putExtra("extra_directory_id",targetDirectoryID);

        // Only zero selects the Evidence page. For example, start(a, 0, 7) sends
        // ActionPage.Evidence, while start(a, 42, 7) and start(a, -1, 7) both send
        // ActionPage.CaseEvidence, each with its own fixed parent directory name.
        if(targetDirectoryID!=0){
            intent.putExtra("extra_parent_directory_name","证据");
            intent.putExtra("extra_action_page",IMBaseSelectFileActivity.ActionPage.CaseEvidence);
        }else{
            intent.putExtra("extra_parent_directory_name","我的证据");
            intent.putExtra("extra_action_page",IMBaseSelectFileActivity.ActionPage.Evidence);
        }

        activity.startActivityForResult(intent,requestCode);
    }
}
