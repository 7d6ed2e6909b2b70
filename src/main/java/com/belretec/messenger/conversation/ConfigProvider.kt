/*
 * Exposes a list of supported locale strings and a current state of the marker type ConfigItem.
 */
package com.belretec.messenger.conversation

public interface ConfigProvider {
  public interface ConfigItem

  public val supportedLocales: List<String>

  public val state: ConfigItem
}
