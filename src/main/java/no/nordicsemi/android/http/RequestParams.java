/*
 * Collects form fields for HttpClient.post, which sends toString as the request body. The
 * LinkedHashMap keeps first-put order, and putting a key again replaces its value in its old
 * place; int values are stored as decimal text.
 */
package no.nordicsemi.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of a POST, kept in the order they were put.
 */
public final class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public final void put(String key, String value) {
		params.put(key, value);
	}

	public final void put(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	/**
	 * The URL-encoded form body, for example "username=a%40b&isCn=0".
	 */
	@Override
	public final String toString() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				// Key and value are both URL-encoded in UTF-8, so a space becomes "+" and "@"
				// becomes "%40".
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
