/*
 * Opens each screen against a database laid before every test, with three books and a user without
 * a subscription. It clicks the screen's controls and checks the intents they start. Robolectric
 * only records started intents and launches nothing, so the targets are checked by class name,
 * action, data and extras.
 */
package com.lanrotix.quickreads

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Before
    fun lay() = layDatabase("Alice", "no")

    /**
     * The intent defaults to an empty one, so a screen that needs no extras opens bare.
     * Robolectric hands this intent to the activity, and setup drives it to resumed.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // Lets the grids fill and their loaders fade
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private fun click(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Reads only the rows laid out now, in child order. It gives the whole list only while every
     * row is on screen.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtBookTitle).text.toString() }

    @Test
    fun freeFullAccessOpensTheStorePageOrCloses() {
        val offer = open(FreeFullAccessActivity::class.java)
        // The Custom Tab shows up as a recorded ACTION_VIEW intent whose data is the store URL.
        val store = click(offer, R.id.btnStartFreeTrial)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.lanrotix.quickreads", store.dataString)
        // The trial click left the offer open. Only the close click finishes it, after starting
        // MainActivity.
        assertEquals(MainActivity::class.java.name, click(offer, R.id.btnClose)!!.component!!.className)
        assertTrue(offer.isFinishing)
    }

    @Test
    fun homeCardOpensItsBookAndItsGenreChipTheGenre() {
        val home = open(MainActivity::class.java)
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewBooks)
        // This follows the key order b1, b2, b3, because the home query is unsorted.
        assertEquals(listOf("Small Steps", "Quiet Money", "Open Sky"), titles(list))

        // Position 1 is b2. The cast to MainActivity.CardMediumHolder exposes its binding for the
        // genre chip click below.
        val card = list.findViewHolderForAdapterPosition(1) as MainActivity.CardMediumHolder
        card.itemView.performClick()
        val book = shadowOf(home).nextStartedActivity
        assertEquals(BookIntroActivity::class.java.name, book.component!!.className)
        // The extras carry the book's fields under their property names. layDatabase builds each
        // author as the title plus " Author".
        assertEquals(listOf("Quiet Money", "Quiet Money Author", "Finance", "no"),
            listOf("bookTitle", "author", "genre", "free").map { book.getStringExtra(it) })
        card.binding.crdGenre.performClick()
        val genre = shadowOf(home).nextStartedActivity
        assertEquals(GenreActivity::class.java.name, genre.component!!.className)
        assertEquals("Finance", genre.getStringExtra("genre"))
        assertEquals(AllBooksActivity::class.java.name, click(home, R.id.btnAllBooks)!!.component!!.className)
        assertEquals(AboutActivity::class.java.name, click(home, R.id.btnAbout)!!.component!!.className)
    }

    @Test
    fun allBooksShowsEveryBookAndACardOpensIt() {
        val all = open(AllBooksActivity::class.java)
        val grid = all.findViewById<RecyclerView>(R.id.recyclerViewAll)
        assertEquals(listOf("Small Steps", "Quiet Money", "Open Sky"), titles(grid))
        // An alpha of 0 shows the loader faded within the two seconds that open waits.
        assertEquals(0f, all.findViewById<View>(R.id.layoutAllBooksLoader).alpha)

        // Child 2 is Open Sky, the only book whose free is yes.
        grid.getChildAt(2).performClick()
        val book = shadowOf(all).nextStartedActivity
        assertEquals(BookIntroActivity::class.java.name, book.component!!.className)
        assertEquals(listOf("Open Sky", "Self-help", "yes", "https://shop.example/Open Sky"),
            listOf("bookTitle", "genre", "free", "buyLink").map { book.getStringExtra(it) })
    }

    @Test
    fun genreShowsOnlyItsBooks() {
        // The genre arrives as an extra, just as the home screen's genre chip sends it.
        val genre = open(GenreActivity::class.java, Intent().putExtra("genre", "Self-help"))
        assertEquals("Self-help", genre.findViewById<TextView>(R.id.txtGenreTitle).text.toString())
        val grid = genre.findViewById<RecyclerView>(R.id.recyclerViewGenre)
        // Quiet Money is Finance, so only the two Self-help books may appear.
        assertEquals(listOf("Small Steps", "Open Sky"), titles(grid))

        // Child 1 is Open Sky, the free one.
        grid.getChildAt(1).performClick()
        assertEquals("yes", shadowOf(genre).nextStartedActivity.getStringExtra("free"))
    }

    @Test
    fun bookIntroReadsByPurchaseOrFreeBookAndShares() {
        // Registers an activity that accepts ACTION_SEND with text/plain, so the share intent has
        // a target to resolve to.
        val shareTarget = ComponentName("com.example.share", "com.example.share.ShareActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addActivityIfNotPresent(shareTarget)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addIntentFilterForActivity(shareTarget,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        // Each call opens a fresh intro with only title, author and free set. Every other extra is
        // null.
        fun intro(free: String) = open(BookIntroActivity::class.java,
            Intent().putExtra("bookTitle", "Quiet Money").putExtra("author", "Q. Author").putExtra("free", free))
        fun startReading(free: String) = click(intro(free), R.id.btnStartReading)!!.component!!.className

        // Without a subscription, free decides: no leads to the offer and yes opens the book. Once
        // Subscription is yes, a book whose free is no opens as well.
        assertEquals(ReadWithoutLimitsActivity::class.java.name, startReading("no"))
        assertEquals(BookActivity::class.java.name, startReading("yes"))
        // The write lands at once. The next intro reads it after open idles the looper.
        Firebase.database.getReference("Users/$ANDROID_ID/Subscription").setValue("yes")
        assertEquals(BookActivity::class.java.name, startReading("no"))
        // layDatabase never sets LastUsed, so one of the reading starts above must have written
        // it.
        assertNotNull(value("Users/$ANDROID_ID/LastUsed"))

        val share = click(intro("no"), R.id.btnShare)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // This checks containment, not equality: the share text holds more than the title and
        // author line.
        assertTrue("‘Quiet Money’ by Q. Author" in share.getStringExtra(Intent.EXTRA_TEXT)!!)
    }

    @Test
    fun bookBuysOrAsksBeforeQuitting() {
        val book = open(BookActivity::class.java,
            Intent().putExtra("bookTitle", "Quiet Money").putExtra("buyLink", "https://shop.example/quiet-money"))
        assertEquals("Quiet Money", book.findViewById<TextView>(R.id.txtBookTitle).text.toString())
        // Buying opens the book's buyLink extra as an ACTION_VIEW intent.
        val shop = click(book, R.id.btnBuyFullBook)!!
        assertEquals(Intent.ACTION_VIEW, shop.action)
        assertEquals("https://shop.example/quiet-money", shop.dataString)

        // Back doesn't leave the book at once. It shows a Quit Reading dialog, and only the
        // dialog's positive button finishes the screen.
        fun quit(button: Int) {
            book.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Quit Reading", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            dialog.getButton(button).performClick()
            // Lets the work the button queued on the main thread run before isFinishing is read.
            shadowOf(getMainLooper()).idle()
        }
        quit(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(book.isFinishing)
        quit(DialogInterface.BUTTON_POSITIVE)
        assertTrue(book.isFinishing)
    }

    @Test
    fun readWithoutLimitsOffersFreeFullAccess() {
        val offer = open(ReadWithoutLimitsActivity::class.java)
        assertEquals(FreeFullAccessActivity::class.java.name, click(offer, R.id.btnFreeFullAccess)!!.component!!.className)
        // Close goes through onBackPressed, which finishes the screen.
        click(offer, R.id.btnClose)
        assertTrue(offer.isFinishing)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTermsAndPrivacy() {
        val about = open(AboutActivity::class.java)
        // The version shown here is 3.10, the same AppVersion that IntroActivityTest finds saved
        // for a new user.
        assertEquals("QuickReads 3.10", about.findViewById<TextView>(R.id.txtVersion).text.toString())
        // Each link starts an intent whose data is the page's address.
        assertEquals("https://publisher.example/quickreads/terms-of-service.htm", click(about, R.id.btnTermsOfService)!!.dataString)
        assertEquals("https://publisher.example/quickreads/privacy-policy.htm", click(about, R.id.btnPrivacyPolicy)!!.dataString)
    }
}
