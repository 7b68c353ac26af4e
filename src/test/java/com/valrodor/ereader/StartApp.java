package com.valrodor.ereader;

import android.content.Intent;

import com.telvodex.commonlibrary.utils.ExampleIntercepter;
import com.valrodor.ereader.activities.CurriculumActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example: Robolectric stands in for the device. It launches the app (with
 * -Dextras='{"title":...}' as launch extras), then performs each line of the -Dscript file as
 * the page or the device would, printing after each what the app did. -Dapi=URL points the
 * app's API client at that base URL (the stand-in of stubs/) once the app is up.
 *
 * mvn -q test -Dtest=StartApp -Dscript=my-calls.txt [-Dapi=http://localhost:PORT/ACEApi/]
 *
 * Script lines (README.md lists them): "call NAME CALLBACK JSON", "toast TEXT", "notify JSON",
 * "window URL", "close", "back", "fontscale N", "network off|on", "downloads", "get PATH [RANGE]";
 * "{root}" stands for the app's files folder, "#" starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurriculumActivity.class);
        for (Map.Entry<String, String> extra : extras(System.getProperty("extras", "{}")).entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        Host host = Host.start(intent);
        String api = System.getProperty("api");
        if (api != null && !api.isEmpty()) {
            ExampleIntercepter.getIntercepter().get().setInterceptor(api);
        }
        print(host);
        String script = System.getProperty("script");
        if (script != null && !script.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(script))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                line = line.replace("{root}", host.activity.getDir("files", 0).getAbsolutePath());
                System.out.println("> " + line);
                perform(host, line);
                print(host);
            }
        }
        host.close();
    }

    private static void perform(Host host, String line) throws Exception {
        String[] words = line.split(" ", 4);
        switch (words[0]) {
            case "call":
                host.call(words[1], words[2], words.length > 3 ? words[3] : "{}");
                break;
            case "downloads":
                host.downloads();
                break;
            case "get":
                host.get(words[1], words.length > 2 ? words[2] : null);
                break;
            case "toast":
                host.toast(line.substring("toast ".length()));
                break;
            case "notify":
                host.notify(extras(line.substring("notify ".length())));
                break;
            case "window":
                host.window(words[1]);
                break;
            case "close":
                host.closeWindow();
                break;
            case "back":
                host.back();
                break;
            case "fontscale":
                host.fontScale(Float.parseFloat(words[1]));
                break;
            case "network":
                host.network(words[1].equals("on"));
                break;
            default:
                System.out.println("unknown action: " + words[0]);
        }
    }

    private static Map<String, String> extras(String json) throws Exception {
        JSONObject object = new JSONObject(json.isEmpty() ? "{}" : json);
        Map<String, String> extras = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            extras.put(key, object.getString(key));
        }
        return extras;
    }

    private static void print(Host host) {
        for (String event : host.events()) {
            System.out.println(event);
        }
    }
}
