/*
 * Groups a BaseLogger, a DependencyScope and an optional ParametersHolder together.
 */
package com.belretec.messenger.conversation

class LoggerScope(
    val logger: BaseLogger,
    val scope: DependencyScope,
    val errorHandler: ParametersHolder?
)
