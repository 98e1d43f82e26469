/*
 * Cuts a 2500-byte random file into 1024-byte pieces and checks that there are three of them. Each
 * piece's base64 data must decode to its slice, with the last slice zero-padded to full length.
 * Each piece's hash must be the SHA-256 function applied to that padded slice. A chunk size of
 * zero must be rejected with IllegalArgumentException.
 */
package au.com.dalreza.radix.radix_coding_challenge.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import au.com.dalreza.radix.radix_coding_challenge.merkle.SHA256HashFunction;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDataTest {

	/**
	 * A fresh temporary folder is made for each test and removed after it.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void cutsIntoChunksAndZeroPadsTheLast() throws Exception {
		byte[] bytes = new byte[2500];
		new Random(2).nextBytes(bytes);
		File file = folder.newFile();
		Files.write(file.toPath(), bytes);
		SHA256HashFunction hashFunction = new SHA256HashFunction();
		FileData data = new FileData(file, 1024, hashFunction);
		assertEquals(3, data.size());
		for (int i = 0; i < 3; i++) {
			byte[] expected = Arrays.copyOf(Arrays.copyOfRange(bytes, i * 1024, Math.min(bytes.length, (i + 1) * 1024)), 1024);
			FilePiece piece = data.getFilePiece(i);
			assertArrayEquals(expected, Base64.getDecoder().decode(piece.getBase64Data()));
			assertArrayEquals(hashFunction.hash(expected), piece.getHashData());
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAChunkSizeOfZero() throws Exception {
		new FileData(folder.newFile(), 0, new SHA256HashFunction());
	}

}
