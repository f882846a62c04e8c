/*
 * Binds each cell of an album or photo grid, choosing among four tile kinds by position and mode
 * flags: a trailing add tile when mAddable, a leading camera tile when mCameraEnable, an album
 * tile with cover thumbnail and picture count when mExpandable, or a photo tile otherwise. Local
 * photos get a drawable built from their media-store thumbnail URI. Remote photos are loaded
 * through the shared ImageLoader with circular cropping and a one-time fade-in. Cell size comes
 * from mListener, and camera and album tiles are 7/6 as tall to leave room for a caption. Views
 * are recycled through a ViewHolder kept in each view's tag.
 */
package cn.com.welnetro.driver.album;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.BetterImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AjustCommonImageGridViewAdapter extends CommonImageGridViewAdapter {

    public AjustCommonImageGridViewAdapter(final Context context,
            final List<? extends PhotoEntity> list,
            final boolean isExpandable, final boolean isMultipleChoose,
            final boolean addable, final boolean isAlbum,
            final boolean showStatus, final boolean cameraEnable) {
        super(context, list, isExpandable, isMultipleChoose, addable, isAlbum,
                showStatus, cameraEnable);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Inflates a layout only when there is no view to recycle, and uses the corner layout only
        // when neither mExpandable nor mAlbum is set. The holder caches the four child views in
        // the tag, so recycled views skip findViewById.
        if (null == convertView) {
            if (!mExpandable && !mAlbum) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_image_grid_view_corner,
                        null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_image_grid_view, null);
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
        // A recycled view may have been hidden by a disabled add tile, so visibility is reset
        // before every bind.
        convertView.setVisibility(View.VISIBLE);
        // When mAddable is set, the add tile is the last position. When isAddEnable is false it is
        // hidden with GONE, but it still gets the cell size set below.
        if (mAddable && position == getCount() - 1) {
            if (isAddEnable) { // 是否可以添加
                convertView.setVisibility(View.VISIBLE);
                // The same drawable serves as stub, empty and failure image, so the add cell never
                // shows another picture while loading.
                holder.vhImgPicture.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(
                        "drawable://" + R.drawable.zg_index_img_add,
                        holder.vhImgPicture,
                        new DisplayImageOptions.Builder()
                                .showStubImage(R.drawable.zg_index_img_add)
                                .showImageForEmptyUri(R.drawable.zg_index_img_add)
                                .showImageOnFail(R.drawable.zg_index_img_add)
                                .cacheInMemory()
                                .cacheOnDisc()
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new SimpleBitmapDisplayer())
                                .build(),
                        null
                );
            } else {
                convertView.setVisibility(View.GONE);
            }
            // A recycled holder may have shown a checkmark, a status icon or a name, so every
            // extra child is hidden here.
            holder.vhImgChecked.setVisibility(View.GONE);
            holder.vhImgStatus.setVisibility(View.GONE);
            holder.vhTxtName.setVisibility(View.GONE);
            // Without mListener the cell keeps whatever layout params it already had.
            if (null != mListener)
                convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()));
        } else if (mCameraEnable && position == 0) {
            holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(
                    "drawable://" + R.drawable.zg_camera,
                    holder.vhImgPicture,
                    new DisplayImageOptions.Builder()
                            .showStubImage(R.drawable.zg_camera)
                            .showImageForEmptyUri(R.drawable.zg_camera)
                            .showImageOnFail(R.drawable.zg_camera)
                            .cacheInMemory()
                            .cacheOnDisc()
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .displayer(new SimpleBitmapDisplayer())
                            .build(),
                    null
            );
            holder.vhImgChecked.setVisibility(View.GONE);
            holder.vhImgStatus.setVisibility(View.GONE);
            holder.vhTxtName.setText("相机");
            holder.vhTxtName.setVisibility(View.VISIBLE);
            // Camera and album tiles are 7/6 as tall as photo tiles to fit the caption. A height
            // of 300 gives 300 * 7 / 6 = 350; multiplying first keeps integer division from
            // truncating 7/6 to 1.
            if (null != mListener)
                convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener.getHeight()
                        * 7 / 6));
        } else {
            // Album items come from getItem and are cast to AlbumEntity. The cover is the
            // thumbnail for the album's content id, and the caption reads name[count], e.g.
            // Camera[12] for twelve pictures; a null name prints as null through String.valueOf.
            if (mExpandable) { // 专辑
                final AlbumEntity albumModel = (AlbumEntity) getItem(position);
                holder.vhImgPicture.setImageBitmap(AlbumUtil.uriId2Thumbnail(mContext, albumModel.getContentId()));
                holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.vhTxtName.setText(new StringBuilder(String.valueOf(albumModel.getName())).append("[")
                        .append(albumModel.getPictureList().size())
                        .append("]")
                        .toString());
                holder.vhTxtName.setVisibility(View.VISIBLE);
                holder.vhImgChecked.setVisibility(View.GONE);
                holder.vhImgStatus.setVisibility(View.GONE);
                if (null != mListener)
                    convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener
                            .getHeight() * 7 / 6));
            } else { // 图片
                // Photo items are read straight from mList at the adapter position, not through
                // getItem.
                final PhotoEntity photoModel = mList.get(position);
                // Local photos get the zg_false status image and remote ones zg_true. In both
                // cases the icon shows only when mStatus is set and mAlbum is not.
                if (photoModel.isLocal()) {
                    holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.vhImgPicture.setImageDrawable(getCachedThumbnailAsync(ContentUris.withAppendedId(
                            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, photoModel.getContentId())));
                    holder.vhImgStatus.setImageResource(R.drawable.zg_false);
                    holder.vhImgStatus.setVisibility((!mAlbum && mStatus) ? View.VISIBLE : View.GONE);
                } else {
                    holder.vhImgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Remote thumbnails are cached in memory and on disk, follow EXIF orientation,
                    // and are drawn as circles with a white 5-pixel border. null_picture stands in
                    // while loading, for an empty URI and on failure.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.null_picture)
                            .showImageForEmptyUri(R.drawable.null_picture)
                            .showImageOnFail(R.drawable.null_picture)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .displayer(new CircleBitmapDisplayer(Color.WHITE, 5))
                            .build();
                    // A new listener is made on every bind, but the fade-in history lives in its
                    // static list, so it is shared across binds.
                    ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
                    ImageLoader.getInstance().displayImage(photoModel.getServerPathThumbnail(), holder.vhImgPicture,
                            options, animateFirstListener);
                    holder.vhImgStatus.setImageResource(R.drawable.zg_true);
                    holder.vhImgStatus.setVisibility((!mAlbum && mStatus) ? View.VISIBLE : View.GONE);
                }

                // The check indicator shows only when both mMultiChoose and isEditable hold, drawn
                // as zg_radio_c when the photo is checked and zg_radio otherwise.
                if (mMultiChoose) { // 多选
                    if (isEditable) {
                        holder.vhImgChecked.setVisibility(View.VISIBLE);
                        holder.vhImgChecked.setImageResource(photoModel.isChecked() ? R.drawable.zg_radio_c
                                : R.drawable.zg_radio);
                    } else {
                        holder.vhImgChecked.setVisibility(View.GONE);
                    }
                } else {
                    holder.vhImgChecked.setVisibility(View.GONE);
                }

                // Photo tiles have no caption and use the listener's width and height unchanged.
                holder.vhTxtName.setVisibility(View.GONE);
                if (null != mListener)
                    convertView.setLayoutParams(new AbsListView.LayoutParams(mListener.getWidth(), mListener
                            .getHeight()));
            }
        }
        return convertView;
    }

    /**
     * Fades a loaded image in over 500 ms only the first time its URI finishes loading. Images
     * reloaded after view recycling then appear without repeating the fade.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is static and synchronized, so every listener instance on any loader thread
         * shares one record of URIs already faded in. Entries are only ever added here.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
            // Null bitmaps are skipped and the URI is left unrecorded, so a later load that does
            // yield a bitmap still fades in.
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
}
