/*
 * Wraps ReflectiveAccess.fetch() as a privileged action, returning its result and letting any
 * exception it throws pass to the caller.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

public final class PrivilegedTaskAction implements PrivilegedExceptionAction<Object> {
    @Override // java.security.PrivilegedExceptionAction
    public final Object run() throws Exception {
        return ReflectiveAccess.fetch();
    }
}
