/*
 * Holds process-wide mutable location and network fields that start empty or zero until other code
 * assigns them.
 */
package com.lanrotix.quickreads

object Constants {
    var ISP: String = ""
    var IP: String = ""
    var LATITUDE: Double = 0.0
    var LONGITUDE: Double = 0.0
    var CITY: String = ""
    var REGION: String = ""
    var CONTINENT: String = ""
    var ZIP: String = ""
    var COUNTRY: String = ""
    var CURRENCY: String = ""
    var TIMEZONE: String = ""
}
