/*
 * A banner entry, either read from JSON through the no-argument constructor or built locally from
 * a drawable resource, a title and a view type.
 */
package org.bitspark.android.beans;

/** A home banner event (event list JSON): its image, title and target (group tag or channel). */
public class EventBean {
    public int tag;
    public int channel;
    public String title;
    public String image;
    public int imageRes;
    public int viewType;

    public EventBean() {
    }

    /**
     * Local entries set imageRes instead of image; tag and channel stay 0.
     */
    public EventBean(int imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }
}
