/*
 * Entry screen that starts the Mobile Ads SDK, preloads an interstitial and waits for the start
 * button. Pressing start shows the interstitial if it has loaded and opens the main menu once it
 * closes; if not, the menu opens at once. Either way the splash then finishes, so back from the
 * menu does not return here. The privacy link opens the policy screen and leaves the splash open.
 */
package com.selteren.lowcarbdiet.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.selteren.lowcarbdiet.R

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : AppCompatActivity() {
    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The SDK is initialized with the app id before any ad is requested below.
        MobileAds.initialize(this, getString(R.string.ad_mob_app_id))

        // The click listener is set before the ad field exists, which works because no click can
        // arrive until onCreate has returned and loadInterstitialAds has assigned mInterstitialAd.
        initAction()
        loadInterstitialAds()
    }

    private fun initAction() {
        startBtn.setOnClickListener {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                mInterstitialAd.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        startMainMenuActivity()
                        super.onAdClosed()
                    }

                    // A load failure reported on this instance still moves on to the main menu, so
                    // the user is not left on the splash.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        startMainMenuActivity()
                    }
                }
            } else {
                startMainMenuActivity()
            }
        }
        tvPrivacyPolicy.setOnClickListener { startActivity(Intent(this, PrivacyPolicyActivity::class.java)) }
    }

    private fun loadInterstitialAds() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)

        val adRequest = AdRequest.Builder()
                .addTestDevice("1BEB4E3B20B5C28E31CD2AC6B00BD1B9")
                .build()

        mInterstitialAd.loadAd(adRequest)
    }

    // finish() removes the splash from the back stack, so it is shown only once per launch.
    fun startMainMenuActivity() {
        startActivity(Intent(this, MainMenuActivity::class.java))
        finish()
    }
}
