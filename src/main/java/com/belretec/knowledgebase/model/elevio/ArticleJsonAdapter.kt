/*
 * Converts between JSON objects and Article, sharing String, Long, Boolean and nullable adapters
 * across seven members. Reading gathers each known member into a local and skips unknown keys. It
 * then uses the plain constructor when both tags and summary appeared. Otherwise it uses Kotlin's
 * default-argument constructor, looked up by reflection and cached in constructorRef, with a
 * bitmask choosing which parameters take defaults. Writing emits all seven names in a fixed order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Article>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "title", "lastPublishedAt", "slug", "pinned", "tags", "summary")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter<Long>(Long::class.java, emptySet(), "lastPublishedAt")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "pinned")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "tags")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "summary")

  /**
   * Volatile makes a constructor stored by one thread visible to others, and threads racing on an
   * empty field only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Article>? = null

  override fun fromJson(reader: JsonReader): Article {
    var id: String? = null
    var title: String? = null
    var lastPublishedAt: Long? = null
    var slug: String? = null
    var pinned: Boolean? = null
    var tags: List<String>? = null
    var summary: String? = null
    // Every bit starts set, and a set bit means use that parameter's default. Bits 5 (0x20) and 6
    // (0x40) match tags and summary, parameters six and seven counting from zero. A bit is cleared
    // whenever its key is read, even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required member given as JSON null throws at once, and a repeated key overwrites the
        // earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> lastPublishedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastPublishedAt", "lastPublishedAt", reader)
        3 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        4 -> pinned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinned",
            "pinned", reader)
        5 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          summary = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both optional fields were present: call the primary constructor directly
    if (mask0 == 0xffffff9f.toInt()) {
      return Article(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          lastPublishedAt = lastPublishedAt ?: throw Util.missingProperty("lastPublishedAt",
              "lastPublishedAt", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          pinned = pinned ?: throw Util.missingProperty("pinned", "pinned", reader),
          tags = tags,
          summary = summary
      )
    } else {
      // The parameter types mirror Article's properties, then the Int mask and
      // DefaultConstructorMarker; if they diverge from Article's signature, the first lookup
      // throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Article> = this.constructorRef ?:
          Article::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Required members are checked in parameter order, so the first missing one among id, title,
      // lastPublishedAt, slug and pinned is reported.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          lastPublishedAt ?: throw Util.missingProperty("lastPublishedAt", "lastPublishedAt",
              reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          pinned ?: throw Util.missingProperty("pinned", "pinned", reader),
          tags,
          summary,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Article?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("lastPublishedAt")
    longAdapter.toJson(writer, value_.lastPublishedAt)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("pinned")
    booleanAdapter.toJson(writer, value_.pinned)
    writer.name("tags")
    // A null tags or summary goes to the nullable adapters instead of being rejected.
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')')
  }
}
