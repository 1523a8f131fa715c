/*
 * Lists sources in a RecyclerView, one bare TextView row per source showing its path, and appends
 * new sources at the end.
 */
package com.altetra.tv.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altetra.tv.model.Source

class SourcesAdapter(sources: ArrayList<Source>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list becomes an empty one, and a given list is used as the same object.
     */
    val items = sources ?: ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].path
    }

    override fun getItemCount() = items.size

    fun addItem(source: Source) {
        items.add(source)
        // After the add, lastIndex is the new row, e.g. 2 once the list holds three.
        notifyItemInserted(items.lastIndex)
    }
}
