/*
 * Represents one Kourier message as an ID, a sequence byte and a singly linked chain of KTag
 * objects with a read cursor. addTag appends tags and keeps the tag count and byte total.
 * gotoFirst and getTag read the tags back in order. getMsg writes the ID and sequence header and
 * then each tag into a Buffer, and parseMsg rebuilds a message from such bytes. segmentMessage
 * moves the tags into a chain of smaller KMsg segments linked through mNext, which getNextSegment
 * walks. addSegment moves a received segment's tags back into one message.
 */
package kmsg;

/**
 * K Msg
 */

public class KMsg {

    private short mMsgID;
    private short mTagCount;
    private int mTagBytes;
    private KTag mFirstTag;
    private KTag mCurrentTag;
    /**
     * The low 7 bits hold the sequence, and bit 0x80 set means more segments follow this one.
     */
    private int mMsgSeq;
    /**
     * mSegments is the head of the segment chain, mCurrentSegment is the cursor used by
     * getNextSegment, and mNext links a segment to the one after it.
     */
    private KMsg mSegments;
    private KMsg mCurrentSegment;
    private KMsg mNext;

    /**
     * KMsg
     * <p>
     * Create an empty message for adding tag fields
     *
     * @param iMsgID
     */
    public KMsg(short iMsgID) {
        mMsgID = iMsgID;
        mTagCount = 0;
        mTagBytes = 0;
        mFirstTag = null;
        mCurrentTag = null;
        mMsgSeq = 0;
        mSegments = null;
        mCurrentSegment = null;
        mNext = null;
    }

    /**
     * setMsgSeq
     * <p>
     * Set the segment sequence value
     *
     * @param seq
     */
    public void setMsgSeq(int seq) {
        // The mask also clears bit 0x80, so calling this marks the message as the last segment.
        mMsgSeq = seq & (0x7f);
    }

    /**
     * getMsgSeq
     * <p>
     * Returns the segement sequence value
     */
    public int getMsgSeq() {
        return mMsgSeq & 0x7f;
    }

    /**
     * Tags are moved out of this message, so afterwards it has no tags and zero counts. A segment
     * keeps taking tags while the header plus its tag lengths stay strictly below seg_size. If one
     * tag leaves exactly 3 bytes to seg_size, a following 3-byte tag starts a new segment.
     */
    public void segmentMessage(int seg_size) {
        int seg_byte_cnt = KTag.KMSG_META_LEN;
        KMsg curr_seg = new KMsg(mMsgID);
        mSegments = curr_seg;
        curr_seg.setMsgSeq(mMsgSeq);
        KTag tag;
        while (mFirstTag != null) {
            tag = mFirstTag;
            mFirstTag = mFirstTag.getNextTag();

            // A tag too large for any segment still goes alone into a new segment by the else
            // branch, so that segment can exceed seg_size.
            if (tag.getLength()+seg_byte_cnt < seg_size) {
                // keep current segment
                seg_byte_cnt += tag.getLength();
                curr_seg.addTag(tag);
            } else {
                // Create a new segment
                curr_seg.setLastSegment(false);
                curr_seg.mNext = new KMsg(mMsgID);
                curr_seg = curr_seg.mNext;
                curr_seg.setMsgSeq(mMsgSeq);
                seg_byte_cnt = KTag.KMSG_META_LEN + tag.getLength();
                curr_seg.addTag(tag);
            }
        }
        curr_seg.setLastSegment(true);
        // The cursor is rewound so that getNextSegment starts at the first segment. The counters
        // are zeroed because the tags now belong to the segments.
        mCurrentSegment = mSegments;
        mCurrentTag = null;
        mTagCount = 0;
        mTagBytes = 0;
        return;
    }

    public void addSegment(KMsg seg) {
        KTag t1;
        gotoLast();
        // Each tag is unlinked from seg before being appended here, so seg's tag chain ends up
        // empty.
        while (seg.mFirstTag != null) {
            t1 = seg.mFirstTag;
            seg.mFirstTag = seg.mFirstTag.getNextTag();
            addTag(t1);
        }
        return;
    }

    public void resetSegment() {
        mCurrentSegment = mSegments;
    }

    /**
     * Returns the current segment and then advances. It returns null after the last one; call
     * resetSegment to start again.
     */
    public KMsg getNextSegment() {
        KMsg rmsg;
        rmsg = mCurrentSegment;
        if (mCurrentSegment != null) {
            mCurrentSegment = mCurrentSegment.mNext;
        }
        return rmsg;
    }

    public boolean isLastSegment() {
        short s;
        // For example, a sequence of 0x85 means more segments follow, and 0x05 means this is the
        // last one.
        s = (short)(mMsgSeq & (0xff));
        if (s >= 0x80) { // most significant bit is set
            return false;
        }
        return true;
    }

