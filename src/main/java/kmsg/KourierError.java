package kmsg;

/** standard error class for Kourier
 */
public class KourierError extends KError
{
	/** the protected KourierErrorcode for the Error instance
	 */
	protected KourierErrorCode mCode;
	
	/** constructor for the KourierError class given an error code and related data
	 * @param iCode is a KourierErrorCode that this instance refers to
	 * @param iData contains the data related to the error
	 */
	public KourierError(KourierErrorCode iCode, Object iData)
	{
		// The base error gets the enum ordinal as its number, so reordering KourierErrorCode
		// changes the error numbers.
		super(iCode.ordinal(), iData);
		mCode = iCode;
	}

	/** get the KourierErrorCode for the KourierError instance
	 * @return the KourierErrorCode
	 */	
	public KourierErrorCode getCode()
	{
		return mCode;
	}
}
