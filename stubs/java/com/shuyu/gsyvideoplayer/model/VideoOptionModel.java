/*
 * Stand-in for the GSY video player's engine option (com.shuyu.gsyvideoplayer.model
 * .VideoOptionModel): a category, a name and a string or int value, kept for the player engine.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int mCategory;
    private final String mName;
    private final String mValue;
    private final int mValueInt;

    public VideoOptionModel(int category, String name, String value) {
        mCategory = category;
        mName = name;
        mValue = value;
        mValueInt = 0;
    }

    public VideoOptionModel(int category, String name, int valueInt) {
        mCategory = category;
        mName = name;
        mValue = null;
        mValueInt = valueInt;
    }
}
