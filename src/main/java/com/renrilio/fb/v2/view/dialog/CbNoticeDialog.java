/*
 * Shows a hearing notice taken from a CbMessage and lets the user pick which of the case's
 * contacts get an SMS, plus one typed number. After the window is created, ButterKnife binds the
 * views, the header texts are filled from message.msg and the contact list is fetched through
 * AppModel. Only contacts with a phone are listed, and tapping a row toggles its isNotNeedSend
 * flag. The sms button validates the typed number, joins the selected phones with commas,
 * dismisses and passes them to OnNoticeInterface; the wx button dismisses and calls its own
 * callback. Bindings are dropped on detach and restored on the next attach.
 */
package com.renrilio.fb.v2.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 开庭提醒短信谁接收
 */
public class CbNoticeDialog extends ProgressDialog
{
    /**
     * Bound from the dialog's decor view by CbNoticeDialog_ViewBinding; all of these fields are
     * null between onDetachedFromWindow and the next attach.
     */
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
    @BindView(R.id.phone_list_view)
    RecyclerView phone_list_view;

    /**
     * Supplied by the constructor and read only after onCreate; its msg must be non-null, since
     * initView and requestContactInfo dereference it.
     */
    private CbMessage message;
    private OnNoticeInterface onInterface;
    private CbContactAdapter cbContactAdapter;
    /**
     * Holds the live binding, or Unbinder.EMPTY after detach; the EMPTY marker guards against
     * unbinding twice, which the binding rejects with an exception.
     */
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before bind: it sets the content view, and the binding looks the views up
        // in the window's decor view, failing on any that are absent. initView in turn needs the
        // bound fields.
        init(getContext());
        unbinder= ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dialog.onCreate runs once per instance, so when a dismissed dialog is shown again, the
        // fields cleared on detach are rebound here. On the first show onCreate has already bound
        // them, and unbinder is not EMPTY.
        if(unbinder== Unbinder.EMPTY) {
            unbinder= ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(unbinder!= Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder= Unbinder.EMPTY;
        }
    }

    public CbNoticeDialog(@NonNull Context context,CbMessage message)
    {
        super(context);
        this.message=message;
    }

