/*
 * Exercises KMsg end to end. It builds a message with ID 56 holding one tag of each value type,
 * prints each tag and the packed message bytes, and sends them as a UDP datagram. It then rebuilds
 * a message from the reply with KMsg.parseMsg and prints its tags. display_tag serializes one tag
 * into a fresh Buffer and switches on mType to cast the tag to the matching subclass and read its
 * value.
 */
package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TestMsg 
{
	public static void main(String[] args) 
	{
		KMsg    msg ;      /* a message object        */
		
		KTag    tag;    /* a tag pointer               */

		Buffer buf;      /* message buffer              */

		int c;                  /* tag count               */
		int len;                /* message length          */


		/* create a new message object: */

		msg = new KMsg(56);
		buf = new Buffer();

		// addTag returns the message's tag count; the value returned for a null tag is what gets
		// printed as the starting count.
		c = msg.addTag( null );
		
		KTagFactory factory = new KTagFactory();
		
	    /* TEST: add a few tags to the message object: */
		
		System.out.println("Starting with " + c + " tags.\n");

		c = msg.addTag( factory.createKTag(0x03) );
		c = msg.addTag( factory.createKTag(0x04, "Hello!") );
		// The argument's Java type picks the createKTag overload, so the long, int and short
		// literals here select different overloads.
		c = msg.addTag( factory.createKTag(0x05, 320000L) );
		c = msg.addTag( factory.createKTag(0x06, 1600) );
		c = msg.addTag( factory.createKTag(0x07, (short)80) );
		Buffer b = new Buffer();
		b.Add(98);
		b.Add(121);
		b.Add(116);
		b.Add(101);
		b.Add(115);
		b.Add(0x00);
		// A tag built from a Buffer takes an explicit length; b.Length() covers all six added
		// values, including the final zero.
		c = msg.addTag(factory.createKTag(0x08, b, b.Length()));
		
		System.out.println("Added " + c + " tags.\n");

		// traverse tags list and display info:

		tag = msg.gotoFirst();
		// The result of gotoFirst only decides whether the loop starts; each pass displays what
		// getTag returns, and the loop stops on the first null.
		while (tag != null) 
		{
			tag = msg.getTag();

			if (tag != null) 
				display_tag(tag);
		}
		
		System.out.println("Total: " + msg.getTagBytes() + " bytes.");

		// get message buffer:

		len = msg.getMsg(buf);

		System.out.println("Message with ID " + msg.getMsgID() + " containing "
				+ msg.getTagCount() + " tags:");

		System.out.print("Packaged:\n\tBytes: " + len + "\n\tContents:");

		// len is the packed size returned by getMsg, so only that many Buffer entries are printed.
		for (int i = 0; i < len; i++)
		{
			System.out.print(" " + String.format("%x", buf.Get(i)));
		}
		System.out.println("");
		
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++)
		{
			// The cast to byte keeps the low 8 bits of each Buffer value for the datagram.
			bytes[i] = (byte)buf.Get(i);
		}
		
		DatagramPacket reply = send(bytes);
		if (reply == null) return;
		
		System.out.print("\tContents:");

		for (int i = 0; i < reply.getLength(); i++)
			System.out.print(" " + String.format("%x", reply.getData()[i]));
		System.out.println("");

		buf = new Buffer();
		
		Buffer buf2 = new Buffer();
		for (int i = 0; i < reply.getLength(); i++)
		{
			// Reads the getLength bytes of the reply. Widening a byte to short sign-extends, so
			// 0x92 enters buf2 as -110.
			buf2.Add(reply.getData()[i]);
		}
		KMsg msg2 = KMsg.parseMsg(buf2);

		System.out
				.println("Message ID: " + msg2.getMsgID() + " Tags: "
						+ msg2.getTagCount());
		
		tag = msg2.gotoFirst();
		// traverse tags list and display info:
		while (tag != null) 
		{
			tag = msg2.getTag();

			if (tag != null) 
				display_tag(tag);
		}
	}
	
	static void display_tag(KTag tag) 
	{

		Buffer buf = new Buffer();

		// getTag writes the tag's wire form into buf, with 1024 as the limit, and returns the
		// number of entries written.
		int len = tag.getTag(buf, 1024);

		System.out.println("Tag Info:");

		// display tag ID:
		System.out.println("\tTag ID: " + tag.getTagID());
		// display data length:
		System.out.println("\tData Length: " + tag.getDataLength());

		System.out.print("\tPacket: ");
		for (int i = 0; i < len; i++)
			System.out.print(" " + String.format("%x", buf.Get(i)));
		System.out.println("");


		// Let's determine the type of the tag, and display the value
		// accordingly:
		System.out.print("\tType: ");

		// mType decides the cast. Unsigned widths come back in wider Java types (long for 32-bit,
		// int for 16-bit, short for 8-bit) because Java integers are signed.
		switch (tag.mType) 
		{
		
		case KT_NULL:
		{
			System.out.println("KT_NULL");
			System.out.println("\tValue: n/a");
			break;
		}
		case KT_STRING:
		{
			System.out.println("KT_STRING");
			String Sval = ((KTagString)tag).getValue();
			System.out.println("\tValue:" + Sval);
			break;
		}
		case KT_UINT32:
		{
			System.out.println("KT_UINT32");
			long lval = ((KTagUInt32)tag).getValue();
			System.out.println("\tValue:" + lval);
			break;
		}
		case KT_UINT16:
		{
			System.out.println("KT_UINT16");
			int ival = ((KTagUInt16)tag).getValue();
			System.out.println("\tValue:" + ival);
			break;
		}
		case KT_UINT8:
		{
			System.out.println("KT_UINT8");
			short sval = ((KTagUInt8)tag).getValue();
			System.out.println("\tValue:" + sval);
			break;
		}
		case KT_BYTES:
		{
			System.out.println("KT_BYTES");
			byte[] bytes = ((KTagBytes)tag).getValue();
			System.out.print("\tValue:");
			for(int ii = 0; ii < bytes.length;ii++)
				System.out.print(String.format("%x", bytes[ii]) + " ");
			System.out.println("");
			break;
		}
	
		}
	}
	
	/**
	 * Sends one datagram and waits up to 5 s for one reply, returning the packet, or null if a
	 * socket step throws or no reply came; callers must read only getLength bytes of it.
	 */
	public static DatagramPacket send(byte[] bytes)
	{
		try (DatagramSocket clientSocket = new DatagramSocket())
		{
				clientSocket.setSoTimeout(5000);
				InetAddress IPAddress = InetAddress.getByName("localhost");
		        byte[] receiveData = new byte[1024];
		        DatagramPacket sendPacket = new DatagramPacket(bytes,bytes.length, IPAddress, 8766);
		        clientSocket.send(sendPacket);
		        
		        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
		        clientSocket.receive(receivePacket);
		       return receivePacket;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	
	}
}
