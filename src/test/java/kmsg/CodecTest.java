/*
 * Exercises Codec, which converts tag values between types using a dictionary of tag ids. getTag
 * builds a tag of the dictionary type for an id from a string, a number or big-endian bytes, or
 * builds an unset tag holding that type's default. getString, getUInt8, getUInt16, getUInt32,
 * getFloat and getBytes read any tag as one type. Tags from KTagFactory serve as input, and
 * bytesOf feeds getBytes output back in as a bytes tag to check that both directions agree.
 */
package kmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kmsg.RSM_Mock.RSM_TagID;

public class CodecTest
{
	/**
	 * Shared by every test and built over the RSM_Mock dictionary; tests that need the GLAM_Mock
	 * dictionary build their own codec.
	 */
	Codec codec = new Codec(RSM_Mock.get().DictDef);
	KTagFactory factory = new KTagFactory();

	@Test
	public void getTagBuildsTheDictionaryType()
	{
		// Each value's Java type differs from the tag's dictionary type, so the codec converts:
		// text to number, number to text, long to UInt8, float cut toward zero (2.9 gives 2), and
		// short to float.
		KTag tag = codec.getTag(RSM_TagID.TAG_DEV_ID.ordinal(), "123");
		assertEquals(123L, ((KTagUInt32) tag).getValue());
		tag = codec.getTag(RSM_TagID.TAG_DEV_LABEL.ordinal(), 42);
		assertEquals("42", ((KTagString) tag).getValue());
		tag = codec.getTag(RSM_TagID.TAG_DEV_STATE.ordinal(), 3L);
		assertEquals(3, ((KTagUInt8) tag).getValue());
		tag = codec.getTag(RSM_TagID.TAG_SITE_STATE.ordinal(), 2.9f);
		assertEquals(2, ((KTagUInt8) tag).getValue());
		tag = codec.getTag(RSM_TagID.TAG_IO_GAIN.ordinal(), (short) 7);
		assertEquals(7f, ((KTagFloat) tag).getValue(), 0f);
		// Four bytes are read big-endian as an IEEE 754 float, and 0x3F800000 is 1.0.
		tag = codec.getTag(RSM_TagID.TAG_IO_GAIN.ordinal(), new byte[] { 0x3F, (byte) 0x80, 0, 0 });
		assertEquals(1f, ((KTagFloat) tag).getValue(), 0f);
		// The same kind of bytes read as a UInt32 give 0x01020304 = 16909060.
		tag = codec.getTag(RSM_TagID.TAG_DEV_ID.ordinal(), new byte[] { 1, 2, 3, 4 });
		assertEquals(16909060L, ((KTagUInt32) tag).getValue());
		// an id the dictionary does not hold gives a null tag
		assertEquals(KTag.KTagType.KT_NULL, codec.getTag(500, "123").getTagType());
	}

	@Test
	public void unsetTagHasTheDictionaryType()
	{
		assertEquals(KTag.KTagType.KT_NULL, codec.getTag(RSM_TagID.TAG_NET_IF_CFG.ordinal()).getTagType());
		assertEquals(KTag.KTagType.KT_STRING, codec.getTag(RSM_TagID.TAG_DEV_LABEL.ordinal()).getTagType());
		// An unset UInt32 holds all ones, 4294967295, and an unset float holds NaN; JUnit's float
		// assertEquals counts NaN as equal to NaN.
		assertEquals(4294967295L, ((KTagUInt32) codec.getTag(RSM_TagID.TAG_DEV_ID.ordinal())).getValue());
		assertEquals(KTag.KTagType.KT_UINT8, codec.getTag(RSM_TagID.TAG_DEV_STATE.ordinal()).getTagType());
		assertEquals(Float.NaN, ((KTagFloat) codec.getTag(RSM_TagID.TAG_IO_GAIN.ordinal())).getValue(), 0f);
		// The GLAM dictionary gives TAG_SRV_PORT a UInt16 and TAG_BIN_DATA a bytes type, and the
		// unset bytes tag has no data.
		Codec glam = new Codec(new GLAM_Mock().DictDef);
		assertEquals(KTag.KTagType.KT_UINT16, glam.getTag(GLAM_Mock.GLAM_TagID.TAG_SRV_PORT.ordinal()).getTagType());
		KTag bytes = glam.getTag(GLAM_Mock.GLAM_TagID.TAG_BIN_DATA.ordinal());
		assertEquals(KTag.KTagType.KT_BYTES, bytes.getTagType());
		assertEquals(0, bytes.getDataLength());
		// the first codec keeps its own dictionary
		assertEquals(KTag.KTagType.KT_STRING, codec.getTag(RSM_TagID.TAG_DEV_LABEL.ordinal()).getTagType());
	}

