package no.nordicsemi.android.http;

/**
 * Answer of a request posted through FApplication.httpClient, called on the main thread. T
 * names the bean the body is parsed into by the subclass.
 */
public abstract class HttpCallback<T> {

	/**
	 * The body of an HTTP 200 answer.
	 */
	public abstract void onSuccess(String body);

	/**
	 * Any other status, or a request that could not be made.
	 */
	public abstract void onFailure(String message);
}
