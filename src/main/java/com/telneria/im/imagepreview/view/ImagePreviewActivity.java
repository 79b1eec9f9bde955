/*
 * Full-screen pager showing the images configured on the ImagePreview singleton, starting at its
 * index; a tap on any image closes the screen. Each page is an ImageView created on demand and
 * loaded with Glide from the original URL, with the thumbnail shown first under the Default
 * strategy and the configured error placeholder used when set.
 */
package com.telneria.im.imagepreview.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.telneria.im.imagepreview.ImagePreview;
import com.telneria.im.imagepreview.bean.ImageInfo;

import java.util.List;

/**
 * 大图预览：左右滑动切换，点击关闭
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePreview preview = ImagePreview.getInstance();
        // Read from the shared singleton at creation; on recreation it is read again, so the pager
        // shows whatever was configured last.
        final List<ImageInfo> images = preview.getImageInfoList();

        ViewPager viewPager = new ViewPager(this);
        // Opaque black background behind the images.
        viewPager.setBackgroundColor(0xFF000000);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its view, so instantiateItem returns the ImageView it adds.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageInfo info = images.get(position);
                RequestOptions options = new RequestOptions();
                // 0 means no placeholder was set, so no error drawable is applied.
                if (preview.getErrorPlaceHolder() != 0) {
                    options = options.error(preview.getErrorPlaceHolder());
                }
                RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(ImagePreviewActivity.this)
                        .load(info.getOriginUrl())
                        .apply(options);
                // The thumbnail shows until the original finishes loading; under AlwaysOrigin or
                // with an empty thumbnail URL only the original loads.
                if (preview.getLoadStrategy() == ImagePreview.LoadStrategy.Default
                        && !TextUtils.isEmpty(info.getThumbnailUrl())) {
                    request = request.thumbnail(Glide.with(ImagePreviewActivity.this).load(info.getThumbnailUrl()));
                }
                request.into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // ViewPager calls this for pages beyond its offscreen limit; removing the view
                // frees that page.
                container.removeView((View) object);
            }
        });
        // ImagePreview.start clamped the index, so it is in range for the list size at that time.
        viewPager.setCurrentItem(preview.getIndex());
        setContentView(viewPager);
    }
}
