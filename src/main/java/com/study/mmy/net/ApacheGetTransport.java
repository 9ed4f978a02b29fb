/*
 * Performs HTTP GET requests through Apache HttpClient, encoding parameters into the query string
 * and returning the whole response body as bytes. request and fetch both go through executeGet,
 * which builds the URL, runs it on a client obtained from HttpConnections with this object's
 * RetryHandler, and checks the status. One lazily created instance is shared by all callers, so
 * its retry handler is shared too.
 */
package com.study.mmy.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.study.mmy.http.util.HttpConnections;
import com.study.mmy.http.util.Logger;
import com.study.mmy.api.Transport;

public class ApacheGetTransport implements Transport {

    private	static ApacheGetTransport instance = null;
    private HttpRequestRetryHandler retryHandler = null;
    private ApacheGetTransport(){
        this.retryHandler = new RetryHandler();
    }

    public static ApacheGetTransport getInstance() {
        if (instance == null)
            instance = new ApacheGetTransport();
        return instance;
    }
    private void log(String msg) {
        Logger.log(getClass().toString(), msg);
    }

    @Override
    public String request(String address, String[] parNames, Object[] parValues)  {
        // Decodes the body with the platform default charset.
        return new String(executeGet(address, parNames, parValues));
    }

    @Override
    public byte[] fetch(String address) {
        return executeGet(address, null, null);
    }

    /**
     * Returns null when the response or its entity is null; any status other than 200 raises an
     * IOException carrying the URL and status, which, like every other failure, leaves through
     * sneakyThrow even though no checked exception is declared.
     */
    public byte[] executeGet(String address, String[] parNames,
                             Object[] parValues) {
        try {
            String nurl = address;
            HttpResponse resp;
            byte data[] = null;
            //增加用户顺序设置到URL;
            if (parNames != null && parValues != null) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                for (int i = 0; i < parNames.length; i++) {
                    params.add(new BasicNameValuePair(parNames[i],String.valueOf(parValues[i])));
                }
                // When the address already has a query, the encoded pairs follow an ampersand,
                // e.g. names {a} and values {1} on x?k=v give x?k=v&a=1.
                if (nurl.contains("?")){
                    nurl += "&" + URLEncodedUtils.format(params, HTTP.UTF_8);
                } else {
                    nurl += "" + URLEncodedUtils.format(params, HTTP.UTF_8);
                }
            }
            HttpGet get = null;
            get = new HttpGet(nurl);
            resp = HttpConnections.getClient(this.retryHandler).execute(get);
            if (resp != null) {
                int respcode = resp.getStatusLine().getStatusCode();
                String msg = nurl + "" + respcode;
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
