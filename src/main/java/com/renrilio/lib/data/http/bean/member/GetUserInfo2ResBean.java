/*
 * Holds one memberEndTime string, stored and returned exactly as given, null until set.
 */
package com.renrilio.lib.data.http.bean.member;

public class GetUserInfo2ResBean {

    private String memberEndTime;

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }
}