	/** a bytes tag holding what getBytes makes of tag */
	KTag bytesOf(KTag tag)
	{
		return factory.createKTag(1, codec.getBytes(tag));
	}

	@Test
	public void bytesReadBackWhatGetBytesWrote()
	{
		// Each value goes through getBytes and back through the matching getter, so the byte width
		// each type writes must be the width its getter reads.
		assertEquals(200, codec.getUInt8(bytesOf(factory.createKTag(1, (short) 200))));
		assertEquals(1600, codec.getUInt16(bytesOf(factory.createKTag(1, 1600))));
		assertEquals(4294967295L, codec.getUInt32(bytesOf(factory.createKTag(1, 4294967295L))));
		assertEquals(2.9f, codec.getFloat(bytesOf(factory.createKTag(1, 2.9f))), 0f);

		// Bytes from a factory tag also decode into dictionary tags of the same type.
		byte[] uint8 = codec.getBytes(factory.createKTag(1, (short) 200));
		assertEquals(200, ((KTagUInt8) codec.getTag(RSM_TagID.TAG_DEV_STATE.ordinal(), uint8)).getValue());
		byte[] uint32 = codec.getBytes(factory.createKTag(1, 16909060L));
		assertEquals(16909060L, ((KTagUInt32) codec.getTag(RSM_TagID.TAG_DEV_ID.ordinal(), uint32)).getValue());

		Codec glam = new Codec(new GLAM_Mock().DictDef);
		// TAG_BIN_DATA is a bytes tag, so the float 2.9 is stored as its bytes and getFloat reads
		// it back unchanged.
		assertEquals(2.9f, glam.getFloat(glam.getTag(GLAM_Mock.GLAM_TagID.TAG_BIN_DATA.ordinal(), 2.9f)), 0f);
	}

	@Test(expected = NumberFormatException.class)
	public void textThatIsNoNumberIsRefused()
	{
		// TAG_DEV_ID wants a number, and text with a non-digit fails with NumberFormatException
		// instead of giving a partial or default value.
		codec.getTag(RSM_TagID.TAG_DEV_ID.ordinal(), "12a");
	}

	@Test
	public void gettersConvertEveryType()
	{
		// One bytes tag serves several getters below; -2 is read as the unsigned byte 254.
		KTag bytes = factory.createKTag(1, new byte[] { 1, -2, 3, 4 });
		assertEquals("[1, -2, 3, 4]", codec.getString(bytes));
		// A tag made with no value gives an empty string.
		assertEquals("", codec.getString(factory.createKTag(1)));
		assertEquals("2.5", codec.getString(factory.createKTag(1, 2.5f)));

		assertEquals(128, codec.getUInt8(factory.createKTag(1, new byte[] { (byte) 0x80 })));
		assertEquals(12, codec.getUInt8(factory.createKTag(1, "12")));

		// The UInt16 getter takes the low two bytes, 3 and 4, giving 3*256+4 = 772; the UInt32
		// getter takes all four, 0x01FE0304 = 33424132.
		assertEquals(772, codec.getUInt16(bytes));
		// getUInt16 returns 70000 unchanged for a UInt32 tag of 70000.
		assertEquals(70000, codec.getUInt16(factory.createKTag(1, 70000L)));

		assertEquals(4294967295L, codec.getUInt32(factory.createKTag(1, 4294967295L)));
		assertEquals(33424132L, codec.getUInt32(bytes));
		// A float is cut toward zero, so 3.7 gives 3.
		assertEquals(3L, codec.getUInt32(factory.createKTag(1, 3.7f)));

		assertEquals(1f, codec.getFloat(factory.createKTag(1, new byte[] { 0x3F, (byte) 0x80, 0, 0 })), 0f);
		assertEquals(200f, codec.getFloat(factory.createKTag(1, (short) 200)), 0f);

		// getBytes writes four bytes for a UInt16 (6*256+64 = 1600) and two for a UInt8. A float
		// writes its IEEE 754 bits, a string writes its characters with no terminator, and an
		// unset tag writes nothing.
		assertArrayEquals(new byte[] { 0, 0, 6, 64 }, codec.getBytes(factory.createKTag(1, 1600)));
		assertArrayEquals(new byte[] { 0, 80 }, codec.getBytes(factory.createKTag(1, (short) 80)));
		assertArrayEquals(new byte[] { 0x3F, (byte) 0x80, 0, 0 }, codec.getBytes(factory.createKTag(1, 1f)));
		assertArrayEquals(new byte[] { 'a', 'b' }, codec.getBytes(factory.createKTag(1, "ab")));
		assertArrayEquals(new byte[0], codec.getBytes(factory.createKTag(1)));
	}
}
