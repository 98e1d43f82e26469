package au.com.dalreza.radix.radix_coding_challenge;

/**
 * Unchecked exception carrying the HTTP status code that a route answers with.
 */
public class HttpStatusException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	/**
	 * statusCode is stored exactly as given, with no check that it is a valid HTTP status.
	 */
	public HttpStatusException(final int statusCode, final String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
