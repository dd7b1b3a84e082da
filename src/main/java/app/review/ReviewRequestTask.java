/*
 * Sends one in-app review request through the client's bound service. It passes a fresh
 * ReviewInstallCallback that shares the same g2.e_2 callback.
 */
package app.review;

import android.os.RemoteException;

import ea.g_2;

public final class ReviewRequestTask extends g_2 {
  public final ReviewServiceClient service;
  public final g2.e_2 callback;
  
  @Override
  public final void a() {
    try {
      // The request carries the app's package name and the value of da.b_2.a().
      this.service.serviceClient.k.I(this.service.packageName, da.b_2.a(), new ReviewInstallCallback(this.service, this.callback));
      return;
    } catch (RemoteException remoteException) {
      // The failure is logged with the package name, then wrapped in a RuntimeException and handed
      // to the callback.
      ReviewServiceClient.LOGGER.c(remoteException, "error requesting in-app review for %s", this.service.packageName);
      this.callback.b(new RuntimeException(remoteException));
      return;
    } 
  }
  
  public ReviewRequestTask(ReviewServiceClient paramReviewServiceClient, g2.e_2 paramCompleter1, g2.e_2 paramCompleter2) {
    // The first completer goes to the superclass and the second is kept for the request and its
    // errors.
    super(paramCompleter1);
    this.service = paramReviewServiceClient;
    this.callback = paramCompleter2;
  }
}
