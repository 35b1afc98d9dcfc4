/*
 * Stand-in for the publisher's installation mailer at installs.example, which can't be reached here.
 * It takes the form POST of /mailers/new-install.php over HTTPS on 127.0.0.1:443, where the start
 * and the tests map installs.example (its key pair is made at build time, and the app trusts it
 * through javax.net.ssl.trustStore), composes the new-install message from the form's fields and
 * sends it by appending it to OUTBOX.
 */
package stubs

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object Mailer {
    val OUTBOX = File("target/outbox.txt")
    private val PASSWORD = "quickreads".toCharArray()

    fun start(): HttpsServer {
        val keys = KeyStore.getInstance("PKCS12")
        File("target/installs.p12").inputStream().use { keys.load(it, PASSWORD) }
        val keyManagers = KeyManagerFactory.getInstance("SunX509").apply { init(keys, PASSWORD) }.keyManagers
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }

        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/mailers/new-install.php") { exchange ->
            // Volley ends each field with '&'
            val fields = exchange.requestBody.reader().readText().split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val message = "To: installs@installs.example\nSubject: New QuickReads install by ${fields["name"]}\n\n" +
                fields.entries.joinToString("") { "${it.key}: ${it.value}\n" } + "\n"
            synchronized(this) { OUTBOX.appendText(message) }
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        return server
    }
}
