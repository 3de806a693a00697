/*
 * A package-private tag-count error whose getDiff returns the inherited mErrorData.
 */
package kmsg;

class KErrorTagCount extends KourierError {
    public KErrorTagCount(Object iData) {
        super(KourierErrorCode.KOURIER_ERROR_TAG_COUNT, iData);
    }

    Object getDiff() {
        return mErrorData;
    }
}
