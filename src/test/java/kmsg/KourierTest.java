/*
 * Exercises Kourier, which queues outgoing messages checked against a dictionary and packs them
 * into caller buffers with bytesOut. It also parses incoming bytes with bytesIn and hands received
 * messages out with getMessage. Calls return null on success, or a KourierErrors holding coded
 * errors that pullError takes out oldest first. KourierMessage turns a KMsg into top-level tags
 * and objects of tags.
 */
package kmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KourierTest
{
	KTagFactory factory = new KTagFactory();
	/**
	 * Built over the GLAM_Mock dictionary; event builds an MSG_EVT carrying one TAG_KEY_SN serial
	 * number.
	 */
	Kourier kourier = new Kourier(new GLAM_Mock().DictDef);

	KMsg event(long serial)
	{
		KMsg msg = new KMsg(GLAM_Mock.GLAM_MsgID.MSG_EVT.ordinal());
		msg.addTag(factory.createKTag(GLAM_Mock.GLAM_TagID.TAG_KEY_SN.ordinal(), serial));
		return msg;
	}

	@Test
	public void messagesGoOutAndComeBackInOrder()
	{
		KMsg msg = event(1234);
		assertNull(kourier.sendMessage(msg));
		assertNull(kourier.sendMessage(event(5678)));
		// Two messages are queued, and bytesOutReady stays true until both are taken out.
		assertTrue(kourier.bytesOutReady());

		byte[] bytes = new byte[msg.getMsgBytes()];
		// bytesOut gives one queued message per call, first in first out. The array sized exactly
		// for the first message takes it, and the Buffer with room for 1024 bytes takes the
		// second.
		assertNull(kourier.bytesOut(bytes, bytes.length));
		Buffer buf = new Buffer();
		assertNull(kourier.bytesOut(buf, 1024));
		assertFalse(kourier.bytesOutReady());

		// Feeding the two blocks back in order makes getMessage return the messages in that order,
		// then null.
		assertNull(kourier.bytesIn(bytes, bytes.length));
		assertNull(kourier.bytesIn(buf, buf.Length()));
		KMsg in = kourier.getMessage();
		assertEquals(GLAM_Mock.GLAM_MsgID.MSG_EVT.ordinal(), in.getMsgID());
		assertEquals(1234L, ((KTagUInt32) in.gotoFirst()).getValue());
		assertEquals(5678L, ((KTagUInt32) kourier.getMessage().gotoFirst()).getValue());
		assertNull(kourier.getMessage());
	}

	@Test
	public void onlyTheReceivedBytesAreParsed()
	{
		KMsg msg = event(1234);
		kourier.sendMessage(msg);
		byte[] bytes = new byte[1024];
		// The array holds 1024 bytes but only the message length is passed, so the trailing zeros
		// must not parse as more tags or messages.
		kourier.bytesOut(bytes, msg.getMsgBytes());
		assertNull(kourier.bytesIn(bytes, msg.getMsgBytes()));
		assertEquals(1, kourier.getMessage().getTagCount());
	}

	@Test
	public void rejectedMessagesGiveTheirErrorCodes()
	{
		// A null message gives a null-pointer error.
		assertEquals(KourierErrorCode.KOURIER_ERROR_NULL_POINTER, kourier.sendMessage(null).pullError().getCode());

		// Message id 9 is not in the GLAM dictionary, so the message is refused with an error that
		// keeps the id, and nothing is queued.
		KourierError error = kourier.sendMessage(new KMsg(9)).pullError();
		assertEquals(KourierErrorCode.KOURIER_ERROR_UNKNOWN_MSGID, error.getCode());
		assertEquals((short) 9, ((KErrorMsgID) error).getId());
		assertFalse(kourier.bytesOutReady());
	}

	@Test
	public void tooSmallBufferLeavesTheMessageQueued()
	{
		KMsg msg = event(1234);
		kourier.sendMessage(msg);
		// With one byte too little room the call fails and its error gives the length needed. The
		// message stays queued, so a retry with enough room sends it.
		KourierError error = kourier.bytesOut(new Buffer(), msg.getMsgBytes() - 1).pullError();
		assertEquals(KourierErrorCode.KOURIER_ERROR_BUFFER_SIZE, error.getCode());
		assertEquals(msg.getMsgBytes(), ((KErrorBufferSize) error).getLen());
		assertTrue(kourier.bytesOutReady());
		assertNull(kourier.bytesOut(new Buffer(), msg.getMsgBytes()));
		assertFalse(kourier.bytesOutReady());
	}

	@Test
	public void errorsComeOutFirstInFirstOut()
	{
		// KourierErrors gives errors back oldest first, then null once empty.
		KourierErrors errors = new KourierErrors();
		errors.addError(new KErrorNullPointer());
		errors.addError(new KErrorMsgID(9));
		assertTrue(errors.hasErrors());
		assertEquals(KourierErrorCode.KOURIER_ERROR_NULL_POINTER, errors.pullError().getCode());
		assertEquals(KourierErrorCode.KOURIER_ERROR_UNKNOWN_MSGID, errors.pullError().getCode());
		assertFalse(errors.hasErrors());
		assertNull(errors.pullError());
	}

	@Test
	public void tagsAfterTheFirstMetaGoIntoObjects()
	{
		KMsg msg = new KMsg(RSM_Mock.RSM_MsgID.MSG_SET.ordinal());
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_DEV_ID.ordinal(), 3864320L));
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_NET_IF_CFG.ordinal()));
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_NET_IF_NAME.ordinal(), "usb0"));
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_SITE_CFG.ordinal()));
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_SITE_LABEL.ordinal(), "site"));
		msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_SITE_STATE.ordinal(), (short) 2));

		// TAG_NET_IF_CFG and TAG_SITE_CFG are added without a value. Each starts an object that
		// takes the tags after it until the next one starts, while TAG_DEV_ID, before both, stays
		// among the message's own tags.
		KourierMessage km = new KourierMessage().parseKMsg(RSM_Mock.get().DictDef, msg);
		assertEquals(RSM_Mock.RSM_MsgID.MSG_SET.ordinal(), km.getID());
		assertEquals(1, km.getTagCount());
		assertEquals(RSM_Mock.RSM_TagID.TAG_DEV_ID.ordinal(), km.getTags().get(0).getTagID());
		assertEquals(2, km.getObjectCount());
		KourierObject net = km.getObjects().get(0);
		assertEquals(RSM_Mock.RSM_TagID.TAG_NET_IF_CFG.ordinal(), net.getID());
		assertEquals(1, net.getTagCount());
		assertEquals("usb0", ((KTagString) net.getTags().get(0)).getValue());
		KourierObject site = km.getObjects().get(1);
		assertEquals(RSM_Mock.RSM_TagID.TAG_SITE_CFG.ordinal(), site.getID());
		assertEquals(2, site.getTagCount());
	}

	@Test
	public void parsingNullGivesANullPointerError()
	{
		KourierMessage km = new KourierMessage();
		// parseKMsg of null returns null and leaves a null-pointer error in getLastErrors.
		assertNull(km.parseKMsg(RSM_Mock.get().DictDef, null));
		assertEquals(KourierErrorCode.KOURIER_ERROR_NULL_POINTER, km.getLastErrors().pullError().getCode());
	}
}
