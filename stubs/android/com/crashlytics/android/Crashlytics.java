// Stand-in for the Crashlytics crash reporter, which can't be had here: it reports nothing and
// only logs that the app asked for it.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
    public static void start(Context context) {
        Log.i("Crashlytics", "stand-in: crash reporting is not sent anywhere");
    }
}
