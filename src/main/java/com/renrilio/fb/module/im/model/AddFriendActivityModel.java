/*
 * Empty model for the add-friend screen; its searchFriend call is inherited from AppModel.
 */
package com.renrilio.fb.module.im.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.im.contract.AddFriendActivityContract;

public class AddFriendActivityModel extends AppModel implements AddFriendActivityContract.Model {
}
