package kmsg;

/**
 * K List Node
 *    Node for use in list definitions
 */

class KListNode {
    /**
     * One singly linked node; the next link is null at the tail.
     */
    Object mData;
    KListNode mNext;

    public KListNode(Object iData) {
        mData = iData;
        mNext = null;
    }

    public void setNext(KListNode nextnode) {
        mNext = nextnode;
    }

    public KListNode getNext() {
        return mNext;
    }

    public Object getData() {
        return mData;
    }

}
