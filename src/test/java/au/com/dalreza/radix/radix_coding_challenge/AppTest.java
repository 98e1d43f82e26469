/*
 * Checks the running server end to end over plain HTTP on localhost port 8080. A class-level setup
 * writes two random files into a temporary folder and starts the app on them once. Tests look up
 * root hashes from /hashes by piece count, compare each piece with its zero-padded file slice, and
 * replay every proof with SHA-256 up to the root. Teardown stops the server so the port is freed.
 */
package au.com.dalreza.radix.radix_coding_challenge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.common.io.BaseEncoding;
import com.google.common.io.ByteStreams;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import spark.Spark;

/**
 * Starts the server once on port 8080 and asks it over HTTP, as a user would.
 */
public class AppTest {

	@ClassRule
	public static final TemporaryFolder folder = new TemporaryFolder();

	private static final BaseEncoding HEX = BaseEncoding.base16().lowerCase();

	private static final byte[] large = new byte[2500];

	private static final byte[] small = new byte[700];

	@BeforeClass
	public static void startApp() throws IOException {
		// Fixed seeds give both files the same contents on every run; 2500 bytes make three
		// 1024-byte pieces and 700 bytes make one.
		new Random(1).nextBytes(large);
		new Random(2).nextBytes(small);
		File largeFile = folder.newFile("large.bin");
		File smallFile = folder.newFile("small.bin");
		Files.write(largeFile.toPath(), large);
		Files.write(smallFile.toPath(), small);
		// The small file is passed twice, yet the /hashes test expects only two entries, so the
		// repeated file must appear once.
		App.main(new String[] { largeFile.getPath(), smallFile.getPath(), smallFile.getPath() });
		// Blocks until the server is listening, so no test sends a request before the routes
		// exist.
		Spark.awaitInitialization();
	}

	@AfterClass
	public static void stopApp() {
		Spark.stop();
		Spark.awaitStop();
	}

	@Test
	public void hashesListEachFileWithItsPieceCount() throws Exception {
		JsonArray hashes = JsonParser.parseString(get("/hashes", 200)).getAsJsonArray();
		assertEquals(2, hashes.size());
		assertNotNull(rootHash(3));
		assertNotNull(rootHash(1));
	}

	@Test
	public void piecesArePaddedAndTheirProofsLeadToTheRoot() throws Exception {
		checkPieces(large, rootHash(3), 3);
		checkPieces(small, rootHash(1), 1);
	}

	@Test
	public void badRequestsAnswerWithTheirStatus() throws Exception {
		String root = rootHash(3);
		assertEquals("{400,\"Invalid piece: x\"}", get("/piece/" + root + "/x", 400));
		// Index 3 is one past the last of the three pieces, and the expected body then names the
		// root as unknown.
		assertEquals("{404,\"Unknown hash: " + root + "\"}", get("/piece/" + root + "/3", 404));
		assertEquals("{404,\"Unknown hash: abc\"}", get("/piece/abc/0", 404));
		assertEquals("{404, \"No such route\"}", get("/nothing", 404));
	}

	private static void checkPieces(final byte[] file, final String root, final int pieces) throws Exception {
		for (int index = 0; index < pieces; index++) {
			JsonObject piece = JsonParser.parseString(get("/piece/" + root + "/" + index, 200)).getAsJsonObject();
			byte[] content = Base64.getDecoder().decode(piece.get("content").getAsString());
			// The expected piece is the file slice padded with zeros to 1024 bytes; for index 2 of
			// the large file that is bytes 2048 to 2500, 452 real bytes then 572 zeros.
			byte[] expected = Arrays.copyOf(Arrays.copyOfRange(file, index * 1024, Math.min(file.length, (index + 1) * 1024)), 1024);
			assertArrayEquals(expected, content);
			byte[] hash = sha256(content);
			int position = index;
			for (JsonElement sibling : piece.get("proof").getAsJsonArray()) {
				byte[] other = HEX.decode(sibling.getAsString());
				// An even position means the current hash is the left child. For index 2, position
				// 2 hashes (piece, sibling), then position 1 hashes (sibling, result).
				hash = position % 2 == 0 ? sha256(hash, other) : sha256(other, hash);
				position /= 2;
			}
			assertEquals(root, HEX.encode(hash));
		}
	}

	/**
	 * The piece count is what tells the two files apart; null comes back when no entry matches,
	 * which the assertNotNull calls catch.
	 */
	private static String rootHash(final int pieces) throws IOException {
		for (JsonElement file : JsonParser.parseString(get("/hashes", 200)).getAsJsonArray()) {
			if (file.getAsJsonObject().get("pieces").getAsInt() == pieces) return file.getAsJsonObject().get("hash").getAsString();
		}
		return null;
	}

	private static String get(final String path, final int expectedStatus) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
		assertEquals(expectedStatus, connection.getResponseCode());
		// HttpURLConnection throws from getInputStream for status 400 and above, so error bodies
		// are read from the error stream.
		try (InputStream in = expectedStatus < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return new String(ByteStreams.toByteArray(in), UTF_8);
		}
	}

	private static byte[] sha256(final byte[]... parts) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		for (byte[] part : parts) digest.update(part);
		return digest.digest();
	}

}
