package au.com.dalreza.radix.radix_coding_challenge.merkle;

import com.google.common.io.BaseEncoding;
import com.google.common.primitives.Bytes;

import java.util.Base64;

/**
 * Static helpers for encoding hashes and sizing the tree.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * Return the standard base64 encoding of some data.
	 * 
	 * @param data the data to encode
	 * @return the base64 text of the data
	 */
	public static String toBase64(final byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Return the lowercase hex encoding of some data, two digits a byte.
	 * 
	 * @param data the data to encode
	 * @return the hex text of the data
	 */
	public static String toHexString(final byte[] data) {
		return BaseEncoding.base16().lowerCase().encode(data);
	}

	/**
	 * Return the smallest power of two not below n; 1 for 0 and 1.
	 * 
	 * @param n a non-negative number
	 * @return the smallest power of two that is at least n
	 */
	public static int nextPowerOfTwo(final int n) {
		// Taking one off first keeps exact powers unchanged: 8 gives highestOneBit(7)=4, shifted
		// to 8, and 5 gives 4<<1=8. n must be at most 2^30, since larger values shift into the
		// sign bit.
		return n <= 1 ? 1 : Integer.highestOneBit(n - 1) << 1;
	}

	/**
	 * Return the base-2 logarithm of a power of two.
	 * 
	 * @param powerOfTwo a power of two
	 * @return the exponent of the power of two
	 */
	public static int log2(final int powerOfTwo) {
		// This counts trailing zero bits, so 8 gives 3. For a non-power it gives the lowest set
		// bit, so 12 gives 2, and 0 gives 32.
		return Integer.numberOfTrailingZeros(powerOfTwo);
	}

	/**
	 * Return the first array followed by the second.
	 * 
	 * @param first the leading bytes
	 * @param second the trailing bytes
	 * @return a new array holding both
	 */
	public static byte[] concatenate(final byte[] first, final byte[] second) {
		return Bytes.concat(first, second);
	}

}
