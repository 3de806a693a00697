/*
 * A package-private error that passes the message-parse code and null data to KourierError.
 */
package kmsg;

/**
 * Message Parsing Error
 */

class KErrorMsgParse extends KourierError {
    public KErrorMsgParse() {
        super(KourierErrorCode.KOURIER_ERROR_MSG_PARSE, null);
    }
}
