/*
 * Checks the app's local web server through Host.get, which reports the status, content type and
 * byte count for a path and an optional Range header.
 */
package com.valrodor.ereader;

import android.content.Intent;

import com.valrodor.ereader.activities.CurriculumActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Files are written under the activity's files folder and requested by absolute path, while the
 * index comes from the packaged assets.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    @Test
    public void servesTheAssetsDownloadedFilesAndByteRangesOfAudio() throws Exception {
        Host host = Host.start(new Intent(RuntimeEnvironment.getApplication(), CurriculumActivity.class));
        try {
            File audio = new File(host.activity.getDir("files", 0), "cdn/projects/p1/audio.mp3");
            audio.getParentFile().mkdirs();
            Files.write(audio.toPath(), new byte[5000]);
            File page = new File(host.activity.getDir("files", 0), "Demo/page.html");
            page.getParentFile().mkdirs();
            Files.write(page.toPath(), new byte[42]);
            File spaced = new File(host.activity.getDir("files", 0), "Demo/my page.html");
            Files.write(spaced.toPath(), new byte[7]);
            String index = "/android_asset/dist/curriculum-app/index.html";

            assertEquals("get: " + index + " -> 200 text/html 309 bytes", host.get(index, null));
            assertEquals("get: " + page + " -> 200 text/html 42 bytes", host.get(page.getPath(), null));
            // Spaces are sent as %20 and must be decoded to find the file.
            String spacedPath = spaced.getPath().replace(" ", "%20");
            assertEquals("get: " + spacedPath + " -> 200 text/html 7 bytes", host.get(spacedPath, null));
            assertEquals("get: " + audio + " -> 200 audio/mpeg 5000 bytes", host.get(audio.getPath(), null));
            // Ranges are inclusive, so 100-199 gives 100 bytes. An open end runs to the last byte,
            // so 5000 - 4100 gives 900. Both answer 206.
            assertEquals("get: " + audio + " -> 206 audio/mpeg 100 bytes", host.get(audio.getPath(), "bytes=100-199"));
            assertEquals("get: " + audio + " -> 206 audio/mpeg 900 bytes", host.get(audio.getPath(), "bytes=4100-"));
        } finally {
            host.close();
        }
    }
}
