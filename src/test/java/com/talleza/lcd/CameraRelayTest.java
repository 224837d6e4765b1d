/*
 * Boots the app in remote mode with the cloud relay set up against a local camera, cloud and
 * parking server, then checks what crosses the relay in each direction. launch starts all three
 * endpoints, writes the settings, launches the app and waits for the 7-inch activity. Each test
 * then waits on cloud traffic through cloudGets, or through answer, which pairs a reply with its
 * command. The hardware version passed to launch decides which discern service runs, and the io
 * flag turns on input polling.
 */
package com.talleza.lcd;

import com.alibaba.fastjson.JSONObject;
import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.service.CameraDiscernService;
import com.talleza.lcd.service.CameraDiscernV87Service;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;

import standin.Camera;
import standin.Cloud;
import standin.ParkingServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The camera-to-cloud relay from the 7-inch main screen, and the camera SDK through it: the SDK calls
 * the relay makes for each cloud command, against the camera and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class CameraRelayTest {
    /**
     * Created in launch, so it stays null in a test that fails before that point; tearDown skips
     * null entries.
     */
    private ParkingServer server;
    private Camera camera;
    private Cloud cloud;

    @After
    public void tearDown() {
        // The app is stopped first, then the endpoints it talks to; a close failure is rethrown
        // unchecked and ends the loop.
        Host.stop();
        for (AutoCloseable c : new AutoCloseable[]{server, camera, cloud}) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Input polling stays off unless a test asks for it.
     */
    private void launch(int hardwareVersion) throws Exception {
        launch(hardwareVersion, false);
    }

    /** The app on its 7-inch screen with the relay on (heartbeat 1 s, 3 misses allowed). */
    private void launch(int hardwareVersion, boolean io) throws Exception {
        // The endpoints start before the settings are written, because the settings take the cloud
        // and server ports read back from the started objects.
        camera = new Camera().start();
        cloud = new Cloud(0).start();
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 5);
        AppStart.cloudMode("127.0.0.1", "127.0.0.1", cloud.port(), 1, 3, hardwareVersion);
        // The io flag is set on the stored cloud setting and saved back before Host.launch.
        CloudSetting setting = DBSharedPreferences.getCloudSetting();
        setting.setIo(io);
        DBSharedPreferences.saveCloudSetting(setting);
        Host.launch();
        // The app must first send message type 0x0001 to the server within 20 s; only then is the
        // 9003 command sent, and the test waits up to 30 s for the 7-inch screen to be on top.
        assertNotNull(Host.await(server, 0x0001, 20000));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof Inch7Activity));
    }

    /** Runs the app until the cloud has received a message of cmd. */
    private JSONObject cloudGets(String cmd) {
        // A one-slot array lets the lambda keep the message it found; the result of runUntil is
        // ignored, and the assertion below reports a timeout as "no <cmd>".
        JSONObject[] got = new JSONObject[1];
        Host.runUntil(20000, () -> (got[0] = cloud.await(cmd, 0)) != null);
        assertNotNull("no " + cmd, got[0]);
        return got[0];
    }

    /** Sends a typed cloud command and returns the terminal's answer to it. */
    private JSONObject answer(String command, String rsp) {
        String id = cloud.command(command);
        JSONObject got = cloudGets(rsp);
        // The msg_id check ties the reply to this command rather than to an earlier one of the
        // same type.
        assertEquals(id, got.getString("msg_id"));
        return got;
    }

    private void assertResultCarriesTheCameraPictures(JSONObject result) {
        // The MIME decoder accepts line breaks inside the Base64 text; only the full picture's
        // length is checked against full_pic_len.
        assertArrayEquals(camera.lastFullPicture(), Base64.getMimeDecoder().decode(result.getString("full_pic")));
        assertArrayEquals(camera.lastPlatePicture(), Base64.getMimeDecoder().decode(result.getString("plate_pic")));
        assertEquals(camera.lastFullPicture().length, result.getIntValue("full_pic_len"));
    }

    @Test
    public void theRelayRegistersHeartbeatsAndSendsPlateResultsToTheCloud() throws Exception {
        launch(1);
        JSONObject reg = cloudGets("devreg");
        // Registration must carry park P001, camera CAM001, the camera address and mode 4.
        assertEquals(Arrays.asList("P001", "CAM001", "127.0.0.1", 4), Arrays.asList(reg.getString("park_id"),
                reg.getString("cam_id"), reg.getString("cam_ip"), reg.getIntValue("mode")));
        assertEquals("tk1", cloudGets("heartbeat").getString("token"));
        // The camera reports a blue plate with a 3000-byte full picture and a 600-byte plate
        // picture; the cloud message carries the heartbeat token, a Chinese color name, trigger
        // type video and is_whitelist false.
        camera.command("result 粤A12345 blue 3000 600");
        JSONObject result = cloudGets("result");
        assertEquals(Arrays.asList("tk1", "粤A12345", "蓝底白字", "video", false), Arrays.asList(result.getString("token"),
                result.getString("plate_num"), result.getString("plate_color"), result.getString("trigger_type"),
                result.getBooleanValue("is_whitelist")));
        assertResultCarriesTheCameraPictures(result);
        // Hardware version 1 selects the V87 discern service.
        assertNotNull(Host.service(CameraDiscernV87Service.class));
    }

    @Test
    public void cloudCommandsReachTheCameraAndAreAnswered() throws Exception {
        launch(1);
        // Waiting for a heartbeat first means the relay is registered before any command is sent.
        cloudGets("heartbeat");
        assertEquals("ok", answer("iooutput on", "iooutput_rsp").getString("status"));
        // Each command is checked twice: by the answer to the cloud, then by what the camera
        // received, here gpioVal 1 in message 24501.
        assertEquals(1, camera.await("normal", 24501, 0).json().getIntValue("gpioVal"));
        assertEquals("ok", answer("rs485 0102A5 F0F1", "rs485_rsp").getString("status"));
        // The two hex arguments arrive as two separate camera messages: 4151 with bytes 01 02 A5,
        // and 4163 with F0 F1.
        assertArrayEquals(new byte[]{1, 2, (byte) 0xA5}, camera.await("ice", 4151, 0).body);
        assertArrayEquals(new byte[]{(byte) 0xF0, (byte) 0xF1}, camera.await("ice", 4163, 0).body);
        assertEquals("ok", answer("sftrigger", "sftrigger_rsp").getString("status"));
        assertNotNull(camera.await("ice", 4101, 0));
        // A soft trigger sends 4101 to the camera, and the plate that follows comes back marked
        // swtrigger with the same pictures as a video result.
        JSONObject triggered = cloudGets("result");
        assertEquals("swtrigger", triggered.getString("trigger_type"));
        assertResultCarriesTheCameraPictures(triggered);

        assertEquals("ok", answer("listadd 粤B2 2024/01/01 08:00:00 2030/12/31 20:00:00 W", "listadd_rsp").getString("status"));
        // The camera keeps date, time, date, time, type and remark in that order; the command
        // carries no remark, so it is stored as the text null.
        assertEquals(Arrays.asList("2024/01/01", "08:00:00", "2030/12/31", "20:00:00", "W", "null"),
                Arrays.asList(camera.whiteList().get("粤B2")));
        assertEquals("ok", answer("listmodify 粤B2 2024/01/01 08:00:00 2031/12/31 20:00:00 B", "listmodify_rsp").getString("status"));
        // The query answer is named listquer_rep, and after the edit it reports type B.
        JSONObject found = answer("listquery 粤B2", "listquer_rep");
        assertEquals(Arrays.asList("ok", "粤B2", "B"), Arrays.asList(found.getString("status"),
                found.getString("platenum"), found.getString("type")));
        assertEquals("ok", answer("listdelete 粤B2", "listdelete_rsp").getString("status"));
        assertEquals("unfound", answer("listquery 粤B2", "listquer_rep").getString("status"));
        // refused by the SDK's date check: nothing reaches the camera
        assertEquals("白名单增加失败", answer("listadd 粤B3 2030/01/01 08:00:00 2024/01/01 20:00:00 W", "listadd_rsp").getString("status"));
        // An entry added on the camera itself is also removed by listdeleteall.
        camera.command("add 粤B4 2024/01/01 00:00:00 2030/12/31 23:59:59 W");
        assertEquals("ok", answer("listdeleteall", "listdeleteall_rsp").getString("status"));
        assertTrue(camera.whiteList().isEmpty());

        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MARCH, 1, 10, 20, 30);
        // Calendar months are zero-based, so MARCH reaches the camera as month 3, and the camera
        // clock prints its fields without leading zeros.
        assertEquals(1, Host.service(CameraDiscernV87Service.class).syncTime(at.getTimeInMillis()));
        assertEquals("2024-3-1 10:20:30", camera.clock());
        at.set(2025, Calendar.JUNE, 2, 11, 21, 31);
        // The same sync is triggered by posting the time on the event bus; the camera clock is
        // polled for up to 10 s.
        EventBus.getDefault().post(at.getTimeInMillis()); // a time sync on the bus, boxed
        assertTrue(Host.runUntil(10000, () -> "2025-6-2 11:21:31".equals(camera.clock())));
    }

    @Test
    public void hardwareVersion0RunsCameraDiscernService() throws Exception {
        // Hardware version 0 starts the other discern service instead of the V87 one, and plate
        // results and IO commands still pass through.
        launch(0);
        cloudGets("heartbeat");
        assertNotNull(Host.service(CameraDiscernService.class));
        assertNull(Host.service(CameraDiscernV87Service.class));
        camera.command("result 粤C3 yellow 2000 300");
        JSONObject result = cloudGets("result");
        assertEquals("黄底黑字", result.getString("plate_color"));
        assertResultCarriesTheCameraPictures(result);
        assertEquals("ok", answer("iooutput on", "iooutput_rsp").getString("status"));
    }

    @Test
    public void inputChangesReachTheCloud() throws Exception {
        launch(1, true);
        cloudGets("heartbeat");
        // Messages from start-up are dropped so only the next 2 s are counted; await with timeout
        // 0 drains the recorded polls one by one.
        camera.clear();
        Host.run(2000);
        int polls = 0;
        while (camera.await("normal", 24500, 0) != null) {
            polls++;
        }
        assertTrue("IO polls in 2 s: " + polls, polls > 0 && polls <= 8); // one connection a poll
        // The camera's inputs change to 1 0 1 1, and the cloud must be told input 2 with status 0.
        camera.command("io 1 0 1 1");
        JSONObject in = cloudGets("ioinput");
        assertEquals(Arrays.asList("tk1", 2, 0), Arrays.asList(in.getString("token"), in.getIntValue("ionum"),
                in.getIntValue("iostatus")));
    }

    @Test
    public void missedHeartbeatAnswersMakeTheRelayRegisterAgain() throws Exception {
        launch(1);
        assertEquals("tk1", cloudGets("heartbeat").getString("token"));
        // The cloud stops answering heartbeats, so the relay must register a second time within 40
        // s.
        cloud.command("quiet on");
        Host.runUntil(40000, () -> cloud.registrations() == 2);
        assertEquals(2, cloud.registrations());
        // Earlier heartbeats are cleared, so the one awaited next comes after the new registration
        // and carries tk2.
        cloud.clear();
        assertEquals("tk2", cloudGets("heartbeat").getString("token"));
    }
}
