/*
 * Performs HTTP GET through HttpURLConnection, retrying on an unsuccessful status and reading the
 * whole response into a byte array. executeGet appends parameters to the address and hands the
 * result to fetch, which connects, checks the status and reads; request wraps that as text. One
 * lazily created instance is shared.
 */
package com.study.mmy.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import com.study.mmy.http.util.HttpConnections;
import com.study.mmy.http.util.Logger;
import com.study.mmy.api.Transport;

public class UrlConnectionGetTransport implements Transport{
	private	static UrlConnectionGetTransport instance = null;
	private int maxRetries = 5;
	private UrlConnectionGetTransport(){}
	
	public static UrlConnectionGetTransport getInstance() {
		if (instance == null)
			instance = new UrlConnectionGetTransport();
		return instance;
	}

	/**
	 * A positive Content-Length sizes the buffer, otherwise (for example -1 when unknown) the
	 * default size is used; the stream is read 1024 bytes at a time until end of stream, then both
	 * streams are closed.
	 */
	private byte[] readStream(InputStream in, int length)throws IOException {
		BufferedInputStream bf=null;
		bf= length > 0 ? new BufferedInputStream(in, length):new BufferedInputStream(in);

		ByteArrayOutputStream bos =new ByteArrayOutputStream();
		byte buf[] =new byte[1024] ;
		int len=-1;
		while((len=bf.read(buf))!=-1)bos.write(buf, 0, len);

		bos.flush();
		bos.close();
		in.close();
		bf.close();
		return bos.toByteArray();
	}

	private void log(String msg) {
		Logger.log(getClass().toString(), msg);
	}

	@Override
	public String request(String address, String[] parNames, Object[] parValues)
			throws IOException {
		byte[] data = executeGet(address, parNames, parValues);

		// A null or empty body becomes null instead of a string.
		if (data != null && data.length > 0)
			return new String(data);

		return null;
	}

	@Override
	public byte[] fetch(String address) throws IOException {
		HttpURLConnection urlConn;
		byte[] data = null;
		this.maxRetries = 5;

		// Up to five attempts, each on a fresh connection; a 200 or 206 reads the body and stops,
		// any other status disconnects and tries again, and if all attempts fail null is returned
		// rather than an exception.
		for(int i =0;i<maxRetries;i++){
			urlConn=HttpConnections.openConnection(address);

			int respcode = urlConn.getResponseCode();
			int ctlength = urlConn.getContentLength();
			String msg = address + "" + respcode + "" + ctlength;
			log(msg);
			if (respcode == HttpURLConnection.HTTP_OK|| respcode == HttpURLConnection.HTTP_PARTIAL) {
				data = readStream(urlConn.getInputStream(), ctlength);
				break;
			}
			urlConn.disconnect();

		}

		return data;
	}


	public byte[] executeGet(String address, String[] parNames, Object[] parValues)throws IOException {
		String nurl = address;
		StringBuffer buff = new StringBuffer();

		try {
			//add user parameters to url string;

			if (parNames != null && parValues != null) {
				if (nurl.contains("")){
					buff.append("");
				} else {
					buff.append("");
				}
				for (int i = 0; i < parNames.length; i++) {
					if (i == 0)
						buff.append(parNames[i] + ""+ parValues[i]);
					else
						buff.append("" + parNames[i] + ""+ parValues[i]);
				}
			}
			if (buff != null && buff.length() > 0)
				nurl += buff.toString();
			return fetch(nurl);
		} catch (IOException ioe) {
			throw ioe;
		}
	}
}
