/*
 * Shows a two-column grid of books for one genre, read from the Firebase Realtime Database "Books"
 * node and filtered on each child's "genre" value against the "genre" intent extra. onCreate shows
 * a loader and calls loadBooks to build the FirebaseRecyclerAdapter, then starts it listening;
 * onDestroy stops it. The loader fades out once the adapter creates its first card. Tapping a card
 * copies that book's fields into intent extras and opens BookIntroActivity.
 */
package com.lanrotix.quickreads

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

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

class GenreActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "ActivityGenre"
    }

    /**
     * Stays null until loadBooks assigns it, and onCreate and onDestroy dereference it with !!, so
     * loadBooks must run before either uses it.
     */
    private var mAdapter: FirebaseRecyclerAdapter<Book, BookHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_genre)

        Log.d(TAG, "Android ID: " + getAndroidID())

        // The loader is faded only from onCreateViewHolder, so if the query matches no books, no
        // holder is created and the loader stays on screen.
        findViewById<ConstraintLayout>(R.id.layoutGenreLoader).visibility = View.VISIBLE

        loadBooks()
        // A FirebaseUI adapter receives data only after startListening. Pairing it with
        // stopListening in onDestroy, not onStart/onStop, keeps the listener attached while the
        // activity is in the background.
        mAdapter!!.startListening()

        findViewById<MaterialCardView>(R.id.btnBack).setOnClickListener { onBackPressed() }
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidID() : String {
        return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun loadBooks() {
        val genre: String? = intent.getStringExtra("genre")
        findViewById<TextView>(R.id.txtGenreTitle).text = genre

        // orderByChild with equalTo returns only the children whose "genre" value is exactly equal
        // to the extra, as a case-sensitive string match.
        val query = Firebase.database.getReference("Books").orderByChild("genre").equalTo(intent.getStringExtra("genre"))

        val options = FirebaseRecyclerOptions.Builder<Book>().setQuery(query, Book::class.java).build()

        mAdapter = object : FirebaseRecyclerAdapter<Book, BookHolder> (options) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_large, parent, false)

                // This runs for every new holder, so each one starts another fade to alpha 0. Each
                // fade waits 500 ms and then lasts 500 ms, so the loader is transparent about 1 s
                // after the first card. Only alpha changes; visibility stays VISIBLE.
                val hideLoader = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.layoutGenreLoader), "alpha", 0f)
                hideLoader.duration = 500
                hideLoader.startDelay = 500
                hideLoader.start()

                return BookHolder(view)
            }

            override fun onBindViewHolder(holder: BookHolder, position: Int, model: Book) {

                Glide.with(this@GenreActivity)
                    .load(model.cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imgCover)

                holder.txtGenre.text = model.genre
                holder.txtBookTitle.text = model.bookTitle
                holder.txtAuthor.text = model.author

                val activity = this@GenreActivity
                holder.itemView.setOnClickListener {
                    // The position is read when the click happens, not captured at bind time,
                    // because items can shift as the database changes after binding. This local
                    // shadows the position parameter.
                    val position = holder.bindingAdapterPosition
                    val cover = getItem(position).cover
                    val bookTitle = getItem(position).bookTitle
                    val author = getItem(position).author
                    val genreIcon = getItem(position).genreIcon
                    val genre = getItem(position).genre
                    val releaseYear = getItem(position).releaseYear
                    val releaseDate = getItem(position).releaseDate
                    val quote = getItem(position).quote
                    val intro = getItem(position).intro
                    val description = getItem(position).description
                    val buyLink = getItem(position).buyLink

                    // BookIntroActivity must read back these extras under the same key strings.
                    val intent = Intent(activity, BookIntroActivity::class.java)
                    intent.putExtra("cover", cover)
                    intent.putExtra("bookTitle", bookTitle)
                    intent.putExtra("author", author)
                    intent.putExtra("genreIcon", genreIcon)
                    intent.putExtra("genre", genre)
                    intent.putExtra("releaseYear", releaseYear)
                    intent.putExtra("releaseDate", releaseDate)
                    intent.putExtra("quote", quote)
                    intent.putExtra("intro", intro)
                    intent.putExtra("description", description)
                    intent.putExtra("buyLink", buyLink)
                    intent.putExtra("free", getItem(position).free)
                    activity.startActivity(intent)
                    // Called right after startActivity so the slide-in and darken animations
                    // replace the default transition.
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                }
            }
        }

        findViewById<RecyclerView>(R.id.recyclerViewGenre).adapter = mAdapter

        // Two columns that scroll vertically, not reversed.
        val layoutManager = GridLayoutManager(this.applicationContext, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewGenre).layoutManager = layoutManager
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter!!.stopListening()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed() has finished the activity, so this pair of animations
        // replaces the default exit transition.
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_right)
    }
}
