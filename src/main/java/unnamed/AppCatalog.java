package unnamed;

import android.content.Context;

/**
 * The maker's apps as the app shows them: for a package ending in ".name", the drawable "name" and
 * the strings "apps_name_title" and "apps_name_desc".
 */
public final class AppCatalog {

    public static final class AppInfo {
        public int icon;
        public int title;
        public int desc;
    }

    /**
     * Null for a package the app has no entry for.
     */
    public static AppInfo find(String packageName) {
        Context context = AppSettings.appContext;
        String name = packageName.substring(packageName.lastIndexOf('.') + 1);
        AppInfo info = new AppInfo();
        info.icon = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        info.title = context.getResources().getIdentifier("apps_" + name + "_title", "string", context.getPackageName());
        info.desc = context.getResources().getIdentifier("apps_" + name + "_desc", "string", context.getPackageName());
        if (info.icon == 0 || info.title == 0 || info.desc == 0) {
            return null;
        }
        return info;
    }
}
