/*
 * Describes a type as a classifier scope: it resolves classes by ClassId, accepts visitors,
 * answers subclass checks and exposes its member scope and supertypes. The result type of visit is
 * chosen by the caller.
 */
package app.descriptors

import names.ClassId
import names.Member
import scopes.MemberScope
import visitors.Visitor

interface TypeDescriptor : ClassifierScope {
    fun findClass(classId: ClassId): TypeConstructor
    fun <T : Any?> visit(visitor: Visitor): T
    fun isSubclassOf(other: TypeDescriptor): Boolean
    fun findMembers(classId: ClassId, predicate: (Member) -> Boolean): Collection<ClassId>
    fun getMemberScope(): MemberScope
    fun getSupertypes(): List<TypeDescriptor>
}
