/*
 * Pairs an integer error code with optional error data, which stays null when none is given.
 */
package kmsg;

public class KError {
    int mErrorCode;
    Object mErrorData;

    public KError(int iErrorCode, Object iErrorData) {
        mErrorCode = iErrorCode;
        mErrorData = null;
        if (iErrorData != null) {
            mErrorData = iErrorData;
        }
    }

}
