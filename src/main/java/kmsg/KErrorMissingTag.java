/*
 * A missing-tag Kourier error whose getId returns the inherited mErrorData.
 */
package kmsg;

public class KErrorMissingTag extends KourierError {
    public KErrorMissingTag(Object iData) {
        super(KourierErrorCode.KOURIER_ERROR_MISSING_TAG, iData);
    }

    public Object getId() {
        return mErrorData;
    }
}
