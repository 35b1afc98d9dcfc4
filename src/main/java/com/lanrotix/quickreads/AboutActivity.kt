/*
 * Shows the app's about screen: a version label, a close button, and two buttons that open the
 * terms of service and privacy policy pages in a Custom Tab. Both link handlers build the tab the
 * same way and differ only in the address. The toolbar and navigation bar are white under the
 * light scheme, and the tab slides in from the bottom and slides out to the bottom. Leaving the
 * screen goes through onBackPressed, so its fade and slide-to-the-right exit is played.
 */
package com.lanrotix.quickreads

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about)

        // The version is a fixed literal joined to the app name string, so an app name of X gives
        // "X 3.10".
        var appVersion = resources.getString(R.string.app_name) + " 3.10"
        findViewById<TextView>(R.id.txtVersion).text = appVersion

        // Routed through the overridden onBackPressed rather than finish(), so the close button
        // gets the same exit animation as system back.
        findViewById<MaterialCardView>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<MaterialCardView>(R.id.btnTermsOfService).setOnClickListener {
            val uri: Uri = Uri.parse("https://publisher.example/quickreads/terms-of-service.htm")
            val context = this@AboutActivity
            val intentBuilder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()

            val customTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(context, R.color.colorWhite))
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorWhite))
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorWhite))
                .build()

            intentBuilder.setColorSchemeParams(
                CustomTabsIntent.COLOR_SCHEME_LIGHT,
                customTabColorSchemeParams
            )
            // Exit animations play when the tab is closed and this screen returns. Start
            // animations play as the tab opens over this screen.
            intentBuilder.setExitAnimations(context, R.anim.fade_to_light, R.anim.slide_out_to_bottom)
            intentBuilder.setStartAnimations(context, R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
            intentBuilder.setShowTitle(true)

            val customTabsIntent: CustomTabsIntent = intentBuilder.build()
            customTabsIntent.launchUrl(context, uri)
        }

        findViewById<MaterialCardView>(R.id.btnPrivacyPolicy).setOnClickListener {
            val uri: Uri = Uri.parse("https://publisher.example/quickreads/privacy-policy.htm")
            val context = this@AboutActivity
            val intentBuilder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()

            val customTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(context, R.color.colorWhite))
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorWhite))
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorWhite))
                .build()

            intentBuilder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, customTabColorSchemeParams)
            intentBuilder.setExitAnimations(context, R.anim.fade_to_light, R.anim.slide_out_to_bottom)
            intentBuilder.setStartAnimations(context, R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
            intentBuilder.setShowTitle(true)

            val customTabsIntent: CustomTabsIntent = intentBuilder.build()
            customTabsIntent.launchUrl(context, uri)
        }
    }

    override fun onBackPressed() {

        super.onBackPressed()
        // Must come after super.onBackPressed(), which starts the finishing transition; this
        // replaces it with a fade plus a slide to the right.
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_right)
    }
}
