package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app of the maker: the app itself when it is installed, else its store page, with
 * the campaign that sent the user there.
 */
public final class ExternalLinks {

    public static void open(Context context, String packageName, String campaign) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            String query = "?id=" + packageName + "&referrer=" + Uri.encode("utm_source=" + context.getPackageName() + "&utm_campaign=" + campaign);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details" + query));
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
