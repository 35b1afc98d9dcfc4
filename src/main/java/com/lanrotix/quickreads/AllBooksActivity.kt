/*
 * Lists every child of the "Books" node in the Firebase Realtime Database as cards in a two-column
 * grid, and opens BookIntroActivity for a tapped card. onCreate shows a loader, builds a
 * FirebaseRecyclerAdapter in loadBooks and then starts it listening. The adapter keeps the grid in
 * sync with the database until onDestroy stops it. The loader fades out as card views are created,
 * and a tap copies the book's fields into intent extras.
 */
package com.lanrotix.quickreads

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

class AllBooksActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "ActivityAllBooks"
    }

    /**
     * Set only by loadBooks. onCreate and onDestroy dereference it with !!, so loadBooks has to
     * run before either of them.
     */
    private var mAdapter: FirebaseRecyclerAdapter<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_all_books)

        Log.d(TAG, "Android ID: ${this.androidID}")
        findViewById<ConstraintLayout>(R.id.layoutAllBooksLoader).visibility = View.VISIBLE

        loadBooks()

        // Begins reading from the query; this is paired with stopListening in onDestroy.
        mAdapter!!.startListening()

        findViewById<MaterialCardView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Read from secure settings on each access; in this class it only feeds the debug log in
     * onCreate.
     */
    private val androidID: String
        get() = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

    private fun loadBooks() {

        val query = Firebase.database.getReference("Books")

        // Each child under "Books" is deserialized into a Book, so the database field names have
        // to match Book's properties.
        val options = FirebaseRecyclerOptions.Builder<Book>()
            .setQuery(
                query,
                Book::class.java
            )
            .build()

        mAdapter = object : FirebaseRecyclerAdapter<Book, BookHolder>(options) {

            public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {

                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_large, parent, false)

                // Fade out the loader once the first cards are created
                ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.layoutAllBooksLoader), "alpha", 0f).apply {
                    // There is a 500 ms wait and then a 500 ms fade, so the loader is gone about 1
                    // s after a card is made. Each later card starts another animator toward the
                    // same 0, and the loader ends up transparent but still VISIBLE.
                    duration = 500
                    startDelay = 500
                }.start()

                return BookHolder(view)
            }

            override fun onBindViewHolder(holder: BookHolder, position: Int, model: Book) {

                // Glide ties the load to this activity's lifecycle and cross-fades the cover in
                // once it arrives.
                Glide.with(this@AllBooksActivity)
                    .load(model.cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imgCover)

                holder.txtGenre.text = model.genre

                holder.txtBookTitle.text = model.bookTitle

                holder.txtAuthor.text = model.author

                holder.itemView.setOnClickListener {
                    // The position is read at tap time rather than captured at bind time, because
                    // live database updates can move the item after it was bound.
                    val position = holder.bindingAdapterPosition

                    // Every Book field is copied into an extra keyed by its own property name.
                    val intent = Intent(this@AllBooksActivity, BookIntroActivity::class.java)
                    intent.putExtra("cover", getItem(position).cover)
                    intent.putExtra("bookTitle", getItem(position).bookTitle)
                    intent.putExtra("author", getItem(position).author)
                    intent.putExtra("genreIcon", getItem(position).genreIcon)
                    intent.putExtra("genre", getItem(position).genre)
                    intent.putExtra("releaseYear", getItem(position).releaseYear)
                    intent.putExtra("releaseDate", getItem(position).releaseDate)
                    intent.putExtra("quote", getItem(position).quote)
                    intent.putExtra("intro", getItem(position).intro)
                    intent.putExtra("description", getItem(position).description)
                    intent.putExtra("buyLink", getItem(position).buyLink)
                    intent.putExtra("free", getItem(position).free)

                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                }
            }
        }

        val recyclerView: RecyclerView = findViewById(R.id.recyclerViewAll)
        recyclerView.adapter = mAdapter
        // Two columns, scrolling vertically, not reversed.
        val gridLayoutManager = GridLayoutManager(
            applicationContext,
            2,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.layoutManager = gridLayoutManager
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the listener started in onCreate, so the adapter stops receiving database updates
        // once the activity is gone.
        mAdapter!!.stopListening()
    }

    override fun onBackPressed() {

        super.onBackPressed()
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_right)
    }
}
