/*
 * Runs the app's first screen, keying the user by the device's Android ID under the Firebase
 * database "Users" node. Returning users are routed by their stored Subscription value, and new
 * users are signed up. onCreate starts two independent async steps: a name lookup, and an IP
 * geolocation request whose results land in the shared Constants fields. If no name is stored, a
 * modal slides in and a timer writes the device and location details three seconds later, reading
 * whatever Constants holds then. Submitting a name stores it, posts an install form to a remote
 * endpoint and moves to FreeFullAccessActivity.
 */
package com.lanrotix.quickreads

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings.Secure
import android.util.Log
import android.view.View.VISIBLE
import android.view.animation.AnticipateOvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.database.ktx.getValue
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import kotlin.concurrent.schedule
import org.json.JSONException

class IntroActivity : AppCompatActivity() {
    /**
     * Treats the keyboard's Done action as a submit by calling func. The listener returns true for
     * every action id, so all editor actions are consumed, not only Done.
     */
    private fun onSubmit(text: EditText, func: () -> Unit) {
        text.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                func()
            }
            true
        }
    }

    @SuppressLint("HardwareIds", "ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        Log.d(TAG, "Android ID: ${getAndroidID()}")

        // The loader is shown and the modal is pushed down to y = 600, so that doesNameExist can
        // later slide it back to its laid-out position by animating translationY to 0.
        findViewById<MotionLayout>(R.id.layoutIntroLoader).visibility = VISIBLE
        findViewById<ConstraintLayout>(R.id.layoutModal).y = 600.0f

        // Both calls only start asynchronous work and return at once. Their callbacks arrive in no
        // fixed order, so the new-user write below waits on a timer rather than on the geolocation
        // result.
        doesNameExist()
        getGeolocation()

        val text = findViewById<TextInputEditText>(R.id.editName)

        // Done is routed through the button's click, so both paths reach saveName the same way.
        onSubmit(text) {
            findViewById<MaterialButton>(R.id.btnGo).performClick()
        }

        findViewById<MaterialButton>(R.id.btnGo).setOnClickListener {
            saveName()
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidID() :String{
        return Secure.getString(contentResolver, Secure.ANDROID_ID)
    }

    /**
     * Reads Users/<id>/Name once. Any stored value marks a returning user and hands off to
     * checkSubscription. A missing value reveals the name modal and schedules the first write of
     * the user's details.
     */
    private fun doesNameExist() {
        val mDatabase = Firebase.database
        val name = mDatabase.getReference("Users").child(getAndroidID()).child("Name")

        name.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val Name = dataSnapshot.getValue<String>()
                // The branch depends only on whether any value exists; the string read into Name
                // is only logged.
                if (dataSnapshot.value != null) {
                    Log.d(TAG, "User’s name is $Name")
                    checkSubscription()
                } else{
                    Log.d(TAG, "User does not have a name")
                    findViewById<MotionLayout>(R.id.layoutIntroLoader).transitionToEnd()

                    // Fades the loader out over 500 ms after a 500 ms delay, so it is gone at 1000
                    // ms, exactly when the modal begins its 1000 ms slide.
                    ObjectAnimator.ofFloat(
                        findViewById<MotionLayout>(R.id.layoutIntroLoader),
                        "alpha",
                        0.0f
                    ).run {
                        duration = 500
                        startDelay = 500
                        start()
                    }

                    ObjectAnimator.ofFloat(
                        findViewById<ConstraintLayout>(R.id.layoutModal),
                        "translationY",
                        0.0f
                    ).run {
                        duration = 1000
                        // AnticipateOvershootInterpolator makes the modal move backward first and
                        // overshoot 0 before settling.
                        interpolator = AnticipateOvershootInterpolator()
                        startDelay = 1000
                        start()
                    }

                    // Give the geolocation request time to finish before storing the user's details
                    val timer = Timer("Geolocation", false)
                    // The task runs on the Timer's own background thread, not the main thread. If
                    // the geolocation response has not arrived within 3000 ms, the location fields
                    // get whatever Constants holds at that moment.
                    timer.schedule(3000) {
                        val database = mDatabase.getReference("Users").child(getAndroidID())
                        database.child("AndroidID").setValue(getAndroidID())
                        database.child("AppVersion").setValue("3.10")
                        database.child("City").setValue(Constants.CITY)
                        database.child("Continent").setValue(Constants.CONTINENT)
                        database.child("Country").setValue(Constants.COUNTRY)
                        database.child("Currency").setValue(Constants.CURRENCY)
                        database.child("Handset").setValue(getHandset())
                        database.child("InstallationDate").setValue(getDateTime())
                        database.child("IP").setValue(Constants.IP)
                        database.child("ISP").setValue(Constants.ISP)
                        database.child("Latitude").setValue(Constants.LATITUDE)
                        database.child("Longitude").setValue(Constants.LONGITUDE)
                        database.child("OSVersion").setValue("Android ${Build.VERSION.RELEASE}")
                        database.child("Region").setValue(Constants.REGION)
                        // Writing "no" means that once a name is also saved, a later launch goes
                        // through checkSubscription to FreeFullAccessActivity.
                        database.child("Subscription").setValue("no")
                        database.child("Timezone").setValue(Constants.TIMEZONE)
                        database.child("Zip").setValue(Constants.ZIP)
                        Log.d(TAG, "Geolocation + user data saved")
                        // The timer was created with isDaemon false, so cancelling after its
                        // single run is what lets its thread end.
                        timer.cancel()
                    }
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d(TAG, "Failed to read value", error.toException())
            }
        })
    }

    /**
     * Unlike the name lookup, this keeps a live listener on Users/<id>/Subscription. Only "yes"
     * and "no" navigate, and each removes the listener first so a later change does not launch a
     * second screen. A missing value or any other value leaves the listener attached, so a later
     * change to the node is still acted on.
     */
    private fun checkSubscription() {
        val mDatabase = Firebase.database
        val activateState = mDatabase.getReference("Users")
                .child(getAndroidID())
                .child("Subscription")

        activateState.addValueEventListener(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.value != null) {
                    if (dataSnapshot.value == "yes") {
                        activateState.removeEventListener(this)
                        startActivity(Intent(this@IntroActivity, MainActivity::class.java))
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back does not return to the intro.
                        finishAffinity()
                    } else if (dataSnapshot.value == "no") {
                        activateState.removeEventListener(this)
                        startActivity(Intent(this@IntroActivity, FreeFullAccessActivity::class.java))
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        finishAffinity()
                    }
                } else{
                    Log.d(TAG,"Subscription parameter does not exist for this user")
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d(TAG, "Failed to read value", error.toException())
            }
        })
    }

    /**
     * Fetches the location of the device's public IP as JSON and copies it into the shared
     * Constants fields, which the timer in doesNameExist and saveName read later. Nothing is
     * assigned unless status is "success".
     */
    private fun getGeolocation(){
        val queue = Volley.newRequestQueue(this)

        val jsonObjectRequest = object : JsonObjectRequest(Request.Method.GET,
                "http://ip-api.com/json/?fields=status,message,continent,country,countryCode,region,regionName,city,zip,lat,lon,timezone,currency,isp,org,as,query",
                null,
                Response.Listener { response ->
                    try {
                        if (response.getString("status") == "success") {
                            // getString and getDouble throw JSONException on an absent key, so
                            // assignments stop at the first missing field while those before it
                            // stay set.
                            Constants.CITY = response.getString("city")
                            Constants.CONTINENT = response.getString("continent")
                            Constants.COUNTRY = response.getString("country")
                            Constants.CURRENCY = response.getString("currency")
                            // The service reports the caller's IP address in the "query" field.
                            Constants.IP = response.getString("query")
                            Constants.ISP = response.getString("isp")
                            Constants.LATITUDE = response.getDouble("lat")
                            Constants.LONGITUDE = response.getDouble("lon")
                            Constants.REGION = response.getString("regionName")
                            Constants.TIMEZONE = response.getString("timezone")
                            Constants.ZIP = response.getString("zip")

                            Log.d(TAG, "City: ${Constants.CITY}")
                            Log.d(TAG, "Continent: ${Constants.CONTINENT}")
                            Log.d(TAG, "Country: ${Constants.COUNTRY}")
                            Log.d(TAG, "Currency: ${Constants.CURRENCY}")
                            Log.d(TAG, "IP: ${Constants.IP}")
                            Log.d(TAG, "ISP: ${Constants.ISP}")
                            Log.d(TAG, "Latitude: ${Constants.LATITUDE}")
                            Log.d(TAG, "Longitude: ${Constants.LONGITUDE}")
                            Log.d(TAG, "Region: ${Constants.REGION}")
                            Log.d(TAG, "Timezone: ${Constants.TIMEZONE}")
                            Log.d(TAG, "Zip: ${Constants.ZIP}")
                        }
                    }
                    catch(e: JSONException){}
                },
                Response.ErrorListener{
                    Log.d(TAG, "Failed to fetch data.")
                }) {

            // Replaces Volley's default header map with this single User-agent header.
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-agent"] = "java-ipapi-client"
                return headers
            }
        }
        queue.add(jsonObjectRequest)
    }

    /**
     * Avoids repeating the maker in the name. Manufacturer "Maker" with model "Maker M1" gives
     * "Maker M1", and model "M1" also gives "Maker M1". The prefix test is case-sensitive, so
     * model "maker M1" gives "Maker maker M1".
     */
    fun getHandset(): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    /**
     * Formats the current moment in the Asia/Calcutta zone regardless of the device's zone, as
     * day, short month name, year and 12-hour time with AM/PM. Month names follow the default
     * locale.
     */
    fun getDateTime(): String? {
        val c = Calendar.getInstance()
        c.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        return SimpleDateFormat("dd MMM yyyy, h:mm a").apply { timeZone = c.timeZone }.format(c.time)
    }

    /**
     * Validates the typed name, then stores it, reports the install and opens
     * FreeFullAccessActivity.
     */
    private fun saveName() {
        val usersName = findViewById<TextInputEditText>(R.id.editName).text.toString()

        if(usersName.trim().isEmpty()) {
            findViewById<TextInputEditText>(R.id.editName).error = "Please enter your name to continue"
            findViewById<TextInputEditText>(R.id.editName).requestFocus()
        } else if (usersName.length < 3) {
            findViewById<TextInputEditText>(R.id.editName).error = "Your name must consist of at least 3 characters"
            findViewById<TextInputEditText>(R.id.editName).requestFocus()
        } else {
            val mDatabase = Firebase.database
            val userNameReference = mDatabase.getReference("Users")
                    .child(getAndroidID())
                    .child("Name")

            // The snapshot is never inspected. The name is written and the flow continues as soon
            // as the one-time read returns.
            userNameReference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    userNameReference.setValue(usersName)
                    Log.d(TAG, "User’s name added to the database")

                    // Location values are read from Constants now, so they reflect the geolocation
                    // response only if it has already arrived.
                    val country = Constants.COUNTRY
                    val appVersion = "3.10"
                    val city = Constants.CITY
                    val region = Constants.REGION
                    val zip = Constants.ZIP
                    val continent = Constants.CONTINENT
                    val timezone = Constants.TIMEZONE
                    val currency = Constants.CURRENCY
                    val androidID = getAndroidID()
                    val handset = getHandset()
                    val osVersion = "Android ${Build.VERSION.RELEASE}"
                    val ip = Constants.IP
                    val isp = Constants.ISP

                    // getHandset is declared nullable, so the install report is sent only when it
                    // returns a value. Navigation below happens either way.
                    if(handset != null){
                        shootInstallationEmail(usersName,
                                country,
                                appVersion,
                                city,
                                region,
                                zip,
                                continent,
                                timezone,
                                currency,
                                androidID,
                                handset,
                                osVersion,
                                ip,
                                isp
                        )
                    }

                    // Navigation waits for neither the name write nor the POST to complete.
                    startActivity(Intent(this@IntroActivity, FreeFullAccessActivity::class.java))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finishAffinity()
                }

                override fun onCancelled(error: DatabaseError) {
                    Log.d(TAG, "Failed to read value", error.toException())
                }
            })
        }
    }

    /**
     * Sends the name, location and device details as one URL-encoded form POST. The response body
     * is ignored, and failures are only logged.
     */
    fun shootInstallationEmail(usersName: String,
                               country: String,
                               appVersion: String,
                               city: String,
                               region: String,
                               zip: String,
                               continent: String,
                               timezone: String,
                               currency: String,
                               androidID: String,
                               handset: String,
                               osVersion: String,
                               ip: String,
                               isp: String
    ) {

        val request = object: StringRequest(Request.Method.POST, "https://installs.example/mailers/new-install.php",
                Response.Listener{ },
                Response.ErrorListener{ Log.d(TAG, "Error shooting our email") }) {

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded"
            }

            // Volley encodes this map as the request body in the content type above, with each
            // value under the key shown.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["name"] = usersName
                params["country"] = country
                params["appVersion"] = appVersion
                params["city"] = city
                params["region"] = region
                params["zip"] = zip
                params["continent"] = continent
                params["timezone"] = timezone
                params["currency"] = currency
                params["androidID"] = androidID
                params["handset"] = handset
                params["osVersion"] = osVersion
                params["ip"] = ip
                params["isp"] = isp
                return params
            }
        }
        // Each call builds a new request queue rather than reusing the one from getGeolocation.
        Volley.newRequestQueue(this).add(request)
    }

    companion object{
        /**
         * Tag shared by every log line in this activity.
         */
        private const val TAG = "ActivityIntro"
    }
}
