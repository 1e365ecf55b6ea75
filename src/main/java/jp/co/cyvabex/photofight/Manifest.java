/*
 * Holds the app-specific permission name as a string constant for code that checks or requests it.
 */
package jp.co.cyvabex.photofight;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.cyvabex.photofight.permission.C2D_MESSAGE";
    }
}
