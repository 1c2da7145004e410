/*
 * The app's Application class, injected by its Hilt base when it is created.
 */
package com.obvenix.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class ObveNixApp : Hilt_ObveNixApp()
