/*
 * Matches strings equal to the id given at construction, for use where a Predicate over ids is
 * expected.
 */
package app.search.repository;

import java.util.function.Predicate;

public final class IdMatchPredicate implements Predicate {

    public final String expectedId;

    @Override
    public final boolean test(Object obj) {
        final String id = this.expectedId;
        final String str = (String) obj;
        // Both the stored id and the tested value must be non-null, or a NullPointerException is
        // thrown. The comparison itself is by equals.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "$id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
        return kotlin.jvm.internal.Intrinsics.areEqual(str, id);
    }

    public IdMatchPredicate(String s) {
        this.expectedId = s;
    }
}
