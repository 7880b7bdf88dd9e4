package com.google.android.gms.drive.a;

/**
 * Stand-in for the Drive completion event (see d): its status (b: 0 success, 1 failure,
 * 2 conflict) and c, which dismisses it once handled.
 */
public class b {
	private final int status;
	private boolean dismissed;

	public b(int status) {
		this.status = status;
	}

	public int b() {
		return status;
	}

	public void c() {
		dismissed = true;
	}
}
