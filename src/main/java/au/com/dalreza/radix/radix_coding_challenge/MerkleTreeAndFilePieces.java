/*
 * Pairs a file's pieces with the Merkle tree built from them, so both can be found under one root
 * hash. Neither may be null.
 */
package au.com.dalreza.radix.radix_coding_challenge;

import au.com.dalreza.radix.radix_coding_challenge.file.FileData;
import au.com.dalreza.radix.radix_coding_challenge.merkle.MerkleTree;

import java.util.Objects;

class MerkleTreeAndFilePieces {

	private final MerkleTree merkleTree;
	private final FileData fileData;
	
	MerkleTreeAndFilePieces(final MerkleTree merkleTree, final FileData fileData) {
		this.merkleTree = Objects.requireNonNull(merkleTree);
		this.fileData = Objects.requireNonNull(fileData);
	}

	MerkleTree getMerkleTree() {
		return merkleTree;
	}

	FileData getFileData() {
		return fileData;
	}
	
}
