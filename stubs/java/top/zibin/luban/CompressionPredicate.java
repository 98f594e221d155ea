// Stand-in for Luban, written from the app's callers.
package top.zibin.luban;

/** Decides whether the file at path gets compressed (false: it is handed back as it is). */
public interface CompressionPredicate {
    boolean apply(String path);
}
