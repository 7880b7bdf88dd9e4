/*
 * Forwards service connect and disconnect events to a connector, logging each one and then handing
 * the work to the connector's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionHelper implements ServiceConnection {
    public final ServiceConnector connector;

    public ServiceConnectionHelper(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.connector.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
        // Posting rather than acting inline moves the work onto the handler's thread, in the order
        // the events arrive.
        this.connector.getHandler().post(new ConnectedTask(this, service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.connector.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        this.connector.getHandler().post(new DisconnectedTask(this));
    }
}
