/*
 * Binds a list of PlaceholderItem values to rows inflated from FragmentItemBinding, showing each
 * item's id and content in two text views. The RecyclerView asks onCreateViewHolder for rows, and
 * onBindViewHolder fills a row for a given position. getItemCount limits those positions to the
 * size of the list.
 */
package movil.app.zonahack.futbol

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import movil.app.zonahack.databinding.FragmentItemBinding
import movil.app.zonahack.futbol.placeholder.PlaceholderContent.PlaceholderItem

/**
 * [RecyclerView.Adapter] that can display a [PlaceholderItem].
 * TODO: Replace the implementation with code for your data type.
 */
class MyItemRecyclerViewAdapter(
    private val values: List<PlaceholderItem>
) : RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return ViewHolder(
            FragmentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.idView.text = item.id
        holder.contentView.text = item.content
    }

    override fun getItemCount(): Int = values.size

    inner class ViewHolder(binding: FragmentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val idView: TextView = binding.itemNumber
        val contentView: TextView = binding.content

        override fun toString(): String {
            // Appends the displayed content text to the default description.
            return super.toString() + " '" + contentView.text + "'"
        }
    }

}
