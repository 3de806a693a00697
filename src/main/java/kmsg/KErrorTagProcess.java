/*
 * A package-private error that passes the tag-process code and null data to KourierError.
 */
package kmsg;

/**
 * Tag Processing Error
 */

class KErrorTagProcess extends KourierError {
    public KErrorTagProcess() {
        super(KourierErrorCode.KOURIER_ERROR_TAG_PROCESS, null);
    }
}
