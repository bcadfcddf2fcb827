/*
 * Carries one child's layout bounds and its index; TagLayout keeps it as each child's tag between
 * measuring and layout.
 */
package com.weltano.platform.common.widget;

public class ViewPosition {

  public int l,t,r,b;
  public int position;

  public ViewPosition(int l, int t, int r, int b,int position) {
    this.l = l;
    this.t = t;
    this.r = r;
    this.b = b;
    this.position = position;
  }

  /**
   * The printed text leaves out position.
   */
  @Override public String toString() {
    return "ViewPosition{" +
        "l=" + l +
        ", t=" + t +
        ", r=" + r +
        ", b=" + b +
        '}';
  }
}
