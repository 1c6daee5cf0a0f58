/*
 * Keeps one unread run of bytes that starts at head and runs for size bytes. Reads move head
 * forward, and writes append after the run. makeRoom runs before every write, so the array only
 * grows or compacts when the tail would overflow.
 */
package cj.mobile.ads;

import java.io.EOFException;
import java.util.Arrays;

/**
 * A queue of bytes: writes append at the end, reads take from the front. {@link #size} is the
 * number of bytes held.
 */
public final class ByteBuffer {
    private byte[] data = new byte[64];
    private int head;
    public long size;

    public void write(byte[] bytes) {
        makeRoom(bytes.length);
        System.arraycopy(bytes, 0, data, head + (int) size, bytes.length);
        size += bytes.length;
    }

    public void writeByte(int b) {
        makeRoom(1);
        data[head + (int) size] = (byte) b;
        size++;
    }

    public byte readByte() throws EOFException {
        if (size == 0) {
            throw new EOFException();
        }
        size--;
        return data[head++];
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        // A negative count, or one larger than the held bytes, fails without moving head or size.
        if (byteCount < 0 || byteCount > size) {
            throw new EOFException("wanted " + byteCount + " bytes, have " + size);
        }
        byte[] bytes = Arrays.copyOfRange(data, head, head + (int) byteCount);
        head += (int) byteCount;
        size -= byteCount;
        return bytes;
    }

    private void makeRoom(int byteCount) {
        if (head + size + byteCount > data.length) {
            // The new array is at least double the old one. For example, with 64 slots, head 4,
            // size 60 and a 10-byte write, it gets max(128, 70) = 128 slots, and the run is copied
            // to index 0.
            byte[] moved = new byte[Math.max(data.length * 2, (int) size + byteCount)];
            System.arraycopy(data, head, moved, 0, (int) size);
            data = moved;
            head = 0;
        }
    }
}
