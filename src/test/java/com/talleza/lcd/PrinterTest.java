/*
 * Tests the receipt printer through Cash. A paper command given to the device before boot sets the
 * status that the self-test row and the 0x9017 report show, and a cash payment yields a receipt
 * read line by line through receipt(1). An out-of-paper or silent printer keeps every note type
 * disabled for a new charge.
 */
package com.talleza.lcd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The receipt printer: its status text and report, and the receipt it prints. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class PrinterTest {
    private Cash cash;

    @After
    public void tearDown() throws Exception {
        cash.close();
    }

    @Test
    public void lowPaperIsReportedAndTheReceiptCarriesPlateTimesAmountsQrAndLcdCode() throws Exception {
        cash = new Cash();
        cash.devices.command("paper low");
        cash.boot(cash.setting(false, false));
        assertTrue(cash.rows().toString(), cash.rows().contains("票据打印机初始化成功...")
                && cash.rows().contains("票据打印机状态少纸..."));
        cash.report(0x9017, "type=2 port=\"/dev/ttyXRUSB1\" event=1 result=0");
        cash.report(0x9017, "type=2 port=\"/dev/ttyXRUSB1\" event=2 result=4");
        // The last field is the LCD code that ends the receipt.
        cash.server.command("9020 1 3 30 LCD-0017");
        // The date that the receipt's second line and the entry time must start with.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        cash.charge("京A88888", 1250, "ORD13");
        // 10 + 5 = 15.0 paid against 12.5, so the change is 2.5, written as 250 in the QR text.
        cash.device("note 10", "note 5");
        String[] receipt = cash.receipt(1).split("\n");
        assertEquals("现金收费票据", receipt[0]);
        assertTrue(receipt[1].startsWith(today));
        assertEquals("车牌号：京A88888", receipt[3]);
        assertTrue(receipt[4].startsWith("入场时间：" + today));
        assertEquals("应收金额：12.5元 实收金额：15.0元 已足额缴费 找零金额：2.5元",
                receipt[5] + " " + receipt[6] + " " + receipt[7] + " " + receipt[8]);
        assertEquals("请使用微信扫码领取找零红包 [QR] change:ORD13:250", receipt[10] + " " + receipt[11]);
        assertEquals("LCD-0017", receipt[receipt.length - 1]);
    }

    @Test
    public void aPrinterOutOfPaperOrNotAnsweringTakesNoCash() throws Exception {
        cash = new Cash();
        cash.devices.command("paper out");
        cash.boot(cash.setting(false, false));
        assertTrue(cash.rows().toString(), cash.rows().contains("票据打印机状态缺纸..."));
        cash.server.command("9014 L1 500 now ORD14");
        cash.report(0x9017, "type=2 port=\"/dev/ttyXRUSB1\" event=2 result=5");
        Host.run(5000);
        assertEquals(0, cash.devices.enabledNotes());
        // The paper is back, but the printer now gives no answer: the report says result 1, and
        // still no cash is taken.
        cash.device("paper ok", "quiet printer on");
        cash.server.command("9014 L2 500 now ORD15");
        cash.report(0x9017, "type=2 port=\"/dev/ttyXRUSB1\" event=2 result=1");
        Host.run(5000);
        assertEquals(0, cash.devices.enabledNotes());
    }
}
