/*
 * Looks up the supertype declarations of a class by ClassId, and collects ClassIds for members
 * that a predicate accepts.
 */
package app.descriptors

import names.ClassId
import names.Member

interface SupertypeProvider {
    fun findMembers(classId: ClassId, predicate: (Member) -> Boolean): Collection<ClassId>
    fun getSupertypes(classId: ClassId): List<ClassDeclaration>
}
