/*
 * Turns a view into a bitmap, stores it in the device's shared image collection, and opens a share
 * chooser that sends the picture together with the link, or just the link when the picture was not
 * stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.talvenix.tabatatraining.R;

public final class ShareUtil {

    /**
     * Shares a picture of the view with the link as text; with no picture stored, the link alone.
     */
    public static void shareView(Activity activity, View view, String url) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // insertImage returns the new image's content URI as a string, or null when storing fails;
        // that null selects the text-only branch below.
        String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, activity.getString(R.string.app_name), url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            // Lets the receiving app read the stored image through its content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
