/*
 * MVP contract for the settings screen. The presenter reads each current setting through a boolean
 * is... method that returns at once, and changes it through an enable... method answered by a
 * success or fail callback on the view. Logout follows the same callback pattern. The no-disturb
 * success callback passes back the flag and the start and end times, and
 * getCurrentNoDisturbStateDes returns that state as text.
 */
package com.renrilio.fb.module.mine.contract;

/**
 * @description: 设置页面Contract
 **/
public interface SettingActivityContract {

    interface Model{

    }

    interface View{
        //退出登陆
        void  onLogOutSuccess();

        //退出登陆失败
        void  onLogOutFail(String error);

        //设置耳机模式成功
        void  onEnableEarPhoneModeSuccess();

        //设置耳机模式失败
        void  onEnableEarPhoneModeFail(String error);


        //设置新消息通知成功
        void  onEnableMsgPushSuccess();

        //设置新消息通知失败
        void  onEnableMsgPushFail(String error);

        void  onShowEnableMsgSuccessTip();

        void  onShowEnableMsgFailTip(String tip);

        //设置新消息显示详情
        void  onEnableMsgPushShowDetailSuccess();

        //设置新消息显示详情失败
        void  onEnableMsgPushShowDetailFail(String error);


        //消息免打扰模式设置成功
        void  onEnableMsgPushNoDisturbSuccess(boolean enable,String startTime,String endTime);

        //消息免打扰设置失败
        void onEnableMsgPushNoDisturbFail(String error);
    }

    interface Presenter{

        //退出登陆
        void logOut();

        //获取是否启动耳机模式
        boolean isEarPhoneModeEnable();

        //设置耳机模式
        void enableEarPhoneMode(boolean enable);


        //是否允许消息通知
        boolean isEnableMsgPush();

        //设置是否允许消息通知
        void enableMsgPush(boolean enable);


        //是否允许新消息显示详情
        boolean isEnableMsgPushShowDetail();


        //设置新消息显示详情
        void enableMsgPushShowDetail(boolean enable);


        //是否设置了免打扰
        boolean isEnableNoDisturb();

        //设置免打扰模式
        void enablePushNoDisturb(boolean enable,String startTime,String endTime);

        //获取当前免打扰模式状态的文字
        String getCurrentNoDisturbStateDes();
    }

}
