/*
 * Runs one loopback round trip through Kourier using the GLAM dictionary. It wraps a fixed byte
 * array in one binary tag of a MSG_SET message, encodes it with sendMessage and bytesOut, and
 * sends the bytes as a UDP datagram to a local peer. The reply is fed back through bytesIn and
 * getMessage, and the parsed message's tags and objects are printed. printErrors drains a
 * KourierErrors collection and reports each error by its code. The Kourier constructor and
 * parseKMsg both receive glam.DictDef, so encoding and parsing use the same dictionary.
 */
package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class TestKourier 
{
	public static void main(String[] args) 
	{
		new RSM_Mock();
		GLAM_Mock glam = new GLAM_Mock();
		
		/* Setup Message Dictionary to enable integration between parser/encoders */
		Kourier kourier = new Kourier(glam.DictDef);
		// The starting value is overwritten with the encoded size before it is used.
		int len = 1024;
		
		long dev_id = 3473386;
		String dev_label = "DEVICE 1";
		short dev_status = 0x42;
		short msg_unknown_id = 0x63;
		// Raw payload carried as the single binary tag; its contents are not interpreted here.
		byte[] bytesin = { 0x05,0x01,0x1b,0x05,0x00,(byte) 0x92,0x00,0x02,(byte) 0x81,0x03,0x00,0x00,0x00,0x00,0x00,0x04,0x00,0x00,0x00,0x68,0x00,0x00,0x00,0x00,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,0x50,(byte) 0x92,0x41,(byte) 0xf8,0x00,0x00,0x00,0x00,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0x87,0x65,0x43,0x21,0x20,0x00,0x28,0x02,0x21,0x00,0x0e,0x00,0x00,0x00,0x48,(byte) 0x8f,0x00,0x00,0x00,0x02,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,0x12,0x34,0x56,0x78,(byte) 0x87,0x65,0x43,0x21,0x50,(byte) 0x9a,0x7d,(byte) 0x96,0x00,0x00,0x00,0x00,0x00,0x0e,0x48,(byte) 0x8f,0x00,0x00,0x00,0x03,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,0x12,0x34,0x56,0x78,(byte) 0x87,0x65,0x43,0x21,0x50,(byte) 0x9a,0x7d,(byte) 0x9f,0x00,0x00,0x00,0x00,0x00,0x0d,0x48,(byte) 0x8f,0x00,0x00,0x00,0x03,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,(byte) 0xff,0x12,0x34,0x56,0x78,(byte) 0x87,0x65,0x43,0x21,0x50,(byte) 0x9a,0x7d,(byte) 0x9f,0x00,0x00,0x00,0x00,0x00,0x0d,0x48,(byte) 0x8f };
		
		short dev_type = 0x0002;
		
		// The message ID is the MSG_SET ordinal in GLAM_Mock, so it depends on that enum's
		// declaration order.
		KMsg msg = new KMsg(GLAM_Mock.GLAM_MsgID.MSG_SET.ordinal());
		
		KTagFactory factory = new KTagFactory();
				
		msg.addTag( factory.createKTag(GLAM_Mock.GLAM_TagID.TAG_BIN_DATA.ordinal(), bytesin ) );
		
		System.out.print("\nAdding message to outgoing line...\n");
		/* Kourier add Kmsg to outgoing buffer in proper binary format */
		    len = msg.getMsgBytes() ;
		
		  // Sized from getMsgBytes like len, giving bytesOut exactly the room the encoded message
		  // needs.
		  byte[] bytes = new byte[msg.getMsgBytes()];
		   
		  // A queuing error is reported but does not stop the run; bytesOut and the network send
		  // still follow.
		  KourierErrors err = kourier.sendMessage(msg);

		  if (err != null) 
		  {
			  printErrors( err );
		  }
		  else
		  {
		    	System.out.println("\nDone");
		  }
		
		  System.out.println("");
		
		/* Sends the encoded Kourier message to output */
		System.out.println("Getting outgoing bytes...");
		err = kourier.bytesOut(bytes, len);
		if (err != null) 
		{
			printErrors( err );
		}
		else if (len>0) 
		{
			System.out.println(len + " bytes going out:");
	    	// Bytes print as signed Java values, so 0x92 appears as -110.
	    	for (int i=0;i<bytes.length;i++)
	    	{
	    		System.out.print("," + bytes[i]);
	    	}
	    	System.out.println("");
		}
		else 
		{
			System.out.println("No bytes ready for sending.");
		}
	
		System.out.println("");
		  
		  // send waits up to 5 s for one reply datagram and returns it, or returns null if a
		  // socket step throws or no reply came.
		  DatagramPacket reply = send(bytes);
		  if (reply == null) return;
		  
		  // The reply packet keeps the 1024-byte receive array, so only the first getLength bytes
		  // are copied. The & 0xff prints each byte as unsigned hex, so 0x92 shows as "92" rather
		  // than a negative number.
		  bytesin = new byte[reply.getLength()];
		  for(int i =0;i<bytesin.length;i++)
		  {
			  bytesin[i] = reply.getData()[i];
			  System.out.print(" " + String.format("%x", bytesin[i] & 0xff ) );
		  }
		  System.out.println("");
		  
		  
		  if (len>0) 
		  {
			System.out.println("Adding bytes to incoming line...");
			if (len > 0) err =  kourier.bytesIn(bytesin, bytesin.length);
			if (err != null) printErrors(err);
		  }
		
		  System.out.println("");
		  /* Kourier check for new messages */
		  System.out.println("Checking for new incoming messages...");
	  	  // Reports whether a message was assembled; msg_in goes on to parseKMsg either way.
	  	  KMsg msg_in = kourier.getMessage();
		  if (msg_in != null)
		  {
		      System.out.println("Message received.");
		  }
		  else
		  {
		      System.out.println("No messages");
		  }
	
		  System.out.println("");
	
		/* Parse incoming Kourier message to KMessage */
	  
		  KourierMessage km = new KourierMessage();
		  // parseKMsg returns the parsed KourierMessage, and that result replaces the empty
		  // instance used to call it.
		  km = km.parseKMsg(glam.DictDef, msg_in);
	  
		  /* Access to all tags */
	  
		  System.out.println("Message contains " 
		  + km.getTagCount() + " tags and " + km.getObjectCount() + " objects.");
	  
		  ArrayList<KTag> vTags = km.getTags();
		  ArrayList<KourierObject> vObj = km.getObjects();
	  
		  int i;
	  
		  System.out.println("MessageID: " + km.getID());
	  
		  // Every top-level tag is cast to KTagBytes, matching the single binary tag that was
		  // sent; a top-level tag of any other type throws ClassCastException.
		  for (i=0;i<vTags.size();i++)
	      {
			  System.out.println("\tTagID: " + vTags.get(i).getTagID());
			  byte[] sendbyte = ((KTagBytes)vTags.get(i)).getValue();
			  for(int io =0; io<sendbyte.length;io++)
			  {
				  System.out.print("," + sendbyte[io]);
			  }
			  System.out.println();
	      }
	  
		  int j;
	  
		  // Each object holds its own tag list; vTags is reused for each object's tags, and only
		  // their IDs are printed.
		  for (i=0;i<vObj.size();i++)
	      {
			  System.out.println("\tObjectID: " + vObj.get(i).getID());
			  vTags = vObj.get(i).getTags();
			  for (j=0;j<vTags.size();j++)
			  {
				  System.out.println("\t\tTagID: " + vTags.get(j).getTagID());
			  }
	      }
		  
		/* Free up memory */
		  
		  if (km != null) km = null;
		  if (msg_in != null) msg_in = null;
	  }
	
	  /* Display all errors in an error collection */
	  
	  static int printErrors(KourierErrors errors)
	  {
		// Counts errors as they are pulled. The return value is that count, or -1 for a null
		// collection, so 0 means an empty but non-null collection.
		int i = 0;
		boolean more_errors = true;
	
		if (errors == null) return -1;
	
		System.out.println("Errors found:\n");
	
		while (more_errors)
		{
			// pullError hands back errors one at a time until it returns null, which ends the
			// loop; the continue skips straight to the loop test.
			KourierError err = errors.pullError();
			if (err == null)
			{
				more_errors = false;
				continue;
			}
	
			i++;
	
			// Codes that carry detail are cast to their specific error class to read the ID or
			// expected length. Codes not listed print nothing but are still counted.
			switch (err.getCode())
			{
				case KOURIER_ERROR_NONE:
					System.out.println("\t"+ i + ": No error.\n");
					break;
	
				case KOURIER_ERROR_UNKNOWN_MSGID:
					KErrorMsgID msgiderr = (KErrorMsgID)err;
					System.out.println("\t" + i + ": Unknown message id: " + msgiderr.getId());
					break;
	
				case KOURIER_ERROR_UNKNOWN_TAGID:
					KErrorTagID tagiderr = (KErrorTagID)err;
					System.out.println("\t" + i + ": Unknown tag id: " + tagiderr.getId());
					break;
	
				case KOURIER_ERROR_MISSING_TAG:
					KErrorMissingTag missingtagerr = (KErrorMissingTag)err;
					System.out.println("\t" + i + ": Missing tag. Tag id: " + missingtagerr.getId());
					break;
	
				case KOURIER_ERROR_TAG_TYPE:
					KErrorTagType tagtypeerr = (KErrorTagType)err;
					System.out.println("\t" + i + ": Tag type mismatch. Tag id: " + tagtypeerr.getId());
					break;
	
				case KOURIER_ERROR_BUFFER_SIZE:
					KErrorBufferSize buferr = (KErrorBufferSize)err;
					System.out.println("\t" + i + ": Buffer size error. Expected " + buferr.getLen());
					break;
	
				case KOURIER_ERROR_MSG_PROCESS:
					System.out.println("\t" + i + ": Error while filling message buffer.");
					break;
	
				case KOURIER_ERROR_MSG_PARSE:
					System.out.println("\t" + i + ": Message parsing error.");
					break;
	
				case KOURIER_ERROR_TAG_PROCESS:
					System.out.println("\t" + i + ": Error while filling tag buffer.");
					break;
	
				case KOURIER_ERROR_TAG_PARSE:
					System.out.println("\t" + i + ": Tag parsing error.");
					break;
	
				case KOURIER_ERROR_NULL_POINTER:
					System.out.println("\t" + i + ": Null pointer error.");
					break;
			}
		}
	
		System.out.println("(" + i + " errors processed.)");
		return i;
	}
	
	/**
	 * Sends the bytes as one datagram from an ephemeral local port and waits up to 5 s for one
	 * reply. The returned packet keeps the 1024-byte receive array, so callers must read only
	 * getLength bytes.
	 */
	public static DatagramPacket send(byte[] bytes)
	{
		try (DatagramSocket clientSocket = new DatagramSocket())
		{
				clientSocket.setSoTimeout(5000);
				InetAddress IPAddress = InetAddress.getByName("localhost");
		        byte[] receiveData = new byte[1024];
		        DatagramPacket sendPacket = new DatagramPacket(bytes,bytes.length, IPAddress, 7766);
		        clientSocket.send(sendPacket);
		        
		        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
		        clientSocket.receive(receivePacket);
		       return receivePacket;
		}
		catch (Exception e)
		{
			// Any failure is printed, and the method then falls through to return null.
			e.printStackTrace();
		}
		return null;
	
	}
}
