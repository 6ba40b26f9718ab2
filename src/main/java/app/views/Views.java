package app.views;

/** The name MainHandler uses for views.ViewUtils. */
public final class Views extends views.ViewUtils {
}
