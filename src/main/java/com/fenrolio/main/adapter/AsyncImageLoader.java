/*
 * Hands each image URL and its target view to the shared Universal Image Loader instance, which
 * loads and shows the image asynchronously.
 */
package com.fenrolio.main.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表图片加载：交给 universal-image-loader(ParkingApplication 中已初始化)异步下载、缓存并显示
 */
public class AsyncImageLoader {

	public void addTask(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
