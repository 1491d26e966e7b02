/*
 * Caches one list of ToolsInfo items in memory and stores it per user in SharedPreferences, in a
 * file named "tools_" plus the current user id, under the key "list". getInstance hands out a
 * single instance kept on the application object. load fills the cache from that file only while
 * the cache is null, and saveLastTools replaces the cache and writes it back. reset empties the
 * cache, so the next load reads again for whichever user is current then. The unread methods work
 * only on cached items and do nothing before a load or save.
 */
package com.renrilio.fb.v2.manager.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.lib.data.http.bean.v2.tools.ToolsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具菜单列表按用户保存到本地
 */
public class ToolsMenuManager {

    /**
     * Creates the manager on the first call and stores it on the application object, so later
     * calls get the same instance.
     */
    public static ToolsMenuManager getInstance() {
        ToolsMenuManager mToolsMenuManager = AppApplication.getInstance().mToolsMenuManager;
        if (mToolsMenuManager == null) {
            AppApplication.getInstance().mToolsMenuManager = new ToolsMenuManager();
            mToolsMenuManager = AppApplication.getInstance().mToolsMenuManager;
        }
        return mToolsMenuManager;

    }

    public ToolsMenuManager() {

    }

    private List<ToolsInfo> toolsList;


    public void load(Context context) {
        if(toolsList == null) {
            // User id 42 gives the file "tools_42", so each user reads and writes a separate file.
            String userId =  "" + FbUserManager.getInstance().getUser().userId;
            SharedPreferences toolsSharedPreferences = context.getSharedPreferences("tools_" + userId, Context.MODE_PRIVATE);
            String toolsList_Json = toolsSharedPreferences.getString("list", null);
            if (toolsList_Json != null) {
                try {
                    // A parse failure leaves the list null, and the check below turns that into an
                    // empty list.
                    toolsList = JSON.parseArray(toolsList_Json, ToolsInfo.class);
                } catch (Exception ex) {

                }
            }

            if(toolsList == null) {
                toolsList = new ArrayList<>();
            }
        }
    }


    public void saveLastTools(Context context, List<ToolsInfo> toolsList) {
        // A null argument changes neither the cache nor the stored data.
        if(toolsList != null) {
            this.toolsList = toolsList;
            // 按当前用户ID保存工具列表
            String userId =  "" + FbUserManager.getInstance().getUser().userId;
            String toolsList_Json = JSON.toJSONString(this.toolsList);
            SharedPreferences toolsSharedPreferences = context.getSharedPreferences("tools_" + userId, Context.MODE_PRIVATE);
            SharedPreferences.Editor toolsEditor = toolsSharedPreferences.edit();// 获取编辑器
            toolsEditor.putString("list", toolsList_Json);
            toolsEditor.apply();
        }


    }

    public List<ToolsInfo> getToolsList() {
        // Before a load or save this returns a fresh empty list, so items added to it are not
        // kept.
        return toolsList == null ? new ArrayList<>() : toolsList;
    }

    public void reset() {
        toolsList = null;
    }

    public int getUnreadCount() {
        int unreadCount = 0;
        if (toolsList != null && toolsList.size() > 0) {
            for (ToolsInfo toolsInfo : toolsList) {
                // Two tools with 2 and 3 unread give 5.
                unreadCount = unreadCount + toolsInfo.getUnreadCount();
            }
        }


        return unreadCount;
    }

    public void receiveNewMenuUnread(String muid) {

        if (toolsList != null && toolsList.size() > 0) {
            for (ToolsInfo toolsInfo : toolsList) {
                toolsInfo.receiveNewMenuUnread(muid);
            }

        }

    }


}
