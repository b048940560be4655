package mapexceptions;

import android.os.RemoteException;

/** A RemoteException of the map service, rethrown unchecked. */
public final class RemoteRuntimeException extends RuntimeException {

    public RemoteRuntimeException(RemoteException cause) {
        super(cause);
    }
}
