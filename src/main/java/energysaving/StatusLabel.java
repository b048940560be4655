/*
 * Immutable pairing of a label with an int status. The constructor rejects a null label before
 * storing both, and also passes status to AppUtils.throwIfNullArg.
 */
package energysaving;

import app.accountinfo.AppUtils;

import app.util.Preconditions;

public final class StatusLabel {
    public final String label;
    public final int status;

    public StatusLabel(String label, int status) {
        Preconditions.checkNotNullParameter(label, "label");
        AppUtils.throwIfNullArg(status, "status");
        this.label = label;
        this.status = status;
    }
}
