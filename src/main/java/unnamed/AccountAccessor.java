/*
 * Binder interface with one call, which returns an Account and may throw RemoteException; the
 * nested abstract stub sets up the shared binder base for implementations.
 */
package unnamed;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that provides an {@link Account}.
 */
public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    abstract class AccountAccessorStub extends BaseBinder
            implements AccountAccessor {
        /**
         * Transaction code 0 for the single call.
         */
        public static final int TRANSACTION_CODE = 0;

        protected AccountAccessorStub() {
            // The stub passes null and 0 to the binder base.
            super(null, 0);
        }
    }
}
