/*
 * Defines a keyed context of elements that supports lookup, removal by key, merging and folding;
 * each Element is itself a one-key context.
 */
package unnamed;

/**
 * ContextOps.plus returns a unchanged when b is the empty instance, and otherwise folds b's
 * elements into a with PlusOperation.
 */
public interface ElementContext{ ElementContext minusKey(Key<?> key);<E extends Element> E get(Key<E> key);ElementContext plus(ElementContext context);<R> R fold(R initial,TwoArgFunction<? super R,? super Element,? extends R> operation);public static interface Key<E extends Element>{}public static interface Element extends ElementContext {Key<?> getKey();static final class ElementOps {public static ElementContext plus(Element element,ElementContext context){return ContextOps.plus(element,context);}}}static final class ContextOps {public static ElementContext plus(ElementContext a,ElementContext b){return (b==EmptyElementContext.INSTANCE)?a:b.fold(a,new PlusOperation());}}}
