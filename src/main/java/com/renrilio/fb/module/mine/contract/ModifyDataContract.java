/*
 * MVP contract for editing the profile avatar: the presenter fetches a Qiniu upload token and
 * saves a new avatar URL, and each request is answered by a success or fail callback on the view.
 */
package com.renrilio.fb.module.mine.contract;

/**
 * @description: 修改资料界面的Contract
 **/
public interface ModifyDataContract {
    interface Model {
    }

    interface View {
        //初始化选择图片弹出框的初始化
        void initPicSweetSheet();


        //获取七牛token成功
        void onGetQiNiuTokenSuccess(String token);

        //获取七牛token失败
        void onGetQiNiuTokenFail();


        //保存新头像回调
        void onSaveAvatarSuccess();

        //保存新头像失败
        void onSaveAvatarFail(String error);
    }

    /**
     * saveAvatar takes an image URL rather than image data, and onGetQiNiuTokenFail carries no
     * error text, unlike onSaveAvatarFail.
     */
    interface Presenter {

        //更新头像
        void saveAvatar(String imgUrl);

        //请求七牛token
        void getQiNiuToken();

    }
}
