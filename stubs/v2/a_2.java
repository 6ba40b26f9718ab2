// Stand-in for Glide's DecodeFormat (compiled name v2.a_2).
package v2;

public enum a_2 {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
