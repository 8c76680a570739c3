/*
 * Feeds a RecyclerView a fixed list of 22 colour swatches, each shown as a drawable with a label
 * drawn in a font from the app's assets. RecyclerView first calls onCreateViewHolder, which
 * inflates the row layout into a ColorViewHolder. It then calls onBindViewHolder, which fills that
 * holder for one position from the two parallel arrays.
 */
package com.lanlenor.pencilsketchart;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Parallel to colorNames: position i shows drawableIds[i] with colorNames[i], so position 0
     * pairs color10 with the label "Color 1". Both arrays hold 22 entries. The item count comes
     * from this array, so a shorter colorNames would make bindColor throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] drawableIds = {
            R.drawable.color10,
            R.drawable.color11,
            R.drawable.color2,
            R.drawable.color6,
            R.drawable.color9,
            R.drawable.color13,
            R.drawable.color15,
            R.drawable.color18,
            R.drawable.color19,
            R.drawable.color21,
            R.drawable.color22,
            R.drawable.color1,
            R.drawable.color3,
            R.drawable.color4,
            R.drawable.color12,
            R.drawable.color14,
            R.drawable.color16,
            R.drawable.color17,
            R.drawable.color20,
            R.drawable.color5,
            R.drawable.color7,
            R.drawable.color8,
    };
    String[] colorNames = {
            "Color 1",
            "Color 2",
            "Color 3",
            "Color 4",
            "Color 5",
            "Color 6",
            "Color 7",
            "Color 8",
            "Color 9",
            "Color 10",
            "Color 11",
            "Color 12",
            "Color 13",
            "Color 14",
            "Color 15",
            "Color 16",
            "Color 17",
            "Color 18",
            "Color 19",
            "Color 20",
            "Color 21",
            "Color 22"
    };

    /**
     * Kept so that each holder can read the custom font file from this context's assets.
     */
    Context context;

    ColorAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createColorViewHolder returns a ColorViewHolder for every
        // viewType.
        bindColor((ColorViewHolder)holder,position);
    }

    public void bindColor(ColorAdapter.ColorViewHolder colorViewHolder, int index){
        colorViewHolder.textView.setText(colorNames[index]);
        colorViewHolder.imageView.setImageResource(drawableIds[index]);
    }

    public ColorAdapter.ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType){
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching the row to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sketches_adapter,parent,false);
        return new ColorAdapter.ColorViewHolder(v);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        public TextView textView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            // findViewById returns null if the row layout lacks these ids, and the setTypeface
            // call below would then throw.
            imageView = (ImageView)itemView.findViewById(R.id.imageview);
            textView = (TextView)itemView.findViewById(R.id.textview);
            // The font is created once per holder, not once per bind, so a recycled row keeps the
            // typeface it already has.
            Typeface type = Typeface.createFromAsset( context.getAssets(),"PassiontoAction.otf");
            textView.setTypeface(type);

        }
    }


}
