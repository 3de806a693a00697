package kmsg;

/**
 * Buffer size error; the carried data is returned by getLen.
 */
public class KErrorBufferSize extends KourierError {
    public KErrorBufferSize(Object _buf) {
        super(KourierErrorCode.KOURIER_ERROR_BUFFER_SIZE,_buf);
    }

    public Object getLen() {
        return mErrorData;
    }
}
