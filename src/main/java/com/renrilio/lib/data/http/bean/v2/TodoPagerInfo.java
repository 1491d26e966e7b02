package com.renrilio.lib.data.http.bean.v2;

import com.renrilio.lib.data.http.bean.todo.TODOBean;

import java.util.List;

/**
 * 待办信息
 *
 */

public class TodoPagerInfo {
    /**
     * 每页的数据
     */
    public List<TODOBean> records;
}
