/*
 * Wraps an ElementContext together with a Throwable and answers each lookup, fold and key removal
 * by passing the call to the wrapped context unchanged.
 */
package unnamed;

/**
 * Every method delegates to context. The stored cause is kept but never consulted here.
 */
public final class ExceptionContext implements ElementContext {

	public final ElementContext context;
	public final Throwable cause;

	public ExceptionContext(ElementContext context, Throwable cause) {
		this.cause = cause;
		this.context = context;
	}

	@Override
	public ElementContext minusKey(Key<?> key) {
		// Returns the wrapped context's own result, so the cause is not carried into it.
		return context.minusKey(key);
	}

	@Override
	public <R> R fold(R initial, BinaryFunction<? super R, ? super Element, ? extends R> operation) {
		return context.fold(initial, operation);
	}

	@Override
	public ElementContext plus(ElementContext context) {
		return context.plus(context);
	}

	@Override
	public <E extends Element> E get(Key<E> key) {
		return context.get(key);
	}
}
