package kmsg;

/**
 * Unknown message ID error; the carried data is the ID.
 */
public class KErrorMsgID extends KourierError {
    public KErrorMsgID(Object _buf) {
        super(KourierErrorCode.KOURIER_ERROR_UNKNOWN_MSGID,_buf);
    }

    public Object getId() {
        return mErrorData;
    }
}
