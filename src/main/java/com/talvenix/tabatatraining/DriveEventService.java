package com.talvenix.tabatatraining;

import android.util.Log;

import com.google.android.gms.drive.a.d;

public class DriveEventService extends d {

	@Override
	public void a(com.google.android.gms.drive.a.a changeEvent) {
	    try {
		    Log.i("DriveEventService","onChange");
	    } catch (Exception e) {
    		e.printStackTrace();
	    }
    }
	
	@Override
	public void a(com.google.android.gms.drive.a.b completionEvent) {
		Log.i("DriveEventService","onCompletion");
		// Only codes 0, 1 and 2 get a status line; other values pass through unlogged.
		switch (completionEvent.b()) {
		case 0: {
			Log.i("DriveEventService","onCompletion - success");
		};
		break;
		case 1: {
			Log.i("DriveEventService","onCompletion - failure");
		};
		break;
		case 2: {
			Log.i("DriveEventService","onCompletion - conflict");
		};
		break;
		}
		// The superclass handler runs before c() is called on the event.
		super.a(completionEvent);
		completionEvent.c();
	}
}
