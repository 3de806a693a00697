package kmsg;

/** ktag derived tag that holds a  2-bytes integer value
 */
public class KTagUInt16 extends KTag
{
	/** initialize the base tag with its int value
	 * @param iTagID the tag identifier
	 * @param val the integer value
	 */
	public KTagUInt16(short iTagID, int val)
	{
		super(iTagID, KTag.KTagType.KT_UINT16);
		// getValue returns 0 when no data was set.
		Buffer buf = new Buffer(val);
		setData(buf);
	}
	/** get the max data length of the base int tag
	 * @return the maximum data length of the int tag
	 */
	public int getMaxDataLength()
	{
		return 2;
	}
	/** get the integer value of the base int tag
	 * @return the integer value of the base int tag
	 */
	public int getValue()
	{
		if(mData == null)
			return 0;
		// The value is read back through the buffer's 16-bit unsigned accessor.
		return mData.getDataUint16();
	}

}
