// Stand-in for React Native's ReactActivityDelegate: starts the application's host and shows a
// plain root view for the component, as no renderer runs on the JVM.
package com.facebook.react;

import android.widget.TextView;

public class ReactActivityDelegate {
  private final ReactActivity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  void onCreate() {
    ((ReactApplication) activity.getApplication()).getReactHost().start();
    TextView rootView = new TextView(activity);
    rootView.setText(mainComponentName);
    activity.setContentView(rootView);
  }
}
