/*
 * Koin definition for SimplifiedApplicationViewModel. It reads a String at parameter index 0 and
 * resolves HomeRepository and the "analytics" and "tracking" named dependencies from the scope. It
 * also builds a new PdfFileEncoder on every call.
 */
package app.detail

import app.click.SimplifiedApplicationViewModel
import app.document.PdfFileEncoder
import home.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ContentViewModelFactory :
    Function2<Scope, ParametersHolder, SimplifiedApplicationViewModel> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder) = SimplifiedApplicationViewModel(
        parameters.elementAt(0, String::class),
        scoped.get(HomeRepository::class),
        PdfFileEncoder(),
        scoped.get(StringQualifier("analytics")),
        scoped.get(StringQualifier("tracking"))
    )
}
