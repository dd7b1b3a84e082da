/*
 * Ignores the result code and the bundle. Any result only calls completer.c(null) on the thread of
 * the given Handler.
 */
package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class ReviewResultReceiver extends ResultReceiver {
  public final g2.e_2 completer;

  @Override
  public final void onReceiveResult(int paramInt, Bundle paramBundle) {
    this.completer.c(null);
  }
  
  public ReviewResultReceiver(Handler paramHandler, g2.e_2 paramCompleter) {
    super(paramHandler);
    this.completer = paramCompleter;
  }
}
