/*
 * Shows the photos of a listing being edited as one list: the already uploaded images (server
 * `Image` objects with URLs) come first, then locally picked images (URI strings), then one
 * trailing "add photo" tile. Each item's position decides which source it comes from, and the same
 * arithmetic is repeated in `getItemViewType`, `onBindViewHolder` and `getItemCount`. Delete, add
 * and limit events go to the `EditPhotosClickListener`. The adapter never changes either list
 * itself, so the caller must update the list and notify the adapter.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.interfaces.EditPhotosClickListener;
import com.app.waparking.responsemodels.Image;
import com.app.waparking.util.StaticData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class EditPhotosAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by `getItemViewType`. `onCreateViewHolder` treats any value other
     * than `TYPE_URL` as `TYPE_URI`, and that group includes the add tile.
     */
    private static final int TYPE_URL = 1;
    private static final int TYPE_URI = 2;

    private Context mContext;
    private ArrayList<Image> imageUrlList;
    private ArrayList<String> imageUriList;
    private EditPhotosClickListener photosClickListener;

    public EditPhotosAdapter(Context mContext, ArrayList<Image> imageUrlList, ArrayList<String>
            imageUriList, EditPhotosClickListener photosClickListener) {
        this.mContext = mContext;
        this.imageUrlList = imageUrlList;
        this.imageUriList = imageUriList;
        this.photosClickListener = photosClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // Both types inflate the same layout. Only the holder class differs, and that class alone
        // picks the branch taken in `onBindViewHolder`.
        if (viewType == TYPE_URL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.add_photos_item, parent, false);
            return new UrlViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.add_photos_item, parent, false);
            return new UriViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof UrlViewHolder) {

            UrlViewHolder viewHolder = (UrlViewHolder) holder;

            // `getItemViewType` already gives `TYPE_URL` only below this bound, so this check just
            // keeps `get` inside the list.
            if (position < imageUrlList.size()) {

                final Image image = imageUrlList.get(position);
                Glide.with(mContext).load(image.getImageUrl
                        () + StaticData.THUMB_200).into(viewHolder.iv_item);
                viewHolder.tv_add_photos.setVisibility(View.GONE);
                viewHolder.iv_delete.setVisibility(View.VISIBLE);
                viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the user taps, not when the row is bound, so
                        // it is still correct after earlier rows were removed. The image id tells
                        // the listener which server image to delete.
                        photosClickListener.onImageUrlRemoveClickListener(viewHolder
                                .getAdapterPosition(), image.getId());
                    }
                });
            }

        } else if (holder instanceof UriViewHolder) {

            UriViewHolder viewHolder = (UriViewHolder) holder;

            // Index into `imageUriList` for this row. For example, with 2 URL images and 3 URIs,
            // position 4 gives finalPosition 2, the third URI.
            final int finalPosition = position - imageUrlList.size();

            // The add tile is the last row, at index urls + uris. With 2 URLs and 3 URIs that is
            // position 5, and `getItemCount` returns 6.
            if (position==(imageUriList.size() + imageUrlList.size())) {
                // Holders are recycled between the add tile and URI rows, so each branch sets the
                // visibility of every control it uses. The URI branch turns the delete controls
                // back on further down.
                viewHolder.iv_delete.setVisibility(View.GONE);
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.iv_item.setImageResource(R.drawable.add_img);
                viewHolder.iv_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.tv_add_photos.setVisibility(View.VISIBLE);
                viewHolder.iv_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At most five photos in total, counting both lists. With 2 URLs and 3
                        // URIs a tap calls `onEditMaxPhotosReached` instead of asking to add.
                        if (imageUriList.size() + imageUrlList.size() < 5) {
                            photosClickListener.onEditAddImageListener(viewHolder
                                    .getAdapterPosition());
                        } else {
                            photosClickListener.onEditMaxPhotosReached();
                        }
                    }
                });
            } else {
                Uri uri = Uri.parse(imageUriList.get(finalPosition));
                // Undoes the `FIT_CENTER` left behind if this holder last showed the add tile.
                viewHolder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // thumbnail(THUMBNAIL_SIZE) shows a 10%-size version first while the full uri loads.
                Glide.with(mContext).load(uri).thumbnail(StaticData.THUMBNAIL_SIZE).into(viewHolder.iv_item);
                viewHolder.tv_add_photos.setVisibility(View.GONE);
                viewHolder.iv_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "Test", Toast.LENGTH_LONG).show();
                    }
                });
                viewHolder.iv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
                viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `finalPosition` is an index into `imageUriList` fixed at bind time, not
                        // an adapter position. After a removal the caller has to notify the
                        // adapter so that rows are rebound with fresh indices.
                        photosClickListener.onImageUriRemoveClickListener(finalPosition);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the URL count are server images, and all later ones, the add tile
        // included, are `TYPE_URI`. With two empty lists, position 0 is the add tile.
        return position < imageUrlList.size() ? TYPE_URL : TYPE_URI;
    }

    @Override
    public int getItemCount() {
        // The +1 is the add tile, so the count is never below one.
        return imageUriList.size() + imageUrlList.size() + 1;
    }

    /**
     * Holder for uploaded images. It never touches the delete label, which only `UriViewHolder`
     * looks up.
     */
    public class UrlViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_item, iv_delete;
        private TextView tv_add_photos;

        public UrlViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_item = itemView.findViewById(R.id.iv_item);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_add_photos = itemView.findViewById(R.id.tv_add_photos);
        }
    }

    /**
     * Holder for picked images and for the add tile. It also controls the delete label next to the
     * delete icon.
     */
    public class UriViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_item, iv_delete;
        private TextView tv_add_photos, tv_delete;

        public UriViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_item = itemView.findViewById(R.id.iv_item);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_add_photos = itemView.findViewById(R.id.tv_add_photos);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
