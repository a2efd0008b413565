/*
 * Wraps an InputStream as an OkHttp body with the given media type, copying the stream to the
 * connection when OkHttp writes the request.
 */
package com.zenranix.realcode.rest;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A request body that streams an InputStream; its length is unknown, so it is sent chunked.
 */
public class RequestBodyUtil {

    public static RequestBody create(final MediaType mediaType, final InputStream inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The try closes the Source, and with it the InputStream, after copying, so the
                // body can be written only once.
                try (Source source = Okio.source(inputStream)) {
                    sink.writeAll(source);
                }
            }
        };
    }
}
