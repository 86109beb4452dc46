/*
 * Stand-in for the Splunk MINT crash-report SDK, which no registry serves: the screens call
 * Mint.initAndStartSession(Context, String) in onCreate. This version sends nothing anywhere;
 * it only lets those screens start, and logs the first call.
 */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {

    private static boolean started = false;

    public static void initAndStartSession(Context context, String apiKey) {
        if (!started) {
            started = true;
            Log.i("Mint", "crash reporting stand-in: session not sent anywhere");
        }
    }
}
