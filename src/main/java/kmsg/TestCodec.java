/*
 * Builds configuration messages, encodes them through a shared Kourier instance and pushes the
 * encoded bytes to a remote board over UDP on a background thread, then decodes and prints the
 * board's reply. UpdateData, TransmitData_Net and TransmitData_Site all take the same path: build
 * a KMsg from enum ordinals, queue it with sendMessage, drain the encoded bytes with bytesOut into
 * an array sized by getMsgBytes, and hand that array to send on a new thread. The static rsm,
 * kourier and codec are shared by every instance and every sender thread, so replies from
 * overlapping sends all pass through the one Kourier's incoming line.
 */
package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class TestCodec 
{
	/**
	 * Both kourier and codec are constructed from this mock's DictDef, and send parses replies
	 * against the same dictionary.
	 */
	final static RSM_Mock rsm = new RSM_Mock();
	final static Kourier kourier = new Kourier(rsm.DictDef);
	/**
	 * Per-instance tag factory, unlike the static codec; the methods below mix the two to build
	 * tags.
	 */
	KTagFactory factory = new KTagFactory();
	final static TestCodec test = new TestCodec();
	final static Codec codec = new Codec(rsm.DictDef);
	
	public static void main(String[] args) 
	{
		test.UpdateData();
		test.TransmitData_Net();
		test.TransmitData_Site();
	}
	
	/* request network interface configuration */
	public void UpdateData()
	{	
		// Message and tag IDs are enum ordinals, so they depend on declaration order in RSM_Mock;
		// reordering those constants changes the IDs on the wire.
		KMsg msg = new KMsg(RSM_Mock.RSM_MsgID.MSG_REQ.ordinal());
	
		// The request carries a single tag created with an ID and no value.
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_NET_IF_CFG.ordinal()));
	
		/* Kourier add Kmsg to outgoing buffer in proper binary format */	
		int len = msg.getMsgBytes() ;
		// Sized from the same getMsgBytes value as len, so bytesOut gets exactly len bytes of room
		// for the encoded message.
		byte[] bytes = new byte[msg.getMsgBytes()];
		// sendMessage must run before bytesOut. An error here is printed and nothing is sent.
		KourierErrors err = kourier.sendMessage(msg);
		if (err != null) 
		{
			System.out.println("Error1" + err.toString());
			return;
		}
		else 
		{
			System.out.println("Done");
		}
		/* Sends the encoded Kourier message to output */
		err = kourier.bytesOut(bytes, len);
		if (err != null) 
		{
			System.out.println("Error2" + err.toString());
			return;
		}
		else if (len>0) 
		{
			System.out.println(len + " Bytes going out");
		}
		else 
		{
			System.out.println("No bytes ready for sending.");
		}
		// The UDP round trip runs on its own thread so the caller returns at once; bytes is
		// effectively final, which lets the anonymous Runnable capture it.
		new Thread(new Runnable() 
		{
			   @Override
			   public void run() 
		        {
		        	  send(bytes);
		        }
		  }
		).start();		
	}
	
	public void TransmitData_Net()
	{
 		  /* Output the name, address and netmask in that exact order */
			String name = "usb0\0";
			// Each value ends in an explicit NUL character inside the Java string, so the
			// terminator is part of the value handed to the tag; the gateway is an empty value
			// holding only that terminator.
			String address = "192.168.5.1\0";
			String netmask = "255.255.255.0\0";
			String gateway = "\0";
			short tagNum = 91;
			
		    KMsg msg = new KMsg(RSM_Mock.RSM_MsgID.MSG_SET.ordinal());
	
			msg.addTag( factory.createKTag( RSM_Mock.RSM_TagID.TAG_NET_IF_CFG.ordinal()));
			
			/* Fill the tag buffer with string data */
			msg.addTag(factory.createKTag( RSM_Mock.RSM_TagID.TAG_NET_IF_NAME.ordinal(), name ));
			// The address tag comes from codec.getTag while its neighbours come from the factory;
			// both take the tag ordinal and a String value.
			msg.addTag(codec.getTag( RSM_Mock.RSM_TagID.TAG_NET_IF_ADDRESS.ordinal(), address ));
			msg.addTag(factory.createKTag( RSM_Mock.RSM_TagID.TAG_NET_IF_NETMASK.ordinal(), netmask ));
			msg.addTag(factory.createKTag( RSM_Mock.RSM_TagID.TAG_NET_IF_GATEWAY.ordinal(), gateway ));
			
			// Prints the ordinals used as IDs so they can be matched against the encoded bytes
			// dumped later in send.
			System.out.println("TAG_NET_IF_CFG enum is " + RSM_Mock.RSM_TagID.TAG_NET_IF_CFG.ordinal() );
			System.out.println("TAG_NET_IF_NAME enum is " + RSM_Mock.RSM_TagID.TAG_NET_IF_NAME.ordinal() );
			System.out.println("TAG_NET_IF_NAME value is " + name);
			System.out.println("TAG_NET_IF_ADDRESS enum is " + RSM_Mock.RSM_TagID.TAG_NET_IF_ADDRESS.ordinal());
			System.out.println("TAG_NET_IF_ADDRESS value is " + address);
			System.out.println("TAG_NET_IF_NETMASK enum is " + RSM_Mock.RSM_TagID.TAG_NET_IF_NETMASK.ordinal());
			System.out.println("TAG_NET_IF_NETMASK value is " + netmask);
			
			/* Kourier add Kmsg to outgoing buffer in proper binary format */
			int len = msg.getMsgBytes() ;

			byte[] bytes = new byte[msg.getMsgBytes()];
			
			// A queuing or bytesOut error is printed, and then nothing is sent.
			KourierErrors err = kourier.sendMessage(msg);
	
			if (err != null) 
			{
				System.out.println("Error1" + err.toString());
				return;
			}
			else 
			{
				System.out.println("Done");
			}
			
			/* Sends the encoded Kourier message to output */
			err = kourier.bytesOut(bytes, len);
			if (err != null) 
			{
				System.out.println("Error2" + err.toString());
				return;
			}
			else if (len>0) 
			{
				System.out.println(len + " Bytes going out");
			}
			else 
			{
				System.out.println("No bytes ready for sending.");
			}
			// Same background round trip as in UpdateData; the thread captures this method's own
			// bytes array.
			new Thread(new Runnable() 
			{
				   @Override
				   public void run() 
			        {
			        	  send(bytes);
			        }
			  }
			).start();
	}
	
	public void TransmitData_Site()
	{
		/* Output the state, label and nms in that exact order */
		short state = 0;
		// state, label and nms have the static types short, long and String, and Java overload
		// resolution on those types picks which codec.getTag variant builds each tag.
		long label = 1234564789L;
		String nms = "Not Specified\0";
		
		
	    KMsg msg = new KMsg(RSM_Mock.RSM_MsgID.MSG_SET.ordinal());
		
		// The site configuration tag is created with an ID only and added ahead of its member
		// tags.
		msg.addTag(codec.getTag(RSM_Mock.RSM_TagID.TAG_SITE_CFG.ordinal()));
		
		/* Fill the tag buffer */
		msg.addTag(codec.getTag(RSM_Mock.RSM_TagID.TAG_SITE_STATE.ordinal(), state));
		msg.addTag(codec.getTag(RSM_Mock.RSM_TagID.TAG_SITE_LABEL.ordinal(), label));
		msg.addTag(codec.getTag(RSM_Mock.RSM_TagID.TAG_SITE_NMS_ADDRESS.ordinal(), nms));
		
		System.out.println("TAG_SITE_CFG enum is " + RSM_Mock.RSM_TagID.TAG_SITE_CFG.ordinal() );
		System.out.println("TAG_SITE_STATE enum is " + RSM_Mock.RSM_TagID.TAG_SITE_STATE.ordinal());
		System.out.println("TAG_SITE_STATE value is " + state);
		System.out.println("TAG_SITE_LABEL enum is " + RSM_Mock.RSM_TagID.TAG_SITE_LABEL.ordinal());
		System.out.println("TAG_SITE_LABEL value is " + label);
		System.out.println("TAG_SITE_NMS_ADDRESS enum is " + RSM_Mock.RSM_TagID.TAG_SITE_NMS_ADDRESS.ordinal());
		System.out.println("TAG_SITE_NMS_ADDRESS value is " + nms);
		
		
		/* Kourier add Kmsg to outgoing buffer in proper binary format */
		int len = msg.getMsgBytes() ;

		// Same sizing rule as above: one array of getMsgBytes bytes, matching len.
		byte[] bytes = new byte[msg.getMsgBytes()];
		
		KourierErrors err = kourier.sendMessage(msg);

		if (err != null) 
		{
			System.out.println("Error1" + err.toString());
			return;
		}
		else 
		{
			System.out.println("Done");
		}
		
		/* Sends the encoded Kourier message to output */
		err = kourier.bytesOut(bytes, len);
		if (err != null) 
		{
			System.out.println("Error2" + err.toString());
			return;
		}
		else if (len>0) 
		{
			System.out.println(len + " Bytes going out");
		}
		else 
		{
			System.out.println("No bytes ready for sending.");
		}
		new Thread(new Runnable() 
		{
			   @Override
			   public void run() 
		        {
		        	  send(bytes);
		        }
		  }
		).start();		
	}
	
	/**
	 * Sends one encoded message as a single datagram, waits for one reply, feeds it to kourier and
	 * prints the interface fields of every TAG_NET_IF_CFG object in it. A reply that does not
	 * come within 5 s ends the thread, and the socket is closed however send ends.
	 */
	public void send(byte[] bytes)
	{
		int countServices = 0;
		/* Kourier process incoming bytes and decode message */
		KMsg msg_in = null; 
		KourierMessage km = null;
		ArrayList<KTag> vTags = null; 
		ArrayList<KourierObject> vObj = null;
		KTag tag = null;
		
		try (DatagramSocket clientSocket = new DatagramSocket())
		{
				clientSocket.setSoTimeout(5000);
				InetAddress IPAddress = InetAddress.getByName(System.getProperty("rsm.host", "10.15.1.147"));
		        // DatagramSocket.receive truncates any reply longer than these 1024 bytes.
		        byte[] receiveData = new byte[1024];
		        DatagramPacket sendPacket = new DatagramPacket(bytes,bytes.length, IPAddress, 60000);
		        clientSocket.send(sendPacket);
		        
		        StringBuffer buffer = new StringBuffer();
		        // Hex dump, two digits per byte, high nibble first. For byte 0x92 (value -110),
		        // -110 >> 4 is -7 and -7 & 0x0F is 9, giving '9'; 0x92 & 0x0F is 2, so the pair is
		        // "92". The mask strips the sign bits that >> copies in.
		        for (int i=0;i<bytes.length;i++)
		        {
		        	buffer.append(Character.forDigit((bytes[i] >> 4) & 0x0F, 16));
		        	buffer.append(Character.forDigit(bytes[i] & 0x0F, 16));
		        }
		        System.out.println("Byte[] going out:" + buffer.toString());
		        
		        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
		        clientSocket.receive(receivePacket);
		        System.out.println("RECIEVED DATA FROM RSM BOARD:");
		        // getData returns the whole 1024-byte array, so only the first getLength bytes are
		        // copied out as the real payload.
		        byte[] data = new byte[receivePacket.getLength()];
		        
		        for (int i=0;i<receivePacket.getLength();i++)
		        {
		        	data[i] = receivePacket.getData()[i];
		        }
		        KourierErrors err = null;
		        /* Kourier add incoming bytes to incoming line */
		        if (receivePacket.getLength() > 0)
		        {
		        	// An empty datagram is never passed to bytesIn; a bytesIn error is printed and
		        	// cleared, and decoding is still attempted.
		        	err = kourier.bytesIn(data, receivePacket.getLength());
			        if (err != null)
			        {
			        	err = null;
			        	System.out.println("WAARS DIE FOKKEN ERROR");
			        }
		        }

		        /* Kourier check for new messages */
		        try
		        {
			        // Any exception from getMessage or parseKMsg is printed and ends the method
			        // here.
			        msg_in = kourier.getMessage();
					/* Parse incoming Kourier message to KMessage */
					km = new KourierMessage();
					km = km.parseKMsg(rsm.DictDef, msg_in);
					
					vTags = km.getTags();
					vObj = km.getObjects();
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        	return;
		        }
				
				for (int i=0;i<vTags.size();i++)
				{
					try
					{
						if (km.getID() == RSM_Mock.RSM_MsgID.MSG_SET.ordinal())
						{
						}
					}
					catch(Exception e)
					{
						
					}
				}
				/* Access to all tags */
				for (int i=0;i<vObj.size();i++)
				{
					vTags = vObj.get(i).getTags();
					// Only objects whose ID equals the TAG_NET_IF_CFG ordinal are examined, and
					// countServices counts them; with two such objects the second one prints a
					// count of 2.
					if (vObj.get(i).getID() == RSM_Mock.RSM_TagID.TAG_NET_IF_CFG.ordinal())
					{
						countServices++;
						String sval = "";
						System.out.println("VObj id = TAG_NET_PF_CFG with " + vObj.get(i).getTagCount() + " tags." );
						System.out.println("**Service Count**=" + countServices );
						// Each tag is dispatched on its ID. The four string fields are cast to
						// KTagString, so a field decoded as another type throws
						// ClassCastException, which the outer catch handles.
						for (int j=0;j<vTags.size();j++)
						{
							tag = vTags.get(j);
							if(tag.getTagID() == RSM_Mock.RSM_TagID.TAG_NET_IF_ADDRESS.ordinal())
							{
								 sval = ((KTagString)tag).getValue();
								 System.out.println("TAG_NET_IF_ADDRESS=" + sval);
							}
							else if (tag.getTagID() == RSM_Mock.RSM_TagID.TAG_NET_IF_GATEWAY.ordinal())
							{
								 sval = ((KTagString)tag).getValue();
								 System.out.println("TAG_NET_IF_GATEWAY=" + sval);
							}
							else if (tag.getTagID() == RSM_Mock.RSM_TagID.TAG_NET_IF_NAME.ordinal())
							{
								 sval = ((KTagString)tag).getValue();
								 System.out.println("TAG_NET_IF_NAME=" + sval);
							}
							else if (tag.getTagID() == RSM_Mock.RSM_TagID.TAG_NET_IF_NETMASK.ordinal())
							{
								 sval = ((KTagString)tag).getValue();
								 System.out.println("TAG_NET_IF_NETMASK=" + sval);
							}
							else if (tag.getTagID() == RSM_Mock.RSM_TagID.TAG_NET_IF_ADDR_METHOD.ordinal())
							{
								// The address-method tag is read through codec.getString rather
								// than by a direct cast.
								String addrMethod = codec.getString(tag);
								System.out.println("TAG_NET_IF_ADDR_METHOD=" + addrMethod);
							}
						}
					}
					else continue;
				}
		}
		catch (Exception e)
		{
			// Socket, name lookup, I/O and cast failures all end up here and are only printed.
			e.printStackTrace();
		}
	
	}
}
