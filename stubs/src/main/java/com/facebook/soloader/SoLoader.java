// Stand-in for SoLoader: the real one loads Android-only native libraries, which the JVM cannot.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, ExternalSoMapping externalSoMapping) {}
}
