/*
 * Defines a Kourier message dictionary: message IDs, tag IDs with their value types, and named
 * value sets for the UINT8 tags, then bundles tag, message and meta definitions into one
 * KourierDictDef. The enums feed three arrays built by field initializers, and the constructor
 * passes those arrays and their lengths to KourierDictDef. Tag and message numbers come from enum
 * ordinals, so declaration order decides every number. One shared instance is created when the
 * class loads and is returned by get(). The constructor is still public, and each new instance
 * builds its own arrays and dictionary.
 */
package kmsg;

import com.elranix.kmsg.kourier.ITag;
import com.elranix.kmsg.kourier.KourierDictDef;
import com.elranix.kmsg.kourier.KourierMetaDef;
import com.elranix.kmsg.kourier.KourierMsgDef;
import com.elranix.kmsg.kourier.KourierTagDef;
import kmsg.KTag.KTagType;

import java.util.ArrayList;
import java.util.Arrays;

public class RSM_Mock {
    /**
     * These ordinals are the IDs used when building rsm_msg_list, so MSG_SET is 0 and MSG_REP is
     * 5; adding or moving a constant renumbers every message after it.
     */
    public enum RSM_MsgID {
        MSG_SET,
        MSG_REQ,
        MSG_ERR,
        MSG_EVT,
        MSG_DEL,
        MSG_REP,
    }

    /**
     * A tag's number is its ordinal, for example TAG_BUS_EVT is 0 and TAG_DEV_ID is 8.
     * rsm_tag_list lists the 95 constants in this same order, so entry i describes the tag
     * numbered i; inserting a constant mid-list shifts every later tag and must be matched there.
     */
    public enum RSM_TagID implements ITag {
        TAG_BUS_EVT,
        TAG_ERR_MSGID,
        TAG_ERR_TAGID,
        TAG_ERR_UNKNOWN_TAGID,
        TAG_ERR_UNKNOWN_MSGID,
        TAG_DEV_CFG,
        TAG_DEV_STATE,
        TAG_DEV_STATUS,
        TAG_DEV_ID,
        TAG_DEV_LABEL,
        TAG_DEV_TYPE,
        TAG_DEV_NDISCINPUT,
        TAG_DEV_NDISCOUTPUT,
        TAG_DEV_NANALOGINPUT,
        TAG_DEV_NANALOGOUTPUT,
        TAG_IP_CFG,
        TAG_OP_CFG,
        TAG_IO_STATE,
        TAG_IO_PNUM,
        TAG_IO_TYPE,
        TAG_IO_DEFAULT_STATE,
        TAG_IO_LABEL,
        TAG_IO_STATUS,
        TAG_PORT_CFG,
        TAG_PORT_TYPE,
        TAG_PORT_PNUM,
        TAG_PORT_LABEL,
        TAG_PORT_STATE,
        TAG_PORT_ALARM_STATUS,
        TAG_SITE_CFG,
        TAG_SITE_ID,
        TAG_SITE_LABEL,
        TAG_SITE_NMS_ADDRESS,
        TAG_SITE_CURR_EVT_SEQ,
        TAG_SITE_LAST_EVT_SEQ,
        TAG_SITE_STATE,
        TAG_EVT_LOG_ENTRY,
        TAG_EVT_SEQ,
        TAG_EVT_TYPE,
        TAG_EVT_TIMESTAMP,
        TAG_EVT_OBJTYPE,
        TAG_EVT_ALARM_STATUS,
        TAG_EVT_OP_STATE,
        TAG_EVT_OPERATION_TYPE,
        TAG_EVT_START_SEQ,
        TAG_EVT_END_SEQ,
        TAG_EVT_START_TIME,
        TAG_EVT_END_TIME,
        TAG_AI_CFG,
        TAG_IO_SAMPLED_VALUE,
        TAG_IO_OFFSET,
        TAG_IO_GAIN,
        TAG_AI_CALCULATED_VALUE,
        TAG_AI_ALARM_LOW_WARN,
        TAG_AI_ALARM_LOW_ERR,
        TAG_AI_ALARM_HIGH_WARN,
        TAG_AI_ALARM_HIGH_ERR,
        TAG_AI_SAMPLE_RATE,
        TAG_AI_REPORT_RATE,
        TAG_AI_DISPLAY_UNIT,
        TAG_AI_SAMPLE_SEQ,
        TAG_AI_SAMPLE_SEQ_START,
        TAG_AI_SAMPLE_SEQ_END,
        TAG_AI_SAMPLE,
        TAG_VERSION,
        TAG_MSG_INFO,
        TAG_MSG_INFO_IDX_ONLY,
        TAG_DEV_ID_OLD,
        TAG_DEV_ID_NEW,
        TAG_MSG_INFO_MAX_REPLIES,
        TAG_SITE_CURR_TREND_SEQ,
        TAG_SITE_LAST_TREND_SEQ,
        TAG_TREND_LOG_ENTRY,
        TAG_ACCESS,
        TAG_ACCESS_SCAN_CODE,
        TAG_AI_ACCEPTABLE_NOISE,
        TAG_AI_TYPE,
        TAG_AO_CFG,
        TAG_AO_TYPE,
        TAG_AO_ALARM_LOW_WARN,
        TAG_AO_ALARM_LOW_ERR,
        TAG_AO_ALARM_HIGH_WARN,
        TAG_AO_ALARM_HIGH_ERR,
        TAG_AO_DISPLAY_UNIT,
        TAG_AO_OUTPUT_VALUE,
        TAG_AO_MAXIMUM_VALUE,
        TAG_AO_MINIMUM_VALUE,
        TAG_AO_OUTPUT_FREQUENCY,
        TAG_PORT_LAST_TOGGLED,
        TAG_NET_IF_CFG,
        TAG_NET_IF_NAME,
        TAG_NET_IF_ADDRESS,
        TAG_NET_IF_NETMASK,
        TAG_NET_IF_GATEWAY,
        TAG_NET_IF_ADDR_METHOD,
        ;

