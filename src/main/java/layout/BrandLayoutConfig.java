/*
 * Holds the brand row's item text size, which BrandAdapter applies as sp.
 */
package layout;

/** Layout setting of the brand row (its item text size, sp). */
public final class BrandLayoutConfig {
    public final int textSize;

    public BrandLayoutConfig(int textSize) {
        this.textSize = textSize;
    }
}
