/*
 * Shows the privacy policy HTML bundled in the app assets inside a WebView with JavaScript
 * enabled. The toolbar's up arrow and the back key both close the screen.
 */
package com.selteren.lowcarbdiet.activity

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebViewClient

import com.selteren.lowcarbdiet.R

import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : BaseActivity() {
    override fun getLayoutResource(): Int = R.layout.activity_privacy_policy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarTitle.text = getString(R.string.privacy_policy)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps links opened from the page inside this WebView instead of
        // passing them to another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl("file:///android_asset/privacy_policy.html")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed, so it closes the screen the same way the
            // back key does.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
    }
}
