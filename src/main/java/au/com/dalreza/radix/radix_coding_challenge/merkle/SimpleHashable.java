/*
 * Immutable Hashable that holds only a hash value, copied both when stored and when returned, so
 * no caller shares the array. Equality compares bytes but only against other SimpleHashable
 * instances, so a FilePiece with the same hash is not equal to it.
 */
package au.com.dalreza.radix.radix_coding_challenge.merkle;

import java.util.Arrays;
import java.util.Objects;

/**
 * Simple implementation of {@code Hashable}. This is used by {@code FullMerkleTree} for the zero hashes
 * and the interior nodes.
 */
final class SimpleHashable implements Hashable {

	private final byte[] hashData;
	
	SimpleHashable(final byte[] hashData) {
		Objects.requireNonNull(hashData);
        this.hashData = Arrays.copyOf(hashData, hashData.length);
	}

	@Override
	public byte[] getHashData() {
		return Arrays.copyOf(hashData, hashData.length);
	}

	@Override
	public String getHashString() {
		return Utils.toHexString(this.hashData);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(hashData);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof SimpleHashable) {
			SimpleHashable other = (SimpleHashable) obj;
			return Arrays.equals(hashData, other.hashData);
		}
		return false;
	}

	@Override
	public String toString() {
		return getHashString();
	}

}
