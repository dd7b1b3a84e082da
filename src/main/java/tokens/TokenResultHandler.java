/*
 * Completes a callback with a token request's c() value once the result qualifies, and declines
 * every exception by returning false.
 */
package tokens;

public final class TokenResultHandler implements ResultHandler {

  public final o8.h_2<String> callback;

  public TokenResultHandler(o8.h_2<String> callback) {
    this.callback = callback;
  }

  @Override
  public final boolean handleResult(eb.d result) {
    // Any one of status 3, j() or h() is enough. Otherwise nothing is delivered and false is
    // returned.
    if ((result.f() == 3)
        || result.j()
        || result.h()) {
      callback.d(result.c());
      return true;
    }
    return false;
  }

  @Override
  public final boolean handleException(Exception exception) {
    return false;
  }
}
