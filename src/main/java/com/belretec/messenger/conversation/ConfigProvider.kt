package com.belretec.messenger.conversation

public interface ConfigProvider {
  /**
   * A marker type with no members, so callers must narrow it to its concrete type.
   */
  public interface ConfigItem

  public fun getSupportedLocales(): List<String>

  public fun getConfig(): ConfigItem
}
