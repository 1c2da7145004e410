/*
 * Creates AppViewModel objects for Dagger: it keeps providers for the Repository and the
 * SessionManager and, on every get(), resolves both and passes them to the AppViewModel
 * constructor.
 */
package com.obvenix.app.ui;

import com.obvenix.app.core.SessionManager;
import com.obvenix.app.data.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<Repository> repoProvider;

  private final Provider<SessionManager> sessionProvider;

  public AppViewModel_Factory(Provider<Repository> repoProvider,
      Provider<SessionManager> sessionProvider) {
    this.repoProvider = repoProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AppViewModel get() {
    // The repository is resolved before the session manager because Java evaluates arguments left
    // to right; each get() yields a new AppViewModel.
    return newInstance(repoProvider.get(), sessionProvider.get());
  }

  public static AppViewModel_Factory create(Provider<Repository> repoProvider,
      Provider<SessionManager> sessionProvider) {
    return new AppViewModel_Factory(repoProvider, sessionProvider);
  }

  /**
   * No null check is applied to either argument here.
   */
  public static AppViewModel newInstance(Repository repo, SessionManager session) {
    return new AppViewModel(repo, session);
  }
}
