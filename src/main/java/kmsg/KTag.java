package kmsg;

/** the base class for all KTags
 */
public class KTag
{
	/** tag data type int values
	 */
	public static final int KTAG_TYPE_NULL = 0;
	/**
	 * Wire type codes written as the second byte of every tag; getTag and parseTag both map
	 * KTagType to and from these values, so the two switches must change together.
	 */
	public static final int KTAG_TYPE_STRING = 1;
	public static final int KTAG_TYPE_UINT32 = 2;
	public static final int KTAG_TYPE_UINT16 = 3;
	public static final int KTAG_TYPE_UINT8 = 4;
	public static final int KTAG_TYPE_BYTES = 5;
	public static final int KTAG_TYPE_FLOAT = 6;
	/**
	 * maximum data length in KTag
	 */
	public final static int KTAG_DATA_LIMIT = 1024;
	/** length of the tag metadata - never changes for a tag
	 */
	public final static int KTAG_META_LEN = 4;
	/** maximum data length in KMsg
	 */
	public final static int KMSG_DATA_LIMIT = 1024;
	/** length of the message metadata - never changes for a message
	 */
	public final static int KMSG_META_LEN = 2;
	/** tag data type enumeration
	 */
	public enum KTagType { KT_NULL, KT_STRING, KT_UINT32, KT_UINT16, KT_UINT8, KT_BYTES, KT_FLOAT };
	
	/** tag identifier */
	protected short mTagID; 
	/** tag data length */
	protected int mDataLength;
	/** tag data type */
	public KTagType mType;
	/** tag data Buffer */
	protected Buffer mData;
	/** pointer to the next tag in a list */
	protected KTag mNextTag;
	
	
	/**initialize the base tag
	 * @param iTagID the tag identifier
	 * @param iType the tag type enumeration
	 */
	protected KTag(short iTagID, KTagType iType)
	{
		// A new tag has no data and no successor until setData or setNextTag is called; getLength
		// is then just the four metadata bytes.
		mTagID = iTagID;
		mDataLength = 0;
		mType = iType;
		mData = null;
		mNextTag = null;
	}
	
	/** set the tag data
	 * @param data the buffer data
	 */
	protected void setData(Buffer data)
	{
		// Data over KTAG_DATA_LIMIT is cut to that limit, so getTag writes no more bytes than
		// the header's length gives.
		if (data.Length() > KTAG_DATA_LIMIT)
		{
			mDataLength = KTAG_DATA_LIMIT;
			data.Bytes.subList(KTAG_DATA_LIMIT, data.Length()).clear();
		}
		else
		{
			mDataLength = data.Length();
		}
		mData = data;
	}
	
	/** get the length of the tag
	 * @return the tag length
	 */
	public int getLength()
	{
		// Total encoded size, for example a 4-byte uint32 tag gives 4 + 4 = 8 bytes.
		return mDataLength + KTAG_META_LEN;
	}
	/** get the length of the tag data
	 * @return the tag data length
	 */
	public int getDataLength()
	{
		return mDataLength;
	}
	/** get the tag data type
	 * @return the tag data type
	 */
	public KTagType getTagType()
	{
		return mType;
	}
	
	/** get the tag identifier
	 * @return the tag identifier
	 */
	public short getTagID()
	{
		return mTagID;
	}
	
	/** condition the tag data into a byte buffer
	 * @param bytes the byte buffer
	 * @param len the length of the buffer
	 * @return returns the tag length if successful; otherwise, 0
	 */
	public int getTag(byte[] bytes, int len)
	{
		Buffer buf = new Buffer();
		// The caller's array must hold at least buf.Length() bytes; the copy is not bounded by
		// len.
		int tagLength = getTag(buf, len);
		for(int i=0; i<buf.Length(); i++)
		{
			bytes[i] = (byte)buf.Get(i);
		}
		return tagLength;
	}
	
	/** condition the tag data into a Buffer buffer
	 * @param buf the Buffer buffer
	 * @param len the length of the Buffer
	 * @return returns the tag length if successful; otherwise, 0
	 */
	public int getTag(Buffer buf, int len)
	{
		// Returns 0 and writes nothing when the buffer is missing or the stated room cannot fit
		// the whole tag.
		if (buf == null || len <= 0)
		{
			return 0;
		}
		if (getLength() > len)
		{	// the input bytes is less than we require
			return 0;
		}
		
		// Layout is id, type, length high byte, length low byte, then data, one byte each for the
		// first four.
		buf.Add(mTagID);
		buf.current_pos += 1;
		
		switch(mType)
		{
			case KT_STRING:
				buf.Add((short)(KTAG_TYPE_STRING));
				break;
			case KT_UINT32:
				buf.Add((short)(KTAG_TYPE_UINT32));
				break;
			case KT_UINT16:
				buf.Add((short)(KTAG_TYPE_UINT16));
				break;
			case KT_UINT8:
				buf.Add((short)(KTAG_TYPE_UINT8));
				break;
			case KT_BYTES:
				buf.Add((short)KTAG_TYPE_BYTES);
				break;
			case KT_FLOAT:
				buf.Add((short)KTAG_TYPE_FLOAT);
				break;			
			case KT_NULL:
			default:
				buf.Add((short)KTAG_TYPE_NULL);
		}
		buf.current_pos += 1;
		
		// data length as high byte then low byte
		buf.Add((short)(mDataLength / 256));
		buf.current_pos += 1;
		buf.Add((short)(mDataLength - (mDataLength / 256) * 256));
		buf.current_pos += 1;
		
		// Null tags and empty data add only the four metadata bytes.
		if (mDataLength > 0)
		{
			buf.Add(mData);
		}
		
		return getLength();
	}
	
