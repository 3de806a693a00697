/*
 * Describes a message by id, a declared required count and its tag list; the list passed in is
 * stored and returned as the same object.
 */
package com.elranix.kmsg.kourier;

import java.util.ArrayList;

public class KourierMsgDef {
    int mMsgID;
    int mReqCount;
    ArrayList<ITag> mReqTags;

    public KourierMsgDef(int msgId, int reqCount, ArrayList<ITag> tags){
        mMsgID = msgId;
        mReqCount = reqCount;
        mReqTags = tags;
    }

    public int getMessageId(){
        return mMsgID;
    }

    public int getRequiredCount(){
        return mReqCount;
    }

    public ArrayList<ITag> getMessageTags(){
        return mReqTags;
    }
}
