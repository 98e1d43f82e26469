package au.com.dalreza.radix.radix_coding_challenge.merkle;

import java.util.Collection;
import java.util.List;

public interface MerkleTree {

	Hashable getRootNode();
	List<Hashable> getProof(final int index);
	
	/**
	 * Constructs a MerkleTree from a collection of Hashable nodes.
	 *
	 * @param items the items from which to construct the tree
	 * @param hashFunction the hash function used to hash the nodes
	 */
	static MerkleTree fullMerkleTreeFrom(final Collection<? extends Hashable> items, final HashFunction hashFunction) {
        return new FullMerkleTree(items, hashFunction);
	}

}
