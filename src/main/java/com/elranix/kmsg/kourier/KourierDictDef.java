/*
 * Holds a dictionary definition: a short id and version, declared counts of messages, tags and
 * metas, and lists of their definitions. The public constructor copies each array into its own
 * list, so later writes to the arrays do not reach the dictionary. The counts are stored as given
 * and are never checked against the list sizes.
 */
package com.elranix.kmsg.kourier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KourierDictDef {

    short mDictID;
    short mDictVer;
    int mMsgsCount;
    int mTagsCount;
    int mMetasCount;

    List<KourierMsgDef> mMsgs;
    List<KourierTagDef> mTags;
    List<KourierMetaDef> mMetas;

    public KourierDictDef (
            short dictID, short dictVer, int msgCount, int tagCount, int metaCount,
            KourierMsgDef[] msgs, KourierTagDef[] tags, KourierMetaDef[] metas){
        mDictID = dictID;
        mDictVer = dictVer;
        mMsgsCount = msgCount;
        mTagsCount = tagCount;
        mMetasCount = metaCount;

        // Wrapping Arrays.asList in a new ArrayList gives a resizable list; a null array throws
        // NullPointerException here.
        mMsgs = new ArrayList<KourierMsgDef>(Arrays.asList(msgs));
        mTags = new ArrayList<KourierTagDef>(Arrays.asList(tags));
        mMetas = new ArrayList<KourierMetaDef>(Arrays.asList(metas));
    }

    KourierDictDef(
            int dictID, int dictVer, int msgCount, int tagCount, int metaCount,
            KourierMsgDef[] msgs, KourierTagDef[] tags, KourierMetaDef[] metas){
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public short getDictionaryId(){
        return mDictID;
    }

    public short getDictionaryVersion(){
        return mDictVer;
    }

    public int getMessageCount(){
        return mMsgsCount;
    }

    public int getTagCount(){
        return mTagsCount;
    }

    public int getMetaCount(){
        return mMetasCount;
    }

    /**
     * Returns the live internal list, so adding or removing entries changes this dictionary.
     */
    public List<KourierMsgDef> getMessageDefinitions(){
        return mMsgs;
    }

    public List<KourierTagDef> getTagDefinitions(){
        return mTags;
    }

    public List<KourierMetaDef> getMetaDefinitions(){
        return mMetas;
    }
}
