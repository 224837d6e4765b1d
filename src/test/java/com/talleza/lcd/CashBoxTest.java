/*
 * Both tests boot the app with coins and hoppers, seed the cash box, and open the settings
 * dialog's cash tab with a double tap. Each cash-box operation then needs Cash.answer(Cash.YES)
 * before it is stored, reported as 0x9015 and printed. The first test runs all four operations on
 * one box. The second checks the refusals, a declined question, and a withdrawal and a clear made
 * after a paid charge.
 */
package com.talleza.lcd;

import android.app.Dialog;
import android.widget.EditText;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.entity.BanknotesSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cash box of the 17-inch settings dialog: each operation confirmed, stored, reported, printed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class CashBoxTest {
    private Cash cash;
    /**
     * Set by openCashBox(), so coins() and the button taps need that method to have run first.
     */
    private Dialog settings;

    @After
    public void tearDown() throws Exception {
        cash.close();
    }

    /** Double tap on the main screen, then the cash tab. */
    private void openCashBox(MainActivity main) {
        Cash.doubleTap(main.findViewById(R.id.root));
        // The dialog the double tap opened, taken before the cash tab is chosen.
        settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.but_set_cash).performClick();
        Host.run(1000);
    }

    /** Types the half-yuan and one-yuan coin counts and taps the button. */
    private void coins(String half, String one, int button) {
        ((EditText) settings.findViewById(R.id.edit_0_5_coin_cz_mei)).setText(half);
        ((EditText) settings.findViewById(R.id.edit_1_coin_cz_mei)).setText(one);
        settings.findViewById(button).performClick();
        Host.run(500);
    }

    @Test
    public void coinsAreDepositedWithdrawnAndClearedAndNotesWithdrawn() throws Exception {
        cash = new Cash();
        Cash.stock(5, 2, 2, 1);
        openCashBox(cash.boot(cash.setting(true, true)));
        // Depositing 4 half-yuan and 6 one-yuan coins is 4 × 50 + 6 × 100 = 800 fen, printed as
        // 8.0 yuan, and the box's one-yuan count goes from 5 to 11.
        coins("4", "6", R.id.but_coin_cunling);
        Cash.answer(Cash.YES);
        cash.report(0x9015, "op=1 counts(0.5,1,5,10,20,50,100)=4,6,0,0,0,0,0 sum=800");
        assertEquals("硬币存零票据", cash.receipt(1).split("\n")[0]);
        assertTrue(cash.receipt(1).contains("存币总金额8.0元\n存5毛硬币数量4枚\n存1元硬币数量6枚\n"));
        assertEquals(11, Cash.box().getOne_banknotes_count());

        // Withdrawing 1 half-yuan and 2 one-yuan coins is 250 fen; the one-yuan hopper (stock 0)
        // pays 2 coins and the half-yuan hopper (stock 1) pays 1.
        coins("1", "2", R.id.but_coin_quzheng);
        Cash.answer(Cash.YES);
        cash.report(0x9015, "op=2 counts(0.5,1,5,10,20,50,100)=1,2,0,0,0,0,0 sum=250");
        assertTrue(cash.receipt(2).contains("硬币取整票据\n"));
        assertEquals(98, cash.devices.stock(0));
        assertEquals(99, cash.devices.stock(1));

        // Note withdrawal takes no typed counts: it removes both five-yuan notes and the ten-yuan
        // note, 2 × 500 + 1000 = 2000.
        settings.findViewById(R.id.but_quzheng).performClick();
        Host.run(500);
        Cash.answer(Cash.YES);
        cash.report(0x9015, "op=0 counts(0.5,1,5,10,20,50,100)=0,0,2,1,0,0,0 sum=2000");
        assertTrue(cash.receipt(3).contains("纸币取整票据\n"));
        assertTrue(cash.receipt(3).contains("取币总金额：20.0元\n取5元纸币数量：2张\n取10元纸币数量：1张\n"));

        // The clear empties what is left: half-yuan 2 + 4 − 1 = 5 and one-yuan 5 + 6 − 2 = 9, so 5
        // × 50 + 9 × 100 = 1150, and the hoppers fall to 98 − 9 = 89 and 99 − 5 = 94.
        settings.findViewById(R.id.but_coin_clear).performClick();
        Host.run(500);
        Cash.answer(Cash.YES);
        cash.report(0x9015, "op=3 counts(0.5,1,5,10,20,50,100)=5,9,0,0,0,0,0 sum=1150");
        assertTrue(cash.receipt(4).contains("硬币清空票据\n"));
        // The hoppers' stock is awaited rather than read at once, since the coins are paid out
        // over up to 10 s.
        Cash.await(10000, () -> cash.devices.stock(0) == 89 && cash.devices.stock(1) == 94);
        BanknotesSave box = Cash.box();
        assertEquals(0, box.getCoin_count() + box.getBanknotes_count() + box.getBanknotes_sun() + box.getCoin_sun());
        // One BanknotesExtractModel row for each of the four operations.
        assertEquals(4, DataModel.request("com.talleza.lcd.model.BanknotesExtractModel").findAllDB().size());
    }

    @Test
    public void eachOperationAsksFirstAndKeepsItsLimits() throws Exception {
        cash = new Cash();
        Cash.stock(5, 2, 0, 0);
        MainActivity main = cash.boot(cash.setting(true, true));
        // The 250 fen of change is paid as 2 one-yuan coins and 1 half-yuan coin, leaving 3 and 1
        // in the box.
        cash.charge("M1", 750, "ORD16");
        cash.device("note 10");
        cash.report(0x9018, "plate=\"M1\" should=750 reality=1000 change=250 shouldChange=250");
        cash.receipt(1);
        openCashBox(main);
        // 3 coins kept plus 548 typed is 551, over the limit of 550, so a toast refuses the
        // deposit before any question is asked.
        coins("0", "548", R.id.but_coin_cunling);
        assertEquals("存零错误，一元硬币总存数量已超过550！", Host.toast());
        // 5 half-yuan coins are asked for while only 1 is kept.
        coins("5", "0", R.id.but_coin_quzheng);
        assertEquals("5毛取整数量不能大于存储量！ ", Host.toast());
        coins("1", "1", R.id.but_coin_cunling);
        // Declining sends no 0x9015 and leaves the one-yuan count at 3.
        Cash.answer(Cash.NO);
        Host.run(3000);
        assertNull(Host.await(cash.server, 0x9015, 1000));
        assertEquals(3, Cash.box().getOne_banknotes_count());
        // A withdrawal after a payment's change reports itself alone.
        coins("0", "1", R.id.but_coin_quzheng);
        Cash.answer(Cash.YES);
        cash.report(0x9015, "op=2 counts(0.5,1,5,10,20,50,100)=0,1,0,0,0,0,0 sum=100");
        assertTrue(cash.receipt(2).contains("硬币取整票据\n"));
        Host.run(3000);
        assertEquals(2, cash.devices.receipts().size());
        assertEquals(2, Cash.box().getOne_banknotes_count());
        // A clear after it takes what the box holds, and the payment is not reported again.
        settings.findViewById(R.id.but_coin_clear).performClick();
        Host.run(500);
        Cash.answer(Cash.YES);
        cash.report(0x9015, "op=3 counts(0.5,1,5,10,20,50,100)=1,2,0,0,0,0,0 sum=250");
        assertTrue(cash.receipt(3).contains("取币总金额2.5元\n"));
        assertEquals(0, Cash.box().getCoin_count());
        assertNull(Host.await(cash.server, 0x9018, 1000));
    }
}
