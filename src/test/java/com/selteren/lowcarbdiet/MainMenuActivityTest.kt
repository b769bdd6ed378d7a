/*
 * Robolectric tests that drive the main menu and check what it shows and which intent each row tap
 * or options item starts. Each test builds its activity through setup(), so it is created, started
 * and resumed before any check runs. Where a step waits on an interstitial ad, the test first
 * asserts that nothing has started or finished yet. It then idles the main looper, where the ad's
 * show() posts its close callback, and asserts again.
 */
package com.selteren.lowcarbdiet

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.selteren.lowcarbdiet.activity.MainMenuActivity
import com.selteren.lowcarbdiet.activity.PrivacyPolicyActivity
import com.selteren.lowcarbdiet.activity.TopicDetailActivity
import com.selteren.lowcarbdiet.model.Topic
import kotlinx.android.synthetic.main.activity_main_menu.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts from a freshly
     * resumed menu.
     */
    private val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()

    /**
     * Clicks an options item through the shadow and returns the next intent the activity started,
     * or null if none; each call takes that intent off the shadow's queue.
     */
    private fun clickMenuItem(id: Int): Intent {
        shadowOf(menu).clickMenuItem(id)
        return shadowOf(menu).nextStartedActivity
    }

    @Test
    fun showsTheTenTopicsWithImagesUnderTitleAndBanner() {
        assertEquals(menu.getString(R.string.main_menu), menu.toolbarTitle.text.toString())
        assertEquals(10, menu.menuList.adapter!!.itemCount)
        // Adapter position 3 is the fourth row, hence image_four; findViewHolderForAdapterPosition
        // finds only rows already laid out, which setup() has done.
        val row = menu.menuList.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("What Should You Not Eat on a Low-Carb Diet?", row.findViewById<TextView>(R.id.topicName).text.toString())
        val image = row.findViewById<ImageView>(R.id.topicImage).drawable
        assertEquals(R.drawable.image_four, shadowOf(image).createdFromResId)
        assertTrue(menu.adViewLayout.getChildAt(0) is AdView)
    }

    @Test
    fun tappingARowOpensItsTopicAfterTheAdAndLoadsAnAdForTheNextTap() {
        // Tapping two rows in turn checks that the second tap also works, which needs a new ad
        // loaded after the first one closes.
        for (position in listOf(1, 2)) {
            menu.menuList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // Nothing starts on the tap itself; the topic opens only when the ad's close callback
            // runs on the idled looper.
            assertNull(shadowOf(menu).nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(menu).nextStartedActivity
            assertEquals(TopicDetailActivity::class.java.name, intent.component!!.className)
            // Topic.position is one more than the adapter position, so rows 1 and 2 expect 2 and
            // 3.
            assertEquals(position + 1, (intent.getSerializableExtra("My_Data") as Topic).position)
        }
    }

    @Test
    fun shareSendsAppNameSentenceAndStoreLink() {
        val chooser = clickMenuItem(R.id.menuShare)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(menu.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Click the link to download the app https://play.google.com/store/apps/details?id=com.selteren.lowcarbdiet",
                send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateOpensTheStoreAndFallsBackToTheWebListing() {
        // Nothing has turned activity checking on yet, so the market link is started as is.
        assertEquals("market://details?id=com.selteren.lowcarbdiet", clickMenuItem(R.id.menuRateApp).dataString)

        val web = "http://play.google.com/store/apps/details?id=com.selteren.lowcarbdiet"
        // A minimal ResolveInfo, so the package manager reports a handler for the web listing; its
        // names are arbitrary.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(menu.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the http listing is registered, so the market link fails
        // and the started intent must be the web fallback.
        shadowOf(menu.application).checkActivities(true)
        assertEquals(web, clickMenuItem(R.id.menuRateApp).dataString)
    }

    @Test
    fun moreAppsSearchesThePublisher() {
        assertEquals("market://search?q=pub:" + menu.getString(R.string.dev_name), clickMenuItem(R.id.menuMoreApp).dataString)
    }

    @Test
    fun privacyPolicyItemOpensThePolicy() {
        assertEquals(PrivacyPolicyActivity::class.java.name, clickMenuItem(R.id.menuPrivacyPolicy).component!!.className)
    }

    @Test
    fun backFinishesAfterTheAdCloses() {
        // Back does not finish at once: finishing waits for the ad's close callback, which is
        // posted to the main looper.
        menu.onBackPressed()
        assertFalse(menu.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu.isFinishing)
    }
}
