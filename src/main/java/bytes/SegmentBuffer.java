package bytes;

import java.io.EOFException;

/**
 * A buffer of bytes read from its start; skip() drops bytes that nobody needs.
 */
public class SegmentBuffer implements ByteSource {
    private final byte[] data;
    private int position;

    public SegmentBuffer(byte[] data) {
        this.data = data != null ? data : new byte[0];
    }

    /** The bytes still unread. */
    public long size() {
        return data.length - position;
    }

    @Override
    public void skip(long byteCount) throws EOFException {
        if (byteCount > size()) {
            throw new EOFException();
        }
        position += (int) byteCount;
    }
}
