/*
 * Shows a book's intro screen from string extras in the launching intent, loading the cover and
 * genre icon with Glide and filling the text views. On creation it registers a Realtime Database
 * listener on this device's Subscription node under Users, which copies "yes" or "no" into the
 * activity's private isPurchased preference. The start-reading button reads that preference only
 * when clicked, so where it routes depends on what the listener has written by then. It also
 * writes a formatted timestamp to the device's LastUsed node, and each exit plays a transition
 * that mirrors the entry.
 */
package com.lanrotix.quickreads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class BookIntroActivity : AppCompatActivity() {
    companion object {
        private const val TAG: String = "ActivityBookIntro"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_intro)
        Log.d(TAG, "Android ID: " + getAndroidID())

        // Check if the user has a subscription
        checkSubscription()

        // Retrieve data from the intent
        val cover: String? = intent.getStringExtra("cover")
        val bookTitle: String? = intent.getStringExtra("bookTitle")
        val author: String? = intent.getStringExtra("author")
        val genreIcon: String? = intent.getStringExtra("genreIcon")
        val genre: String? = intent.getStringExtra("genre")
        val releaseYear: String? = intent.getStringExtra("releaseYear")
        val releaseDate: String? = intent.getStringExtra("releaseDate")
        val quote: String? = intent.getStringExtra("quote")
        val intro: String? = intent.getStringExtra("intro")
        val description: String? = intent.getStringExtra("description")
        val buyLink: String? = intent.getStringExtra("buyLink")
        // Later compared against the exact string "yes"; any other value, including a missing
        // extra (null), counts as not free.
        val isFree: String? = intent.getStringExtra("free")

        // Display data in activity_book_intro
        Glide.with(this).load(cover).transition(DrawableTransitionOptions.withCrossFade()).into(findViewById<ShapeableImageView>(R.id.imgCover))
        // A missing extra arrives here as null, which TextView shows as empty text.
        findViewById<TextView>(R.id.txtBookTitle).text = bookTitle
        findViewById<TextView>(R.id.txtAuthor2).text = author
        Glide.with(this).load(genreIcon).transition(DrawableTransitionOptions.withCrossFade()).into(findViewById<ImageView>(R.id.imgGenreIcon))
        findViewById<TextView>(R.id.txtGenre).text = genre
        findViewById<TextView>(R.id.txtReleaseYear).text = releaseYear
        findViewById<TextView>(R.id.txtReleaseDate).text = releaseDate
        findViewById<TextView>(R.id.txtQuote).text = quote
        findViewById<TextView>(R.id.txtIntro).text = intro
        findViewById<TextView>(R.id.txtDescription2).text = description

        // Exit the activity
        findViewById<MaterialCardView>(R.id.btnClose).setOnClickListener { onBackPressed() }

        // Share this book
        findViewById<MaterialCardView>(R.id.btnShare).setOnClickListener{
            // The title and author are captured from onCreate; a null one is written into the
            // message as the word "null" by the string template.
            val shareIntent: Intent = ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText("Hi, I’m reading ‘$bookTitle’ by $author on QuickReads. Join me in reading book summaries from the worlds’s best top-selling authors: https://play.google.com/store/apps/details?id=com.lanrotix.quickreads")
                .intent
            // Without this check, startActivity would throw ActivityNotFoundException when no
            // installed app handles text/plain.
            if (shareIntent.resolveActivity(packageManager) != null) {
                startActivity(shareIntent)
            }
        }

        // Start reading - BookActivity or ReadWithoutLimitsActivity
        findViewById<MaterialCardView>(R.id.btnStartReading).setOnClickListener {
            // Opens the reader when the cached flag is true or the book is free; `or` is the
            // non-short-circuit Boolean infix, so both sides are evaluated, with the same result
            // as ||.
            if (getPreferences(Context.MODE_PRIVATE).getBoolean("isPurchased", false) or (isFree == "yes")){
                Log.d(TAG, "isFree: $isFree")
                val i = Intent(this, BookActivity::class.java)
                i.putExtra("bookTitle", bookTitle)
                i.putExtra("author", author)
                i.putExtra("description", description)
                i.putExtra("buyLink", buyLink)
                startActivity(i)
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                // Finishing removes the intro from the back stack, so going back from the reader
                // skips it; the paywall branch keeps it, so returning lands here again.
                finish()
            }else {
                val i = Intent(this, ReadWithoutLimitsActivity::class.java)
                startActivity(i)
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
            }
        }

        // DATABASE: Update LastUsed timestamp
        Firebase.database.getReference("Users")
            .child(getAndroidID())
            .child("LastUsed")
            .setValue(getDateTime())
    }
    /**
     * This per-device ID is the key under Users for both the Subscription read and the LastUsed
     * write, so the records belong to a device rather than an account.
     */
    private fun getAndroidID(): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
    private fun checkSubscription() {
        val ref: DatabaseReference = Firebase.database.getReference("Users").child(getAndroidID()).child("Subscription")
        // addValueEventListener delivers the current value once and then every later change for as
        // long as it stays registered.
        ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.value != null) {
                    // Only the exact strings "yes" and "no" change the flag; any other value
                    // leaves the last cached one in place.
                    if (snapshot.value == "yes") {
                        Log.d(TAG, "This user has a subscription")
                        val sharedPref = getPreferences(Context.MODE_PRIVATE) ?: return
                        with (sharedPref.edit()) {
                            putBoolean("isPurchased",true)
                            apply()
                        }
                        // apply() writes to disk in the background but updates the in-memory
                        // preferences at once, so this read already shows the new value.
                        Log.d(TAG,"Purchase = ${sharedPref.getBoolean("isPurchased",false)}")
                    }else if (snapshot.value == "no"){
                        Log.d(TAG, "This user does not have a subscription")
                        val sharedPref = getPreferences(Context.MODE_PRIVATE) ?: return
                        with (sharedPref.edit()) {
                            putBoolean("isPurchased",false)
                            apply()
                        }
                        Log.d(TAG,"Purchase = ${sharedPref.getBoolean("isPurchased",false)}")
                    }
                }else{
                    // An absent node leaves whatever isPurchased value was cached earlier.
                    Log.d(TAG, "Subscription parameter does not exist for this user")
                }
            }
            override fun onCancelled(error: DatabaseError) {
                Log.d(TAG, "Failed to read value", error.toException())
            }
        })
    }
    /**
     * Formats the current instant in Asia/Calcutta time as a two-digit day, short month name,
     * four-digit year, then 12-hour time with an AM/PM marker; month names and the marker follow
     * the default locale.
     */
    fun getDateTime(): String {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        val dateFormat = SimpleDateFormat("dd MMM yyyy, h:mm a")
        // The formatter's own time zone decides the output; the Calendar only carries the zone
        // over to it.
        dateFormat.timeZone = calendar.timeZone
        return dateFormat.format(calendar.time)
    }
    /**
     * Handles both the system back action and the close button, so every exit plays the reverse of
     * the slide-in animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
    }
}
