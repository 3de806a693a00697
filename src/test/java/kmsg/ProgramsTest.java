/*
 * Calls the programs' main methods in this JVM with System.out captured, then searches the
 * captured text. Programs that talk UDP get a peer first: either a separate JVM running
 * stubs/UdpEcho.java on the program's port, or a thread bound to that port that sends a fixed
 * reply. restore puts System.out back and stops the echo process after every test, so the next
 * test can bind the same port.
 */
package kmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

/** runs the Test* programs as a user starts them and reads what they print */
public class ProgramsTest
{
	/** captures System.out until closed */
	static class Output
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		/**
		 * Field initializers run before the constructor body, so this keeps the real stream before
		 * it is replaced.
		 */
		final PrintStream old = System.out;

		Output()
		{
			// Autoflush makes each println reach the byte stream at once, so await sees it.
			System.setOut(new PrintStream(bytes, true));
		}

		public String toString()
		{
			return bytes.toString();
		}

		/** waits until the text has been printed */
		void await(String text) throws InterruptedException
		{
			// Polls with no limit of its own; the timeout on each calling test ends a wait for
			// text that never comes.
			while (!toString().contains(text))
			{
				Thread.sleep(50);
			}
		}

		public void close()
		{
			System.setOut(old);
		}
	}

	/**
	 * JUnit makes a new instance for each test, so each test captures its own output.
	 */
	Output out = new Output();
	Process echo;

	/** starts stubs/UdpEcho.java on PORT and waits until it listens */
	void echo(int port, int replies) throws Exception
	{
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// The java launcher runs the single source file directly, and stderr is merged so that a
		// startup failure also ends the readLine below.
		echo = new ProcessBuilder(java, "stubs/UdpEcho.java", "" + port, "" + replies).redirectErrorStream(true).start();
		// Blocks until the stub prints its first line, which comes after it binds, so the program
		// under test cannot send before the peer listens.
		new BufferedReader(new InputStreamReader(echo.getInputStream())).readLine();
	}

	@After
	public void restore() throws Exception
	{
		out.close();
		if (echo != null)
		{
			echo.destroy();
			// Waiting for the exit frees the port before the next test starts a stub on it.
			echo.waitFor();
		}
	}

	@Test
	public void testListPrintsThePowersOfTwoInOrder()
	{
		TestList.main(null);
		assertTrue(out.toString().contains("2 4 8 16 32 64 128 256 512 1024"));
	}

	@Test
	public void testTagPrintsEachEncoding()
	{
		TestTag.main(null);
		// Each printed encoding is a tag's bytes: id, type, two-byte length, then the data.
		assertTrue(out.toString().contains(" 4 1 0 7 72 101 108 108 111 33 0"));
		assertTrue(out.toString().contains(" 5 2 0 4 0 4 -30 0"));
	}

	@Test(timeout = 30000)
	public void testMsgParsesTheEchoedMessage() throws Exception
	{
		echo(8766, 1);
		TestMsg.main(null);
		// TestMsg sends to the echo on port 8766 and parses what comes back.
		assertTrue(out.toString().contains("Message ID: 56 Tags: 6"));
	}

	@Test(timeout = 30000)
	public void testKourierParsesTheEchoedMessage() throws Exception
	{
		echo(7766, 1);
		TestKourier.main(null);
		assertTrue(out.toString().contains("Message contains 1 tags and 0 objects."));
		assertTrue(out.toString().contains("\tTagID: 27"));
	}

	@Test(timeout = 30000)
	public void testKourierReadsAReplyOfAnotherLength() throws Exception
	{
		// Bound before TestKourier runs, so its request does not reach a closed port; this socket
		// replaces the echo stub so it can answer with a datagram of a different length than the
		// request.
		DatagramSocket peer = new DatagramSocket(7766, InetAddress.getLoopbackAddress());
		Thread reply = new Thread(() -> {
			try
			{
				DatagramPacket request = new DatagramPacket(new byte[1024], 1024);
				peer.receive(request);
				// GLAM MSG_SET with a TAG_BIN_DATA of two bytes
				byte[] data = { 0, 0, 27, 5, 0, 2, 1, 2 };
				peer.send(new DatagramPacket(data, data.length, request.getSocketAddress()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
		reply.start();
		TestKourier.main(null);
		// Joined before closing, so the reply is sent before the socket goes away.
		reply.join();
		peer.close();
		// The bytes tag prints each data value after a comma.
		assertTrue(out.toString().contains("\tTagID: 27\n,1,2\n"));
	}

	/**
	 * sends the RSM request of TestUDPSend.main through TestUDPSend.send to a board stand-in that
	 * answers REPLIES times, and counts the TAG_DEV_ID values printed
	 */
	int udpSendValues(int replies) throws Exception
	{
		echo(60000, replies);
		System.setProperty("rsm.host", "127.0.0.1");
		KMsg msg = new KMsg(RSM_Mock.RSM_MsgID.MSG_REQ.ordinal());
		KTagFactory factory = new KTagFactory();
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_AI_CFG.ordinal()));
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_DEV_ID.ordinal(), 3864320L));
		Kourier kourier = new Kourier(new GLAM_Mock().DictDef);
		kourier.sendMessage(msg);
		byte[] bytes = new byte[msg.getMsgBytes()];
		// The array is sized to the message, so bytesOut packs exactly that message for
		// TestUDPSend.send.
		kourier.bytesOut(bytes, bytes.length);

		TestUDPSend.send(bytes);
		// split with limit -1 keeps trailing empty pieces, so the piece count less one is the
		// number of matches of the value between newlines.
		return out.toString().split("\n3864320\n", -1).length - 1;
	}

	@Test(timeout = 30000)
	public void testUdpSendDecodesBothReplies() throws Exception
	{
		assertEquals(2, udpSendValues(2));
	}

	@Test(timeout = 30000)
	public void testUdpSendReturnsWhenTheSecondReplyIsMissing() throws Exception
	{
		// With one reply, send must still return after printing one value; the timeout fails the
		// test if it waits forever.
		assertEquals(1, udpSendValues(1));
	}

	@Test(timeout = 30000)
	public void testCodecPrintsEachInterfaceFieldUnderItsName() throws Exception
	{
		echo(60000, 1);
		System.setProperty("rsm.host", "127.0.0.1");
		TestCodec.main(null);
		// Waits until the gateway line is printed, then checks the other fields by name.
		out.await("TAG_NET_IF_GATEWAY=");
		assertTrue(out.toString().contains("TAG_NET_IF_NAME=usb0\n"));
		assertTrue(out.toString().contains("TAG_NET_IF_ADDRESS=192.168.5.1\n"));
		assertTrue(out.toString().contains("TAG_NET_IF_NETMASK=255.255.255.0\n"));
	}

	@Test(timeout = 30000)
	public void testUdpGoesOnAfterARejectedDatagram() throws Exception
	{
		Thread service = new Thread(TestUDP::thread);
		// Daemon, so the service thread, which is never stopped, does not keep the JVM alive.
		service.setDaemon(true);
		service.start();
		DatagramSocket socket = new DatagramSocket();
		InetAddress host = InetAddress.getLoopbackAddress();
		// Message id 3 and a second header byte 0, then tag 0 of type 2 with length 4 and data
		// 0x000004D2 = 1234.
		byte[] good = { 3, 0, 0, 2, 0, 4, 0, 0, 4, (byte) 0xd2 };
		// resent until the service listens
		while (!out.toString().contains("Value:1234"))
		{
			socket.send(new DatagramPacket(good, good.length, host, 7777));
			Thread.sleep(100);
		}
		// The same datagram with message id 9, which the service reports as unknown.
		byte[] bad = { 9, 0, 0, 2, 0, 4, 0, 0, 4, (byte) 0xd2 };
		socket.send(new DatagramPacket(bad, bad.length, host, 7777));
		out.await("Unknown message id: 9");
		// Data 0x162E = 22*256+46 = 5678, which shows the service still parses after the rejected
		// datagram.
		byte[] next = { 3, 0, 0, 2, 0, 4, 0, 0, 0x16, 0x2e };
		socket.send(new DatagramPacket(next, next.length, host, 7777));
		out.await("Value:5678");
		socket.close();
	}
}
