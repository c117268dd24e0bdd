/*
 * Shows chat messages, one per row, in the layout_holder_you layout. Each bind copies the sender,
 * the message text and the time from the row's first inner array into three text views. There is
 * no tap handling and no image loading.
 */
package movil.app.zonahack.adaptadores;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import movil.app.zonahack.R;

public class AdaptadorChat extends RecyclerView.Adapter<AdaptadorChat.vistaDatos> {
    private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ArrayList<String[][]> datos;
    Context contex;
    Activity activity;
    FirebaseStorage storage=FirebaseStorage.getInstance();
    private int animationDelay = 500;
    public AdaptadorChat(ArrayList<String[][]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the item root is not given layout params from the RecyclerView.
        View vista= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_holder_you,null,false);
        return  new vistaDatos(vista);
    }


    @Override
    public void onBindViewHolder(vistaDatos holder, int i) {
        holder.GenerarMenu(datos.get(i));
    }



    @Override
    public int getItemCount() {
        // The count follows the list's size when called, so whoever changes the list must notify
        // the adapter.
        return datos.size();
    }
    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtusuario,tv_chat_text,tv_time;
        LinearLayout lychat;
        ImageView img;

        public vistaDatos(View view) {
            super(view);
            txtusuario = view.findViewById(R.id.txtusuario);
            tv_chat_text=view.findViewById(R.id.tv_chat_text);
            tv_time=view.findViewById(R.id.tv_time);
            lychat = view.findViewById(R.id.lychat);


        }

        public void GenerarMenu(final String[][] s) {
            try {
                // Entries 0, 1 and 2 are the user, the text and the time. A shorter row throws
                // partway, the catch logs it, and any view not yet set keeps a recycled row's
                // value.
                txtusuario.setText(s[0][0]);
                tv_chat_text.setText(s[0][1]);
                tv_time.setText(s[0][2]);


            } catch (Exception e) {
                Log.e("error","adaptadormod error:"+e.toString());
            }

        }
    }
}
