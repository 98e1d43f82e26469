/*
 * SHA-256 implementation of HashFunction. Each hash call gets its own MessageDigest, so no digest
 * state is shared between calls. zeroHash returns a fresh copy of a 32-byte zero array, matching
 * the digest length.
 */
package au.com.dalreza.radix.radix_coding_challenge.merkle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Objects;

public class SHA256HashFunction implements HashFunction {

	private static final byte[] zeros = new byte[32];
	
	static {
		Arrays.fill(zeros, (byte)0);
	}
	
	@Override
	public byte[] hash(byte[] data) {
		Objects.requireNonNull(data);
        try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new UncheckedNoSuchAlgorithmException(e);
		}
	}
	
	@Override
	public byte[] zeroHash() {
		return Arrays.copyOf(zeros, zeros.length);
	}

}
