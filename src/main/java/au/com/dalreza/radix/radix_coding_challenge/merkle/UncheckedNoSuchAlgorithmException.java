/*
 * Wraps the checked NoSuchAlgorithmException so it can be thrown from methods that don't declare
 * it. getCause narrows the return type to the wrapped exception.
 */
package au.com.dalreza.radix.radix_coding_challenge.merkle;

import java.security.NoSuchAlgorithmException;

public class UncheckedNoSuchAlgorithmException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UncheckedNoSuchAlgorithmException(NoSuchAlgorithmException e) {
		super(e.getMessage(), e);
	}
	
	@Override
	public synchronized NoSuchAlgorithmException getCause() {
		return (NoSuchAlgorithmException)super.getCause();
	}
	
}
