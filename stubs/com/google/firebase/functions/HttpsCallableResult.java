// Stand-in for Firebase Functions' HttpsCallableResult (com.google.firebase.functions), which is not
// served here. Holds a callable function's "result", as plain Java maps, lists and strings.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
