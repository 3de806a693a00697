/*
 * A package-private error that passes the tag-parse code and null data to KourierError.
 */
package kmsg;

/**
 * Tag Parsing Error
 */

class KErrorTagParse extends KourierError {
    public KErrorTagParse() {
        super(KourierErrorCode.KOURIER_ERROR_TAG_PARSE, null);
    }
}
