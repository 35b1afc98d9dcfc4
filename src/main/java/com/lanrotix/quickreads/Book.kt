package com.lanrotix.quickreads

/**
 * One child of the "Books" node. The database maps the child's fields onto these properties by
 * name, so the class keeps its no-arg constructor. free is "yes" for a book that needs no
 * subscription.
 */
class Book {
    var cover: String? = null
    var bookTitle: String? = null
    var author: String? = null
    var genreIcon: String? = null
    var genre: String? = null
    var releaseYear: String? = null
    var releaseDate: String? = null
    var quote: String? = null
    var intro: String? = null
    var description: String? = null
    var buyLink: String? = null
    var free: String? = null
}