        /**
         * Returns the ordinal rather than a stored code, so the number depends only on the
         * constant's position in the enum.
         */
        @Override
        public int intValue() {
            return ordinal();
        }
    }

    /**
     * Of these value enums, only TAG_IO_STATE_Types declares explicit numbers; the rest have only
     * their ordinals, starting at 0 with the first constant, and reordering them changes those
     * ordinals.
     */
    public enum TAG_DEV_STATE_Types {
        TAG_DEV_STATE_DISCOVERED,
        TAG_DEV_STATE_MAINTENANCE,
        TAG_DEV_STATE_OPERATIONAL,
    }
    public enum TAG_DEV_STATUS_Types {
        TAG_DEV_STATUS_OFFLINE,
        TAG_DEV_STATUS_ONLINE,
    }

    /**
     * Nine constants, ordinals 0 to 8, all fit in the KT_UINT8 type that rsm_tag_list gives
     * TAG_DEV_TYPE.
     */
    public enum TAG_DEV_TYPE_Types {
        TAG_DEV_TYPE_IO,
        TAG_DEV_TYPE_AC,
        TAG_DEV_TYPE_ANALOG,
        TAG_DEV_TYPE_ANALOG_IO,
        TAG_DEV_TYPE_SNMP,
        TAG_DEV_TYPE_MODBUS,
        TAG_DEV_TYPE_DLMS,
        TAG_DEV_TYPE_VEEDER_ROOT,
        TAG_DEV_TYPE_OTHER,
    }

    /**
     * Two names share each mask: LOW and OFF give 0, and HIGH and ON give 1. Their ordinals run
     * from 0 to 3, so getMask() and ordinal() disagree for OFF (mask 0, ordinal 2) and ON (mask 1,
     * ordinal 3).
     */
    public enum TAG_IO_STATE_Types {
        TAG_IO_STATE_LOW(0),
        TAG_IO_STATE_HIGH(1),
        TAG_IO_STATE_OFF(0),
        TAG_IO_STATE_ON(1),
        ;


        TAG_IO_STATE_Types(int mask) {
            this.mask = mask;
        }

        private final int mask;
        public int getMask() {
            return mask;
        }
    }

    public enum TAG_IO_TYPE_Types {
        TAG_IO_TYPE_ACMON_IN,
        TAG_IO_TYPE_DISCRETE_IN,
        TAG_IO_TYPE_RELAY_OUT,
        TAG_IO_TYPE_ANALOG_IN,
        TAG_IO_TYPE_ANALOG_OUT,
    }

    public enum TAG_IO_STATUS_Types {
        TAG_IO_STATUS_DISCOVERED,
        TAG_IO_STATUS_MAINTENANCE,
        TAG_IO_STATUS_OPREATIONAL,
    }

    public enum TAG_PORT_TYPE_Types {
        TAG_PORT_TYPE_UNKNOWN,
        TAG_PORT_TYPE_DISCRETE_INPUT,
        TAG_PORT_TYPE_DISCRETE_OUTPUT,
        TAG_PORT_TYPE_ANALOG_INPUT,
        TAG_PORT_TYPE_ANALOG_OUTPUT,
    }

