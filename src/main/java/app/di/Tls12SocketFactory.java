/*
 * Wraps another SSLSocketFactory so that each SSLSocket it creates has TLSv1.2 as its only enabled
 * protocol. Each createSocket overload forwards its arguments unchanged to the delegate and passes
 * the result through enableTls12. The cipher suite queries go straight to the delegate. The
 * wrapper holds no state besides the delegate and a constant protocol array.
 */
package app.di;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Enables TLS v1.2 when creating SSLSockets.
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    private static final String[] TLS_PROTOCOLS = {"TLSv1.2"};

    final SSLSocketFactory delegate;

    public Tls12SocketFactory(final SSLSocketFactory base) {
        this.delegate = base;
    }

    /**
     * setEnabledProtocols replaces the whole enabled list, so any other version the delegate had
     * enabled is switched off. It throws IllegalArgumentException if TLSv1.2 is not supported.
     * Non-SSL sockets are returned untouched.
     */
    private Socket enableTls12(final Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }

        return socket;
    }

    @Override
    public Socket createSocket(
            final Socket socket,
            final String host,
            final int port,
            final boolean autoClose) throws IOException {

        // This overload layers TLS over an already connected socket; autoClose is passed through
        // so the delegate decides whether closing the SSL socket also closes the underlying one.
        return enableTls12(
                delegate.createSocket(socket, host, port, autoClose)
        );
    }

    @Override
    public Socket createSocket(
            final String host,
            final int port) throws IOException {

        return enableTls12(
                delegate.createSocket(host, port)
        );
    }

    @Override
    public Socket createSocket(
            final String host,
            final int port,
            final InetAddress localHost,
            final int localPort) throws IOException {

        return enableTls12(
                delegate.createSocket(host, port, localHost, localPort)
        );
    }

    @Override
    public Socket createSocket(
            final InetAddress host,
            final int port) throws IOException {

        return enableTls12(
                delegate.createSocket(host, port)
        );
    }

    @Override
    public Socket createSocket(
            final InetAddress address,
            final int port,
            final InetAddress localAddress,
            final int localPort) throws IOException {

        return enableTls12(
                delegate.createSocket(address, port, localAddress, localPort)
        );
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
