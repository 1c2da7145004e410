/*
 * ActivityC implements this to inject dependencies into a MainActivity.
 */
package com.obvenix.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
