package com.talleza.lcd;

import com.talleza.lcd.activity.Inch32Activity;
import com.talleza.lcd.utils.Inc;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.FileServer;
import standin.ParkingServer;

import static org.junit.Assert.assertTrue;

/** Ads on the 32-inch screen in remote mode: AdPicFragment's default pictures, then the downloaded ones, in turn. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class Ads32Test {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private ParkingServer server;
    private FileServer http;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        if (http != null) {
            http.close();
        }
        Host.stop();
    }

    @Test
    public void adFragmentPlaysDefaultsThenTheDownloadedPictures() throws Exception {
        http = new FileServer(0, served.getRoot()).start();
        String a = AdsTest.png(served, http, "a.png", 3, 2);
        String b = AdsTest.png(served, http, "b.png", 2, 3);
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        Host.mainScreen(server, Inch32Activity.class);
        assertTrue(Shown.lines().contains("[AdPicFragment]"));
        assertTrue(Shown.until(12000, "[ad def_ad_1_32c]"));
        assertTrue(Shown.until(12000, "[ad def_ad_2_32c]"));

        server.command("9011 1" + a + "|1" + b);
        assertTrue(Host.runUntil(10000, () -> AdsTest.files(Inc.getAdPicDir()).size() == 2));
        List<String> pics = AdsTest.files(Inc.getAdPicDir());
        assertTrue(Shown.until(12000, "[ad " + pics.get(0) + "]"));
        assertTrue(Shown.until(12000, "[ad " + pics.get(1) + "]"));
        assertTrue(Shown.lines().contains("[AdPicFragment]"));
    }
}
