/*
 * Pairs a module with the instance factory that belongs to it.
 */
package com.belretec.messenger.conversation

public data class KoinDefinition<R>(
  public val module: Module,
  public val factory: InstanceFactoryBase<R>,
)
