/*
 * Five-parameter function type returning R, adding no methods to Function.
 */
package unnamed;

public interface ParamFunction5<P1, P2, P3, P4, P5, R> extends Function<R> { }
