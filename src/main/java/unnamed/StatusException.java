/*
 * Exception that wraps a Play services Status and passes it straight to the base status exception.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusException extends BaseStatusException {

    public StatusException(Status status) {
        super(status);
    }
}
