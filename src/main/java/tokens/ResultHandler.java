package tokens;

/**
 * Each method returns true only when it has consumed the result or exception.
 */
public interface ResultHandler {

  /**
   * Handles a token request result.
   *
   * @param result from a token request
   * @return true if the result was handled
   */
  boolean handleResult(eb.d result);

  /**
   * Handles a failed token request.
   *
   * @param exception from a token request
   * @return true if the exception was handled
   */
  boolean handleException(Exception exception);
}
