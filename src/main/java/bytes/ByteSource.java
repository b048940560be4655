package bytes;

import java.io.IOException;

/**
 * A source of bytes read in order, such as the body of one stream of a connection.
 */
public interface ByteSource {

    /** Drops the next byteCount bytes. */
    void skip(long byteCount) throws IOException;
}
