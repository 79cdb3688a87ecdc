/*
 * Shows a full-screen dialog that pages through a list of images, with a back button and an
 * optional delete button. The constructor builds the dialog, layout and pager at once; show only
 * displays it. Deleting removes entries from the caller's own list in place, and the changed list
 * goes to the OnImagesChangedListener when the back button or the hardware back key closes the
 * dialog, or when deletion empties the list. The listener is read only when those events fire, so
 * setting it after construction still takes effect. currentPosition, kept current by the pager,
 * tells the delete handler which entry to drop.
 */
package com.pelralia.jinyu.utils.skim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.camera.CameraController;
import com.pelralia.jinyu.bean.ImageSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

public class ImagePreviewDialog{
    /**
     * Returns the child typed as whatever View subtype the caller assigns it to; the cast is
     * unchecked because generics are erased.
     */
    public static final <E extends View> E findView(View view, int id) {
        try {
            return (E) view.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("ImagPageUtil", "Could not cast View to concrete class \n" + ex.getMessage());
            throw ex;
        }
    }

    private ViewPager viewPager;

    /**
     * The caller's list, not a copy; deletions here change it directly.
     */
    private List<ImageSource> images;

    private Activity activity;

    private int startPosition;

    private boolean hideDelete = false;

    /**
     * Index of the page on screen, updated in onPageSelected and starting at startPosition.
     */
    private int currentPosition;

    private Dialog dialog;

    private ImageView backButton;

    private ImageView deleteButton;

    private OnImagesChangedListener listener;


    public void setListener(OnImagesChangedListener listener) {
        this.listener = listener;
    }

    public ImagePreviewDialog(Activity activity, List<ImageSource> images, int startPosition,
                              boolean hideDelete) {
        this.images = images;
        this.activity = activity;
        this.startPosition = startPosition;
        this.currentPosition = startPosition;
        this.hideDelete = hideDelete;
        initViews();
    }

    private void initViews() {
        // The hardware back key reports the current list through this callback before the dialog
        // closes.
        dialog = new ClosableDialog(activity, R.style.fullDialog, new OnCloseListener() {
            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onImagesChanged(images);
                }
            }
        });
        RelativeLayout layout = (RelativeLayout) View.inflate(activity, R.layout.view_dialogpager_img, null);
        viewPager = findView(layout, R.id.view_pager);
        backButton = findView(layout, R.id.iv_back);
        deleteButton = findView(layout, R.id.iv_delete);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImagesChanged(images);
                }
                dialog.dismiss();
            }
        });

        // hideDelete only hides the button; its click handler is still attached.
        deleteButton.setVisibility(hideDelete ? View.GONE : View.VISIBLE);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already empty list is not passed to remove, which would throw; it just
                // reports and closes.
                if (images.size() == 0) {
                    if (listener != null) {
                        listener.onImagesChanged(images);
                    }
                    dialog.dismiss();
                } else {
                    images.remove(currentPosition);
                    if (images.size() == 0) {
                        if (listener != null) {
                            listener.onImagesChanged(images);
                        }
                        dialog.dismiss();
                    } else {
                        // Works because getItemPosition returns POSITION_NONE, making the pager
                        // rebuild every page: deleting page 1 of three leaves two, and the former
                        // page 2 now shows at position 1.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // initPager must run before any click, since it assigns the adapter that the delete
        // handler reads.
        dialog.setContentView(layout);
        initPager();
    }


    private ImagePagerAdapter adapter;

    private void initPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                ImagePreviewDialog.this.currentPosition = position;
            }
        });
        adapter = new ImagePagerAdapter();
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);
    }

    public void show() {
        dialog.show();
    }


    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null or empty list both give zero pages.
            return images != null && images.size() > 0 ? images.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a fresh zoomable view; Glide decodes asynchronously and hands the
            // bitmap over in onResourceReady, so the page first appears without its image.
            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) LayoutInflater.from(activity).inflate(R.layout.item_image_pager, null);
            ImageSource source = images.get(position);
            // from picks how url is read: 2 is a file path, 1 a camera photo name, 3 a drawable id
            // as decimal text; other values leave the page blank.
            switch (source.getFrom()) {
                case 2:
                    // local file path
                    File file = new File(source.getUrl());
                    Glide.with(activity).load(file).asBitmap().placeholder(R.drawable.add_picture).error(R.drawable.add_picture)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(resource));
                                }
                            });
                    break;
                case 1:
                    // camera photo: local copy if it still exists, otherwise the uploaded file
                    String url = source.getUrl();
                    // The name is looked up in the camera controller's photo directory; if absent
                    // it is appended to the base from the jinyu.uploads.base system property, or
                    // the built-in default.
                    File photoFile = new File(new CameraController().getPhotoDirectory().getAbsolutePath() + File.separator + url);
                    if (photoFile.exists()) {
                        Glide.with(activity).load(photoFile).asBitmap().placeholder(R.drawable.add_picture).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
                            }
                        });
                    } else {
                        Glide.with(activity).load(System.getProperty("jinyu.uploads.base", "https://uploads.example/UploadedFile/") + url).asBitmap()
                                .placeholder(R.drawable.add_picture).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
                            }
                        });
                    }
                    break;
                // A non-numeric url makes parseInt throw NumberFormatException while the page is
                // built.
                case 3:
                    // drawable resource id
                    Glide.with(activity).load(Integer.valueOf(Integer.parseInt(source.getUrl()))).asBitmap()
                            .placeholder(R.drawable.add_picture).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
                        }
                    });
                    break;
                default:
                    break;
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object from instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        // -2 (POSITION_NONE): rebuild every page so removed images disappear
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Calls its OnCloseListener on the hardware back key before the default handling.
     */
    class ClosableDialog extends Dialog {

        private OnCloseListener listener;

        public ClosableDialog(Context context, int resId, OnCloseListener listener) {
            super(context, resId);
            this.listener = listener;
        }

        @Override
        public void onBackPressed() {
            if (listener != null) {
                listener.onClose();
            }
            // super.onBackPressed dismisses the dialog, so the listener runs while it is still
            // showing.
            super.onBackPressed();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Receives the list instance given to the constructor, after any deletions, possibly empty.
     */
    public interface OnImagesChangedListener {
        void onImagesChanged(List<ImageSource> images);
    }

}
