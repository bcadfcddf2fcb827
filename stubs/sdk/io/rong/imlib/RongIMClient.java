// Stand-in for io.rong.imlib.RongIMClient of RongCloud IM 2.x, which is not served here: only the members the app calls.
package io.rong.imlib;

/**
 * The connect callback and its error codes.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_INIT("RongIM.init has not run");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
