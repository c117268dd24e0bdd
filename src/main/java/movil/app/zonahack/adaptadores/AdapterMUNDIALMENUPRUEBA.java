/*
 * Binds MenuObj entries as match rows from the itemmundialmenuprueba layout: name, detail text, an
 * image loaded by Glide, and a live countdown to the kickoff time in getFecha. The kickoff is read
 * as Qatar time and first shown in the device's time zone. It is then replaced each second by the
 * time left, and by a green "Jugando" label once kickoff is reached. Each row's CountDownTimer is
 * kept in the date view's tag, so rebinding a recycled row can cancel it before starting its own.
 * Tapping a row opens DetalleMundial with the entry's fields as extras.
 */
package movil.app.zonahack.adaptadores;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import movil.app.zonahack.MUNDIAL.DetalleMundial;
import movil.app.zonahack.R;

public class AdapterMUNDIALMENUPRUEBA extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseStorage storage = FirebaseStorage.getInstance();
    private FirebaseAuth mAuth;

    private ArrayList<MenuObj> list;

    public AdapterMUNDIALMENUPRUEBA(Context context, ArrayList<MenuObj> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private int animationDuration = 50;

    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {
        //hacemos referencia al layout XML y a los widgets del mismo.
        try {
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.itemmundialmenuprueba, null);
            // Expected in the dd/MM/yyyy HH:mm:ss pattern used below; any other form makes parse
            // throw, and the inner catch skips the countdown.
            String fechaPartido = list.get(posicion).getFecha();
            ImageView imageview = convertView.findViewById(R.id.image_viewmanitem);
            TextView txtnombres = convertView.findViewById(R.id.txtnombreitem);
            TextView txtdetalle = convertView.findViewById(R.id.textpartidos);
            TextView txtfecha = convertView.findViewById(R.id.fechaitem1);
            TimeZone	timeZoneDefault = TimeZone.getDefault();
            TimeZone	timeZoneQatar = TimeZone.getTimeZone("Asia/Qatar");
            // One formatter does both steps, so the zone must be switched between parse and
            // format: a time of 19:00:00 in Qatar (UTC+3) is shown as 16:00:00 on a device set to
            // UTC.
            SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                formato.setTimeZone(timeZoneQatar);
                Date date = formato.parse(fechaPartido);
                formato.setTimeZone(timeZoneDefault);
                String toDateInString = formato.format(date);
                txtfecha.setText(toDateInString);
                Date fecha= new Date();
                txtfecha.setText(toDateInString);
                // Milliseconds from now until kickoff. The value is zero or negative once the
                // match has begun; CountDownTimer.start then calls onFinish at once, and the row
                // goes straight to "Jugando".
                long diferenciasF =date.getTime() -fecha.getTime();
                // A recycled row drops the timer and the "Jugando" colours of the match it showed.
                if (txtfecha.getTag() instanceof CountDownTimer) ((CountDownTimer) txtfecha.getTag()).cancel();
                txtfecha.setBackground(null);
                // The detail view's colour list serves as the default text colour, undoing the
                // white that onFinish set.
                txtfecha.setTextColor(txtdetalle.getTextColors());
                // Ticks once a second. The view's tag is the only place the timer is kept, which
                // is what lets the next bind of this view cancel it.
                txtfecha.setTag(new CountDownTimer(diferenciasF, DateUtils.SECOND_IN_MILLIS) {
                    // One builder per timer, cleared at the start of each tick and refilled.
                    StringBuilder time = new StringBuilder();
                    public void onTick(long millisUntilFinished) {
                        time.setLength(0);
                        // Days are split off only when more than a whole day remains. For
                        // 90,061,000 ms, 1 day gives "1 Dia ", the remainder of 3,661,000 ms is
                        // 3661 s, and formatElapsedTime adds "1:01:01". Exactly one day left is
                        // not greater, so it shows "24:00:00".
                        if (millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
                            long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;

                            if (days > 1)
                                time.append(days).append(" Dias ");
                            else
                                time.append(days).append(" Dia ");

                            millisUntilFinished %= DateUtils.DAY_IN_MILLIS;
                        }
                        // Rounded to the nearest second, so 1,500 ms left displays as 00:02.
                        time.append(DateUtils.formatElapsedTime(Math.round(millisUntilFinished / 1000d)));
                        txtfecha.setText(time.toString());
                    }

                    public void onFinish() {
                        txtfecha.setText(DateUtils.formatElapsedTime(0L));
                        txtfecha.setBackgroundColor(Color.GREEN);
                        txtfecha.setTextColor(Color.WHITE);
                        // Overrides the zero time set just above, so the label ends as "Jugando"
                        // in white on green.
                        txtfecha.setText("  Jugando  ");
                    }
                }.start());
            }catch (Exception e){
                // Confined to the date: the name, detail, click listener and image below are still
                // bound when parsing fails.
                Log.e("asd",e.toString());
            }
            LinearLayout link = convertView.findViewById(R.id.lyPelicula3);
            txtnombres.setText(list.get(posicion).getNombre());
            txtdetalle.setText(list.get(posicion).getDetalle());
            Log.e("prueba","hasta aca");

            // posicion is captured and the list is read when the tap happens, so the extras
            // reflect whatever entry is at that index at that moment.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetalleMundial.class);
                    intent.putExtra("url", list.get(posicion).getUrl());
                    intent.putExtra("nombre", list.get(posicion).getNombre());
                    intent.putExtra("imagen", list.get(posicion).getImagen());
                    intent.putExtra("imagenestadio", list.get(posicion).getImagenBaner());
                    intent.putExtra("detalle", list.get(posicion).getDetalle());
                    intent.putExtra("detalle2", list.get(posicion).getDetalle2());
                    intent.putExtra("detalle3", list.get(posicion).getDetalle3());
                    intent.putExtra("detalle4", list.get(posicion).getDetalle4());
                    intent.putExtra("fecha", list.get(posicion).getFecha());
                    intent.putExtra("id", list.get(posicion).getId());
                    // Needed because context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            //obtenemos la imagen usando link al servidor web.
            try {
                // The image load has its own catch, so a Glide failure is logged under its own
                // tag.
                String imagen = list.get(posicion).getImagen();
                Log.e("prueba","hasta aca");
                Glide.with(convertView.getContext())
                        .load(imagen)
                        .into(imageview);
            } catch (Exception e) {

                Log.e("error", e.toString());
            }
        } catch (Exception e) {
            Log.e("asd",e.toString());
        }
        // Returned after any caught failure, possibly still showing parts of the entry it last
        // displayed.
        return convertView;
    }

}
