/*
 * Immutable response value for /hashes: a hex root hash and its piece count, which Gson serializes
 * from these two fields. equals and hashCode use both fields, and a null hash is rejected at
 * construction.
 */
package au.com.dalreza.radix.radix_coding_challenge.beans;

import au.com.dalreza.radix.radix_coding_challenge.merkle.Hashable;

import java.util.Objects;

/**
 * Bean class for response containing a file's root hash and piece count.
 */
public final class FileHashBean {

	private final String hash;
	private final int pieces;
	
	public FileHashBean(final String hash, final int pieces) {
		this.hash = Objects.requireNonNull(hash);
		this.pieces = pieces;
	}

	/**
	 * Accepts any Hashable, such as a tree root, and keeps only its hex string.
	 */
	public FileHashBean(final Hashable hash, final int pieces) {
		this(hash.getHashString(), pieces);
	}

	public String getHash() {
		return hash;
	}

	public int getPieces() {
		return pieces;
	}

	@Override
	public int hashCode() {
		return pieces * 31 + Objects.hashCode(hash);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof FileHashBean) {
			FileHashBean other = (FileHashBean) obj;
			return pieces == other.pieces && Objects.equals(hash, other.hash);
		}
		return false;
	}

	@Override
	public String toString() {
		return String.format("%s[hash=%s, pieces=%s]", getClass().getSimpleName(), hash, pieces);
	}

}
