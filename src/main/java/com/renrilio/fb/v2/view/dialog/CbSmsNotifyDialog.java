/*
 * Shows a dialog for choosing which litigants of a case get an SMS notice. On create it sets the
 * layout, binds the views, fills the header from the passed message and asks AppModel for the
 * case's litigants, keeping only those that have a phone number. Tapping a row flips that
 * contact's isNotNeedSend flag. The send button joins every still-selected phone and any typed
 * number into one comma-separated string, closes the dialog and hands the string to the registered
 * OnNoticeInterface.
 */
package com.renrilio.fb.v2.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.CbMessage;
import com.renrilio.lib.data.http.bean.v2.GetCaseInfoRes;
import com.renrilio.lib.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

//短信通知方式
public class CbSmsNotifyDialog extends ProgressDialog {
    /**
     * Holds the view binding; it is swapped for Unbinder.EMPTY after unbinding so a repeated
     * detach does not unbind twice, which the binding class rejects with an exception.
     */
    protected Unbinder unbinder;
    /**
     * Source of the header texts and of the caseId used to fetch contacts; initView reads
     * message.msg at once, so neither may be null.
     */
    private CbMessage message;

    @BindView(R.id.phone_list_view)
    RecyclerView phone_list_view;

    @BindView(R.id.title)
    TextView titleText;

    @BindView(R.id.text1)
    TextView titleText1;

    @BindView(R.id.text2)
    TextView titleText2;

    @BindView(R.id.text3)
    TextView titleText3;

    @BindView(R.id.text4)
    TextView titleText4;

    @BindView(R.id.otherPhoneEdit)
    EditText otherPhoneEdit;

    /**
     * Holds the contact rows; its data list is the selection state that getChoosePhone reads.
     */
    private CbContactAdapter cbContactAdapter;

