package com.google.android.gms.drive.events;

/**
 * Stand-in for the Drive change event (see DriveEventService): the app only logs that one came.
 */
public class ChangeEvent {
}
