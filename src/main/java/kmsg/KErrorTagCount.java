package kmsg;

/**
 * Tag count error; the carried data is returned by getDiff.
 */
class KErrorTagCount extends KourierError {
    public KErrorTagCount(Object _buf) {
        super(KourierErrorCode.KOURIER_ERROR_TAG_COUNT,_buf);
    }

    Object getDiff() {
        return mErrorData;
    }
}
