/*
 * SingletonC implements this to inject dependencies into the ObveNixApp application object.
 */
package com.obvenix.app;

public interface ObveNixApp_GeneratedInjector {
  void injectObveNixApp(ObveNixApp obveNixApp);
}
