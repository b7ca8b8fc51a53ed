/*
 * Loads a bitmap for one ImageView from a URL on a background thread and shows it. doInBackground
 * looks first in a memory cache shared by all tasks. If the view has a Context, it next looks in a
 * file in the app cache directory named from the URL. Only then does it fetch over HTTP, saving a
 * decoded download to that file. onPostExecute runs on the UI thread, stores the bitmap in memory
 * and shows it plain or rounded, or clears the view when nothing loaded. The arguments given to
 * execute are not read; the URL comes from the constructor.
 */
package com.dalderel.coe.offers.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.dalderel.coe.offers.view.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {
	
	/**
	 * Static and keyed by URL string, so every task shares it; whichever constructor runs first
	 * creates it.
	 */
	public static LruCache<String, Bitmap> mMemoryCache;
	private final ImageView mImageview;
	String mImageURL;
	boolean mShowOnFinish = false;
	boolean mDiscCacheEnabled = true;
	BitmapFactory.Options mBitmapOptions;
	boolean mIsRounded = false;

	// Constructor
	public ImageDownloadTask(ImageView pImageView, String pImageURL) {
		mImageview = pImageView;
		mImageURL = pImageURL;
		mBitmapOptions = new BitmapFactory.Options();

		if (mMemoryCache == null) {
			mMemoryCache = ImageUtilities.createReasonableBitmapCache();
		}
	}

	public ImageDownloadTask(ImageView pImageView, String pImageURL, boolean pShowOnFinish) {
		this(pImageView, pImageURL);
		mShowOnFinish = pShowOnFinish;
	}
	
	public ImageDownloadTask(ImageView pImageView, String pImageURL, boolean pShowOnFinish, boolean pRounded) {
		this(pImageView, pImageURL);
		mShowOnFinish = pShowOnFinish;
		mIsRounded = pRounded;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		// Set only when the view has a Context, because the disk cache directory is taken from
		// that Context.
		boolean cacheEnabled = false;

		if (mImageview != null && mImageURL != null) {
			if (mImageview.getContext() != null)
				cacheEnabled = true;

			if (mMemoryCache.get(mImageURL) != null) {
				bitmap = mMemoryCache.get(mImageURL);
			} else {
				if (cacheEnabled) {
					// String.hashCode is fixed by the Java spec, so the same URL maps to the same
					// file name in every run.
					String hash = String.valueOf(mImageURL.hashCode());
					File cacheDir = mImageview.getContext().getCacheDir();
					List<String> cacheFiles = Arrays.asList(cacheDir.list());

					// If the file is already in the cache, we handle it, OW, we
					// do the http request and cache it.
					if (cacheFiles.contains(hash)) {
						try {
							bitmap = BitmapFactory.decodeFile(cacheDir.getAbsolutePath() + File.separator + hash);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Apache HTTPClient - GET response
						HttpGet request = new HttpGet(mImageURL);
						DefaultHttpClient httpClient = new DefaultHttpClient();

						try {
							HttpResponse response = httpClient.execute(request);

							// Any status other than 200 leaves bitmap null, so onPostExecute
							// clears the view.
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								// Buffering reads the whole response body into memory before
								// decoding starts.
								BufferedHttpEntity httpEntity = new BufferedHttpEntity(response.getEntity());

								InputStream instream = httpEntity.getContent();

								bitmap = BitmapFactory.decodeStream(instream, null, mBitmapOptions);
								// Only a bitmap that decoded is written; it is re-encoded as JPEG
								// at quality 100, whatever format the server sent.
								if (bitmap != null) {
									FileOutputStream outputStream = new FileOutputStream(cacheDir.getAbsolutePath() + File.separator + hash);
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
									outputStream.close();
								}

								instream.close();
							}

						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Apache HTTPClient - GET response
					HttpGet request = new HttpGet(mImageURL);
					DefaultHttpClient httpClient = new DefaultHttpClient();

					try {
						HttpResponse response = httpClient.execute(request);

						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							BufferedHttpEntity httpEntity = new BufferedHttpEntity(response.getEntity());

							InputStream instream = httpEntity.getContent();

							bitmap = BitmapFactory.decodeStream(instream, null, mBitmapOptions);
							instream.close();
						}

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			// A memory-cache hit is put again here, which only refreshes its place in the LRU
			// order.
			mMemoryCache.put(mImageURL, bitmap);

			if (mImageview != null) {
				if (mIsRounded) {
					mImageview.setImageDrawable(new RoundedDrawable(bitmap));
				} else {
					mImageview.setImageBitmap(bitmap);
				}
				
				// The view is made visible only after a successful load; on failure its visibility
				// is left as it was.
				if (mShowOnFinish)
					mImageview.setVisibility(View.VISIBLE);
			}
		} else {
			// Removes any picture the view showed before, so a failed load leaves it empty.
			if (mImageview != null)
				mImageview.setImageBitmap(null);
		}

		super.onPostExecute(bitmap);
	}

}
