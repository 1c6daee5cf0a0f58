package cj.mobile.ads;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;

/**
 * Reads a message from its wire form. A message is read as beginMessage, then nextTag and one
 * read per field until nextTag gives -1, then endMessage with beginMessage's token. A
 * length-delimited field limits reading to its own bytes until it has been read.
 */
public final class MessageReader {
    private static final int RECURSION_LIMIT = 65;
    /** What the next call reads: a tag, or a value of this field encoding. */
    private static final int STATE_TAG = 6;

    public final ByteBuffer source;
    /** The encoding of the field that nextTag has just returned. */
    public WireType peekFieldEncoding;

    private final long end;
    private long limit = Long.MAX_VALUE;
    private long pushedLimit = -1;
    private int recursionDepth;
    private int state = WireType.LENGTH_DELIMITED.value;

    /** Reads the whole of {@code source} as one message. */
    public MessageReader(ByteBuffer source) {
        this.source = source;
        this.end = source.size;
    }

    private long pos() {
        return end - source.size;
    }

    public long beginMessage() throws IOException {
        expect(WireType.LENGTH_DELIMITED);
        if (++recursionDepth > RECURSION_LIMIT) {
            throw new ProtocolException("Wire recursion limit exceeded");
        }
        // The enclosing limit goes to the caller, who hands it back to endMessage.
        long token = pushedLimit;
        pushedLimit = -1;
        state = STATE_TAG;
        return token;
    }

    public void endMessage(long token) throws IOException {
        if (state != STATE_TAG || --recursionDepth < 0 || pushedLimit != -1) {
            throw new IllegalStateException("endMessage without beginMessage");
        }
        if (recursionDepth > 0 && pos() != limit) {
            throw new ProtocolException("Expected to end at " + limit + " but was " + pos());
        }
        limit = token;
    }

    /** The next field's number, or -1 at the end of the current message. */
    public int nextTag() throws IOException {
        if (state != STATE_TAG) {
            throw new IllegalStateException("Unexpected call to nextTag()");
        }
        if (pos() >= limit || source.size == 0) {
            return -1;
        }
        long key = readRawVarint();
        int tag = (int) (key >>> 3);
        peekFieldEncoding = WireType.of((int) key & 7);
        if (tag == 0 || peekFieldEncoding == null) {
            throw new ProtocolException("Unexpected tag " + key);
        }
        state = peekFieldEncoding.value;
        if (peekFieldEncoding == WireType.LENGTH_DELIMITED) {
            long length = readRawVarint();
            if (length < 0 || length > Integer.MAX_VALUE) {
                throw new ProtocolException("Bad length: " + length);
            }
            pushedLimit = limit;
            limit = pos() + length;
            if (limit > pushedLimit) {
                throw new EOFException();
            }
        }
        return tag;
    }

    /** Reads an int32 field; a negative value takes ten bytes and is cut back to 32 bits. */
    public int readVarint32() throws IOException {
        expect(WireType.VARINT);
        state = STATE_TAG;
        return (int) readRawVarint();
    }

    public long readLong() throws IOException {
        expect(WireType.VARINT);
        state = STATE_TAG;
        return readRawVarint();
    }

    public int readFixed32() throws IOException {
        expect(WireType.FIXED32);
        state = STATE_TAG;
        return (int) readLittleEndian(4);
    }

    public long readFixed64() throws IOException {
        expect(WireType.FIXED64);
        state = STATE_TAG;
        return readLittleEndian(8);
    }

    /**
     * Ends a length-delimited field and gives its length; the caller then takes that many bytes
     * from {@link #source}.
     */
    public long readLength() throws IOException {
        expect(WireType.LENGTH_DELIMITED);
        long byteCount = limit - pos();
        state = STATE_TAG;
        limit = pushedLimit;
        pushedLimit = -1;
        return byteCount;
    }

    private void expect(WireType encoding) throws ProtocolException {
        if (state != encoding.value) {
            throw new ProtocolException("Expected " + encoding + " but the field is " + peekFieldEncoding);
        }
    }

    private long readLittleEndian(int byteCount) throws IOException {
        long value = 0;
        for (int i = 0; i < byteCount; i++) {
            value |= (source.readByte() & 0xffL) << (8 * i);
        }
        return value;
    }

    private long readRawVarint() throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = source.readByte();
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new ProtocolException("Malformed varint");
    }
}
