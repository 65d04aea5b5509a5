// Stand-in for Firebase Functions' HttpsCallableReference (com.google.firebase.functions), which is
// not served here. A named callable function; call(data) hands on to FirebaseFunctions, which
// POSTs the data to the function and completes the returned Task with its result.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

public class HttpsCallableReference {
    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return functions.call(name, data);
    }
}
