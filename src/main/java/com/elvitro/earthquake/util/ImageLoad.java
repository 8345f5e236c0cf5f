/*
 * Helpers that set up Lottie weather animations and put image resources into ImageViews. The
 * Lottie loaders first choose an image assets folder, from the WeatherManager night flag or, in
 * the three-argument form, from the weather type. They then load, loop and start the animation.
 */
package com.elvitro.earthquake.util;

import android.content.Context;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvitro.earthquake.manager.WeatherManager;

/**
 * 图片统一的加载工具
 */
public class ImageLoad {

    /**
     * The image folder is set before setAnimation so the animation's image assets are looked up in
     * the chosen folder; loop(true) makes it repeat until stopped.
     */
    public static void loadWeatherAnim(LottieAnimationView imageView, String path){
        if (WeatherManager.isNight()){
            imageView.setImageAssetsFolder("images_night");
        } else {
            imageView.setImageAssetsFolder("images_qing");
        }
        imageView.setAnimation(path);
        imageView.loop(true);
        imageView.playAnimation();
    }
    public static void loadWeatherAnim(LottieAnimationView imageView, String path, String type){

        // Type "lei" or "yu" takes images_yu whatever the time of day; any other type, null
        // included, falls back to the night or images_qing choice.
        if ("lei".equals(type)||"yu".equals(type)){
            imageView.setImageAssetsFolder("images_yu");
        }else {

            if (WeatherManager.isNight()){
                imageView.setImageAssetsFolder("images_night");
            } else {
                imageView.setImageAssetsFolder("images_qing");
            }
        }

        imageView.setAnimation(path);
        imageView.loop(true);
        imageView.playAnimation();
    }

    public static void loadWeather(Context context, String path, ImageView imageView) {
    }

    public static void loadWeather(Context context, String path, ImageView imageView, ImageView imageView1) {
    }

    public static void loadWeather(Context context, int imageId, ImageView imageView) {
        imageView.setImageResource(imageId);
    }


    private static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
