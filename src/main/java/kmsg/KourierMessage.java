/*
 * Splits a received KMsg into top-level tags and KourierObject groups, using the dictionary's meta
 * tag IDs. parseKMsg does not fill this instance. It builds and returns a new KourierMessage,
 * keeping only its errors in mLastErrors.
 */
package kmsg;

import com.elranix.kmsg.kourier.KourierDictDef;

import java.util.ArrayList;

public class KourierMessage 
{
	short mMessageID;
	ArrayList<KTag> mTags = new ArrayList<KTag>();
	ArrayList<KourierObject> mObjects = new ArrayList<KourierObject>();
	KourierErrors mLastErrors;
	
	public KourierMessage(short iMessageID)
	{
		mMessageID = iMessageID;
		mTags.clear();
		mObjects.clear();
	}
	
	public KourierMessage()
	{
		mMessageID = 0;
		mTags.clear();
		mObjects.clear();
	}
	
	public short getID()
	{
		return mMessageID;
	}
	
	public short getTagCount()
	{
		return (short) mTags.size();
	}
	
	public short getObjectCount()
	{
		return (short) mObjects.size();
	}
	
	public ArrayList<KTag> getTags()
	{
		return mTags;
	}
	
	public ArrayList<KourierObject> getObjects()
	{
		return mObjects;
	}
	
	public KourierMessage parseKMsg(KourierDictDef dict, KMsg kmsg)
	{
		KTag ktag = null;
		KourierMessage message = null;
		KTag tagcopy;
		ArrayList<KTag> tagvect = new ArrayList<KTag>();
		// Errors from an earlier call are cleared, so getLastErrors only reports this parse.
		if( mLastErrors != null )
		{
			mLastErrors = null;
		}
		
		if( dict == null || kmsg == null )
		{
			mLastErrors = new KourierErrors();
			mLastErrors.addError(new KErrorNullPointer());
			return null;
		}

		message = new KourierMessage(kmsg.getMsgID());

		// extract the kmsg tags into a vector
		kmsg.gotoFirst();
		ktag = kmsg.getTag();
		
		// Reads tags in order until getTag returns null.
		while( ktag != null )
		{
			KTagFactory factory = new KTagFactory();
			// Tags are copied, so the result does not share tag objects or list links with kmsg;
			// copies of an unknown type are skipped.
			tagcopy = factory.createKTag(ktag);
			if( tagcopy != null )
			{
				tagvect.add(tagcopy);
			}
			
			ktag = kmsg.getTag();
		}

		// now process the tag vector into metas and messages
		KourierObject object = null;
		KTag tag;
		// A meta tag opens a new object, and the following non-meta tags join the latest object.
		// Tags before the first meta stay on the message. For example, A, M1, B, C, M2, D with M1
		// and M2 as meta gives message tags [A] and objects M1[B, C] and M2[D].
		for( int i=0; i < tagvect.size(); i++ )
		{
			tag = tagvect.get(i);
			Kourier k = new Kourier(dict);
			if( k.isMeta(dict, tag.getTagID()) )
			{
				object = new KourierObject(tag);
				message.addObject(object);
			}
			else
			{
				if( object == null )
				{
					message.addTag(tag);
				}
				else
				{
					object.addTag(tag);
				}
			}
		}

		return message;
	}
	
	public KourierErrors getLastErrors()
	{
		return mLastErrors;
	}
	
	public void addTag(KTag tag)
	{
		mTags.add(tag);
	}
	
	public void addObject(KourierObject object)
	{
		mObjects.add(object);
	}
	
	public void clearKTagVect(ArrayList<KTag> vect)
	{
		if( vect != null )
		{
			vect.clear();
		}
	}
}
