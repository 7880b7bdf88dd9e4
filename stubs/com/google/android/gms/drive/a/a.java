package com.google.android.gms.drive.a;

/**
 * Stand-in for the Drive change event (see d): the app only logs that one came.
 */
public class a {
}