    public void setLastSegment(Boolean s) {
        if (s) {
            mMsgSeq &= ~(0x80);
        } else {
            mMsgSeq |= (0x80);
        }
    }

    public KMsg(int iMsgID) {
        // Only the low 16 bits are kept, so 0x12345 becomes 0x2345. The fields not set here
        // default to 0 or null, as in the short constructor.
        mMsgID = (short)(iMsgID & (0xffff));
        mTagCount = 0;
        mTagBytes = 0;
        mFirstTag = null;
        mCurrentTag = null;
    }

    /**
     * addTag
     * <p>
     * Add a tag to the end of the message list
     *
     * @param tag the newliy created tag
     */
    public short addTag(KTag tag) {
        // A null tag is ignored and the unchanged count is returned.
        if (tag == null) return mTagCount;

        if (mFirstTag == null) {
            // first tag
            mFirstTag = tag;
        } else {
            //append tag after the last one, wherever the read cursor stands
            gotoLast().setNextTag(tag);
        }
        mCurrentTag = tag;
        // Cutting the link drops any chain the tag still carried from another message, which
        // matters when segmentMessage or addSegment move tags.
        tag.setNextTag(null);
        mTagBytes += tag.getLength();
        return ++mTagCount;
    }

    /**
     * Returns the tag at the cursor and then advances, giving null once the chain is exhausted.
     */
    public KTag getTag() {
        KTag ptag;
        ptag = mCurrentTag;
        if (ptag != null) {
            mCurrentTag = ptag.getNextTag();
        }
        return ptag;
    }

    public KTag getCurrentTag() {
        return mCurrentTag;
    }

    public KTag gotoFirst() {
        mCurrentTag = mFirstTag;
        return mCurrentTag;
    }

    /**
     * Walks the whole chain from the first tag and leaves the cursor on the last tag.
     */
    public KTag gotoLast() {
        if (mFirstTag == null)
            return null;
        mCurrentTag = mFirstTag;
        while (mCurrentTag.getNextTag() != null) {
            mCurrentTag = mCurrentTag.getNextTag();
        }
        return mCurrentTag;
    }

    public short getTagCount() {
        return mTagCount;
    }

    public int getTagBytes() {
        return mTagBytes;
    }

    public int getMsgBytes() {
        return KTag.KMSG_META_LEN + mTagBytes;
    }

    public int getMsg(Buffer buf) {
        KTag tag;
        tag = null;
        int byte_count = KTag.KMSG_META_LEN;
        // Returns 0 before writing anything if the header plus tags would exceed KMSG_DATA_LIMIT.
        if (KTag.KMSG_META_LEN + mTagBytes > KTag.KMSG_DATA_LIMIT) {
            return 0;
        }
        // The position is set explicitly before each header write: the ID goes to position 0, the
        // sequence to 1, and the tags start at KMSG_META_LEN.
        buf.current_pos = 0;
        buf.Add(mMsgID);
        buf.current_pos = 1;
        buf.Add(mMsgSeq);
        buf.current_pos = KTag.KMSG_META_LEN;

        // A message with no tags returns 0 even though the header has already been written.
        if (gotoFirst() == null ) return 0;

        int tag_size;
        do {
            tag = getTag();
            if (tag != null) {
                tag_size = tag.getLength();
                // The room passed to each tag shrinks by the length of every tag written before
                // it. The returned count is KMSG_META_LEN plus the sum of the tag lengths.
                tag.getTag(buf, KTag.KMSG_DATA_LIMIT-byte_count);
                byte_count += tag_size;
            }
        } while (tag != null);
        return byte_count;
    }

    public short getMsgID() { return mMsgID; }

    /**
     * Reads the ID from byte 0 and the sequence from byte 1, then parses tags until none remain
     * within the shrinking length of the bytes after those two.
     */
    public static KMsg parseMsg(Buffer buf) {
        KTag tag;
        // This is the number of bytes after the header, and each parsed tag's length is subtracted
        // from it.
        int len = buf.Length() - KTag.KMSG_META_LEN;
        int msg_seq;
        KMsg msg = null;
        msg = new KMsg(buf.Get(0));
        msg_seq = buf.Get(1);
        buf.current_pos = KTag.KMSG_META_LEN;
        do {
            tag = KTag.parseTag(buf, len);
            if (tag != null) {
                len -= tag.getLength();
                msg.addTag(tag);
            }
        } while (tag != null);
        // The sequence byte is stored directly, so bit 0x80 survives here, whereas setMsgSeq would
        // clear it.
        if (msg != null) { msg.mMsgSeq = msg_seq; }
        return msg;
    }

}
