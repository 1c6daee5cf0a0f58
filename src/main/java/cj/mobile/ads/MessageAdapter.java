package cj.mobile.ads;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads and writes values of one type in the wire format: {@link #decode} and {@link #encode}
 * handle a value without its tag, the *WithTag methods a whole field. A null value is an absent
 * field and writes nothing.
 */
public abstract class MessageAdapter<T> {
    public static final MessageAdapter<Integer> INT32 = new MessageAdapter<Integer>(WireType.VARINT, Integer.class) {
        @Override
        public Integer decode(MessageReader reader) throws IOException {
            return reader.readVarint32();
        }

        @Override
        public void encode(MessageWriter writer, Integer value) {
            writer.writeLong(value);
        }

        @Override
        public int encodedSize(Integer value) {
            return MessageWriter.longSize(value);
        }
    };

    public static final MessageAdapter<Boolean> BOOL = new MessageAdapter<Boolean>(WireType.VARINT, Boolean.class) {
        @Override
        public Boolean decode(MessageReader reader) throws IOException {
            int value = reader.readVarint32();
            if (value != 0 && value != 1) {
                throw new IOException("Invalid boolean value " + value);
            }
            return value == 1;
        }

        @Override
        public void encode(MessageWriter writer, Boolean value) {
            writer.writeLong(value ? 1 : 0);
        }

        @Override
        public int encodedSize(Boolean value) {
            return 1;
        }
    };

    public static final MessageAdapter<String> STRING = new MessageAdapter<String>(WireType.LENGTH_DELIMITED, String.class) {
        @Override
        public String decode(MessageReader reader) throws IOException {
            return new String(reader.source.readByteArray(reader.readLength()), StandardCharsets.UTF_8);
        }

        @Override
        public void encode(MessageWriter writer, String value) throws IOException {
            writer.writeByteString(new ByteString(value.getBytes(StandardCharsets.UTF_8)));
        }

        @Override
        public int encodedSize(String value) {
            return value.getBytes(StandardCharsets.UTF_8).length;
        }
    };

    final WireType fieldEncoding;
    final Class<T> type;

    public MessageAdapter(WireType fieldEncoding, Class<T> type) {
        this.fieldEncoding = fieldEncoding;
        this.type = type;
    }

    public abstract T decode(MessageReader reader) throws IOException;

    public abstract void encode(MessageWriter writer, T value) throws IOException;

    /** The bytes {@link #encode} writes, without tag or length. */
    public abstract int encodedSize(T value);

    public void encodeWithTag(MessageWriter writer, int tag, T value) throws IOException {
        if (value == null) {
            return;
        }
        writer.writeTag(tag, fieldEncoding);
        if (fieldEncoding == WireType.LENGTH_DELIMITED) {
            writer.writeLong(encodedSize(value));
        }
        encode(writer, value);
    }

    public int encodedSizeWithTag(int tag, T value) {
        if (value == null) {
            return 0;
        }
        int size = encodedSize(value);
        if (fieldEncoding == WireType.LENGTH_DELIMITED) {
            size += MessageWriter.longSize(size);
        }
        return size + MessageWriter.longSize((long) tag << 3);
    }

    /** A whole message's wire form. */
    public final byte[] encode(T value) {
        ByteBuffer buffer = new ByteBuffer();
        try {
            encode(new MessageWriter(buffer), value);
            return buffer.readByteArray(buffer.size);
        } catch (IOException e) {
            // The buffer is in memory and takes every byte.
            throw new AssertionError(e);
        }
    }

    /** Reads a whole message from its wire form. */
    public final T decode(byte[] bytes) throws IOException {
        ByteBuffer buffer = new ByteBuffer();
        buffer.write(bytes);
        return decode(new MessageReader(buffer));
    }

    /**
     * The adapter of a repeated field: each element is written as a field of its own under the
     * same tag, and a reader adds one element per field it meets.
     */
    public final MessageAdapter<List<T>> asRepeated() {
        MessageAdapter<T> element = this;
        return new MessageAdapter<List<T>>(fieldEncoding, null) {
            @Override
            public List<T> decode(MessageReader reader) {
                throw new UnsupportedOperationException("Repeated values are read one element at a time");
            }

            @Override
            public void encode(MessageWriter writer, List<T> value) {
                throw new UnsupportedOperationException("Repeated values are written with a tag");
            }

            @Override
            public int encodedSize(List<T> value) {
                throw new UnsupportedOperationException("Repeated values are sized with a tag");
            }

            @Override
            public void encodeWithTag(MessageWriter writer, int tag, List<T> value) throws IOException {
                if (value != null) {
                    for (T item : value) {
                        element.encodeWithTag(writer, tag, item);
                    }
                }
            }

            @Override
            public int encodedSizeWithTag(int tag, List<T> value) {
                int size = 0;
                if (value != null) {
                    for (T item : value) {
                        size += element.encodedSizeWithTag(tag, item);
                    }
                }
                return size;
            }
        };
    }

    /**
     * Reads the current field, which the message does not know, and gives the unknown fields
     * kept so far with it appended, so it is written back unchanged.
     */
    protected static ByteString addUnknownField(MessageReader reader, int tag, ByteString unknownFields)
            throws IOException {
        MessageAdapter raw = reader.peekFieldEncoding.rawAdapter();
        Object value = raw.decode(reader);
        ByteBuffer buffer = new ByteBuffer();
        MessageWriter writer = new MessageWriter(buffer);
        writer.writeByteString(unknownFields);
        raw.encodeWithTag(writer, tag, value);
        return new ByteString(buffer.readByteArray(buffer.size));
    }
}
