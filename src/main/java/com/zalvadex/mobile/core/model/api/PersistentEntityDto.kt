/*
 * Base DTO for entities identified by a nullable id, with flags for deletion, read-only, cache and
 * partial-view state.
 */
package com.zalvadex.mobile.core.model.api

import java.io.Serializable

open class PersistentEntityDto : Serializable {

    var id: Long? = null

    /**
     * Equality is by id across all subclasses, and if either id is null, only the same instance
     * counts as equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true
        if (obj !is PersistentEntityDto)
            return false
        val other = obj as PersistentEntityDto?
        if (id == null || other!!.id == null) {
            return false
        }
        return id == other.id
    }

    /**
     * Hashes the id alone, so a null id gives 31 and equal ids give equal hashes.
     */
    override fun hashCode(): Int {
        val prime = 31
        var result = 1
        result = prime * result + (id?.hashCode() ?: 0)
        return result
    }

    /**
     * Reads as false while unset, and dirty behaves the same way.
     */
    var deleted: Boolean? = null
        get() = field?:false
        set

    var readOnly: Boolean? = null

    var isStoredInCache: Boolean? = null

    var isPartialView: Boolean? = null

    var dirty: Boolean? = null
        get() = field?:false
        set

    companion object {
        const val STRING_NULL_VALUE = "5fbd3605-9340-45d6-bf35-0494048b72dd"
    }
}
