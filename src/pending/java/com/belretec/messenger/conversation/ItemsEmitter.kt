/*
 * Rebuilds the navigator's category tree for a query, using the expand toggle, and emits it as a
 * successful load result.
 */
package com.belretec.messenger.conversation

internal class ItemsEmitter(private val owner: ArticleNavigator, private val query: String) {
    suspend operator fun invoke() {
        val flow = owner.loadedCategories
        // Returns without emitting anything when no categories have been loaded yet.
        val items = owner.categories ?: return
        flow.emit(
            LoadResult.Success(updateCategoryTreeStatic(owner, items, query, ItemToggleMapper))
        )
    }
}
