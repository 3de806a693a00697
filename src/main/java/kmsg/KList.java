package kmsg;

/**
 * K List
 *    Manages a list of nodes
 */

public class KList {

    KListNode mStart;
    KListNode mCurrent;
    KListNode mEnd;

    int mNodeCount;

    public KList() {
        mStart = null;
        mCurrent = null;
        mEnd = null;
        mNodeCount = 0;

    }

    public void add(Object content) {
        KListNode node = new KListNode(content);

        // An empty list has a null end, so the first node also becomes start and cursor.
        if (mEnd == null) {
            // first node
            mStart = node;
            mCurrent = node;
        } else {
            mEnd.setNext(node);
        }
        mEnd = node;
        mNodeCount++;
    }

    /**
     * Moves the cursor on; returns false at the end, leaving the cursor null until reset.
     */
    public boolean step() {
        if (mCurrent != null) {
            mCurrent = mCurrent.getNext();
            if (mCurrent != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * get
     * <p>
     * Return the data from the current node
     *
     * @return Object at the current node
     */
    public Object get() {
        if (mCurrent != null) {
            return mCurrent.getData();
        }
        return null;
    }

    /**
     * getfirst
     *
     * @return Object from start node
     */
    public Object getfirst() {
        if (mStart != null) {
            return mStart.getData();
        }
        return null;
    }

    /**
     * pull
     * <p>
     * Retrieves and removes the head of the queue
     *
     * @return Object at the head of the queue
     */
    public Object pull() {
        Object ret;
        ret = null;
        if (mStart != null) {
            ret = mStart.getData();
            // Removing the only node also clears the end so the next add starts fresh.
            if (mEnd == mStart) {
                mEnd = null;
            }
            // Pulling moves the cursor to the new head, discarding any earlier position.
            mCurrent = mStart.getNext();
            mStart = mCurrent;
            mNodeCount--;
        }
        return ret;
    }

    public void reset() {
        mCurrent = mStart;
    }

    public boolean empty() {
        if (mStart == null) return true;
        return  false;
    }

    int size() {
        return mNodeCount;
    }


}
