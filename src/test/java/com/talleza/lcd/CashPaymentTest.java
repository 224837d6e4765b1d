/*
 * Each test boots the app, sends a 0x9014 charge through Cash, feeds in notes or coins, and checks
 * the 0x9018 report and the receipt. The first test pays change from the hoppers. The second,
 * without hoppers, prints the change as a QR code after a 0x9016 report. The third lets an
 * unfinished payment run out of time.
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A 0x9014 charge paid in cash on the 17-inch screen, settled, recorded, reported, printed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class CashPaymentTest {
    private Cash cash;

    @After
    public void tearDown() throws Exception {
        cash.close();
    }

    @Test
    public void notesAndCoinsPayAChargeAndTheHoppersGiveTheChange() throws Exception {
        cash = new Cash();
        Cash.stock(5, 2, 0, 0);
        cash.boot(cash.setting(true, true));
        cash.charge("A12345", 750, "ORD1");
        // A 5-yuan note and a 1-yuan coin make 600 fen of the 750 charged.
        cash.device("note 5", "coin 1");
        assertTrue(Cash.shows("应缴金额：7.5元"));
        assertTrue(Cash.shows("已缴金额：6.0元"));
        // A second note brings the total to 1100, so the change is 350: three one-yuan coins
        // (hopper 0 goes from 100 to 97) and one half-yuan coin (hopper 1 goes to 99). The box
        // keeps 5 − 3 = 3 and 2 − 1 = 1 coins, plus the two notes.
        cash.device("note 5");
        assertTrue(cash.report(0x9018, "plate=\"A12345\" should=750 reality=1100 change=350 shouldChange=350")
                .toString().contains("allChange=0"));
        String receipt = cash.receipt(1);
        assertTrue(receipt, receipt.contains("车牌号：A12345\n") && receipt.contains("应收金额：7.5元\n")
                && receipt.contains("实收金额：11.0元\n") && receipt.contains("找零金额：3.5元\n"));
        assertEquals(97, cash.devices.stock(0));
        assertEquals(99, cash.devices.stock(1));
        BanknotesSave box = Cash.box();
        assertEquals(3, box.getOne_banknotes_count());
        assertEquals(1, box.getFiveMao_banknotes_count());
        assertEquals(2, box.getFive_banknotes_count());
    }

    @Test
    public void withoutHoppersTheChangeIsAQrCodeFromTheServer() throws Exception {
        cash = new Cash();
        cash.boot(cash.setting(false, false));
        // Sent before the charge; its last field reappears at the end of the receipt.
        cash.server.command("9020 1 3 30 LCD-0017");
        cash.charge("B777", 1200, "ORD2");
        cash.device("note 20");
        cash.report(0x9016, "should=1200 reality=2000 change=800 order=\"ORD2\"");
        cash.report(0x9018, "plate=\"B777\" should=1200 reality=2000 change=800");
        String receipt = cash.receipt(1);
        assertTrue(receipt, receipt.contains("[QR] change:ORD2:800\n") && receipt.endsWith("LCD-0017\n"));
        // The server's answer to the 0x9018 report removes the stored record.
        Cash.await(5000, () -> DataModel.request("com.talleza.lcd.model.BanknotesSubmitModel").findAllDB().isEmpty());
    }

    @Test
    public void theCountdownEndsAPaymentThatWasNotCompleted() throws Exception {
        cash = new Cash();
        cash.boot(cash.setting(false, false));
        cash.charge("C1", 750, "ORD3");
        cash.device("note 5");
        assertTrue(Cash.shows("已缴金额：5.0元"));
        // 181 s of main-looper time pass with only 500 fen paid; the payment is then reported with
        // allPay=1, and the note reader ends up disabled.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        cash.report(0x9018, "plate=\"C1\" should=750 reality=500 change=0 shouldChange=0 changeType=0 allPay=1");
        assertTrue(cash.receipt(1).contains("实收金额：5.0元\n未足额缴费\n"));
        Cash.await(5000, () -> cash.devices.enabledNotes() == 0);
    }
}
