// Stand-in for SoLoader's ExternalSoMapping: on the JVM there are no native libraries to map.
package com.facebook.soloader;

public interface ExternalSoMapping {}
