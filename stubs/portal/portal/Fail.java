// Part of the stand-in for the app's back-end (the portal server).
package portal;

/**
 * A request the server refuses: the reply carries {@link #code} as retCode and the message as
 * retMsg, the text the app's screens show.
 */
final class Fail extends RuntimeException {

    final String code;

    Fail(String code, String message) {
        super(message, null, false, false);
        this.code = code;
    }
}
