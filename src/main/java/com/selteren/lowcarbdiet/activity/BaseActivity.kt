package com.selteren.lowcarbdiet.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Sets the content view from getLayoutResource() before a subclass's onCreate looks up its views.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutResource(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())
    }
}
