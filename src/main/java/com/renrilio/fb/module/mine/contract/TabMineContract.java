/*
 * MVP contract for the Mine tab: the view only offers displayMemberTag to show a member badge, and
 * Model and Presenter declare nothing.
 */
package com.renrilio.fb.module.mine.contract;

/**
 * @description: 我的界面Contract
 **/
public interface TabMineContract {

    interface Model{

    }

    interface View{
        //显示不同的会员标志
        void displayMemberTag();
    }

    interface Presenter{

    }
}
