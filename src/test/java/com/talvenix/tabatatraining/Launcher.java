package com.talvenix.tabatatraining;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does what Android does when the app is launched. Starts the manifest's launcher
 * activity (or -Dactivity=class, with -Dextras=key=value,key=value as string extras), lets the main
 * looper idle, writes the screen to -Dscreenshot (target/screenshot.png) and prints the visible
 * texts. Run it with the README's start command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		String activity = System.getProperty("activity", "");
		if (!activity.isEmpty()) {
			intent = new Intent().setClassName(context, activity);
		}
		for (String extra : System.getProperty("extras", "").split(",")) {
			int split = extra.indexOf('=');
			if (split > 0) {
				intent.putExtra(extra.substring(0, split), extra.substring(split + 1));
			}
		}
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(activityClass, intent).setup().get();
		// The main looper runs on for two seconds, as on a device, so that server replies show.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		View root = started.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String path = System.getProperty("screenshot", "target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activityClass.getName() + "; screenshot " + path);
		printTexts(root);
	}

	private static void printTexts(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
