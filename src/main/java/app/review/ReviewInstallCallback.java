/*
 * Bundles a ReviewServiceClient with the g2.e_2 callback it was given and a logger tagged
 * "OnRequestInstallCallback". ReviewRequestTask creates one for each request.
 */
package app.review;

import ea.f_2;

public final class ReviewInstallCallback extends ea.d {
  public final g2.e_2 callback;
  
  public final f_2 logger = new f_2("OnRequestInstallCallback", 0);
  public final ReviewServiceClient service;
  
  public ReviewInstallCallback(ReviewServiceClient paramReviewServiceClient, g2.e_2 paramCompleter) {
    this.service = paramReviewServiceClient;
    this.callback = paramCompleter;
  }
}
