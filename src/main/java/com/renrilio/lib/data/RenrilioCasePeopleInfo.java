/*
 * Read-only view of one case party: names, three integer identity codes, contact numbers and three
 * addresses.
 */
package com.renrilio.lib.data;

public interface RenrilioCasePeopleInfo {
    String getAlias();

    int getIdentityOne();

    int getIdentityTwo();

    int getIdentityThree();

    String getName();

    String getZipCode();

    String getIdNum();

    String getPhoneNum();

    String getHomeAddress();

    String getResidentAddress();

    String getDeliveryAddress();
}
