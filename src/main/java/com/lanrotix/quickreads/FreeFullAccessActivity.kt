/*
 * Shows the subscription offer screen with two ways out. The close button replaces this screen
 * with the home list. The trial button opens the app's store page in a Custom Tab and leaves this
 * screen underneath it.
 */
package com.lanrotix.quickreads

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.lanrotix.quickreads.databinding.ActivityFreeFullAccessBinding

/**
 * The offer that a reader without a subscription sees after the intro. The free trial is taken on
 * the app's store page; the publisher's side then sets Users/<id>/Subscription, so nothing here
 * writes it.
 */
class FreeFullAccessActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFreeFullAccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFreeFullAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // finish() after starting MainActivity takes the offer off the back stack, so Back from
        // the home list doesn't return to it.
        binding.btnClose.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }

        binding.btnStartFreeTrial.setOnClickListener {
            val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=com.lanrotix.quickreads")
            // The same white goes to the toolbar, the secondary toolbar and the navigation bar,
            // and only for the light colour scheme.
            val white = ContextCompat.getColor(this, R.color.colorWhite)
            val customTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(white)
                .setSecondaryToolbarColor(white)
                .setToolbarColor(white)
                .build()

            // launchUrl starts an ACTION_VIEW intent with the uri as its data, which ScreensTest
            // checks. The exit animations play when the reader comes back from the tab. This
            // screen isn't finished, so it is still there on return.
            CustomTabsIntent.Builder()
                .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, customTabColorSchemeParams)
                .setExitAnimations(this, R.anim.fade_to_light, R.anim.slide_out_to_bottom)
                .setStartAnimations(this, R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                .setShowTitle(true)
                .build()
                .launchUrl(this, uri)
        }
    }
}
