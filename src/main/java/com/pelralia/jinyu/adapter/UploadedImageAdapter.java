/*
 * Shows up to three already uploaded images. Each name in urls is loaded with Glide against the
 * upload base URL, and taps on an image are reported by position to an optional ItemClickListener.
 * The urls array is fixed at construction and never changed here.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UploadedImageAdapter extends BaseAdapter {
    private Context context;
    private String[] urls;
    private ItemClickListener<Integer> callback;

    public UploadedImageAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setCallback(ItemClickListener<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Caps the cells at three: null gives 0, five urls give 3 and two give 2. Entries past the
        // third are never shown.
        return urls == null ? 0 : urls.length > 3 ? 3 : urls.length;
    }

    @Override
    public Object getItem(int i) {
        return urls[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        UploadedImageHolder holder;
        // The holder constructor puts itself in the view's tag, which is what the else branch
        // reads back for recycled views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.image_add_item, null, false);
            holder = new UploadedImageHolder(view);
        } else {
            holder = (UploadedImageHolder) view.getTag();
        }
        String url = urls[position];
        // The base comes from the jinyu.files.base system property or its built-in default. A
        // failed load shows add2, while the pending image is add_picture.
        Glide.with(context).load(System.getProperty("jinyu.files.base", "https://files.example/UploadedFile/") + url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.add_picture)
                .error(R.drawable.add2)
                .into(holder.imageView);
        // The listener is set again on each bind, so a recycled image reports its current
        // position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onResult(position);
            }
        });

        return view;
    }

    class UploadedImageHolder {
        ImageView imageView;

        /**
         * Stores itself as the view's tag, so the holder must be built from the same view that
         * getView returns.
         */
        public UploadedImageHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(this);
        }
    }
}
