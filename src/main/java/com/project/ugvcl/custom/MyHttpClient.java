/*
 * Builds an Apache HttpClient with 30-second connect and read timeouts that sends https on port
 * 443 and http on port 80 through a thread-safe connection manager. If any step throws, it falls
 * back to a basic client built on the same timeout parameters.
 */
package com.project.ugvcl.custom;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class MyHttpClient
{
    public static HttpClient getNewHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        try {
            // The value is in milliseconds, so 30000 gives thirty seconds each for connecting and
            // for waiting on socket reads.
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);

            SchemeRegistry registry = new SchemeRegistry();
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();

            // https goes through the SSL socket factory on port 443, http through plain sockets on 80.
            registry.register(new Scheme("https", socketFactory, 443));
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            // The thread-safe manager pools connections, so one returned client can be shared
            // across threads.
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params,
                    registry);
            return new DefaultHttpClient(manager, params);
        } catch (Exception e) {
            // This client keeps the timeouts but uses its default scheme registry and connection
            // manager in place of the ones set up above.
            return new DefaultHttpClient(params);
        }
    }
}
