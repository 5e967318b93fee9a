// Stand-in for the platform's copy result: only the members this module calls.
package org.dalnovan.common.copy;

/**
 * The copy of an instance, and whether it was already populated by an earlier request of the same copy run.
 */
public class CreateResponse<G> {

    private final G clone;
    private final boolean alreadyPopulated;

    public CreateResponse(G clone, boolean alreadyPopulated) {
        this.clone = clone;
        this.alreadyPopulated = alreadyPopulated;
    }

    public G getClone() {
        return clone;
    }

    public boolean isAlreadyPopulated() {
        return alreadyPopulated;
    }
}
