/*
 * Reads and writes CategoryWithRelationAllOf, using one Moshi adapter for a nullable Category and
 * one for a nullable list of them. While reading, a bit mask records which of the two keys
 * appeared so that missing ones can take their Kotlin defaults; writing always emits both keys,
 * even when their values are null.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryWithRelationAllOfJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategoryWithRelationAllOf>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parentCategory", "subCategories")

  private val nullableCategoryAdapter: JsonAdapter<Category?> =
      moshi.adapter<Category?>(Category::class.java, emptySet(), "parentCategory")

  private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
      moshi.adapter<List<Category>?>(Types.newParameterizedType(List::class.java,
      Category::class.java), emptySet(), "subCategories")

  /**
   * Caches the reflective constructor lookup; if two threads race, each just looks it up once and
   * either result works.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryWithRelationAllOf>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CategoryWithRelationAllOf").append(')')
  }

  override fun fromJson(reader: JsonReader): CategoryWithRelationAllOf {
    var parentCategory: Category? = null
    var subCategories: List<Category>? = null
    // Starts with every bit set; bit 0 stands for parentCategory and bit 1 for subCategories, and
    // a cleared bit means the key was read, even if its value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          parentCategory = nullableCategoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subCategories = nullableListOfCategoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both keys read, -1 loses bits 0 and 1 and becomes 0xfffffffc; with only
    // parentCategory read, bit 1 stays set, giving 0xfffffffe, so the other path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CategoryWithRelationAllOf(
          parentCategory = parentCategory,
          subCategories = subCategories
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CategoryWithRelationAllOf> =
          this.constructorRef ?:
          CategoryWithRelationAllOf::class.java.getDeclaredConstructor(Category::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
      }
      // Kotlin's synthetic constructor uses the default for each parameter whose mask bit is set;
      // the trailing null fills its marker parameter.
      return localConstructor.newInstance(
          parentCategory,
          subCategories,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoryWithRelationAllOf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentCategory")
    nullableCategoryAdapter.toJson(writer, value_.parentCategory)
    writer.name("subCategories")
    nullableListOfCategoryAdapter.toJson(writer, value_.subCategories)
    writer.endObject()
  }
}
