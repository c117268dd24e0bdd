/*
 * Shows a paging slider in which each page displays an item's image, a blurred copy of that image
 * as the background of an overlay frame, and a type label coloured by the item's type. Tapping the
 * image opens the movie, series or anime detail screen for that type, with a shared-element
 * transition from the tapped image. The adapter works on the caller's own list rather than a copy.
 * When the second-to-last page is bound, a runnable posted to the ViewPager2 appends the list to
 * itself and refreshes, so the pages keep going.
 */
package movil.app.zonahack.zpendientes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import movil.app.zonahack.R;
import movil.app.zonahack.peliculas.DetallePeliculaKotlin;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
   private List<SliderItems> sliderItems;
   private ViewPager2 viewPager2;
    private Context context;
    private Activity activity;
    private FrameLayout fondotranparente;
    /**
     * Stores the caller's list reference, so the doubling in the runnable also grows the caller's
     * list; the activity is the source of the scene transition, while context is used for image
     * loading and for starting the detail screens.
     */
    public SliderAdapter(List<SliderItems> sliderItems, ViewPager2 viewPager2, Context context, Activity activity) {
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
            // With 5 items, binding position 3 posts the runnable and the list becomes 10 items,
            // so the next trigger is position 8; with 1 item, size minus 2 is -1 and nothing is
            // ever appended. Posting runs the append on the UI thread after this bind returns, not
            // inside it.
            viewPager2.post(runnable);
        }
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }
    /**
     * Inner, not static, so the holder can use the adapter's context and activity.
     */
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
            final TextView tipotxt = itemView.findViewById(R.id.tipotxt);
            final FrameLayout fondotransparente = itemView.findViewById(R.id.fondoopaco);
            try {
                // Loads the same URL a second time, blurred with radius 25 and sampling 3, into a
                // custom target that sets the overlay frame's background; onLoadCleared does
                // nothing, so the last blurred background stays in place.
                Glide.with(context)
                        .load(sliderItem.getImage())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                fondotransparente.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }catch (Exception e){

            }
            // Recycled views keep their previous background, so the default background is set
            // first; a type other than the three below keeps it, and the label text is set only in
            // those three cases.
            tipotxt.setBackgroundResource(R.drawable.fondofecha);
            // equals is called on getTipo(), so an item with a null type throws here.
            if(sliderItem.getTipo().equals("SERIE")){
                tipotxt.setBackgroundResource(R.drawable.fondotemporadas);
                tipotxt.setText(sliderItem.getTipo());
            }
            if(sliderItem.getTipo().equals("PELICULA")){
                tipotxt.setBackgroundResource(R.drawable.fondoregistro);
                tipotxt.setText(sliderItem.getTipo());
            }
            if(sliderItem.getTipo().equals("ANIME")){
                tipotxt.setText(sliderItem.getTipo());
                tipotxt.setBackgroundResource(R.drawable.fondoganador);
            }
            // The type picks the detail screen and the transition name: PELICULA uses
            // "imagenbaner", and SERIE and ANIME use "avatar". Each intent carries "nombre" =
            // "DETALLE", the image URL and the item id. NEW_TASK lets startActivity work even when
            // context is not an Activity.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sliderItem.getTipo().equals("PELICULA")){
                        Pair.create(imageView, "imagenbaner");
                        Intent intent = new Intent(context, DetallePeliculaKotlin.class);
                        intent.putExtra("nombre", "DETALLE");
                        intent.putExtra("imagen", urlImagen);
                        intent.putExtra("id", sliderItem.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                imageView, "imagenbaner");
                        context.startActivity(intent,options.toBundle());
                    }

                    if(sliderItem.getTipo().equals("SERIE")){
                        Pair.create(imageView, "avatar");
                        Intent intent = new Intent(context, DetalleSerieKotlin.class);
                        intent.putExtra("nombre", "DETALLE");
                        intent.putExtra("imagen", urlImagen);
                        intent.putExtra("id", sliderItem.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                imageView, "avatar");
                        context.startActivity(intent,options.toBundle());
                    }
                    if(sliderItem.getTipo().equals("ANIME")){

                        Pair.create(imageView, "avatar");
                        Intent intent = new Intent(context, DetalleAnimeKotlin.class);
                        intent.putExtra("nombre", "DETALLE");
                        intent.putExtra("imagen", urlImagen);
                        intent.putExtra("id", sliderItem.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                imageView, "avatar");
                        context.startActivity(intent,options.toBundle());
                    }


                }
            });

        }
    }
    /**
     * addAll with the list itself appends a copy of every current element, doubling the size, and
     * notifyDataSetChanged makes the pager rebind all pages.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sliderItems.addAll(sliderItems);
            notifyDataSetChanged();
        }
    };
}
