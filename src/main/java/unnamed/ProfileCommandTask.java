/*
 * Wraps an owner, a one-byte op code and a payload so that run() passes the code and payload to
 * the owner's field b.
 */
package unnamed;

public final class ProfileCommandTask implements Runnable {
    public final androidx.profileinstaller.b owner;
    public final byte opCode;
    public final Object payload;

    public ProfileCommandTask(androidx.profileinstaller.b owner, int opCode, Object payload) {
        this.owner = owner;
        // The narrowing cast keeps only the low 8 bits, so 300 becomes 44.
        this.opCode = (byte) opCode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object result = payload;
        owner.b.b(opCode, result);
    }
}
