/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database) and its
 * server, which can't be had here: one in-memory JSON tree per process, loaded at first use from the
 * JSON file that the system property quickreads.database names, and empty without one. It has only
 * the members that QuickReads and FirebaseUI call. As Firebase does, it calls listeners on the main
 * thread, whatever thread wrote.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.TreeMap
import org.json.JSONObject

class FirebaseDatabase private constructor() {

    // Each node is a String, Long, Double, Boolean or a map of child key to node, sorted by key
    private var root: Any? = System.getProperty("quickreads.database").orEmpty()
        .let { if (it.isEmpty()) null else normalize(fromJson(JSONObject(File(it).readText()))) }
    private val registrations = mutableListOf<Registration>()

    fun getReference(path: String) = DatabaseReference(this, segments(path))

    internal fun read(path: List<String>): Any? = synchronized(this) {
        path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }
    }

    internal fun write(path: List<String>, value: Any?) = synchronized(this) {
        root = put(root, path, normalize(value))
        registrations.filter { it.query.path.zip(path).all { (a, b) -> a == b } }.forEach { it.update() }
    }

    internal fun listen(registration: Registration) = synchronized(this) {
        registrations += registration
        registration.update()
    }

    internal fun forget(listener: Any, childEvents: Boolean) = synchronized(this) {
        val gone = registrations.filter { it.listener === listener && it.childEvents == childEvents }
        gone.forEach { it.active = false }
        registrations.removeAll(gone)
    }

    companion object {
        private val database by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance() = database

        internal fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

        private fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }

        private fun normalize(value: Any?): Any? = when (value) {
            is Map<*, *> -> value.entries.mapNotNull { (k, v) -> normalize(v)?.let { k.toString() to it } }
                .toMap(TreeMap()).ifEmpty { null }
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            else -> value
        }

        // A copy of node with value at path; null removes, and a map left empty goes too
        @Suppress("UNCHECKED_CAST")
        private fun put(node: Any?, path: List<String>, value: Any?): Any? {
            if (path.isEmpty()) return value
            val children = TreeMap(node as? Map<String, Any?> ?: emptyMap())
            val child = put(children[path[0]], path.drop(1), value)
            if (child == null) children.remove(path[0]) else children[path[0]] = child
            return children.ifEmpty { null }
        }
    }
}

/**
 * A listener on a query: tells it the query's value, or its children's changes, on the main thread.
 * One object may listen for both (FirebaseUI's FirebaseArray does).
 */
internal class Registration(val query: Query, val listener: Any, val childEvents: Boolean) {
    @Volatile var active = true
    private var told = emptyList<DataSnapshot>()

    fun update() {
        if (!childEvents) {
            val snapshot = query.snapshot()
            post { (listener as ValueEventListener).onDataChange(snapshot) }
            return
        }
        val listener = listener as ChildEventListener
        val now = query.children()
        val before = told.associateBy { it.key }
        val keys = now.map { it.key }.toSet()
        told.filter { it.key !in keys }.forEach { post { listener.onChildRemoved(it) } }
        now.forEachIndexed { i, child ->
            val previous = if (i == 0) null else now[i - 1].key
            val old = before[child.key]
            if (old == null) post { listener.onChildAdded(child, previous) }
            else if (old.value != child.value) post { listener.onChildChanged(child, previous) }
        }
        told = now
    }

    private fun post(call: () -> Unit) {
        Handler(Looper.getMainLooper()).post { if (active) call() }
    }
}

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    private val orderBy: String? = null,
    private val filtered: Boolean = false,
    private val equal: String? = null
) {
    fun orderByChild(path: String) = Query(database, this.path, path)

    fun equalTo(value: String?) = Query(database, path, orderBy, true, value)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(Registration(this, listener, false))
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val snapshot = snapshot()
        Handler(Looper.getMainLooper()).post { listener.onDataChange(snapshot) }
    }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        database.listen(Registration(this, listener, true))
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.forget(listener, false)
    }

    fun removeEventListener(listener: ChildEventListener) {
        database.forget(listener, true)
    }

    private fun orderValue(node: Any?) = (node as? Map<*, *>)?.get(orderBy) as? String

    /** The children that the query matches, in its order. */
    internal fun children(): List<DataSnapshot> {
        var entries = (database.read(path) as? Map<*, *>)?.entries?.toList() ?: return emptyList()
        if (orderBy != null) {
            if (filtered) entries = entries.filter { orderValue(it.value) == equal }
            entries = entries.sortedBy { orderValue(it.value) }
        }
        return entries.map { DataSnapshot(DatabaseReference(database, path + it.key as String), it.value) }
    }

    internal fun snapshot(): DataSnapshot {
        val ref = DatabaseReference(database, path)
        if (orderBy == null) return DataSnapshot(ref, database.read(path))
        return DataSnapshot(ref, children().associateTo(LinkedHashMap()) { it.key to it.value }.ifEmpty { null })
    }
}

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) :
    Query(database, path) {

    fun child(pathString: String) = DatabaseReference(database, path + FirebaseDatabase.segments(pathString))

    fun setValue(value: Any?) = database.write(path, value)
}

class DataSnapshot internal constructor(val ref: DatabaseReference, val value: Any?) {
    val key: String? get() = ref.path.lastOrNull()

    /** The value as valueType; a child's fields are set onto a new valueType by name. */
    fun <T> getValue(valueType: Class<T>): T? {
        val value = value ?: return null
        if (valueType.isInstance(value)) return valueType.cast(value)
        if (value !is Map<*, *>) throw DatabaseException("Can't convert ${value.javaClass.name} to ${valueType.name}")
        val bean = valueType.getDeclaredConstructor().newInstance()
        for (field in valueType.declaredFields) {
            if (field.name !in value) continue
            field.isAccessible = true
            field.set(bean, value[field.name])
        }
        return bean
    }
}

/** Reported by a listener's onCancelled; the in-memory database never fails a read. */
class DatabaseError private constructor(private val message: String) {
    fun toException() = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

interface ChildEventListener {
    fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildRemoved(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
