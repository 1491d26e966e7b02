/*
 * Opens the file-selection screen on the TempDir action page. Its lifecycle overrides do nothing,
 * so the screen's behavior comes from IMBaseSelectFileActivity.
 */
package com.renrilio.imkit.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrilio.imkit.session.contract.SelectTempFileActivityContract;

public class SelectTempFileActivity extends IMBaseSelectFileActivity implements SelectTempFileActivityContract.View {





    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void destroyObj() {

    }



    @Override
    protected void removeCallBack() {

    }





    /**
     * Takes no id. The intent carries only the action page and a fixed parent directory name, and
     * the caller receives the result under requestCode.
     */
    public static void start(Activity activity , int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, SelectTempFileActivity.class);
        intent.putExtra("extra_action_page",IMBaseSelectFileActivity.ActionPage.TempDir);
        intent.putExtra("extra_parent_directory_name","临时文件");
        activity.startActivityForResult(intent,requestCode);
    }
}
