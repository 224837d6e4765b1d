/*
 * Rotates advertisement images in an ImageSwitcher with fade transitions. File paths come from the
 * ad picture directory, sorted by name, and built-in resource images are used when the directory
 * yields none. A main-looper Handler drives the rotation: play shows the current index and, when
 * there is more than one image, schedules playRunnable, which advances the index and reschedules
 * itself every PLAY_TIME. The index only grows and is reduced modulo the list size at display
 * time, so list changes never push it out of range. The same URL parser also serves AdVideoPlay.
 */
package com.talleza.lcd.comm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.talleza.lcd.utils.DownFileUtil;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 图片广告轮播。
 * 广告图片是广告图片目录（Inc.getAdPicDir）里的文件，创建时、rePlay 时和列表为空时的 resumePlay 从目录读入；
 * 没有广告图片时轮播默认图片（setListDefAdPic）。每张显示 PLAY_TIME 毫秒，只有一张时不切换。
 * 播放控制要在主线程调用；parsePic 会下载文件，要在子线程调用。
 */
public class AdPicPlay {

    /** 每张图片显示时长（毫秒） */
    private static final int PLAY_TIME = 10 * 1000;

    private ImageSwitcher imageSwitcher;
    /** 广告图片文件路径 */
    private final List<String> data = Collections.synchronizedList(new ArrayList<String>());
    /** 默认图片资源 */
    private int[] listDefAdPic = new int[0];
    /** 当前显示第几张 */
    private int index = 0;
    /**
     * Bound to the main looper, so playRunnable always touches the view on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Self-rescheduling tick. With PLAY_TIME of 10000 ms it advances one picture every 10 seconds
     * until removeCallbacks cancels it, and it keeps firing even if the list later shrinks.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            index++;
            showPic();
            handler.postDelayed(this, PLAY_TIME);
        }
    };

    public AdPicPlay(final Context context, ImageSwitcher imageSwitcher) {
        this.imageSwitcher = imageSwitcher;
        // The factory supplies the two ImageViews the switcher alternates between. FIT_XY
        // stretches each picture to fill the switcher regardless of aspect ratio.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        // Loading at construction makes getADSize meaningful before playback starts.
        loadData();
    }

    /**
     * 解析广告地址并下载图片到广告图片目录。
     * 地址用 "|" 分隔，每项第一个字符是类型：'1'（或字节 1）图片，'2'（或字节 2）视频，后面是 URL。
     * 只下载图片；下载的文件在下次 rePlay 时读入。
     *
     * @return 下载成功的图片数
     */
    public int parsePic(String adJson) {
        List<String> urls = getAdUrls(adJson, '1');
        if (urls.isEmpty()) {
            return 0;
        }
        return new DownFileUtil().downAd(urls, Inc.getAdPicDir());
    }

    /**
     * 取出广告地址中某一类型的 URL（AdVideoPlay 也用）。
     *
     * @param type '1' 图片，'2' 视频
     */
    static List<String> getAdUrls(String adJson, char type) {
        List<String> urls = new ArrayList<>();
        if (adJson == null) {
            return urls;
        }
        for (String item : adJson.split("\\|")) {
            if (item.isEmpty()) {
                continue;
            }
            char head = item.charAt(0);
            // 远程模式已把字节 1、2 换成字符 '1'、'2'，本地模式是原始字节
            if (head == type || head == type - '0') {
                // The URL is everything after the type char, trimmed. An item holding only the
                // type char adds an empty string.
                urls.add(item.substring(1).trim());
            }
        }
        return urls;
    }

    /**
     * 广告图片文件路径（不含默认图片）。
     */
    public List<String> getData() {
        // Returns the live synchronized list, not a copy, so callers that iterate it must lock on
        // it.
        return data;
    }

    /**
     * 广告图片数（不含默认图片）。
     */
    public int getADSize() {
        return data.size();
    }

    /**
     * 设置默认图片，没有广告图片时轮播。
     */
    public void setListDefAdPic(int[] resIds) {
        this.listDefAdPic = resIds;
    }

    /**
     * 从第一张开始播放。
     */
    public void startPlay() {
        index = 0;
        play();
    }

    /**
     * 停止轮播，当前图片留在屏幕上。
     */
    public void stopPlay() {
        // Stop and pause do the same thing. Neither resets index, so resumePlay continues from the
        // picture on screen.
        handler.removeCallbacks(playRunnable);
    }

    /**
     * 暂停轮播。
     */
    public void pausePlay() {
        handler.removeCallbacks(playRunnable);
    }

    /**
     * 从当前这张继续轮播。广告更新后列表已清空（提示框显示时不刷新）时，先从目录重新读入。
     */
    public void resumePlay() {
        if (data.isEmpty()) {
            loadData();
        }
        play();
    }

    /**
     * 重新从广告图片目录读入图片，从第一张开始播放（广告更新后调用）。
     */
    public void rePlay() {
        handler.removeCallbacks(playRunnable);
        // Clearing first is needed because loadData appends; without it every path would appear
        // twice.
        data.clear();
        loadData();
        startPlay();
    }

    /**
     * 清空广告图片列表（不删除文件）。
     */
    public void clearData() {
        // Stops nothing: a pending tick still fires, and with the list empty, showPic falls back
        // to the default pictures from then on.
        data.clear();
        index = 0;
    }

    private void play() {
        // Removing before posting keeps at most one tick pending, so repeated play calls cannot
        // speed up the rotation.
        handler.removeCallbacks(playRunnable);
        showPic();
        // With one picture or none, nothing is scheduled and the shown image stays.
        if (getPicCount() > 1) {
            handler.postDelayed(playRunnable, PLAY_TIME);
        }
    }

    private int getPicCount() {
        int size = data.size();
        // Default pictures count only when there are no ad files. For example, 0 files and 3
        // defaults gives 3, so the rotation runs.
        return size > 0 ? size : listDefAdPic.length;
    }

    /**
     * 显示第 index 张：有广告图片时显示广告图片，否则显示默认图片。
     */
    private void showPic() {
        String path = null;
        // The size check and get happen under the list's own lock, so a clear from another thread
        // between them cannot throw.
        synchronized (data) {
            if (!data.isEmpty()) {
                // Modulo keeps the ever-growing index in range. For example, index 7 with 3 files
                // shows position 1.
                path = data.get(index % data.size());
            }
        }
        if (path != null) {
            imageSwitcher.setImageURI(Uri.fromFile(new File(path)));
        } else if (listDefAdPic.length > 0) {
            imageSwitcher.setImageResource(listDefAdPic[index % listDefAdPic.length]);
        }
    }

    /**
     * 读入广告图片目录里的文件，按文件名排序。
     */
    private void loadData() {
        // listFiles returns null when the directory is missing or unreadable, which leaves the
        // list unchanged.
        File[] files = new File(Inc.getAdPicDir()).listFiles();
        if (files == null) {
            return;
        }
        // File compares path names, so within one directory this is alphabetical order by name.
        Arrays.sort(files);
        for (File file : files) {
            // Subdirectories are skipped.
            if (file.isFile()) {
                data.add(file.getAbsolutePath());
            }
        }
        LogUtil.i("广告图片：" + data.size() + "张");
    }
}
