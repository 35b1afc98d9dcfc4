/*
 * Gives the reader two exits. The offer card opens FreeFullAccessActivity on top of this screen.
 * The close card takes the same path as Back.
 */
package com.lanrotix.quickreads

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView

/** Opened when a reader without a subscription starts a book that isn't free. */
class ReadWithoutLimitsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_without_limits)

        findViewById<MaterialCardView>(R.id.btnFreeFullAccess).setOnClickListener {
            startActivity(Intent(this, FreeFullAccessActivity::class.java))
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
        }

        findViewById<MaterialCardView>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Close and Back both end here, so either way the screen leaves with the slide-down animation
     * that reverses its opening.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
    }
}
