/*
 * Checks that a recycled option row loses the chosen-option look: a Selected option is bound
 * first, then the same holder is rebound to a Menu option, and the card and text must show the
 * colours the layout gives an ordinary option.
 */
package com.belretec.messenger.conversation

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belretec.messenger.R
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A menu's option rows, as the options' adapter binds and rebinds them. */
@RunWith(RobolectricTestRunner::class)
class ChatMenuOptionTest {
    @Test
    fun aRowThatShowedTheChosenOptionShowsAnOrdinaryOptionInTheLayoutsColours() {
        // The theme is set before setup so the row can be inflated, since MaterialCardView needs a
        // Material Components theme.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_DixaMessenger) }.setup().get()
        val adapter = DiffAdapter<ChatOption>()
        fun row(type: ChatOption.Type) = listOf(ChatMenuOptionItem(ChatOption("option-1", "Billing", type), null, false))
        // Binding the Selected option first leaves its colours on the holder's views, and the
        // later bind has to undo them.
        adapter.submitList(row(ChatOption.Type.Selected))
        val holder = adapter.onCreateViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        // The same row, recycled for an option that is not the chosen one.
        adapter.submitList(null)
        adapter.submitList(row(ChatOption.Type.Menu))
        // Binding position 0 again on the same holder is what a RecyclerView does when it reuses a
        // row.
        adapter.onBindViewHolder(holder, 0)

        val card = holder.itemView.findViewById<MaterialCardView>(R.id.cardViewMessage)!!
        val text = holder.itemView.findViewById<TextView>(R.id.textViewMessage)!!
        // defaultColor reads the background ColorStateList's colour for the plain state, which
        // must be the layout's white and not the chosen option's colour.
        assertEquals(activity.getColor(R.color.dixa_white), card.cardBackgroundColor.defaultColor)
        assertEquals(activity.getColor(R.color.dixa_midnight_blue), text.currentTextColor)
    }
}
