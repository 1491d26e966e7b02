/*
 * Shows a login screen for one of two operators, chosen by the "operator" extra. onCreate reads
 * the phone number, app credentials and logo from the launching intent, builds the r helper around
 * them, and sends login clicks to the auth helper for that operator. Any value other than "CT",
 * including a missing extra or a null intent, keeps the CU path. If uiHelper.a(this) returns false
 * or setup throws, the activity finishes at once, and in the false case the active helper first
 * gets code 6003. The back view and back key report 6002 before finishing.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jiguang.verifysdk.d.g;
import cn.jiguang.verifysdk.d.m;
import cn.jiguang.verifysdk.d.r;
import cn.jiguang.verifysdk.e.i;

public class CtLoginActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "CtLoginActivity";

    private r.b operator;
    private g ctAuthHelper;
    private m cuAuthHelper;
    /**
     * appId and appSecret are only used by the CU login call in onClick.
     */
    private String appId;
    /**
     * Read from the intent only when the operator is "CT", so it stays null on the CU path.
     */
    private String accessCode;
    private r uiHelper;
    private String appSecret;
    private String logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String phoneNumber = "";
        try {
            // Set before the intent is read, so a null intent or an unrecognised "operator" value
            // still leaves a valid operator.
            operator = r.b.OPERATOR_CU;
            if (null != intent) {
                phoneNumber = intent.getStringExtra("mobile");
                String opt = intent.getStringExtra("operator");
                appId = intent.getStringExtra("appId");
                appSecret = intent.getStringExtra("appSecret");
                logo = intent.getStringExtra("logo");

                if ("CU".equals(opt)) {
                    operator = r.b.OPERATOR_CU;
                } else if ("CT".equals(opt)) {
                    accessCode = intent.getStringExtra("accessCode");
                    operator = r.b.OPERATOR_CT;
                }
            }
            // Both helpers are fetched whatever the operator is, but only the one matching
            // operator is ever called.
            cuAuthHelper = m.a(this);
            ctAuthHelper = g.a();
            uiHelper = new r(operator, phoneNumber, this);
            uiHelper.a(logo);
            uiHelper.a(new a_2(this));
            // On a false result the screen closes without showing login, after passing 6003 to the
            // selected operator's helper; a null helper is skipped, but finish still runs.
            if (!uiHelper.a(this)) {
                if (operator == r.b.OPERATOR_CU) {
                    if (null != cuAuthHelper) {
                        cuAuthHelper.a(6003);
                    }
                } else if (operator == r.b.OPERATOR_CT) {
                    if (null != ctAuthHelper) {
                        ctAuthHelper.a(6003);
                    }
                }
                finish();
            }
        } catch (Throwable e) {
            // Any failure during setup, including from the helper lookups, finishes the activity
            // without notifying either helper.
            i.g(TAG, "init CtLoginActivity error:" + e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.a();
    }

    /**
     * Only the helper for the current operator receives 6002, and finish runs even when that
     * helper is null.
     */
    final void finishSelf() {
        if (operator == r.b.OPERATOR_CU) {
            if (null != cuAuthHelper) {
                cuAuthHelper.a(6002);
            }
        } else if (operator == r.b.OPERATOR_CT) {
            if (null != ctAuthHelper) {
                ctAuthHelper.a(6002);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishSelf();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by the fixed ids 1001 and 1007; clicks on any other id are ignored.
        switch (view.getId()) {
            case 1001: // back
                finishSelf();
                break;
            case 1007: // login
                uiHelper.b();
                try {
                    if (operator == r.b.OPERATOR_CU) {
                        // The CU helper is looked up again through m.a(this) instead of using the
                        // field, and the result goes to a b_2 bound to this activity.
                        m.a(this).a(appId, appSecret, new b_2(CtLoginActivity.this));
                    } else if (operator == r.b.OPERATOR_CT){
                        // This local shadows the field and fetches the helper again; a null result
                        // means the click does nothing beyond uiHelper.b().
                        g ctAuthHelper = g.a();
                        if (null != ctAuthHelper) {
                            ctAuthHelper.a(accessCode, new c_2(CtLoginActivity.this));
                        }
                    }
                } catch (Throwable e) {
                    i.g(TAG, "click login button error:" + e);
                    // After a throw, it logs and calls uiHelper.c() after the earlier b() call,
                    // and the activity stays open.
                    uiHelper.c();
                }
                break;
        }
    }
}
