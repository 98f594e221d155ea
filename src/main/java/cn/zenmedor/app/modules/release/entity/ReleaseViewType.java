/*
 * Integer view type codes shared by the entities and the adapter.
 */
package cn.zenmedor.app.modules.release.entity;

public class ReleaseViewType {
  public final static int IMAGE = 1;
  public final static int VIDEO = 2;
  public final static int FILE = 3;
  public final static int LINK = 4;
}
