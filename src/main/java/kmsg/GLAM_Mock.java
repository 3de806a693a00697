/*
 * Defines a Kourier dictionary for GLAM messages and builds it in the constructor as a
 * KourierDictDef. Two enums give the wire IDs: GLAM_MsgID for messages and GLAM_TagID for tags,
 * where each ID is the constant's ordinal. glam_tag_list gives each tag a KTag value type.
 * glam_msg_list gives each message its required tags. Field initializers run in declaration order
 * before the constructor body, so every table is filled when it is handed over. Three further
 * enums hold the codes carried inside the indicate, event and transaction-type tags.
 */
package kmsg;

import com.elranix.kmsg.kourier.ITag;
import com.elranix.kmsg.kourier.KourierDictDef;
import com.elranix.kmsg.kourier.KourierMetaDef;
import com.elranix.kmsg.kourier.KourierMsgDef;
import com.elranix.kmsg.kourier.KourierTagDef;

import java.util.ArrayList;
import java.util.Arrays;

public class GLAM_Mock {

    /**
     * Both the dictionary ID and the version are 1, and they are the first two constructor
     * arguments of KourierDictDef.
     */
    public final short dictID = 0x0001;
    public final short dictVer = 0x0001;

    /**
     * Holds the tags required in MSG_SET. This list and the two after it must stay declared above
     * glam_msg_list, because a forward reference by simple name in a field initializer does not
     * compile.
     */
    ArrayList<ITag> req_msg_set = new ArrayList<>(Arrays.asList(

            GLAM_TagID.TAG_KEY_SN

    ));
    ArrayList<ITag> req_msg_req = new ArrayList<>(Arrays.asList(
            GLAM_TagID.TAG_KEY_SN

    ));
    ArrayList<ITag> req_msg_evt = new ArrayList<>(Arrays.asList(
            GLAM_TagID.TAG_KEY_SN
    ));
    public KourierDictDef DictDef;

    /**
     * A message's ID is its ordinal, so MSG_SET is 0 and MSG_DATA is 5. Reordering or inserting
     * constants changes the IDs on the wire.
     */
    public enum GLAM_MsgID {
        MSG_SET,
        MSG_REQ,
        MSG_ERR,
        MSG_EVT,
        MSG_TRANS,
        MSG_DATA
    }

    /**
     * intValue returns the ordinal, so the declaration order fixes each tag ID: TAG_KEY_SN is 0,
     * TAG_LOCK_SN is 7 and TAG_BIN_DATA is 27. A new tag must be appended at the end to keep the
     * existing IDs.
     */
    public enum GLAM_TagID implements ITag{
        TAG_KEY_SN,
        TAG_KEY_BOX,
        TAG_KEY_SW,
        TAG_KEY_HW,
        TAG_KEY_INDICATE,
        TAG_KEY_BAR,
        TAG_EVT_TYPE,

        // Lock Data
        TAG_LOCK_SN,
        TAG_LOCK_SEQ,
        TAG_LOCK_LAT,
        TAG_LOCK_LON,
        TAG_LOCK_TIME,
        TAG_LOCK_TAG,
        TAG_LOCK_RADUIS,
        TAG_LOCK_STATUS,
        TAG_LOCK_OPEN,
        TAG_LOCK_CLOSE,
        TAG_LOCK_DESC,
        TAG_TRANS_TYPE,         //Simple Type for transaction direction
        TAG_TRANS_START,        // Transaction Start Time
        TAG_TRANS_END,          // Transaction End Time
        TAG_TRANS_ACK,          // Transaction Acknowledged
        TAG_TRANS_CNT,          // Transaction Number of Segments
        TAG_TRANS_REQ,          // Transaction Segment Request
        TAG_TRANS_DURES,

        // COMM Record Data
        TAG_SRV_NAME,           // Request/Response Server Name
        TAG_SRV_PORT,           // Request/Response Server Port
        TAG_BIN_DATA,           // Binary Data Field
         ;

