/*
 * Declares query, bulk-save, single-save and delete operations for subject entries stored as
 * StringTable rows.
 */
package ucux.mdl.common.dao

import ucux.entity.common.StringTable

interface CommonDao {
    fun querySubjectList(): List<StringTable>?

    fun insertOrReplaceSubjectList(subjects: List<StringTable>?)

    fun insertOrReplaceSubject(subject: StringTable?)

    fun deleteSubject(subject: StringTable?)
}
