package com.google.android.gms.drive.events;

/**
 * Stand-in for the Drive completion event (see DriveEventService): its status (getStatus: 0 success,
 * 1 failure, 2 conflict) and dismiss, which dismisses it once handled.
 */
public class CompletionEvent {
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAILURE = 1;
	public static final int STATUS_CONFLICT = 2;

	private final int status;
	private boolean dismissed;

	public CompletionEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void dismiss() {
		dismissed = true;
	}
}
