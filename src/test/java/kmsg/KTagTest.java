/*
 * Tests KTag encoding. getTag writes a four-byte header (id, type, two-byte length) followed by
 * the data, and returns the number of bytes written. parseTag reads one tag back from a Buffer
 * within a given byte limit, returning null when it cannot. KTagFactory builds the tag type that
 * matches the Java value passed, copies a tag, and takes a slice of bytes.
 */
package kmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class KTagTest
{
	KTagFactory factory = new KTagFactory();

	/** encodes the tag, parses it back and checks id and type */
	KTag roundTrip(KTag tag)
	{
		Buffer buf = new Buffer();
		assertEquals(tag.getLength(), tag.getTag(buf, 1024));
		// getTag leaves the position after the written bytes, so it is rewound before parsing.
		buf.current_pos = 0;
		KTag back = KTag.parseTag(buf, buf.Length());
		assertEquals(tag.getTagID(), back.getTagID());
		assertEquals(tag.getTagType(), back.getTagType());
		// Equal lengths show the parsed tag read exactly the bytes that were written.
		assertEquals(tag.getLength(), back.getLength());
		return back;
	}

	@Test
	public void eachTypeParsesBackToItsValue()
	{
		roundTrip(factory.createKTag(3));
		assertEquals("Hello!", ((KTagString) roundTrip(factory.createKTag(4, "Hello!"))).getValue());
		assertEquals(4294967295L, ((KTagUInt32) roundTrip(factory.createKTag(5, 4294967295L))).getValue());
		assertEquals(65535, ((KTagUInt16) roundTrip(factory.createKTag(6, 65535))).getValue());
		assertEquals(200, ((KTagUInt8) roundTrip(factory.createKTag(7, (short) 200))).getValue());
		assertEquals(1.5f, ((KTagFloat) roundTrip(factory.createKTag(8, 1.5f))).getValue(), 0f);
		byte[] data = { 1, (byte) 0xFF, 0 };
		assertArrayEquals(data, ((KTagBytes) roundTrip(factory.createKTag(9, data))).getValue());
	}

	@Test
	public void dataOverTheLimitIsCutToIt()
	{
		Buffer buf = new Buffer();
		// Both tags are cut to KTAG_DATA_LIMIT data bytes even though 2000 is allowed, so each
		// takes four header bytes plus the limit; the string reads back as 1023 characters.
		factory.createKTag(4, "a".repeat(2000)).getTag(buf, 2000);
		factory.createKTag(9, new byte[2000]).getTag(buf, 2000);
		assertEquals(2 * (4 + KTag.KTAG_DATA_LIMIT), buf.Length());
		buf.current_pos = 0;
		assertEquals("a".repeat(1023), ((KTagString) KTag.parseTag(buf, buf.Length())).getValue());
		assertEquals(KTag.KTAG_DATA_LIMIT, KTag.parseTag(buf, 4 + KTag.KTAG_DATA_LIMIT).getDataLength());
	}

	@Test
	public void bytesTagTakesLenBytes()
	{
		// The last argument keeps only the first two bytes, whether they come from an array or
		// from a Buffer.
		assertArrayEquals(new byte[] { 1, 2 }, ((KTagBytes) factory.createKTag(9, new byte[] { 1, 2, 3, 4 }, 2)).getValue());
		Buffer data = new Buffer(new byte[] { 1, 2, 3, 4 });
		assertArrayEquals(new byte[] { 1, 2 }, ((KTagBytes) factory.createKTag(9, data, 2)).getValue());
	}

	@Test
	public void tooShortOrUnknownInputParsesToNull()
	{
		Buffer buf = new Buffer(new byte[] { 4, 1, 0, 7, 72 });
		buf.current_pos = 0;
		// A limit of 3 cannot hold even the four-byte header. With all five bytes, the header
		// claims seven data bytes but only one is there. In the last buffer, type 9 is not a known
		// type. All three cases give null.
		assertNull(KTag.parseTag(buf, 3));
		buf.current_pos = 0;
		assertNull(KTag.parseTag(buf, buf.Length()));
		buf = new Buffer(new byte[] { 4, 9, 0, 0 });
		buf.current_pos = 0;
		assertNull(KTag.parseTag(buf, buf.Length()));
	}

	@Test
	public void copyKeepsIdTypeAndValue()
	{
		KTag[] tags = { factory.createKTag(3), factory.createKTag(4, "Hello!"), factory.createKTag(5, 320000L),
				factory.createKTag(6, 1600), factory.createKTag(7, (short) 80), factory.createKTag(8, 2.5f),
				factory.createKTag(9, new byte[] { 1, 2 }) };
		for (KTag tag : tags)
		{
			// Each copy is a new object that encodes byte for byte the same as the original.
			KTag copy = factory.createKTag(tag);
			assertNotSame(tag, copy);
			Buffer a = new Buffer();
			Buffer b = new Buffer();
			tag.getTag(a, 1024);
			copy.getTag(b, 1024);
			assertEquals(a.Bytes, b.Bytes);
		}
		// Copying null gives null.
		assertNull(factory.createKTag((KTag) null));
	}
}
