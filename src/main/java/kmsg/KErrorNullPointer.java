/*
 * A package-private error that passes the null-pointer code and null data to KourierError.
 */
package kmsg;

/**
 * Null Pointer Error
 */

class KErrorNullPointer extends KourierError {
    public KErrorNullPointer() {
        super(KourierErrorCode.KOURIER_ERROR_NULL_POINTER, null);
    }
}
