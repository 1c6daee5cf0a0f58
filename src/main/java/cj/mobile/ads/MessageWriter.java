package cj.mobile.ads;

import java.io.IOException;

/**
 * Writes a message's wire form into a {@link ByteBuffer}, fields in the order they are written.
 */
public final class MessageWriter {
    private final ByteBuffer sink;

    public MessageWriter(ByteBuffer sink) {
        this.sink = sink;
    }

    /** Writes bytes as they are, e.g. the unknown fields a message kept. */
    public void writeByteString(ByteString bytes) throws IOException {
        sink.write(bytes.data);
    }

    public void writeTag(int fieldNumber, WireType encoding) {
        writeLong(((long) fieldNumber << 3) | encoding.value);
    }

    /** Writes a varint; a negative value takes ten bytes. */
    public void writeLong(long value) {
        while ((value & ~0x7fL) != 0) {
            sink.writeByte((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        sink.writeByte((int) value);
    }

    public void writeFixed32(int value) {
        writeLittleEndian(value, 4);
    }

    public void writeFixed64(long value) {
        writeLittleEndian(value, 8);
    }

    private void writeLittleEndian(long value, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            sink.writeByte((int) (value >>> (8 * i)));
        }
    }

    /** The number of bytes {@link #writeLong} takes for this value. */
    public static int longSize(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
