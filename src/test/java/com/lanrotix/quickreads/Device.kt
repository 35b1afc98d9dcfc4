package com.lanrotix.quickreads

import android.os.Looper.getMainLooper
import android.provider.Settings
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// What the tests and the start share: the device's id, the database's content, and time passing

const val ANDROID_ID = "5ca1ab1e0ddba11"

fun setAndroidId(id: String) {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, id)
}

/** Lets the app run for ms of the device's time, and of real time for its background threads. */
fun runFor(ms: Long) {
    Thread.sleep(ms)
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
}

fun waitFor(what: String, condition: () -> Boolean) {
    repeat(100) {
        if (condition()) return
        runFor(100)
    }
    fail("Waited 10 s for $what")
}

/** Lays the database anew: three books, and this device's user (a null leaves a field out). */
fun layDatabase(name: String?, subscription: String?) {
    setAndroidId(ANDROID_ID)
    fun book(title: String, genre: String, free: String) = mapOf("bookTitle" to title, "author" to "$title Author",
        "genre" to genre, "free" to free, "buyLink" to "https://shop.example/$title")
    Firebase.database.getReference("").setValue(mapOf(
        "Books" to mapOf("b1" to book("Small Steps", "Self-help", "no"), "b2" to book("Quiet Money", "Finance", "no"),
            "b3" to book("Open Sky", "Self-help", "yes")),
        "Users" to mapOf(ANDROID_ID to mapOf("Name" to name, "Subscription" to subscription))))
    shadowOf(getMainLooper()).idle()
}

fun value(path: String): Any? {
    var value: Any? = null
    Firebase.database.getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            value = snapshot.value
        }

        override fun onCancelled(error: DatabaseError) {}
    })
    shadowOf(getMainLooper()).idle()
    return value
}
