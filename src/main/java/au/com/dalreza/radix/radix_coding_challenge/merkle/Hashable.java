package au.com.dalreza.radix.radix_coding_challenge.merkle;

/**
 * Thing which can be hashed.
 */
public interface Hashable {

	/**
	 * Return the hash value for this object.
	 * 
	 * @return the hash value for this object
	 */
	byte[] getHashData();

    /**
     * Return a String representing the hash for this {@code Hashable}.
     * 
     * @return a String representing the hash for this {@code Hashable}. The String is hex encoded
     */
    String getHashString();

}
