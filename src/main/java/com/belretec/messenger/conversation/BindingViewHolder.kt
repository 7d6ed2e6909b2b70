/*
 * A plain RecyclerView view holder that only wraps the given item view.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
