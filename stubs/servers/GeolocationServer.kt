/*
 * Stand-in for the geolocation service at ip-api.com, which can't be reached here. It answers
 * GET /json/ on 127.0.0.1:80, where the start and the tests map ip-api.com, as the service does:
 * status "success", the caller's address as query, and the place in geolocation.properties beside
 * this file, since nothing here can locate an address.
 */
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Properties
import org.json.JSONObject

object GeolocationServer {
    fun start(): HttpServer {
        val place = Properties()
        File("stubs/servers/geolocation.properties").reader().use { place.load(it) }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0)
        server.createContext("/json/") { exchange ->
            val answer = JSONObject().put("status", "success").put("query", exchange.remoteAddress.address.hostAddress)
            for (name in place.stringPropertyNames()) {
                val value = place.getProperty(name)
                answer.put(name, if (name == "lat" || name == "lon") value.toDouble() else value)
            }
            val body = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }
}
