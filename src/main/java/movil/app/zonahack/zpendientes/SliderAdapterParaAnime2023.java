/*
 * Pages a list of slider items as images in a ViewPager2, using the same slide layout but without
 * the type label or the blurred overlay. Tapping an image opens the anime detail screen only for
 * items whose type is "ANIME", passing "nombre", the image URL and the id, with a shared-element
 * transition named "imagenbaner"; taps on other types do nothing. As in the general slider,
 * binding the second-to-last page posts a runnable that appends the list to itself and refreshes,
 * so paging continues.
 */
package movil.app.zonahack.zpendientes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import movil.app.zonahack.R;

public class SliderAdapterParaAnime2023 extends RecyclerView.Adapter<SliderAdapterParaAnime2023.SliderViewHolder> {
   private List<SliderItems> sliderItems;
   private ViewPager2 viewPager2;
    private Context context;
    private Activity activity;
    /**
     * Keeps the caller's list rather than a copy, so the runnable's doubling changes the caller's
     * list too.
     */
    public SliderAdapterParaAnime2023(List<SliderItems> sliderItems, ViewPager2 viewPager2, Context context, Activity activity) {
        this.sliderItems = sliderItems;
        this.viewPager2 = viewPager2;
        this.context = context;
        this.activity = activity;
    }
    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SliderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.slideitem, parent,false));

    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        holder.setImage(sliderItems.get(position));
        // Near the end of the list, append the items again so the slider keeps going
        if(position == sliderItems.size() -2 ){
            // For example, with 4 items, binding position 2 doubles the list to 8, and the next
            // trigger is position 6.
            viewPager2.post(runnable);
        }
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }
    class  SliderViewHolder extends  RecyclerView.ViewHolder{
        private RoundedImageView imageView;
        SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageSlide);
        }
        void setImage(final SliderItems sliderItem){
            try {
                Glide.with(context).load(sliderItem.getImage()).into(imageView);
            }catch (Exception ex){

            }

            final String urlImagen = sliderItem.getImage();
            sliderItem.getId();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getTipo() must not be null, since equals is called on it.
                    if(sliderItem.getTipo().equals("ANIME")){

                        Pair.create(imageView, "imagenbaner");
                        Intent intent = new Intent(context, DetalleAnimeKotlin.class);
                        intent.putExtra("nombre", "DETALLE");
                        intent.putExtra("imagen", urlImagen);
                        intent.putExtra("id", sliderItem.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                imageView, "imagenbaner");
                        context.startActivity(intent,options.toBundle());
                    }


                }
            });

        }
    }
    /**
     * Appends every current element once more and rebinds all pages.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sliderItems.addAll(sliderItems);
            notifyDataSetChanged();
        }
    };
}
