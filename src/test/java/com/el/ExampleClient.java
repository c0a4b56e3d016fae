/*
 * HTTP client for tests that keeps cookies across calls, so its requests share one server session
 * as a browser's would. Every request goes through send, and status, cookie and sessionId read its
 * responses or the shared cookie store.
 */
package com.el;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;

import lombok.RequiredArgsConstructor;

/**
 * A client of the example on its port that keeps its cookies, as a browser does.
 */
@RequiredArgsConstructor
public class ExampleClient {

    /**
     * The default policy accepts cookies only from the server that sent them.
     */
    private final CookieManager cookies = new CookieManager();
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();
    private final int port;

    public int status(String method, String path) throws Exception {
        return send(method, path, null).statusCode();
    }

    /** form: a url-encoded body, or null. */
    public HttpResponse<String> send(String method, String path, String form) throws Exception {
        // A form content type is declared even when no body is sent.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form)).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    public HttpCookie cookie(String name) {
        // get() throws NoSuchElementException when no cookie has the name.
        return cookies.getCookieStore().getCookies().stream().filter(c -> c.getName().equals(name)).findAny().get();
    }

    public String sessionId() {
        return new String(Base64.getDecoder().decode(cookie("SESSION").getValue()));
    }

}