    public CbSmsNotifyDialog(Context context, CbMessage message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks up each view by id and fails
        // on a missing one; binding in turn must come before initView, which writes to the bound
        // fields.
        init(getContext());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = Unbinder.EMPTY;
        }
    }

    private void init(Context context) {
        setContentView(R.layout.view_cb_choose_phone_to_notify);
        //获取dialog对应的window
        Window window = getWindow();
        //获得dialog所有的布局参数
        WindowManager.LayoutParams params = window.getAttributes();
        // Wrapping content sizes the dialog to its layout instead of the theme's default window
        // size.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置布局参数
        window.setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //允许弹出输入法
    }


    private void initView() {
        titleText.setText("短信通知");
        titleText1.setText(TimeFormatter.getTimeShowString(message.msg.ktdate, false));
        titleText2.setText(message.msg.getAh());
        titleText3.setText(message.msg.getCaseName());
        titleText4.setText(message.msg.fymc + "   " + message.msg.getJudge()
                + "     " + message.msg.getKtft());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        phone_list_view.setLayoutManager(mLayoutManager);
        cbContactAdapter = new CbContactAdapter(R.layout.item_cb_contact, null);
        cbContactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against a negative position or one past the end of the data, so the get()
                // below cannot throw.
                if (position < 0) {
                    return;
                }

                if (cbContactAdapter.getData() == null
                        || cbContactAdapter.getData().size() <= 0) {
                    return;
                }

                if (position >= cbContactAdapter.getData().size()) {
                    return;
                }

                GetCaseInfoRes.ContactInfo contactInfo = cbContactAdapter.getData().get(position);
                // Toggling the flag is the whole selection model: false means the number will be
                // sent. The full refresh re-runs convert, so the row's checkbox icon follows the
                // flag.
                contactInfo.isNotNeedSend = !contactInfo.isNotNeedSend;
                cbContactAdapter.notifyDataSetChanged();
            }
        });
        phone_list_view.setAdapter(cbContactAdapter);


        requestContactInfo();

    }

    private void requestContactInfo() {
        // Fetches the case detail by the message's caseId; the litigants found there become the
        // selectable rows.
        AppModel.getInstance().getCaseDetail(getContext(), message.msg.caseId, new AppModel.AppModelCallback.apiCallback<GetCaseInfoRes>() {
            @Override
            public void onSuccess(GetCaseInfoRes res) {
                if (res != null && res.litigantList != null) {
                    //首先过滤没有手机号的
                    List<GetCaseInfoRes.ContactInfo> list = new ArrayList<>();
                    // For example, litigants with phones 111, empty and 222 yield two rows, 111
                    // and 222.
                    for (GetCaseInfoRes.ContactInfo contactInfo : res.litigantList) {
                        if (StringUtil.isEmpty(contactInfo.phone) == false) {
                            list.add(contactInfo);
                        }
                    }
                    cbContactAdapter.setNewInstance(list);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Builds the recipient string from every row whose isNotNeedSend is false, in list order, then
     * the typed number, separated by commas with none leading. With rows 111 (selected) and 222
     * (deselected) and 333 typed, the result is 111,333; with nothing selected or typed it is
     * empty.
     */
    private String getChoosePhone() {
        StringBuilder stringBuilder = new StringBuilder();
        if (cbContactAdapter.getData() != null && cbContactAdapter.getData().size() > 0) {
            for (int i = 0; i < cbContactAdapter.getData().size(); i++) {
                GetCaseInfoRes.ContactInfo contactInfo = cbContactAdapter.getData().get(i);
                if (contactInfo.isNotNeedSend == false) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }

                    stringBuilder.append(contactInfo.phone);
                }
            }
        }

        // The typed text is appended as entered; onViewClicked checks it before calling here.
        String otherPhone = otherPhoneEdit.getText().toString();
        if (otherPhone.length() > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(otherPhone);
        }

        return stringBuilder.toString();
    }

    @OnClick({R.id.close, R.id.sms_notifyBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.sms_notifyBtn:
                String otherPhone = otherPhoneEdit.getText().toString();
                // An empty field is allowed, since selected rows alone can carry the send; only a
                // non-empty entry must pass the mobile-number check.
                if (otherPhone.length() > 0) {
                    if (FileUtil.isMobileNo(otherPhone) == false) {
                        StyleableToast st = new StyleableToast(getContext(), "请输入有效的手机号码", Toast.LENGTH_SHORT);
                        st.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
                        st.setTextColor(Color.WHITE);
                        st.setMaxAlpha();
                        st.show();
                        return;
                    }
                }
                String choosePhone = getChoosePhone();
                // An empty result means no row is selected and nothing was typed.
                if (StringUtil.isEmpty(choosePhone)) {
                    StyleableToast st = new StyleableToast(getContext(), "请选择或者填入对方手机号码", Toast.LENGTH_SHORT);
                    st.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
                    st.setTextColor(Color.WHITE);
                    st.setMaxAlpha();
                    st.show();
                } else {
                    // The dialog closes before the callback fires, and the string is passed on
                    // only when a listener has been set.
                    dismiss();
                    //给对方发送短信
                    if (onInterface != null) {
                        onInterface.onNoticeUserBySms(choosePhone);
                    }
                }
                break;
        }
    }

    /**
     * Renders each contact as a checkbox icon, name and phone; the icon reflects isNotNeedSend,
     * which the dialog's click handler toggles.
     */
    public static class CbContactAdapter extends BaseQuickAdapter<GetCaseInfoRes.ContactInfo, BaseViewHolder> implements LoadMoreModule {

        public CbContactAdapter(int layoutResId, List<GetCaseInfoRes.ContactInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetCaseInfoRes.ContactInfo item) {
            helper.setImageResource(R.id.checkImageView,
                    item.isNotNeedSend ? R.drawable.nim_contact_checkbox_unchecked : R.drawable.nim_contact_checkbox_checked_green);

            helper.setText(R.id.name, item.name);
            helper.setText(R.id.phone, item.phone);
        }
    }

    /**
     * Receives the chosen numbers when sending goes through; if it stays null, the send button
     * only closes the dialog.
     */
    private OnNoticeInterface onInterface;

    public void setOnNoticeInterface(OnNoticeInterface onInterface) {
        this.onInterface = onInterface;
    }

    public interface OnNoticeInterface {
        void onNoticeUserBySms(String phone);
    }
}
