package kmsg;

import java.util.Arrays;

/** KtagFactory which create the relevant type of KTag
 */
public class KTagFactory 
{
	/** create a copy of a KTag
	 * @param tag the tag to copy
	 * @return the new KTag, or null if the tag is null or of unknown type
	 */
	public KTag createKTag(KTag tag)
	{
		// Makes a new tag of the same concrete type and id, so the copy does not share the
		// original's list link.
		if (tag == null)
		{
			return null;
		}
		
		switch (tag.getTagType())
		{
			case KT_NULL:
				return new KTagNull(tag.getTagID());
			case KT_STRING:
				// The casts assume getTagType matches the subclass; a tag whose mType was changed
				// to another type would fail the cast here.
				KTagString tagString = (KTagString) tag;
				return new KTagString(tag.getTagID(), tagString.getValue());
			case KT_UINT32:
				KTagUInt32 tagU32 = (KTagUInt32) tag;
				return new KTagUInt32(tag.getTagID(), tagU32.getValue());
			case KT_FLOAT:
				KTagFloat tagFloat = (KTagFloat) tag;
				return new KTagFloat(tag.getTagID(), tagFloat.getValue());
			case KT_UINT16:
				KTagUInt16 tagU16 = (KTagUInt16) tag;
				return new KTagUInt16(tag.getTagID(), tagU16.getValue());
			case KT_UINT8:
				KTagUInt8 tagU8 = (KTagUInt8) tag;
				return new KTagUInt8(tag.getTagID(), tagU8.getValue());
			case KT_BYTES:
				KTagBytes tagBytes = (KTagBytes) tag;
				// The copy is built from the source's data buffer, which KTagBytes rewraps in its
				// constructor.
				return new KTagBytes(tag.getTagID(), tagBytes.getbufValue());
			default:
				return null;
		}
	}
	/** create a null KTag
	 * @param iTagID the tag identifier
	 * @return the new null KTag
	 */
	public KTag createKTag(short iTagID)
	{
		return new KTagNull(iTagID);
	}
	
	/** create a null KTag
	 * @param iTagID the tag identifier
	 * @return the new null KTag
	 */
	public KTag createKTag(int iTagID)
	{
		// The int overloads narrow the id to short, so ids above 32767 wrap to negative values.
		return createKTag((short) iTagID);
	}
	
	/** create a string KTag
	 * @param iTagID the tag identifier
	 * @param str the string value
	 * @return the new string KTag
	 */
	public KTag createKTag(short iTagID, String str)
	{
		return new KTagString(iTagID, str);
	}
	
	/** create a string KTag
	 * @param iTagID the tag identifier
	 * @param str the string value
	 * @return the new string KTag
	 */
	public KTag createKTag(int iTagID, String str)
	{
		return createKTag((short) iTagID, str);
	}
	
	/** create a long KTag
	 * @param iTagID the tag identifier
	 * @param val the long value
	 * @return the new long KTag
	 */
	public KTag createKTag(short iTagID, long val)
	{
		// The Java argument type picks the wire type: long makes UINT32, int makes UINT16, short
		// makes UINT8 and float makes FLOAT.
		return new KTagUInt32(iTagID, val);
	}
	
	/** create a long KTag
	 * @param iTagID the tag identifier
	 * @param val the long value
	 * @return the new long KTag
	 */
	public KTag createKTag(int iTagID, long val)
	{
		return createKTag((short) iTagID, val);
	}
	
	/** create a float KTag
	 * @param iTagID the tag identifier
	 * @param val the float value
	 * @return the new float KTag
	 */
	public KTag createKTag(short iTagID, float val)
	{
		return new KTagFloat(iTagID, val);
	}
	
	/** create a float KTag
	 * @param iTagID the tag identifier
	 * @param val the float value
	 * @return the new float KTag
	 */
	public KTag createKTag(int iTagID, float val)
	{
		return createKTag((short) iTagID, val);
	}
	
	/** create a new KTag with an integer value
	 * @param iTagID the tag identifier
	 * @param val the integer value
	 * @return the new KTag with the integer value
	 */
	public KTag createKTag(short iTagID, int val)
	{
		return new KTagUInt16(iTagID, val);
	}
	
	/** create a new KTag with an integer value
	 * @param iTagID the tag identifier
	 * @param val the integer value
	 * @return the new KTag with the integer value
	 */
	public KTag createKTag(int iTagID, int val)
	{
		return createKTag((short) iTagID, val);
	}
	
	/** create a new KTag with a short value
	 * @param iTagID the tag identifier
	 * @param val the short value
	 * @return the new KTag with the short value
	 */
	public KTag createKTag(short iTagID, short val)
	{
		return new KTagUInt8(iTagID, val);
	}
	
	/** create a new KTag with a short value
	 * @param iTagID the tag identifier
	 * @param val the short value
	 * @return the new KTag with the short value
	 */
	public KTag createKTag(int iTagID, short val)
	{
		return createKTag((short) iTagID, val);
	}
	
	/** create a new KTag with a bytes value
	 * @param iTagID the tag identifier
	 * @param bytes the byte values
	 * @param len the number of data bytes
	 * @return the new KTag with the byte value
	 */
	public KTag createKTag(short iTagID, Buffer bytes, int len)
	{
		// Only the first len entries of the buffer become the tag data.
		Buffer buf = new Buffer(bytes);
		buf.Bytes.subList(len, buf.Length()).clear();
		return new KTagBytes(iTagID, buf);
	}
	
	/** create a new KTag with a bytes value
	 * @param iTagID the tag identifier
	 * @param bytes the byte values
	 * @param len the number of data bytes
	 * @return the new KTag with the byte value
	 */
	public KTag createKTag(int iTagID, Buffer bytes, int len)
	{
		return createKTag((short) iTagID, bytes, len);
	}
	
	/** create a new KTag with a bytes value
	 * @param iTagID the tag identifier
	 * @param bytes the byte values
	 * @param len the number of data bytes
	 * @return the new KTag with the byte value
	 */
	public KTag createKTag(short iTagID, byte[] bytes, int len)
	{
		Buffer buf = new Buffer(Arrays.copyOf(bytes, len));
		return new KTagBytes(iTagID, buf);
	}
	
	/** create a new KTag with a bytes value
	 * @param iTagID the tag identifier
	 * @param bytes the byte values
	 * @param len the number of data bytes
	 * @return the new KTag with the byte value
	 */
	public KTag createKTag(int iTagID, byte[] bytes, int len)
	{
		return createKTag((short) iTagID, bytes, len);
	}
	
	/** create a new KTag with a bytes value
	 * @param iTagID the tag identifier
	 * @param bytes the byte values
	 * @return the new KTag with the byte value
	 */
	public KTag createKTag(int iTagID, byte[] bytes)
	{
		// Throws if bytes is null, because bytes.length is read first.
		return createKTag((short) iTagID, bytes, bytes.length);
	}
}
