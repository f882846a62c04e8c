/*
 * Grid adapter that puts an optional camera cell at index 0 and an optional add cell at the last
 * index around the inherited photo or album list. getCount, getItem and getView share that offset,
 * and getView picks the cell kind in a fixed order: add, camera, album, then photo. Local photos
 * use cached thumbnails, server photos load through ImageLoader, and cell sizes come from
 * mListener when it is set.
 */
package cn.com.welnetro.driver.album;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.view.BetterImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ChildCommonImageGridViewAdapter extends CommonImageGridViewAdapter {

	/**
	 * 初始化
	 * @param context
	 * @param list
	 * @param expandable true 相册
	 * @param multiChoose
	 * @param addable true 添加图片按钮
	 * @param album
	 * @param status
	 * @param cameraEnable true 拍照按钮
	 */
	public ChildCommonImageGridViewAdapter(Context context, List<? extends PhotoEntity> list, boolean expandable, boolean multiChoose,
			boolean addable, boolean album, boolean status, boolean cameraEnable) {
		super(context, list, expandable, multiChoose, addable, album, status,cameraEnable);
		// Keeps the camera flag that getCount, getItem and getView use to shift positions by one.
		this.mCameraEnable = cameraEnable;
	}

	/**
	 * Example with add and camera both on and 5 photos: 7 cells, index 0 is the camera, 1 to 5 are
	 * photos, 6 is the add cell.
	 */
	public int getCount() {
		// Adds one extra cell for each of the add cell and the camera cell that is shown. Example: 5
		// photos with the camera enabled gives 6 cells.
		return mList.size() + (mAddable ? 1 : 0) + (mCameraEnable ? 1 : 0);
	}
	
	public Object getItem(int position) {
		if (mCameraEnable) {
			// Index 0 is the camera cell and has no item, so null is returned; the add cell at the
			// end has no item either, which is why getView handles it before calling getItem.
			return position > 0 ? mList.get(position - 1) : null;
		}else {
			return mList.get(position);
		}
	}

	public long getItemId(int position) {
		// Shifts by one whatever the flags, so index 0 maps to -1.
		return position - 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The layout is picked only at inflation; since both flags are adapter-wide, a
			// recycled view already has the matching layout.
			if (mExpandable||mAlbum) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_image_grid_view, null);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_image_grid_view_corner, null);			
			}

			holder = new ViewHolder();
			holder.vhImgPicture = (BetterImageView) convertView.findViewById(R.id.ItemCommonImageGridView$img_picture);
			holder.vhImgChecked = (ImageView) convertView.findViewById(R.id.ItemCommonImageGridView$img_checked);
			holder.vhImgStatus = (ImageView) convertView.findViewById(R.id.ItemCommonImageGridView$img_status);
			holder.vhTxtName = (TextView) convertView.findViewById(R.id.ItemCommonImageGridView$txt_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Checked before the camera case so that, with only the add button on and an empty list,
		// the single cell at 0 is the add cell.
		if (mAddable&&position == getCount() - 1){ // 添加按钮
			holder.vhImgPicture.setVisibility(View.VISIBLE);
			holder.vhImgPicture.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zg_index_img_add, holder.vhImgPicture,
					new DisplayImageOptions.Builder().showStubImage(R.drawable.zg_index_img_add).showImageForEmptyUri(R.drawable.zg_index_img_add).
					showImageOnFail(R.drawable.zg_index_img_add).cacheInMemory().cacheOnDisc().
					bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build(), null);
			holder.vhImgChecked.setVisibility(View.GONE);
			holder.vhImgStatus.setVisibility(View.GONE);
			holder.vhTxtName.setVisibility(View.GONE);
  
			if (mListener != null) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()));
			}
		} else if (mCameraEnable&&position == 0) {  // 相机按钮
			holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zg_camera, holder.vhImgPicture,
					new DisplayImageOptions.Builder().showStubImage(R.drawable.zg_camera).showImageForEmptyUri(R.drawable.zg_camera).showImageOnFail(R.drawable.zg_camera)
						.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build(),
					null);
			holder.vhImgChecked.setVisibility(View.GONE);
			holder.vhImgStatus.setVisibility(View.GONE);
			holder.vhTxtName.setText("相机");
			holder.vhTxtName.setVisibility(View.VISIBLE);

			if (mListener != null) {
				// Cells with a name row are 7/6 as tall; a height of 120 gives 120*7/6 = 140 in
				// integer math.
				convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()*7/6));
			}
		}else if (mExpandable) { // 相册
			// 相册/相片信息
			final AlbumEntity albumModel = (AlbumEntity) getItem(position);

			// 图片信息
			holder.vhImgPicture.setImageBitmap(AlbumUtil.uriId2Thumbnail(mContext, albumModel.getContentId()));
			// The cover thumbnail above is decoded during this call from the album's content id at
			// MICRO_KIND size.
			holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// 名称
			holder.vhTxtName.setText(albumModel.getName() + "[" + albumModel.getPictureList().size() + "]");
			// The label shows the name and picture count, so an album named Trip with 12 pictures
			// reads Trip[12].
			holder.vhTxtName.setVisibility(View.VISIBLE);

			// 不显示选中和暂存
			holder.vhImgChecked.setVisibility(View.GONE);
			holder.vhImgStatus.setVisibility(View.GONE);

			// 调整Item尺寸
			if (mListener != null) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()*7/6));
			}
		} else {
			// 相册/相片信息
			final PhotoEntity photoModel = (PhotoEntity) getItem(position);
			// 图片信息
			
			
			if (photoModel.isLocal()) {
				holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The thumbnail URI is the thumbnails table URI with the photo's content id
				// appended.
				holder.vhImgPicture.setImageDrawable(getCachedThumbnailAsync(ContentUris.withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, photoModel.getContentId())));
				holder.vhImgStatus.setImageResource(R.drawable.zg_false);
				// The status mark shows only when status display is on and the grid is not in
				// album mode; local photos get zg_false, server photos zg_true.
				holder.vhImgStatus.setVisibility((mAlbum||!mStatus) ? View.GONE : View.VISIBLE);
			} else {
				holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				DisplayImageOptions options = new DisplayImageOptions.Builder()  
				.showImageForEmptyUri(R.drawable.null_picture)  
				.showImageOnFail(R.drawable.null_picture)  
				.cacheInMemory(true)  
				.cacheOnDisk(true)  
				.considerExifParams(true)  
				.build();  
				// The URL is the server file base followed by the thumbnail path; an empty or
				// failed load shows null_picture.
				ImageLoader.getInstance().displayImage(UrlConstants.getServerFile() + photoModel.getServerPathThumbnail(), holder.vhImgPicture, options);
				holder.vhImgStatus.setImageResource(R.drawable.zg_true);			
				holder.vhImgStatus.setVisibility((mAlbum||!mStatus) ? View.GONE : View.VISIBLE);
			}
			

			if (mMultiChoose) {
				holder.vhImgChecked.setVisibility(View.VISIBLE);
				// In multi-choose mode the check mark follows the photo's checked flag.
				holder.vhImgChecked.setImageResource(photoModel.isChecked() ? R.drawable.zg_radio_c : R.drawable.zg_radio);
			} else {
				holder.vhImgChecked.setVisibility(View.GONE);
			}

			// 不显示名称
			holder.vhTxtName.setVisibility(View.GONE);

			// 调整Item尺寸
			if (mListener != null) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()));
			}
		}

		return convertView;
	}
}
