// Stand-in for Glide's RequestBuilder under its real name; the work is in l_2 (its compiled name).
package com.bumptech.glide;

public class RequestBuilder extends l_2 {
    RequestBuilder(RequestManager manager, Object model) {
        super(manager, model);
    }
}
