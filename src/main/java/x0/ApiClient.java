package x0;

import retrofit2.Retrofit;

/**
 * Holds the shared Retrofit client. The Java system property "app.server" (e.g.
 * http://127.0.0.1:8090), when set, replaces the scheme, host and port of every server address.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static String url(String address) {
        String server = System.getProperty("app.server");
        return server == null ? address : address.replaceFirst("^[a-z]+://[^/]+", server);
    }
}
