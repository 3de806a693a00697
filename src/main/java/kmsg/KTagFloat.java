package kmsg;

/** ktag derived tag that holds a float value
 */
public class KTagFloat extends KTag
{

	/** initialize the base tag with its float value
	 * @param iTagID the tag identifier
	 * @param val the float value
	 */
	public KTagFloat(short iTagID, float val)
	{
		super(iTagID, KTag.KTagType.KT_FLOAT);
		// getValue returns 0 when no data was set.
		Buffer buf = new Buffer(val);
		setData(buf);
	}
	/** get the max data length of the float KTag
	 * @return the maximum data length of the float KTag
	 */
	public int getMaxDataLength()
	{
		return 4;
	}
	
	/** get the float value of the float KTag
	 * @return the float value of the float KTag
	 */
	public float getValue()
	{
		if(mData == null)
			return 0;
		return mData.getDataFloat();
	}
	

}
