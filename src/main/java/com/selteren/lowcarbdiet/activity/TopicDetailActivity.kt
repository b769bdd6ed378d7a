/*
 * Shows one topic: onCreate styles the toolbar, reads the Topic from the intent, loads its bundled
 * HTML page into a WebView and starts loading a banner and an interstitial ad. The interstitial is
 * created in onCreate and used later by onBackPressed. Back and the up arrow share one path: first
 * step back through the WebView's history, then close the activity, showing the interstitial first
 * if it has loaded.
 */
package com.selteren.lowcarbdiet.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.MenuItem
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.selteren.lowcarbdiet.R
import com.selteren.lowcarbdiet.model.Topic
import kotlinx.android.synthetic.main.activity_topic_detail.*

class TopicDetailActivity : BaseActivity() {

    // Assigned in loadInterstitialAds during onCreate; because it is lateinit, reading it before
    // then throws.
    lateinit var mInterstitialAd: InterstitialAd

    // Layout whose views the synthetic toolbar, toolbarTitle and webView properties refer to.
    override fun getLayoutResource(): Int {
        return R.layout.activity_topic_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.detailHeaderBGColor))
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.menuHeaderTextColor))

        // The caller must put a Topic under this key; if the extra is missing or of another type,
        // the cast throws.
        val data = intent.getSerializableExtra("My_Data") as Topic

        toolbarTitle.text = data.topicName

        showTopicDetail(data)

        val adView = AdView(this)
        adView.adSize = AdSize.SMART_BANNER
        adView.adUnitId = getString(R.string.banner_unit_id)
        findViewById<RelativeLayout>(R.id.adViewLayout).addView(adView)
        val adRequest = AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build()
        adView.loadAd(adRequest)

        loadInterstitialAds()
    }

    // Loads the bundled HTML page that belongs to the topic's position
    private fun showTopicDetail(data: Topic) {
        // A plain WebViewClient keeps link navigation inside this WebView, which builds the
        // history that onBackPressed steps through with canGoBack.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()

        // The position maps straight to the asset number, so position 3 loads content3.html; a
        // position outside 1 to 10 loads nothing and the WebView stays empty.
        if (data.position == 1) {
            webView.loadUrl("file:///android_asset/content1.html")
        } else if (data.position == 2) {
            webView.loadUrl("file:///android_asset/content2.html")
        } else if (data.position == 3) {
            webView.loadUrl("file:///android_asset/content3.html")
        } else if (data.position == 4) {
            webView.loadUrl("file:///android_asset/content4.html")
        } else if (data.position == 5) {
            webView.loadUrl("file:///android_asset/content5.html")
        } else if (data.position == 6) {
            webView.loadUrl("file:///android_asset/content6.html")
        } else if (data.position == 7) {
            webView.loadUrl("file:///android_asset/content7.html")
        } else if (data.position == 8) {
            webView.loadUrl("file:///android_asset/content8.html")
        } else if (data.position == 9) {
            webView.loadUrl("file:///android_asset/content9.html")
        } else if (data.position == 10) {
            webView.loadUrl("file:///android_asset/content10.html")
        }

    }

    private fun loadInterstitialAds(){
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)

        val request = AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build()
        mInterstitialAd.loadAd(request)

    }

    // The up arrow goes through onBackPressed, so it gets the same web-history and ad handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {

        // Each press goes back one page of web history before the activity may close.
        if(webView.canGoBack()){
            webView.goBack()
        }else {
            // If the interstitial has not finished loading, the activity closes at once; otherwise
            // finish waits for the listener, which closes it when the ad is dismissed or reports a
            // load failure.
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                mInterstitialAd.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        finish()
                        super.onAdClosed()
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        finish()
                    }
                }
            } else {
                finish()
            }
        }
    }
}
