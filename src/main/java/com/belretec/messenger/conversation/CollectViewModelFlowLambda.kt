package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class CollectViewModelFlowLambda(
  private val `$viewModel`: FormItem,
) {
  public suspend fun collectFormEvents() {
    val flow = `$viewModel`.formManager.observeResponses(`$viewModel`.message.formId)
    flow.collect(EmitPairCollector(`$viewModel`))
  }

  internal class EmitPairCollector<T>(
    private val viewModel: FormItem,
  ) : FlowCollector<T> {
    /**
     * Each emitted value only triggers a rebind, and the value itself is ignored. When no form
     * binding exists yet, the update is skipped.
     */
    override suspend fun emit(value: T) {
      val binding = viewModel.formBinding
      if (binding != null) {
        // Files change only while the form is open, so it is rebound as not submitted.
        viewModel.formHolder.bind(binding = binding, isSubmitted = false)
      }
    }
  }
}
