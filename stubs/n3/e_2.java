// Stand-in for Glide's RequestOptions (compiled name n3.e_2); x(transformation) = bitmapTransform.
package n3;

import com.bumptech.glide.load.Transformation;

public class e_2 extends a_2 {
    public static e_2 x(Transformation transformation) {
        e_2 options = new e_2();
        options.transformation = transformation;
        return options;
    }
}
