/*
 * Supplies a connection's peer certificates on demand, casting each to X509Certificate; it needs a
 * non-null handshake.
 */
package app.net.pool

import java.security.cert.X509Certificate

class PeerCertificatesLoader(
    private val connection: RealConnection
): Function0<List<X509Certificate>> {
    override fun invoke(): List<X509Certificate> {
        return connection.handshake!!.peerCertificates.map { it as X509Certificate }
    }
}
