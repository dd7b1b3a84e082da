/*
 * Holds the calling app's package name and a service connection. Its bind intent is limited by
 * setPackage to "com.android.vending".
 */
package app.review;

import android.content.Context;
import android.content.Intent;

import ea.f_2;
import ea.o_2;

import f3.p_2;

public final class ReviewServiceClient {
    /**
     * Shared logger; ReviewRequestTask also uses it to report remote failures.
     */
    public static final f_2 LOGGER = new f_2("ReviewService", 0);

    public final String packageName;

    public final o_2<ea.c_2> serviceClient;

    public ReviewServiceClient(Context context) {
        this.packageName = context.getPackageName();
        Intent revIntent = new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
                .setPackage("com.android.vending");
        this.serviceClient = new o_2<>(context, LOGGER, "com.google.android.finsky.inappreviewservice.InAppReviewService", revIntent, p_2.b);
    }
}
