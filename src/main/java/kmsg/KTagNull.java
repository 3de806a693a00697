package kmsg;

/** ktag derived tag that holds just the tag type
 */
public class KTagNull extends KTag
{
	/** initialize the null tag
	 * @param iTagID the tag identifier
	 */
	public KTagNull(short iTagID)
	{
		// Carries only an id and type; getLength is always the four metadata bytes.
		super(iTagID, KTagType.KT_NULL);
	}
	/** get the max data length of the base null tag
	 * @return the maximum data length of the null tag
	 */
	public int getMaxDataLength()
	{
		return 0;
	}

}
