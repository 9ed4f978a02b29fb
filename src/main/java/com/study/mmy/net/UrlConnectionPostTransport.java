/*
 * Performs HTTP POST through HttpURLConnection: executePost URL-encodes parameters into a form
 * body, and postRaw writes it, checks the status with retries and reads the response. request
 * decodes the result as text, and fetch posts without parameters. One lazily created instance is
 * shared.
 */
package com.study.mmy.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import com.study.mmy.http.util.HttpConnections;
import com.study.mmy.http.util.Logger;
import com.study.mmy.api.Transport;

public class UrlConnectionPostTransport implements Transport{
	private static UrlConnectionPostTransport instance = null;
	private UrlConnectionPostTransport(){}

	public static UrlConnectionPostTransport getInstance() {
		if (instance == null)
			instance = new UrlConnectionPostTransport();
		return instance;
	}

	/**
	 * Reads to end of stream in 1024-byte chunks, then closes the caller's stream and the buffer.
	 */
	private byte[] readStream(InputStream in) throws IOException {
		BufferedInputStream bf =new BufferedInputStream(in);

		ByteArrayOutputStream bos =new ByteArrayOutputStream();
		byte buf[] =new byte[1024] ;
		int len=-1;
		while((len=bf.read(buf))!=-1)bos.write(buf, 0, len);

		byte ret[] = null;

		try {
			bos.flush();
			bos.close();
			in.close();
			bf.close();
			ret = bos.toByteArray();
		} catch (IOException ex) {
			throw ex;
		}

		return ret;

	}

	private byte[] postRaw(String address, String value) throws IOException {
		try {
			HttpURLConnection connection = null;
			byte[] data = null;
			int respcode=0;
			int ctlength=0;
			// Five attempts, each on a new connection that is sent the full body again; 200 or 206
			// reads the response and stops, anything else disconnects. When no attempt succeeds an
			// IOException with the address, last status and length is thrown, and every failure
			// leaves through sneakyThrow.
			for(int i =0;i<5;i++){

				connection=HttpConnections.openPostConnection(address);
				DataOutputStream dos =	new DataOutputStream(connection.getOutputStream());
				// writeBytes keeps only the low byte of each char, which suits the body from
				// executePost because URL encoding leaves only ASCII characters.
				dos.writeBytes(value);
				dos.flush();
				dos.close();
				respcode = connection.getResponseCode();
				ctlength = connection.getContentLength();
				String msg = address + "" + respcode + "" + ctlength+ "  content " + value;
				log(msg + "");

				if (respcode == HttpURLConnection.HTTP_OK|| respcode == HttpURLConnection.HTTP_PARTIAL) {
					InputStream in = connection.getInputStream();
					data = readStream(in);
					break;
				}
				connection.disconnect();

			}
			if (data == null) throw new IOException(address + "" + respcode + "" + ctlength);

			return data;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private void log(String msg) {
		Logger.log(getClass().toString(), msg);
	}

	@Override
	public String request(String address, String[] parNames, Object[] parValues)throws IOException {
		return new String(executePost(address, parNames, parValues));
	}

	@Override
	public byte[] fetch(String address) throws IOException {
		return postRaw(address, "");
	}

	public byte[] executePost(String address, String[] parNames,Object[] parValues) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Pairs are joined with ampersands, e.g. names {q, n} and values {"a b", 2} give
		// q=a+b&n=2; parValues needs at least as many entries as parNames.
		if (parNames != null && parValues != null) {
			for (int i = 0; i < parNames.length; i++) {
				String encVal = URLEncoder.encode(parNames[i], "UTF-8")	+ "=" + URLEncoder.encode(String.valueOf(parValues[i]), "UTF-8");
				if (i == 0)
					sb.append(encVal);
				else
					sb.append("&" + encVal);
			}
		}
		return postRaw(address, sb.toString());
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
