// Stand-in for React Native's ReactHost: starts or reloads the instance and hands out its context.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactHost {
  void start();

  ReactContext getCurrentReactContext();

  /** Destroys the current instance, as a JS reload does, and starts a new one. */
  void reload(String reason);
}
