package unnamed;

/**
 * Every method delegates to left. The stored cause is kept but never consulted here.
 */
public final class ExceptionContext implements ElementContext {

	public final ElementContext left;
	public final Throwable cause;

	public ExceptionContext(ElementContext context, Throwable cause) {
		this.cause = cause;
		this.left = context;
	}

	@Override
	public ElementContext minusKey(Key<?> key) {
		return left.minusKey(key);
	}

	@Override
	public <R> R fold(R initial, BinaryFunction<? super R, ? super Element, ? extends R> operation) {
		return left.fold(initial, operation);
	}

	@Override
	public ElementContext plus(ElementContext context) {
		return left.plus(context);
	}

	@Override
	public <E extends Element> E get(Key<E> key) {
		return left.get(key);
	}
}
