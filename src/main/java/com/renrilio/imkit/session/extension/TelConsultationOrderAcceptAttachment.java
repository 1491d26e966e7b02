/*
 * Maps an order between typed fields and a flat JSONObject: parseData reads seventeen keys into
 * seventeen fields, and packData writes the same seventeen back under identical keys. Most keys
 * and fields are protected, so subclasses and the package can use them; the money and delete ones
 * are private. The int and long fields are primitives, so their keys must be present for parseData
 * to finish.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *  电话咨询 专家接单
 */

public class TelConsultationOrderAcceptAttachment extends CustomAttachment {

    /**
     * The key strings are the wire names and differ from the constant names: KEY_ORDER_ID maps to
     * "order_is_id", and the three private money and delete keys carry a "key_order_" prefix that
     * the others lack.
     */
    protected static final String KEY_ORDER_ID = "order_is_id";
    protected static final String KEY_ORDER_IS_PAY = "order_is_pay";
    protected static final String KEY_ORDER_TRADE_NO = "order_trade_no";
    protected static final String KEY_ORDER_UPDATE_TIME = "order_is_update_time";
    protected static final String KEY_ORDER_SOURCE = "order_source";
    protected static final String KEY_ORDER_OUT_TRADE_NO = "order_out_trade_no";
    protected static final String KEY_ORDER_CREATE_TIME = "order_create_time";
    protected static final String KEY_ORDER_ACCEPT_ACCID = "order_accept_accid";
    protected static final String KEY_ORDER_ACCEPT_ID = "order_accept_id";
    protected static final String KEY_ORDER_TEAM_ID = "order_team_id";
    protected static final String KEY_ORDER_CUSTOMER_ACCID = "order_customer_accid";
    protected static final String KEY_ORDER_CUSTOMER_ID = "order_customer_id";
    protected static final String KEY_ORDER_IS_ACCEPT = "order_is_accept";
    /**
     * TelConsultationOrderSendAttachment stores its own isDelete, money and money_source under the
     * keys "isDelete", "money" and "money_source", so the two classes use different keys for these
     * three values.
     */
    private static final String KEY_ORDER_MONEY = "key_order_money";
    private static final String KEY_ORDER_IS_DELETE = "key_order_is_delete";
    private static final String KEY_ORDER_MONEY_SOURCE= "key_order_money_source";
    protected static final String KEY_ORDER_CONTENT = "order_content";


    /**
     * id, isPay, isAccept and isDelete are int, and customerId, createTime and updateTime are
     * long, so each defaults to 0 and is written as 0 when never set.
     */
    protected int id;
    protected int isPay;
    protected int isAccept;
    private int  isDelete;
    protected String source;

    protected String trade_no;
    protected String out_trade_no;
    /**
     * teamID and the accept ids are strings while customerId is a long, so the ids on the two
     * sides of the order differ in type.
     */
    protected String teamID;
    protected long createTime;
    protected long updateTime;
    protected String accept_id;
    protected String accept_accid;
    protected long customerId;
    protected String customerAccid;
    protected String content;
    /**
     * Money is kept as the string from the payload, with no numeric parsing.
     */
    private String money;
    private int money_source;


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


    public TelConsultationOrderAcceptAttachment() {
        super(11);
    }

    @Override
    protected void parseData(JSONObject data) {

        // Each int or long read unboxes the Integer or Long that fastjson returns. A missing key
        // gives null and throws NullPointerException, so fields assigned above the failing line
        // keep their new values and the rest keep their old ones.
        isDelete = data.getInteger(KEY_ORDER_IS_DELETE);
        money = data.getString(KEY_ORDER_MONEY);
        money_source = data.getInteger(KEY_ORDER_MONEY_SOURCE);
        out_trade_no = data.getString(KEY_ORDER_OUT_TRADE_NO);
        source = data.getString(KEY_ORDER_SOURCE);
        isAccept= data.getInteger(KEY_ORDER_IS_ACCEPT);
        // getLong also converts a numeric string, so "42" and 42 both give 42L.
        customerId= data.getLong(KEY_ORDER_CUSTOMER_ID);
        customerAccid= data.getString(KEY_ORDER_CUSTOMER_ACCID);
        accept_id= data.getString(KEY_ORDER_ACCEPT_ID);
        accept_accid= data.getString(KEY_ORDER_ACCEPT_ACCID);
        teamID=data.getString(KEY_ORDER_TEAM_ID);


        id= data.getInteger(KEY_ORDER_ID);
        trade_no= data.getString(KEY_ORDER_TRADE_NO);
        // Times are kept as raw longs, with no unit conversion on reading or writing.
        createTime= data.getLong(KEY_ORDER_CREATE_TIME);
        updateTime= data.getLong(KEY_ORDER_UPDATE_TIME);
        content= data.getString(KEY_ORDER_CONTENT);
        isPay= data.getInteger(KEY_ORDER_IS_PAY);

    }

    @Override
    protected JSONObject packData() {
        JSONObject  object = new JSONObject();
        // Every field is written unconditionally, so an unset string is put as null.
        object.put(KEY_ORDER_IS_DELETE,isDelete);
        object.put(KEY_ORDER_MONEY,money);
        object.put(KEY_ORDER_MONEY_SOURCE,money_source);
        object.put(KEY_ORDER_OUT_TRADE_NO,out_trade_no);
        object.put(KEY_ORDER_SOURCE,source);

        object.put(KEY_ORDER_IS_ACCEPT,isAccept);
        object.put(KEY_ORDER_CUSTOMER_ID,customerId);
        object.put(KEY_ORDER_CUSTOMER_ACCID,customerAccid);
        object.put(KEY_ORDER_ACCEPT_ID,accept_id);
        object.put(KEY_ORDER_ACCEPT_ACCID,accept_accid);
        object.put(KEY_ORDER_TEAM_ID,teamID);

        // Uses the same key constants as parseData, so running parseData on this object's output
        // restores each field.
        object.put(KEY_ORDER_ID,id);
        object.put(KEY_ORDER_TRADE_NO,trade_no);
        object.put(KEY_ORDER_CREATE_TIME,createTime);
        object.put(KEY_ORDER_UPDATE_TIME,updateTime);
        object.put(KEY_ORDER_CONTENT,content);
        object.put(KEY_ORDER_IS_PAY,isPay);
        return object;
    }
}
