/*
 * Writes a message to the Android debug log under the tag "Debug".
 */
package com.google.extra;

public class Debug {
    public static void Log(String msg) {
        android.util.Log.d("Debug", msg);
    }
}
