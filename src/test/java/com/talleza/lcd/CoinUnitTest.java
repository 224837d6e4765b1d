/*
 * Each test seeds the cash box, sometimes sets the coin devices up first through devices.command,
 * and boots the app with coins or hoppers on or off. It then checks the splash screen's self-test
 * rows and the 0x9017 reports. Three tests go on to pay charges and check what the acceptor
 * counted and what the hoppers paid.
 */
package com.talleza.lcd;

import com.talleza.lcd.model.entity.BanknotesSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The coin acceptor and the change hoppers: self-test, coins counted, change, stock rows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class CoinUnitTest {
    private Cash cash;

    @After
    public void tearDown() throws Exception {
        cash.close();
    }

    @Test
    public void theSelfTestChecksAcceptorAndHopperAndCoinsPayACharge() throws Exception {
        cash = new Cash();
        // With 200 coins of each kind stored, the rows report both units ready and the storage
        // normal, and the 0x9017 reports of types 3 and 4 carry result 0.
        Cash.stock(200, 200, 0, 0);
        cash.boot(cash.setting(true, true));
        assertTrue(cash.rows().toString(), cash.rows().containsAll(Arrays.asList(
                "硬币接收器初始化成功...", "硬币找零器初始化成功...", "硬币存储空间正常...")));
        cash.report(0x9017, "type=3 port=\"/dev/ttyXRUSB0\" event=1 result=0");
        cash.report(0x9017, "type=4 port=\"/dev/ttyXRUSB0\" event=1 result=0");
        cash.charge("H1", 150, "ORD9");
        // 1 yuan and then half a yuan pay the 150 exactly, so no change is due.
        cash.device("coin 1");
        assertTrue(Cash.shows("已缴金额：1.0元"));
        cash.device("coin 0.5");
        cash.report(0x9018, "plate=\"H1\" should=150 reality=150 change=0");
        // Each kind rises by one coin from 200: 201 × 100 = 20100 and 201 × 50 = 10050 fen,
        // together 30150.
        BanknotesSave box = Cash.box();
        assertEquals(201, box.getOne_banknotes_count());
        assertEquals(20100, box.getOne_banknotes_sun());
        assertEquals(201, box.getFiveMao_banknotes_count());
        assertEquals(10050, box.getFiveMao_banknotes_sun());
        assertEquals(30150, box.getCoin_sun());
        // The acceptor is inhibited again once the payment is printed.
        Cash.await(10000, () -> cash.written("coins").contains("02 02 01 E7 00 00 14"));
    }

    @Test
    public void aRepeatedAnswerOrAnUnknownCoinIsNotCounted() throws Exception {
        cash = new Cash();
        // Coins are taken, but there are no hoppers.
        cash.boot(cash.setting(true, false));
        cash.charge("J1", 300, "ORD10");
        cash.device("coin 1");
        assertTrue(Cash.shows("已缴金额：1.0元"));
        // The bus answer to the credit poll, twice in one read: one coin, still one yuan.
        String answer = "020001E518 010B0200 01 0101 0000000000000000 EF";
        // The answer is sent twice in one read, followed by a coin code; neither adds to the 1.0
        // yuan already shown.
        cash.device("raw coins " + answer + answer, "coin code 2 1");
        Host.run(2000);
        assertTrue(Cash.shows("已缴金额：1.0元"));
        // A normal coin afterwards still counts, bringing the total to 2.0 yuan.
        cash.device("coin 1");
        assertTrue(Cash.shows("已缴金额：2.0元"));
    }

    @Test
    public void theHopperTestAloneAndTheCoinStockRows() throws Exception {
        cash = new Cash();
        // 60 one-yuan coins are stored and there is no acceptor; the rows report the hopper ready
        // and low on change.
        Cash.stock(60, 200, 0, 0);
        cash.boot(cash.setting(false, true));
        assertTrue(cash.rows().toString(), cash.rows().containsAll(Arrays.asList(
                "硬币找零器初始化成功...", "硬币找零即将用尽...")));
        cash.report(0x9017, "type=4 port=\"/dev/ttyXRUSB0\" event=1 result=0");
        cash.report(0x9017, "type=3 port=\"/dev/ttyXRUSB0\" event=3 result=7");
    }

    @Test
    public void aCoinUnitThatDoesNotAnswerFailsItsSelfTest() throws Exception {
        cash = new Cash();
        Cash.stock(30, 200, 0, 0);
        // Set before boot, so the self-test finds the coin unit silent from the start.
        cash.devices.command("quiet coins on");
        cash.boot(cash.setting(true, false));
        assertTrue(cash.rows().toString(), cash.rows().containsAll(Arrays.asList(
                "硬币接收器初始化失败...", "硬币找零不足...")));
        cash.report(0x9017, "type=3 port=\"/dev/ttyXRUSB3\" event=1 result=1");
        cash.report(0x9017, "type=3 port=\"/dev/ttyXRUSB0\" event=3 result=6");
    }

    @Test
    public void hoppersThatCannotPayEndInAChangeFailureReceipt() throws Exception {
        cash = new Cash();
        Cash.stock(5, 2, 0, 0);
        // Applied before boot, so this hopper state holds from the first payment on.
        cash.devices.command("hopper 1 1");
        cash.boot(cash.setting(true, true));
        // The one-yuan hopper pays one coin of two and stops: the change times out.
        cash.charge("K1", 750, "ORD11");
        cash.device("note 10");
        cash.report(0x9018, "plate=\"K1\" should=750 reality=1000 change=250 shouldChange=0 changeType=1 allPay=0 allChange=2");
        assertTrue(cash.receipt(1).contains("找零失败,请持小票至管理处换取找零\n"));
        // The one-yuan hopper is empty, and the box count goes from 5 to 4 for the one coin it
        // paid.
        assertEquals(0, cash.devices.stock(0));
        assertEquals(4, Cash.box().getOne_banknotes_count());
        // Two yuan of change with four one-yuan coins kept, the hopper empty: it waits its full time again.
        cash.charge("K3", 800, "ORD13");
        cash.device("note 10");
        assertNull(Host.await(cash.server, 0x9018, 10000));
        cash.report(0x9018, "plate=\"K3\" should=800 reality=1000 change=200 shouldChange=0 changeType=1 allPay=0 allChange=2");
        assertTrue(cash.receipt(2).contains("找零失败,请持小票至管理处换取找零\n"));
        // Eight yuan of change with four one-yuan coins kept: no coin is asked for.
        cash.charge("K2", 1200, "ORD12");
        cash.device("note 20");
        cash.report(0x9018, "plate=\"K2\" should=1200 reality=2000 change=800 shouldChange=0 changeType=1 allPay=0 allChange=2");
        assertTrue(cash.receipt(3).contains("找零失败,请持小票至管理处换取找零\n"));
        // Stock 1 stands at 99 because the first change paid its half-yuan coin; this change asked
        // for none.
        assertEquals(99, cash.devices.stock(1));
    }

    @Test
    public void changeNeedingAHalfYuanCoinThatIsNotKeptAsksForNoCoin() throws Exception {
        cash = new Cash();
        Cash.stock(5, 0, 0, 0);
        // No half-yuan coins are stored, and the half-yuan hopper is set before boot; the 150 of
        // change needs one, so the one-yuan hopper keeps 100 and the box keeps 5.
        cash.devices.command("hopper 0.5 0");
        cash.boot(cash.setting(true, true));
        cash.charge("L1", 850, "ORD14");
        cash.device("note 10");
        cash.report(0x9018, "plate=\"L1\" should=850 reality=1000 change=150 shouldChange=0 changeType=1 allPay=0 allChange=2");
        assertTrue(cash.receipt(1).contains("找零失败,请持小票至管理处换取找零\n"));
        assertEquals(100, cash.devices.stock(0));
        assertEquals(5, Cash.box().getOne_banknotes_count());
    }
}
