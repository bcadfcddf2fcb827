/*
 * Backs a list of up to max picked images plus an add tile. images holds the tiles in order: while
 * fewer than max photos are chosen, index 0 is a type 0 add tile and the photos follow it. Tapping
 * a tile opens the gallery through ImageSelectHelper, and the result adds, fills or replaces a
 * tile. Removing a tile brings the add tile back. The host activity must pass its activity results
 * to onResult so the picture arrives. getVailableSize and getUploadData report the chosen photos
 * and skip the add tile.
 */
package com.weltano.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortatix.library.helper.ImageSelectHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.ViewHolder> {
    private List<ImageBean> images = new ArrayList<>();
    private Activity context;
    private int max;
    private ImageSelectHelper mHeaderSelectHelper;

    public ImageUploadAdapter(Activity context, int max) {
        /**
         * 添加类型标记
         */
        images.add(new ImageBean(0, "2131558400",
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.add_image_icon)));
        this.context = context;
        this.max = max;
        // The picker returns one picture per tap, with preview and without a crop step.
        mHeaderSelectHelper = new ImageSelectHelper(context).setMax(1).setEnableCrop(false).setEnablePreview(true);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_image_upload, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.iv.setImageBitmap(images.get(position).bitmap);
        if (images.get(position).type == 0) {
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromSD(position);
            }
        });
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                images.remove(position);
                // After a removal the add tile is put back at index 0 whenever it is not there:
                // with max 3, removing p1 from [p3, p1, p2] gives [add, p3, p2].
                if (images.isEmpty() || images.get(0).type != 0) {
                    images.add(0, new ImageBean(0, "2131558400",

                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.add_image_icon)));
                }
                notifyDataSetChanged();
            }
        });
    }

    private void getPicFromSD(final int position) {
        // The callback is replaced on every tap, so the result goes to the tile tapped last.
        mHeaderSelectHelper.setCallBack(new ImageSelectHelper.CallBack() {
            @Override
            public void onResult(List<String> paths, int action) {
                // Tile 0 is the add tile, or the first photo when the list is full. With max 3,
                // [add] and then [add, p1] get p1 and p2 appended. At [add, p1, p2] the size 3
                // exceeds max - 1, so p3 replaces the add tile and no add tile remains.
                if (position == 0) {
                    if (images.size() <= max - 1) {
                        images.add(new ImageBean(1, paths.get(0),
                                BitmapFactory.decodeFile(paths.get(0))));
                    } else {
                        images.set(0, new ImageBean(1, paths.get(0),
                                BitmapFactory.decodeFile(paths.get(0))));

                    }

                } else {
                    // Any other tile is an existing photo, and it is replaced in place.
                    images.set(position, new ImageBean(1, paths.get(0),
                            BitmapFactory.decodeFile(paths.get(0))));
                }
                notifyDataSetChanged();
            }
        });
        mHeaderSelectHelper.startGallery();
    }

    /**
     * Counts the chosen photos: the list size, less one when index 0 is the add tile.
     */
    public int getVailableSize() {
        int size = 0;
        if (images.size() > 0) {
            if (images.get(0).type == 0) {
                size = images.size() - 1;
            } else {
                size = images.size();
            }
        }
        return size;
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        mHeaderSelectHelper.onResult(requestCode, resultCode, data);
    }

    /**
     * Returns the paths of the chosen photos in tile order, skipping the add tile; an empty list
     * gives an empty array.
     */
    public String[] getUploadData() {
        String[] s;
        if (images.size() > 0) {
            List<String> data = new ArrayList<>();
            int position = 0;
            if (images.get(0).type == 0) {
                position = 1;
            }
            for (int i = position; i < images.size(); i++) {
                data.add(images.get(i).path);
            }

            s = new String[data.size()];
            data.toArray(s);
        } else {
            s = new String[0];
        }
        return s;
    }

    @Override
    public int getItemCount() {
        // Never reports fewer than one row, so the add tile stays shown even when it is the only
        // entry.
        return images.size() > 1 ? images.size() : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView ivRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            ivRemove = itemView.findViewById(R.id.iv_remove);

        }
    }
}
