/*
 * A package-private error that passes the message-process code and null data to KourierError.
 */
package kmsg;

/**
 * Message Processing Error
 */

class KErrorMsgProcess extends KourierError {
    public KErrorMsgProcess() {
        super(KourierErrorCode.KOURIER_ERROR_MSG_PROCESS, null);
    }
}
