// Stands in for OkHttp's TlsVersion (renamed): the TLS/SSL protocol versions.
package tls

/**
 * Lacks OkHttp's javaName.
 */
enum class TlsProtocol {
    TLS_1_3,
    TLS_1_2,
    TLS_1_1,
    TLS_1_0,
    SSL_3_0
}
