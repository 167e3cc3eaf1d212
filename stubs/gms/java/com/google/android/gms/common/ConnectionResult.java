// Stand-in for Google Play services' GCM client, which is not served here; for this build only.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
