/*
 * Posts a whole file stream to the upload endpoint with Basic authentication and returns the raw
 * reply text. The stream is read and closed during the call, so it cannot be reused.
 */
package com.zenranix.realcode.rest;

import android.util.Base64;

import com.zenranix.realcode.Constants;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Uploads one file to PLUSCODE_URI_FILE_UPLOADER: the lines of RealCodeActivity's upload task,
 * which the name-card screens' profile picture upload calls too.
 */
public class FileUploader {

    /**
     * Sends the stream and answers the server's reply (JSON, read as UPLOADER_RESPONSE), or null
     * on an I/O failure. It blocks, so it runs off the main thread.
     */
    public static String upload(InputStream inputStream) {
        String responseJson = null;

        String idstring = "UPLOAD_USER_PLACEHOLDER";
        String pwstring = "UPLOAD_PASSWORD_PLACEHOLDER";


        // Basic auth is "user:password" in Base64. NO_WRAP keeps the value on one line,
        // because a line break would split the header.
        String usernamepassword = String.format("%s:%s", idstring, pwstring);

        String auth = "Basic "
                + Base64.encodeToString(usernamepassword.getBytes(), Base64.NO_WRAP);


        OkHttpClient client = new OkHttpClient();
        final MediaType MEDIA_TYPE_MULTIPART = MediaType
                .parse("multipart/form-data; charset=utf-8");


        // Nothing is read from the stream here; it is copied only when execute below writes the
        // request.
        RequestBody body = RequestBodyUtil.create(MEDIA_TYPE_MULTIPART, inputStream);


        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Constants.Web_URI.PLUSCODE_URI_FILE_UPLOADER)
                .addHeader("Authorization", auth)
                .post(body)
                .build();

        try {
            // execute blocks until the reply arrives. An HTTP error status does not throw, so an
            // error reply's body is returned just like a success.
            okhttp3.Response response = client.newCall(request).execute();
            // The reply body is JSON parsed later as UPLOADER_RESPONSE; only its url is used.
            responseJson = response.body().string();
        } catch (IOException e) {
            // A network failure leaves responseJson null, so callers must check for null before
            // parsing.
            e.printStackTrace();
        }

        return responseJson;
    }
}
