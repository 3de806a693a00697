/*
 * Converts tag values between Java types and the tag types that a Kourier dictionary declares.
 * Each getTag overload asks dictTagType for the type registered under the id, converts the given
 * value to that type by parsing, casting, string formatting or big-endian byte packing, and passes
 * the result to the shared static factory. The getString, getUInt8, getUInt16, getUInt32, getFloat
 * and getBytes readers work the other way. They ignore the dictionary, branch on the tag's own
 * type, and convert the stored value to the requested Java type. The byte layouts are chosen so
 * that arrays from getBytes, when fed back through getTag(byte[]) or the integer readers, give
 * back the number.
 */
package kmsg;

import com.elranix.kmsg.kourier.KourierDictDef;
import com.elranix.kmsg.kourier.KourierTagDef;

import java.util.Arrays;
import java.util.List;

/**
 * A Codec holds a dictionary and no other per-instance state, so any number of Codecs can share
 * the one static factory.
 */
public class Codec {

    /**
     * Each Codec resolves tag types against the dictionary it was built with.
     */
    KourierDictDef dict = null;

    /**
     * A static field, so every Codec instance creates its tags through this same factory object.
     */
    static KTagFactory factory = new KTagFactory();

    /**
     * The dictionary must not be null. dictTagType calls dict.getTagCount() on every getTag, so a
     * null here only fails later, with a NullPointerException at the first lookup.
     */
    public Codec(KourierDictDef dictDef) {
        dict = dictDef;
    }

