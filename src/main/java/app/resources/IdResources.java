/*
 * Holds three int ids as blank finals set in a static block, so callers read them at runtime
 * rather than inlining them.
 */
package app.resources;

public final class IdResources {

    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131361794;
        secondId = 2131361817;
        thirdId = 2131361829;
    }
}
