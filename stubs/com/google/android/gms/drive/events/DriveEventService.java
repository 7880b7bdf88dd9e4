package com.google.android.gms.drive.events;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Drive event service base (the Drive API is gone, so nothing delivers events):
 * a plain Service whose handlers for change and completion events do nothing by default.
 * Only the members that the app's DriveEventService calls.
 */
public abstract class DriveEventService extends Service {

	public void onChange(ChangeEvent changeEvent) {
	}

	public void onCompletion(CompletionEvent completionEvent) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
