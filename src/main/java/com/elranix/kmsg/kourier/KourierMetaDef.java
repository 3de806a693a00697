/*
 * Describes a meta entry: a tag id, a declared required-tag count and the list of required tags,
 * which is stored and returned as the same object.
 */
package com.elranix.kmsg.kourier;

import java.util.ArrayList;

public class KourierMetaDef {
    int mTagID;
    int mReqCount;
    ArrayList<ITag> mReqTags;

    public KourierMetaDef (int tagId, int reqCount, ArrayList<ITag> reqTags) {
        mTagID = tagId;
        mReqCount = reqCount;
        mReqTags = reqTags;
    }

    public int getTagId(){
        return mTagID;
    }

    public int getRequiredTagCount(){
        return mReqCount;
    }

    public ArrayList<ITag> getRequiredTags(){
        return mReqTags;
    }
}
