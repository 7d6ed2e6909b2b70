package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

public class CollectViewModelFlowLambda(
  private val `$viewModel`: FormItem,
) {
  public suspend fun collectFormEvents() {
    val flow = `$viewModel`.getFormManager().observeFormUpdates(`$viewModel`.getMessage().getId())
    flow.collect(EmitPairCollector(`$viewModel`))
  }

  public class EmitPairCollector<T>(
    private val viewModel: FormItem,
  ) : FlowCollector<T> {
    /**
     * Each emitted value only triggers a rebind, and the value itself is ignored. When no form
     * binding exists yet, the update is skipped.
     */
    override suspend fun emit(value: T) {
      val binding = viewModel.getFormBinding()
      if (binding != null) {
        // Rebinding without animation stops repeated updates from replaying the animation.
        viewModel.getFormHolder().bind(binding = binding, shouldAnimate = false)
      }
    }
  }
}
