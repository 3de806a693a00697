/*
 * Holds a byte sequence as Short values, each a signed byte from -128 to 127, and converts numbers
 * and strings to and from it. Numeric constructors write big-endian at a fixed width: long gives 4
 * bytes, float 4, int 2 and short 1. The matching getters read from index 0 and mask with 0xFF.
 * current_pos counts bytes added by constructors and Add(Buffer), and Set writes at that position.
 */
package kmsg;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Buffer {
    public List<Short> Bytes = new ArrayList<Short>();
    int current_pos = 0;

    public Buffer() {
        Bytes = new ArrayList<Short>();
        current_pos = 0;
    }

    public Buffer(String str) {
        Bytes = new ArrayList<Short>();
        current_pos = 0;
        // getBytes here and new String in getDataStr both use the platform default charset, so
        // round trips depend on it.
        byte[] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; ++i) {
            Bytes.add((short) bytes[i]);
            ++current_pos;
        }

    }

    public String getDataStr() {
        byte[] bytes = new byte[Bytes.size()];
        for (int i = 0; i < Bytes.size(); ++i) {
            bytes[i] = (byte) (short) Bytes.get(i);
        }
        return new String(bytes);
    }

    public Buffer(long val) {
        Bytes = new ArrayList<Short>();
        current_pos = 0;
        long net_bytes = val & 0xFFFFFFFF;
        byte[] bytes = ByteBuffer.allocate(8).putLong(net_bytes).array();

        // Only the last four bytes of the big-endian long, its low 32 bits, are kept; 0x12345678
        // becomes 0x12, 0x34, 0x56, 0x78.
        for (int i = 4; i < 8; ++i) {
            Bytes.add((short) bytes[i]);
            ++current_pos;
        }
    }

    public Long getDataUint32() {
        // Masking with 0xFF turns a stored -1 back into 255 before shifting; returning a long
        // keeps values above 2^31 positive.
        return ((long) (Bytes.get(0) & 0xFF) << 24) | ((long) (Bytes.get(1) & 0xFF) << 16)
                | ((long) (Bytes.get(2) & 0xFF) << 8) | ((Bytes.get(3) & 0xFF));
    }

    public Buffer(float val){
        Bytes = new ArrayList<Short>();
        current_pos = 0;
        // putFloat fills indexes 0 to 3 with the IEEE 754 bits in big-endian order; the other four
        // bytes stay unused.
        byte[] bytes = ByteBuffer.allocate(8).putFloat(val).array();

        for (int i = 0; i < 4; ++i) {
            Bytes.add((short) bytes[i]);
            ++current_pos;
        }
    }

    public float getDataFloat() {
        long ldata = ((long) (Bytes.get(0) & 0xFF) << 24) | ((long) (Bytes.get(1) & 0xFF) << 16)
                | ((long) (Bytes.get(2) & 0xFF) << 8) | ((Bytes.get(3) & 0xFF));
        return Float.intBitsToFloat((int) ldata);
    }

    public Buffer(int val) {
        Bytes = new ArrayList<Short>();
        current_pos = 0;
        int net_bytes = val & 0xFFFF;
        byte[] bytes = ByteBuffer.allocate(4).putInt(net_bytes).array();

        // Keeps the low 16 bits; 0x1234 is stored as 0x12 then 0x34.
        for (int i = 2; i < 4; ++i) {
            Bytes.add((short) bytes[i]);
            ++current_pos;
        }
    }

    public int getDataUint16() {
        return ((Bytes.get(0) & 0xFF) << 8) | (Bytes.get(1) & 0xFF);
    }

    public Buffer(short val) {
        Bytes = new ArrayList<Short>();
        current_pos = 0;
        // Only the low byte survives; 0x1FF is stored as -1 and reads back as 255.
        short net_bytes = (short) (val & 0xFF);
        byte[] bytes = ByteBuffer.allocate(2).putShort(net_bytes).array();

        for (int i = 1; i < 2; ++i) {
            Bytes.add((short) bytes[i]);
            ++current_pos;
        }
    }

    public short getDataUint8() {
        return (short) (Bytes.get(0) & 0xFF);
    }

    public Buffer(Buffer buffer) {
        Bytes = new ArrayList<Short>();
        current_pos = 0;
        for (int i = 0; i < buffer.Length(); ++i) {
            Bytes.add(buffer.Get(i));
            ++current_pos;
        }
    }

    public Buffer(byte[] bytes) {
        Bytes = new ArrayList<Short>();
        current_pos = 0;
        for (int i = 0; i < bytes.length; ++i) {
            Bytes.add((short) bytes[i]);
            ++current_pos;
        }
    }

    /**
     * Unlike Add(Buffer), this leaves current_pos unchanged.
     */
    public void Add(short val) {
        Bytes.add(val);
    }

    void Add(int i) {
        Add((short) i);
    }

    public void Add(Buffer buf) {
        for (int i = 0; i < buf.Length(); ++i) {
            Bytes.add(buf.Get(i));
            ++current_pos;
        }
    }

    public short Get(int i) {
        return Bytes.get(i);
    }

    /**
     * Bytes.set needs current_pos to be below Length(); after a constructor the two are equal, so
     * this throws IndexOutOfBoundsException until Add(short) grows the list.
     */
    public void Set(short val) {
        Bytes.set(current_pos, val);
    }

    public void Remove(int i) {
        Bytes.remove(i);
    }

    public int Length() {
        return Bytes.size();
    }
}
