/*
 * Checks under Robolectric that each generated view binding holds the views its layout defines. It
 * also checks that binding a layout without a required id fails with a message naming that id.
 */
package com.lanrotix.quickreads

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.lanrotix.quickreads.databinding.ActivityBookIntroBinding
import com.lanrotix.quickreads.databinding.ActivityDiscountBinding
import com.lanrotix.quickreads.databinding.ActivityFreeFullAccessBinding
import com.lanrotix.quickreads.databinding.ActivityGenreBinding
import com.lanrotix.quickreads.databinding.CardMediumBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    @Test
    fun bindingsBindTheirLayoutsAndNameAMissingView() {
        // The inflater carries the app theme because Material views, such as the cards, need one
        // to inflate.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        val bookIntro = ActivityBookIntroBinding.inflate(inflater)
        assertSame(bookIntro.btnStartReading, bookIntro.root.findViewById(R.id.btnStartReading))
        val discount = ActivityDiscountBinding.inflate(inflater)
        // The layout's root view itself carries the discountView id, so the binding's field and
        // its root are the same view.
        assertSame(discount.root, discount.discountView)
        val offer = ActivityFreeFullAccessBinding.inflate(inflater)
        assertSame(offer.btnStartFreeTrial, offer.freeFullAccessView.findViewById(R.id.btnStartFreeTrial))
        val genre = ActivityGenreBinding.inflate(inflater)
        assertSame(genre.recyclerViewGenre, genre.root.findViewById(R.id.recyclerViewGenre))
        val card = CardMediumBinding.inflate(inflater)
        assertSame(card.crdGenre, card.root.findViewById(R.id.crdGenre))

        // card_large has no crdGenre, so CardMediumBinding.bind throws a NullPointerException. Its
        // message gives the id's full resource name in the form package:id/name.
        val missing = assertThrows(NullPointerException::class.java) {
            CardMediumBinding.bind(inflater.inflate(R.layout.card_large, null))
        }
        assertEquals("Missing required view with ID: com.lanrotix.quickreads:id/crdGenre", missing.message)
    }
}
