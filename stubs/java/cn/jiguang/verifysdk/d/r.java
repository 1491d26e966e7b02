// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): builds the operator sign-in page
// that the project's CtLoginActivity shows: a back button (id 1001), the masked number, the
// sign-in button (id 1007) and an "other ways" link, with a busy indicator.
package cn.jiguang.verifysdk.d;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.verifysdk.a_2;

public class r {

    public enum b {
        OPERATOR_CU,
        OPERATOR_CT
    }

    private static final int ID_BACK = 1001;
    private static final int ID_LOGIN = 1007;

    private final b mOperator;
    private final String mPhone;
    private String mLogo;
    private a_2 mOtherWaysListener;
    private Button mLoginButton;
    private ProgressBar mProgress;

    public r(b operator, String phone, Activity activity) {
        mOperator = operator;
        mPhone = phone;
    }

    /** Drawable name of the logo shown above the number. */
    public void a(String logo) {
        mLogo = logo;
    }

    /** Listener of the "other sign-in ways" link. */
    public void a(a_2 listener) {
        mOtherWaysListener = listener;
    }

    /**
     * Sets up the page in the activity; clicks on back and sign-in go to the activity when it
     * is a click listener. False when there is no number to offer.
     */
    public boolean a(Activity activity) {
        if (TextUtils.isEmpty(mPhone)) {
            return false;
        }
        View.OnClickListener clicks = activity instanceof View.OnClickListener
                ? (View.OnClickListener) activity : null;

        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView back = new TextView(activity);
        back.setId(ID_BACK);
        back.setText("返回");
        back.setOnClickListener(clicks);
        page.addView(back);

        if (!TextUtils.isEmpty(mLogo)) {
            int res = activity.getResources().getIdentifier(mLogo, "drawable", activity.getPackageName());
            if (res != 0) {
                ImageView logo = new ImageView(activity);
                logo.setImageResource(res);
                page.addView(logo);
            }
        }

        TextView number = new TextView(activity);
        number.setText(mask(mPhone));
        page.addView(number);

        TextView operator = new TextView(activity);
        operator.setText(mOperator == b.OPERATOR_CT ? "天翼账号提供认证服务" : "中国联通提供认证服务");
        page.addView(operator);

        mLoginButton = new Button(activity);
        mLoginButton.setId(ID_LOGIN);
        mLoginButton.setText("本机号码一键登录");
        mLoginButton.setOnClickListener(clicks);
        page.addView(mLoginButton);

        mProgress = new ProgressBar(activity);
        mProgress.setVisibility(View.GONE);
        page.addView(mProgress);

        TextView otherWays = new TextView(activity);
        otherWays.setText("其他登录方式");
        otherWays.setOnClickListener(mOtherWaysListener);
        page.addView(otherWays);

        activity.setContentView(page);
        return true;
    }

    /** The page is going away. */
    public void a() {
        mLoginButton = null;
        mProgress = null;
    }

    /** Busy: the sign-in request is on its way. */
    public void b() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mLoginButton.setEnabled(false);
        }
    }

    /** No longer busy. */
    public void c() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mLoginButton.setEnabled(true);
        }
    }

    /** "13812345678" becomes "138****5678". */
    private static String mask(String phone) {
        if (phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
