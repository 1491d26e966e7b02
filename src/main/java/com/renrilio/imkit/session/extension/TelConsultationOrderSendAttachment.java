/*
 * Adds isDelete, money and money_source to the order data handled by
 * BaseConsultationOrderSendAttachment. parseData lets the base read the payload first and then
 * reads the three extra keys. packData takes the object the base builds and adds the three keys to
 * it, so the base's keys and these share one flat JSONObject.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *  电话资讯 专家发出接单
 */

public class TelConsultationOrderSendAttachment extends BaseConsultationOrderSendAttachment {

    private static final String KEY_ORDER_IS_DELETE = "isDelete";
    private static final String KEY_ORDER_MONEY = "money";
    private static final String KEY_ORDER_MONEY_SOURCE = "money_source";
    private int isDelete;
    private String money;
    private int  money_source;

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getMoney_source() {
        return money_source;
    }

    public void setMoney_source(int money_source) {
        this.money_source = money_source;
    }

    public TelConsultationOrderSendAttachment() {
        super(110);

    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // isDelete and money_source must be present: getInteger returns null for a missing key,
        // and unboxing that null throws NullPointerException.
        isDelete = data.getInteger(KEY_ORDER_IS_DELETE);
        money = data.getString(KEY_ORDER_MONEY);
        money_source = data.getInteger(KEY_ORDER_MONEY_SOURCE);

    }

    @Override
    protected JSONObject packData() {
        JSONObject object = super.packData();
        object.put(KEY_ORDER_IS_DELETE,isDelete);
        object.put(KEY_ORDER_MONEY,money);
        object.put(KEY_ORDER_MONEY_SOURCE,money_source);
        return object;
    }
}
