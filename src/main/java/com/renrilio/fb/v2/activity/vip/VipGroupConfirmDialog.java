/*
 * Shows a full-width dialog for joining a group purchase. It displays the product name, up to
 * three avatars, a masked organiser name and a live countdown with the number of seats left. The
 * constructor copies the group data and onCreate builds the views. show and dismiss start and stop
 * a CountDownTimer whose ticks redraw the countdown line every 10 ms. Tapping the join button
 * dismisses the dialog, then calls the registered OnInterface listener if one is set.
 */
package com.renrilio.fb.v2.activity.vip;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.bumptech.glide.Glide;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VipGroupInfo;

public class VipGroupConfirmDialog extends ProgressDialog {
    private TextView text1;
    private TextView text2;
    private CountDownTimerEx counterTimerTask = null;
    /**
     * A private copy, filled field by field in the constructor, so the dialog counts down from the
     * totalSeconds it was given, independent of the caller's object.
     */
    private VipGroupInfo groupInfo=new VipGroupInfo();

    public VipGroupConfirmDialog(Context context, VipGroupInfo info) {
        super(context);
        groupInfo.totalNum=info.totalNum;
        groupInfo.hasNum=info.hasNum;
        groupInfo.totalSeconds=info.totalSeconds;
        groupInfo.userName=info.userName;
        groupInfo.userId=info.userId;
        groupInfo.url=info.url;
        groupInfo.pid=info.pid;
        groupInfo.commodityId=info.commodityId;
        groupInfo.commodityName=info.commodityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built here, not in the constructor, because setContentView and
        // findViewById need the dialog's window to exist.
        init(getContext());
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_vip_group_confirm);
        // Widens the window to the screen width with height fitted to content; setAttributes must
        // run after the changes for them to apply.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        resetView();
        findViewById(R.id.goGroupBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onInterface!=null){
                    onInterface.onConfirm();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void resetView(){
        TextView text=findViewById(R.id.des);
        text1=findViewById(R.id.text1);
        text2=findViewById(R.id.text2);
        ImageView imageView1 = findViewById(R.id.image1);
        ImageView imageView2 = findViewById(R.id.image2);
        ImageView imageView3 = findViewById(R.id.image3);
        text.setText(groupInfo.commodityName);
        String fileUrl = groupInfo.url;
        if (StringUtil.isEmpty(fileUrl)) {
            imageView1.setImageResource(R.drawable.nim_avatar_default);
        } else {
            Glide.with(AppApplication.getInstance())
                    .load(fileUrl)
                    .placeholder(R.drawable.nim_avatar_default)
                    .into(imageView1);
        }
        int hasNum=groupInfo.hasNum;
        // The first avatar comes from the group's url. A second and third fixed image appear only
        // when more than one or more than two members have joined, e.g. hasNum 2 shows image2 but
        // not image3.
        if (hasNum>1){
            imageView2.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getInstance())
                    .load("https://images.example/5dbb8620c07147ffa046aec42966162f")
                    .placeholder(R.drawable.nim_avatar_default)
                    .into(imageView2);
        }
        if (groupInfo.hasNum>2){
            imageView3.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getInstance())
                    .load("https://images.example/5dbb8620c07147ffa046aec42966162f")
                    .placeholder(R.drawable.nim_avatar_default)
                    .into(imageView3);
        }

        String userName=groupInfo.userName;
        if (!StringUtil.isEmpty(userName)){
            // Keeps the first character and adds one asterisk per remaining character, so "abcd"
            // becomes "a***" and a one-character name is left unchanged.
            String first=userName.substring(0,1);
            String last=userName.substring(1);
            if (!StringUtil.isEmpty(last)){
                for (int i = 0; i < last.length(); i++){
                    first+="*";
                }
            }
            userName=first;
        }
        text1.setText("参与"+userName+"的拼单");
        // Draws the countdown once before any tick arrives, converting seconds to milliseconds.
        resetCounterView(groupInfo.totalSeconds*1000);
    }

    /**
     * Splits the remaining time into whole seconds and leftover milliseconds and shows only
     * tenths, e.g. 65430 ms gives 65 seconds and the suffix ".4".
     */
    private void resetCounterView(long millisUntilFinished){
        int seconds = (int) (millisUntilFinished / 1000);
        int milliseconds = (int) (millisUntilFinished % 1000);
        // Seats left are totalNum minus hasNum, e.g. 5 and 3 give "2".
        String num=""+(groupInfo.totalNum-groupInfo.hasNum);
        String second=String.format(".%d",milliseconds/100);
        String content="仅剩"+num+"名额，"+ TimeFormatter.secToTime(seconds)+second+"后结束";
        Spannable wordtoSpan = new SpannableString(content);
        // Colours the first occurrence of the seat count red and shows the tenths suffix in red at
        // 16 dp; a span is skipped when its text is not found.
        int index1=content.indexOf(num);
        if (index1 != -1){
            wordtoSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), index1,index1+num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int index2=content.indexOf(second);
        if (index2 != -1){
            wordtoSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), index2,index2+second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(16,true), index2,index2+second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text2.setText(wordtoSpan);
    }
    private void startCounterTimer() {
        // The null check stops a second timer from starting when show is called again while one is
        // running.
        if (counterTimerTask == null) {
            // Starts from the full totalSeconds each time and ticks every 10 ms, which keeps the
            // tenths digit moving.
            counterTimerTask=new CountDownTimerEx(groupInfo.totalSeconds*1000,10);
            counterTimerTask.start();
        }
    }

    /**
     * Cancelling and nulling the timer lets a later show start a fresh one.
     */
    private void stopCounterTimer() {
        if (counterTimerTask != null) {
            counterTimerTask.cancel();
            counterTimerTask = null;
        }
    }
    @Override
    public void show() {
        super.show();
        startCounterTimer();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopCounterTimer();
    }

    public class CountDownTimerEx extends CountDownTimer{
        public CountDownTimerEx(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resetCounterView(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // The final redraw shows zero time left.
            resetCounterView(0);
        }
    }
    private OnInterface onInterface;

    public interface OnInterface {
        public void onConfirm();
    }
    /**
     * Set this before the join button is tapped; without a listener the tap only closes the
     * dialog.
     */
    public void setOnInterface(OnInterface onInterface) {
        this.onInterface = onInterface;
    }
}
