/*
 * Backs a ViewPager with one full-size ImageView per URL. instantiateItem builds the view, adds it
 * and returns it as the page key. isViewFromObject matches by identity, and destroyItem removes
 * the view again.
 */
package com.obneria.hcatrainer.Search.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Activities.FullscreenImageActivity;

import java.util.ArrayList;

/**
 * Pages of restaurant photos, one image URL a page, loaded with Glide. A tap opens the photo in
 * FullscreenImageActivity (extra "url"), as the photo strip does.
 */
public class ImagePagerResAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<String> imageUrls;
    RequestOptions requestOptions;

    public ImagePagerResAdapter(Context mContext, ArrayList<String> imageUrls) {
        this.mContext = mContext;
        this.imageUrls = imageUrls;
        // Built once and shared by every page load rather than made per page.
        requestOptions = new RequestOptions().centerCrop();
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide crops through requestOptions, and the view's own scale type is also CENTER_CROP,
        // so the image fills the page either way.
        Glide.with(mContext).load(imageUrls.get(position)).apply(requestOptions).into(imageView);
        // position is final and captured, so each page's tap opens the URL that page was built
        // with.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FullscreenImageActivity.class);
                intent.putExtra("url", imageUrls.get(position));
                mContext.startActivity(intent);
            }
        });
        container.addView(imageView);
        // Returning the view itself lets isViewFromObject compare with == and lets destroyItem
        // cast the key back to a View.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
