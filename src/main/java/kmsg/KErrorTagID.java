package kmsg;

/**
 * Unknown tag ID error; the carried data is the ID.
 */
public class KErrorTagID extends KourierError {
    public KErrorTagID(Object _buf) {
        super(KourierErrorCode.KOURIER_ERROR_UNKNOWN_TAGID,_buf);
    }

    public Object getId() {
        return mErrorData;
    }
}
