/*
 * Groups the tags that follow a meta tag, taking the object ID from that meta tag. With a null
 * meta, mObjectID keeps its default of 0.
 */
package kmsg;

import java.util.ArrayList;

public class KourierObject 
{
	short mObjectID;
	ArrayList<KTag> mTags = new ArrayList<KTag>();
	KTag mIDTag;
	
	
	public KourierObject(KTag meta)
	{
		if( meta != null )
		{
			mObjectID = meta.getTagID();
			mIDTag = meta;
		}
		else
		{
			mIDTag = null;
		}
		mTags.clear();
	}
	
	public short getID()
	{
		return mObjectID;
	}
	
	public short getTagCount()
	{
		return (short) mTags.size();
	}
	
	public ArrayList<KTag> getTags()
	{
		return mTags;
	}
	
	void addTag(KTag tag)
	{
		mTags.add(tag);
	}

}
