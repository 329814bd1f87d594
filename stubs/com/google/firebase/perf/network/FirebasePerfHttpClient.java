// Stand-in for Firebase Performance's HTTP wrapper, which no registry here serves: it hands the
// request on to the given client and returns its response.
package com.google.firebase.perf.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public final class FirebasePerfHttpClient {

    /**
     * Records no request metrics, unlike the Firebase wrapper.
     */
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
