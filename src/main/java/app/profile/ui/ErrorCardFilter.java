/*
 * Lets a stream or collection filter keep only error cards, through a single shared instance.
 */
package app.profile.ui;

import java.util.function.Predicate;

import app.test.ErrorCard;
import app.test.ProfileCard;

public final class ErrorCardFilter implements Predicate {
    public static final ErrorCardFilter instance = new ErrorCardFilter();

    @Override
    public final boolean test(Object value) {
        // Any value that is not a ProfileCard causes a ClassCastException. A null passes the cast
        // and is then rejected by the Kotlin null check.
        ProfileCard it = (ProfileCard) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return it instanceof ErrorCard;
    }
}
