/*
 * Defines the two photo-taking modes. Each mode links a reminder id from TakePhotoReminderId, a
 * tab index and a label, and it can be looked up from either number.
 */
package com.renrilio.fb.module.photo.entity;

public enum TakePhotoModel {
    SINGLE(TakePhotoReminderId.SINGLE, 0 , "单张拍摄" ),
    MULTI(TakePhotoReminderId.MULTI, 1 , "连续拍摄" );

    private TakePhotoModel(int modelId,int modelIndex, String modelName)
    {
        this.modelIndex = modelIndex; //tab位置索引
        this.modelName = modelName;

        this.modelId = modelId;
    }
    public final String modelName;
    public final int modelId;
    public final int modelIndex;

    /**
     * Scans values() in declaration order and returns the first mode whose modelId matches; an id
     * of 2 matches nothing and gives null.
     */
    public final static TakePhotoModel fromReminderId(int reminderId)
    {
        for (TakePhotoModel s : values())
        {
            if (s.modelId == reminderId)
            {
                return s;
            }
        }
        return null;
    }

    /**
     * Same scan over modelIndex; tab 1 gives MULTI, and an index outside 0 and 1 gives null.
     */
    public final static TakePhotoModel fromTabIndex(int tabIndex)
    {
        for (TakePhotoModel s : values())
        {
            if (s.modelIndex == tabIndex)
            {
                return s;
            }
        }
        return null;
    }
}
