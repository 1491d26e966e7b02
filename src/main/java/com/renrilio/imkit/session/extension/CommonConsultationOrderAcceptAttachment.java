/*
 * Carries an accepted general consultation order as one flat data object. It extends
 * CustomAttachment directly and declares both the shared order fields and the display fields
 * itself, under its own "order_"-prefixed keys, plus a delete flag and a money source. parseData
 * and packData handle the same sixteen keys in the same groups, so a packed object parses back to
 * the same field values.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Its keys differ from BaseConsultationOrderAttachment's, e.g. "order_out_trade_no" versus
 * "trade_no". So parsing data packed by that family with this class, or the other way round,
 * throws on the first missing int key.
 */
public class CommonConsultationOrderAcceptAttachment extends CustomAttachment {

    /**
     * The out trade number and the order's trade_no have separate keys here, "order_out_trade_no"
     * and "order_trade_no". Unlike in the base order classes, both values survive a round trip.
     */
    protected static final String KEY_ORDER_OUT_TRADE_NO = "order_out_trade_no"; //订单号
    protected static final String KEY_ORDER_SOURCE = "order_source";//订单来源
    protected static final String KEY_ORDER_IS_ACCEPT = "order_is_accept"; //是否被接单
    protected static final String KEY_ORDER_CUSTOMER_ID = "order_customer_id"; //谁发起的
    protected static final String KEY_ORDER_CUSTOMER_ACCID = "order_customer_accid"; //谁发起的 accid

    protected static final String KEY_ORDER_ACCEPT_ACCID = "order_accept_accid";//接单人 accid
    protected static final String KEY_ORDER_ACCEPT_ID = "order_accept_id";

    protected static final String KEY_ORDER_TEAM_ID = "order_team_id";

    // 订单内容相关字段
    protected static final String KEY_ORDER_ID = "order_is_id";
    protected static final String KEY_ORDER_TRADE_NO = "order_trade_no";
    protected static final String KEY_ORDER_CREATE_TIME = "order_create_time";
    protected static final String KEY_ORDER_UPDATE_TIME = "order_is_update_time";
    protected static final String KEY_ORDER_CONTENT = "order_content";
    protected static final String KEY_ORDER_IS_PAY = "order_is_pay";
    /**
     * These two keys keep a "key_" prefix. They differ from the "money_source" and "isDelete" keys
     * that CommonConsultationOrderSendAttachment uses for the same fields, so the two classes do
     * not read each other's values.
     */
    private static final String KEY_ORDER_MONEY_SOURCE = "key_order_money_source";
    private static final String KEY_ORDER_IS_DELETE = "key_order_is_delete"; // 是否删除


    // 订单基本相关字段
    protected String out_trade_no;//订单号
    protected String source;
    protected int isAccept;
    protected long customerId;
    protected String customerAccid;
    protected String teamID;
    protected String accept_id;
    protected String accept_accid;

    // 订单内容相关字段
    protected int id;
    protected String trade_no;
    protected long createTime;
    protected long updateTime;
    protected String content;
    protected int isPay;
    /**
     * money_source and isDelete are ints read with getInteger, so both keys must be present in
     * incoming data.
     */
    private int money_source;
    private int isDelete;


    public CommonConsultationOrderAcceptAttachment() {
        // This is type 13 in CustomAttachmentType, the type the parser maps to this class.
        super(CustomAttachmentType.LawCommonConsultationOrderAccept);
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

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerAccid() {
        return customerAccid;
    }

    public void setCustomerAccid(String customerAccid) {
        this.customerAccid = customerAccid;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getAccept_id() {
        return accept_id;
    }

    public void setAccept_id(String accept_id) {
        this.accept_id = accept_id;
    }

    public String getAccept_accid() {
        return accept_accid;
    }

    public void setAccept_accid(String accept_accid) {
        this.accept_accid = accept_accid;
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
        // These two are read first, so a missing delete flag or money source throws a
        // NullPointerException before any other field is filled. The parser then returns this
        // object with its default values. Every int and long key below must also be present:
        // isAccept, customerId, id, createTime, updateTime and isPay. Missing strings just become
        // null.
        this.isDelete = data.getInteger(KEY_ORDER_IS_DELETE);// 是否删除
        this.money_source = data.getInteger(KEY_ORDER_MONEY_SOURCE);

        this.out_trade_no = data.getString(KEY_ORDER_OUT_TRADE_NO);
        this.source = data.getString(KEY_ORDER_SOURCE);
        this.isAccept = data.getInteger(KEY_ORDER_IS_ACCEPT);
        this.customerId = data.getLong(KEY_ORDER_CUSTOMER_ID);
        this.customerAccid = data.getString(KEY_ORDER_CUSTOMER_ACCID);
        this.accept_id = data.getString(KEY_ORDER_ACCEPT_ID);
        this.accept_accid = data.getString(KEY_ORDER_ACCEPT_ACCID);
        this.teamID = data.getString(KEY_ORDER_TEAM_ID);

        this.id = data.getInteger(KEY_ORDER_ID);
        this.trade_no = data.getString(KEY_ORDER_TRADE_NO);
        this.createTime = data.getLong(KEY_ORDER_CREATE_TIME);
        this.updateTime = data.getLong(KEY_ORDER_UPDATE_TIME);
        this.content = data.getString(KEY_ORDER_CONTENT);
        this.isPay = data.getInteger(KEY_ORDER_IS_PAY);
    }

    @Override
    protected JSONObject packData() {
        // A new object is built on each call, with no parent data to merge. Every field is
        // written, zero ints and longs included, so a packed object always carries the numeric
        // keys that parseData requires.
        JSONObject data = new JSONObject();
        data.put(KEY_ORDER_IS_DELETE, isDelete);
        data.put(KEY_ORDER_MONEY_SOURCE, money_source);

        data.put(KEY_ORDER_OUT_TRADE_NO, out_trade_no);
        data.put(KEY_ORDER_SOURCE, source);
        data.put(KEY_ORDER_IS_ACCEPT, isAccept);
        data.put(KEY_ORDER_CUSTOMER_ID, customerId);
        data.put(KEY_ORDER_CUSTOMER_ACCID, customerAccid);
        data.put(KEY_ORDER_ACCEPT_ID, accept_id);
        data.put(KEY_ORDER_ACCEPT_ACCID, accept_accid);
        data.put(KEY_ORDER_TEAM_ID, teamID);

        data.put(KEY_ORDER_ID, id);
        data.put(KEY_ORDER_TRADE_NO, trade_no);
        data.put(KEY_ORDER_CREATE_TIME, createTime);
        data.put(KEY_ORDER_UPDATE_TIME, updateTime);
        data.put(KEY_ORDER_CONTENT, content);
        data.put(KEY_ORDER_IS_PAY, isPay);
        return data;
    }
}
