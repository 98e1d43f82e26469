package au.com.dalreza.radix.radix_coding_challenge.merkle;

/**
 * An object which can hash byte arrays.
 */
public interface HashFunction {

	/**
	 * Return the hash of some data.
	 * 
     * @param data to hash
     * @return a byte[] which is the hash of the supplied data
     */
	byte[] hash(byte[] data);
	
	/**
	 * Return a hash value which is all zeros. The length of the array that this method
	 * returns should be exactly the same as the array the {@code hash()} method returns.
	 * 
	 * @return a byte array representing the zero hash for this hash function
	 */
	byte[] zeroHash();
	
}
