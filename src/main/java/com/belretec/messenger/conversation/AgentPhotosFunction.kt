/*
 * Forwards each DefaultAgentsOfOrganization value it receives to the chat fragment's
 * bindDefaultAgents.
 */
package com.belretec.messenger.conversation

internal class AgentPhotosFunction(
  private val `receiver`: ChatFragment,
) : Function1<DefaultAgentsOfOrganization, Unit> {
  override operator fun invoke(p0: DefaultAgentsOfOrganization) {
    receiver.bindDefaultAgents(p0)
  }
}
