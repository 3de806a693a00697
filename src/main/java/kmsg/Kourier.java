package kmsg;

import com.elranix.kmsg.kourier.ITag;
import com.elranix.kmsg.kourier.KourierDictDef;
import com.elranix.kmsg.kourier.KourierMetaDef;
import com.elranix.kmsg.kourier.KourierMsgDef;
import com.elranix.kmsg.kourier.KourierTagDef;

import java.util.ArrayList;
import java.util.List;

/** base class for all Kmsg operations such as packaging, sending, receiving and
 * processing messages
 */
public class Kourier
{
	/**
	 * The dictionary used to look up message and tag definitions; the two lists queue parsed
	 * incoming and accepted outgoing messages.
	 */
	KourierDictDef mDictDef;
	KList mInList;
	KList mOutList;
	
	/** constructor needs the dictionary definition 
	 * @param iDictDef the message/tag dictionary definition
	 */
	public Kourier(KourierDictDef iDictDef)
	{
		mInList = new KList();
		mOutList = new KList();
		mDictDef = iDictDef;
	}
	
	/** process the input message and update the vector of outgoing kmsgs
	 * if no errors are returned.  This method is the dispatching layer
	 * for communication.
	 * @param msg the message to process
	 * @return returns null for successful transmits and KourierErrors if
	 * there are errors, such as a null message or an unknown message id.
	 */
	public KourierErrors sendMessage(KMsg msg)
	{
		KourierErrors errors = null;
	
		// Only messages that pass checkMessage are queued; rejected ones are dropped and the
		// errors are returned.
		errors = checkMessage(msg);
		if( errors == null )
		{
			mOutList.add(msg);
		}
		
		return errors;
	}
	
	/** get the next kmsg from the msg queue
	 * @return the next message from the msg queue
	 */
	public KMsg getMessage()
	{
		return (KMsg) mInList.pull();
	}
	
	/** parse an input message
	 * @param bytes the input bytes buffer
	 * @param len is the number of bytes in bytes
	 * @return if the verification is a success, null is returned.  otherwise,
	 * a KourierErrors instance is created and returned
	 */
	public KourierErrors bytesIn(Buffer bytes, int len)
	{
		KMsg msg = null;
		KourierErrors errors = null;
		
		// The len argument is not used; the parse covers the whole buffer.
		msg = KMsg.parseMsg(bytes);
		if( msg == null )
		{
			errors = new KourierErrors();
			errors.addError(new KErrorMsgParse());
			return errors;
		}
		
		errors = checkMessage(msg);
		if( errors == null ) 
		{
			mInList.add(msg);
		}
		
		return errors;
	}
	/** parse an input message
	 * @param bytes the input bytes buffer
	 * @param len is the number of bytes in bytes
	 * @return if the verification is a success, null is returned.  otherwise,
	 * a KourierErrors instance is created and returned
	 */
	public KourierErrors bytesIn(byte[] bytes, int len)
	{
		Buffer buf = new Buffer();
		// Copies the first len elements of bytes, with each masked to 0..255.
		for( int i=0; i<len; i++)
		{
			buf.Add(bytes[i] & 0xFF);
		}
		return bytesIn(buf, len);
	}
	
	/** write the next outgoing message into a buffer
	 * @param bytes stores the output message as a buffer
	 * @param len is the number of bytes available in bytes
	 * @return if the output is a success, null is returned.  otherwise,
	 * a KourierErrors instance is created and returned
	 */
	public KourierErrors bytesOut(Buffer bytes, int len)
	{
		KMsg msg = null;
		KourierErrors errors = null;
		int res = 0;
		int msglen;
		
		msg = (KMsg) mOutList.getfirst();
		if( msg != null )
		{
			// Peeks before checking the size, so a buffer that is too small leaves the message
			// queued for a retry.
			msglen = msg.getMsgBytes();
			if( (len < msglen) || (bytes == null) ) 
			{
				errors = new KourierErrors();
				errors.addError(new KErrorBufferSize(msglen));
				return errors;
			}
			
			res = msg.getMsg(bytes);
			// Once written, the message is dequeued even if the byte count is wrong.
			mOutList.pull();
			if( res != msglen )
			{
				errors = new KourierErrors();
				errors.addError(new KErrorMsgProcess());
				return errors;
			}
			
			// This assignment does not reach the caller, because Java passes int by value.
			len = res;
		}
		else
		{
			len = 0;
		}
		return null;
	}

