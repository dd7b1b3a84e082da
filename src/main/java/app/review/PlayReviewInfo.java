/*
 * Wraps one non-null PendingIntent as a ReviewInfo and returns it from a(). It counts as equal to
 * any ReviewInfo whose a() returns an equal intent. The hash is the intent's hash XORed with a
 * fixed constant, so equal intents give equal hashes.
 */
package app.review;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

public final class PlayReviewInfo extends ReviewInfo {
  public final PendingIntent pendingIntent;

  public PlayReviewInfo(PendingIntent paramPendingIntent) {
    // Rejecting null here lets equals, hashCode and toString use pendingIntent without checks.
    if (paramPendingIntent == null)
      throw new NullPointerException("Null pendingIntent"); 
    this.pendingIntent = paramPendingIntent;
  }

  public final boolean equals(Object paramObject) {
    if (paramObject == this)
      return true; 
    // Any ReviewInfo subtype is compared through a(), not just this class.
    if (paramObject instanceof ReviewInfo) {
      ReviewInfo info = (ReviewInfo)paramObject;
      return this.pendingIntent.equals(info.a());
    } 
    return false;
  }

  public final int hashCode() {
    return this.pendingIntent.hashCode() ^ 0xF4243;
  }
  
  @Override
  public final PendingIntent a() {
    return this.pendingIntent;
  }
  
  public final String toString() {
    String str = String.valueOf(this.pendingIntent);
    // The capacity 26 is the fixed text: "ReviewInfo{pendingIntent=" has 25 characters and "}" has
    // 1. The intent's text length is added to that.
    StringBuilder stringBuilder = new StringBuilder(26 + str.length());
    stringBuilder.append("ReviewInfo{pendingIntent=");
    stringBuilder.append(str);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
