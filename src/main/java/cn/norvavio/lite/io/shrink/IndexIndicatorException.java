/*
 * Checked exception that adds nothing to Exception beyond a fixed serialVersionUID.
 */
package cn.norvavio.lite.io.shrink;

/**
  * 索引指示器解压错误异常
  */
public class IndexIndicatorException extends Exception {

    private static final long serialVersionUID = 1L;

}
