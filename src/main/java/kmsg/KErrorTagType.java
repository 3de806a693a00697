package kmsg;

/**
 * Tag type error; the carried data is returned by getId.
 */
public class KErrorTagType extends KourierError {
    public KErrorTagType(Object _buf) {
        super(KourierErrorCode.KOURIER_ERROR_TAG_TYPE,_buf);
    }

    public Object getId() {
        return mErrorData;
    }
}
