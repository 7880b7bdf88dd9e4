package com.google.android.gms.drive.a;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Drive event service base (the Drive API is gone, so nothing delivers events):
 * a plain Service whose handlers for change (a) and completion (b) events do nothing by default.
 * Only the members that the app's DriveEventService calls.
 */
public abstract class d extends Service {

	public void a(a changeEvent) {
	}

	public void a(b completionEvent) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
