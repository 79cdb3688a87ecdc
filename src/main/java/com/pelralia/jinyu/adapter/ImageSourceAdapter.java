/*
 * Feeds a grid or list of up to three picked images plus a trailing "add picture" tile, and
 * chooses for each item how Glide loads it. The list given to the constructor or to setSources is
 * kept and changed in place, not copied. When it holds fewer than three images, a from-3 entry is
 * appended so the last cell shows the add_picture drawable. count tracks how many real images come
 * before that tile. addImage inserts new images ahead of the tile, and getSources hands back only
 * the first count entries.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.bean.ImageSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSourceAdapter extends BaseAdapter {
    /**
     * Backing list, shared with the caller. While it holds fewer than three images, its last
     * element is the from-3 add tile.
     */
    private List<ImageSource> sources = new ArrayList<>();
    /**
     * Number of real images in sources, which is the list size minus the add tile when one is
     * present. getSourceCount reports it.
     */
    private int count;
    private Context context;

    public ImageSourceAdapter(Context context,
                              List<ImageSource> list) {
        this.sources = list;
        this.context = context;
        // With fewer than three images the add tile is appended and count leaves it out. One image
        // gives [image, tile] with count 1, and an empty list gives [tile] with count 0.
        if (list == null || list.size() == 0) {
            list.add(ImageSource.create(3, "2131230815"));
            count = list.size() - 1;
        } else if (list.size() >= 3) {
            if (list.size() == 3) count = 3;
        } else {
            list.add(ImageSource.create(3, "2131230815"));
            count = list.size() - 1;
        }
    }

    public List<ImageSource> getSources() {
        // Copies the first count entries, which leaves out a trailing add tile. For example, [a,
        // b, tile] with count 2 yields [a, b].
        List<ImageSource> imageSources = new ArrayList<>();
        if (count >= 3) {
            for (int i = 0; i < count; i++) {
                imageSources.add(sources.get(i));
            }
        } else {
            for (int i = 0; i < count; i++) {
                imageSources.add(sources.get(i));
            }
        }
        return imageSources;
    }

    public void addImage(int from, String base64) {
        // A null or empty string is ignored and triggers no redraw.
        if (TextUtils.isEmpty(base64)) return;
        int size = sources.size();
        // An empty list has no tile yet, so the image is simply appended.
        if (size == 0) {
            sources.add(ImageSource.create(from, base64));
            count++;
        } else if (size < 3) {
            sources.add(size - 1, ImageSource.create(from, base64));
            count++;
        } else if (size == 3) {
            sources.add(size - 1, ImageSource.create(from, base64));
            sources.remove(size);
            count = 3;
        }
        notifyDataSetChanged();
    }

    /**
     * Follows the same padding rule as the constructor, except that any list of three or more sets
     * count to its full size.
     */
    public void setSources(List<ImageSource> sources) {
        this.sources = sources;
        if (sources == null || sources.size() == 0) {
            this.sources.add(ImageSource.create(3, "2131230815"));
            count = this.sources.size() - 1;
        } else if (this.sources.size() >= 3) {
            this.count = this.sources.size();
        } else {
            this.sources.add(ImageSource.create(3, "2131230815"));
            count = this.sources.size() - 1;
        }
        notifyDataSetChanged();
    }

    public int getSourceCount() {
        return count;
    }

    @Override
    public int getCount() {
        // Includes the add tile, so the grid shows one more cell than getSourceCount while fewer
        // than three images are held.
        return sources.size();
    }

    @Override
    public Object getItem(int i) {
        return sources.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageSourceHolder holder;
        // Inflates the cell once and keeps its ImageView in a holder on the view's tag, so
        // recycled cells skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.image_add_item, null, false);
            holder = new ImageSourceHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ImageSourceHolder) view.getTag();
        }
        ImageSource imageSource = sources.get(i);
        // A from value other than 1, 2 or 3 matches no case, and the recycled cell keeps whatever
        // it last showed.
        switch (imageSource.getFrom()) {
            case 1: // local file if present, otherwise an uploaded file on the server
                File file = new File(imageSource.getUrl());
                // A path that exists on the device is loaded from disk. Otherwise the url is taken
                // as a name relative to the upload base read from the jinyu.files.base system
                // property, or from its built-in default.
                if (file.exists()) {
                    Glide.with(context).load(file)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.add_picture)
                            .error(R.drawable.add_picture)
                            .into(holder.imageView);
                } else {
                    String url = imageSource.getUrl();
                    Glide.with(context).load(System.getProperty("jinyu.files.base", "https://files.example/UploadedFile/") + url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.add_picture)
                            .error(R.drawable.add_picture)
                            .into(holder.imageView);
                }

                break;
            case 2: // loaded as given
                Glide.with(context).load(imageSource.getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.add_picture)
                        .error(R.drawable.add_picture)
                        .into(holder.imageView);
                break;
            case 3: // "add picture" placeholder
                // Loads the drawable through Glide rather than setImageResource, so any earlier
                // Glide request on this recycled ImageView is replaced instead of finishing over
                // the tile.
                Glide.with(context).load(Integer.valueOf(R.drawable.add_picture))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.add_picture)
                        .error(R.drawable.add_picture)
                        .into(holder.imageView);
                break;
        }

        return view;
    }

    class ImageSourceHolder {
        ImageView imageView;
    }
}
