/*
 * Stand-in for com.google.firebase:firebase-database-ktx, which no registry here serves: the two
 * extensions that QuickReads calls, on the in-memory database of ../FirebaseDatabase.kt.
 */
package com.google.firebase.database.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(T::class.java)
