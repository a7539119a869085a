/*
 * Loads remote images into ImageViews without blocking the UI thread. DisplayImage first checks a
 * shared in-memory cache, then hands the url to a three-thread pool. There getBitmap reads the
 * file cache or downloads into it, and the result is stored in memory and posted to the main
 * thread. A per-view record of the last requested url keeps an older download from overwriting a
 * newer image.
 */
package in.syrito.careertaggedAlabama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the web in ImageViews. Images are fetched on a background thread and kept in
 * a memory cache and in a file cache under the app's cache directory. A url that can't be read
 * leaves the view as it is.
 */
public class ImageLoader {
	/**
	 * Access order plus removeEldestEntry make this an LRU cache, so adding a 41st bitmap evicts
	 * the least recently used one. Being static, it is shared by all loaders.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > 40;
				}
			});
	/**
	 * Maps each view to the url it last asked for; the weak keys let views be collected.
	 */
	private static final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final File cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Null views or urls, and any url not starting with "http", such as an empty stored value,
		// are ignored.
		if (imageView == null || url == null || !url.startsWith("http")) {
			return;
		}
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						// the view may have been given another url meanwhile
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// The cached file is named by the url's hashCode in decimal; a file found there is decoded
		// without a network call.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			connection.disconnect();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Removing the partial file keeps it from being decoded as a cached image later; the
			// view keeps its current image.
			file.delete();
			return null;
		}
	}

	public void clearCache() {
		// Empties the memory and file caches; each view's url record is kept.
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
