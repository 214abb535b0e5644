package la.shaomai.android.config;

import android.net.Uri;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Zone;

/**
 * Server address: every request of the app goes to SERVER, whatever host the code wrote, and so do
 * the picture uploads. The setting is the system property shaomai.server; the start and the
 * tests set it.
 */
public class ServerConfig {
    public static String SERVER;
    public static String BASE_URL;
    /** Upload token of the picture store (access key, sign, policy with scope and deadline). */
    public static String UPLOAD_TOKEN = System.getProperty("shaomai.upload.token",
            "shaomai:local:eyJzY29wZSI6InNoYW9tYWkiLCJkZWFkbGluZSI6NDEwMjQ0NDgwMH0=");

    static {
        setServer(System.getProperty("shaomai.server", "http://127.0.0.1:8020"));
    }

    public static void setServer(String server) {
        SERVER = server;
        BASE_URL = server + "/App";
    }

    /** Points a url of any host at SERVER, keeping its path and query. */
    public static String route(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        int start = url.indexOf("//") + 2;
        int path = url.indexOf('/', start);
        return SERVER + (path < 0 ? "/" : url.substring(path));
    }

    /** The upload settings: form uploads go to SERVER. */
    public static Configuration uploadConfig() {
        Uri server = Uri.parse(SERVER);
        return new Configuration.Builder().zone(new Zone(server.getHost(), server.getHost(), server.getHost()))
                .upPort(server.getPort()).build();
    }
}