        @Override
        public int intValue() {
            return  ordinal();
        }
    }

    /**
     * Has one entry per GLAM_TagID constant, all 28 in enum order. A new tag needs an entry here
     * as well as in the enum, and its type decides how its value is treated.
     */
    public final KourierTagDef[] glam_tag_list = new KourierTagDef[]{
        new KourierTagDef(GLAM_TagID.TAG_KEY_SN,  KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_KEY_BOX, KTag.KTagType.KT_STRING),
        new KourierTagDef(GLAM_TagID.TAG_KEY_SW,  KTag.KTagType.KT_STRING),
        new KourierTagDef(GLAM_TagID.TAG_KEY_HW,  KTag.KTagType.KT_STRING),
        new KourierTagDef(GLAM_TagID.TAG_KEY_INDICATE, KTag.KTagType.KT_UINT8),
        new KourierTagDef(GLAM_TagID.TAG_KEY_BAR, KTag.KTagType.KT_UINT8),
        new KourierTagDef(GLAM_TagID.TAG_EVT_TYPE,  KTag.KTagType.KT_UINT8),
        // Lock Data
        new KourierTagDef(GLAM_TagID.TAG_LOCK_SN, KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_SEQ,KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_LAT,KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_LON,KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_TIME,KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_TAG,KTag.KTagType.KT_BYTES),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_RADUIS,KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_STATUS,KTag.KTagType.KT_STRING),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_OPEN,KTag.KTagType.KT_UINT8),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_CLOSE,KTag.KTagType.KT_UINT8),
        new KourierTagDef(GLAM_TagID.TAG_LOCK_DESC,KTag.KTagType.KT_STRING),
        new KourierTagDef(GLAM_TagID.TAG_TRANS_TYPE,KTag.KTagType.KT_UINT8),
        // GLAM Transactional Data
        new KourierTagDef(GLAM_TagID.TAG_TRANS_START,KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_TRANS_END,KTag.KTagType.KT_UINT32),
        new KourierTagDef(GLAM_TagID.TAG_TRANS_ACK,KTag.KTagType.KT_UINT8),
        new KourierTagDef(GLAM_TagID.TAG_TRANS_CNT,KTag.KTagType.KT_UINT8),
        new KourierTagDef(GLAM_TagID.TAG_TRANS_REQ,KTag.KTagType.KT_UINT8),
        new KourierTagDef(GLAM_TagID.TAG_TRANS_DURES,KTag.KTagType.KT_UINT8),
        // COMM Record Data
        new KourierTagDef(GLAM_TagID.TAG_SRV_NAME,KTag.KTagType.KT_STRING),
        new KourierTagDef(GLAM_TagID.TAG_SRV_PORT,KTag.KTagType.KT_UINT16),
        new KourierTagDef(GLAM_TagID.TAG_BIN_DATA,KTag.KTagType.KT_BYTES)
    };

    /**
     * Each entry is the message ID, the required tag count and the required tags, so MSG_SET
     * becomes (0, 1, [TAG_KEY_SN]). MSG_ERR, MSG_TRANS and MSG_DATA give 0 and null, so they
     * require no tags.
     */
    public final KourierMsgDef[] glam_msg_list = new KourierMsgDef[]{
            new KourierMsgDef(GLAM_MsgID.MSG_SET.ordinal(), req_msg_set.size(), req_msg_set),
            new KourierMsgDef(GLAM_MsgID.MSG_REQ.ordinal(), req_msg_req.size(), req_msg_req),
            new KourierMsgDef(GLAM_MsgID.MSG_ERR.ordinal(), 0, null),
            new KourierMsgDef(GLAM_MsgID.MSG_EVT.ordinal(), req_msg_evt.size(), req_msg_evt),
            new KourierMsgDef(GLAM_MsgID.MSG_TRANS.ordinal(), 0, null),
            new KourierMsgDef(GLAM_MsgID.MSG_DATA.ordinal(), 0, null)};

    /**
     * This meta table is empty, so a meta count of 0 is passed to the dictionary.
     */
    public final KourierMetaDef[] glam_meta_list = new KourierMetaDef[]{};

    /**
     * These constants have no explicit codes, so only their ordinals 0 to 2 tell them apart.
     */
    public enum TAG_KEY_INDICATE_Type {
        INDICATE_KEY_TRANSFER,
        INDICATE_KEY_LOCK,
        INDICATE_KEY_ERROR,

    }
    /**
     * The code comes from getMask, not from the ordinal. The two only match up to EVENT_KEY_TAMPER
     * (17 and 0x11). After it EVENT_KEY_COMMS_FAILURE has ordinal 18 but code 0x16, and
     * EVENT_KEY_INIT_COMMS_FAILURE has ordinal 19 but code 0x19.
     */
    public enum  TAG_EVT_TYPE_Type {
        EVENT_KEY_START(0x00),
        EVENT_KEY_LOCK_DISCOVERY(0x01),
        EVENT_KEY_OPEN_AUTH(0x02),
        EVENT_KEY_CLOSE_AUTH(0x03),
        EVENT_KEY_CLOSE_AUTH_LATE(0x04),
        EVENT_KEY_OPEN_AUTH_CLOSED(0x05),
        EVENT_KEY_CLOSE_AUTH_OPENED(0x06),
        EVENT_KEY_OPEN_ERROR(0x07),
        EVENT_KEY_CLOSE_ERROR(0x08),
        EVENT_KEY_OPEN_ATTEMPT(0x09),
        EVENT_KEY_CLOSE_ATTEMPT(0x0a),
        EVENT_KEY_AUTH_COMM_SUCCESS(0x0b),      // Authentication Communication Success
        EVENT_KEY_AUTH_COMM_FAILURE(0x0c),      // Authentication Communication Failure
        EVENT_KEY_OPEN_NOTAG(0x0d),
        EVENT_KEY_CLOSE_NOTAG(0x0e),
        EVENT_KEY_TAG_CHECK_ERROR(0x0f),
        EVENT_KEY_DURESS(0x10),
        EVENT_KEY_TAMPER(0x11),
        EVENT_KEY_COMMS_FAILURE(0x16),          // Device Communications Failure (Transaction)
        EVENT_KEY_INIT_COMMS_FAILURE(0x19);     // Keybox Comm Failure

        private final int mask;

        TAG_EVT_TYPE_Type(int i) {
            mask = i;
        }
        public int getMask() {
            return mask;
        }
    }

    /**
     * The codes start at 1, so each code is its ordinal plus one. For example, TRANS_TYPE_ACCESS
     * has ordinal 0 and code 1.
     */
    public enum TAG_TRANS_TYPE_Type {
        TRANS_TYPE_ACCESS(0x1),                 // Lock
        TRANS_TYPE_COMMISSION(0x2),             // Key
        TRANS_TYPE_ACCESS_COMM(0x3),
        TRANS_TYPE_NOAUTH(0x4),                 // NOAUTH Request
        TRANS_TYPE_LATE_AUTH(0x5),              // Response Authentication
        TRANS_TYPE_REPLACE_LATCH(0x6)           // Replace Latch Request
        ;

        private final int mask;

        TAG_TRANS_TYPE_Type(int i) {
            mask = i;
        }

        public int getMask() {
            return mask;
        }
    }


    /**
     * The counts come from the array lengths, which here are 6 messages, 28 tags and 0 metas.
     */
    public GLAM_Mock() {
        DictDef = new KourierDictDef(dictID,
                dictVer,
                glam_msg_list.length,
                glam_tag_list.length, glam_meta_list.length,
                glam_msg_list,
                glam_tag_list,
                glam_meta_list);
    }


}
