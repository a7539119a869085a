/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package in.syrito.careertaggedAlabama;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="in.syrito.careertaggedAlabama.permission.C2D_MESSAGE";
  }
}
