/*
 * Holds the int row-type constants 1, 2 and 3 used by multi-type entities such as ArtType.
 */
package cn.zenmedor.app.modules.main.entity;

public class TypeMultipleItem {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
}
