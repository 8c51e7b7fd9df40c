/*
 * Shows the picked photos as tiles, one per URI string, followed by a trailing add tile. The row
 * count is the list size plus one. Positions below the size show a photo with delete controls, and
 * the position equal to the size shows the add tile. Clicks go to the AddPhotosClickListener:
 * remove with the current position, add while fewer than five photos exist, and max-reached
 * otherwise. The adapter does not change the list itself, so changes made elsewhere need a notify
 * call.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.interfaces.AddPhotosClickListener;
import com.app.waparking.util.StaticData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AddPhotosAdapter extends RecyclerView.Adapter{

    /*Add Photos Adapter*/

    private ArrayList<String> imageUriList;
    private Context mContext;
    private AddPhotosClickListener addPhotosClickListener;

    /**
     * The list is stored as passed in, so the adapter sees the caller's later changes to it.
     */
    public AddPhotosAdapter(Context mContext, ArrayList<String> imageUriList, AddPhotosClickListener addPhotosClickListener) {
        this.mContext = mContext;
        this.imageUriList = imageUriList;
        this.addPhotosClickListener = addPhotosClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_photos_item, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // With 3 photos the count is 4: positions 0 to 2 show photos and position 3 shows the
            // add tile.
            if (position < imageUriList.size()) {

                Uri imageUri = Uri.parse(imageUriList.get(position));
                Glide.with(mContext)
                        .load(imageUri)
                        .thumbnail(StaticData.THUMBNAIL_SIZE).into(viewHolder.iv_item);

                // Resets the scale type, because a recycled holder may still carry the add tile's
                // FIT_CENTER.
                viewHolder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A holder that showed the add tile keeps its listener unless it is cleared.
                viewHolder.iv_item.setOnClickListener(null);
                viewHolder.iv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_add_photos.setVisibility(View.GONE);

                viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is used instead of the captured position, because
                        // earlier removals can shift the row without rebinding it.
                        addPhotosClickListener.onImageRemoveClickListener(viewHolder.getAdapterPosition());
                    }
                });


            } else if (position == imageUriList.size()) {

                viewHolder.iv_delete.setVisibility(View.GONE);
                viewHolder.tv_delete.setVisibility(View.GONE);
                // Replaces any photo a recycled holder still shows with the add icon.
                viewHolder.iv_item.setImageResource(R.drawable.add_img);
                viewHolder.iv_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.tv_add_photos.setVisibility(View.VISIBLE);
                viewHolder.iv_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile stays visible at five photos; tapping it then reports
                        // max-reached instead of adding.
                        if (imageUriList.size() < 5) {
                            addPhotosClickListener.onAddImageListener(viewHolder.getAdapterPosition());
                        }else{ addPhotosClickListener.onMaxPhotosReached();}
                    }
                });

            }

        }

    }

    @Override
    public int getItemCount() {

        // The extra row is the add tile, so an empty list still yields one row.
        return imageUriList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_item, iv_delete;
        private TextView tv_add_photos, tv_delete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_item = itemView.findViewById (R.id.iv_item);
            iv_delete = itemView.findViewById (R.id.iv_delete);
            tv_add_photos = itemView.findViewById (R.id.tv_add_photos);
            tv_delete = itemView.findViewById (R.id.tv_delete);
        }
    }
}
