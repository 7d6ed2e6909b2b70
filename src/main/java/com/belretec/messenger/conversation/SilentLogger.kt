/*
 * Logger set to level NONE whose log method discards every message.
 */
package com.belretec.messenger.conversation

public class SilentLogger() : BaseLogger(LogLevel2.NONE) {
   public override fun log(level: LogLevel2, msg: String) {
   }
}
