/*
 * Feeds the auto image slider library. It creates one slideitem page per Mundial and binds that
 * item's image URL through Glide. The item list is kept by reference, so getCount follows the
 * list's current size.
 */
package movil.app.zonahack.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

import movil.app.zonahack.R;

/**
 * Slider of news images: one page per Mundial item, showing its noticiaimagen.
 */
public class SliderAdapterQ extends SliderViewAdapter<SliderAdapterQ.SliderAdapterVH> {

    private ArrayList<Mundial> mSliderItems;

    public SliderAdapterQ(ArrayList<Mundial> sliderItems) {
        this.mSliderItems = sliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent; the library gets the view back through the view holder.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slideitem, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        try {
            // Glide is tied to the page view's context and loads in the background. Any exception
            // thrown in this block is caught, and the page is left as it was.
            Glide.with(viewHolder.vista.getContext())
                    .load(mSliderItems.get(position).getNoticiaimagen())
                    .into(viewHolder.imageViewBackground);
        } catch (Exception ex) {

        }
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View vista;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            // The whole page view is kept so that binding can take its context for Glide.
            vista = itemView;
            imageViewBackground = itemView.findViewById(R.id.imageSlide);
            // The slide layout's type label is not used for news images.
            itemView.findViewById(R.id.tipotxt).setVisibility(View.GONE);
        }
    }
}