    private void init(Context context) {
        setContentView(R.layout.view_cb_notice);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wmlp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window work with the input method, so the
        // keyboard can open for otherPhoneEdit.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void initView()
    {
        titleText.setText("开庭公告");
        // The lines show the formatted ktdate, getAh(), the case name, then fymc, the judge and
        // getKtft() joined by runs of spaces.
        titleText1.setText(TimeFormatter.getTimeShowString(message.msg.ktdate,false));
        titleText2.setText(message.msg.getAh());
        titleText3.setText(message.msg.getCaseName());
        titleText4.setText(message.msg.fymc +"   "+message.msg.getJudge()+"     "+message.msg.getKtft());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        phone_list_view.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows appear when requestContactInfo delivers them.
        cbContactAdapter =new CbContactAdapter(R.layout.item_cb_contact,null);
        cbContactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only positions inside the current list are acted on.
                if(position>=0&&cbContactAdapter.getData()!=null&&cbContactAdapter.getData().size()>0&&position<cbContactAdapter.getData().size()) {
                    GetCaseInfoRes.ContactInfo contactInfo =  cbContactAdapter.getData().get(position);
                    // Flipping isNotNeedSend toggles whether getChoosePhone includes this
                    // contact's phone; the whole list is redrawn so convert shows the new checkbox
                    // image.
                    contactInfo.isNotNeedSend=!contactInfo.isNotNeedSend;

                    cbContactAdapter.notifyDataSetChanged();

                }
            }
        });
        phone_list_view.setAdapter(cbContactAdapter);

        requestContactInfo();
    }

    private void requestContactInfo()
    {
        // onFail does nothing, which leaves the list empty; a typed number can still be sent.
        AppModel.getInstance().getCaseDetail(this.getContext(), this.message.msg.caseId,new AppModel.AppModelCallback.apiCallback<GetCaseInfoRes>() {
            @Override
            public void onFail(String error) {

            }

            @Override
            public void onSuccess(GetCaseInfoRes getCaseInfoRes) {

                if(getCaseInfoRes!=null&&getCaseInfoRes.litigantList!=null){
                    List<GetCaseInfoRes.ContactInfo> phoneViewList =new ArrayList<>();
                    for(GetCaseInfoRes.ContactInfo contactInfo : getCaseInfoRes.litigantList){
                        // Contacts with an empty phone are left out, so every row has a number.
                        // Each contact's incoming isNotNeedSend value sets its initial checkbox.
                        if(!StringUtil.isEmpty(contactInfo.phone))
                        phoneViewList.add(contactInfo);
                    }
                    // setNewInstance replaces the adapter's list with this one and refreshes the
                    // view.
                    cbContactAdapter.setNewInstance(phoneViewList);
                }

            }
        });
    }

    /**
     * Builds a comma-separated string from the phone of every contact not marked isNotNeedSend, in
     * list order, then appends the typed text. Example: rows 111 (selected), 222 (unselected) and
     * 333 (selected), plus typed 444, give 111,333,444; nothing selected and nothing typed gives
     * an empty string.
     */
    private String getChoosePhone()
    {
        StringBuilder stringBuilder=new StringBuilder();
        if(cbContactAdapter.getData()!=null&&cbContactAdapter.getData().size()>0)
        {
            for(int i=0; i < cbContactAdapter.getData().size(); i++)
            {
                GetCaseInfoRes.ContactInfo data=cbContactAdapter.getData().get(i);
                if(!data.isNotNeedSend)
                {
                    if(stringBuilder.length()>0)
                    {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(data.phone);
                }
            }
        }

        // The typed text is added as it is, untrimmed; the sms branch checks its format before
        // calling this.
        String otherPhones=otherPhoneEdit.getText().toString();
        if(otherPhones.length()>0)
        {
            if(stringBuilder.length()>0)
            {
                stringBuilder.append(",");
            }
            stringBuilder.append(otherPhones);
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.close, R.id.sms_notifyBtn, R.id.wx_notifyBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                this.dismiss();
                break;
            case R.id.sms_notifyBtn:

                String otherPhones=otherPhoneEdit.getText().toString();
                // A typed number is validated only when present; an empty field is allowed as long
                // as some contact is selected.
                if(otherPhones.length()>0&&!FileUtil.isMobileNo(otherPhones))
                {
                    StyleableToast styleableToast=new StyleableToast(this.getContext(),"请输入有效的手机号码", Toast.LENGTH_SHORT);
                    styleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
                    styleableToast.setTextColor(Color.WHITE);
                    styleableToast.setMaxAlpha();
                    styleableToast.show();
                    return;
                }

                String phones=getChoosePhone();
                // Rejects the send when no contact is selected and no number is typed; the dialog
                // stays open.
                if(StringUtil.isEmpty(phones))
                {
                    StyleableToast styleableToast=new StyleableToast(this.getContext(),"请选择或者填入对方手机号码", Toast.LENGTH_SHORT);
                    styleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
                    styleableToast.setTextColor(Color.WHITE);
                    styleableToast.setMaxAlpha();
                    styleableToast.show();
                    return;
                }
                // Dismissed before the callback fires; the listener receives only the phone
                // string.
                this.dismiss();
                if (onInterface != null) {
                    onInterface.onNoticeUserBySms(phones);
                }

                break;
            case R.id.wx_notifyBtn:
                // Dismisses and notifies without reading any selection.
                this.dismiss();
                if (onInterface != null) {
                    onInterface.onNoticeUserByWx();
                }
                break;
        }
    }

    public void setOnNoticeInterface( OnNoticeInterface onInterface)
    {
        this.onInterface=onInterface;
    }

    public interface OnNoticeInterface
    {
        void onNoticeUserBySms(String phones);
        void onNoticeUserByWx();
    }


    /**
     * Renders each contact's name and phone with a checkbox image that reflects isNotNeedSend.
     */
    public static class CbContactAdapter extends BaseQuickAdapter<GetCaseInfoRes.ContactInfo, BaseViewHolder> implements LoadMoreModule {

        public CbContactAdapter(int layoutResId, @Nullable List<GetCaseInfoRes.ContactInfo> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, GetCaseInfoRes.ContactInfo pair) {
            // isNotNeedSend true shows the unchecked image, so a checked row means the phone will
            // be sent to.
            baseViewHolder.setImageResource(R.id.checkImageView,pair.isNotNeedSend? R.drawable.nim_contact_checkbox_unchecked: R.drawable.nim_contact_checkbox_checked_green);

            baseViewHolder.setText(R.id.name,pair.name);
            baseViewHolder.setText(R.id.phone,pair.phone);
        }
    }
}
