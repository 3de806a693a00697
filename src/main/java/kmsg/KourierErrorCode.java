package kmsg;

/** Kourier specific error codes
 */
public enum KourierErrorCode
{
	/**
	 * The order matters because KourierError passes ordinal() as the numeric code; add new codes
	 * only at the end.
	 */
	KOURIER_ERROR_NONE,					/**< no error */
	KOURIER_ERROR_UNKNOWN_MSGID,		/**< MsgID isn't in the dictionary */
	KOURIER_ERROR_UNKNOWN_TAGID,		/**< TagID isn't in the dictionary */
	KOURIER_ERROR_MISSING_TAG,			/**< Message is missing a required tag */
	KOURIER_ERROR_TAG_TYPE, 			/**< The data type for a tag doesn't agree */
	KOURIER_ERROR_BUFFER_SIZE,			/**< provided buffer is not big enough */
	KOURIER_ERROR_MSG_PROCESS,			/**< Unable to process a KMsg */
	KOURIER_ERROR_MSG_PARSE,			/**< Unable to parse KMsg from buffer */
	KOURIER_ERROR_TAG_PROCESS,			/**< Unable to process a tag */
	KOURIER_ERROR_TAG_PARSE,			/**< Unable to parse tag */
	KOURIER_ERROR_NULL_POINTER,			/**< Null pointer passed in */
	KOURIER_ERROR_TAG_COUNT				/**< Undesired tag */
}
