/*
 * Wraps the Universal-Image-Loader singleton. The first instance initializes it with the default
 * configuration on the application context. Every showImage call then uses one shared option set
 * that caches images in memory and on disk.
 */
package com.raldeno.zhenhao.base.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**********************************类说明********************************
 * 类名： ImageUtility 功能描述： 网络图片的加载与显示（Universal-Image-Loader）
 * *****************************************************************
 */
public class ImageUtility {

	private final ImageLoader imageLoader;
	private final DisplayImageOptions options;

	public ImageUtility(Context context) {
		imageLoader = ImageLoader.getInstance();
		// Skipped when the loader is already initialized, so creating more ImageUtility objects
		// keeps the first configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void showImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, options);
	}

	public static ImageView createImageView(Context context) {
		ImageView imageView = new ImageView(context);
		// CENTER_CROP fills the view and crops the excess, keeping the aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
}
