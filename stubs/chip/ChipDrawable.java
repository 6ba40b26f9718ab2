package chip;

/** Stand-in for Material's ChipDrawable: only whether the close icon is visible. */
public final class ChipDrawable {
    /** The close icon is visible. */
    public boolean K;
}
