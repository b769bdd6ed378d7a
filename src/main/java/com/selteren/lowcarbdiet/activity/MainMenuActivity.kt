/*
 * Shows the main menu: a vertical list of ten fixed topics, a banner ad, and an interstitial ad
 * that may play before leaving the screen. onCreate sets up the toolbar and list, and
 * loadInterstitialAds fills mInterstitialAd, which both the list click handler and onBackPressed
 * read. A tapped row sends its Topic to TopicDetailActivity through startDetailActivity, either at
 * once or after the interstitial closes, and each closed interstitial triggers a fresh load. The
 * options menu leads to sharing, rating, the privacy screen or a publisher search in the store;
 * rating and search fall back to a web address when no app handles the market: link.
 */
package com.selteren.lowcarbdiet.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.selteren.lowcarbdiet.R
import com.selteren.lowcarbdiet.adapter.TopicMenuAdapter
import com.selteren.lowcarbdiet.model.Topic
import com.selteren.lowcarbdiet.utils.ItemOffsetDecoration
import com.selteren.lowcarbdiet.utils.OnItemClickListener
import com.selteren.lowcarbdiet.utils.addOnItemClickListener
import com.selteren.lowcarbdiet.utils.Utils

import kotlinx.android.synthetic.main.activity_main_menu.*

class MainMenuActivity : BaseActivity() {
    override fun getLayoutResource(): Int = R.layout.activity_main_menu
    // Reading this before loadInterstitialAds has run throws UninitializedPropertyAccessException.
    // Each load replaces it with a new instance, so a listener set on the old instance does not
    // carry over.
    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarTitle.text = getString(R.string.main_menu)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.menuHeaderBGColor))
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.menuHeaderTextColor))
        menuList.setHasFixedSize(true)
        menuList.layoutManager = LinearLayoutManager(this)
        // The 8 dp value is converted to pixels for the current screen density before it reaches
        // the decoration.
        menuList.addItemDecoration(ItemOffsetDecoration(Utils.dpToPx(this, 8)))

        // The banner is built in code and added to adViewLayout; SMART_BANNER spans the screen
        // width and picks its height from the screen size.
        val adView = AdView(this)
        adView.setAdSize(AdSize.SMART_BANNER)
        adView.adUnitId = getString(R.string.banner_unit_id)
        adViewLayout.addView(adView)
        val adRequestBanner = AdRequest.Builder().addTestDevice("1BEB4E3B20B5C28E31CD2AC6B00BD1B9").build()
        adView.loadAd(adRequestBanner)

        // This runs inside onCreate, so the field is set before any list click or back press can
        // read it.
        loadInterstitialAds()
        setTopicViewAdapter()
    }

    private fun setTopicViewAdapter() {
        // The click listener below captures this list and indexes it by adapter position, so the
        // adapter must show the topics in this same order.
        val topicList = ArrayList<Topic>()
        topicList.add(Topic(R.drawable.image_one, "What Is a Low-Carb Diet?", 1))
        topicList.add(Topic(R.drawable.image_two, "The Difference Between High-Fat vs. High-Protein", 2))
        topicList.add(Topic(R.drawable.image_three, "What Can You Eat On a Low-Carb Diet?", 3))
        topicList.add(Topic(R.drawable.image_four, "What Should You Not Eat on a Low-Carb Diet?", 4))
        topicList.add(Topic(R.drawable.image_five, "8 Benefits of a Low-Carb Diet", 5))
        topicList.add(Topic(R.drawable.image_six, "Precautions When Starting a Low-Carb Diet", 6))
        topicList.add(Topic(R.drawable.image_seven, "Final Thoughts on Low-Carb Diets", 7))
        topicList.add(Topic(R.drawable.image_eight, "Healthy vs Unhealthy Low-Carb Foods", 8))
        topicList.add(Topic(R.drawable.image_nine, "The 50 Best Low-Carb Foods", 9))
        topicList.add(Topic(R.drawable.image_ten, "Sample Meal Plans With Low-Carb Foods", 10))

        val adapter = TopicMenuAdapter(this)
        menuList.adapter = adapter
        adapter.onAddData(topicList)

        menuList.addOnItemClickListener(object : OnItemClickListener {
            override fun onItemClicked(position: Int, view: View) {
                val topic = topicList[position]
                // isLoaded turns true only after the asynchronous load finishes, so a tap before
                // then opens the detail screen without an ad.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                    mInterstitialAd.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            // A shown interstitial cannot be shown again, so a new one is
                            // requested before navigating, ready for the next tap.
                            loadInterstitialAds()
                            startDetailActivity(topic)
                            super.onAdClosed()
                        }

                        // If this instance reports a load failure, navigation still goes ahead, so
                        // the tap is not lost.
                        override fun onAdFailedToLoad(errorCode: Int) {
                            super.onAdFailedToLoad(errorCode)
                            startDetailActivity(topic)
                        }
                    }
                } else {
                    startDetailActivity(topic)
                }
            }
        })
    }

    // The Topic travels under the key "My_Data", so TopicDetailActivity must read that same key,
    // and Topic must be Serializable or Parcelable for putExtra to accept it.
    fun startDetailActivity(topic: Topic) {
        val intent = Intent(this, TopicDetailActivity::class.java)
        intent.putExtra("My_Data", topic)
        startActivity(intent)
    }


    // Called from onCreate and again after each interstitial closes; every call creates a new
    // instance instead of reloading the old one.
    fun loadInterstitialAds() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)

        val adRequest = AdRequest.Builder()
                .addTestDevice("1BEB4E3B20B5C28E31CD2AC6B00BD1B9")
                .build()

        mInterstitialAd.loadAd(adRequest)
    }

    // The subject and body come from default shared preferences, falling back to the app name and
    // a fixed prompt, and the store link for this package is appended to the body.
    private fun showShareDialog() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val shareIntent = Intent(Intent.ACTION_SEND)
        val shareUrl = "https://play.google.com/store/apps/details?id=$packageName"
        Log.e("Sharing Url", shareUrl)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, prefs.getString("message_subject", getString(R.string.app_name)))
        shareIntent.putExtra(Intent.EXTRA_TEXT, prefs.getString("message_body", "Click the link to download the app ")!! + shareUrl)

        try {
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        } catch (ex: ActivityNotFoundException) {
            // With no app able to share, the exception is only printed and the screen stays as it
            // was.
            ex.printStackTrace()
        }
    }

    // The market: URI opens the store app directly; if nothing handles it, the same page is opened
    // as a web address, a call that is not guarded.
    private fun rateApp() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarketIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
        }

    }

    private fun showMoreApps() {
        // Searches the store for apps by the publisher name in R.string.dev_name, with the same
        // web fallback as rateApp.
        val uri = Uri.parse("market://search?q=pub:" + getString(R.string.dev_name))
        val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarketIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.dev_name))))
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuShare -> showShareDialog()
            R.id.menuRateApp -> rateApp()
            R.id.menuPrivacyPolicy -> {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            }
            R.id.menuMoreApp -> showMoreApps()
        }
        // The call to super runs even for items handled above, so its result is what gets
        // returned.
        return super.onOptionsItemSelected(item)
    }

    // Leaving the menu waits for a loaded interstitial to close, or finishes at once when none is
    // ready; super is never called, so finish() is the only exit.
    override fun onBackPressed() {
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
