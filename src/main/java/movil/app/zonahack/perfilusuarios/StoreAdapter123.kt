/*
 * RecyclerView adapter that turns each Storecompras into one row. The row holds an HTML-formatted
 * sentence naming the user in red and the prize they redeemed, plus a second text holding the
 * item's date string. It reads the list given at construction, and the item count is that list's
 * size.
 */
package movil.app.zonahack.perfilusuarios

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.Storecompras

class StoreAdapter123(private val context: TodosLosPremios, private val storeList: List<Storecompras>) :
    RecyclerView.Adapter<StoreAdapter123.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.itempremiostodos, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = storeList[position]
        // Html.fromHtml interprets the font tag, so only the user's name is shown in red, and the
        // prize detail follows as plain text.
        holder.nombreTextView.text = Html.fromHtml(
            "El usuario <font color='#FF0000'>" + currentItem.getNombre() + "</font> " +
                    "ha canjeado el Premio " + currentItem.getDetalle()
        )
        holder.detalleTextView.text = currentItem.getFecha()
    }

    override fun getItemCount(): Int {
        return storeList.size
    }

    /**
     * Views are looked up once when the holder is created, so rebinding on scroll only sets text.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nombreTextView: TextView = view.findViewById(R.id.nombreTextView)
        val detalleTextView: TextView = view.findViewById(R.id.detalleTextView)
        val touch: View? = view.findViewById(R.id.touch)

    }
}
