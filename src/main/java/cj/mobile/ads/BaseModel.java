package cj.mobile.ads;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * A message: its fields, the fields its adapter did not know (kept as their wire bytes), and the
 * adapter that reads and writes it. Two messages are equal when their wire forms are; a message
 * that declares its own equals and hashCode keeps its hash in {@link #cachedHashCode}.
 */
public abstract class BaseModel {
    private final MessageAdapter adapter;
    private final ByteString unknownFields;
    /** Zero until the hash has been computed. */
    protected int cachedHashCode;

    protected BaseModel(MessageAdapter adapter, ByteString unknownFields) {
        this.adapter = adapter;
        this.unknownFields = unknownFields;
    }

    public final ByteString unknownFields() {
        return unknownFields;
    }

    /** This message's wire form. */
    public final byte[] encode() {
        return adapter.encode(this);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other != null && other.getClass() == getClass()
                && Arrays.equals(encode(), ((BaseModel) other).encode());
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            cachedHashCode = Arrays.hashCode(encode());
        }
        return cachedHashCode;
    }

    /** The type's name and its non-null fields, e.g. {@code AdExtra{value=Buy}}. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append('{');
        String separator = "";
        for (Field field : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value != null) {
                    builder.append(separator).append(field.getName()).append('=').append(value);
                    separator = ", ";
                }
            } catch (IllegalAccessException e) {
                // Message fields are public.
                throw new AssertionError(e);
            }
        }
        return builder.append('}').toString();
    }
}
