// Stand-in for React Native's ReactContext, with no JS engine: the JS side is the list of the
// events that RCTDeviceEventEmitter handed over, in arrival order.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
  private final Map<String, NativeModule> nativeModules = new HashMap<>();
  private final List<Map.Entry<String, Object>> jsEvents = new ArrayList<>();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
      (eventName, data) -> jsEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
  private boolean active;

  public ReactContext(Context base) {
    super(base);
  }

  /** Keeps the modules by name; from now on the instance is active. */
  public void initializeWithModules(List<NativeModule> modules) {
    for (NativeModule module : modules) nativeModules.put(module.getName(), module);
    active = true;
  }

  /** Ends the instance: it is no longer active and each of its modules is invalidated. */
  public void destroy() {
    active = false;
    for (NativeModule module : nativeModules.values()) module.invalidate();
  }

  public boolean hasActiveReactInstance() {
    return active;
  }

  public NativeModule getNativeModule(String moduleName) {
    return nativeModules.get(moduleName);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(emitter);
  }

  /** What JS received: (event name, body) in arrival order. */
  public List<Map.Entry<String, Object>> getJSEvents() {
    return jsEvents;
  }
}
