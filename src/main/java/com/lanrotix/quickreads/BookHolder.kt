/*
 * Looks up the views of one book card once, so the adapter's bind step can fill them without
 * searching again.
 */
package com.lanrotix.quickreads

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Each id must exist in the inflated card layout, or construction throws on the null lookup.
 */
class BookHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var imgCover: ImageView = itemView.findViewById(R.id.imgCover)
    var txtAuthor: TextView = itemView.findViewById(R.id.txtAuthor)
    var txtBookTitle: TextView = itemView.findViewById(R.id.txtBookTitle)
    var txtGenre: TextView = itemView.findViewById(R.id.txtGenre)
    var imgGenreIcon: ImageView = itemView.findViewById(R.id.imgGenreIcon)
}
