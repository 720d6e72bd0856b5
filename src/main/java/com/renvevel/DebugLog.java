package com.renvevel;

import android.util.Log;

/**
 * Debug tracing of the image factory: the calling method, and an optional message.
 */
class DebugLog {

  private static final String TAG = "NgxImageFactory";

  static void logTrace() {
    // Index 1 of the stack trace is the method that called logTrace; index 0 is logTrace itself.
    Log.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
  }

  static void logTrace(String message) {
    Log.d(TAG, new Throwable().getStackTrace()[1].getMethodName() + ": " + message);
  }
}
