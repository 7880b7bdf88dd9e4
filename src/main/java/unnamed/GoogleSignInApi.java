/*
 * Builds, once when the class loads, the ServiceApi descriptor for Google sign-in. It pairs a new
 * client key with a sign-in client builder under a fixed name.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInApi {
    public static final ServiceApi<GoogleSignInOptions> API;

    static {
        ServiceApi.ClientKey clientKey = new ServiceApi.ClientKey<>();
        new PpaClearRestriction();
        SignInClientBuilder builder = new SignInClientBuilder();
        // Reading the field makes sure AuthApi is initialized first.
        ServiceApi<AuthOptions> authApi = AuthApi.API;
        API = new ServiceApi<>("Auth.GOOGLE_SIGN_IN_API", builder, clientKey);
    }
}
