/*
 * Turns a service result code into a ConnectionStatus for subclasses, and the Boolean passed to
 * deliver is not used. Code 0 reports status 8, but only when isSuccessful returns false. Any
 * other code reports that same code together with the pendingIntent extra.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class IntentResultHandler extends CallbackTask {
    public final ServiceClient client;
    public final int resultCode;
    public final Bundle extras;

    public IntentResultHandler(ServiceClient client, int resultCode, Bundle extras) {
        super(client);
        this.client = client;
        this.resultCode = resultCode;
        this.extras = extras;
    }

    public abstract boolean isSuccessful();

    public abstract void onResult(ConnectionStatus result);

    @Override
    public final void deliver(Object value) {
        Boolean statusBoolean = (Boolean) value;

        if (resultCode == 0) {
            if (!isSuccessful()) {
                // In both failure paths the client is set to state 1 before onResult runs, so
                // subclasses see the updated state.
                this.client.setState(1, null);
                onResult(new ConnectionStatus(8, null, null));
            }
        } else {
            this.client.setState(1, null);

            // Missing extras give a null pending intent instead of an exception.
            PendingIntent pendingIntent = (this.extras != null) ? (PendingIntent) this.extras.getParcelable("pendingIntent") : null;

            onResult(new ConnectionStatus(this.resultCode, pendingIntent, null));
        }
    }
}
