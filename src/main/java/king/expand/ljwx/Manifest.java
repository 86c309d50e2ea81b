/*
 * Holds the custom permission name used for push messages as a string constant.
 */
package king.expand.ljwx;

/**
 * 权限名称常量。
 */
public final class Manifest {

  public static final class permission {

    /**
     * 用于极光推送
     * */
    public static final String JPUSH_MESSAGE = "king.expand.ljwx.permission.JPUSH_MESSAGE";
  }
}
