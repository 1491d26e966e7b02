/*
 * Extends the sent consultation order with a delete flag and a money source. They are stored under
 * "isDelete" and "money_source", after the inherited keys, in the same data object.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CommonConsultationOrderSendAttachment extends BaseConsultationOrderSendAttachment {

    private static final String KEY_ORDER_MONEY_SOURCE = "money_source";
    private static final String KEY_ORDER_IS_DELETE = "isDelete"; //是否删除

    private int isDelete;
    private int money_source;

    /**
     * This is type 111, the type the parser maps to this class.
     */
    public CommonConsultationOrderSendAttachment() {
        super(CustomAttachmentType.LawCommonConsultationOrderSend);
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getMoney_source() {
        return money_source;
    }

    public void setMoney_source(int money_source) {
        this.money_source = money_source;
    }

    /**
     * 解析数据
     *
     * @param data
     */
    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // This runs after super.parseData. So if either key is missing, the unboxing throws only
        // once every inherited field is already set.
        this.isDelete = data.getInteger(KEY_ORDER_IS_DELETE);
        this.money_source = data.getInteger(KEY_ORDER_MONEY_SOURCE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = super.packData();
        data.put(KEY_ORDER_IS_DELETE, isDelete);
        data.put(KEY_ORDER_MONEY_SOURCE, money_source);
        return data;
    }
}
