/*
 * Immutable pair holding the father's and the mother's ParentData, each set once.
 */
package com.vv.facebaby.ViewModel;

public class ParentsResult {
    public final ParentData father;
    public final ParentData mother;

    public ParentsResult(ParentData father, ParentData mother) {
        this.father = father;
        this.mother = mother;
    }
}
