/*
 * A RecyclerView holder for a paging load-state row that inflates the loading layout and toggles
 * its progress bar by load state.
 */
package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.belretec.messenger.R

class LoadStateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.dixa_item_loading, parent, false),
) {
    /**
     * Bound once to the inflated item view, so every showLoadState call reuses the same views.
     */
    private val binding = LoadingBinding.bind(itemView)

    fun showLoadState(loadState: LoadState) {
        // Errors are only logged here and get no row UI of their own.
        if (loadState is LoadState.Error) {
            Logger.warn("LoadState.Error - Error loading state is not supported yet $loadState")
        }

        // Gets true only for Loading, so Error and NotLoading pass false.
        binding.progressBarLoading.setVisible(loadState is LoadState.Loading)
    }
}
