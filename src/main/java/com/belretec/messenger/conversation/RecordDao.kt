/*
 * Abstract store for ModelHolder entries: writes key on id alone, but single reads also need a
 * parent id, so callers must track both.
 */
package com.belretec.messenger.conversation

/**
 * Store of [ModelHolder] entries.
 */
internal interface RecordDao {
    fun insert(entity: ModelHolder, id: String)

    fun findOne(id: String, parentId: String): ModelHolder?

    fun findAll(parentId: String): List<ModelHolder>

    fun deleteById(id: String)

    fun deleteByKey(parentId: String)

    fun deleteAllByIds(ids: List<String>)

    fun clearAll()
}
