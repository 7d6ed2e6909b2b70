/*
 * Member-less sealed root, so when over its subclasses is exhaustive.
 */
package com.belretec.messenger.form.without.conversation.data.entity

sealed class SealedBase
