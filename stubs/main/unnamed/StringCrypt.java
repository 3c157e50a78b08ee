// Stand-in for the program's string hider: the real class decodes the app's own hidden strings.
// This one decodes nothing; each id gives an opaque token, its hex form, the same every time.
package unnamed;

public class StringCrypt {

    public static String decrypt(long id) {
        return Long.toHexString(id);
    }
}
