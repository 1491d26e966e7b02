/*
 * Holds the order fields shared by the consultation order attachments: trade number, source,
 * accept flag, the customer's id and accid, the acceptor's id and accid, and a team id. parseData
 * reads them from the flat data object, and packData writes them into a new object that subclasses
 * then extend. Subclasses therefore call super first in both directions. Changing a key string
 * changes both the JSON written and the JSON that can be read back.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 咨询订单基类
 */
public abstract class BaseConsultationOrderAttachment extends CustomAttachment {
    protected static final String KEY_ORDER_OUT_TRADE_NO = "trade_no"; //订单号
    protected static final String KEY_ORDER_SOURCE = "source";//订单来源
    protected static final String KEY_ORDER_IS_ACCEPT = "isAccept"; //是否被接单
    protected static final String KEY_ORDER_CUSTOMER_ID = "customerId"; //谁发起的
    protected static final String KEY_ORDER_CUSTOMER_ACCID = "customerAccid"; //谁发起的 accid

    protected static final String KEY_ORDER_ACCEPT_ACCID = "order_accept_accid";//接单人 accid
    protected static final String KEY_ORDER_ACCEPT_ID = "order_accept_id";

    protected static final String KEY_ORDER_TEAM_ID = "order_team_id";

    /**
     * The type code goes to CustomAttachment, which writes it as the outer "type" when toJson
     * wraps the data.
     */
    public BaseConsultationOrderAttachment(int type) {
        super(type);
    }
    protected String out_trade_no;//订单号
    protected String source;
    protected int isAccept;
    protected long customerId;
    protected String customerAccid;
    protected String teamID;


    /**
     * accept_id is a String, while customerId is a long; it is read with getString and written as
     * given.
     */
    protected String accept_id;
    protected String accept_accid;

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



    @Override
    protected void parseData(JSONObject data) {
        // There is no super call here, because CustomAttachment's parseData is abstract. Only
        // isAccept and customerId are unboxed, so only those two keys must be present. If one is
        // missing, a NullPointerException is thrown after out_trade_no and source are already set.
        this.out_trade_no = data.getString(KEY_ORDER_OUT_TRADE_NO);
        this.source = data.getString(KEY_ORDER_SOURCE);
        this.isAccept = data.getInteger(KEY_ORDER_IS_ACCEPT);
        this.customerId = data.getLong(KEY_ORDER_CUSTOMER_ID);
        this.customerAccid = data.getString(KEY_ORDER_CUSTOMER_ACCID);
        this.accept_id = data.getString(KEY_ORDER_ACCEPT_ID);
        this.accept_accid = data.getString(KEY_ORDER_ACCEPT_ACCID);
        this.teamID = data.getString(KEY_ORDER_TEAM_ID);
    }

    @Override
    protected JSONObject packData() {
        // A fresh object is made on each call. Subclasses add their keys to the returned map, so a
        // subclass key that equals one used here replaces this value.
        JSONObject data = new JSONObject();
        data.put(KEY_ORDER_OUT_TRADE_NO, out_trade_no);
        data.put(KEY_ORDER_SOURCE, source);
        data.put(KEY_ORDER_IS_ACCEPT, isAccept);
        data.put(KEY_ORDER_CUSTOMER_ID, customerId);
        data.put(KEY_ORDER_CUSTOMER_ACCID, customerAccid);
        data.put(KEY_ORDER_ACCEPT_ID, accept_id);
        data.put(KEY_ORDER_ACCEPT_ACCID, accept_accid);
        data.put(KEY_ORDER_TEAM_ID, teamID);
        return data;
    }
}
