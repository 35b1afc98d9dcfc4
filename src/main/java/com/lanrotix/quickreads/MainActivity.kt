/*
 * Fills the home list from a live query on the Books node. FirebaseUI's adapter turns each child
 * into a Book and binds it to a medium card. loadBooks must build the adapter before onCreate
 * starts it listening, and onDestroy stops it. A click reads its book from the adapter again, at
 * the holder's position at click time. The two menu cards open AllBooksActivity and AboutActivity,
 * using the same bottom-slide animation.
 */
package com.lanrotix.quickreads

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.lanrotix.quickreads.databinding.CardMediumBinding

/**
 * The home screen: every child of the "Books" node as a list of medium cards. A card opens
 * BookIntroActivity with that book's fields as extras, its genre chip opens GenreActivity.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Keeps the generated binding, so onBindViewHolder and ScreensTest reach the card's views,
     * such as crdGenre, without findViewById.
     */
    class CardMediumHolder(val binding: CardMediumBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Listening runs from onCreate to onDestroy, so the list keeps taking updates while the
     * activity is stopped in the background.
     */
    private var mAdapter: FirebaseRecyclerAdapter<Book, CardMediumHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Order matters here: loadBooks assigns mAdapter, and startListening before it would throw
        // on the !!.
        loadBooks()
        mAdapter!!.startListening()

        findViewById<MaterialCardView>(R.id.btnAllBooks).setOnClickListener {
            startActivity(Intent(this, AllBooksActivity::class.java))
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
        }

        findViewById<MaterialCardView>(R.id.btnAbout).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
        }
    }

    private fun loadBooks() {
        // The query has no orderBy, so children come in key order. In ScreensTest the keys b1, b2
        // and b3 list as Small Steps, Quiet Money, Open Sky.
        val query = Firebase.database.getReference("Books")
        val options = FirebaseRecyclerOptions.Builder<Book>().setQuery(query, Book::class.java).build()

        mAdapter = object : FirebaseRecyclerAdapter<Book, CardMediumHolder>(options) {

            // attachToRoot is false because RecyclerView adds the card itself. parent is passed
            // only so the card's layout params fit it.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardMediumHolder {
                return CardMediumHolder(CardMediumBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindViewHolder(holder: CardMediumHolder, position: Int, model: Book) {
                val card = holder.binding
                // Glide.with(this@MainActivity) ties the loads to the activity's lifecycle. Only
                // the cover cross-fades in.
                Glide.with(this@MainActivity)
                    .load(model.cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(card.imgCover)
                Glide.with(this@MainActivity).load(model.genreIcon).into(card.imgGenreIcon)
                card.txtBookTitle.text = model.bookTitle
                card.txtAuthor.text = model.author
                card.txtGenre.text = model.genre

                // The position is read when the click happens, not captured at bind time, because
                // rows can move after binding. In the test, position 1 sends Quiet Money's fields.
                card.root.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    val intent = Intent(this@MainActivity, BookIntroActivity::class.java)
                    // There is one extra per Book property, under the property's name. A field
                    // missing from the database goes as a null String extra.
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

                // Only the genre name is passed. ScreensTest shows GenreActivity listing just the
                // books with that genre.
                card.crdGenre.setOnClickListener {
                    val intent = Intent(this@MainActivity, GenreActivity::class.java)
                    intent.putExtra("genre", getItem(holder.bindingAdapterPosition).genre)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                }
            }
        }

        // The list stays empty until startListening, called right after loadBooks returns,
        // delivers the children.
        val recyclerView: RecyclerView = findViewById(R.id.recyclerViewBooks)
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the adapter's database listeners, so no later change reaches this destroyed
        // activity's views.
        mAdapter!!.stopListening()
    }
}
