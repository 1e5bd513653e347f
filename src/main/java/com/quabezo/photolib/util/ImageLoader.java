package com.quabezo.photolib.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.quabezo.photolib.R;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**加载图片，使用UIL加载
 */
public class ImageLoader {
	/**
	 * Private so that instances come only from getInstance; init runs here, so the default options
	 * and the library loader reference exist as soon as the singleton does.
	 */
	private ImageLoader() {
		init();
	}

	@TargetApi(12)
	public void init() {
		// The options field is still null at this point, so getOptions builds the default set, and
		// the assignment stores the same object that getOptions already cached.
		options = getOptions();
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}


	public void config(Context context) {
		// Uses the application context so the configuration does not hold on to an Activity passed
		// in by the caller.
		Context mContext = context.getApplicationContext();

		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// 最大可用内存值的1/8
		int availMemory = maxMemory / 8;
		File cacheDir = StorageUtils.getCacheDirectory(mContext);

		// Bitmaps kept in memory and files written to the disk cache are limited to 480 by 800
		// pixels. Worker threads run at NORM_PRIORITY - 2, that is 3. The memory cache holds weak
		// references and keeps one size per image. Tasks run newest first, which favors the rows a
		// list has just scrolled to. The disk cache in the app cache directory has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext)
		.memoryCacheExtraOptions(480, 800)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheExtraOptions(480, 800, null)
				.memoryCache(new WeakMemoryCache())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.build();
		imageLoader.init(config);
	}

	private Bitmap errBitmap;
	public ImageLoader setErrBitmap(Bitmap errBitmap) {
		this.errBitmap = errBitmap;
		return this;
	}

