/*
 * Holds one subtask name, empty by default, so getItemName returns null only after
 * setItemName(null).
 */
package com.renrilio.fb.module.work.adapter;

/**
 * 子任务列表中的一项，只保存子任务的名称。新建的项名称为空字符串。
 */
public class EditTODOItem {
    private String itemName = "";

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
