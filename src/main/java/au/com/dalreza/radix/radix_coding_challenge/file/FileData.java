package au.com.dalreza.radix.radix_coding_challenge.file;

import au.com.dalreza.radix.radix_coding_challenge.merkle.HashFunction;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * FileData class to hold a collection of {@code FilePiece}s for a file.
 * Implements {@code Collection} and provides indexed access using {@link #getFilePiece(int)}
 */
public class FileData extends AbstractCollection<FilePiece> {

	private final ImmutableList<FilePiece> filePieces;
	
	/**
	 * Create {@code FileData} from the supplied file.
	 * 
	 * @param file the file to read
	 * @param chunkSize the size of pieces to chunk the file into
	 * @param hashFunction the hash function to use to hash the pieces
	 */
	public FileData(final File file, final int chunkSize, final HashFunction hashFunction) {
		Objects.requireNonNull(file);
		if (chunkSize <= 0) throw new IllegalArgumentException("Invalid chunkSize: " + chunkSize);
		final List<FilePiece> pieces = new ArrayList<FilePiece>();
		try {
			byte[] fileBytes = Files.readAllBytes(file.toPath());
			// Every piece is exactly chunkSize bytes. For example, 2500 bytes with chunkSize 1024
			// gives pieces of 1024, 1024 and 452 real bytes, the last zero-padded to 1024.
			for (int offset = 0; offset < fileBytes.length; offset += chunkSize) {
				int thisPieceLength = Math.min(chunkSize, fileBytes.length - offset);
				byte[] newPiece = new byte[chunkSize];
				System.arraycopy(fileBytes, offset, newPiece, 0, thisPieceLength);
				// The padding is hashed and served along with the data, so the tail of the last
				// piece hashes as padded.
				Arrays.fill(newPiece, thisPieceLength, chunkSize, (byte)0);
				pieces.add(new FilePiece(newPiece, hashFunction.hash(newPiece)));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		this.filePieces = ImmutableList.copyOf(pieces);
	}
	
	/**
	 * Index must lie in 0 to size() minus 1; anything else throws IllegalArgumentException.
	 */
	public FilePiece getFilePiece(final int index) {
		if (index < 0 || index >= filePieces.size()) throw new IllegalArgumentException("Illegal index: " + index);
		return filePieces.get(index);
	}

	@Override
	public int size() {
		return filePieces.size();
	}

	@Override
	public Iterator<FilePiece> iterator() {
		return filePieces.iterator();
	}

}
