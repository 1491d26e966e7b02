/*
 * Integer ids that TakePhotoModel uses as the modelId of each mode.
 */
package com.renrilio.fb.module.photo.entity;

public class TakePhotoReminderId {

    public final static int SINGLE = 0;

    public final static int MULTI = 1;
}
