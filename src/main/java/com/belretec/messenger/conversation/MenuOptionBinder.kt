/*
 * Points to MessageCardBinding's bind function to create a menu option's binding from its view.
 */
package com.belretec.messenger.conversation

import android.view.View

internal val MenuOptionBinder: (View) -> MessageCardBinding = MessageCardBinding::bind
