/*
 * A tag-type Kourier error whose getId returns the inherited mErrorData.
 */
package kmsg;

public class KErrorTagType extends KourierError {
    public KErrorTagType(Object iData) {
        super(KourierErrorCode.KOURIER_ERROR_TAG_TYPE, iData);
    }

    public Object getId() {
        return mErrorData;
    }
}
