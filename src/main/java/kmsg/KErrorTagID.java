/*
 * An unknown-tag-ID Kourier error whose getId returns the inherited mErrorData.
 */
package kmsg;

public class KErrorTagID extends KourierError {
    public KErrorTagID(Object iData) {
        super(KourierErrorCode.KOURIER_ERROR_UNKNOWN_TAGID, iData);
    }

    public Object getId() {
        return mErrorData;
    }
}
