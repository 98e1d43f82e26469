/*
 * Rebuilds expected roots by hand to check how a full tree is built. Three leaves are padded to
 * four with the hash function's zero hash, so the root is parent(parent(a, b), parent(c, zero)). A
 * single leaf is its own root, with an empty proof.
 */
package au.com.dalreza.radix.radix_coding_challenge.merkle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.primitives.Bytes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FullMerkleTreeTest {

	private final HashFunction hashFunction = new SHA256HashFunction();

	@Test
	public void padsACountThatIsNotAPowerOfTwoWithZeroLeaves() {
		List<Hashable> items = Arrays.asList(leaf("a"), leaf("b"), leaf("c"));
		MerkleTree tree = MerkleTree.fullMerkleTreeFrom(items, hashFunction);
		byte[] left = parent(items.get(0).getHashData(), items.get(1).getHashData());
		byte[] right = parent(items.get(2).getHashData(), hashFunction.zeroHash());
		assertArrayEquals(parent(left, right), tree.getRootNode().getHashData());
	}

	@Test
	public void aSingleItemIsItsOwnRootWithAnEmptyProof() {
		Hashable item = leaf("a");
		MerkleTree tree = MerkleTree.fullMerkleTreeFrom(Collections.singletonList(item), hashFunction);
		assertArrayEquals(item.getHashData(), tree.getRootNode().getHashData());
		assertTrue(tree.getProof(0).isEmpty());
	}

	private Hashable leaf(final String text) {
		return new SimpleHashable(hashFunction.hash(text.getBytes()));
	}

	/**
	 * A parent hash is the hash of the left child's bytes followed by the right's, so swapping the
	 * children changes it.
	 */
	private byte[] parent(final byte[] left, final byte[] right) {
		return hashFunction.hash(Bytes.concat(left, right));
	}

}
