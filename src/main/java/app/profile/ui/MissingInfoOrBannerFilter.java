package app.profile.ui;

import java.util.function.Predicate;

import app.test.MissingInfoCard;
import app.test.ProfileCard;
import app.test.ShortlistRequirementBanner;

// This filter checks if an item is a MissingInfoCard or ShortlistRequirementBanner.
public final class MissingInfoOrBannerFilter implements Predicate {
    public static final MissingInfoOrBannerFilter instance = new MissingInfoOrBannerFilter();

    @Override
    public final boolean test(Object value) {
        // A non-ProfileCard value throws ClassCastException. A null passes the cast and reaches
        // Intrinsics.checkNotNullParameter.
        ProfileCard it = (ProfileCard) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // Subclasses of either type also match.
        return it instanceof MissingInfoCard || it instanceof ShortlistRequirementBanner;
    }
}
