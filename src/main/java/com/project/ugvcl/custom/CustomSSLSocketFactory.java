package com.project.ugvcl.custom;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.SchemeSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpParams;

/**
 * Socket factory that builds its sockets from its own TLS context instead of the one held by the
 * parent class.
 */
public class CustomSSLSocketFactory extends SSLSocketFactory implements
        SchemeSocketFactory
{
    public final SSLContext sslContext = SSLContext.getInstance("TLS");

    public CustomSSLSocketFactory(X509HostnameVerifier hostnameVerifier)
            throws UnrecoverableKeyException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException {
        // The verifier also goes to the parent as text through string concatenation, where it is
        // an unused keystore password; it is installed below, and a null one keeps the default.
        super(null, hostnameVerifier + "");
        if (hostnameVerifier != null)
            setHostnameVerifier(hostnameVerifier);

        // Null key managers, trust managers and random source make the context use the platform
        // defaults for each.
        this.sslContext.init(null, null, null);
    }

    // Connecting is not handled by this factory; no socket is returned.
    @Override
    public Socket connectSocket(Socket socket,
            InetSocketAddress remoteAddress, InetSocketAddress localAddress,
            HttpParams params) throws IOException, UnknownHostException,
            ConnectTimeoutException {
        return null;
    }

    @Override
    public Socket createSocket(HttpParams params) throws IOException {
        // Both createSocket overloads return an unconnected socket; the params argument is not
        // used.
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

}
