package kmsg;

/** ktag derived tag that holds a string value
 */
public class KTagString extends KTag 
{
	/** initialize the base tag with its string value
	 * @param iTagID the tag identifier
	 * @param str the string value
	 */
	public KTagString(short iTagID, String str)
	{
		super(iTagID, KTagType.KT_STRING);
		
		// truncate the string at the data limit if needed
		if (str.length() >= KTAG_DATA_LIMIT )
		{
			char chrs[] = str.toCharArray();
			chrs[KTAG_DATA_LIMIT - 1] = '\0';
			str = new String(chrs, 0, KTAG_DATA_LIMIT);
		}
		
		// force the string to end with '\0'
		if( !str.endsWith("\0"))
		{
			// Every stored string ends in '\0', so a two-character value takes three data bytes.
			str += "\0";
		}
		
		// create the buffer and add to data
		Buffer buf = new Buffer(str);
		setData(buf);		
	}
	/** get the max data length of the string tag
	 * @return the maximum data length of the string tag
	 */
	public int getMaxDataLength()
	{
		return KTAG_DATA_LIMIT;
	}
	/** get the string value of the base string tag
	 * @return the string value of the base string tag
	 */
	public String getValue()
	{
		String val;
		
		try
		{
			val = mData.getDataStr();
			if( val.endsWith("\0"))
				val = val.replace("\0", "");	
		}
		catch (Exception e) 
		{
			// Any failure while reading the data gives an empty string.
			val = "";
		}
		
		return val;
	}

}
