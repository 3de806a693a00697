package kmsg;

/**
 * Missing tag error; the carried data identifies the tag.
 */
public class KErrorMissingTag extends KourierError {
    public KErrorMissingTag(Object _buf) {
        super(KourierErrorCode.KOURIER_ERROR_MISSING_TAG, _buf);
    }

    public Object getId() {
        return mErrorData;
    }
}
