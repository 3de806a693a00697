package kmsg;

/** ktag derived tag that holds a  1-byte integer value
 */
public class KTagUInt8 extends KTag
{	
	/** initialize the base tag with its short value
	 * @param iTagID the tag identifier
	 * @param val the short value
	 */
	public KTagUInt8(short iTagID, short val)
	{
		super(iTagID, KTag.KTagType.KT_UINT8);
		// getValue returns 0 when no data was set; wire values range from 0 to 255.
		Buffer buf = new Buffer(val);
		setData(buf);
	}
	/** get the max data length of the byte tag
	 * @return the maximum data length of the byte tag
	 */
	public int getMaxDataLength()
	{
		return 1;
	}
	
	/** get the byte value of the base byte tag
	 * @return the byte value of the base int tag
	 */
	public short getValue()
	{
		if(mData == null)
			return (short)0;
		return mData.getDataUint8();
	}

}
