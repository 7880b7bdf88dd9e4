package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.parse.ParseUser;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.talvenix.tabatatraining.activities.SettingsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import bolts.Task;
import unnamed.AppSettings;

/**
 * The cloud jobs against the app's Parse server on this machine (stubs/parse-server/server.sh start;
 * .ci/run starts it before the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

	@BeforeClass
	public static void serverIsUp() {
		try (Socket socket = new Socket("primary.example", 1338)) {
		} catch (Exception e) {
			fail("The Parse server is not running (" + e + "): start it with stubs/parse-server/server.sh start");
		}
	}

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for the server");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T> T await(Task<T> task) throws Exception {
		await(task::isCompleted);
		if (task.isFaulted())
			throw task.getError();
		return task.getResult();
	}

	/** A new user on the server, signed out again; returns its name (the password is the same). */
	static String signUpUser() throws Exception {
		ParseUser user = new ParseUser();
		String name = "test-" + UUID.randomUUID();
		user.setUsername(name);
		user.setPassword(name);
		await(user.signUpInBackground());
		await(ParseUser.logOutInBackground());
		return name;
	}

	@Test
	public void sevenToolbarTapsLogInTheTestUser() throws Exception {
		String name = signUpUser();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
				new Intent().putExtra(":android:show_fragment", SettingsCloudFragment.class.getName())).setup().get();
		for (int i = 0; i < 7; i++)
			activity.findViewById(R.id.toolbar).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		LinearLayout fields = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "You have enabled a test user.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(name, ParseUser.getCurrentUser().getUsername());
		assertTrue(AppSettings.getBoolean2("pref_test_user", false));
	}
}
