package com.talleza.lcd;

import android.widget.VideoView;

import com.talleza.lcd.activity.MainActivity;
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
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.FileServer;
import standin.ParkingServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads on the 17-inch screen: pictures that arrive while a tip shows play once it is gone; videos
 * play one after another, pause under a tip and go on after it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class Ads17Test {
    /** The head of an MP4 file (an ftyp box); the host's VideoView takes any file. */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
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
    public void picturesAfterTheTipAndVideosInTurn() throws Exception {
        http = new FileServer(0, served.getRoot()).start();
        String a = AdsTest.png(served, http, "a.png", 3, 2);
        String base = "http://127.0.0.1:" + http.port() + "/";
        Files.write(new File(served.getRoot(), "v1.mp4").toPath(), MP4);
        Files.write(new File(served.getRoot(), "v2.mp4").toPath(), MP4);
        server = ParkingServer.bs(15799, 15800).start();
        MainActivity main = Host.mainScreen(server, MainActivity.class);
        assertEquals(asList(), Shown.lines());

        server.command("3001 Tip");
        assertTrue(Shown.until(5000, "Tip"));
        server.command("9011 1" + a);
        assertTrue(Host.runUntil(10000, () -> AdsTest.files(Inc.getAdPicDir()).size() == 1));
        Host.run(1000);
        assertEquals(asList("[TipsDialog]", "Tip"), Shown.lines());
        server.command("3001 |");
        String pic = "[ad " + AdsTest.files(Inc.getAdPicDir()).get(0) + "]";
        assertTrue(Shown.until(5000, pic));
        assertEquals(asList(pic), Shown.lines());

        server.command("9011 2" + base + "v1.mp4|2" + base + "v2.mp4");
        assertTrue(Host.runUntil(10000, () -> AdsTest.files(Inc.getAdVideoDir()).size() == 2
                && Shown.lines().size() == 1 && Shown.lines().get(0).startsWith("[video ")));
        assertEquals(asList(), AdsTest.files(Inc.getAdPicDir()));
        List<String> videos = AdsTest.files(Inc.getAdVideoDir());
        ShadowVideoView video = shadowOf((VideoView) main.findViewById(R.id.vv_adVideo));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        String first = Shown.lines().get(0);
        // The host plays the video to its end: the other one follows.
        video.getOnCompletionListener().onCompletion(null);
        Host.run(200);
        String second = Shown.lines().get(0);
        assertTrue(second, !second.equals(first) && videos.contains(second.substring(7, second.length() - 1)));

        server.command("3001 Tip");
        assertTrue(Shown.until(5000, "Tip"));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        server.command("3001 |");
        assertTrue(Shown.gone(5000, "Tip"));
        assertTrue(Host.runUntil(2000, () -> video.getCurrentVideoState() == ShadowVideoView.START));
        assertEquals(asList(second), Shown.lines());
    }
}
