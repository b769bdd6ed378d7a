/*
 * Checks that the privacy policy screen titles its toolbar and loads the policy page from the
 * app's bundled assets into its WebView. It also checks that clicking the toolbar's Up item
 * (android.R.id.home) finishes the screen.
 */
package com.selteren.lowcarbdiet

import com.selteren.lowcarbdiet.activity.PrivacyPolicyActivity
import kotlinx.android.synthetic.main.activity_privacy_policy.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyActivityTest {
    @Test
    fun showsTheBundledPolicyAndUpCloses() {
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertEquals(policy.getString(R.string.privacy_policy), policy.toolbarTitle.text.toString())
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy.webView).lastLoadedUrl)
        // Clicking home through the shadow calls onOptionsItemSelected, as a tap on Up would.
        shadowOf(policy).clickMenuItem(android.R.id.home)
        assertTrue(policy.isFinishing)
    }
}
