/*
 * Plays advertisement videos from the ad video directory one after another in a VideoView, looping
 * back to the first after the last. The completion listener advances the index and calls
 * playVideo, which picks the path modulo the list size, so playback chains itself with no timer.
 * On a playback error it skips ahead when there are several videos and stops when there is only
 * one. URL parsing reuses AdPicPlay's parser with type '2'.
 */
package com.talleza.lcd.comm;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.talleza.lcd.utils.DownFileUtil;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 视频广告轮播。
 * 广告视频是广告视频目录（Inc.getAdVideoDir）里的文件，创建时和 replay 时从目录读入；
 * 一个播完播下一个，循环播放。播放控制要在主线程调用；parseVideo 会下载文件，要在子线程调用。
 */
public class AdVideoPlay {

    private VideoView videoView;
    /** 广告视频文件路径 */
    private final List<String> data = Collections.synchronizedList(new ArrayList<String>());
    /** 当前播放第几个 */
    private int index = 0;

    public AdVideoPlay(Context context, VideoView videoView) {
        this.videoView = videoView;
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // index only grows, and playVideo reduces it modulo the size. After the last of 3
                // videos, index 3 plays the first again.
                index++;
                playVideo();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e("广告视频播放出错：what=" + what + ",extra=" + extra);
                // 只有一个视频时不再重试，有多个时跳到下一个
                if (data.size() > 1) {
                    index++;
                    playVideo();
                } else {
                    AdVideoPlay.this.videoView.stopPlayback();
                }
                // Returning true marks the error as handled, so VideoView neither calls the
                // completion listener nor shows its own error dialog.
                return true;
            }
        });
        // Loading at construction makes isHasAdVideo meaningful before startPlay.
        loadData();
    }

    /**
     * 有没有广告视频。
     */
    public boolean isHasAdVideo() {
        return !data.isEmpty();
    }

    /**
     * 解析广告地址并下载视频到广告视频目录（地址格式见 AdPicPlay.parsePic，类型 '2'）。
     * 下载的文件在下次 replay 时读入。
     *
     * @return 下载成功的视频数
     */
    public int parseVideo(String adJson) {
        List<String> urls = AdPicPlay.getAdUrls(adJson, '2');
        if (urls.isEmpty()) {
            return 0;
        }
        return new DownFileUtil().downAd(urls, Inc.getAdVideoDir());
    }

    /**
     * 广告视频文件路径。
     */
    public List<String> getData() {
        return data;
    }

    /**
     * 广告视频数。
     */
    public int getADSize() {
        return data.size();
    }

    /**
     * 从第一个开始播放；没有视频时不播放。
     */
    public void startPlay() {
        index = 0;
        // playVideo returns at once when the list is empty, so nothing plays.
        playVideo();
    }

    /**
     * 停止播放并释放播放器。
     */
    public void stopVideo() {
        videoView.stopPlayback();
    }

    /**
     * 暂停。
     */
    public void pauseVideo() {
        videoView.pause();
    }

    /**
     * 从暂停处继续。
     */
    public void resumeVideo() {
        videoView.start();
    }

    /**
     * 重新从广告视频目录读入视频，从第一个开始播放（广告更新后调用）。
     */
    public void replay() {
        // Stopping first releases the old file before the list is rebuilt. The clear is needed
        // because loadData appends.
        videoView.stopPlayback();
        data.clear();
        loadData();
        startPlay();
    }

    /**
     * 清空广告视频列表（不删除文件）。之后 isHasAdVideo 为 false。
     */
    public void clearData() {
        // The VideoView keeps playing its current file. At completion, playVideo finds the list
        // empty and the chain ends.
        data.clear();
        index = 0;
    }

    private void playVideo() {
        String path;
        // The check and get run under the list's lock, so a clear from another thread cannot empty
        // it in between.
        synchronized (data) {
            if (data.isEmpty()) {
                return;
            }
            path = data.get(index % data.size());
        }
        LogUtil.i("播放广告视频：" + path);
        // VideoView holds the start request until the new file is prepared, so calling start right
        // after setVideoPath is enough.
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * 读入广告视频目录里的文件，按文件名排序。
     */
    private void loadData() {
        // Null when the directory is missing or unreadable, in which case the list is left as it
        // was.
        File[] files = new File(Inc.getAdVideoDir()).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                data.add(file.getAbsolutePath());
            }
        }
        LogUtil.i("广告视频：" + data.size() + "个");
    }
}
