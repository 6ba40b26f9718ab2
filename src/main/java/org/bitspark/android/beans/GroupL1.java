/*
 * A first-level VOD tab; the HashSet keeps its group ids unique and makes membership checks quick.
 */
package org.bitspark.android.beans;

import java.util.HashSet;

/** A first-level VOD tab: its id, name and the ids of its second-level groups. */
public class GroupL1 {
    public int id;
    public String name;
    public HashSet<Integer> groups;
}
