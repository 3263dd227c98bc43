/*
 * Loads images by URL off the main thread, using a caller-supplied memory map of soft references
 * and a disk cache under the storage cache directory. loadImage answers from the map when it holds
 * a valid bitmap; otherwise it queues a LoadTask on a fixed thread pool. That task tries the disk
 * file and then calls loadBitmap, which downloads the bytes, saves them on a SaveTask thread and
 * decodes them. Results reach callers through ResultHandler on the thread that built the loader.
 * loadImage, recycleBitmaps and LoadTask's map writes all lock this loader, and after
 * recycleBitmaps shuts the pool down no load is queued.
 */
package com.mobile.xilibuy.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.common.NetworkUtils;
import com.mobile.xilibuy.common.StoragePaths;
import com.mobile.xilibuy.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader{
	/**
	 * Every constructor sets MEMORY_SDCARD; LoadTask and SaveTask read and write the disk cache
	 * only in that mode.
	 */
	CacheMode cacheMode;
	private ExecutorService executor;
	/**
	 * Created in the constructor, so it binds to the Looper of the constructing thread, which must
	 * have one, and every callback runs on that thread.
	 */
	ResultHandler handler;

    static{
        // Runs once, when the class is first initialized, so the cache directory exists before any
        // SaveTask writes; a failed mkdirs is only logged.
        File cacheDir = new File(StoragePaths.getCacheDir());

        if (!cacheDir.exists()) {
            if(!cacheDir.mkdirs()){
                Logger.debug("AsyncImageLoader", "creat cache dir fail.");
            }
        }
    }

    public AsyncImageLoader() {
        this.cacheMode = CacheMode.MEMORY_SDCARD;
        // Five worker threads by default, the same count the Context constructor passes.
        this.executor = Executors.newFixedThreadPool(5);
        this.handler = new ResultHandler(this);
    }

    public AsyncImageLoader(Context context) {
        this(context, 5);
    }

    /**
     * The context is not read; threadCount caps how many downloads or disk decodes run at once.
     */
    public AsyncImageLoader(Context context, int threadCount){
        this.cacheMode = CacheMode.MEMORY_SDCARD;
        this.executor = Executors.newFixedThreadPool(threadCount);
        this.handler = new ResultHandler(this);
    }

	
	/**
	 * Runs on a pool thread, called by LoadTask. It downloads the URL, hands the raw bytes to
	 * saveBitmapAsync and decodes them; each failure is logged and yields null instead of an
	 * exception.
	 */
	Bitmap loadBitmap(ImageRequest imageRequest){
		String url = imageRequest.url;
		InputStream inputStream = null;
		String errorMessage = "";
		// responseCode stays -1 if no response arrived, and loadTime stays -2 unless the whole
		// body was read, so the options given to setResult show how far the download got.
		int responseCode = -1;
		long loadTime = -2;
		Bitmap result = null;
		try {
			URL imageUrl = HttpUtils.buildUrl(url);
            // When the current APN maps to a proxy host, the request goes through it as an HTTP
            // proxy on port 80; an empty host means a direct connection.
            String proxyHost = NetworkUtils.getProxyHost(NetworkUtils.getApn(XLBuyApplication.getInstance()));
			long start = System.currentTimeMillis();
			HttpURLConnection connection = null;
			if(TextUtils.isEmpty(proxyHost)){
			    connection = HttpUtils.openConnection(imageUrl);
            }else{
                connection = HttpUtils.openProxyConnection(imageUrl,new Proxy(Proxy.Type.HTTP,new InetSocketAddress(proxyHost, 80)));
            }
			connection.setDoInput(true);
			connection.connect();
			responseCode = connection.getResponseCode();
			// A non-200 reply returns before setResult, so the request keeps whatever result it
			// already held: null, or the options LoadTask set after a disk decode that gave null.
			if(responseCode != HttpURLConnection.HTTP_OK){
				Logger.error("AsyncImageLoader", url + ", responseCode : " + responseCode);
				if (inputStream!=null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Logger.error("AsyncImageLoader", e.getMessage());
					}
				}
				connection.disconnect();
				return null;
			}
			inputStream = connection.getInputStream();
			
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			// The whole body is buffered in memory in 8196-byte reads, because the same bytes are
			// both written to disk and decoded.
			byte[] ln = new byte[8196];
			int len = 0;
			while ((len=inputStream.read(ln))!=-1) {
				outStream.write(ln, 0, len);
			}
			
			outStream.flush();
			outStream.close();
			long end = System.currentTimeMillis();
			loadTime = end - start;
			// The bytes go to disk before decoding, so a file is written even when decodeByteArray
			// returns null for data it cannot decode.
			byte[] data = outStream.toByteArray();
			// save bitmap file
			saveBitmapAsync(data, url);
			result = BitmapFactory.decodeByteArray(data, 0, data.length);
		}catch (IOException e) {
			errorMessage = e.getMessage();
			Logger.error("AsyncImageLoader", url+"<load fail>"+errorMessage);
		}catch (Exception e) {
			errorMessage = e.getMessage();
			Logger.error("AsyncImageLoader", errorMessage);
		}catch (OutOfMemoryError e) {
			errorMessage = e.getMessage();
			Logger.error("AsyncImageLoader", "catch OutOfMemory.");
			System.gc();
		}catch (NoClassDefFoundError e) {
			errorMessage = e.getMessage();
			Logger.error("AsyncImageLoader", errorMessage);
		}finally{
			if (inputStream!=null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.error("AsyncImageLoader", e.getMessage());
				}
			}
		}
		imageRequest.setResult(result, new ImageLoadOptions(loadTime, responseCode, errorMessage));
		return result;
	}

    /**
     * 生成图片文件名
     * @param url
     * @return 返回缓存文件名
     */
    public static final String generateFileName(String url){
        String[] split = url.trim().split("/");
        if (split.length > 3) {
            // 取最后两段拼接作为文件名
            url = new StringBuffer(split[split.length - 2]).append("_").append(split[split.length - 1]).toString();
        } else {
            Logger.error("AsyncImageLoader", "非法的url:" + url);
        }
        url = url.toLowerCase(Locale.ENGLISH);

        // 取参数值作为前缀
        int start = url.indexOf("?");
        // Only a '?' after the first character counts. The query becomes a prefix, so URLs that
        // differ only in their parameters get different names.
        if (start > 0) {
            String preffix = url.substring(start + 1);
            String suffix = url.substring(0, start);
            url = new StringBuffer(preffix).append("_").append(suffix).toString();
        }

        // 只允许jpg和png
        int jpg = -1;
        // The first ".jpg", or failing that the first ".png", is cut off together with everything
        // after it. A name with neither keeps its full text, and a match at index 0 is not cut.
        if (url.contains(".jpg")) {
            jpg = url.indexOf(".jpg");
        } else if (url.contains(".png")) {
            jpg = url.indexOf(".png");
        } else {
            Logger.error("AsyncImageLoader", "非法的文件名:" + url);
        }

        if (jpg > 0) {
            url = url.substring(0, jpg);
        }
        return url;
    }

    /**
     * 保存图片到文件，新启线程执行
     * @param data
     * @param filename
     */
    private void saveBitmapAsync(byte[] data, String filename) {

        // Each save gets a new thread outside the pool, so disk writes do not occupy download
        // workers.
        Runnable saver = new SaveTask(this, filename, data);
        new Thread(saver).start();
    }

    /**
     * 检查bitmap是否有效
     * 1. Bitmap已经被释放资源
     * 2. 检查图片5个位置的像素如果都为0,按无效算
     * @param bitmap
     * @return 图片有效返回true,无效返回false
     */
    private boolean isBitmapValid(Bitmap bitmap){
        if(bitmap == null || bitmap.isRecycled()){
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if(width<=0||height<=0){
            return false;
        }
        // Samples the four corners and the centre, e.g. (50, 25) for a 100x50 bitmap. getPixel
        // returns 0 only for fully transparent black, so five such pixels mark the bitmap invalid
        // and it is reloaded.
        if(bitmap.getPixel(0, 0)!=0
                ||bitmap.getPixel(0, height-1)!=0
                ||bitmap.getPixel(width-1, 0)!=0
                ||bitmap.getPixel(width-1, height-1)!=0
                ||bitmap.getPixel(width>>1, height>>1)!=0){
            return true;
        }else{
            Logger.error("AsyncImageLoader", "five test pixel all zero.");
            return false;
        }
    }

	/**
	 * 得到图片在sd卡的缓存路径
	 * @param url
	 * @return
	 */
    final String getCachePath(String url) {
        // Example: the URL above maps to the cache dir, a separator and "x=1_b_pic". LoadTask and
        // SaveTask both call this, so reads and writes meet at one path.
        StringBuffer sb = new StringBuffer(StoragePaths.getCacheDir()).append(File.separator);
        url = AsyncImageLoader.generateFileName(url);
        sb.append(url);
        return sb.toString();
    }

    /**
     * 异步加载图片，缓存到内存或sd卡
     * @param cache 内存中缓存的bitmap表
     * @param url 图片路径
     */
    public synchronized Bitmap loadImage(boolean useFileDecoder, HashMap cache, String url, ImageCallback callback) {
        Bitmap bitmap = null;
        // A null or empty URL returns null without queuing any load.
        if (!"".equals(url) && url != null) {
            // 检查内存缓存
            if(cache!=null&&cache.size() > 0){
                // The map is read under this loader's lock, the same lock LoadTask takes to add
                // entries.
                SoftReference<Bitmap> softBitmap = (SoftReference<Bitmap>) cache.get(url);
                if (softBitmap != null && softBitmap.get() != null) {
                    bitmap = softBitmap.get();
                    // An entry whose bitmap was recycled or fails the pixel test falls through to
                    // a fresh load instead of being returned.
                    if (isBitmapValid(bitmap)) {
                        return bitmap;
                    }
                }
            }
            // 加载图片
            if(!executor.isShutdown()){
                // Once recycleBitmaps has shut the pool down, nothing is queued and callers only
                // ever get null.
                executor.execute(new LoadTask(this, callback, url, useFileDecoder, cache));
            }
        }
        // Null means the image, if any, arrives later through the callback.
        return null;
    }

    /**
     * 回收内存中缓存的bitmap，页面destroy时调用
     * 防止内存泄露
     * @param cache 内存中缓存的bitmap表
     */
    public synchronized  void recycleBitmaps(HashMap cache){
        if(cache!=null){
            int recycleNum = cache.size();
            Bitmap bmp = null;
            // Setting a new value for an existing key is not a structural change, so putting null
            // during the keySet walk does not break the iteration.
            for (Object cacheKey : cache.keySet()) {
                if(cache.get(cacheKey)!=null){
                    bmp = ((SoftReference<Bitmap>) cache.get(cacheKey)).get();
                }
                if(bmp!=null){
                    cache.put(cacheKey, null);
                    bmp.recycle();
                    bmp=null;
                }
            }
            cache.clear();
            // recycleNum counts map entries, including ones whose soft reference was already
            // cleared.
            Logger.info("AsyncImageLoader", "success, recycle bitmap num : " + recycleNum);
        }
        // The pool is shut down even when cache is null, so this loader cannot start new loads
        // afterwards.
        executor.shutdown();
    }
}
