/*
 * Serves files over HTTP on port 8080, each split into 1024-byte pieces and identified by the hex
 * root hash of a Merkle tree built over those pieces. main loads every file once at startup and
 * builds an immutable map from root hash to tree and pieces. It then registers error handlers and
 * two GET routes that only read that map. /hashes lists each file's root hash and piece count, and
 * /piece returns one piece as base64 with its Merkle proof. Gson turns the returned beans into the
 * JSON body.
 */
package au.com.dalreza.radix.radix_coding_challenge;

import au.com.dalreza.radix.radix_coding_challenge.beans.FileHashBean;
import au.com.dalreza.radix.radix_coding_challenge.beans.PieceBean;
import au.com.dalreza.radix.radix_coding_challenge.file.FileData;
import au.com.dalreza.radix.radix_coding_challenge.merkle.HashFunction;
import au.com.dalreza.radix.radix_coding_challenge.merkle.Hashable;
import au.com.dalreza.radix.radix_coding_challenge.merkle.MerkleTree;
import au.com.dalreza.radix.radix_coding_challenge.merkle.SHA256HashFunction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import spark.Spark;

public class App {

	/**
	 * FileData zero-pads the last piece to this size, so a 2500-byte file gives 3 pieces, the last
	 * one holding 452 real bytes.
	 */
	private static final int CHUNK_SIZE = 1024;
	private static final Logger appLogger = Logger.getLogger("app");

	public static void main( String[] args ) {
		
		HashFunction hashFunction = new SHA256HashFunction();
        // With no arguments, one default file is served; each file is keyed by its root hash
        // string, so identical content is served once, under the first file that holds it.
        Map<String, MerkleTreeAndFilePieces> fileMap = args.length > 0 ? loadFiles(CHUNK_SIZE, hashFunction, args) : loadFiles(CHUNK_SIZE, hashFunction, "icons_rgb_circle.png");
        appLogger.log(Level.INFO, String.format("Total of %s file%s being served", fileMap.size(), fileMap.size() == 1 ? "" : "s"));
        for (MerkleTreeAndFilePieces item : fileMap.values()) {
        	appLogger.log(Level.INFO, String.format("%s pieces in file %s", item.getFileData().size(), item.getMerkleTree().getRootNode().getHashString()));
        }
        
        Gson gson = new GsonBuilder().setLenient().disableHtmlEscaping().setPrettyPrinting().create();
        
        // Builds the body from the exception's status and message, so a 404 for hash "ab" gives
        // {404,"Unknown hash: ab"}.
        Spark.exception(HttpStatusException.class, (e, req, res) -> {
        	appLogger.log(Level.WARN, "Http Status Exception", e);
        	res.status(e.getStatusCode());
        	res.body(String.format("{%s,\"%s\"}", e.getStatusCode(), e.getMessage()));
        });
        
        // Other exceptions are logged and answered with 500.
        Spark.exception(Exception.class, (e, req, res) -> {
        	appLogger.log(Level.ERROR, "Uncaught exception.", e);
        	res.status(500);
        	res.body("{500, \"Internal server error\"}");
        });
        
        // Set before the routes below, because Spark starts its server when the first route is
        // mapped.
        Spark.port(8080);

        Spark.get("/hashes", (req, res) -> getHashes(fileMap.values()), gson::toJson);

        Spark.get("/piece/:hashId/:pieceIndex", (req, res) -> getPiece(req.params("hashId"), req.params("pieceIndex"), fileMap), gson::toJson);

        Spark.notFound((req, res) -> {
        	res.status(404);
        	return "{404, \"No such route\"}";
        });
    }

	/**
	 * Reads, chunks and hashes each named file in turn. An unreadable file makes FileData throw
	 * UncheckedIOException, which stops startup. The merge function keeps the first of any files
	 * whose root hashes are equal.
	 */
	private static Map<String, MerkleTreeAndFilePieces> loadFiles(final int chunkSize, final HashFunction hashFunction, final String ...filenames) {
		return Arrays.stream(filenames)
			.map(File::new)
			.map(f -> new FileData(f, chunkSize, hashFunction))
			.map(fp -> new MerkleTreeAndFilePieces(MerkleTree.fullMerkleTreeFrom(fp, hashFunction), fp))
			.collect(Collectors.toMap(mtfp -> mtfp.getMerkleTree().getRootNode().getHashString(), Function.identity(), (first, second) -> first));
	}
	
	private static List<FileHashBean> getHashes(final Collection<MerkleTreeAndFilePieces> files) {
		return files.stream().map(f -> new FileHashBean(f.getMerkleTree().getRootNode(), f.getFileData().size())).collect(Collectors.toList());
	}

	/**
	 * Returns 400 only for a piece index that is not a number. An unknown hash or an index out of
	 * range gives 404. With 3 pieces, "5" fails the range check and falls through to the 404 at
	 * the end.
	 */
	private static PieceBean getPiece(final String hashId, final String pieceString, final Map<String, MerkleTreeAndFilePieces> files) {
		MerkleTreeAndFilePieces file = files.get(hashId);
		if (file != null) {
			try {
				int piece = Integer.parseInt(pieceString);
				if (piece >= 0 && piece < file.getFileData().size()) {
					// The proof lists sibling hashes from the leaf up, without the root. With 3
					// pieces padded to 4 leaves, it holds 2 hashes.
					return new PieceBean(file.getFileData().getFilePiece(piece).getBase64Data(), toStrings(file.getMerkleTree().getProof(piece)));
				}
			} catch (NumberFormatException e) {
				throw new HttpStatusException(400, String.format("Invalid piece: %s", pieceString));
			}
		}
		throw new HttpStatusException(404, String.format("Unknown hash: %s", hashId));
	}

	/**
	 * Hex-encodes each hash so the proof is serialized as a list of strings.
	 */
	private static List<String> toStrings(final List<? extends Hashable> items) {
		return items.stream().map(Hashable::getHashString).collect(Collectors.toList());
	}

}
