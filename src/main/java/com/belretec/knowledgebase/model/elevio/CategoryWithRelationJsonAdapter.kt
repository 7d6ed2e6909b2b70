/*
 * Converts between JSON objects and CategoryWithRelation using Moshi. The constructor builds the
 * key options and four delegate adapters once. fromJson matches each key by index and records in a
 * bit mask which defaulted parameters appeared. It then calls either the plain constructor or a
 * cached reflective one. toJson writes every property back with the same delegates, so both
 * directions agree on key names and element types.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [CategoryWithRelation].
 */
class CategoryWithRelationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryWithRelation>() {
  /**
   * The key order here fixes the indices that selectName returns, and both the when branches in
   * fromJson and the mask bit numbers depend on those indices, so reordering means changing all
   * three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "slug", "featuredImageUrl", "parentCategory",
      "subCategories")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "featuredImageUrl")
  private val nullableCategoryAdapter: JsonAdapter<Category?> = moshi.adapter(Category::class.java,
      emptySet(), "parentCategory")
  private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(),
      "subCategories")

  @Volatile
  private var constructorRef: Constructor<CategoryWithRelation>? = null

  /**
   * A capacity of 42 is the exact length of GeneratedJsonAdapter(CategoryWithRelation): 21 + 20 +
   * 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CategoryWithRelation").append(')')
  }

  override fun fromJson(reader: JsonReader): CategoryWithRelation {
    var id: String? = null
    var title: String? = null
    var slug: String? = null
    var featuredImageUrl: String? = null
    var parentCategory: Category? = null
    var subCategories: List<Category>? = null
    // Starts with every bit set; bits 3, 4 and 5 match the parameter positions of
    // featuredImageUrl, parentCategory and subCategories and are cleared when that key is read,
    // even if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required string fails here with unexpectedNull; an absent
        // key fails only after the object closes, with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)

        2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)

        3 -> {
          featuredImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          parentCategory = nullableCategoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          subCategories = nullableListOfCategoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc7 is -1 with only bits 3 to 5 cleared, so this holds only when all three defaulted
    // keys were present; for example, input with just featuredImageUrl leaves 0xfffffff7 and takes
    // the reflective path.
    if (mask0 == 0xffffffc7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CategoryWithRelation(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          featuredImageUrl = featuredImageUrl,
          parentCategory = parentCategory,
          subCategories = subCategories
      )
    }  else {
      // Reflectively invoke the synthetic defaults constructor, then pass in all other parameters
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CategoryWithRelation> =
          this.constructorRef ?:
              CategoryWithRelation::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, Category::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // In Kotlin's synthetic defaults constructor, a mask bit that is still set means that
      // parameter takes its default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          featuredImageUrl,
          parentCategory,
          subCategories,
          mask0,
          null
      )
    }
  }

  /**
   * All six keys are written in a fixed order, nullable ones included, with the same names that
   * fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value: CategoryWithRelation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("featuredImageUrl")
    nullableStringAdapter.toJson(writer, value.featuredImageUrl)
    writer.name("parentCategory")
    nullableCategoryAdapter.toJson(writer, value.parentCategory)
    writer.name("subCategories")
    nullableListOfCategoryAdapter.toJson(writer, value.subCategories)
    writer.endObject()
  }
}