	/** write the next outgoing message into a byte array
	 * @param bytes stores the output message as bytes
	 * @param len is the number of bytes available in bytes
	 * @return if the output is a success, null is returned.  otherwise,
	 * a KourierErrors instance is created and returned
	 */
	public KourierErrors bytesOut(byte[] bytes, int len)
	{
		Buffer buf = new Buffer();
		KourierErrors errors = bytesOut(buf, len);
		// Copies as many bytes as were written; the array must be large enough for them.
		for(int i=0; i<buf.Length(); i++)
		{
			bytes[i] = (byte) buf.Get(i);
		}
		return errors;
	}
	
	/** informs the input handling layer if there are bytes ready to be sent
	 * @return returns true if there are bytes that are ready to be sent. false
	 * otherwise.
	 */
	public boolean bytesOutReady()
	{
		if( mOutList.size() > 0 )
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns null when the message is known to the dictionary, otherwise a list holding one
	 * error; the tag walk adds no errors.
	 */
	public KourierErrors checkMessage(KMsg msg)
	{
		KourierMsgDef msgdef = null;
		KourierErrors errors = new KourierErrors();
		short msgTagCount = 0;
		
		if(msg == null)
		{
			errors.addError(new KErrorNullPointer());
			return errors;
		}
		msgdef = findMsgDef(msg.getMsgID());
		if( msgdef == null )
		{
			errors.addError(new KErrorMsgID(msg.getMsgID()));
			return errors;
		}
		
		msgTagCount = msg.getTagCount();

		KTag tag = msg.gotoFirst();
		// Stops early if the message holds fewer tags than it reports.
		for(int i=0; i<msgTagCount; i++)
		{
			tag = msg.getTag();
			if(tag==null)
			{
				break;
			}
		}
		if( errors.size() == 0 )
		{
			errors = null;
		}
		
		return errors;
	}
	/**
	 * True when id matches a meta definition; only the first getMetaCount entries are searched.
	 */
	public boolean isMeta(KourierDictDef dict, short id)
	{
		if(dict!= null)
		{
			List<KourierMetaDef> metadef = dict.getMetaDefinitions();
			int metacount = dict.getMetaCount();
			for(int i=0; i<metacount; i++)
			{
				if(metadef.get(i).getTagId() == id)
				{
					return true;
				}
			}	
		}
		return false;
	}
	/** check the list of kmsg message tags against the list of
	 * decriptor tags for the same msgID
	 * @param msgdef the KourierMsgDef for the msgID provided
	 * @param msgtags the vector list of KTags to be checked
	 * @param tagcount the number of KTags in the vector list
	 */
	private KourierErrors checkMessageTags(KourierMsgDef msgdef, ArrayList<ITag> msgtags, short tagcount)
	{
		// A required tag matches only if some message tag's ordinal equals the required id.
		KourierErrors errors = new KourierErrors();
		boolean found = false;

		// check if all required tags are present
		for( int i=0; i < msgdef.getRequiredCount(); i++ )
		{
			found = false;
			for( int j=0; j < tagcount; j++ )
			{
				if( msgtags.get(j).ordinal() == msgdef.getMessageTags().get(i).intValue() )
				{
					found = true;
					break;
				}
			}
			
			if( !found )
			{
				errors.addError(new KErrorMissingTag(msgdef.getMessageTags().get(i)));
			}
		}

		if( errors.size() == 0 )
		{
			errors = null;
		}

		return errors;
	}
	
	/** find the KourierMsgDef for a message identifier
	 * @param id the message identifier to find
	 * @return returns the KourierMsgDef for a message identifier if found, otherwise, null
	 */
	private KourierMsgDef findMsgDef(short id)
	{
		// Linear scan; the first definition with a matching id wins when ids repeat.
		for( int i=0; i < mDictDef.getMessageCount(); i++ )
		{
			if( id == mDictDef.getMessageDefinitions().get(i).getMessageId() )
			{
				return mDictDef.getMessageDefinitions().get(i);
			}
		}
		
		return null;
	}
	
	/** find the KourierTagDef for a tag identifier
	 * @param id the tag identifier to find
	 * @return returns the KourierTagDef for a tag identifier if found, otherwise, null
	 */
	private KourierTagDef findTagDef(short id)
	{
		for( int i=0; i < mDictDef.getTagCount(); i++ )
		{
			if( id == mDictDef.getTagDefinitions().get(i).getTagId() )
			{
				return mDictDef.getTagDefinitions().get(i);
			}
		}
		
		return null;
	}

}
