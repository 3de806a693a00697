/*
 * A buffer-size Kourier error whose getLen returns the inherited mErrorData.
 */
package kmsg;

public class KErrorBufferSize extends KourierError {
    public KErrorBufferSize(Object iData) {
        super(KourierErrorCode.KOURIER_ERROR_BUFFER_SIZE, iData);
    }

    public Object getLen() {
        return mErrorData;
    }
}
