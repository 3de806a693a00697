/*
 * An unknown-message-ID Kourier error whose getId returns the inherited mErrorData.
 */
package kmsg;

public class KErrorMsgID extends KourierError {
    public KErrorMsgID(Object iData) {
        super(KourierErrorCode.KOURIER_ERROR_UNKNOWN_MSGID, iData);
    }

    public Object getId() {
        return mErrorData;
    }
}
