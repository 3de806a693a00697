package kmsg;

/** ktag derived tag that holds  4-bytes integer value
 */
public class KTagUInt32 extends KTag
{
	/** initialize the base tag with its long value
	 * @param iTagID the tag identifier
	 * @param val the long value
	 */
	public KTagUInt32(short iTagID, long val)
	{
		super(iTagID, KTag.KTagType.KT_UINT32);
		Buffer buf = new Buffer(val);
		setData(buf);
	}
	/** get the max data length of the integer tag
	 * @return the maximum data length of the integer tag
	 */
	public int getMaxDataLength()
	{
		return 4;
	}
	
	/**
	 * A long return type keeps the full unsigned 32-bit range non-negative; it is 0 when no data
	 * was set.
	 */
	public long getValue()
	{
		if(mData == null)
			return 0;
		return mData.getDataUint32();
	}
}