	DisplayImageOptions options;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/**
	 * Builds the default set once, with a second null check inside the lock on this. It uses one
	 * placeholder drawable for loading, empty URI and failure, caches on disk but not in memory,
	 * decodes to RGB_565 at two bytes per pixel, and scales the image exactly to the target size.
	 */
	public DisplayImageOptions getOptions() {
		if (options == null) {
			synchronized (this) {
				if (options == null) {
					options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.photo_default_picture_null) // resource or drawable
							.showImageForEmptyUri(R.drawable.photo_default_picture_null) // resource or drawable
							.showImageOnFail(R.drawable.photo_default_picture_null) // resource or drawable
							.cacheOnDisk(true)
							.cacheInMemory(false)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY)
							.build();
				}
			}
		}
		return options;
	}

	/**
	 * Builds a fresh option set on every call that caches in memory and on disk and draws the
	 * bitmap with rounded corners of radius rounds pixels; showStubImage sets the loading
	 * placeholder.
	 */
	public static DisplayImageOptions getRoundOptions(int showImageOnLoading, int showImageForEmptyUri, int showImageOnFail, int rounds){
		return  new DisplayImageOptions.Builder()
		.showStubImage(showImageOnLoading) // resource or drawable
		.showImageForEmptyUri(showImageForEmptyUri) // resource or drawable
		.showImageOnFail(showImageOnFail) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(rounds))
		.build();
	}
	/**
	 * The parameter order is loading, failure, then empty URI, which differs from the order of the
	 * builder calls below; unlike the default set, these options also cache in memory.
	 */
	public static DisplayImageOptions getOptions(int showImageOnLoading, int showImageOnFail, int showImageForEmptyUri) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(showImageOnLoading) // resource or drawable
				.showImageForEmptyUri(showImageForEmptyUri) // resource or drawable
				.showImageOnFail(showImageOnFail) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	private static ImageLoader mInstance;

	/**
	 * Lazy singleton, synchronized on the class so two threads calling at once cannot build two
	 * instances.
	 */
	public static synchronized ImageLoader getInstance() {
		if (mInstance == null) {
			mInstance = new ImageLoader();
		}
		return mInstance;
	}

	/**
	 * Replaces any scroll listener already set on the list; the library listener pauses loading
	 * while the list scrolls or flings, as the two flags select.
	 */
	public void setPauseOnScrollListener(AbsListView absListView, boolean pauseOnScroll, boolean pauseOnFling) {
		absListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The list is
	 * static, so all listeners share it for the life of the process; it only grows, and contains
	 * scans it linearly.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	/**显示图片
	 * @param uri	图片路径
	 * @param imageView	图片控件
	 */
	public void displayImage(final String uri, final ImageView imageView) {
		// Passes no option set, so the default options from the library configuration apply. On
		// success the view is tagged with the requested uri under the photo_tag_photo_url key, and
		// failure or cancellation clears that tag, so the tag names the URL that last loaded into
		// the view.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
				    FailReason failReason) {
				view.setTag(R.string.photo_tag_photo_url, null);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
				    Bitmap loadedImage) {
				view.setTag(R.string.photo_tag_photo_url, uri);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				view.setTag(R.string.photo_tag_photo_url, null);
			}
		});	
	}
	/** 显示指定路径的图片，是file文件的路径
	 * @param path    图片路径，不用添加file:// 前缀
	 * @param imageView  imageview对象
	 * @param options 显示样式，圆角等参数
	 */
	public ImageLoader display(String path, final ImageView imageView, DisplayImageOptions options) {
		// An empty path or a null view throws IllegalArgumentException before any work is queued;
		// every display method below applies the same check.
		if (TextUtils.isEmpty(path) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		String uri = "file://" + path;

		// Evicts this URI from both caches first so the file is decoded afresh; a file rewritten
		// at the same path would otherwise show the old cached image. This is the only display
		// variant that evicts.
		MemoryCacheUtils.removeFromCache(uri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
		DiskCacheUtils.removeFromCache(uri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options, animateFirstListener );
		return ImageLoader.this;
	}
	public ImageLoader display(String path, final ImageView imageView, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
		if (TextUtils.isEmpty(path) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}
		String uri = "file://" + path;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options, imageLoadingListener);
		return ImageLoader.this;
	}

	public ImageLoader display(String path, final ImageView imageView, ImageSize imageSize) {
		if (TextUtils.isEmpty(path) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		String uri = "file://" + path;

		// No option set is passed, so the library defaults apply, and imageSize sets the target
		// size for decoding.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, imageSize);
		return ImageLoader.this;
	}
	/**显示指定路径的图片，是file文件的路径
	 * @param path	图片路径
	 * @param imageView	显示图片的控件
	 * @param rounds	圆角大小
	 */
	public ImageLoader displayRound(String path, final ImageView imageView, int defaultImage, int rounds) {
		if (TextUtils.isEmpty(path) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		String uri = "file://" + path;
		// The single defaultImage serves as the loading, empty-URI and failure placeholder.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, getRoundOptions(defaultImage, defaultImage, defaultImage, rounds));
		return ImageLoader.this;
	}
	/**显示指定路径图片，是为file文件路径
	 * @param path	图片路径
	 * @param imageView	显示图片的控件
	 */
	public ImageLoader displayRound(String path, final ImageView imageView, int defaultImage) {
		if (TextUtils.isEmpty(path) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		String uri = "file://" + path;
		// Uses a fixed corner radius of 180 pixels.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, getRoundOptions(defaultImage, defaultImage, defaultImage, 180));
		return ImageLoader.this;
	}
	/**显示指定路径的图片，是file文件的路径
	 * @param path	图片路径
	 * @param imageView	显示图片的控件
	 */
	public ImageLoader display(String path, final ImageView imageView) {
		if (TextUtils.isEmpty(path) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}
		// Only an OutOfMemoryError raised during this call is caught, and the display is then
		// dropped; work the library does later on its own threads is not covered.
		try  {

			String uri = "file://" + path;
			// Uses the default set held in the options field, the same object getOptions returns.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options, animateFirstListener );

		}catch (java.lang.OutOfMemoryError e) {
			// 内存不足时忽略本次显示
		}
		return ImageLoader.this;
	}

	/**取消显示图片显示动作
	 * @param imageView
	 */
	public void cancel(ImageView imageView){
		if(imageView == null){
			return;
		}
		// A null view is ignored; otherwise the library cancels the pending task bound to this
		// view.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageView);
	}

	/**显示指定url加载的图片
	 * @param imageUrl	图片url
	 * @param imageView	显示图片控件
	 */
	public ImageLoader displayUrl(String imageUrl, final ImageView imageView, ImageSize targetSize) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, targetSize);
		return ImageLoader.this;
	}

	/**显示指定url加载的图片
	 * @param imageUrl	图片url
	 * @param imageView	显示图片控件
	 */
	public ImageLoader displayUrlRound(String imageUrl, final ImageView imageView, int defaultImage, int rounds) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, getRoundOptions(defaultImage, defaultImage, defaultImage, rounds));
		return ImageLoader.this;
	}

	/**显示指定url加载的图片
	 * @param imageUrl	图片url
	 * @param imageView	显示图片控件
	 */
	public ImageLoader displayUrlRound(String imageUrl, final ImageView imageView, int defaultImage) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, getRoundOptions(defaultImage, defaultImage, defaultImage, 180));
		return ImageLoader.this;
	}

	/**显示指定url加载的图片
	 * @param imageUrl	图片url
	 * @param imageView	显示图片控件
	 */
	public ImageLoader displayUrl(String imageUrl, final ImageView imageView, DisplayImageOptions options) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, options, animateFirstListener );
		return ImageLoader.this;
	}
	/**显示指定url加载的图片
	 * @param imageUrl	图片url
	 * @param imageView	显示图片控件
	 * @param imageLoadingListener 显示图像监听
	 */
	public ImageLoader displayUrl(String imageUrl, final ImageView imageView, ImageLoadingListener imageLoadingListener) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		// The caller's listener takes the place of the first-display fade listener.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, getOptions(), imageLoadingListener);
		return ImageLoader.this;
	}
	/**显示指定url加载的图片
	 * @param imageUrl	图片url
	 * @param imageView	显示图片控件
	 * @param imageLoadingListener 显示图像监听
	 */
	public ImageLoader displayUrl(String imageUrl, final ImageView imageView, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, options, imageLoadingListener);
		return ImageLoader.this;
	}

	/**显示指定url加载的图片
	 * @param imageUrl	图片url
	 * @param imageView	显示图片控件
	 */
	public ImageLoader displayUrl(String imageUrl, final ImageView imageView) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, getOptions(), animateFirstListener );
		return ImageLoader.this;
	}

	/** 触发GC并清空内存缓存和磁盘缓存
	 */
	public void gc(){
		// Clears the library's memory cache and its whole disk cache, so every image must be
		// decoded or downloaded again afterwards.
		System.gc();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiscCache();
		
	}
}
