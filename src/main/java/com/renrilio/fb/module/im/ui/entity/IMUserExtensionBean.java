/*
 * Holds a user's role code as a string and answers whether it matches the lawyer or the customer
 * code. The public constants list the known codes, and role stays null until setRole is called.
 */
package com.renrilio.fb.module.im.ui.entity;

/**
 * @description: 用户的角色
 **/
public class IMUserExtensionBean {

    public static String ROLE_DEFAULT = "0";//默认身份

    public static String ROLE_CUSTOMER = "1" ;//客户

    public static String ROLE_LAWYER = "2"; //律师

    public static String ROLE_CUSTOMER_SERVICE = "100"; //客服

    private String role ;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }


    public boolean isLawyer(){
        // Calling equals on the constant makes a null role return false instead of throwing.
        if(ROLE_LAWYER.equals(role) ){
            return true ;
        }
        return false ;
    }


    public boolean isCustomer(){
        if(ROLE_CUSTOMER.equals(role) ){
            return true ;
        }
        return false ;
    }
}
