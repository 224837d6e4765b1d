/*
 * Shows advertisement pictures in a bound ImageSwitcher: onCreateView binds the view, then
 * initView hands it to an AdPicPlay loaded with two default images and starts it. Callers then
 * pause, resume or replay through that same AdPicPlay.
 */
package com.talleza.lcd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseFragment;
import com.talleza.lcd.comm.AdPicPlay;

public class AdPicFragment extends BaseFragment {


    private Unbinder unbind;

    ImageSwitcher isAdPic;

    private AdPicPlay adPicPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ad_pic, container, false);
        // Binding must come before initView, because isAdPic is null until ButterKnife fills it
        // and AdPicPlay receives it there.
        unbind = ButterKnife.bind(this, inflate);

        initView();

        return inflate;
    }

    private void initView() {

        adPicPlay = new AdPicPlay(context, isAdPic);
        adPicPlay.clearData();

        adPicPlay.setListDefAdPic(new int[]{R.mipmap.def_ad_1_32c, R.mipmap.def_ad_2_32c});

        adPicPlay.startPlay();
    }

    /**
     * adPicPlay is only assigned in initView, so these controls require onCreateView to have run
     * first.
     */
    public void pausePlay() {
        adPicPlay.pausePlay();
    }

    public void resumePlay() {
        // Resets the picture list to the same two defaults as initView and starts again, whereas
        // rePlay leaves the list as AdPicPlay holds it.
        adPicPlay.clearData();
        adPicPlay.setListDefAdPic(new int[]{R.mipmap.def_ad_1_32c, R.mipmap.def_ad_2_32c});
        adPicPlay.startPlay();
    }

    public void rePlay() {
        adPicPlay.rePlay();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
    }


}