    public enum TAG_PORT_STATE_Types {
        TAG_PORT_STATE_DISCOVERED,
        TAG_PORT_STATE_MAINTENANCE,
        TAG_PORT_STATE_OPERATIONAL,
    }

    public enum TAG_PORT_ALARM_STATUS_Types {
        TAG_PORT_ALARM_CLEARED,
        TAG_PORT_ALARM_SET,
        TAG_PORT_ALARM_WARN,
    }

    public enum TAG_SITE_STATE_Types {
        TAG_SITE_STATE_DISCOVERED,
        TAG_SITE_STATE_MAINTENANCE,
        TAG_SITE_STATE_OPERATIONAL,
    }

    public enum TAG_EVT_TYPE_Types {
        TAG_EVT_TYPE_UNKNOWN,
        TAG_EVT_TYPE_DEVICE,
        TAG_EVT_TYPE_PORT,
        TAG_EVT_TYPE_SITE,
    }

    /**
     * This set starts with UNKNOWN at 0, so CLEARED is 1 here, while TAG_PORT_ALARM_STATUS_Types
     * has CLEARED at 0; the two sets cannot be swapped by ordinal.
     */
    public enum TAG_EVT_ALARM_STATUS_Types {
        TAG_EVT_ALARM_UNKNOWN,
        TAG_EVT_ALARM_CLEARED,
        TAG_EVT_ALARM_SET,
        TAG_EVT_ALARM_WARN,
    }

    public enum TAG_EVT_OP_STATE_Types {
        TAG_EVT_OP_STATE_DISCOVERED,
        TAG_EVT_OP_STATE_MAINTENANCE,
        TAG_EVT_OP_STATE_OPERATIONAL,
    }

    public enum TAG_EVT_OPERATION_TYPE_Types {
        TAG_EVT_OPERATION_TYPE_UNKNOWN,
        TAG_EVT_OPERATION_TYPE_CREATE,
        TAG_EVT_OPERATION_TYPE_UPDATE,
        TAG_EVT_OPERATION_TYPE_REMOVE,
        TAG_EVT_OPERATION_TYPE_REPLACE,
    }

    public enum TAG_AI_TYPE_Types {
        TAG_AI_TYPE_UNKNOWN,
        TAG_AI_TYPE_DUMB,
        TAG_AI_TYPE_SMART,
        TAG_AI_TYPE_GENIUS,
    }

    public enum TAG_AO_TYPE_Types {
        TAG_AO_TYPE_UNKNOWN,
        TAG_AO_TYPE_GENERAL,
        TAG_AO_TYPE_PWM,
    }

    public enum TAG_PORT_LAST_TOGGLED_Types {
        TAG_PORT_TOGGLED_UNKNOWN,
        TAG_PORT_TOGGLED_NONE,
        TAG_PORT_TOGGLED_WEBSITE,
        TAG_PORT_TOGGLED_IODRIVER,
        TAG_PORT_TOGGLED_CCD,
    }

    public enum TAG_NET_IF_ADDR_METHOD_Types {
        TAG_NET_IF_ADDR_METHOD_NONE,
        TAG_NET_IF_ADDR_METHOD_DHCP,
        TAG_NET_IF_ADDR_METHOD_STATIC,
        TAG_NET_IF_ADDR_METHOD_PPP,
    }

    /**
     * Created during class initialization, before get() can run, so get() never returns null; this
     * construction also builds the instance's arrays and DictDef.
     */
    private static final RSM_Mock m_Instance = new RSM_Mock();
    /**
     * Set once by the constructor from the three arrays below; as written, those arrays hold 6
     * message, 95 tag and 16 meta definitions.
     */
    public KourierDictDef DictDef;
    /**
     * Both are final fields initialized with the constant 1, so they already hold that value when
     * the constructor passes them to KourierDictDef.
     */
    public final short dictID = 1;
    public final short dictVer = 1;

    /**
     * Returns the shared instance; an object made with new is separate and builds its own arrays
     * and DictDef instead of using these.
     */
    public static RSM_Mock get() {
        return m_Instance;
    }


    /**
     * The constructor body runs after every field initializer, so rsm_msg_list, rsm_tag_list and
     * rsm_meta_list are filled by the time they are read here. Moving this construction into a
     * field initializer above those arrays would not compile, because Java rejects a forward
     * reference by simple name.
     */
    public RSM_Mock() {

        // Dict
        // DictDef is public and not final, so callers can replace it after construction.
        DictDef = new KourierDictDef(
                dictID,
                dictVer,
                rsm_msg_list.length,
                rsm_tag_list.length,
                rsm_meta_list.length,
                rsm_msg_list,
                rsm_tag_list,
                rsm_meta_list);
    }



