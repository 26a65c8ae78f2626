/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package bradezo.christmas.dress;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "bradezo.christmas.dress.permission.C2D_MESSAGE";
    }
}
