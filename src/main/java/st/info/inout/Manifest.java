/*
 * Holds the full name of the app's C2D_MESSAGE permission as a string constant.
 */
package st.info.inout;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "st.info.inout.permission.C2D_MESSAGE";
    }
}
