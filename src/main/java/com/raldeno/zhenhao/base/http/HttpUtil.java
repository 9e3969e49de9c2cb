/*
 * Sends HTTP POST requests over HttpURLConnection and returns the reply body as text, either as a
 * URL-encoded form or as multipart with file uploads. Both senders open the connection through
 * open, write the body, and pass the connection to read. read rejects any status other than 200.
 * Every IOException along the way, including that rejection, is rethrown as HttpException.
 */
package com.raldeno.zhenhao.base.http;

import com.raldeno.zhenhao.base.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**********************************类说明********************************
 * 类名： HttpUtil 功能描述： 以表单或 multipart 方式发送 POST 请求，返回服务器应答的文本
 * *****************************************************************
 */
public class HttpUtil {

	/**
	 * Applied to both connect and read, in milliseconds, so 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * Used both in the Content-Type header and as the part separator, so the two always match.
	 */
	private static final String BOUNDARY = "----RaldenoFormBoundary";

	/**
	 * 表单提交，值为 null 的参数不发送
	 */
	public static String sendPOSTForString(String url, HashMap<String, String> params, String encoding)
			throws HttpException {
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// For example, {phone=1, pwd=null} gives the body "phone=1". Pair order
					// follows HashMap iteration and is not fixed.
					if (entry.getValue() == null) {
						continue;
					}
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
							.append(URLEncoder.encode(entry.getValue(), encoding));
				}
			}
			HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=" + encoding);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(encoding));
			out.close();
			return read(conn, encoding);
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	/**
	 * multipart 提交：files 为 字段名 -> 本地文件路径
	 */
	public static String sendPOSTWithFilesForString(String url, HashMap<String, String> files,
			HashMap<String, String> params, String encoding) throws HttpException {
		try {
			HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					// Text values are written raw, not URL-encoded, each as its own part ending in
					// CRLF.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(encoding));
				}
			}
			// files must not be null, unlike params. Each file is streamed in 4096-byte chunks
			// after its part header.
			for (Map.Entry<String, String> entry : files.entrySet()) {
				File file = new File(entry.getValue());
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(encoding));
				InputStream in = new FileInputStream(file);
				copy(in, out);
				in.close();
				out.write("\r\n".getBytes(encoding));
			}
			// The closing boundary with its trailing "--" ends the multipart body; without it the
			// server cannot tell that the last part is complete.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(encoding));
			out.close();
			return read(conn, encoding);
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	private static HttpURLConnection open(String url, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		// Needed before getOutputStream can be used to write the request body.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	private static String read(HttpURLConnection conn, String encoding) throws IOException {
		// Any status other than 200, even another 2xx code, throws with a message such as "HTTP
		// 404".
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		conn.disconnect();
		return out.toString(encoding);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
