/*
 * Holds a lazily created shared instance and decides, using wall-clock seconds, whether a token
 * result is close enough to expiry to be treated as expired.
 */
package tokens;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TokenValidator {

  /**
   * Whole-input match: an "A" followed by exactly 38 word characters or hyphens, 39 characters in
   * all.
   */
  public static final Pattern ID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
  public static final long expirySeconds = TimeUnit.HOURS.toSeconds(1);
  public final x.d clock;
  public static TokenValidator instance;

  public TokenValidator(x.d clock) {
    this.clock = clock;
  }

  public static TokenValidator getInstance() {
    if (x.d.a_8 == null) {
      x.d.a_8 = new x.d();
    }
    x.d clock = x.d.a_8;
    if (TokenValidator.instance == null) {
      TokenValidator.instance = new TokenValidator(clock);
    }
    return instance;
  }

  public final long nowMillis() {
    // Requires the clock to be set, while the time itself comes from System.currentTimeMillis.
    Objects.requireNonNull(clock);
    return System.currentTimeMillis();
  }

  public final long nowSeconds() {
    return TimeUnit.MILLISECONDS.toSeconds(nowMillis());
  }

  public final boolean isExpired(eb.d tokenResult) {
    if (TextUtils.isEmpty(tokenResult.a())) {
      return true;
    }
    long creationTimestamp = tokenResult.b();
    long expiresInSeconds = tokenResult.g();
    long currentTimestamp = nowSeconds();
    // A result counts as expired once less than an hour of life remains. For example, a token
    // created at 1000 with 3600 seconds of life ends at 4600; at now 1500 that is before 5100, so
    // this returns true.
    return (creationTimestamp + expiresInSeconds) < (currentTimestamp + expirySeconds);
  }
}
