/*
 * Adds a sent consultation order's display fields to the shared order fields; its keys and fields
 * match the accepted-order variant one for one. parseData and packData hand off to the parent
 * first. They then handle id, trade_no, the two times, content and isPay in the same flat data
 * object.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 发送出去的，咨询订单
 */
public abstract class BaseConsultationOrderSendAttachment extends BaseConsultationOrderAttachment {
    //用于订单展示用
    protected static final String KEY_ORDER_ID = "id";
    /**
     * This is the same string as the parent's KEY_ORDER_OUT_TRADE_NO, so both fields map onto one
     * "trade_no" entry.
     */
    protected static final String KEY_ORDER_TRADE_NO = "trade_no";
    protected static final String KEY_ORDER_CREATE_TIME = "createTime";
    protected static final String KEY_ORDER_UPDATE_TIME = "updateTime";
    protected static final String KEY_ORDER_CONTENT = "content";
    protected static final String KEY_ORDER_IS_PAY = "isPay";

    protected int id;
    protected String trade_no;
    protected long createTime;
    protected long updateTime;
    protected String content;
    protected int isPay;


    public BaseConsultationOrderSendAttachment(int type) {
        super(type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // These getters return boxed values. If "id", "createTime", "updateTime" or "isPay" is
        // absent, unboxing null throws after the parent's fields are already set.
        this.id =  data.getInteger(KEY_ORDER_ID);
        this.trade_no =  data.getString(KEY_ORDER_TRADE_NO);
        this.createTime = data.getLong(KEY_ORDER_CREATE_TIME);
        this.updateTime = data.getLong(KEY_ORDER_UPDATE_TIME);
        this.content =  data.getString(KEY_ORDER_CONTENT);
        this.isPay = data.getInteger(KEY_ORDER_IS_PAY);

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = super.packData();
        data.put(KEY_ORDER_ID, id);
        // This overwrites the out_trade_no value the parent just put under "trade_no". For
        // example, out_trade_no "A" and trade_no "B" pack as "trade_no":"B", and parsing that
        // gives both fields "B".
        data.put(KEY_ORDER_TRADE_NO, trade_no);
        data.put(KEY_ORDER_CREATE_TIME, createTime);
        data.put(KEY_ORDER_UPDATE_TIME, updateTime);
        data.put(KEY_ORDER_CONTENT, content);
        data.put(KEY_ORDER_IS_PAY, isPay);
        return data;
    }
}
