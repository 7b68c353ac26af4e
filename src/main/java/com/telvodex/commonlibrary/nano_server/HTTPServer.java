/*
 * Serves local content over HTTP through NanoHTTPD, listening as soon as it is constructed. serve
 * decodes the request path, takes a MIME type from its extension, and reads either a file under
 * the app's private "files" directory (paths containing the package name) or an APK asset (paths
 * containing "android_asset"). Files under the two content directory markers are streamed in
 * chunks, and audio or video among them goes through serveAudioFile for byte-range handling. A
 * missing file yields 404.
 */
package com.telvodex.commonlibrary.nano_server;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class HTTPServer extends NanoHTTPD {
    private static final String TAG = HTTPServer.class.getSimpleName();

    public static final String HTM = "";
    public static final String HTML = "";
    public static final String VIDEO = "";
    public static final String JPG = "jpg";
    public static final String JPEG = "jpeg";
    public static final String JS = "js";
    public static final String JSON = "json";
    public static final String PNG = "png";
    public static final String woff2 = "woff2";

    /**
     * Both markers are matched as substrings of the absolute file path to choose streamed rather
     * than fixed-length delivery.
     */
    private final String RCF_DIRECTORY = "cdn/projects";
    private final String EPUB_DIRECTORY = "macmillanXHotspotMapping";

    /**
     * Supplies the package name, the private directory and the asset manager used by serve.
     */
    private Activity activity;

    public HTTPServer(Activity activity, int port) {
        super(port);
        this.activity = activity;
        try {
            // A start failure is only logged, so the object still exists but does not listen; the
            // second argument false runs the listener on a non-daemon thread.
            start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            Log.e(TAG, "Running! Point your browsers to " + "http://localhost:" + port + "/");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Cannot start server");
        }
    }

    /**
     * Reports the port the socket actually bound, which differs from the requested one when 0 was
     * passed.
     */
    public int getPortNumber() {
        return getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response = null;
        try {
            /*
             *  URLEncoder writes spaces as "+", which the URI would keep as "+", so they
             *  are replaced with "%20" before the path is decoded again.
             */
            URI uri = new URI(URLEncoder.encode(session.getUri(), "UTF-8").replace("+", "%20"));
            // For example "/a b.mp3" is encoded to "%2Fa+b.mp3", becomes "%2Fa%20b.mp3", and
            // getPath decodes it back to "/a b.mp3".
            String uriPath = uri.getPath();

            String mimeType = getMimeTypeForFile(uriPath);

            if (uriPath.contains(activity.getPackageName())) {
                File file = new File(uriPath);
                // Canonicalising resolves ".." and symbolic links, so a path that leaves the
                // private directory gets null; the appended separator stops a sibling such as
                // "files2" from matching the prefix.
                if (!file.getCanonicalPath().startsWith(activity.getDir("files", Context.MODE_PRIVATE).getCanonicalPath() + File.separator)) {
                    return null;
                }
                // The stream is opened before the existence checks, so a missing file throws
                // FileNotFoundException and ends in the 404 below.
                FileInputStream fileInputStream = new FileInputStream(file);

                if (file.isDirectory() && file.exists()) {
                    return null;
                }

                if (file.exists()) {
                    if (file.getAbsolutePath().contains(RCF_DIRECTORY)
                            || file.getAbsolutePath().contains(EPUB_DIRECTORY)) {
                        // Media goes through range parsing so players can seek; other content
                        // files are sent chunked without a length.
                        if (mimeType.contains("audio") || mimeType.contains("video")) {
                            response = serveAudioFile(session, mimeType, fileInputStream, uriPath);
                        } else {
                            response = newChunkedResponse(Status.OK, mimeType, fileInputStream);
                        }
                    } else {
                        // Files outside the content markers are sent with their full length and
                        // advertise byte ranges.
                        response = newFixedLengthResponse(Status.OK, mimeType, fileInputStream, file.length());
                        response.addHeader("Accept-Ranges", "bytes");
                    }
                }
                response.addHeader("Content-type", mimeType);
            } else if (uriPath.contains("android_asset")) {
                // Leaves an asset-relative name, e.g. "/android_asset/js/app.js" becomes
                // "js/app.js".
                uriPath = uriPath.replace("/android_asset/", "");
                InputStream inputStream = activity.getAssets().open(uriPath);
                response = newFixedLengthResponse(Status.OK, mimeType, inputStream, -1);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            response = newFixedLengthResponse(Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure other than a missing file returns whatever response was built so far, null
        // if none.
        return response;
    }

    /**
     * Handles a single "bytes=start-end" range against one already opened stream.
     */
    private Response serveAudioFile(IHTTPSession session, String mimeType, InputStream inputStream, String path) {
        Response res;
        try {
            long startFrom = 0;
            long endAt = -1;
            String range = session.getHeaders().get("range");
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        // minus must be above 0, so a suffix range such as "bytes=-500" leaves
                        // startFrom 0 and endAt -1; for "bytes=100-" startFrom becomes 100 before
                        // the empty end fails to parse, leaving endAt -1.
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            // The total length comes from available() on the freshly opened, unread stream.
            long fileLen = inputStream.available();
            if (range != null && startFrom >= 0) {
                // A start at or past the end gets 416 with a Content-Range of "bytes 0-0/length".
                if (startFrom >= fileLen) {
                    res = createResponse(Status.RANGE_NOT_SATISFIABLE, mimeType, inputStream);
                    res.addHeader("Content-Range", "bytes 0-0/" + fileLen);
                } else {
                    if (endAt < 0) {
                        endAt = fileLen - 1;
                    }
                    // With fileLen 1000 and "bytes=200-499", newLen is 300 and Content-Range is
                    // "bytes 200-499/1000"; an open end becomes 999.
                    long newLen = endAt - startFrom + 1;
                    if (newLen < 0) {
                        newLen = 0;
                    }
                    // Skipping moves the stream to the first requested byte so the body starts
                    // there.
                    inputStream.skip(startFrom);
                    res = newFixedLengthResponse(Status.PARTIAL_CONTENT, mimeType, inputStream, newLen);
                    res.addHeader("Accept-Ranges", "bytes");
                    res.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);
                }
            } else {
                if ("".equals(session.getHeaders().get("if-none-match"))) {
                    res = createResponse(Status.NOT_MODIFIED, mimeType, inputStream);
                } else {
                    // Without a Range header the whole stream is sent chunked, with Content-Length
                    // set to the full size.
                    res = createResponse(Status.OK, mimeType, inputStream);
                    res.addHeader("Content-Length", "" + fileLen);
                }
            }
        } catch (IOException ioe) {
            // An I/O failure while reading the range yields 403.
            res = createResponse(Response.Status.FORBIDDEN, "text/plain",
                    inputStream);
        }
        return res;
    }

    /**
     * Every response built here is chunked and advertises byte ranges so clients can seek with
     * later requests.
     */
    private Response createResponse(Status status, String mimeType, InputStream inputStream) {
        Response resp = newChunkedResponse(status, mimeType, inputStream);
        resp.addHeader("Accept-Ranges", "bytes");
        return resp;
    }
}
