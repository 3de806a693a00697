/*
 * Pairs a tag's integer value, taken from ITag.intValue() rather than ordinal(), with its KTag
 * type.
 */
package com.elranix.kmsg.kourier;

import kmsg.KTag;

public class KourierTagDef {
    private int mTagID;
    private KTag.KTagType mTagType;

    public KourierTagDef (ITag tagId, KTag.KTagType tagType){
        mTagID = tagId.intValue();
        mTagType = tagType;
    }

    public int getTagId(){
        return mTagID;
    }

    public KTag.KTagType getTagType(){
        return mTagType;
    }
}
