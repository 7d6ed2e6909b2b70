/*
 * Loads a conversation's view state into KnowledgeBaseViewModel.contentState. It observes the
 * conversation for the current user id, maps each ConversationState to a ConversationViewState,
 * debounces the results, and writes each one to the view model. Any existing init job is cancelled
 * before collection starts. flowOn runs the source, mapping and debounce on the IO dispatcher,
 * while the writes happen in the caller's context, and load suspends for as long as the source
 * keeps emitting.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn

class ConversationStateLoader(
    private val viewModel: KnowledgeBaseViewModel,
    private val conversationId: String
) {
    suspend fun load() {
        val s = KnowledgeBaseViewModel.getSettingsRepository(viewModel).getUserId()
        val flow = KnowledgeBaseViewModel.getComponentFromP(viewModel).observeConversations(conversationId, s)
        val job = KnowledgeBaseViewModel.getInitJob(viewModel)
        job?.cancel()
        val conversationViewStateFlow = MappedConversationFlow(flow, viewModel)
            .debounce(ConversationDebounceTimeout(viewModel)::invoke)
            .flowOn(KnowledgeBaseViewModel.getDispatchers(viewModel).io())
        conversationViewStateFlow.collect(ConversationStateCollector(viewModel))
    }

    private class ConversationDebounceTimeout(private val viewModel: KnowledgeBaseViewModel)  {
        /**
         * The debounce waits 1000 ms only when the screen still shows Initial and the new state is
         * Content, and any newer value arriving inside that window replaces it. For example,
         * Initial followed by Content waits a second, while Content followed by Content passes
         * through at once.
         */
        operator fun invoke(conversationUiState: ConversationViewState): Long {
            return if (viewModel.contentState.value is ConversationViewState.Initial &&
                conversationUiState is ConversationViewState.Content) {
                    1_000
                } else {
                    0
                }
        }
    }

    class ConversationStateCollector(
        private val viewModel: KnowledgeBaseViewModel
    ): FlowCollector<ConversationViewState> {

        override suspend fun emit(value: ConversationViewState) {
            viewModel.contentState.value = value
        }
    }

    class MappedConversationFlow (
        private val flow: Flow<ConversationState>,
        private val viewModel: KnowledgeBaseViewModel
    ): Flow<ConversationViewState> {
        override suspend fun collect(collector: FlowCollector<ConversationViewState>) =
            flow.collect(MappingCollector(collector, viewModel))

        private class MappingCollector(
            private val collector: FlowCollector<ConversationViewState>,
            private val viewModel: KnowledgeBaseViewModel
        ): FlowCollector<ConversationState> {
            override suspend fun emit(value: ConversationState) {
                // Each upstream state goes through buildConversationState one-for-one, with
                // nothing filtered out.
                collector.emit(KnowledgeBaseViewModel.buildConversationState(viewModel, value))
            }
        }
    }
}
