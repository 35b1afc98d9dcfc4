/*
 * Shows a book summary, with the title, author and description taken from the launching intent. A
 * buy button opens the intent's "buyLink" address in a Custom Tab. Back, from the system or the
 * on-screen button, is intercepted by a confirmation dialog, and the screen closes only when the
 * user picks Stop.
 */
package com.lanrotix.quickreads

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BookActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_book)

        val bookTitle: String? = intent.getStringExtra("bookTitle")
        val author: String? = intent.getStringExtra("author")
        val description: String? = intent.getStringExtra("description")

        findViewById<TextView>(R.id.txtBookTitle).text = bookTitle
        findViewById<TextView>(R.id.txtAuthor).text = author
        findViewById<TextView>(R.id.txtDescription).text = description

        findViewById<MaterialCardView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<MaterialCardView>(R.id.btnBuyFullBook).setOnClickListener {
            // The address is read from the intent only when the button is tapped. The tab uses the
            // same white light-scheme colors and bottom slide animations as the links in
            // AboutActivity.
            val uri: Uri = Uri.parse(intent.getStringExtra("buyLink"))
            val context = this@BookActivity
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
            intentBuilder.setExitAnimations(
                    context,
                    R.anim.fade_to_light,
                    R.anim.slide_out_to_bottom
            )
            intentBuilder.setStartAnimations(
                    context,
                    R.anim.slide_in_from_bottom,
                    R.anim.fade_to_dark
            )
            intentBuilder.setShowTitle(true)

            val customTabsIntent: CustomTabsIntent = intentBuilder.build()
            customTabsIntent.launchUrl(context, uri)
        }
    }

    override fun onBackPressed() {

        // The screen stays open unless Stop is picked. Of the two setCancelable calls the later
        // false wins, so back or an outside tap cannot dismiss the dialog; only its buttons can.
        MaterialAlertDialogBuilder(this@BookActivity, R.style.AlertDialogTheme)
                .setTitle("Quit Reading")
                .setMessage("Are you sure you want to stop reading this book summary?")
                .setCancelable(true)
                .setPositiveButton("Stop") { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.cancel()
                    // Calls the superclass version directly; calling onBackPressed() here would
                    // reopen this dialog instead of finishing.
                    super@BookActivity.onBackPressed()
                    // Replaces the default close transition with a fade plus a slide down.
                    overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
                }
                .setNegativeButton("Cancel") { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.cancel()
                }
                .setCancelable(false)
                .show()
    }
}
