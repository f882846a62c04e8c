/*
 * Backs a photo grid that shows either albums or pictures, with an optional camera tile first or
 * an optional add tile last around the entries of the shared list. Album cells and local photos
 * come from the device media store, and remote photos load from the server through Universal Image
 * Loader. Local thumbnails go through a static soft-reference cache keyed by media ID. A miss
 * returns a placeholder drawable at once and queues an AsyncImageLoader on the single-threaded
 * WorkQueue, whose worker decodes the thumbnail and posts it back through the adapter's Handler.
 * The cache check and the enqueue share the queue's lock.
 */
package cn.com.welnetro.driver.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.view.BetterImageView;

import com.zalvilio.cdcutils.method.LogMgr;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonImageGridViewAdapter extends BaseAdapter {

	/**
	 * Taken from the Context in the constructor and supplies every cell's size.
	 */
	protected GridViewListener mListener;
	/**
	 * Items shown in order; the caller keeps the list and must call notifyDataSetChanged after
	 * changing it. When expandable, every item must be an AlbumEntity, because getView casts it.
	 */
	protected List<? extends PhotoEntity> mList;

	protected Context mContext;

	/**
	 * Selects the full-size item layout and hides the status icon on photo cells.
	 */
	protected boolean mAlbum;

	/**
	 * mExpandable makes cells show albums, mAddable appends an add tile, and mStatus enables the
	 * status icon on photo cells.
	 */
	protected boolean mExpandable;
	protected boolean mAddable;
	protected boolean mStatus;

	/**
	 * True only when expandable and not addable, so the camera tile and the add tile never appear
	 * together.
	 */
	protected boolean mCameraEnable;

	// 是否可以多选
	protected boolean mMultiChoose;

	/**
	 * Checkmarks appear only while multi-choose is on and this is set through setEditable.
	 */
	protected boolean isEditable=false;

	/**
	 * One shared default options object used for every thumbnail decode.
	 */
	private static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();

	/**
	 * Soft references let the system reclaim drawables under memory pressure; being static, the
	 * cache is shared by all adapter instances.
	 */
	private static final Map<Long, SoftReference<ReplaceableBitmapDrawable>> sImageCache = new ConcurrentHashMap<Long, SoftReference<ReplaceableBitmapDrawable>>();

	/**
	 * Created on the constructing thread, so decoded thumbnails are applied on that thread's
	 * looper.
	 */
	private final Handler mHandler;

	private final ContentResolver mContentResolver;

	/**
	 * Placeholder each new cached drawable shows until its thumbnail arrives.
	 */
	private Bitmap mDefaultBitmap;

	protected boolean isAddEnable=true;

	public static final boolean DEBUG = false;

	public CommonImageGridViewAdapter(Context context, List<? extends PhotoEntity> list, boolean expandable, boolean multiChoose, boolean addable, boolean album, boolean status, boolean cameraEnable) {
		super();

		// Fails fast unless the Context implements GridViewListener, since cell sizes come from
		// it.
		if (!(context instanceof GridViewListener)) {
			throw new RuntimeException("你应该实现GridViewListener接口");
		} else {
			mListener = (GridViewListener) context;
		}

		mContext = context;
		mList = list;

		mExpandable = expandable;

		mMultiChoose = multiChoose;

		mAddable = addable;

		mAlbum = album;

		mStatus = status;

		// Example: expandable true, addable false and cameraEnable true give a camera tile;
		// addable true forces it off.
		mCameraEnable = expandable && !addable ? cameraEnable : false;

		mHandler = new Handler();
		mContentResolver = context.getContentResolver();

		mDefaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zg_ornament_icon20);
	}

	@Override
	public int getCount() {

		// Adds one cell for the add tile or the camera tile, never both; 5 photos with addable
		// gives 6.
		return mAddable || mCameraEnable ? mList.size() + 1 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mCameraEnable) {
			// The camera tile takes position 0, so position 3 maps to list index 2 and position 0
			// yields null.
			return position > 0 ? mList.get(position - 1) : null;
		} else {
			return mList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder vh = null;

		// A recycled view brings its holder in the tag; otherwise a layout is inflated and its
		// four child views are looked up once.
		if (convertView == null) {
			if (mExpandable || mAlbum) {
				view = LayoutInflater.from(mContext).inflate(R.layout.item_common_image_grid_view, null);
			} else {
				view = LayoutInflater.from(mContext).inflate(R.layout.item_common_image_grid_view_corner, null);
			}

			vh = new ViewHolder();

			vh.vhImgPicture = (BetterImageView) view.findViewById(R.id.ItemCommonImageGridView$img_picture);
			vh.vhImgChecked = (ImageView) view.findViewById(R.id.ItemCommonImageGridView$img_checked);
			vh.vhImgStatus = (ImageView) view.findViewById(R.id.ItemCommonImageGridView$img_status);
			vh.vhTxtName = (TextView) view.findViewById(R.id.ItemCommonImageGridView$txt_name);

			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}

		// The add tile is the last cell; mCameraEnable is false whenever mAddable is set, so the
		// camera branch cannot match as well.
		if (mAddable && position == getCount() - 1) {
			vh.vhImgPicture.setVisibility(View.VISIBLE);

			vh.vhImgPicture.setScaleType(ImageView.ScaleType.FIT_XY);

			// The same drawable serves as stub, empty and failure image, so the tile looks the
			// same whatever the loader does.
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zg_index_img_add,
	                vh.vhImgPicture, new DisplayImageOptions.Builder()
	                        .showStubImage(R.drawable.zg_index_img_add)
	                        .showImageForEmptyUri(R.drawable.zg_index_img_add)
	                        .showImageOnFail(R.drawable.zg_index_img_add)
	                        .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
	                        .displayer(new SimpleBitmapDisplayer())
	                        .build(), null);

			vh.vhImgChecked.setVisibility(View.GONE);
			vh.vhImgStatus.setVisibility(View.GONE);

			vh.vhTxtName.setVisibility(View.GONE);

			if (mListener != null) {
				view.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()));
			}
		} else if (mCameraEnable && position == 0) {
			// The camera tile gets a caption and a taller cell.
			vh.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zg_camera,
	                vh.vhImgPicture, new DisplayImageOptions.Builder()
	                        .showStubImage(R.drawable.zg_camera)
	                        .showImageForEmptyUri(R.drawable.zg_camera)
	                        .showImageOnFail(R.drawable.zg_camera)
	                        .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
	                        .displayer(new SimpleBitmapDisplayer())
	                        .build(), null);

			vh.vhImgChecked.setVisibility(View.GONE);
			vh.vhImgStatus.setVisibility(View.GONE);

			vh.vhTxtName.setText("相机");
			vh.vhTxtName.setVisibility(View.VISIBLE);

			if (mListener != null) {
				// Integer arithmetic: a height of 120 gives 120*7/6 = 140.
				view.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight() * 7 / 6));
			}
		} else {
			if (mExpandable) {
				// getItem applies the camera offset, so album cells line up after the camera tile.
				AlbumEntity albumModel = (AlbumEntity) getItem(position);

				// The album thumbnail is fetched directly in this call, not through the async
				// queue.
				vh.vhImgPicture.setImageBitmap(AlbumUtil.uriId2Thumbnail(mContext, albumModel.getContentId()));

				vh.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);

				// Caption is the album name with its picture count, for example "Trip[12]".
				vh.vhTxtName.setText(albumModel.getName() + "[" + albumModel.getPictureList().size() + "]");
				vh.vhTxtName.setVisibility(View.VISIBLE);

				vh.vhImgChecked.setVisibility(View.GONE);
				vh.vhImgStatus.setVisibility(View.GONE);
				
				if (mListener != null) {
					view.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight() * 7 / 6));
				}
			} else {
				// Non-expandable grids never have a camera tile, so position indexes the list
				// directly.
				PhotoEntity photoModel = mList.get(position);

				if (photoModel.isLocal()) {

					vh.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Returns at once with either a loaded cached drawable or a placeholder that
					// the worker fills in later.
					vh.vhImgPicture.setImageDrawable(getCachedThumbnailAsync(ContentUris.withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, photoModel.getContentId())));
					vh.vhImgStatus.setImageResource(R.drawable.zg_false);
					// Shown only on non-album grids with status enabled; local photos get the
					// zg_false icon.
					vh.vhImgStatus.setVisibility(!mAlbum && mStatus ? View.VISIBLE : View.GONE);
				} else {
					vh.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.null_picture)
							.showImageOnFail(R.drawable.null_picture)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.considerExifParams(true)
							.build();
					// The full URL is the server file base followed by the photo's thumbnail path.
					ImageLoader.getInstance().displayImage(UrlConstants.getServerFile()+photoModel.getServerPathThumbnail(), vh.vhImgPicture, options);

					vh.vhImgStatus.setImageResource(R.drawable.zg_true);
					vh.vhImgStatus.setVisibility(!mAlbum && mStatus ? View.VISIBLE : View.GONE);

				}

				// Each branch sets the checkmark visibility explicitly because recycled views keep
				// their last state.
				if (mMultiChoose) {
					if(isEditable){
						vh.vhImgChecked.setVisibility(View.VISIBLE);
						vh.vhImgChecked.setImageResource(photoModel.isChecked() ? R.drawable.zg_radio_c : R.drawable.zg_radio);
					}else{
						vh.vhImgChecked.setVisibility(View.GONE);
					}
				} else {
					vh.vhImgChecked.setVisibility(View.GONE);
				}

				vh.vhTxtName.setVisibility(View.GONE);

				if (mListener != null) {
					view.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()));
				}
			}
		}

		return view;
	}

	/**
	 * Holds a cell's child views in its tag so recycled views skip findViewById.
	 */
	protected static class ViewHolder {
		public ImageView vhImgChecked;

		public BetterImageView vhImgPicture;

		public ImageView vhImgStatus;

		public TextView vhTxtName;
	}

	/**
	 * Visible cells change only after notifyDataSetChanged.
	 */
	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void setAddEnable(boolean isAddEnable) {
		this.isAddEnable = isAddEnable;
	}

	/**
	 * Looks up the drawable for the media ID at the end of uri. A live, loaded drawable is
	 * returned as is; otherwise a fresh placeholder replaces the cache entry and a loader is
	 * queued. Holding the queue's lock makes this check-and-insert atomic with respect to execute
	 * and the worker. A drawable that is present but not loaded also gets a new placeholder, and
	 * execute drops any pending loader for the same uri, because loaders compare equal by uri.
	 */
	protected ReplaceableBitmapDrawable getCachedThumbnailAsync(Uri uri) {

		ReplaceableBitmapDrawable drawable = null;

		long id = ContentUris.parseId(uri);

		WorkQueue wq = WorkQueue.getInstance();

		synchronized (wq.mQueue) {

			SoftReference<ReplaceableBitmapDrawable> softRef = sImageCache.get(id);

			if (softRef != null) {
				drawable = softRef.get();
			}

			if (drawable == null || !drawable.isLoaded()) {
				drawable = new ReplaceableBitmapDrawable(mDefaultBitmap);
				sImageCache.put(id, new SoftReference<ReplaceableBitmapDrawable>(drawable));
				ImageLoadingArgs imageLoadingArgs = new ImageLoadingArgs(mContentResolver, mHandler, drawable, uri);
				wq.execute(new AsyncImageLoader(imageLoadingArgs));
			}
		}

		return drawable;
	}

	/**
	 * Everything a background load needs: what to read, which drawable to update and the Handler
	 * that applies it.
	 */
	public static class ImageLoadingArgs {

		ContentResolver mContentResolver;
		Handler mHandler;
		ReplaceableBitmapDrawable mDrawable;
		Uri mUri;

		public ImageLoadingArgs(ContentResolver contentResolver, Handler handler, ReplaceableBitmapDrawable drawable, Uri uri) {
			mContentResolver = contentResolver;
			mHandler = handler;
			mDrawable = drawable;
			mUri = uri;
		}
	}

	/**
	 * Runs on the worker thread; manufacturers containing samsung or Samsung get the MINI_KIND
	 * thumbnail and all others the smaller MICRO_KIND.
	 */
	private static Bitmap loadThumbnail(ContentResolver cr, Uri uri) {
		if (Build.MANUFACTURER.contains("samsung") || Build.MANUFACTURER.contains("Samsung")) {
			return MediaStore.Images.Thumbnails.getThumbnail(cr, ContentUris.parseId(uri), MediaStore.Images.Thumbnails.MINI_KIND, sBitmapOptions);
		} else {
			return MediaStore.Images.Thumbnails.getThumbnail(cr, ContentUris.parseId(uri), MediaStore.Images.Thumbnails.MICRO_KIND, sBitmapOptions);
		}
	}

	/**
	 * Decodes one thumbnail on the worker and hands it to the target drawable on the Handler's
	 * thread, where views may be changed.
	 */
	public static class AsyncImageLoader implements Runnable {

		protected ImageLoadingArgs mArgs = null;

		public AsyncImageLoader(ImageLoadingArgs args) {
			mArgs = args;
		}

		@Override
		public void run() {

			final Bitmap bitmap = loadThumbnail(mArgs.mContentResolver, mArgs.mUri);

			if (bitmap != null) {
				final ReplaceableBitmapDrawable d = mArgs.mDrawable;
				if (d != null) {
					mArgs.mHandler.post(new Runnable() {
						@Override
						public void run() {
							d.setBitmap(bitmap);
						}
					});
				} else {
					LogMgr.showLog("ImageLoader.run() - FastBitmapDrawable is null for uri: " + mArgs.mUri);
				}
			} else {
				// A null bitmap leaves the drawable showing the placeholder; the failure is only
				// logged.
				LogMgr.showLog("ImageLoader.run() - bitmap is null for uri: " + mArgs.mUri);
			}
		}

		/**
		 * Called when the loader is dropped from a full queue; clearing the cache entry makes the
		 * next request for this ID create a new placeholder and loader.
		 */
		public void cancel() {
			sImageCache.remove(ContentUris.parseId(mArgs.mUri));
		}

		/**
		 * Equality and hash use only the uri, so execute's remove finds a pending loader for the
		 * same image; a loader with a null uri equals nothing.
		 */
		@Override
		public boolean equals(Object o) {
			if (o != null && o instanceof AsyncImageLoader && mArgs.mUri != null) {
				return mArgs.mUri.equals(((AsyncImageLoader) o).mArgs.mUri);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return mArgs.mUri.hashCode();
		}
	}

	/**
	 * Single shared queue of pending thumbnail loads, drained by worker threads.
	 */
	public static class WorkQueue {

		/**
		 * execute drops the oldest loader once the size exceeds 21 and then adds one, so at most
		 * 22 loaders wait.
		 */
		private static final int MAX_QUEUE_SIZE = 20 + 1;

		/**
		 * One worker, so thumbnails decode one at a time in queue order.
		 */
		private static final int NUM_OF_THREADS = 1;

		private static WorkQueue sInstance = null;

		/**
		 * Created lazily; synchronized so only one instance and one worker thread ever start.
		 */
		public static synchronized WorkQueue getInstance() {

			if (sInstance == null) {
				sInstance = new WorkQueue(NUM_OF_THREADS);
			}

			return sInstance;
		}

		/* Pool of worker threads. */
		private final PoolWorker[] mThreads;

		/* Queue of pending loaders. */
		protected final LinkedList<AsyncImageLoader> mQueue;

		/* Number of threads. */
		private final int mNumOfThreads;

		/**
		 * Constructor.
		 * 
		 * @param numOfThreads
		 *            the number of running threads in the pool.
		 */
		private WorkQueue(int numOfThreads) {
			mNumOfThreads = numOfThreads;
			mQueue = new LinkedList<AsyncImageLoader>();

			// instantiate thread pool.
			mThreads = new PoolWorker[mNumOfThreads];

			// start each thread.
			for (int i = 0; i < mNumOfThreads; i++) {
				mThreads[i] = new PoolWorker();
				// Each thread starts at once and waits until work arrives.
				mThreads[i].start();
			}
		}

		/**
		 * Add new job to the pool.
		 */
		public void execute(AsyncImageLoader r) {
			synchronized (mQueue) {

				// Removing an equal pending loader first moves a repeated request to the tail
				// instead of queuing it twice.
				mQueue.remove(r);

				if (mQueue.size() > MAX_QUEUE_SIZE) {
					// Over the cap, the oldest pending loader is discarded without running and its
					// cache entry cleared.
					mQueue.removeFirst().cancel();
				}

				mQueue.addLast(r);

				mQueue.notify(); // notify any wait()-ing method
			}
		}

		/**
		 * PoolWorker class.
		 * 
		 */
		private class PoolWorker extends Thread {

			private boolean mRunning = true;

			@Override
			public void run() {

				Runnable r;

				while (mRunning) {
					// Takes the head under the queue lock; the emptiness loop rechecks after every
					// wake-up, since wait can return early or on interrupt.
					synchronized (mQueue) {
						/* Thread sleeps while queue is empty. */
						while (mQueue.isEmpty() && mRunning) {
							try {
								mQueue.wait();
							} catch (InterruptedException ignored) {
							}
						}

						r = mQueue.removeFirst();
					}

					try {
						// Runs outside the lock so getView can enqueue during a decode; a
						// RuntimeException is logged and the worker continues.
						r.run(); // executes assigned Runnable object's Run()
						// method
					} catch (RuntimeException e) {
						LogMgr.showLog("RuntimeException");
					}
				}

				LogMgr.showLog("PoolWorker finished");
			}

		}
	}

}
