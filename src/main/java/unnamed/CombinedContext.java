/*
 * Stores context elements as a singly linked chain, where each node holds one element and a left
 * part that is either another node or a single element. Lookups walk from the newest element
 * toward the left end and return the first element whose own get matches the key. Removal rebuilds
 * only the nodes in front of the removed element and returns the same instance when nothing
 * matched. Equality and hashing ignore element order, so two chains match when they hold equal
 * elements under the same keys.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements ElementContext, Serializable {
    public final ElementContext left;
    public final ElementContext.Element element;

    public CombinedContext(ElementContext.Element element, ElementContext left) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final ElementContext minusKey(ElementContext.Key<?> key) {
        // A head that answers the key is dropped by returning the left part as it is, with no
        // copying.
        ElementContext.Element element = this.element;
        if (element.get(key) != null) {
            return this.left;
        }
        ElementContext minusKey = this.left.minusKey(key);
        // Returning this when the left part is unchanged keeps identity for a missing key. When
        // the left part shrinks to the empty context, the bare element is returned rather than a
        // node with an empty side.
        return minusKey == this.left ? this : minusKey == EmptyElementContext.INSTANCE ? element : new CombinedContext(element, minusKey);
    }

    @Override
    public final boolean equals(Object obj) {
        CombinedContext current = this;
        if (this != obj) {
            if (obj instanceof CombinedContext) {
                CombinedContext other = (CombinedContext) obj;
                // Sizes start at 2 because a node holds its own element plus a non-node left part.
                // For example, c on top of a node (b, a) counts 2, finds one more node on the left
                // and ends at 3.
                int size = 2;
                CombinedContext otherCursor = other;
                int otherSize = 2;
                // Count the elements of both chains before comparing them
                while (true) {
                    ElementContext otherLeft = otherCursor.left;
                    if (otherLeft instanceof CombinedContext) {
                        otherCursor = (CombinedContext) otherLeft;
                    } else {
                        otherCursor = null;
                    }
                    if (otherCursor == null) {
                        CombinedContext cursor = this;
                        while (true) {
                            ElementContext ownLeft = cursor.left;
                            if (ownLeft instanceof CombinedContext) {
                                cursor = (CombinedContext) ownLeft;
                            } else {
                                cursor = null;
                            }
                            if (cursor == null) {
                                // Chains of different lengths are unequal before any lookup. With
                                // equal lengths, each element of this chain must be found in other
                                // under its key and compare equal.
                                if (otherSize == size) {
                                    boolean containsAll;
                                    while (true) {
                                        ElementContext.Element head = current.element;
                                        if (!Checks.areEqual(other.get(head.getKey()), head)) {
                                            containsAll = false;
                                            break;
                                        }
                                        ElementContext rest = current.left;
                                        if (!(rest instanceof CombinedContext)) {
                                            // The last left part is cast to an element, so a
                                            // non-node left end is expected to be a single
                                            // element.
                                            ElementContext.Element last = (ElementContext.Element) rest;
                                            containsAll = Checks.areEqual(other.get(last.getKey()), last);
                                            break;
                                        }
                                        current = (CombinedContext) rest;
                                    }
                                    if (containsAll) {
                                        return true;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            size++;
                        }
                    }
                    otherSize++;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A sum does not depend on order, which matches equals, where the same elements in another
        // order compare equal.
        return (this.left.hashCode() + this.element.hashCode());
    }

    @Override
    public final <R> R fold(R initial, BinaryOperation<? super R, ? super ElementContext.Element, ? extends R> operation) {
        // Folds the left part first, so the operation sees the oldest element first and this
        // node's element last.
        return operation.apply(this.left.fold(initial, operation), this.element);
    }

    @Override
    public final ElementContext plus(ElementContext elementContext) {
        return ElementContext.ContextOps.plus(this, elementContext);
    }

    public final String toString() {
        return "[" + ((String) fold("", new ElementJoiner())) + "]";
    }

    @Override
    public final <E extends ElementContext.Element> E get(ElementContext.Key<E> key) {
        CombinedContext combinedContext = this;
        while (true) {
            ElementContext.Element element = combinedContext.element.get(key);
            if (element != null) {
                return (E) element;
            }
            ElementContext elementContext = combinedContext.left;
            if (!(elementContext instanceof CombinedContext)) {
                // A non-node left end answers the lookup itself, which ends the walk.
                return elementContext.get(key);
            }
            combinedContext = (CombinedContext) elementContext;
        }
    }
}
