/*
 * Logs Drive change and completion events and does nothing else with change events. For a
 * completion it logs the event's status, hands the event to the superclass handler, and then
 * dismisses it.
 */
package com.talvenix.tabatatraining;

import android.util.Log;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.CompletionEvent;

public class DriveEventService extends com.google.android.gms.drive.events.DriveEventService {

	@Override
	public void onChange(ChangeEvent changeEvent) {
	    try {
		    Log.i("DriveEventService","onChange");
	    } catch (Exception e) {
    		e.printStackTrace();
	    }
    }
	
	@Override
	public void onCompletion(CompletionEvent completionEvent) {
		Log.i("DriveEventService","onCompletion");
		// Any status other than the three listed cases falls through the switch with only the
		// first log line written.
		switch (completionEvent.getStatus()) {
		case CompletionEvent.STATUS_SUCCESS: {
			Log.i("DriveEventService","onCompletion - success");
		};
		break;
		case CompletionEvent.STATUS_FAILURE: {
			Log.i("DriveEventService","onCompletion - failure");
		};
		break;
		case CompletionEvent.STATUS_CONFLICT: {
			Log.i("DriveEventService","onCompletion - conflict");
		};
		break;
		}
		// The superclass handler runs before dismiss() is called on the event.
		super.onCompletion(completionEvent);
		completionEvent.dismiss();
	}
}
