package au.com.dalreza.radix.radix_coding_challenge.merkle;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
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

	private Hashable leaf(final String text) {
		return new SimpleHashable(hashFunction.hash(text.getBytes()));
	}

	private byte[] parent(final byte[] left, final byte[] right) {
		byte[] both = Arrays.copyOf(left, left.length + right.length);
		System.arraycopy(right, 0, both, left.length, right.length);
		return hashFunction.hash(both);
	}

}
