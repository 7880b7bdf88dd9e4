package com.talvenix.tabatatraining;

import android.app.IntentService;
import android.content.Intent;

public class UploadService extends IntentService {

	public UploadService() {
		// IntentService uses this name for its worker thread.
		super("sports.upload");
	}

	// Intents are accepted but not processed.
	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
