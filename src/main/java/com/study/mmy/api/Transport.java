/*
 * Abstraction over HTTP calls: request sends named parameters and returns text, fetch returns raw
 * bytes.
 */
package com.study.mmy.api;

import java.io.IOException;

public interface Transport {
    public abstract String request(String address, String[] parNames,
                                   Object[] parValues) throws IOException;

    public abstract byte[] fetch(String address) throws IOException;
}
