/*
 * Stand-in for the devices kmsg talks to: the UDP peers of TestMsg (port 8766) and TestKourier
 * (port 7766), and the RSM board of TestUDPSend and TestCodec (port 60000). It is not a rebuilt
 * board and knows nothing of the messages: it only echoes. Every datagram it receives goes back
 * to its sender REPLIES times, until it is stopped. It listens on loopback only.
 *
 *   java stubs/UdpEcho.java PORT [REPLIES]
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpEcho
{
	public static void main(String[] args) throws Exception
	{
		int port = Integer.parseInt(args[0]);
		int replies = args.length > 1 ? Integer.parseInt(args[1]) : 1;
		DatagramSocket socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
		System.out.println("UdpEcho on UDP " + port + ", " + replies + " replies a datagram");
		byte[] data = new byte[2048];
		while (true)
		{
			DatagramPacket packet = new DatagramPacket(data, data.length);
			socket.receive(packet);
			for (int i = 0; i < replies; i++)
			{
				socket.send(packet);
			}
		}
	}
}
