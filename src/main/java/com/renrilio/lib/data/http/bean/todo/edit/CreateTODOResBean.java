package com.renrilio.lib.data.http.bean.todo.edit;

/**
 * 新建/编辑待办返回
 */
public class CreateTODOResBean {

    /**
     * 待办id
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
