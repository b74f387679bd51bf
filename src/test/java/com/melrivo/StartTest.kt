/*
 * Launches MainActivity through Robolectric's full setup to the resumed state. It then checks that
 * the app's host holds a started context in which each of the three native modules is found under
 * the name it reports.
 */
package com.melrivo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launchesMainActivityWithTheNativeModules() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = activity.application as MainApplication

        assertTrue(activity.isResumed)
        val context = app.reactHost.currentReactContext!!
        for (name in listOf("MediaButton", "MotionYaw", "Obrazovka")) {
            assertEquals(name, context.getNativeModule(name)?.name)
        }
    }
}
