/*
 * Tests the note reader through Cash, which boots the app with serial devices and a server. rows()
 * holds the boot self-test lines, report takes a command and the fields of the app's report,
 * charge starts a payment, device feeds notes or commands to the serial side, and written shows
 * the frames the app wrote to a device. Cash.stock sets the stored note count before boot. The
 * stock test shows that 500 notes give the nearly-full row and 590 leave the reader off for a new
 * charge.
 */
package com.talleza.lcd;

import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.entity.BanknotesSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The note reader's frames, its boot self-test row and state report, its stock thresholds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class NoteReaderTest {
    // Frames 02 03 LEN CMD DATA CRC, the CRC worked out apart from the app.
    private static final String RESET = "02 03 06 30 41 B3";
    /**
     * The two 0x34 frames differ only in their enable bytes: ENABLE goes out for a charge, DISABLE
     * after the payment.
     */
    private static final String ENABLE_5_10_20 = "02 03 0C 34 00 00 1C 00 00 00 82 58";
    private static final String DISABLE = "02 03 0C 34 00 00 00 00 00 00 17 0C";

    private Cash cash;

    @After
    public void tearDown() throws Exception {
        cash.close();
    }

    @Test
    public void theSelfTestAndAChargeDriveTheReader() throws Exception {
        cash = new Cash();
        Cash.stock(0, 0, 2, 0);
        cash.boot(cash.setting(true, false));
        assertTrue(cash.rows().toString(), cash.rows().contains("纸币器初始化成功...")
                && cash.rows().contains("纸币存储空间正常..."));
        cash.report(0x9017, "type=1 port=\"/dev/ttyXRUSB3\" event=1 result=0");
        cash.report(0x9017, "type=1 port=\"/dev/ttyXRUSB3\" event=3 result=2");
        // 1500 is in hundredths: 15.0 yuan to pay.
        cash.charge("D1", 1500, "ORD4");
        assertTrue(cash.written("notes").contains(RESET) && cash.written("notes").contains(ENABLE_5_10_20));
        // The 50 note is refused with the unsupported-denomination toast, so only the 10 counts:
        // 10.0 paid of 15.0. The 5 that follows completes it.
        cash.device("note 10", "note 50");
        assertEquals("不支持当前纸币面额！", Host.toast());
        assertTrue(Cash.shows("已缴金额：10.0元"));
        cash.device("note 5");
        cash.report(0x9018, "plate=\"D1\" should=1500 reality=1500 change=0");
        // Once the payment report is out, the reader is disabled.
        Cash.await(10000, () -> cash.written("notes").contains(DISABLE));
        assertEquals(0, cash.devices.badFrames());
    }

    @Test
    public void framesWithABadCrcOrAnUnknownBillTypeCountNothing() throws Exception {
        cash = new Cash();
        cash.boot(cash.setting(false, false));
        cash.charge("E1", 1000, "ORD5");
        // Neither raw frame adds money: the first leaves no paid line at all, the second only
        // brings it up at 0.
        cash.device("raw notes 02030781 030000");
        assertFalse(Cash.shows("已缴金额"));
        cash.device("raw notes 02030781 07EB5E");
        assertTrue(Cash.shows("已缴金额：0元"));
        // A real note after them still pays the full 10.00 of the charge.
        cash.device("note 10");
        cash.report(0x9018, "plate=\"E1\" should=1000 reality=1000 change=0");
    }

    @Test
    public void aReaderThatDoesNotAnswerFailsItsSelfTestAndTakesNoNotes() throws Exception {
        cash = new Cash();
        // Set before boot, so the reader never answers its self-test.
        cash.devices.command("quiet notes on");
        cash.boot(cash.setting(false, false));
        assertTrue(cash.rows().toString(), cash.rows().contains("纸币器初始化失败..."));
        cash.report(0x9017, "type=1 port=\"/dev/ttyXRUSB3\" event=1 result=1");
        // A charge straight from the server; ten seconds later no note type is enabled.
        cash.server.command("9014 F1 500 now ORD6");
        Host.run(10000);
        assertEquals(0, cash.devices.enabledNotes());
    }

    @Test
    public void fiveHundredNotesAreNearlyFullAndFiveHundredNinetyFull() throws Exception {
        cash = new Cash();
        Cash.stock(0, 0, 500, 0);
        cash.boot(cash.setting(true, false));
        assertTrue(cash.rows().toString(), cash.rows().contains("纸币存储空间即将存满..."));
        cash.report(0x9017, "type=1 port=\"/dev/ttyXRUSB3\" event=3 result=4");
        cash.charge("G1", 500, "ORD7");
        cash.device("note 5");
        cash.report(0x9018, "plate=\"G1\" should=500 reality=500");
        BanknotesSave box = Cash.box();
        // 500 stocked plus the one note paid.
        assertEquals(501, box.getBanknotes_count());
        box.setBanknotes_count(590);
        // Written straight to the database; five seconds pass before the next charge so the app
        // sees 590.
        DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").insertDB(box);
        Host.run(5000);
        cash.server.command("9014 G2 500 now ORD8");
        Host.run(10000);
        assertEquals(0, cash.devices.enabledNotes());
    }
}