    /**
     * Builds an unset tag of the dictionary type for tagID. The placeholders are -1 for the
     * unsigned integer kinds, NaN for float, "" for string, and an empty array for bytes. An
     * unknown id gives a KT_NULL tag, and a type with no case gives null.
     */
    public KTag getTag(short tagID) {
        KTag tag = null;
        KTag.KTagType tag_type = dictTagType(tagID);
        switch (tag_type) {
            case KT_NULL:
                tag = factory.createKTag(tagID);
                break;
            case KT_STRING:
                String s = "";
                tag = factory.createKTag(tagID, s);
                break;
            case KT_UINT32:
                long lval = -1;
                tag = factory.createKTag(tagID, lval);
                break;
            case KT_UINT16:
                int ival = -1;
                tag = factory.createKTag(tagID, ival);
                break;
            case KT_UINT8:
                short sval = -1;
                tag = factory.createKTag(tagID, sval);
                break;
            case KT_FLOAT:
                float fval = Float.NaN;
                tag = factory.createKTag(tagID, fval);
                break;
            case KT_BYTES:
                byte[] bval = new byte[0];
                tag = factory.createKTag(tagID, bval);
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * Parses the text into the dictionary type. Malformed text such as "12a" makes the numeric
     * parsers throw NumberFormatException, and "42" for a KT_UINT16 id gives 42.
     */
    public KTag getTag(short tagID, String value) {
        KTag tag = null;
        KTag.KTagType tag_type = dictTagType(tagID);
        switch (tag_type) {
            case KT_NULL:
                tag = factory.createKTag(tagID);
                break;
            case KT_STRING:
                tag = factory.createKTag(tagID, value);
                break;
            case KT_UINT32:
                long lval = Long.parseLong(value);
                tag = factory.createKTag(tagID, lval);
                break;
            case KT_UINT16:
                int ival = Integer.parseInt(value);
                tag = factory.createKTag(tagID, ival);
                break;
            case KT_UINT8:
                // Short.parseShort accepts -32768..32767. So "300" is stored for a KT_UINT8 id,
                // while "40000" throws.
                short sval = Short.parseShort(value);
                tag = factory.createKTag(tagID, sval);
                break;
            case KT_FLOAT:
                float fval = Float.parseFloat(value);
                tag = factory.createKTag(tagID, fval);
                break;
            case KT_BYTES:
                // String.getBytes uses the platform default charset, the same one that
                // getBytes(KTag) uses for KT_STRING tags.
                byte[] bval = value.getBytes();
                tag = factory.createKTag(tagID, bval);
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * Widening to int, long or float keeps the value exactly. Only the KT_BYTES case changes the
     * representation.
     */
    public KTag getTag(short tagID, short value) {
        KTag tag = null;
        KTag.KTagType tag_type = dictTagType(tagID);
        switch (tag_type) {
            case KT_NULL:
                tag = factory.createKTag(tagID);
                break;
            case KT_STRING:
                String sval = Short.toString(value);
                tag = factory.createKTag(tagID, sval);
                break;
            case KT_UINT32:
                tag = factory.createKTag(tagID, ((long)(value)));
                break;
            case KT_UINT16:
                tag = factory.createKTag(tagID, ((int)(value)));
                break;
            case KT_UINT8:
                tag = factory.createKTag(tagID, value);
                break;
            case KT_FLOAT:
                tag = factory.createKTag(tagID, ((float)(value)));
                break;
            case KT_BYTES:
                // Packs two bytes, high first. 258 gives {0x01,0x02} and -1 gives {0xFF,0xFF}, and
                // the KT_UINT16 case of getTag(byte[]) reads those back as 258 and 65535.
                byte[] bval = new byte[2];
                bval[0] = (byte) ((value >> 8) & 0xFF);
                bval[1] = (byte) (value & 0xFF);
                tag = factory.createKTag(tagID, bval);
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * Narrowing to short for KT_UINT8 keeps the low 16 bits, so 70000 is stored as 4464.
     */
    public KTag getTag(short tagID, int value) {
        KTag tag = null;
        KTag.KTagType tag_type = dictTagType(tagID);
        switch (tag_type) {
            case KT_NULL:
                tag = factory.createKTag(tagID);
                break;
            case KT_STRING:
                String sval = Integer.toString(value);
                tag = factory.createKTag(tagID, sval);
                break;
            case KT_UINT32:
                tag = factory.createKTag(tagID, ((long)(value)));
                break;
            case KT_UINT16:
                tag = factory.createKTag(tagID, value);
                break;
            case KT_UINT8:
                tag = factory.createKTag(tagID, ((short)(value)));
                break;
            case KT_FLOAT:
                // Ints above 2^24 can round when converted to float, so 16777217 becomes
                // 16777216.0.
                tag = factory.createKTag(tagID, ((float)(value)));
                break;
            case KT_BYTES:
                // Four bytes, big-endian. 16909060 gives {1,2,3,4}, which the KT_UINT32 branch of
                // getTag(byte[]) reads back as 16909060.
                byte[] bval = new byte[4];
                bval[0] = (byte) ((value >> 24) & 0xFF);
                bval[1] = (byte) ((value >> 16) & 0xFF);
                bval[2] = (byte) ((value >> 8) & 0xFF);
                bval[3] = (byte) (value & 0xFF);
                tag = factory.createKTag(tagID, bval);
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * The casts to int and short keep only the low 32 and 16 bits. For example, 4294967296L
     * becomes 0 for a KT_UINT16 id.
     */
    public KTag getTag(short tagID, long value) {
        KTag tag = null;
        KTag.KTagType tag_type = dictTagType(tagID);
        switch (tag_type) {
            case KT_NULL:
                tag = factory.createKTag(tagID);
                break;
            case KT_STRING:
                String sval = Long.toString(value);
                tag = factory.createKTag(tagID, sval);
                break;
            case KT_UINT32:
                tag = factory.createKTag(tagID, value);
                break;
            case KT_UINT16:
                tag = factory.createKTag(tagID, ((int)(value)));
                break;
            case KT_UINT8:
                tag = factory.createKTag(tagID, ((short)(value)));
                break;
            case KT_FLOAT:
                tag = factory.createKTag(tagID, ((float)(value)));
                break;
            case KT_BYTES:
                // Eight bytes, big-endian. The KT_UINT32 readers look only at the last four, so a
                // value round-trips through them only if it fits in 32 bits.
                byte[] bval = new byte[8];
                bval[0] = (byte) ((value >> 56) & 0xFF);
                bval[1] = (byte) ((value >> 48) & 0xFF);
                bval[2] = (byte) ((value >> 40) & 0xFF);
                bval[3] = (byte) ((value >> 32) & 0xFF);
                bval[4] = (byte) ((value >> 24) & 0xFF);
                bval[5] = (byte) ((value >> 16) & 0xFF);
                bval[6] = (byte) ((value >> 8) & 0xFF);
                bval[7] = (byte) (value & 0xFF);
                tag = factory.createKTag(tagID, bval);
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * Conversions to the integer kinds truncate toward zero, so 3.9f gives 3 and NaN gives 0. For
     * KT_UINT8 the float is converted to int first and then narrowed, so 70000.5f gives 4464.
     */
    public KTag getTag(short tagID, float value) {
        KTag tag = null;
        KTag.KTagType tag_type = dictTagType(tagID);
        switch (tag_type) {
            case KT_NULL:
                tag = factory.createKTag(tagID);
                break;
            case KT_STRING:
                // Float.toString uses Java's float formatting, so 1.0f becomes "1.0" and NaN
                // becomes "NaN".
                String sval = Float.toString(value);
                tag = factory.createKTag(tagID, sval);
                break;
            case KT_UINT32:
                tag = factory.createKTag(tagID, ((long)(value)));
                break;
            case KT_UINT16:
                tag = factory.createKTag(tagID, ((int)(value)));
                break;
            case KT_UINT8:
                tag = factory.createKTag(tagID, ((short)(value)));
                break;
            case KT_FLOAT:
                tag = factory.createKTag(tagID, value);
                break;
            // The four bytes hold the float's IEEE bit pattern, big-endian, as the KT_FLOAT
            // byte[] reader expects. 1.0f becomes {0x3F,0x80,0,0}.
            case KT_BYTES:
                int bits = Float.floatToIntBits(value);
                byte[] bval = new byte[4];
                bval[0] = (byte) ((bits >> 24) & 0xFF);
                bval[1] = (byte) ((bits >> 16) & 0xFF);
                bval[2] = (byte) ((bits >> 8) & 0xFF);
                bval[3] = (byte) (bits & 0xFF);
                tag = factory.createKTag(tagID, bval);
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * The integer cases index from the end of the array, so leading bytes beyond the needed width
     * are ignored. KT_FLOAT indexes from the start instead.
     */
    public KTag getTag(short tagID, byte[] value) {
        KTag tag = null;
        KTag.KTagType tag_type = dictTagType(tagID);
        switch (tag_type) {
            case KT_NULL:
                tag = factory.createKTag(tagID);
                break;
            case KT_STRING:
                // Arrays.toString gives a bracketed list of signed decimal byte values. For
                // example, {1,(byte)0xFF} becomes "[1, -1]".
                String sval = Arrays.toString(value);
                tag = factory.createKTag(tagID, sval);
                break;
            // Big-endian over the last four bytes, so the wider arrays that getBytes makes read
            // back their value. Each byte is masked with 0xFF before widening so that negative
            // bytes do not smear sign bits. {0x01,0x02,0x03,0x04} gives 16909060. At least four
            // bytes are needed.
            case KT_UINT32:
                long lval = (((long)(value[value.length - 4] & 0xFF)) << 24) |
                            (((long)(value[value.length - 3] & 0xFF)) << 16) |
                            (((long)(value[value.length - 2] & 0xFF)) << 8) |
                             ((long)(value[value.length - 1] & 0xFF));
                tag = factory.createKTag(tagID, lval);
                break;
            // Big-endian over the last two bytes. {0x01,0x02} gives 258 and
            // {(byte)0xFF,(byte)0xFF} gives 65535. Shorter arrays throw.
            case KT_UINT16:
                int ival = ((value[value.length - 2] & 0xFF) << 8) |
                            (value[value.length - 1] & 0xFF);
                tag = factory.createKTag(tagID, ival);
                break;
            case KT_UINT8:
                // The last byte is read unsigned. For example, {(byte)0xFF} and {0, (byte)0xFF}
                // both give 255.
                short shval = (short)(value[value.length - 1] & 0xFF);
                tag = factory.createKTag(tagID, shval);
                break;
            case KT_FLOAT:
                // Reads the first four bytes as the float's IEEE bits, big-endian, matching what
                // getTag(short, float) and getBytes write. {0x3F,(byte)0x80,0,0} gives 1.0f. Bytes
                // after the fourth are ignored, and fewer than four throw
                // ArrayIndexOutOfBoundsException.
                long flval = (((long)(value[0] & 0xFF)) << 24) |
                            (((long)(value[1] & 0xFF)) << 16) |
                            (((long)(value[2] & 0xFF)) << 8) |
                             ((long)(value[3] & 0xFF));
                float fval = Float.intBitsToFloat((int)flval);
                tag = factory.createKTag(tagID, fval);
                break;
            case KT_BYTES:
                tag = factory.createKTag(tagID, value);
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * These int-id overloads narrow the id to short, keeping only its low 16 bits. An id of 40000
     * is looked up as -25536, and 65537 as 1.
     */
    public KTag getTag(int tagID) {
        return getTag((short)tagID);
    }

    public KTag getTag(int tagID, String value) {
        return getTag((short)tagID, value);
    }

    public KTag getTag(int tagID, short value) {
        return getTag((short)tagID, value);
    }

    public KTag getTag(int tagID, int value) {
        return getTag((short)tagID, value);
    }

    public KTag getTag(int tagID, long value) {
        return getTag((short)tagID, value);
    }

    public KTag getTag(int tagID, float value) {
        return getTag((short)tagID, value);
    }

    public KTag getTag(int tagID, byte[] value) {
        return getTag((short)tagID, value);
    }


    /**
     * Branches on the tag's own type, not the dictionary's, and casts to the matching subclass. A
     * KT_NULL tag, or any type with no branch, gives "". Byte tags come out in Arrays.toString
     * form, for example "[1, 2]".
     */
    public String getString(KTag tag) {
        KTag.KTagType type = tag.getTagType();
        String data = "";
        if (type == KTag.KTagType.KT_STRING) {
            String tagValue = ((KTagString)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT8) {
            short tagValue = ((KTagUInt8)tag).getValue();
            data = Short.toString(tagValue);
        } else if (type == KTag.KTagType.KT_UINT16) {
            int tagValue = ((KTagUInt16)tag).getValue();
            data = Integer.toString(tagValue);
        } else if (type == KTag.KTagType.KT_UINT32) {
            long tagValue = ((KTagUInt32)tag).getValue();
            data = Long.toString(tagValue);
        } else if (type == KTag.KTagType.KT_FLOAT) {
            float tagValue = ((KTagFloat)tag).getValue();
            data = Float.toString(tagValue);
        } else if (type == KTag.KTagType.KT_BYTES) {
            byte[] tagValue = ((KTagBytes)tag).getValue();
            data = Arrays.toString(tagValue);
        }
        return data;
    }

    /**
     * Converts by parsing or by a narrowing cast. KT_UINT16 70000 gives 4464, and KT_FLOAT 3.9f
     * gives 3. Tags of any other type give 0. Text outside the short range makes Short.parseShort
     * throw NumberFormatException.
     */
    public short getUInt8(KTag tag) {
        KTag.KTagType type = tag.getTagType();
        short data = 0;
        if (type == KTag.KTagType.KT_STRING) {
            String tagValue = ((KTagString)tag).getValue();
            data = Short.parseShort(tagValue);
        } else if (type == KTag.KTagType.KT_UINT8) {
            short tagValue = ((KTagUInt8)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT16) {
            int tagValue = ((KTagUInt16)tag).getValue();
            data = (short)tagValue;
        } else if (type == KTag.KTagType.KT_UINT32) {
            long tagValue = ((KTagUInt32)tag).getValue();
            data = (short)tagValue;
        } else if (type == KTag.KTagType.KT_FLOAT) {
            float tagValue = ((KTagFloat)tag).getValue();
            data = (short)tagValue;
        } else if (type == KTag.KTagType.KT_BYTES) {
            byte[] tagValue = ((KTagBytes)tag).getValue();
            // As in getTag, the last byte is read unsigned, so {(byte)0x80} and {0, (byte)0x80}
            // both give 128.
            data = (short)(tagValue[tagValue.length - 1] & 0xFF);
        }
        return data;
    }

    /**
     * Uses the same dispatch as getUInt8, widened to int. A type with no branch gives 0.
     */
    public int getUInt16(KTag tag) {
        KTag.KTagType type = tag.getTagType();
        int data = 0;
        if (type == KTag.KTagType.KT_STRING) {
            String tagValue = ((KTagString)tag).getValue();
            data = Integer.parseInt(tagValue);
        } else if (type == KTag.KTagType.KT_UINT8) {
            short tagValue = ((KTagUInt8)tag).getValue();
            // Widening keeps the sign, so the -1 placeholder from getTag(short) comes back as -1,
            // not 65535.
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT16) {
            int tagValue = ((KTagUInt16)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT32) {
            long tagValue = ((KTagUInt32)tag).getValue();
            // The cast keeps the low 32 bits, so a stored 4294967296L reads as 0.
            data = (int)tagValue;
        } else if (type == KTag.KTagType.KT_FLOAT) {
            float tagValue = ((KTagFloat)tag).getValue();
            // A float above Integer.MAX_VALUE clamps to 2147483647, and NaN gives 0.
            data = (int)tagValue;
        } else if (type == KTag.KTagType.KT_BYTES) {
            byte[] tagValue = ((KTagBytes)tag).getValue();
            // Reads the last two bytes, big-endian, so the 4-byte array that getBytes produces
            // for a KT_UINT16 tag reads back its value. 258 stored as {0,0,1,2} reads back as 258.
            data = ((((tagValue[tagValue.length - 2]) & 0xFF) << 8) |
                    ((tagValue[tagValue.length - 1]) & 0xFF));
        }
        return data;
    }

    /**
     * This reader widens every integer kind without masking. A KT_UINT32 tag's long is returned as
     * stored, and a type with no branch gives 0.
     */
    public long getUInt32(KTag tag) {
        KTag.KTagType type = tag.getTagType();
        long data = 0;
        if (type == KTag.KTagType.KT_STRING) {
            String tagValue = ((KTagString)tag).getValue();
            data = Long.parseLong(tagValue);
        } else if (type == KTag.KTagType.KT_UINT8) {
            short tagValue = ((KTagUInt8)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT16) {
            int tagValue = ((KTagUInt16)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT32) {
            long tagValue = ((KTagUInt32)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_FLOAT) {
            float tagValue = ((KTagFloat)tag).getValue();
            // The long cast truncates toward zero and maps NaN to 0.
            data = (long)tagValue;
        } else if (type == KTag.KTagType.KT_BYTES) {
            byte[] tagValue = ((KTagBytes)tag).getValue();
            // Reads the last four bytes, big-endian, so the 8-byte array that getBytes makes for
            // KT_UINT32 yields its value.
            data = ((((long)(tagValue[tagValue.length - 4]) & 0xFF) << 24) |
                   (((long)(tagValue[tagValue.length - 3]) & 0xFF) << 16) |
                   (((long)(tagValue[tagValue.length - 2]) & 0xFF) << 8) |
                   (((long)(tagValue[tagValue.length - 1]) & 0xFF)));
        }
        return data;
    }

    /**
     * The integer kinds widen to float, so longs above 2^24 may round. String text is parsed with
     * Float.parseFloat, so "1e3" gives 1000.0.
     */
    public float getFloat(KTag tag) {
        KTag.KTagType type = tag.getTagType();
        float data = 0;
        if (type == KTag.KTagType.KT_STRING) {
            String tagValue = ((KTagString)tag).getValue();
            data = Float.parseFloat(tagValue);
        } else if (type == KTag.KTagType.KT_UINT8) {
            short tagValue = ((KTagUInt8)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT16) {
            int tagValue = ((KTagUInt16)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_UINT32) {
            long tagValue = ((KTagUInt32)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_FLOAT) {
            float tagValue = ((KTagFloat)tag).getValue();
            data = tagValue;
        } else if (type == KTag.KTagType.KT_BYTES) {
            byte[] tagValue = ((KTagBytes)tag).getValue();
            // Reads the first four bytes as the float's IEEE bits, big-endian, like the KT_FLOAT
            // case of getTag(byte[]). Fewer than four bytes throw.
            long ldata = ((((long)(tagValue[0]) & 0xFF) << 24) |
                   (((long)(tagValue[1]) & 0xFF) << 16) |
                   (((long)(tagValue[2]) & 0xFF) << 8) |
                   (((long)(tagValue[3]) & 0xFF)));
            data = Float.intBitsToFloat((int)ldata);
        }
        return data;
    }

    /**
     * Each numeric type is written big-endian at twice its nominal width, in the Java type that
     * holds it: a UINT8 short becomes 2 bytes, a UINT16 int becomes 4, and a UINT32 long becomes
     * 8. A float becomes the 4 bytes of its IEEE bit pattern. KT_BYTES returns the tag's own
     * array, not a copy. Any other type returns an empty array.
     */
    public byte[] getBytes(KTag tag) {
        KTag.KTagType type = tag.getTagType();
        byte[] data = new byte[0];
        if (type == KTag.KTagType.KT_STRING) {
            String tagValue = ((KTagString)tag).getValue();
            // Encoded with the platform default charset, matching the KT_BYTES case of
            // getTag(short, String).
            data = tagValue.getBytes();
        } else if (type == KTag.KTagType.KT_UINT8) {
            short tagValue = ((KTagUInt8)tag).getValue();
            // Values 0..255 give a leading zero byte, so 200 becomes {0,(byte)0xC8}. The -1
            // placeholder becomes {(byte)0xFF,(byte)0xFF}, which getUInt8 reads back as 255.
            data = new byte[2];
            data[0] = (byte) ((tagValue >> 8) & 0xFF);
            data[1] = (byte) (tagValue & 0xFF);
        } else if (type == KTag.KTagType.KT_UINT16) {
            int tagValue = ((KTagUInt16)tag).getValue();
            // 258 becomes {0,0,1,2}. The KT_UINT16 readers take the last two bytes and get 258
            // back.
            data = new byte[4];
            data[0] = (byte) ((tagValue >> 24) & 0xFF);
            data[1] = (byte) ((tagValue >> 16) & 0xFF);
            data[2] = (byte) ((tagValue >> 8) & 0xFF);
            data[3] = (byte) (tagValue & 0xFF);
        } else if (type == KTag.KTagType.KT_UINT32) {
            long tagValue = ((KTagUInt32)tag).getValue();
            // A value below 2^32 puts zeros in the first four bytes, and the KT_UINT32 readers use
            // only the last four.
            data = new byte[8];
            data[0] = (byte) ((tagValue >> 56) & 0xFF);
            data[1] = (byte) ((tagValue >> 48) & 0xFF);
            data[2] = (byte) ((tagValue >> 40) & 0xFF);
            data[3] = (byte) ((tagValue >> 32) & 0xFF);
            data[4] = (byte) ((tagValue >> 24) & 0xFF);
            data[5] = (byte) ((tagValue >> 16) & 0xFF);
            data[6] = (byte) ((tagValue >> 8) & 0xFF);
            data[7] = (byte) (tagValue & 0xFF);
        } else if (type == KTag.KTagType.KT_FLOAT) {
            float tagValue = ((KTagFloat)tag).getValue();
            // As in getTag(short, float), the bytes carry the float's bits, four bytes
            // big-endian, which getFloat reads back.
            int bits = Float.floatToIntBits(tagValue);
            data = new byte[4];
            data[0] = (byte) ((bits >> 24) & 0xFF);
            data[1] = (byte) ((bits >> 16) & 0xFF);
            data[2] = (byte) ((bits >> 8) & 0xFF);
            data[3] = (byte) (bits & 0xFF);
        } else if (type == KTag.KTagType.KT_BYTES) {
            byte[] tagValue = ((KTagBytes)tag).getValue();
            data = tagValue;
        }
        return data;
    }

    /**
     * Scans the dictionary's definitions in list order and stops at the first id that matches.
     * Duplicate ids therefore resolve to the earliest definition, and an id with no match gives
     * KT_NULL. The loop bound comes from getTagCount() while the entries come from
     * getTagDefinitions(), so the count must not exceed the list size. Each lookup also prints its
     * result to standard output, which means every getTag call prints one line.
     */
    KTag.KTagType dictTagType(short tagID) {
        KTag.KTagType tag_type = KTag.KTagType.KT_NULL;
        int dict_tag_len = dict.getTagCount();
        List<KourierTagDef> dict_tags = dict.getTagDefinitions();
        for (int ctr = 0; ctr < dict_tag_len; ctr += 1) {
            if (dict_tags.get(ctr).getTagId() == tagID) {
                tag_type = dict_tags.get(ctr).getTagType();
                break;
            }
        }

        System.out.println("Tag type found in dictionary: " + tag_type);
        return tag_type;
    }

    /**
     * Narrows the id to short as the int getTag overloads do, so 40000 is looked up as -25536.
     */
    KTag.KTagType dictTagType(int tagID) {
        return dictTagType((short)tagID);
    }
}
