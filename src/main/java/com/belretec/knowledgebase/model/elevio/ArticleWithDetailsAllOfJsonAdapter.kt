/*
 * Converts the detailed-article JSON object to and from ArticleWithDetailsAllOf, delegating each
 * property to a Moshi adapter fetched once at construction, including the nested author adapter
 * and one List<String> adapter shared by contributors and keywords. fromJson reads keys in any
 * order into local nullable variables, skips unknown keys, and once the object ends requires every
 * property except featuredImageUrl. featuredImageUrl may be JSON null and has a default, so when
 * its key is absent the object is built through the default-arguments constructor, looked up by
 * reflection once and cached. toJson writes all nine keys in a fixed order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
class ArticleWithDetailsAllOfJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleWithDetailsAllOf>() {
  /**
   * Position in this list is the branch number in fromJson (0 body through 8 featuredImageUrl), so
   * names and branches must be reordered together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body", "createdAt",
      "lastUpdatedAt", "category", "author", "contributors", "wordCount", "keywords",
      "featuredImageUrl")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "body")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter<Long>(Long::class.java, emptySet(), "createdAt")

  private val baseCategoryAdapter: JsonAdapter<BaseCategory> =
      moshi.adapter<BaseCategory>(BaseCategory::class.java, emptySet(), "category")

  private val authorAdapter: JsonAdapter<ArticleWithDetailsAllOfAuthor> =
      moshi.adapter<ArticleWithDetailsAllOfAuthor>(ArticleWithDetailsAllOfAuthor::class.java,
      emptySet(), "author")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "contributors")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet(), "wordCount")

  /**
   * The only adapter that passes JSON null through, so featuredImageUrl is the one property that
   * can be read or written as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "featuredImageUrl")

  @Volatile
  private var constructorRef: Constructor<ArticleWithDetailsAllOf>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ArticleWithDetailsAllOf").append(')') }

  public override fun fromJson(reader: JsonReader): ArticleWithDetailsAllOf {
    var body: String? = null
    var createdAt: Long? = null
    var lastUpdatedAt: Long? = null
    var category: BaseCategory? = null
    var author: ArticleWithDetailsAllOfAuthor? = null
    var contributors: List<String>? = null
    var wordCount: Int? = null
    var keywords: List<String>? = null
    var featuredImageUrl: String? = null
    // Bit set per property with a default value that is still absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        1 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        2 -> lastUpdatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedAt",
            "lastUpdatedAt", reader)
        3 -> category = baseCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        4 -> author = authorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
            reader)
        // contributors and keywords share one list adapter; a JSON null list throws rather than
        // becoming an empty list.
        5 -> contributors = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contributors", "contributors", reader)
        6 -> wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount",
            "wordCount", reader)
        7 -> keywords = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords",
            "keywords", reader)
        8 -> {
          featuredImageUrl = nullableStringAdapter.fromJson(reader)
          // Clearing bit 8 (0x100) records that featuredImageUrl was present, even as JSON null,
          // so its default must not replace the value read.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask starts at -1 and only branch 8 changes it, so it equals 0xfffffeff exactly when
    // featuredImageUrl appeared, and the ordinary constructor can be called directly.
    if (mask0 == 0xfffffeff.toInt()) {
      return ArticleWithDetailsAllOf(
          body = body ?: throw Util.missingProperty("body", "body", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          lastUpdatedAt = lastUpdatedAt ?: throw Util.missingProperty("lastUpdatedAt",
              "lastUpdatedAt", reader),
          category = category ?: throw Util.missingProperty("category", "category", reader),
          author = author ?: throw Util.missingProperty("author", "author", reader),
          contributors = contributors ?: throw Util.missingProperty("contributors", "contributors",
              reader),
          wordCount = wordCount ?: throw Util.missingProperty("wordCount", "wordCount", reader),
          keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
          featuredImageUrl = featuredImageUrl
      )
    } else {
      // Absent defaulted properties go through the synthetic default-arguments constructor.
      val localConstructor: Constructor<ArticleWithDetailsAllOf> = this.constructorRef
          ?: ArticleWithDetailsAllOf::class.java.getDeclaredConstructor(String::class.java,
          Long::class.java, Long::class.java, BaseCategory::class.java,
          ArticleWithDetailsAllOfAuthor::class.java, List::class.java, Int::class.java,
          List::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed as the extra Int argument; a set bit tells this constructor to use the
      // parameter's default, so with mask -1 bit 8 is set and featuredImageUrl gets its default
      // while the null passed for it is ignored. Missing required properties still throw before
      // construction.
      return localConstructor.newInstance(
          body ?: throw Util.missingProperty("body", "body", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          lastUpdatedAt ?: throw Util.missingProperty("lastUpdatedAt", "lastUpdatedAt", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          author ?: throw Util.missingProperty("author", "author", reader),
          contributors ?: throw Util.missingProperty("contributors", "contributors", reader),
          wordCount ?: throw Util.missingProperty("wordCount", "wordCount", reader),
          keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
          featuredImageUrl,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ArticleWithDetailsAllOf?) {
    if (value == null) {
      // Callers that need a null written must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("createdAt")
    longAdapter.toJson(writer, value.createdAt)
    writer.name("lastUpdatedAt")
    longAdapter.toJson(writer, value.lastUpdatedAt)
    writer.name("category")
    baseCategoryAdapter.toJson(writer, value.category)
    writer.name("author")
    authorAdapter.toJson(writer, value.author)
    writer.name("contributors")
    listOfStringAdapter.toJson(writer, value.contributors)
    writer.name("wordCount")
    intAdapter.toJson(writer, value.wordCount)
    writer.name("keywords")
    listOfStringAdapter.toJson(writer, value.keywords)
    // featuredImageUrl is the only value here that can be null; the writer's own null handling
    // decides how a null is emitted.
    writer.name("featuredImageUrl")
    nullableStringAdapter.toJson(writer, value.featuredImageUrl)
    writer.endObject()
  }
}
