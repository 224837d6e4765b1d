/*
 * Turns what the app shows into strings a test can compare. lines() lists the visible fragments,
 * then walks the top activity's views and every showing dialog's views in child order; spoken()
 * lists what the latest TextToSpeech instance was asked to say. walk picks an entry by view type:
 * resName names pictures made from resources, picture names the ad switcher's picture, and qr
 * decodes bitmaps that have no resource. until and gone poll lines() through Host.runUntil, so
 * they see only these entries, not ordinary TextView text.
 */
package com.talleza.lcd;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.marqueetext.MarqueeText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens show besides the texts of {@link Host#screen()}, in view order: the showing
 * dialogs and visible fragments ("[TipsDialog]"), scrolling texts (MarqueeText), pictures by
 * resource name ("[scan_in_portrait]", backgrounds "[bg alipay_bg]"), QR codes as the text they
 * read ("[qr text]"), the ad shown ("[ad def_ad_1_7c]", "[ad file.png]", "[video file.mp4]");
 * and what the speech engine has said. Also the start of a BS-mode terminal for the tests.
 */
final class Shown {
    private static final Pattern RES_URI = Pattern.compile("uri=res://[^/,]*/(\\d+)");

    private Shown() {
    }

    /** Saves the settings of a BS-mode terminal: heartbeat every 0.8 s, screen choice, voice. */
    static void setting(int selectScreen, int voice) {
        Host.app();
        // A new DeviceSetting replaces any stored one; the log time 7 is inside the 1 to 30 days
        // the settings dialog accepts.
        DeviceSetting setting = new DeviceSetting();
        setting.setXintiao(2);
        setting.setTexSize(100);
        setting.setLogTime(7);
        setting.setSelectScreen(selectScreen);
        setting.setVoice(voice);
        DBSharedPreferences.saveDeviceSetting(setting);
    }

    /** Runs the app until the screen shows line; whether it did within ms. */
    static boolean until(long ms, String line) {
        return Host.runUntil(ms, () -> lines().contains(line));
    }

    /** Runs the app until the screen no longer shows line; whether it went within ms. */
    static boolean gone(long ms, String line) {
        return Host.runUntil(ms, () -> !lines().contains(line));
    }

    static List<String> lines() {
        // Stays empty when no activity is on top; otherwise it gets fragments first, then the
        // activity's views, then each showing dialog's name followed by its views.
        List<String> out = new ArrayList<>();
        Activity a = Host.top();
        if (a == null) {
            return out;
        }
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    out.add("[" + f.getClass().getSimpleName() + "]");
                }
            }
        }
        walk(a.getWindow().getDecorView(), out);
        // getShownDialogs can hold dialogs that have since been dismissed, so isShowing keeps only
        // the open ones.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.add("[" + d.getClass().getSimpleName() + "]");
                walk(d.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    /** The texts spoken so far by the latest speech engine, each with the voice: "text (voice)". */
    static List<String> spoken() {
        // Only the latest engine is read; texts given to an earlier instance are not listed.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) {
            return Collections.emptyList();
        }
        ShadowTextToSpeech s = shadowOf(tts);
        List<String> out = new ArrayList<>();
        for (String text : s.getSpokenTextList()) {
            // The voice is the engine's current voice when this runs, so every entry carries the
            // same name, even if the voice changed between texts.
            out.add(text + " (" + (s.getCurrentVoice() == null ? "default" : s.getCurrentVoice().getName()) + ")");
        }
        return out;
    }

    private static void walk(View v, List<String> out) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a background made from a mipmap resource is reported; other backgrounds give null.
        String bg = resName(v.getBackground(), "mipmap");
        if (bg != null) {
            out.add("[bg " + bg + "]");
        }
        // An ImageSwitcher reports only its current child's picture and returns, so its children
        // are not walked again.
        if (v instanceof ImageSwitcher) {
            String ad = picture((ImageView) ((ImageSwitcher) v).getCurrentView());
            if (ad != null) {
                out.add("[ad " + ad + "]");
            }
            return;
        }
        if (v instanceof VideoView) {
            String path = shadowOf((VideoView) v).getVideoPath();
            if (path != null) {
                // Only the file name is kept, e.g. a path ending in file.mp4 gives "[video
                // file.mp4]".
                out.add("[video " + Uri.parse(path).getLastPathSegment() + "]");
            }
        } else if (v instanceof MarqueeText) {
            // The text is read from MarqueeText's mText field by reflection; null or empty text
            // adds nothing.
            String text = ReflectionHelpers.getField(v, "mText");
            if (text != null && !text.isEmpty()) {
                out.add(text);
            }
        } else if (v instanceof SimpleDraweeView) {
            Object c = ((SimpleDraweeView) v).getController();
            // String.valueOf gives "null" for a missing controller, which is why c is checked as
            // well.
            Matcher m = RES_URI.matcher(String.valueOf(c));
            if (c != null && m.find()) {
                out.add("[" + Host.app().getResources().getResourceEntryName(Integer.parseInt(m.group(1))) + "]");
            }
        } else if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            // A drawable from a resource gives its name; a bitmap with no resource is taken as a
            // QR code and decoded.
            String name = resName(d, null);
            if (name != null) {
                out.add("[" + name + "]");
            } else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                out.add("[qr " + qr(((BitmapDrawable) d).getBitmap()) + "]");
            }
        }
        // Children are walked after the view itself, so entries come in view order, parents first.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), out);
            }
        }
    }

    /** Resource entry name of a picture or file name of one from a file, or null. */
    private static String picture(ImageView iv) {
        if (iv == null || iv.getDrawable() == null) {
            return null;
        }
        // The resource name wins; otherwise the last segment of ImageView's mUri is used, e.g.
        // "[ad file.png]" for a picture set from a file.
        String name = resName(iv.getDrawable(), null);
        Uri uri = ReflectionHelpers.getField(iv, "mUri");
        return name != null ? name : uri != null ? uri.getLastPathSegment() : null;
    }

    private static String resName(Drawable d, String type) {
        // A null drawable, or a BitmapDrawable without a bitmap, has no picture to name.
        if (d == null || d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null) {
            return null;
        }
        int id = shadowOf(d).getCreatedFromResId();
        // A non-positive id means the drawable was not made from a resource; when a type is given,
        // a resource of another type also gives null.
        if (id <= 0 || type != null && !type.equals(Host.app().getResources().getResourceTypeName(id))) {
            return null;
        }
        return Host.app().getResources().getResourceEntryName(id);
    }

    /** The text of a QR code picture, or "?" when it reads as none. */
    private static String qr(Bitmap b) {
        // Holds every pixel as ARGB; getPixels fills it row by row, with a stride equal to the
        // width.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // PURE_BARCODE tells ZXing that the picture holds only the code, with nothing around
            // it.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            // Any failure to find or read a code gives "?", so a picture that is not a QR code
            // still adds an entry.
            return "?";
        }
    }
}
