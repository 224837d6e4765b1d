/*
 * Renders text as a QR code bitmap with ZXing. makeQRCode encodes at the requested size using
 * UTF-8, then deleteWhite crops the matrix to the box holding dark modules. The cropped matrix is
 * copied pixel by pixel into an ARGB bitmap, so the bitmap is usually smaller than the requested
 * width and height.
 */
package com.talleza.lcd.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 自定大小二维码
     *
     * @param content 二维码内容
     * @param widht   宽
     * @param height  高
     * @return 二维码图片，生成失败时为null
     */
    public static Bitmap makeQRCode(String content, int widht, int height) {
        // 配置参数
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widht, height, hst);

            //去除白边
            matrix = deleteWhite(matrix);
            int width = matrix.getWidth();
            int height1 = matrix.getHeight();
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[width * height1];
            for (int y = 0; y < height1; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(width, height1, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height1);
            LogUtil.i("\u4e8c\u7ef4\u7801\u751f\u6210\u6210\u529f\u3010" + content + "\u3011");
        } catch (WriterException e) {
            e.printStackTrace();
            LogUtil.e("\u4e8c\u7ef4\u7801\u751f\u6210\u5931\u8d25\u3010" + content + "\u3011", e);
        }
        return bitmap;
    }

    /**
     * 去除白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the box around set bits, and the result is
        // one larger in each dimension. For example, rec {20, 20, 260, 260} gives a 261 by 261
        // matrix copied from source columns and rows 20 through 280.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }
}
