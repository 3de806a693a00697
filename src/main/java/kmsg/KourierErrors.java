package kmsg;

/**Kourier specific errors that accumulate
 */
public class KourierErrors extends KList
{
	/** add a KourierError to the base KList list
	 * @param error the error to add to the list
	 */
	public void addError(KourierError error)
	{
		// Errors are kept in the order they are added; pullError returns them first in, first out.
		super.add(error);
	}
	
	/** get the first KourierError to the base KList list
	 * @return the first KourierError from the base KList list
	 */
	public KourierError pullError()
	{
		return (KourierError) pull();
	}
	
	/**
	 * check to see if there are any errors
	 * @return true if there are errors
	 */
	public boolean hasErrors()
	{
		// Kourier methods return null rather than an empty list on success, so check for null
		// before calling this.
		return !empty();
	}
}
