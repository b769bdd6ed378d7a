/*
 * Opens the topic detail screen with a Topic passed as a serializable extra and checks its title,
 * its page, its banner and how Up behaves. The page follows the topic's position, from content1 to
 * content10, and nothing loads outside that range. Another test reads every such asset and the
 * policy page from the app's assets.
 */
package com.selteren.lowcarbdiet

import android.content.Intent
import android.os.Looper
import com.google.android.gms.ads.AdView
import com.selteren.lowcarbdiet.activity.TopicDetailActivity
import com.selteren.lowcarbdiet.model.Topic
import kotlinx.android.synthetic.main.activity_topic_detail.*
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
class TopicDetailActivityTest {
    private fun open(position: Int): TopicDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity::class.java)
        // The extra key must match the one the activity reads; the image and name are arbitrary
        // here, and only the position picks the page.
        intent.putExtra("My_Data", Topic(R.drawable.image_four, "Topic $position", position))
        return Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheTopicNameItsPageAndABanner() {
        val detail = open(4)
        assertEquals("Topic 4", detail.toolbarTitle.text.toString())
        assertEquals("file:///android_asset/content4.html", shadowOf(detail.webView).lastLoadedUrl)
        assertTrue(detail.adViewLayout.getChildAt(0) is AdView)
    }

    @Test
    fun positionOutsideOneToTenLoadsNothing() {
        // 11 is one past the last page; lastLoadedUrl stays null because no URL was loaded.
        assertEquals(null, shadowOf(open(11).webView).lastLoadedUrl)
    }

    @Test
    fun everyPageTheAppLoadsIsBundled() {
        val assets = RuntimeEnvironment.getApplication().assets
        // A missing file makes assets.open throw, and a file without <h1> fails the assertion with
        // the file's name as the message.
        for (name in (1..10).map { "content$it.html" } + "privacy_policy.html") {
            assertTrue(name, assets.open(name).reader().readText().contains("<h1>"))
        }
    }

    @Test
    fun upStepsBackThroughWebViewPagesThenLeavesAfterTheAd() {
        val detail = open(1)
        // The shadow WebView keeps no history of its own: the topic's page, then a link opened from it.
        shadowOf(detail.webView).pushEntryToHistory("file:///android_asset/content1.html")
        shadowOf(detail.webView).pushEntryToHistory("file:///android_asset/content2.html")
        shadowOf(detail).clickMenuItem(android.R.id.home)
        // With two entries the WebView can go back, so Up calls goBack once instead of leaving.
        assertEquals(1, shadowOf(detail.webView).goBackInvocations)
        assertFalse(detail.isFinishing)

        // The second Up no longer goes back in the WebView, so the activity leaves, but only after
        // the ad's close callback runs on the idled looper.
        shadowOf(detail).clickMenuItem(android.R.id.home)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(detail.isFinishing)
    }
}
