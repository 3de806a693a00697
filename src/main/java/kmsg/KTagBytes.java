package kmsg;

/** ktag derived tag that holds Bytes
 */
public class KTagBytes extends KTag
{	
	/** initialize the base tag with its Bytes value
	 * @param iTagID the tag identifier
	 * @param bytes the Bytes value
	 */
	public KTagBytes(short iTagID, Buffer bytes) 
	{
		super(iTagID, KTag.KTagType.KT_BYTES);
		// The tag wraps its own Buffer built from the argument rather than the caller's buffer.
		Buffer buf = new Buffer(bytes);
		setData(buf);
	}
	
	/** get the max data length of the bytes KTag
	 * @return the maximum data length of the bytes KTag
	 */
	public int getMaxDataLength()
	{
		return KTAG_DATA_LIMIT;
	}
	
	/** get the buffer value of the bytes KTag
	 * @return the buffer value of the bytes KTag
	 */
	public Buffer getbufValue()
	{
		// Returns the stored buffer itself, so changing it changes the tag's data.
		return mData;
	}
	
	/** get the Bytes value of the bytes KTag
	 * @return the Bytes value of the bytes KTag
	 */
	public byte[] getValue()
	{
		byte bytes[] = new byte[mData.Length()];
		for(int i=0; i<mData.Length(); i++)
		{
			bytes[i] = (byte)mData.Get(i);
		}
		return bytes;
	}

}
