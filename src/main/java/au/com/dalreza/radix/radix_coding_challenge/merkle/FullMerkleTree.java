package au.com.dalreza.radix.radix_coding_challenge.merkle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Leaves are padded with zero hashes up to a power of two, and each level halves in width. For
 * example, 3 items give 4 leaves and a height of 3.
 */
class FullMerkleTree implements MerkleTree {

    private final HashFunction hashFunction;
    private final int height;
    private final Hashable[][] nodes;

    /**
     * Constructs a MerkleTree from a collection of Hashable nodes.
     *
     * @param items the items from which to construct the tree
     * @param hashFunction the hash function used to hash the nodes
     */
    FullMerkleTree(final Collection<? extends Hashable> items, final HashFunction hashFunction) {
        Objects.requireNonNull(items);
  	    this.hashFunction = Objects.requireNonNull(hashFunction);
  	    int itemCount = items.size();
        // An empty collection depends on Utils for its padded size; the root comes from the last
        // row built.
        int finalSize = Utils.nextPowerOfTwo(itemCount);
        this.height = Utils.log2(finalSize) + 1;
        this.nodes = new Hashable[height][];
        Hashable[] itemNodes = new Hashable[finalSize];
        nodes[0] = itemNodes;
        Iterator<? extends Hashable> is = items.iterator();
        for (int i = 0; i < itemCount; i++) itemNodes[i] = is.next();
        if (itemCount < finalSize) {
            // One shared zero leaf fills every padding slot.
            Hashable zero = new SimpleHashable(hashFunction.zeroHash());
            for (int i = itemCount; i < finalSize; i++) itemNodes[i] = zero;
        }
        int row = 1;
        for (int thisSize = finalSize / 2; thisSize > 0; thisSize /= 2) buildRow(row++, thisSize);
    }

    /**
     * Parent i hashes the concatenated hashes of children 2i and 2i+1 in the row below, left child
     * first; swapping the order changes every hash above.
     */
    private void buildRow(final int row, final int itemCount) {
        Hashable[] itemNodes = new Hashable[itemCount];
        nodes[row] = itemNodes;
        for (int i = 0; i < itemCount; i++) {
            Hashable leftChild = nodes[row - 1][leftChildIndex(i)];
            Hashable rightChild = nodes[row - 1][rightChildIndex(i)];
            byte[] data = Utils.concatenate(hashDataFrom(leftChild), hashDataFrom(rightChild));
            itemNodes[i] = new SimpleHashable(this.hashFunction.hash(data));
        }
	}

	private static byte[] hashDataFrom(final Hashable h) {
        return h.getHashData();
    }

    /**
     * Returns the root node of built MerkleTree.
     *
     * @return a {@code Hashable} which is the root of the MerkleTree
     */
    @Override
    public Hashable getRootNode() {
        return nodes[height - 1][0];
    }

    /**
     * Get the Proof for this MerkleTree from item in list.
     * This returns a list of {@code Hashable} from the <i>index</i>th item of the list used to create the tree
     * up to but <i>excluding</i> the root hash. 
     *
     * @param index into list of nodes to use to build this {@code MerkleTree}
     * @return a list of {@code Hashable} objects for the proof
     */
    @Override
    public List<Hashable> getProof(final int index) {
    	// Padding leaves have valid indexes too, since the bound is the padded width.
    	if (index < 0 || index >= nodes[0].length) throw new IllegalArgumentException("Illegal index: " + index);
  	    int nextIndex = siblingIndex(index);
  	    List<Hashable> result = new ArrayList<Hashable>();
        // A single leaf is its own root, so its proof is empty.
        if (height > 1) result.add(nodes[0][nextIndex]);
        for (int i = 1; i < height - 1; i++) {
            int parentIndex = parentIndex(nextIndex);
            nextIndex = siblingIndex(parentIndex);
            result.add(nodes[i][nextIndex]);
        }
        return result;
    }

    private static int leftChildIndex(final int index) {
        return index << 1;
    }

    private static int rightChildIndex(final int index) {
        return leftChildIndex(index) + 1;
    }

    private static int siblingIndex(final int index) {
        // Flipping the low bit pairs 2k with 2k+1.
        return index ^ 1;
    }

    private static int parentIndex(final int index) {
        return index / 2;
    }

}
