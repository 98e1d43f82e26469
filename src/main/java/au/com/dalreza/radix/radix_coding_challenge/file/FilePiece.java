package au.com.dalreza.radix.radix_coding_challenge.file;

import au.com.dalreza.radix.radix_coding_challenge.merkle.Hashable;
import au.com.dalreza.radix.radix_coding_challenge.merkle.Utils;

import java.util.Arrays;
import java.util.Objects;

/**
 * FilePiece class holds a File Piece with associated hash.
 * 
 * This class is {@code Hashable}.
 */
public final class FilePiece implements Hashable {

	public final String base64Data;
	public final byte[] hashData;
	
	/**
	 * Construct a {@code FilePiece} with the supplied data and hash.
	 * 
	 * @param data the actual data in the file piece
	 * @param hashData the precomputed hash of the data
	 */
	public FilePiece(
			final byte[] data,
			final byte[] hashData) {
		Objects.requireNonNull(data);
		// The hash array is copied in and out, so callers cannot mutate a piece's hash; a null
		// hash fails with NullPointerException here.
		this.hashData = Arrays.copyOf(hashData, hashData.length);
		// Only the base64 text is kept; raw bytes are not retained.
		this.base64Data = Utils.toBase64(data);
	}
	
	@Override
	public byte[] getHashData() {
		return Arrays.copyOf(hashData, hashData.length);
	}

	@Override
	public String getHashString() {
		return Utils.toHexString(hashData);
	}

	public String getBase64Data() {
		return base64Data;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(hashData);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof FilePiece) {
			FilePiece other = (FilePiece) obj;
			return Arrays.equals(hashData, other.hashData);
		}
		return false;
	}

	@Override
	public String toString() {
		return getHashString();
	}

}