    /**
     * Entry i describes the tag whose intValue() is i; for example, index 8 is TAG_DEV_ID, typed
     * KT_UINT32. Every tag named in rsm_meta_list is typed KT_NULL in this array.
     */
    public final KourierTagDef[] rsm_tag_list = new KourierTagDef[]{
        new KourierTagDef(RSM_TagID.TAG_BUS_EVT, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_ERR_MSGID, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_ERR_TAGID, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_ERR_UNKNOWN_TAGID, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_ERR_UNKNOWN_MSGID, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_DEV_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_DEV_STATE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_DEV_STATUS, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_DEV_ID, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_DEV_LABEL, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_DEV_TYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_DEV_NDISCINPUT, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_DEV_NDISCOUTPUT, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_DEV_NANALOGINPUT, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_DEV_NANALOGOUTPUT, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_IP_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_OP_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_IO_STATE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_IO_PNUM, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_IO_TYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_IO_DEFAULT_STATE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_IO_LABEL, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_IO_STATUS, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_PORT_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_PORT_TYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_PORT_PNUM, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_PORT_LABEL, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_PORT_STATE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_PORT_ALARM_STATUS, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_SITE_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_SITE_ID, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_SITE_LABEL, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_SITE_NMS_ADDRESS, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_SITE_CURR_EVT_SEQ, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_SITE_LAST_EVT_SEQ, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_SITE_STATE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_EVT_LOG_ENTRY, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_EVT_SEQ, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_EVT_TYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_EVT_TIMESTAMP, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_EVT_OBJTYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_EVT_ALARM_STATUS, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_EVT_OP_STATE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_EVT_OPERATION_TYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_EVT_START_SEQ, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_EVT_END_SEQ, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_EVT_START_TIME, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_EVT_END_TIME, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_AI_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_IO_SAMPLED_VALUE, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_IO_OFFSET, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_IO_GAIN, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AI_CALCULATED_VALUE, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AI_ALARM_LOW_WARN, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AI_ALARM_LOW_ERR, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AI_ALARM_HIGH_WARN, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AI_ALARM_HIGH_ERR, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_RATE, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_AI_REPORT_RATE, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_AI_DISPLAY_UNIT, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_SEQ, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_SEQ_START, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_SEQ_END, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_VERSION, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_MSG_INFO, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_MSG_INFO_IDX_ONLY, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_DEV_ID_OLD, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_DEV_ID_NEW, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_MSG_INFO_MAX_REPLIES, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_SITE_CURR_TREND_SEQ, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_SITE_LAST_TREND_SEQ, KTagType.KT_UINT32),
        new KourierTagDef(RSM_TagID.TAG_TREND_LOG_ENTRY, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_ACCESS, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_ACCESS_SCAN_CODE, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_AI_ACCEPTABLE_NOISE, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AI_TYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_AO_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_AO_TYPE, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_AO_ALARM_LOW_WARN, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AO_ALARM_LOW_ERR, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AO_ALARM_HIGH_WARN, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AO_ALARM_HIGH_ERR, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AO_DISPLAY_UNIT, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_AO_OUTPUT_VALUE, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AO_MAXIMUM_VALUE, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AO_MINIMUM_VALUE, KTagType.KT_FLOAT),
        new KourierTagDef(RSM_TagID.TAG_AO_OUTPUT_FREQUENCY, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_PORT_LAST_TOGGLED, KTagType.KT_UINT8),
        new KourierTagDef(RSM_TagID.TAG_NET_IF_CFG, KTagType.KT_NULL),
        new KourierTagDef(RSM_TagID.TAG_NET_IF_NAME, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_NET_IF_ADDRESS, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_NET_IF_NETMASK, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_NET_IF_GATEWAY, KTagType.KT_STRING),
        new KourierTagDef(RSM_TagID.TAG_NET_IF_ADDR_METHOD, KTagType.KT_UINT8),
    };



