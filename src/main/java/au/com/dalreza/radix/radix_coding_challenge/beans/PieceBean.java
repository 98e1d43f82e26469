/*
 * Immutable response value for one piece: its base64 content and its proof as hex strings. The
 * proof is copied into an ImmutableList, so later changes to the caller's collection do not show
 * here.
 */
package au.com.dalreza.radix.radix_coding_challenge.beans;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Objects;

/**
 * Bean class for response containing a file piece.
 */
public final class PieceBean {

	private final String content;
	private final ImmutableList<String> proof;
	
	public PieceBean(final String content, final Collection<String> proof) {
		this.content = Objects.requireNonNull(content);
		// The null check gives a clear failure for a missing proof. ImmutableList.copyOf also
		// rejects any null element.
		this.proof = ImmutableList.copyOf(Objects.requireNonNull(proof));
	}
	
	public String getContent() {
		return content;
	}

	public ImmutableList<String> getProof() {
		return proof;
	}

	@Override
	public int hashCode() {
		return Objects.hash(content, proof);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof PieceBean) {
			PieceBean other = (PieceBean) obj;
			return Objects.equals(content, other.content) && Objects.equals(proof, other.proof);
		}
		return false;
	}

	@Override
	public String toString() {
		return String.format("%s[content=%s, proof=%s]", getClass().getSimpleName(), content, proof);
	}
	
}
