package push;

import java.io.IOException;
import java.util.List;

import bytes.ByteSource;

/**
 * Hears the streams a server pushes: returning true from a callback cancels that stream.
 */
public interface PushListener {

    boolean onRequest(int streamId, List<?> requestHeaders);

    boolean onHeaders(int streamId, List<?> responseHeaders, boolean last);

    boolean onData(int streamId, ByteSource source, int byteCount, boolean last) throws IOException;

    void onReset(int streamId, StreamErrorCode errorCode);
}
