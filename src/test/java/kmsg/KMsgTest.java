/*
 * Checks KMsg, a message of numbered tags with an id and a sequence number. getMsg packs it into a
 * Buffer and returns the byte count, parseMsg reads one back, and gotoFirst, getTag and gotoLast
 * walk its tags. segmentMessage splits a message into segments handed out by getNextSegment, and
 * addSegment joins them again on the receiving side.
 */
package kmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class KMsgTest
{
	KTagFactory factory = new KTagFactory();

	@Test
	public void packedMessageParsesBack()
	{
		KMsg msg = new KMsg(56);
		msg.setMsgSeq(5);
		msg.addTag(factory.createKTag(3));
		msg.addTag(factory.createKTag(4, "Hello!"));
		msg.addTag(factory.createKTag(5, 320000L));
		msg.addTag(factory.createKTag(6, 1600));
		msg.addTag(factory.createKTag(7, (short) 200));
		msg.addTag(factory.createKTag(8, 0.1f));
		msg.addTag(factory.createKTag(9, -3.75f));
		msg.addTag(factory.createKTag(10, new byte[] { 98, (byte) 0xFF }));
		Buffer buf = new Buffer();
		// getMsg returns the byte count it packed, which must equal getMsgBytes computed
		// beforehand.
		assertEquals(msg.getMsgBytes(), msg.getMsg(buf));

		KMsg back = KMsg.parseMsg(buf);
		assertEquals(56, back.getMsgID());
		assertEquals(5, back.getMsgSeq());
		assertEquals(8, back.getTagCount());
		// gotoFirst places the cursor on the first tag and returns it. getTag returns the tag
		// under the cursor and then moves on, so the first getTag gives that null tag again, the
		// value tags follow, and the end gives null.
		assertEquals(KTag.KTagType.KT_NULL, back.gotoFirst().getTagType());
		back.getTag();
		assertEquals("Hello!", ((KTagString) back.getTag()).getValue());
		assertEquals(320000L, ((KTagUInt32) back.getTag()).getValue());
		assertEquals(1600, ((KTagUInt16) back.getTag()).getValue());
		assertEquals(200, ((KTagUInt8) back.getTag()).getValue());
		assertEquals(0.1f, ((KTagFloat) back.getTag()).getValue(), 0f);
		assertEquals(-3.75f, ((KTagFloat) back.getTag()).getValue(), 0f);
		assertArrayEquals(new byte[] { 98, (byte) 0xFF }, ((KTagBytes) back.getTag()).getValue());
		assertNull(back.getTag());
	}

	@Test
	public void tagAddedAfterPackingGoesLast()
	{
		KMsg msg = new KMsg(56);
		msg.addTag(factory.createKTag(3));
		msg.addTag(factory.createKTag(4, "Hello!"));
		// Packing once does not freeze the message: a tag added afterwards is packed after the
		// earlier ones.
		msg.getMsg(new Buffer());
		msg.addTag(factory.createKTag(5, 320000L));
		Buffer buf = new Buffer();
		assertEquals(msg.getMsgBytes(), msg.getMsg(buf));
		KMsg back = KMsg.parseMsg(buf);
		assertEquals(3, back.getTagCount());
		assertEquals(3, back.gotoFirst().getTagID());
		assertEquals(320000L, ((KTagUInt32) back.gotoLast()).getValue());
	}

	@Test
	public void emptyMessagePacksToNothing()
	{
		// A message with no tags packs to zero bytes, not just a header.
		assertEquals(0, new KMsg(56).getMsg(new Buffer()));
	}

	@Test
	public void tagLongerThanTheRestIsNotParsed()
	{
		// the second tag claims three data bytes and has two
		Buffer buf = new Buffer(new byte[] { 56, 0, 3, 0, 0, 0, 4, 1, 0, 3, 'a', 'b' });
		// Parsing stops at the tag whose claimed length runs past the end, and the complete tags
		// before it are kept.
		KMsg msg = KMsg.parseMsg(buf);
		assertEquals(1, msg.getTagCount());
		assertEquals(3, msg.gotoFirst().getTagID());
	}

	@Test
	public void segmentsRejoinInOrder()
	{
		KMsg msg = new KMsg(56);
		msg.setMsgSeq(3);
		for (int i = 0; i < 5; i++)
		{
			msg.addTag(factory.createKTag(i, (long) i));
		}
		// 8-byte tags under 20 bytes a segment: two, two, then one
		msg.segmentMessage(20);

		KMsg whole = null;
		// getNextSegment hands out the segments in order and returns null after the last;
		// resetSegment rewinds it, so the same first segment object comes back.
		KMsg first = msg.getNextSegment();
		KMsg seg = first;
		for (int n = 0; n < 3; n++, seg = msg.getNextSegment())
		{
			Buffer buf = new Buffer();
			seg.getMsg(buf);
			KMsg rx = KMsg.parseMsg(buf);
			assertEquals(3, rx.getMsgSeq());
			// Each segment carries the message's sequence number, and only the third carries the
			// last-segment mark.
			assertEquals(n == 2, rx.isLastSegment());
			// The first received segment becomes the message the others are added to.
			if (whole == null)
			{
				whole = rx;
			}
			else
			{
				whole.addSegment(rx);
			}
		}
		assertNull(seg);
		msg.resetSegment();
		assertSame(first, msg.getNextSegment());

		// The joined message holds all five tags in the order they were sent.
		assertEquals(5, whole.getTagCount());
		KTag tag = whole.gotoFirst();
		for (int i = 0; i < 5; i++)
		{
			tag = whole.getTag();
			assertEquals(i, tag.getTagID());
			assertEquals(i, ((KTagUInt32) tag).getValue());
		}
		assertNull(whole.getTag());
	}
}
