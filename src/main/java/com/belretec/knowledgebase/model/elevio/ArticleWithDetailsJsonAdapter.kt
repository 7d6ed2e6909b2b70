/*
 * Converts ArticleWithDetails objects to and from JSON objects using Moshi. When reading, it
 * matches each key against a fixed option table and hands each value to a per-type adapter
 * obtained from Moshi in the constructor. It then builds the object through the primary
 * constructor, or through Kotlin's default-argument constructor when any of the three trailing
 * optional keys was absent; that constructor is looked up by reflection and cached. Writing emits
 * all sixteen keys in the same order as the table.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleWithDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleWithDetails>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering this
   * list means renumbering the when branches and the mask bits that depend on them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "lastPublishedAt", "slug", "pinned", "body", "createdAt", "lastUpdatedAt", "category",
      "author", "contributors", "wordCount", "keywords", "tags", "summary", "featuredImageUrl")

  /**
   * One string adapter serves id, title, slug and body; the name argument only labels errors
   * raised during adapter lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastPublishedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "pinned")

  private val baseCategoryAdapter: JsonAdapter<BaseCategory> = moshi.adapter(BaseCategory::class.java,
      emptySet(), "category")

  private val articleWithDetailsAllOfAuthorAdapter:
      JsonAdapter<ArticleWithDetailsAllOfAuthor> = moshi.adapter(ArticleWithDetailsAllOfAuthor::class.java,
      emptySet(), "author")

  /**
   * Non-null list adapter shared by contributors and keywords; tags uses the nullable variant
   * below so that a JSON null is accepted there.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "contributors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "wordCount")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "summary")

  /**
   * Cached reflective constructor, filled on the first read that needs defaults; two threads may
   * both perform the lookup, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleWithDetails>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArticleWithDetails").append(')')
  }

  /**
   * Reads one JSON object; a required field throws unexpectedNull on an explicit null and
   * missingProperty if it is still absent at the end, while a duplicate key simply overwrites the
   * earlier value.
   */
  override fun fromJson(reader: JsonReader): ArticleWithDetails {
    var id: String? = null
    var title: String? = null
    var lastPublishedAt: Long? = null
    var slug: String? = null
    var pinned: Boolean? = null
    var body: String? = null
    var createdAt: Long? = null
    var lastUpdatedAt: Long? = null
    var category: BaseCategory? = null
    var author: ArticleWithDetailsAllOfAuthor? = null
    var contributors: List<String>? = null
    var wordCount: Int? = null
    var keywords: List<String>? = null
    var tags: List<String>? = null
    var summary: String? = null
    var featuredImageUrl: String? = null
    // Every bit starts set; bits 13, 14 and 15 (tags, summary, featuredImageUrl) are cleared when
    // their key appears, even with a null value, so a bit still set later means that parameter
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The Elvis throw fires only when the key is present with a JSON null, reporting the
          // reader's current path.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          lastPublishedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPublishedAt", "lastPublishedAt", reader)
        }
        3 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
        }
        4 -> {
          pinned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinned", "pinned",
              reader)
        }
        5 -> {
          body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        }
        6 -> {
          createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
        }
        7 -> {
          lastUpdatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedAt", "lastUpdatedAt", reader)
        }
        8 -> {
          category = baseCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
        }
        9 -> {
          author = articleWithDetailsAllOfAuthorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
        }
        10 -> {
          contributors = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contributors", "contributors", reader)
        }
        11 -> {
          wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount",
              "wordCount", reader)
        }
        12 -> {
          keywords = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader)
        }
        13 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          // Clearing the bit records that tags was present, so an explicit JSON null is passed
          // through as null instead of being replaced by the default.
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          summary = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          featuredImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
      }
    }
    // The object must be fully consumed before construction, so missing-property errors are raised
    // only after every key has been seen.
    reader.endObject()
    // All optional properties were present, so the primary constructor can be used directly.
    if (mask0 == 0xffff1fff.toInt()) {
      // With all three optional keys read, mask0 is -1 with bits 13 to 15 cleared, which is
      // 0xffff1fff; the null checks still run here because required keys may have been absent.
      return ArticleWithDetails(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          lastPublishedAt = lastPublishedAt ?: throw Util.missingProperty("lastPublishedAt", "lastPublishedAt", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          pinned = pinned ?: throw Util.missingProperty("pinned", "pinned", reader),
          body = body ?: throw Util.missingProperty("body", "body", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          lastUpdatedAt = lastUpdatedAt ?: throw Util.missingProperty("lastUpdatedAt", "lastUpdatedAt", reader),
          category = category ?: throw Util.missingProperty("category", "category", reader),
          author = author ?: throw Util.missingProperty("author", "author", reader),
          contributors = contributors ?: throw Util.missingProperty("contributors", "contributors", reader),
          wordCount = wordCount ?: throw Util.missingProperty("wordCount", "wordCount", reader),
          keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
          tags = tags,
          summary = summary,
          featuredImageUrl = featuredImageUrl
      )
    } else {
      // Some defaults are needed: go through the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleWithDetails> = this.constructorRef
          ?: ArticleWithDetails::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Long::class.javaPrimitiveType, String::class.java,
              Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, BaseCategory::class.java,
              ArticleWithDetailsAllOfAuthor::class.java, List::class.java, Int::class.javaPrimitiveType, List::class.java, List::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: if only tags was read, mask0 is 0xffffdfff, so bits 14 and 15 remain set and the
      // constructor substitutes defaults for summary and featuredImageUrl while keeping the passed
      // tags; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          lastPublishedAt ?: throw Util.missingProperty("lastPublishedAt", "lastPublishedAt", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          pinned ?: throw Util.missingProperty("pinned", "pinned", reader),
          body ?: throw Util.missingProperty("body", "body", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          lastUpdatedAt ?: throw Util.missingProperty("lastUpdatedAt", "lastUpdatedAt", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          author ?: throw Util.missingProperty("author", "author", reader),
          contributors ?: throw Util.missingProperty("contributors", "contributors", reader),
          wordCount ?: throw Util.missingProperty("wordCount", "wordCount", reader),
          keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
          tags,
          summary,
          featuredImageUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property in the option-table order, using the same adapters chosen for reading,
   * so a round trip keeps key names consistent.
   */
  override fun toJson(
    writer: JsonWriter,
    value_: ArticleWithDetails?
  ) {
    // A null object is rejected here; callers that need null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Required properties are written unconditionally because the class guarantees they are
    // non-null.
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
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("createdAt")
    longAdapter.toJson(writer, value_.createdAt)
    writer.name("lastUpdatedAt")
    longAdapter.toJson(writer, value_.lastUpdatedAt)
    writer.name("category")
    baseCategoryAdapter.toJson(writer, value_.category)
    writer.name("author")
    articleWithDetailsAllOfAuthorAdapter.toJson(writer, value_.author)
    writer.name("contributors")
    listOfStringAdapter.toJson(writer, value_.contributors)
    writer.name("wordCount")
    intAdapter.toJson(writer, value_.wordCount)
    writer.name("keywords")
    listOfStringAdapter.toJson(writer, value_.keywords)
    writer.name("tags")
    // For the three nullable properties a null value goes through the writer's null handling, so
    // whether the key appears in the output depends on the writer's serializeNulls setting.
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("featuredImageUrl")
    nullableStringAdapter.toJson(writer, value_.featuredImageUrl)
    writer.endObject()
  }
}