    /**
     * Tag lists handed to the message definitions below. Each list is passed together with its
     * size at that moment, so MSG_SET, MSG_REQ and MSG_EVT each pass TAG_DEV_ID with count 1.
     * These lists must be declared above rsm_msg_list, because a field initializer cannot refer by
     * simple name to a field declared after it.
     */
    ArrayList<ITag> req_msg_set = new ArrayList<ITag>(Arrays.asList(
        RSM_TagID.TAG_DEV_ID
    ));
    ArrayList<ITag> req_msg_req = new ArrayList<ITag>(Arrays.asList(
        RSM_TagID.TAG_DEV_ID
    ));
    ArrayList<ITag> req_msg_evt = new ArrayList<ITag>(Arrays.asList(
        RSM_TagID.TAG_DEV_ID
    ));
    /**
     * MSG_REP is the only message with two tags, TAG_DEV_ID_OLD (number 67) and TAG_DEV_ID_NEW
     * (number 68), so its count is 2.
     */
    ArrayList<ITag> req_msg_rep = new ArrayList<ITag>(Arrays.asList(
        RSM_TagID.TAG_DEV_ID_OLD,
        RSM_TagID.TAG_DEV_ID_NEW
    ));


    /**
     * Entries follow RSM_MsgID order, so each index equals that message's ID. MSG_ERR and MSG_DEL
     * pass count 0 with a null list rather than an empty one. Each count is an int read from
     * size() when this array is built, so adding to a list afterwards leaves the count already
     * passed unchanged.
     */
    public final KourierMsgDef[] rsm_msg_list = new KourierMsgDef[]{
        new KourierMsgDef(RSM_MsgID.MSG_SET.ordinal(), req_msg_set.size(), req_msg_set),
        new KourierMsgDef(RSM_MsgID.MSG_REQ.ordinal(), req_msg_req.size(), req_msg_req),
        new KourierMsgDef(RSM_MsgID.MSG_ERR.ordinal(), 0, null),
        new KourierMsgDef(RSM_MsgID.MSG_EVT.ordinal(), req_msg_evt.size(), req_msg_evt),
        new KourierMsgDef(RSM_MsgID.MSG_DEL.ordinal(), 0, null),
        new KourierMsgDef(RSM_MsgID.MSG_REP.ordinal(), req_msg_rep.size(), req_msg_rep),
    };


    /**
     * The meta lists follow the same pattern: TAG_ERR_UNKNOWN_TAGID is paired with TAG_ERR_TAGID,
     * and TAG_ERR_UNKNOWN_MSGID with TAG_ERR_MSGID, both typed KT_UINT8 in rsm_tag_list.
     */
    ArrayList<ITag> req_meta_tag_err_unknown_tagid = new ArrayList<ITag>(Arrays.asList(
        RSM_TagID.TAG_ERR_TAGID
    ));
    ArrayList<ITag> req_meta_tag_err_unknown_msgid = new ArrayList<ITag>(Arrays.asList(
        RSM_TagID.TAG_ERR_MSGID
    ));
    /**
     * TAG_BUS_EVT is paired with TAG_DEV_TYPE and TAG_DEV_STATUS, so its count is 2.
     */
    ArrayList<ITag> req_meta_tag_bus_evt = new ArrayList<ITag>(Arrays.asList(
        RSM_TagID.TAG_DEV_TYPE,
        RSM_TagID.TAG_DEV_STATUS
    ));

    /**
     * Unlike the other two arrays, these entries are not in ordinal order: TAG_ERR_UNKNOWN_TAGID
     * (number 3) comes first and TAG_BUS_EVT (number 0) third. Position here does not equal the
     * tag number, so each entry carries the ordinal explicitly. Thirteen entries pass count 0 with
     * a null list. This field is package-private and not final, unlike rsm_tag_list and
     * rsm_msg_list.
     */
    KourierMetaDef[] rsm_meta_list = new KourierMetaDef[]{
        new KourierMetaDef(RSM_TagID.TAG_ERR_UNKNOWN_TAGID.ordinal(), req_meta_tag_err_unknown_tagid.size(), req_meta_tag_err_unknown_tagid),
        new KourierMetaDef(RSM_TagID.TAG_ERR_UNKNOWN_MSGID.ordinal(), req_meta_tag_err_unknown_msgid.size(), req_meta_tag_err_unknown_msgid),
        new KourierMetaDef(RSM_TagID.TAG_BUS_EVT.ordinal(), req_meta_tag_bus_evt.size(), req_meta_tag_bus_evt),
        new KourierMetaDef(RSM_TagID.TAG_DEV_CFG.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_OP_CFG.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_IP_CFG.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_AI_CFG.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_PORT_CFG.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_SITE_CFG.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_EVT_LOG_ENTRY.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_AI_SAMPLE.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_MSG_INFO.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_TREND_LOG_ENTRY.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_ACCESS.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_AO_CFG.ordinal(), 0, null),
        new KourierMetaDef(RSM_TagID.TAG_NET_IF_CFG.ordinal(), 0, null),
    };


}
