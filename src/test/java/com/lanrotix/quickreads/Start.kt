package com.lanrotix.quickreads

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.GeolocationServer
import stubs.Mailer

/**
 * The start, not a test (the test command doesn't run it): launches the manifest's launcher activity
 * under Robolectric as a device would, with ANDROID_ID from -Dandroid.id, the database stand-in
 * loaded from -Dquickreads.database and the network stand-ins running. It lets the app run for five
 * seconds, following the screens it opens, then prints the texts of the screen that shows and
 * writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        setAndroidId(System.getProperty("android.id"))
        val servers = listOf(GeolocationServer.start(), Mailer.start())
        try {
            var screen = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            repeat(50) {
                runFor(100)
                shadowOf(screen).nextStartedActivity?.let { if (it.component != null) screen = open(it) }
            }
            println("Screen: ${screen.javaClass.simpleName}")
            printTexts(screen.window.decorView)

            val root = screen.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: target/screen.png")
        } finally {
            servers.forEach { it.stop(0) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun printTexts(view: View) {
        if (!view.isShown || view.alpha == 0f) return
        if (view is TextView) println("  " + view.text.ifEmpty { view.hint ?: "" })
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
