/*
 * Converts AccountSettings to and from JSON, passing the nested default-language object to its own
 * adapter from the same Moshi instance. fromJson collects uid, kbLink and defaultLanguage, which
 * are required, plus an optional name. It then calls the constructor directly if the name key was
 * seen, or otherwise the Kotlin defaults constructor, which it looks up by reflection once and
 * caches. toJson writes the four keys in a fixed order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AccountSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<AccountSettings>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AccountSettings").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("uid", "kbLink", "defaultLanguage",
      "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val accountSettingsDefaultLanguageAdapter:
      JsonAdapter<AccountSettingsDefaultLanguage> = moshi.adapter(AccountSettingsDefaultLanguage::class.java,
      emptySet(), "defaultLanguage")

  /**
   * Its result is stored without a null check, so a JSON null for name is kept as null instead of
   * being rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Set on the first read that has no name key and reused after that; volatile so that a reference
   * stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<AccountSettings>? = null

  public override fun fromJson(reader: JsonReader): AccountSettings {
    var uid: String? = null
    var kbLink: String? = null
    var defaultLanguage: AccountSettingsDefaultLanguage? = null
    var name: String? = null
    // Bit 3 matches name's position among the constructor parameters and stays set while name is
    // absent; -1 starts with every bit set, so clearing only bit 3 gives 0xfffffff7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        1 -> kbLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kbLink",
            "kbLink", reader)
        2 -> defaultLanguage = accountSettingsDefaultLanguageAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("defaultLanguage", "defaultLanguage", reader)
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when the name key was read, even as an explicit null. Otherwise mask0 is
    // still -1, and its set bit 3 tells the defaults constructor to use the default value for name
    // instead of the null passed here.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AccountSettings(
          uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
          kbLink = kbLink ?: throw Util.missingProperty("kbLink", "kbLink", reader),
          defaultLanguage = defaultLanguage ?: throw Util.missingProperty("defaultLanguage",
              "defaultLanguage", reader),
          name = name
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AccountSettings> = this.constructorRef ?:
          AccountSettings::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, AccountSettingsDefaultLanguage::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final argument fills the marker parameter and is passed as null; a missing required
      // key still throws before the reflective call is made.
      return localConstructor.newInstance(
          uid ?: throw Util.missingProperty("uid", "uid", reader),
          kbLink ?: throw Util.missingProperty("kbLink", "kbLink", reader),
          defaultLanguage ?: throw Util.missingProperty("defaultLanguage", "defaultLanguage",
              reader),
          name,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccountSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("kbLink")
    stringAdapter.toJson(writer, value_.kbLink)
    writer.name("defaultLanguage")
    accountSettingsDefaultLanguageAdapter.toJson(writer, value_.defaultLanguage)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
