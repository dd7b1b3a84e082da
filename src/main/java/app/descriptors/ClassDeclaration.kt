/*
 * Declares a class declaration that exposes its type descriptor, qualified ClassId and scope
 * information.
 */
package app.descriptors

import lookup.ScopeInfo
import names.ClassId

interface ClassDeclaration : DeclarationBase {
    fun getTypeDescriptor(): TypeDescriptor
    fun getFqName(): ClassId
    fun getScopeInfo(): ScopeInfo
}
