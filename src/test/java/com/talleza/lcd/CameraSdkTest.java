/*
 * Drives the camera SDK classes directly against a local camera, without the app, and checks each
 * call both by its return value and by the messages the camera records. Most tests open an SDK
 * through open, which sets a device-event callback first so that connection changes are logged in
 * events. Camera messages are read with await, where a zero timeout returns the next recorded
 * message or null, so a test can prove that a message came exactly once. Text commands to the
 * camera change how it answers, and tearDown closes the SDK, disconnects CamSdk and closes the
 * camera.
 */
package com.talleza.lcd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import bribera.CamSdk;
import bribera.LprResult;
import bribera.SDK;
import bribera.TFTPUtils;
import bribera.UpdateWBListBatch;
import bribera.struct.WhiteListItem;
import standin.Camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the camera SDK, called directly (plain Java, no app code joins these):
 * white-list and clock date checks, result parsing with its picture offsets, the fallback to
 * the binary channel on "unsupport cmd", reconnecting after missed keepalives, video, the TFTP
 * upgrade and white-list batch, and CamSdk.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CameraSdkTest {
    private Camera camera;
    private SDK sdk;
    private CamSdk cam;
    /**
     * Written from SDK callbacks while the test thread reads it, hence the synchronized list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        camera = new Camera().start();
    }

    @After
    public void tearDown() {
        // Both SDK objects are optional per test; the video test closes its SDK itself and sets
        // sdk to null so it is not closed twice.
        if (sdk != null) {
            sdk.GALVOVO_Close();
        }
        if (cam != null) {
            cam.ICE_CAMSDK_DisConnect();
        }
        camera.close();
    }

    private SDK open() {
        sdk = new SDK();
        // The callback is set before the device opens, so a connection event raised while opening
        // can be recorded.
        sdk.GALVOVO_SetDeviceEventCallBack((ip, type, a, b, c, d) -> events.add("device " + type));
        assertEquals(1, sdk.GALVOVO_OpenDevice("127.0.0.1"));
        return sdk;
    }

    private static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        // Checks the condition before the deadline and sleeps 50 ms between tries; a condition
        // that is already true returns at once without sleeping.
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void whiteListAndClockDatesAreCheckedBeforeTheyReachTheCamera() {
        open();
        // The same begin and end date with the end time one second later is accepted: a single
        // day, rising times, and a leap day in 2024.
        assertTrue(sdk.GALVOVO_WhiteListInsertItem_ByNumber("A1", "2024/02/29", "2024/02/29", "08:00:00", "08:00:01", "W", "r", null, null));
        assertEquals(Arrays.asList("2024/02/29", "08:00:00", "2024/02/29", "08:00:01", "W", "r"),
                Arrays.asList(camera.whiteList().get("A1")));
        String[][] refused = {
                {"2023/02/29", "2023/03/01", "08:00:00", "09:00:00", "W"}, // no Feb 29 in 2023
                {"2024/04/31", "2024/05/01", "08:00:00", "09:00:00", "W"},
                {"2024-01-01", "2024/05/01", "08:00:00", "09:00:00", "W"},
                {"2024/05/02", "2024/05/01", "08:00:00", "09:00:00", "W"}, // begins after it ends
                {"2024/05/01", "2024/05/01", "09:00:00", "09:00:00", "W"}, // times must rise
                {"2024/05/01", "2024/05/02", "08:00:00", "24:00:00", "W"},
                {"2024/05/01", "2024/05/02", "08:00:00", "09:00", "W"},
                {"2024/05/01", "2024/05/02", "08:00:00", "09:00:00", "X"}};
        // Each bad row is tried both as a new plate A2 and as an edit of the existing A1, and
        // neither call may succeed.
        for (String[] d : refused) {
            assertFalse(Arrays.toString(d), sdk.GALVOVO_WhiteListInsertItem_ByNumber("A2", d[0], d[1], d[2], d[3], d[4], null, null, null));
            assertFalse(Arrays.toString(d), sdk.GALVOVO_WhiteListEditItem_ByNumber("A1", d[0], d[1], d[2], d[3], d[4], null, null, null));
        }
        // February 29 in 2023 and June 31 are refused with 0; a valid leap-day time returns 1.
        assertEquals(0, sdk.GALVOVO_SyncTime(2023, 2, 29, 12, 0, 0));
        assertEquals(0, sdk.GALVOVO_SyncTime(2024, 6, 31, 12, 0, 0));
        assertEquals(1, sdk.GALVOVO_SyncTime(2024, 2, 29, 23, 59, 58));
        assertEquals("2024-2-29 23:59:58", camera.clock());
        // A successful sync leaves exactly one 25503 message on the normal channel, no 25505, and
        // one onvif message; each second await returning null shows there was no duplicate.
        assertNotNull(camera.await("normal", 25503, 0));
        assertNull(camera.await("normal", 25503, 0));
        assertNull(camera.await("normal", 25505, 0));
        assertNotNull(camera.await("onvif", 0, 0));
        assertNull(camera.await("onvif", 0, 0));
    }

    @Test
    public void aPlateResultReachesTheCallbackWithItsPicturesAtTheirOffsets() throws Exception {
        open();
        List<Object[]> got = Collections.synchronizedList(new ArrayList<>());
        // The callback copies both pictures out of the shared buffer by offset and length, so a
        // wrong offset shows up as wrong bytes.
        sdk.GALVOVO_SetLprResultCallback((ip, r, buf, fullOff, fullLen, plateOff, plateLen, x, y) ->
                got.add(new Object[]{r, Arrays.copyOfRange(buf, fullOff, fullOff + fullLen),
                        Arrays.copyOfRange(buf, plateOff, plateOff + plateLen)}));
        assertEquals(1, sdk.GALVOVO_RegLprEvent(true));
        // Registering for events makes the SDK ask the camera for results with needPic true.
        assertTrue(camera.await("result", 30101, 0).json().getBooleanValue("needPic"));
        // B2 goes on the white list first, so its result reports whitelist while C3 reports
        // normal.
        camera.command("add B2 2024/01/01 00:00:00 2030/12/31 23:59:59 W");
        camera.command("result B2 yellow 3000 600"); // three blocks
        camera.command("result C3 green 100 40"); // one block
        assertTrue(waitFor(5000, () -> got.size() == 2));
        LprResult r = (LprResult) got.get(0)[0];
        assertEquals("B2", r.getStrPlateNum());
        assertEquals("yellow", r.getStrPlateColor());
        assertEquals("whitelist", r.getStrBwList());
        assertEquals(3000, r.getiFullPicLen());
        assertEquals("normal", ((LprResult) got.get(1)[0]).getStrBwList());
        assertArrayEquals(camera.lastFullPicture(), (byte[]) got.get(1)[1]);
        assertArrayEquals(camera.lastPlatePicture(), (byte[]) got.get(1)[2]);
        // The three-block picture must keep lengths 3000 and 600, and its JPEG markers must land
        // in place: byte 1 of the full picture is D8 of the start marker, and the plate's byte 599
        // is D9 of the end marker, so the blocks were joined without shift.
        byte[] full = (byte[]) got.get(0)[1], plate = (byte[]) got.get(0)[2];
        assertEquals(3000, full.length);
        assertEquals(600, plate.length);
        assertEquals(0xD8, full[1] & 0xFF);
        assertEquals(0xD9, plate[599] & 0xFF);
    }

    @Test
    public void unsupportedCommandsFallBackToTheBinaryChannel() {
        open();
        // By default OpenGate uses only the normal channel: 24501 is sent and no ice 20581.
        assertEquals(1, sdk.GALVOVO_OpenGate());
        assertNotNull(camera.await("normal", 24501, 0));
        assertNull(camera.await("ice", 20581, 0));
        // Once the camera answers unsupport cmd, the same call sends 24501 and also ice 20581, and
        // still returns 1.
        camera.command("unsupport on");
        // These input levels are read back through GetIOState at the end.
        camera.command("io 0 1 0 1");
        assertEquals(1, sdk.GALVOVO_OpenGate());
        assertNotNull(camera.await("normal", 24501, 0));
        assertNotNull(camera.await("ice", 20581, 0));
        assertTrue(sdk.GALVOVO_WhiteListInsertItem_ByNumber("D4", "2024/01/01", "2030/12/31", "06:00:00", "22:00:00", "W", null, null, null));
        assertTrue(sdk.GALVOVO_WhiteListEditItem_ByNumber("D4", "2024/01/01", "2031/12/31", "06:00:00", "22:00:00", "B", null, null, null));
        // The edit goes out as ice 20753, and the find returns the edited end date and type B.
        assertNotNull(camera.await("ice", 20753, 0));
        WhiteListItem item = sdk.GALVOVO_WhiteListFindItem_ByNumber("D4");
        assertEquals(Arrays.asList("D4", "2024/01/01", "2031/12/31", "06:00:00", "22:00:00", "B"), Arrays.asList(item.getStrPlate(),
                item.getStrDateBegin(), item.getStrDateEnd(), item.getStrTimeBegin(), item.getStrTimeEnd(), item.getStrType()));
        assertNull(sdk.GALVOVO_WhiteListFindItem_ByNumber("E5"));
        assertTrue(sdk.GALVOVO_WhiteListDeleteItem_ByNumber("D4"));
        // Deleting a plate that is already gone returns false.
        assertFalse(sdk.GALVOVO_WhiteListDeleteItem_ByNumber("D4"));
        camera.command("add F6 2024/01/01 00:00:00 2030/12/31 23:59:59 W");
        assertTrue(sdk.GALVOVO_WhiteListDeleteAllItems());
        assertTrue(camera.whiteList().isEmpty());
        // Delete-all goes out as ice 20761 and also clears entries that were added on the camera.
        assertNotNull(camera.await("ice", 20761, 0));
        assertArrayEquals(new int[]{0, 1, 0, 1}, sdk.GALVOVO_GetIOState().nIOState);
        assertNotNull(camera.await("ice", 4165, 0));
    }

    @Test
    public void missedKeepalivesTakeTheCameraOfflineUntilItAnswersAgain() throws Exception {
        open();
        assertEquals(1, sdk.GALVOVO_RegLprEvent(true));
        // Messages from opening are cleared, so the awaits below only see what is sent after
        // reconnecting.
        camera.clear();
        camera.command("silent on");
        // With the camera silent, the SDK must report offline within 60 s and raise device event
        // 0.
        assertTrue(waitFor(60000, () -> !sdk.GALVOVO_GetStatus()));
        assertTrue(events.contains("device 0"));
        camera.command("silent off");
        assertTrue(waitFor(15000, () -> sdk.GALVOVO_GetStatus()));
        // On reconnect the SDK sends 30000 and registers its result events again with 30101, and
        // the last device event is 1.
        assertNotNull(camera.await("result", 30000, 5000));
        assertNotNull(camera.await("result", 30101, 5000)); // events registered again
        assertEquals("device 1", events.get(events.size() - 1));
    }

    @Test
    public void videoArrivesOverTheWebSocketOrElseOverHttp() throws Exception {
        int[] frames = {0};
        // One callback counts frames in both modes; two frames within 5 s is the pass mark.
        SDK.IMJpegCallback_Static video = (ip, data, len) -> frames[0]++;
        open().GALVOVO_SetMJpegallback_Static(video);
        assertTrue(waitFor(5000, () -> frames[0] >= 2));
        sdk.GALVOVO_Close();
        // After this camera command, video comes over HTTP instead of the WebSocket, so the SDK is
        // reopened.
        camera.command("video http");
        frames[0] = 0;
        open().GALVOVO_SetMJpegallback_Static(video);
        assertTrue(waitFor(5000, () -> frames[0] >= 2));
        // Closing on its own thread with a 10 s join turns a hang in the HTTP video thread into a
        // failed assertion instead of a stuck test.
        Thread close = new Thread(sdk::GALVOVO_Close);
        close.start();
        close.join(10000);
        assertFalse(close.isAlive()); // the HTTP video thread ends with the device
        assertFalse(sdk.GALVOVO_GetStatus());
        // Already closed, so tearDown must not close it again.
        sdk = null;
    }

    @Test
    public void tftpUpgradeAndWhiteListBatchReachTheCamera() throws Exception {
        File dir = Files.createTempDirectory("tftp").toFile();
        File bin = new File(dir, "fw.bin");
        byte[] image = new byte[1300];
        // A fixed seed gives the same 1300 bytes on every run.
        new java.util.Random(7).nextBytes(image);
        Files.write(bin.toPath(), image);
        // A plain file is sent under its own name, and the camera receives the exact bytes.
        assertEquals(1, new TFTPUtils("127.0.0.1", 69, 0, 0, 0).sendFile(bin.getPath()));
        Camera.Msg got = camera.await("tftp", 0, 1000);
        assertEquals("fw.bin", got.text);
        assertArrayEquals(image, got.body);
        // sendFile reports camera-side failures as codes: 2 after tftp flash and 3 after tftp
        // checksum; a missing local file gives 5, and after tftp ok sends return 1 again.
        camera.command("tftp flash");
        assertEquals(2, new TFTPUtils("127.0.0.1", 69, 0, 0, 0).sendFile(bin.getPath()));
        camera.command("tftp checksum");
        assertEquals(3, new TFTPUtils("127.0.0.1", 69, 0, 0, 0).sendFile(bin.getPath()));
        assertEquals(5, new TFTPUtils("127.0.0.1", 69, 0, 0, 0).sendFile(new File(dir, "none.bin").getPath()));
        camera.command("tftp ok");
        // a zip: the camera's web page chooses the entry (sensor, _DL/_TW and mac markers)
        camera.command("page SONY_IMX122_DC_1080P_DLM");
        File zip = new File(dir, "fw.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"I3516D_TC_alpu_x.bin", "I3516_SC_mac_y.bin"}) {
                z.putNextEntry(new ZipEntry(name));
                // Each entry holds its own name as content.
                z.write(name.getBytes("US-ASCII"));
            }
        }
        camera.clear();
        assertEquals(1, new TFTPUtils("127.0.0.1", 69, 0, 0, 0).sendFile(zip.getPath()));
        // Of the two entries, only I3516_SC_mac_y.bin is sent, under its entry name.
        assertEquals("I3516_SC_mac_y.bin", camera.await("tftp", 0, 1000).text);
        // the batch keeps rows that pass its date checks and pads the dates and times
        File csv = new File(dir, "list.csv");
        // Four rows follow the header: B1 has an unpadded date and time and a note, B2 ends in
        // 2039, B3's times fall, and B4 lacks the note column.
        Files.write(csv.toPath(), ("plate,begin,end,from,to,type,note\n"
                + "粤B1,2024-1-5,2030/12/31,8:0:0,20:00:00,W,甲\n"
                + "粤B2,2024/01/01,2039/01/01,08:00:00,20:00:00,W,\n"
                + "粤B3,2024/01/01,2030/01/01,20:00:00,08:00:00,B,\n"
                + "粤B4,2024/01/01,2030/01/01,08:00:00,20:00:00,B\n").getBytes("UTF-8"));
        UpdateWBListBatch batch = new UpdateWBListBatch("127.0.0.1", 69, csv.getPath(), 0, 0);
        // Both the start and the send return 1, and the list reaches the camera as
        // whitelist_ex.txt.
        assertEquals(1, batch.update_WBListBatch_start());
        assertEquals(1, batch.sendWBListFile());
        assertEquals("whitelist_ex.txt", camera.await("tftp", 0, 1000).text);
        // Only B1 and B4 are kept, in file order; B1's 2024-1-5 and 8:0:0 become 2024/01/05 and
        // 08:00:00.
        assertEquals(Arrays.asList("粤B1", "粤B4"), new ArrayList<>(camera.whiteList().keySet()));
        assertEquals(Arrays.asList("2024/01/05", "08:00:00", "2030/12/31", "20:00:00", "W", "甲"),
                Arrays.asList(camera.whiteList().get("粤B1")));
    }

    @Test
    public void camSdkDrivesTheCameraScreen() throws Exception {
        cam = new CamSdk();
        // Disconnecting before any connection returns 3.
        assertEquals(3, cam.ICE_CAMSDK_DisConnect()); // never connected: nothing to close
        assertEquals(1, cam.ICE_CAMSDK_Connect("127.0.0.1", "u", "p"));
        // LcdShowInfo is an inner class, so it is created through the CamSdk instance.
        CamSdk.LcdShowInfo info = cam.new LcdShowInfo();
        info.plateOsd.strPlate = "粤C3";
        info.lineInfo.lineTextOsds[0].strText = "welcome";
        assertEquals(1, cam.ICE_CAMSDK_SetLcdShowInfo(info));
        // The screen info arrives as JSON under showInfo in user message 0xC38D, with the plate
        // under plateInfo and each line under lineInfo.
        com.alibaba.fastjson.JSONObject shown = camera.await("user", 0xC38D, 1000).json().getJSONObject("showInfo");
        assertEquals("粤C3", shown.getJSONObject("plateInfo").getString("plateNum"));
        assertEquals("welcome", shown.getJSONArray("lineInfo").getJSONObject(0).getString("lineText"));
        assertEquals(1, cam.ICE_CAMSDK_ClearOsd());
        assertEquals("clearOsd", camera.await("user", 0xC387, 1000).json().getString("cmd"));
        File jpg = new File(Files.createTempDirectory("ad").toFile(), "ad.jpg");
        // A blank 768 by 684 JPEG is written for the upload.
        ImageIO.write(new BufferedImage(768, 684, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        assertEquals(1, cam.ICE_CAMSDK_UploadAdvertPic(2, jpg.getPath()));
        Camera.Msg up = camera.await("user", 0xC38B, 1000);
        assertEquals(684, up.json().getIntValue("height"));
        // The upload body is the UTF-8 text, one separator byte, then the JPEG file, so its length
        // minus the text and one equals the file size.
        assertEquals(jpg.length(), up.body.length - up.text.getBytes(Charset.forName("UTF-8")).length - 1);
        // Once the camera refuses commands, the backlight call returns 7.
        camera.command("unsupport on");
        assertEquals(7, cam.ICE_CAMSDK_SetLcdBkLight(5));
    }
}
