// Stand-in for Google Play Services' availability check, which can't be had here: the stand-ins of
// this folder are always there, so the check always succeeds.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        // Always false here; Play Services gives true for codes the user can fix.
        return false;
    }
}
