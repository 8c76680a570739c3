package com.lanlenor.pencilsketchart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter for the saved sketches grid; each entry is the absolute path of one image file.
 */
public class ImageAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<String> imagePaths;

    ImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_adapter, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder) holder).imageView.setImageBitmap(decodeImage(imagePaths.get(position)));
    }

    /**
     * The grid has two columns, so each image is decoded down to about half the screen width:
     * first by a power-of-two sample size from the bounds, then scaled to that width.
     */
    private Bitmap decodeImage(String path) {
        // This is a static field of Creationa_Activity, so it has to be set before the first item
        // is bound.
        int width = Creationa_Activity.screenWidth / 2;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Stops at the largest power of two that still decodes at least width wide: outWidth 4000
        // and width 540 give 4, about 1000 wide. A picture already narrower than width keeps 1 and
        // is scaled up.
        while (options.outWidth / (sampleSize * 2) >= width) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // Keeps the aspect ratio: a 1000x750 sample becomes 540x405.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.grid_image);
        }
    }


}
