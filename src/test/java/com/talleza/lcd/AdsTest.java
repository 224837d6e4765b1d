package com.talleza.lcd;

import com.talleza.lcd.activity.Inch7Activity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.FileServer;
import standin.ParkingServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The idle screen's default picture, and the pictures of 0x9011 downloaded and played in turn (7-inch). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class AdsTest {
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

    /** Writes a w x h PNG into the served folder and returns its address. */
    static String png(TemporaryFolder served, FileServer http, String name, int w, int h) throws Exception {
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", new File(served.getRoot(), name));
        return "http://127.0.0.1:" + http.port() + "/" + name;
    }

    /** The files of an ad folder, sorted. */
    static List<String> files(String dir) {
        String[] names = new File(dir).list();
        Arrays.sort(names);
        return asList(names);
    }

    @Test
    public void defaultPictureThenDownloadedPicturesInTurn() throws Exception {
        http = new FileServer(0, served.getRoot()).start();
        String a = png(served, http, "a.png", 3, 2);
        String b = png(served, http, "b.png", 2, 3);
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, Inch7Activity.class);
        assertEquals(asList("[ad def_ad_1_7c]"), Shown.lines());

        server.command("9011 1" + a + "|1" + b);
        assertTrue(Host.runUntil(10000, () -> files(Inc.getAdPicDir()).size() == 2 && !Shown.lines().contains("[ad def_ad_1_7c]")));
        List<String> pics = files(Inc.getAdPicDir());
        String first = Shown.lines().get(0);
        assertTrue(first, asList("[ad " + pics.get(0) + "]", "[ad " + pics.get(1) + "]").contains(first));
        String second = "[ad " + pics.get(pics.indexOf(first.substring(4, first.length() - 1)) == 0 ? 1 : 0) + "]";
        assertTrue(Shown.until(12000, second));
        assertTrue(Shown.until(12000, first));

        // A new list replaces the old pictures.
        server.command("9011 1" + a);
        assertTrue(Host.runUntil(10000, () -> files(Inc.getAdPicDir()).size() == 1 && !pics.contains(files(Inc.getAdPicDir()).get(0))));
        assertTrue(Shown.until(5000, "[ad " + files(Inc.getAdPicDir()).get(0) + "]"));
    }
}
