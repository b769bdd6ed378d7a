/*
 * Checks the launcher screen, taking its class from the manifest's launch intent, so the tests
 * follow whichever activity the manifest names. Start must open the main menu only after the ad's
 * close callback runs on the idled main looper, and then finish the splash. The privacy link must
 * open the policy at once and leave the splash running.
 */
package com.selteren.lowcarbdiet

import android.app.Activity
import android.os.Looper
import android.view.View
import com.selteren.lowcarbdiet.activity.MainMenuActivity
import com.selteren.lowcarbdiet.activity.PrivacyPolicyActivity
import kotlinx.android.synthetic.main.activity_splash.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val splash = launch()

    /** Starts the activity that the manifest names as the launcher, as a device would. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // This is null if no activity in the package declares the MAIN/LAUNCHER filter, and the !!
        // then fails every test at construction.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun launcherShowsStartButtonAndPrivacyLink() {
        assertEquals(View.VISIBLE, splash.startBtn.visibility)
        assertEquals(splash.getString(R.string.privacy_policy), splash.tvPrivacyPolicy.text.toString())
    }

    @Test
    fun startOpensMainMenuAfterTheAdClosesAndFinishes() {
        splash.startBtn.performClick()
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainMenuActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun privacyLinkOpensPolicyAndKeepsSplash() {
        splash.tvPrivacyPolicy.performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(splash.isFinishing)
    }
}
