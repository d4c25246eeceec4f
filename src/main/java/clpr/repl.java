/*
 * Java entry point whose methods hand their work to functions in the clpr.repl Clojure namespace,
 * each reached through a Var. Loading the class loads that namespace. Each Object method falls
 * back to Object's own behaviour when its Var is unbound or holds null, while main throws.
 */
package clpr;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class repl {
  /**
   * Each Var is read at call time, so a redefined function takes effect on the next call.
   */
  private static final Var mainVar = Var.internPrivate("clpr.repl", "-main");
  private static final Var equalsVar = Var.internPrivate("clpr.repl", "-equals");
  private static final Var toStringVar = Var.internPrivate("clpr.repl", "-toString");
  private static final Var hashCodeVar = Var.internPrivate("clpr.repl", "-hashCode");
  private static final Var cloneVar = Var.internPrivate("clpr.repl", "-clone");

  // Loads the Clojure namespace that defines the implementing functions.
  static {
    try {
      Util.loadWithClass("/clpr/repl", repl.class);
    } catch (Throwable throwable) {
      // Rethrowing unchanged makes class initialization fail if the namespace cannot load.
      throw Util.sneakyThrow(throwable);
    }
  }

  @Override
  public boolean equals(Object other) {
    Var v = equalsVar;
    IFn fn = (IFn) (v.isBound() ? v.get() : null);
    if (fn != null) {
      // A nil result fails on unboxing.
      return ((Boolean) fn.invoke(this, other)).booleanValue();
    }
    return super.equals(other);
  }

  @Override
  public String toString() {
    Var v = toStringVar;
    IFn fn = (IFn) (v.isBound() ? v.get() : null);
    if (fn != null) {
      return (String) fn.invoke(this);
    }
    return super.toString();
  }

  @Override
  public int hashCode() {
    Var v = hashCodeVar;
    IFn fn = (IFn) (v.isBound() ? v.get() : null);
    if (fn != null) {
      // Any Number is narrowed with intValue, so a hash of 2^32+5 becomes 5.
      return ((Number) fn.invoke(this)).intValue();
    }
    return super.hashCode();
  }

  @Override
  public Object clone() {
    try {
      Var v = cloneVar;
      IFn fn = (IFn) (v.isBound() ? v.get() : null);
      if (fn != null) {
        return fn.invoke(this);
      }
      return super.clone();
    } catch (Throwable throwable) {
      throw Util.sneakyThrow(throwable);
    }
  }

  public static void main(String[] argv) {
    Var v = mainVar;
    IFn fn = (IFn) (v.isBound() ? v.get() : null);
    if (fn != null) {
      // An empty argv gives a nil seq, so the function is called with no arguments.
      fn.applyTo(RT.seq(argv));
      return;
    }
    throw new UnsupportedOperationException("clpr.repl/-main not defined");
  }

}
