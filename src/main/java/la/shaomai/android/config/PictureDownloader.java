/*
 * Picasso downloader that rewrites each picture url through ServerConfig.route before opening the
 * connection.
 */
package la.shaomai.android.config;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Picasso's downloads, of any host, go to the server ServerConfig names. */
public class PictureDownloader extends UrlConnectionDownloader {
    public PictureDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection openConnection(Uri path) throws IOException {
        // The url is trimmed first. route then replaces the scheme and host with SERVER and keeps
        // the path and query, so a picture at path /a/b.jpg on any host loads from SERVER plus
        // /a/b.jpg. Urls that don't start with http pass through unchanged.
        return super.openConnection(Uri.parse(ServerConfig.route(path.toString().trim())));
    }
}
