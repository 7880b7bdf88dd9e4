/*
 * Immutable value that pairs a fixed client type with Android client details, with equality,
 * hashing and text built from those two fields.
 */
package unnamed;

public final class ClientInfo extends AbstractClientInfo {
    /**
     * Every instance reports the same constant type, so instances differ only by their details.
     */
    public final AbstractClientInfo.ClientType clientType = AbstractClientInfo.ClientType.ANDROID_FIREBASE;
    public final AndroidClientDetails androidClientInfo;

    public ClientInfo(AndroidClientDetails androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final AndroidClientDetailsBase getAndroidClientInfo() {
        return this.androidClientInfo;
    }

    @Override
    public final AbstractClientInfo.ClientType getClientType() {
        return this.clientType;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AbstractClientInfo can be equal, not just this class, because the other side is read
        // through its getters.
        if (o instanceof AbstractClientInfo) {
            AbstractClientInfo other = (AbstractClientInfo) o;
            AbstractClientInfo.ClientType clientType = this.clientType;
            // Each field is compared null-safely: two nulls match, and one null against a value
            // does not.
            if (clientType == null ? other.getClientType() == null : clientType.equals(other.getClientType())) {
                AndroidClientDetails androidClientInfo = this.androidClientInfo;
                if (androidClientInfo == null ? other.getAndroidClientInfo() == null : androidClientInfo.equals(other.getAndroidClientInfo())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        AbstractClientInfo.ClientType clientType = this.clientType;
        // The type's hash, or 0 for null, is xored with 1000003 and then multiplied by it. The
        // details' hash is xored in afterwards, so swapping the two fields changes the result.
        int hash = ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003;
        AndroidClientDetails androidClientInfo = this.androidClientInfo;
        return hash ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
