/*
 * Performs HTTP POST requests through Apache HttpClient, sending parameters as a UTF-8
 * form-encoded body and returning the whole response body as bytes. request and fetch both call
 * executePost, fetch passing no parameters so no entity is set. Like the GET variant, it shares
 * one lazily created instance and passes its RetryHandler to HttpConnections.getClient for every
 * request.
 */
package com.study.mmy.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.study.mmy.http.util.HttpConnections;
import com.study.mmy.http.util.Logger;
import com.study.mmy.api.Transport;

public class ApachePostTransport implements Transport {

    private	static ApachePostTransport instance = null;
    private RetryHandler retryHandler = null;
    private ApachePostTransport(){
        this.retryHandler = new RetryHandler();
    }

    public static ApachePostTransport getInstance() {
        if (instance == null)
            instance = new ApachePostTransport();
        return instance;
    }

    private void log(String msg) {
        Logger.log(getClass().toString(), msg);
    }

    @Override
    public String request(String address, String[] parNames, Object[] parValues)  {
        // Decodes the body with the platform default charset.
        return new String(executePost(address, parNames, parValues));
    }

    @Override
    public byte[] fetch(String address) {
        return executePost(address, null, null);
    }

    /**
     * A null response or entity yields null; a non-200 status throws IOException with the address
     * and status, rethrown through sneakyThrow along with any other failure.
     */
    public byte[] executePost(String address, String[] parNames,
                              Object[] parValues) {
        try {
            byte data[] = null;

            HttpResponse resp;
            HttpClient httpClient = HttpConnections.getClient(this.retryHandler);
            HttpPost post = new HttpPost(address);
            // Both arrays must be non-null for a body to be set, and parValues needs at least as
            // many entries as parNames; for names {a, b} and values {1, "x y"} the body becomes
            // a=1&b=x+y.
            if (parNames != null && parValues != null) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                for (int i = 0; i < parNames.length; i++) {
                    params.add(new BasicNameValuePair(parNames[i], String.valueOf(parValues[i])));
                }
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            }
            resp = httpClient.execute(post);

            if (resp != null) {
                int respcode = resp.getStatusLine().getStatusCode();
                String msg = address + "" + respcode;
                log( msg);
                if (respcode != HttpURLConnection.HTTP_OK) {
                    throw new IOException(msg);
                }
                HttpEntity entity = resp.getEntity();
                if (entity != null) {
                    // Buffering reads the entire body into memory before it is copied out.
                    data = EntityUtils.toByteArray(new BufferedHttpEntity(entity));
                }
            }

            return data;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
