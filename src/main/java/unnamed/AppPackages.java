package unnamed;

/**
 * The package names of the maker's apps, set when the app starts.
 */
public final class AppPackages {
    public static String[] APPS;
}
