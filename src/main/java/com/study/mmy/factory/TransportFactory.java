/*
 * Maps an integer mode code to one of four shared transport instances, choosing between
 * URLConnection and Apache HttpClient and between GET and POST.
 */
package com.study.mmy.factory;

import com.study.mmy.api.Transport;
import com.study.mmy.net.ApacheGetTransport;
import com.study.mmy.net.ApachePostTransport;
import com.study.mmy.net.UrlConnectionGetTransport;
import com.study.mmy.net.UrlConnectionPostTransport;

public class TransportFactory {

    public static final int GET_URLCONNECTION = 1;
    public static final int POST_URLCONNECTION = 2;
    public static final int GET_APACHE = 3;
    public static final int POST_APACHE = 4;

    /**
     * Any code other than the four constants falls back to the Apache GET transport, so create(0)
     * or create(7) returns the same object as create(GET_APACHE); each call returns the class's
     * shared instance, never a new one per call.
     */
    public static Transport create(int httpModel) {
        Transport transport;
        switch (httpModel) {
            case GET_URLCONNECTION:
                transport = UrlConnectionGetTransport.getInstance();
                break;
            case POST_URLCONNECTION:
                transport = UrlConnectionPostTransport.getInstance();
                break;
            case GET_APACHE:
                transport = ApacheGetTransport.getInstance();
                break;
            case POST_APACHE:
                transport = ApachePostTransport.getInstance();
                break;
            default:
                transport = ApacheGetTransport.getInstance();
                break;
        }
        return transport;
    }
}
