/*
 * Key that pairs a delegate key with a function turning a general element into the specific type
 * E.
 */
package unnamed;

public abstract class FinishingCollector<B extends ElementContext.Element, E extends B> implements ElementContext.Key<E> {
    public final UnaryFunction<ElementContext.Element, E> finisher;
    public final ElementContext.Key<?> delegate;

    public FinishingCollector(ElementContext.Key<B> delegate, UnaryFunction<? super ElementContext.Element, ? extends E> finisher) {
        // getClass() throws on a null delegate.
        delegate.getClass();
        this.finisher = (UnaryFunction<ElementContext.Element, E>) (UnaryFunction) finisher;
        // Nesting collapses, so delegate never holds a FinishingCollector.
        this.delegate = delegate instanceof FinishingCollector ? ((FinishingCollector<?, ?>) delegate).delegate : delegate;
    }

    public final ElementContext.Element transform(BaseElement env) {
        return finisher.invoke(env);
    }
}
