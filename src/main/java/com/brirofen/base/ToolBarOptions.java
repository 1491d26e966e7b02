/*
 * Holds public toolbar settings: title text or resource, logo, navigation icon, visibility flags
 * and colors. By default it has a back-arrow icon, navigation and title shown, and white
 * background and title.
 */
package com.brirofen.base;

import android.graphics.Color;

import com.brirofen.R;

public class ToolBarOptions {

    public String titleString;          //标题文字
    public int titleId = 0;             //标题资源ID
    public int logoId = 0;            //logo资源ID
    public int navigateId = R.drawable.lib_arrow_back_light_ic;        //导航栏左侧图标资源ID
    //导航栏左侧图标是否需要显示
    public boolean isNeedNavigate = true;
    //标题是否需要显示
    public boolean isNeedTitle = true;
    //导航栏背景色
    public int backgroundColor = Color.WHITE;
    //标题字体颜色
    public int titleTextColor = Color.WHITE;

}
