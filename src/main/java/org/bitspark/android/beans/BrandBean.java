/*
 * Plain data holder for one entry of the brand list, filled from JSON by field name; tags holds
 * bare integer ids.
 */
package org.bitspark.android.beans;

import java.util.List;

/** A brand of the home brand row (brand list JSON): its name, image and VOD tag ids. */
public class BrandBean {
    public String name;
    public String image;
    public List<Integer> tags;

    public List<Integer> getTags() {
        return tags;
    }
}
