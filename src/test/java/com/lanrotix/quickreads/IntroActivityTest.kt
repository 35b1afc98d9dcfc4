/*
 * Drives IntroActivity through three starts: a new user with no record, a new user who types a
 * name, and returning users routed by their Subscription value. Each test lays the database anew.
 * Each test also runs two local HTTP servers, one for the geolocation reply and one for the mail
 * the activity sends, started before it and stopped after. Background work runs in real time, so
 * waitFor polls the database while runFor advances both clocks.
 */
package com.lanrotix.quickreads

import android.os.Looper.getMainLooper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.GeolocationServer
import stubs.Mailer

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {
    private lateinit var servers: List<HttpServer>

    @Before
    fun startServers() {
        servers = listOf(GeolocationServer.start(), Mailer.start())
    }

    @After
    fun stopServers() = servers.forEach { it.stop(0) }

    /**
     * Takes the next started activity off the shadow's queue, so each started screen is seen only
     * once. It returns null when nothing was started.
     */
    private fun nextScreen(intro: IntroActivity) = shadowOf(intro).nextStartedActivity?.component?.className

    @Test
    fun newUserSeesTheNamePanelAndHerDetailsAreSaved() {
        layDatabase(null, null)
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        // The details are written later by background work, so the test polls for Zip for up to 10
        // s before reading the whole record.
        waitFor("the user's details") { value("Users/$ANDROID_ID/Zip") != null }
        // A translationY of 0 means the name panel has slid fully in, and an alpha of 0 means the
        // loader has faded out.
        assertEquals(0f, intro.findViewById<View>(R.id.layoutModal).translationY)
        assertEquals(0f, intro.findViewById<View>(R.id.layoutIntroLoader).alpha)
        val user = value("Users/$ANDROID_ID") as Map<*, *>
        // A new user's record starts with Subscription no. City, Country, IP, Latitude and Zip
        // match the geolocation server's reply.
        assertEquals(listOf(ANDROID_ID, "3.10", "no", "Bengaluru", "India", "127.0.0.1", 12.9716, "560001"),
            listOf("AndroidID", "AppVersion", "Subscription", "City", "Country", "IP", "Latitude", "Zip").map { user[it] })
    }

    @Test
    fun nameIsCheckedThenSavedAndMailed() {
        layDatabase(null, null)
        // Deleting the outbox first makes the later exists() wait for this test's mail, not one
        // left by an earlier run.
        Mailer.OUTBOX.delete()
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val editName = intro.findViewById<TextInputEditText>(R.id.editName)

        // Neither failed attempt writes a Name. An empty field gets one error, and a two-letter
        // name gets the three-character minimum error.
        intro.findViewById<View>(R.id.btnGo).performClick()
        assertEquals("Please enter your name to continue", editName.error.toString())
        editName.setText("Al")
        intro.findViewById<View>(R.id.btnGo).performClick()
        assertEquals("Your name must consist of at least 3 characters", editName.error.toString())
        assertNull(value("Users/$ANDROID_ID/Name"))

        editName.setText("Alice")
        // The keyboard's Done action submits too. Idling the main looper lets the write and the
        // screen change run.
        editName.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(getMainLooper()).idle()
        assertEquals("Alice", value("Users/$ANDROID_ID/Name"))
        assertEquals(FreeFullAccessActivity::class.java.name, nextScreen(intro))
        // The intro finishes itself, so it isn't left behind the offer.
        assertTrue(intro.isFinishing)
        waitFor("the installation email") { Mailer.OUTBOX.exists() }
        val mail = Mailer.OUTBOX.readText()
        // The mail arrives as a text file. It must hold the name and the handset string, each on
        // its own line.
        assertTrue(mail, "name: Alice\n" in mail && "handset: ${intro.getHandset()}\n" in mail)
        // The new user's details land 3 s after the start: let them land in this test
        waitFor("the user's details") { value("Users/$ANDROID_ID/Zip") != null }
    }

    @Test
    fun returningUserGoesByHerSubscription() {
        // A returning user whose Subscription is yes goes to the home list, and one whose
        // Subscription is no goes to the offer.
        layDatabase("Alice", "yes")
        val subscriber = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, nextScreen(subscriber))

        layDatabase("Alice", "no")
        // Relaying the database must not move the intro that has already routed: it reacts to no
        // later change.
        assertNull("the finished intro follows no later change", nextScreen(subscriber))
        val reader = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals(FreeFullAccessActivity::class.java.name, nextScreen(reader))
    }
}
