/*
 * Shows a swipeable gallery of remote images, loading the `THUMB_400` variant of each URL with
 * Glide. The constructor flags set the scale type, whether pinch zoom is attached, and whether a
 * tap opens `ImageActivity` with the whole URL list and the tapped index. The page view itself is
 * the key object, added in `instantiateItem` and removed in `destroyItem`.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.waparking.R;
import com.app.waparking.activity.ImageActivity;
import com.app.waparking.util.StaticData;
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> imageUrlList;
    private ImageView.ScaleType scaleType;
    private boolean zoomOnTouch, openFullScreenOnTouch;

    public ImageViewPagerAdapter(Context mContext, ArrayList<String> imageUrlList, ImageView
            .ScaleType scaleType, boolean zoomOnTouch, boolean openFullScreenOnTouch) {
        this.mContext = mContext;
        this.imageUrlList = imageUrlList;
        this.scaleType = scaleType;
        this.zoomOnTouch = zoomOnTouch;
        this.openFullScreenOnTouch = openFullScreenOnTouch;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.image_viewpager_image_item,
                container, false);

        final ImageView img_list_image = view.findViewById(R.id.img_list_image);
        img_list_image.setScaleType(scaleType);

        final ProgressBar progress_bar = view.findViewById(R.id.progress_bar);
        // The spinner stays visible until Glide reports success or failure. Both callbacks hide it
        // and return false, so Glide still sets the result into the view itself.
        progress_bar.setVisibility(View.VISIBLE);

        // The size suffix is appended directly to the stored URL. A URL "u" becomes "u" followed
        // by `THUMB_400`.
        Glide.with(mContext).load(String.format("%s%s", imageUrlList.get(position), StaticData.THUMB_400))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable>
                            target, boolean isFirstResource) {
                        progress_bar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                            target, DataSource dataSource, boolean isFirstResource) {
                        progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img_list_image);

        if (openFullScreenOnTouch) {

            img_list_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, ImageActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", imageUrlList);
                    // The full-screen screen gets the same list plus the tapped index, so it can
                    // open on the matching image.
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });
        }

        if (zoomOnTouch) {
            // A touch listener receives events before the click listener set above. When both
            // flags are on, the full-screen click fires only if the handler does not consume the
            // touch.
            img_list_image.setOnTouchListener(new ImageMatrixTouchHandler(mContext));
        }

        ((ViewPager) container).addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that `instantiateItem` added for this position.
        container.removeView((ViewGroup) object);
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }
}