	/** parse the buffer bytes into a new KTag
	 * @param buf the buffer bytes
	 * @param len the length of the bytes
	 * @return returns the new KTag if successful; otherwise, null
	 */
	public static KTag parseTag(Buffer buf, int len)
	{
		KTag tag = null;
		// Reads from buf.current_pos and advances it, so on success the position ends after this
		// tag and the next parse starts there.
		if (len < KTAG_META_LEN)
		{	// the input bytes is less than we require
			return null;
		}
		
		short id = buf.Get(buf.current_pos);
		buf.current_pos += 1;
		short type = buf.Get(buf.current_pos); 
		buf.current_pos += 1;
		// Length is big-endian and masked to 0..255 per byte, giving a range of 0 to 65535.
		int size = ((buf.Get(buf.current_pos)) & 0xFF) * 256;
		buf.current_pos += 1;
		size += ((buf.Get(buf.current_pos)) & 0xFF);
		buf.current_pos += 1;
		
		// On this early return the position has already moved past the four metadata bytes.
		if (len < KTAG_META_LEN + size)
		{	// the input bytes is less than we require
			return null;
		}
		
		
		KTagFactory factory = new KTagFactory();
		// The uint, float and null branches read a fixed width and ignore size, so the position
		// advances by the type's width rather than the stated length.
		switch(type)
		{
			case KTAG_TYPE_STRING:
				// get string data from buffer
				byte sbytes[] = new byte[size];
				short temp;
				for(int i=0;i<size; i++)
				{
					temp = buf.Get(buf.current_pos);
					buf.current_pos += 1;
					sbytes[i] = (byte)temp;
				}
				String s = new String(sbytes);
				tag = factory.createKTag(id, s);
				break;			
			case KTAG_TYPE_UINT32:
				// get uint32 data from buffer
				long intl = (long)((buf.Get(buf.current_pos)) & 0xFF) << 24;
				buf.current_pos += 1;
				intl += (long)((buf.Get(buf.current_pos)) & 0xFF) << 16;
				buf.current_pos += 1;
				intl += (long)((buf.Get(buf.current_pos)) & 0xFF) << 8;
				buf.current_pos += 1;
				intl += (long)((buf.Get(buf.current_pos)) & 0xFF);
				buf.current_pos += 1;
				tag = factory.createKTag(id, intl);
				break;
			case KTAG_TYPE_UINT16:
				// get uint16 data from buffer
				int inti = ((buf.Get(buf.current_pos)) & 0xFF) << 8;
				buf.current_pos += 1;
				inti += ((buf.Get(buf.current_pos)) & 0xFF);
				buf.current_pos += 1;
				tag = factory.createKTag(id, inti);
				break;
			case KTAG_TYPE_UINT8:
				// get uint8 data from buffer
				short ints = (short)((buf.Get(buf.current_pos)) & 0xFF);
				buf.current_pos += 1;
				tag = factory.createKTag(id, ints);
				break;
			case KTAG_TYPE_BYTES:
				// get bytes data from buffer
				Buffer bdata = new Buffer();
				for(int i=0;i<size; i++)
				{
					bdata.Add(buf.Get(buf.current_pos));
					buf.current_pos += 1;
				}
				tag = factory.createKTag(id, bdata, size);
				break;
			case KTAG_TYPE_FLOAT:
				// get float data from buffer
				intl = ((long)(buf.Get(buf.current_pos)) << 24) & 0xFF000000;
				buf.current_pos += 1;
				intl |= ((long)(buf.Get(buf.current_pos)) << 16) & 0x00FF0000;
				buf.current_pos += 1;
				intl |= ((long)(buf.Get(buf.current_pos)) << 8) & 0x0000FF00;
				buf.current_pos += 1;
				intl |= ((long)(buf.Get(buf.current_pos))) & 0x000000FF;
				buf.current_pos += 1;
				float asFloat = Float.intBitsToFloat((int) intl);
				tag = factory.createKTag(id, asFloat);
				break;
			case KTAG_TYPE_NULL:
				tag = factory.createKTag(id);
				break;			
			// An unknown type code yields null after the metadata has been consumed.
			default:
				tag = null;
		}

		return tag;
	}
	/** get the maximum length of the tag data
	 * @return the maximum length of the tag data
	 */
	public int getMaxDataLength()
	{
		// The base tag allows no data; each subclass returns the width of its own type.
		return 0;
	}
	/** get tag's pointer to the next tag
	 * @return tag's pointer to the next tag
	 */
	public KTag getNextTag()
	{
		return mNextTag;
	}
	/** set tag's pointer to the next tag
	 * @param tag tag's pointer to the next tag
	 */
	public void setNextTag(KTag tag)
	{
		mNextTag = tag;
	}

}
